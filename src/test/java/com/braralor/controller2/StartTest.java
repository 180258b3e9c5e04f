/*
 * Launches the app through Host, checks where it lands, and checks that leaving frees port 5888.
 */
package com.braralor.controller2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;

import com.braralor.controller2.device.DeviceActivity;
import com.braralor.controller2.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.net.DatagramSocket;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class StartTest {

    @Test
    public void launcherBindsServiceOpensMainWithUnitListAndReleasesPortOnLeave() throws Exception {
        Host host = Host.launch();
        // Shadow.extract to ShadowLegacyTypeface works only under the LEGACY graphics mode set on
        // this class.
        ShadowLegacyTypeface serif = Shadow.extract(Typeface.SERIF);
        assertEquals("calibri.ttf", serif.getFontDescription().getFamilyName());
        // After launch MainActivity has opened DeviceActivity on top of itself, so the Host stack
        // holds the unit list above the main screen.
        assertTrue(host.top() instanceof DeviceActivity);
        assertEquals(MainActivity.class, host.below().getClass());
        host.close();
        // Binding 5888 throws SocketException if the service still holds it, so this line proves
        // that close() released the port.
        new DatagramSocket(5888).close();
    }
}
