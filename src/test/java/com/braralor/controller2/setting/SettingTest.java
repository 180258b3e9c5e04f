/*
 * Opens the settings screen from the main screen with btn_two and checks it against a
 * SteamRoomUnit on port 51500. The pickers start at the unit's values. Each drag sends a new
 * value, which the unit stores. After btn_one the main screen shows the new values.
 */
package com.braralor.controller2.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.braralor.controller2.Host;
import com.braralor.controller2.R;
import com.braralor.controller2.main.MainActivity;

import cn.forward.androids.views.StringScrollPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import steamunit.SteamRoomUnit;

/** Job 6: the settings screen, opened from the main screen, against the unit stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private SteamRoomUnit unit;
    private Host host;

    @Before
    public void setUp() throws Exception {
        unit = new SteamRoomUnit("127.0.0.1", 51500).start();
        host = Host.launchAndPick();
        host.top().findViewById(R.id.btn_two).performClick();
        // 1500 ms lets the settings read come back and fill the pickers.
        host.run(1500);
    }

    @After
    public void tearDown() {
        host.close();
        unit.close();
    }

    private StringScrollPicker picker(int id) {
        return host.top().findViewById(id);
    }

    /** Drags a picker as a person does: down, move by dy, a pause, then up. */
    private void drag(int id, float dy) {
        StringScrollPicker picker = picker(id);
        // Starting at mid-height keeps the whole drag inside the picker.
        float y = picker.getHeight() / 2f;
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        // A second move at the same y, 800 ms later, leaves the gesture with almost no speed at
        // release, so it is not taken as a fling. The selection then moves only by the distance
        // dragged.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 900, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, y + dy, 0));
        // The pick is reported on ACTION_UP, and 800 ms lets its request reach the unit.
        host.run(800);
    }

    @Test
    public void readsTheUnitPicksSendAndTheMainScreenShowsThem() {
        assertTrue(host.top() instanceof SettingActivity);
        assertEquals(View.VISIBLE, picker(R.id.temperature).getVisibility());
        assertEquals("45", picker(R.id.temperature).getData().get(picker(R.id.temperature).getSelectedPosition()));
        assertEquals("30", picker(R.id.timing).getData().get(picker(R.id.timing).getSelectedPosition()));
        assertEquals("10", picker(R.id.fan).getData().get(picker(R.id.fan).getSelectedPosition()));

        // The picker shows three entries, so one entry is a third of its height.
        float item = picker(R.id.temperature).getHeight() / 3f;
        // Dragging up by two entries moves the selection two forward, from 45 to 47.
        drag(R.id.temperature, -2 * item);
        assertEquals(47, unit.value(4));
        // The drag is far longer than the list, so the selection stops at the last entry, CH.
        // Timing sends CH as -1; the fan's CH below is sent as 61.
        drag(R.id.timing, -40 * item);
        assertEquals(-1, unit.value(8));
        drag(R.id.fan, -60 * item);
        assertEquals(61, unit.value(36));
        // One entry on from Manual is Automatic, which the unit stores as 1.
        drag(R.id.lamp, -item);
        assertEquals(1, unit.value(60));

        int before = picker(R.id.temperature).getSelectedPosition();
        ((SettingActivity) host.top()).showTemperature("70");
        // showTemperature with another value leaves the selection where the drag put it.
        assertEquals(before, picker(R.id.temperature).getSelectedPosition());

        host.top().findViewById(R.id.btn_one).performClick();
        host.run(1500);
        assertTrue(host.top() instanceof MainActivity);
        assertEquals("47", ((TextView) host.top().findViewById(R.id.temperature)).getText().toString());
        // The unit reports timing -1 as 61 in its status, and the main screen shows that as CH.
        assertEquals("CH", ((TextView) host.top().findViewById(R.id.steam_timer)).getText().toString());
    }
}
