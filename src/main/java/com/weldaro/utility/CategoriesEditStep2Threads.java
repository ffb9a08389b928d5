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

                stop();
            } catch (final Exception ex) {
                
            }
        }
    };

    public final Thread thread = new Thread(task);
    
    public void run(CategoriesEditStep2ThreadsData data) {
        
        sendQueue.add(data);
        
        thread.start();
    }

    public void stop() {

        thread.interrupt();
    }  
}
