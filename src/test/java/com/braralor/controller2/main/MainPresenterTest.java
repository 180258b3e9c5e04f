/*
 * Drives MainPresenter with status frames built in the test and records what it shows. A
 * DataService subclass makes addBean and getMainData do nothing, so no frame leaves the test. A
 * Proxy view stores each call's first argument under the method's name, or null when the method
 * takes none. status() clears that map before every frame, so a missing key means the presenter
 * did not make that call for that frame.
 */
package com.braralor.controller2.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.braralor.controller2.R;
import com.braralor.controller2.data.service.Bean;
import com.braralor.controller2.data.service.DataService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/** The status rules that the main screen rests on: limits, icons and state bits. */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {
    private final Map<String, Object> shown = new HashMap<>();
    private MainPresenter presenter;

    @Before
    public void setUp() {
        presenter = new MainPresenter(new DataService() {
            @Override
            public void addBean(Bean bean) {
            }

            @Override
            public void getMainData() {
            }
        });
        presenter.takeView((MainContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MainContract.View.class}, (proxy, method, args) -> {
                    // A later call of the same method overwrites the earlier value, so each
                    // assertion sees the last value shown.
                    shown.put(method.getName(), args == null ? null : args[0]);
                    return null;
                }));
    }

    @After
    public void tearDown() {
        presenter.dropView();
    }

    /** Feeds a status frame whose bytes are all 0 but the given index and value pairs. */
    private void status(int... pairs) {
        shown.clear();
        // 17 bytes indexed from 0; status(1, 5, 2, 60) sets byte 1 to 5 and byte 2 to 60 and
        // leaves the rest at 0.
        byte[] bytes = new byte[17];
        for (int i = 0; i < pairs.length; i += 2) {
            bytes[pairs[i]] = (byte) pairs[i + 1];
        }
        Bean bean = new Bean();
        bean.prepare((byte) 97, (byte) 0, bytes);
        presenter.onSucceed(bean);
    }

    @Test
    public void temperatureLimitsAndChTimers() {
        // Temperature byte 1 shows as a number from 6 to 60; 5 shows "-L" and 61 shows "-H". Steam
        // timer byte 2 shows 60 but turns 61 into "CH".
        status(1, 5, 2, 60);
        assertEquals("-L", shown.get("showTemperature"));
        assertEquals("60", shown.get("showSteamTimer"));
        status(1, 6, 2, 61);
        assertEquals("6", shown.get("showTemperature"));
        assertEquals("CH", shown.get("showSteamTimer"));
        status(1, 60);
        assertEquals("60", shown.get("showTemperature"));
        status(1, 61);
        assertEquals("-H", shown.get("showTemperature"));
        // The fan timer reads byte 10 with byte 9 set to 1, under the same limit: 60 stays a
        // number, while 61 shows "CH".
        status(9, 1, 10, 61);
        assertEquals("CH", shown.get("showFanTimer"));
        status(9, 1, 10, 60);
        assertEquals("60", shown.get("showFanTimer"));
    }

    @Test
    public void saltSprayReadsItsOwnByte() {
        // With byte 15 at 1, the salt spray reads byte 16: 15 shows "15", 0 shows "OFF" and 61
        // shows "CH".
        status(15, 1, 16, 15);
        assertEquals("15", shown.get("showSaltSpray"));
        status(15, 1, 16, 0);
        assertEquals("OFF", shown.get("showSaltSpray"));
        status(15, 1, 16, 61);
        assertEquals("CH", shown.get("showSaltSpray"));
    }

    @Test
    public void heatingAndWaterLevelIcons() {
        // Byte 3 picks the heating icon: 0 gives calefaction, 3 gives keep, and 1 gives -1. Byte 8
        // picks the water level: 0 gives -1, and 1 to 3 give low, middle and high.
        status(3, 0, 8, 0);
        assertEquals(R.mipmap.ic_calefaction, shown.get("showCalefactionState"));
        assertEquals(-1, shown.get("setWaterLevelResources"));
        status(3, 3, 8, 1);
        assertEquals(R.mipmap.ic_keep, shown.get("showCalefactionState"));
        assertEquals(R.mipmap.ic_water_level_low, shown.get("setWaterLevelResources"));
        status(3, 1, 8, 2);
        assertEquals(-1, shown.get("showCalefactionState"));
        assertEquals(R.mipmap.ic_water_level_middle, shown.get("setWaterLevelResources"));
        status(8, 3);
        assertEquals(R.mipmap.ic_water_level_high, shown.get("setWaterLevelResources"));
        status(8, 4);
        // Water level 4 leaves the icon call out completely, so the screen keeps the icon it
        // showed before.
        assertFalse(shown.containsKey("setWaterLevelResources"));
    }

    @Test
    public void inflowAndOutflowStateBits() {
        // In byte 3, 0x40 turns inflow on and outflow off, and 0x10 does the reverse. 0xA0 has
        // neither bit set, and the presenter then makes neither call.
        status(3, 0x40);
        assertEquals(true, shown.get("showInflow"));
        assertEquals(false, shown.get("showOutflow"));
        status(3, 0x10);
        assertEquals(false, shown.get("showInflow"));
        assertEquals(true, shown.get("showOutflow"));
        status(3, 0xA0);
        assertFalse(shown.containsKey("showInflow"));
        assertFalse(shown.containsKey("showOutflow"));
    }
}
