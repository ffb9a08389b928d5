package com.weldaro.utility;

import com.brirotix.modules.entities.CategoriesEditStep2ThreadsData;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class CategoriesEditStep2Threads {

    public final BlockingQueue<CategoriesEditStep2ThreadsData> sendQueue = new LinkedBlockingQueue<CategoriesEditStep2ThreadsData>();


    public final Runnable task = new Runnable() {

        public void run() {

            try {

                CategoriesEditStep2ThreadsData data = sendQueue.take();
                data.getActionId().intValue();

                // Ends only this run's thread; a later run may already own the thread field.
                Thread.currentThread().interrupt();
            } catch (final Exception ex) {
                
            }
        }
    };

    public volatile Thread thread = new Thread(task);
    
    public void run(CategoriesEditStep2ThreadsData data) {
        
        sendQueue.add(data);
        
        // A Thread starts only once, so each run takes a new one.
        thread = new Thread(task);
        thread.start();
    }

    public void stop() {

        thread.interrupt();
    }  
}
