/*
 * Runs DataService on its own, with no activity, against a socket bound to 51500 that never
 * answers on its own. The test checks that a frame is sent again while no reply comes, and that
 * sending that frame back to 5888 ends the resends.
 */
package com.braralor.controller2.data.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import com.braralor.controller2.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;

/** The send queue's resend rule, against a unit that stays silent until told to answer. */
@RunWith(RobolectricTestRunner.class)
public class DataServiceTest {

    @Test
    public void aBeanWithoutReplyIsSentAgainAndAReplyEndsTheResends() throws Exception {
        DataService service = new DataService();
        service.onBind(null);
        Host host = new Host();
        // The 500 ms receive timeout turns "nothing more was sent" into a SocketTimeoutException
        // and not a hang.
        try (DatagramSocket unit = new DatagramSocket(51500, InetAddress.getLoopbackAddress())) {
            unit.setSoTimeout(500);
            service.setAddress("127.0.0.1", 51500);
            service.getMainData();
            host.run(3600);
            byte[] sent = receive(unit);
            // Two identical frames in the 3600 ms window show that the unanswered frame was resent
            // unchanged.
            assertArrayEquals(sent, receive(unit));
            Host.send(5888, sent);
            host.run(3600);
            try {
                receive(unit);
                fail("sent again after a reply");
            } catch (SocketTimeoutException expected) {
                // no resend
            }
        } finally {
            service.onUnbind(null);
            // close() also waits up to 3 s for port 5888 to bind again, so the next test can open
            // it.
            host.close();
        }
    }

    private static byte[] receive(DatagramSocket socket) throws Exception {
        // Datagrams longer than 128 bytes would be cut; copyOf trims the buffer to the received
        // length so only the payload is compared.
        DatagramPacket packet = new DatagramPacket(new byte[128], 128);
        socket.receive(packet);
        return Arrays.copyOf(packet.getData(), packet.getLength());
    }
}
