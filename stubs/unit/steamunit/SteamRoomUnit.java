// Stand-in for the steam-room unit that the app controls over UDP; it is not the unit's firmware.
// It listens on 127.0.0.1:51500 and answers each well-formed frame to its sender, keeping the
// unit's switches and settings so that what the app sets shows in the next status.
// Run: java stubs/unit/steamunit/SteamRoomUnit.java [port]
package steamunit;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;

public class SteamRoomUnit implements Runnable, AutoCloseable {
    private static final int START = 0xAA;
    private static final int END = 0x55;
    /** The reads that report a value written by another command: read cmd to write cmd. */
    private static final Map<Integer, Integer> READS = Map.of(21, 20, 51, 28, 53, 36, 59, 56, 61, 60);
    /** The CH marker as a setting (-1, or 61 for the fan) and as the status reports it. */
    private static final int STATUS_CH = 61;

    private final DatagramSocket socket;
    private Thread thread;
    /** Last value written, by write cmd: switches 14, 18, 26, 30, 34, 54; settings 4, 8, 20, 28, 36, 38, 56, 60, 62. */
    private final Map<Integer, Integer> values = new HashMap<>();

    public SteamRoomUnit(String host, int port) throws SocketException {
        socket = new DatagramSocket(new InetSocketAddress(host, port));
        for (int cmd : new int[]{14, 18, 26, 30, 34, 54, 20, 60, 62}) {
            values.put(cmd, 0);
        }
        values.put(4, 45);   // steam temperature
        values.put(8, 30);   // steam timing
        values.put(28, 3);   // descaling
        values.put(36, 10);  // fan timing
        values.put(38, 80);  // humidity
        values.put(56, 15);  // salt bath timing
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 51500;
        try (SteamRoomUnit unit = new SteamRoomUnit("127.0.0.1", port)) {
            System.out.println("steam-room unit stand-in on 127.0.0.1:" + port);
            unit.run();
        }
    }

    /** Answers in a background thread until closed. */
    public SteamRoomUnit start() {
        thread = new Thread(this, "steam-room-unit");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[128];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                byte[] reply = answer(buffer, packet.getLength());
                if (reply != null) {
                    socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                }
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void close() {
        socket.close();
        // The port is free once the answering thread has left receive().
        if (thread != null) {
            try {
                thread.join(3000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The value last written by this write cmd. */
    public synchronized int value(int cmd) {
        return values.get(cmd);
    }

    /** The reply to one request frame, or null when the frame is not a valid request. */
    synchronized byte[] answer(byte[] frame, int length) {
        if (length < 8 || (frame[0] & 0xFF) != START || (frame[1] & 0xFF) != START
                || (frame[length - 3] & 0xFF) != END || (frame[length - 2] & 0xFF) != END
                || crc(frame, length - 1) != frame[length - 1]) {
            return null;
        }
        int cmd = frame[2] & 0xFF;
        int data = frame[3];
        switch (cmd) {
            case 0x61:
                return frame(cmd, data, status());
            case 0x63:
                return frame(cmd, data, new int[]{values.get(4), values.get(8), values.get(20), values.get(28),
                        values.get(36), values.get(38), values.get(56), values.get(60)});
            default:
                if (READS.containsKey(cmd)) {
                    int value = values.get(READS.get(cmd));
                    return frame(cmd, cmd == 59 ? asStatus(value) : value, new int[]{0});
                }
                if (values.containsKey(cmd)) {
                    values.put(cmd, data);
                    return frame(cmd, data, new int[]{0});
                }
                return frame(cmd, data, new int[]{1});
        }
    }

    /** The 17 status bytes, in the order the app reads them. */
    private int[] status() {
        boolean power = values.get(14) == 1;
        // Powered: water flowing in (bits 7-6) and heating (bits 2-0 at 0); off: heating idle (7).
        int state = power ? 0x40 : 0x07;
        return new int[]{values.get(14), values.get(4), asStatus(values.get(8)), state,
                values.get(18), values.get(26), values.get(28), values.get(30), 2, values.get(34),
                values.get(36), values.get(38), 40, 0, 0, values.get(54), asStatus(values.get(56))};
    }

    private static int asStatus(int setting) {
        return setting == -1 ? STATUS_CH : setting;
    }

    private static byte[] frame(int cmd, int data, int[] payload) {
        byte[] frame = new byte[payload.length + 7];
        frame[0] = (byte) START;
        frame[1] = (byte) START;
        frame[2] = (byte) cmd;
        frame[3] = (byte) data;
        for (int i = 0; i < payload.length; i++) {
            frame[4 + i] = (byte) payload[i];
        }
        frame[frame.length - 3] = END;
        frame[frame.length - 2] = END;
        frame[frame.length - 1] = crc(frame, frame.length - 1);
        return frame;
    }

    private static byte crc(byte[] frame, int length) {
        byte crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= frame[i];
        }
        return crc;
    }
}
