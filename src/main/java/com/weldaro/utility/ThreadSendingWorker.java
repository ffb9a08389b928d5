package com.weldaro.utility;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Sends queued integers to port 8000 on the local host from one background thread.
 */
public class ThreadSendingWorker {

    public volatile Socket socket;
    public volatile Exception failure;
    public final BlockingQueue<Integer> sendQueue = new LinkedBlockingQueue<Integer>();
    public final Runnable task = new Runnable() {
        @Override
        public void run() {
            try {
                socket = new Socket(InetAddress.getLocalHost(), 8000);
                OutputStream outputStream = socket.getOutputStream();
                while (true){
                    // write(int) sends only the low byte, so 300 goes out as 44. Values queued
                    // before the connection opens are sent once it does.
                    outputStream.write(sendQueue.take());
                    outputStream.flush();
                }
            } catch (Exception e){
                // Kept so that later sends report it instead of queueing values nobody sends.
                failure = e;
            }
        }
    };
    public final Thread thread = new Thread(task);

    public void send(Integer value) {
        if (failure != null)
            throw new IllegalStateException("Sending stopped", failure);
        sendQueue.add(value);
    }

    /**
     * A Thread can be started only once, so a second start() throws.
     */
    public void start() {
        thread.start();
    }

    /**
     * Interrupting wakes a blocked take(). Closing the socket ends a blocked write. Either way the
     * loop ends, and later send calls throw.
     */
    public void stop() {
        thread.interrupt();
        if (socket != null)
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }
}
