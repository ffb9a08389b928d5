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
            mMmethod.mAppListener.UIFunction();
            Thread.sleep(100); // short pause before the code function runs
            mMmethod.mAppListener.CodeFunction();
            mMmethod.mJsonOutput="Complete";
            return "done";
        }
        catch (Exception e)
        {
            return null;
        }
    }
    @Override
    public void onPostExecute(String result)
    {
        // onMessage runs on the main thread whether or not the work succeeded.
        mMmethod.mAppListener.onMessage(mMmethod);
    }
}
