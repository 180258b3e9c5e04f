package com.braralor.controller2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

/**
 * The host's part for tests and the start example: launches the launcher activity, starts each
 * activity the app asks for on top, pausing the one below, and resumes the one below when the top
 * finishes. Replies that DataService posts arrive while the main looper is run.
 */
public class Host {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    public static Host launch() {
        Host host = new Host();
        host.start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class));
        host.run(500);
        return host;
    }

    /** Runs the main looper for about this many milliseconds, following the app's activity changes. */
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            // The looper's clock moves with the real one, for the timers and sockets that use it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            follow();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    /** Launches the app and picks the first unit in the list, leaving MainActivity on top. */
    public static Host launchAndPick() {
        Host host = launch();
        host.run(1000);
        ListView list = host.top().findViewById(R.id.list);
        shadowOf(list).performItemClick(0);
        host.run(1500);
        return host;
    }

    /** Sends one raw frame to a port on this machine, as a unit or the app would. */
    public static void send(int port, byte... frame) throws IOException {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(frame, frame.length, InetAddress.getLoopbackAddress(), port));
        }
    }

    public Activity top() {
        return stack.peek().get();
    }

    public Activity below() {
        return new ArrayList<>(stack).get(1).get();
    }

    /** Closes every activity, top first, so that the service and its port are released. */
    public void close() {
        if (!stack.isEmpty()) {
            stack.peek().pause();
        }
        while (!stack.isEmpty()) {
            stack.pop().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // A socket closed while a thread still waits in receive() frees its port once that thread
        // has left it, a moment later on a busy machine.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            try {
                new DatagramSocket(5888).close();
                return;
            } catch (SocketException e) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException interrupted) {
                    return;
                }
            }
        }
    }

    private void follow() {
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                start(next);
                changed = true;
            }
            for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
                if (controller.get().isFinishing()) {
                    boolean wasTop = controller == stack.peek();
                    stack.remove(controller);
                    if (wasTop) {
                        controller.pause();
                    }
                    controller.stop().destroy();
                    if (wasTop && !stack.isEmpty()) {
                        stack.peek().resume();
                    }
                    changed = true;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void start(Intent intent) {
        if (!stack.isEmpty()) {
            stack.peek().pause();
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }
}
