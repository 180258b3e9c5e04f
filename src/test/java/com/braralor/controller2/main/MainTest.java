package com.braralor.controller2.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braralor.controller2.Host;
import com.braralor.controller2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import steamunit.SteamRoomUnit;

/** Jobs 3 to 5: the main screen, from the launcher, against the unit stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private SteamRoomUnit unit;
    private Host host;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // The unit is already answering when the screen comes up. It starts with power 0,
        // temperature 45, timing 30, fan timing 10, humidity 80, descaling 3 and salt bath timing
        // 15.
        unit = new SteamRoomUnit("127.0.0.1", 51500).start();
        host = Host.launchAndPick();
        main = host.top();
    }

    @After
    public void tearDown() {
        host.close();
        // close() joins the answering thread for up to 3 s, so port 51500 is free before the next
        // setUp binds it again.
        unit.close();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private int image(View view) {
        // Identifies an image by the resource id its drawable was created from, so icons compare
        // as R ids.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** The pager pages reuse ids of the status views, so their views are looked up in the pager. */
    private View page(int id) {
        return main.findViewById(R.id.vp).findViewById(id);
    }

    private void click(int id) {
        page(id).performClick();
        // 1500 ms of host time lets the toggle's request reach the unit and the reply update the
        // page before any assertion.
        host.run(1500);
    }

    @Test
    public void statusFillsTheScreenAndTheDotsFollowThePager() {
        assertEquals("OFF", ((TextView) page(R.id.state)).getText().toString());
        // 45 and 30 are the unit's starting temperature and timing. The tank temperature 40 is a
        // fixed byte of every status the unit sends, not a setting.
        assertEquals("45", text(R.id.temperature));
        assertEquals("30", text(R.id.steam_timer));
        assertTrue(shown(R.id.steam_timer_utils));
        assertEquals("OFF", text(R.id.aromatherapy));
        assertFalse(shown(R.id.aromatherapy_utils));
        assertEquals("OFF", text(R.id.descaling));
        // The unit holds fan timing 10, but this reads OFF while the fan switch is 0; the toggle
        // test sees 10 once the fan is on.
        assertEquals("OFF", text(R.id.fan_timer));
        assertEquals("80", text(R.id.humidity));
        assertEquals("40", text(R.id.tank_temperature));
        assertEquals("OFF", text(R.id.salt_spray));
        assertEquals("Domestic Model", text(R.id.model));
        assertEquals(R.mipmap.ic_water_level_middle, image(main.findViewById(R.id.water_level)));
        // With power 0 the unit's state byte is 0x07, and inflow and calefaction stay hidden.
        assertFalse(shown(R.id.inflow));
        assertFalse(shown(R.id.calefaction));

        LinearLayout tips = main.findViewById(R.id.tips_content);
        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(1);
        // After the pager moves to page 1, the second dot of tips_content is dark and the first is
        // light.
        assertEquals(R.drawable.ic_tip_dark, image(tips.getChildAt(1)));
        assertEquals(R.drawable.ic_tip_light, image(tips.getChildAt(0)));
    }

    @Test
    public void togglesSendTheOppositeStateAndReadTheirValue() {
        // Power starts at 0, so the click sends 1. The next status carries state 0x40, which shows
        // inflow and the calefaction icon.
        click(R.id.power);
        assertEquals("ON", ((TextView) page(R.id.state)).getText().toString());
        assertTrue(shown(R.id.inflow));
        assertEquals(R.mipmap.ic_calefaction, image(main.findViewById(R.id.calefaction)));

        // Each switch shows its on icon and the value the unit holds for it: fan timing 10, aroma
        // choice 0 shown as A, descaling 3 and salt bath timing 15.
        click(R.id.fan);
        assertEquals(R.mipmap.ic_fan_on, image(page(R.id.fan)));
        assertEquals("10", text(R.id.fan_timer));
        click(R.id.aromatherapy);
        assertEquals(R.mipmap.ic_aromatherapy_on, image(page(R.id.aromatherapy)));
        assertEquals("A", text(R.id.aromatherapy));
        click(R.id.sweep);
        assertEquals(R.mipmap.ic_sweep_on, image(page(R.id.sweep)));
        assertEquals("3", text(R.id.descaling));
        click(R.id.salt_bath);
        assertEquals(R.mipmap.ic_salt_bath_on, image(page(R.id.salt_bath)));
        assertEquals("15", text(R.id.salt_spray));
        click(R.id.lamp);
        assertEquals(R.mipmap.ic_lamp_on, image(page(R.id.lamp)));
        assertEquals(R.mipmap.ic_manual, image(main.findViewById(R.id.lamp_model)));

        // A second click sends 0 again, so the fan icon and its timer go back to off.
        click(R.id.fan);
        assertEquals(R.mipmap.ic_fan_off, image(page(R.id.fan)));
        assertEquals("OFF", text(R.id.fan_timer));
        click(R.id.power);
        assertEquals("OFF", ((TextView) page(R.id.state)).getText().toString());
    }

    @Test
    public void lampModeIconSendsTheColourInManualModeOnly() throws Exception {
        // The lamp must be on, and its mode Manual (the unit's value 60 starts at 0), before
        // lamp_model takes clicks.
        click(R.id.lamp);
        host.run(1000);
        View lampModel = main.findViewById(R.id.lamp_model);
        assertTrue(lampModel.isClickable());
        lampModel.performClick();
        host.run(1000);
        // Cmd 62 starts at 0 in the unit, so 1 shows that the click reached it.
        assertEquals(1, unit.value(62));

        // The unit's lamp mode set to automatic, as the settings screen sends it.
        byte[] automatic = {(byte) 0xAA, (byte) 0xAA, 60, 1, (byte) 0xFF, 0x55, 0x55, (byte) (60 ^ 1 ^ 0xFF)};
        // The frame has the unit's layout: two 0xAA, cmd 60, data 1, one payload byte, two 0x55,
        // then the XOR of all bytes before it. The 0xAA pair and the 0x55 pair cancel, which
        // leaves 60 ^ 1 ^ 0xFF.
        Host.send(51500, automatic);
        host.run(2000);
        // After 2000 ms the screen shows the Automatic icon, and lamp_model no longer takes
        // clicks.
        assertEquals(R.mipmap.ic_automatic, image(lampModel));
        assertFalse(lampModel.isClickable());
    }

    @Test
    public void aReplyThatFailsItsChecksumShowsCommunicationFailedAndKeepsTheStates() throws Exception {
        click(R.id.fan);
        // The XOR of the first seven bytes is 34, but the last byte is 0, so the checksum check
        // fails.
        byte[] reply = {(byte) 0xAA, (byte) 0xAA, 34, 0, 0, 0x55, 0x55, 0};
        Host.send(5888, reply);
        host.run(300);
        assertEquals("Communication Failed", ShadowToast.getTextOfLatestToast());
        // The failed reply must not undo the fan's on state from the earlier click.
        assertEquals(R.mipmap.ic_fan_on, image(page(R.id.fan)));
    }
}
