/*
 * A bound service that exchanges Bean frames with a device over one UDP socket on local port 5888.
 * Callers pick a target with setAddress or getDevices, then queue frames. Every enqueue closes the
 * current SendThread and starts a new one, which sends the head of the queue once and then loops
 * receiving replies. Replies are posted to the Handler created in init, parsed by received and
 * passed to the data and device callbacks. A one-shot timer requeues an unanswered frame at the
 * front, and onUnbind stops the thread and closes the socket.
 */
package com.braralor.controller2.data.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.zhiorange.utils.StringTool;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

public class DataService extends Service {
    private static final String TAG = DataService.class.getSimpleName();
    private static final String BROADCAST_IP = "255.255.255.255";
    private static final int BROADCAST_PORT = 51500;
    private final IBinder binder = new ServiceBinder();
    /**
     * Each send() releases a permit before starting its thread, and the thread acquires one only
     * after it actually dequeues a frame.
     */
    private final Semaphore semaphore = new Semaphore(1);
    private List<Bean> queue;
    private String ip;
    /**
     * lastIp and lastPort keep the address from setAddress, so setLastAddress can restore it after
     * getDevices switches to broadcast.
     */
    private String lastIp;
    private int port;
    private int lastPort;
    private DeviceCallback deviceCallback;
    private DataCallback dataCallback;

    private DatagramSocket socket;
    private Handler handler;
    private SendThread sendThread;
    /**
     * Read and written only inside Runnables posted to handler, so the timer path and the reply
     * path both touch it on the handler's thread.
     */
    private int sendTimes;

    {
        queue = new ArrayList<>();
    }

    public DataService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // onBind runs on the main thread, so init's Handler posts callbacks there; if port 5888
        // cannot be bound, socket stays null and SendThread neither sends nor receives.
        init();
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (sendThread != null) {
            sendThread.close();
            sendThread = null;
        }
        if (socket != null) {
            socket.close();
            socket = null;
        }
        return super.onUnbind(intent);
    }

    private void init() {
        handler = new Handler();
        try {
            socket = new DatagramSocket(5888);
            // Receive gives up after 2900 ms and tries again; the 3000 ms resend timer runs on.
            socket.setSoTimeout(2900);
            socket.setBroadcast(true);
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    private void received(byte[] data, String ip, int port) {
        Bean bean;
        switch (data[2]) {
            // Frames are split by command byte. 0x61 carries 17 payload bytes, with the end bytes
            // at 21 and 22 and the checksum at 23, 24 bytes in all. 0x63 carries 8 payload bytes
            // and ends at 14. Any other command carries one byte and ends at 7. The 128-byte
            // receive buffer keeps every index in range.
            case 0x61:
                byte[] returnBytes61 = new byte[17];
                System.arraycopy(data, 4, returnBytes61, 0, returnBytes61.length);
                bean = new Bean(data[0], data[1], data[2], data[3],
                        returnBytes61, data[21], data[22], data[23]);
                break;
            case 0x63:
                byte[] returnBytes63 = new byte[8];
                System.arraycopy(data, 4, returnBytes63, 0, returnBytes63.length);
                bean = new Bean(data[0], data[1], data[2], data[3],
                        returnBytes63, data[12], data[13], data[14]);
                break;
            default:
                bean = new Bean(data[0], data[1], data[2], data[3],
                        new byte[]{data[4]}, data[5], data[6], data[7]);
                break;
        }
        if (dataCallback != null) {
            if (bean.checkCrc()) {
                dataCallback.onSucceed(bean);
            } else {
                dataCallback.onFailed();
            }
        }
        // The device callback receives ip and port separated by a newline; a reply that fails the
        // checksum is a failure.
        if (deviceCallback != null) {
            // The ip comes from InetAddress.toString(), so it has the host/address form with a
            // slash; port is the sender's port.
            if (!TextUtils.isEmpty(ip) && port != 0 && bean.checkCrc()) {
                deviceCallback.onSucceed(ip + "\n" + port);
            } else {
                deviceCallback.onFailed();
            }
        }
    }

    /**
     * Closing the old thread first cancels its timer, so only the newest SendThread keeps a
     * pending resend.
     */
    private void send() {
        if (sendThread != null) {
            sendThread.close();
        }
        semaphore.release();
        sendThread = new SendThread();
        sendThread.start();
    }

    public void setAddress(String ip, int port) {
        lastIp = ip;
        lastPort = port;
        this.ip = ip;
        this.port = port;
    }

    public void setLastAddress() {
        ip = lastIp;
        port = lastPort;
    }

    public void getDevices() {
        // The target can be overridden through the controller2.broadcast.ip system property, and
        // the port is always BROADCAST_PORT; lastIp keeps the earlier address for setLastAddress.
        this.ip = System.getProperty("controller2.broadcast.ip", BROADCAST_IP);
        port = BROADCAST_PORT;
        Bean bean = new Bean();
        bean.prepare((byte) 0x61, (byte) 0);
        addBean(bean);
    }

    public void getMainData() {
        Bean bean = new Bean();
        // Sends the same frame as getDevices, but to whatever address is currently set.
        bean.prepare((byte) 0x61, (byte) 0);
        addBean(bean);
    }

    /**
     * 加入队列
     */
    public synchronized void addBean(@NonNull Bean bean) {
        queue.add(bean);
        send();
    }

    /**
     * 加入第一个，优先执行（主要用于重发）
     */
    private synchronized void addBean(@NonNull Bean bean, int index) {
        // Index 0 puts a resent frame ahead of queued ones; send() then replaces the running
        // thread, which takes it first.
        queue.add(index, bean);
        send();
    }

    /**
     * Removes and returns the head of the queue, or null when it is empty; if acquire is
     * interrupted, the frame already removed is still returned.
     */
    private synchronized Bean getNextBean() {
        Bean bean = null;
        try {
            if (queue.size() > 0) {
                bean = queue.get(0);
                queue.remove(0);
                semaphore.acquire();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public void setDeviceCallback(DeviceCallback deviceCallback) {
        this.deviceCallback = deviceCallback;
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    public interface DataCallback {
        void onSucceed(Bean bean);

        void onFailed();
    }

    public interface DeviceCallback {
        void onSucceed(String device);

        void onFailed();
    }

    public class ServiceBinder extends Binder {
        public DataService getService() {
            return DataService.this;
        }
    }

    private class SendThread extends Thread {
        private boolean isStop;
        private boolean replied;
        private Bean bean;
        private Timer timer;

        /**
         * The flag is needed because catching InterruptedException clears the interrupt status, so
         * isStop is what reliably ends the receive loop.
         */
        public void close() {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            isStop = true;
            interrupt();
        }

        @Override
        public void run() {
            // Each thread sends at most one frame; with no open socket or an empty queue, it goes
            // straight to receiving.
            if (socket != null && !socket.isClosed()) {
                bean = getNextBean();
                if (bean != null) {
                    try {
                        InetAddress address = InetAddress.getByName(ip);
                        DatagramPacket packet = new DatagramPacket(bean.getBytes(), bean.getBytes().length, address, port);
                        socket.send(packet);
                        Log.d(TAG, "发送ip = " + ip + "  port = " + port);
                        Log.d(TAG, "发送 = " + StringTool.bytes2HexString(bean.getBytes()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            while (!isStop && !isInterrupted()) {
                if (socket != null && !socket.isClosed()) {
                    try {
                        // A fresh buffer and packet are made on each pass, because the posted
                        // Runnable reads them later on the handler thread while this loop may
                        // already be receiving into the next ones.
                        byte[] buffer = new byte[128];
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        // One timer per thread: resend the current bean if no reply arrives
                        // within 3000 ms of the first pass, giving up after three attempts
                        if (timer == null) {
                            timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // The timer fires on its own thread, so its decision is posted
                                    // to handler, where it shares a thread with the reply path
                                    // that sets replied and resets sendTimes.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (replied) {
                                                return;
                                            }
                                            sendTimes++;
                                            // sendTimes is shared by all threads and counts
                                            // consecutive resend attempts. From 3 on this thread
                                            // stops and the bean is not queued again.
                                            if (sendTimes >= 3) {
                                                close();
                                            } else {
                                                // Requeues this thread's frame at the head; send()
                                                // then closes this thread and starts a new one with
                                                // its own timer.
                                                addBean(bean, 0);
                                            }
                                        }
                                    });
                                }
                            }, 3000);
                        }
                        // Blocks until a packet arrives or the 2900 ms timeout throws
                        // SocketTimeoutException, an IOException that is caught below so the loop
                        // tries again.
                        socket.receive(packet);
                        Log.d(TAG, "接收ip = " + packet.getAddress().toString() + "  port = " + packet.getPort());
                        Log.d(TAG, "接收 = " + StringTool.bytes2HexString(buffer));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Any reply, whichever command it answers and whichever thread
                                // takes it, resets the retry count and stops the newest resend.
                                sendTimes = 0;
                                if (sendThread != null) {
                                    sendThread.replied = true;
                                }
                                received(buffer, packet.getAddress().toString(), packet.getPort());
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // A fixed 50 ms pause between receive attempts; an interrupt here is
                    // swallowed, leaving isStop to end the loop.
                    sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
