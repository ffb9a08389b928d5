package com.weldaro.passport;

import android.os.AsyncTask;

import com.brirotix.modules.entities.MethodBody;

public class UIThread extends AsyncTask<MethodBody, Void, String> {
    public MethodBody mMmethod;

    @Override
    public String doInBackground(MethodBody... method)
    {
        Thread.currentThread().getName();
        try
        {
            mMmethod=method[0];
            // Views may be touched only on the main thread, where onProgressUpdate runs.
            publishProgress();
            Thread.sleep(100); // short pause before the code function runs
            mMmethod.mAppListener.CodeFunction();
            mMmethod.mJsonOutput="Complete";
            return "done";
        }
        catch (Exception e)
        {
            mMmethod.setOutput(e.toString());
            return null;
        }
    }
    @Override
    public void onProgressUpdate(Void... values)
    {
        mMmethod.mAppListener.UIFunction();
    }
    @Override
    public void onPostExecute(String result)
    {
        // onMessage runs on the main thread whether or not the work succeeded. The output is
        // "Complete" on success, otherwise the error.
        mMmethod.mAppListener.onMessage(mMmethod);
    }
}
