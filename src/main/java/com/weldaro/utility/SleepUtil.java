/*
 * Waits a given number of milliseconds off the main thread, then calls the delegate's
 * onComplete(true) on the Activity's UI thread. The constructor starts the wait at once, so
 * creating the object is the whole call. The inner Process AsyncTask performs the same wait and
 * callback through AsyncTask instead of a raw Thread.
 */
package com.weldaro.utility;

import android.app.Activity;
import android.os.AsyncTask;

public class SleepUtil {

    public static final String TAG = "com.weldaro.utility.SleepUtil";
    public final Activity activity;
    public final SleepUtilDelegate delegate;
    public final Integer sleep;

    public interface SleepUtilDelegate {
        void onComplete(boolean success);
    }

    public SleepUtil(final Activity activity, Integer sleep, SleepUtilDelegate delegate) {
        this.delegate = delegate;
        this.sleep = sleep;
        this.activity = activity;
        // Runs last, after all fields are set, because the started thread reads sleep and
        // delegate.
        sleep();
    }

    private void sleep() {
        final SleepUtil sleepUtil = this;
        Thread t = new Thread() {
            public void run() {
                 try {
                    Thread.sleep(sleepUtil.sleep);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                     // Sits in finally, so an interrupted sleep still reports true to the
                     // delegate.
                     activity.runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                             try {
                                sleepUtil.delegate.onComplete(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                         }
                     });
                }
            }
        };
        t.start();
    }

    public class Process extends AsyncTask<SleepUtil, Void, Boolean> {

        public SleepUtil sleepUtil;

        @Override
        public Boolean doInBackground(SleepUtil... params) {
            // Takes the SleepUtil from the first execute argument; its sleep and delegate drive
            // this task.
            sleepUtil = params[0];
            try {
                Thread.sleep(sleepUtil.sleep);
            } catch (final Exception e) {
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            // onPostExecute already runs on the UI thread, so runOnUiThread runs the callback
            // immediately.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        sleepUtil.delegate.onComplete(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
