package com.braralor.controller2.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.braralor.controller2.Host;
import com.braralor.controller2.R;
import com.braralor.controller2.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import steamunit.SteamRoomUnit;

/** Job 2: find and pick a unit, from the launcher, against the unit stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    private SteamRoomUnit unit;
    private Host host;

    @Before
    public void setUp() throws Exception {
        unit = new SteamRoomUnit("127.0.0.1", 51500).start();
        host = Host.launch();
        host.run(1000);
    }

    @After
    public void tearDown() {
        host.close();
        unit.close();
    }

    @Test
    public void listsTheUnitSearchesAgainAndPickingItPointsMainAtIt() {
        ListView list = host.top().findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        // Each row is the unit's address text, a newline, then its port.
        assertEquals("/127.0.0.1\n51500", list.getAdapter().getItem(0));

        host.top().findViewById(R.id.btn_two).performClick();
        // The count drops to 0 at once, before any looper run, because the search empties the list
        // that the adapter wraps.
        assertEquals(0, list.getAdapter().getCount());
        host.run(1000);
        assertEquals(1, list.getAdapter().getCount());

        shadowOf(list).performItemClick(0);
        host.run(2000);
        assertTrue(host.top() instanceof MainActivity);
        // "OFF" comes from the picked unit's status reply, so it shows that MainActivity now polls
        // 51500.
        assertEquals("OFF", ((TextView) host.top().findViewById(R.id.state)).getText().toString());
    }

    @Test
    public void leavingWithoutAPickRestoresTheLastAddress() {
        host.top().findViewById(R.id.btn_one).performClick();
        host.run(2000);
        assertTrue(host.top() instanceof MainActivity);
        // No unit was picked before, so the poll does not go to the searched address.
        assertEquals("", ((TextView) host.top().findViewById(R.id.state)).getText().toString());
    }

    @Test
    public void aReplyThatFailsItsChecksumShowsCommunicationFailed() throws Exception {
        // Sent straight to the service's port 5888 with no request before it. The test expects the
        // checksum failure to produce a toast.
        byte[] reply = {(byte) 0xAA, (byte) 0xAA, 0x61, 0, 1, 0x55, 0x55, 0};
        Host.send(5888, reply);
        host.run(500);
        assertEquals("Communication Failed", ShadowToast.getTextOfLatestToast());
    }
}
