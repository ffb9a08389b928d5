/*
 * Splash screen. onCreateView only inflates the start layout. On every resume, SleepUtil waits and
 * then routes to UserFragment when a new or old database file exists, otherwise to
 * DisclaimerFragment. AutoClickService is an AsyncTask that waits one second and routes the same
 * way, but looks only at the new database file.
 */
package com.weldaro.passport;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.Transporter;
import com.weldaro.passport.database.Data;
import com.weldaro.utility.SleepUtil;
import com.brirotix.modules.entities.Enums;
import com.galdeno.base.PassportSqliteUtil;

public class StartFragment extends BaseFragment {

    public Context mContext;
    public View rootView;
    @Override
    public void onBackPressed()
    {
        // Calls setDate before the default back handling.
        setDate();
        super.onBackPressed();
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Records the page as StartActivity in the shared Transporter.
        Transporter.CurrentPage= Enums.UXName.StartActivity;
        rootView = inflater.inflate(R.layout.start, container, false);
        return rootView;
    }
    @Override
    public void onResume()
    {
        super.onResume();
        toast(StartFragment.class.getSimpleName());
        // SleepUtil is given a 1500 delay and the routing callback; this runs on every resume, not
        // only the first. An old database file also leads to the user screen, which upgrades it.
        new SleepUtil(BaseActivity.getActivity,1500,(completed)->{
            if(Data.HasNewDatabaseFile() || PassportSqliteUtil.HasOldDatabaseFile())
                new FragmentNavigator().navigate(new UserFragment());
            else
                new FragmentNavigator().navigate(new DisclaimerFragment());
        });
    }
    /**
     * Sleeps off the main thread, then routes from onPostExecute, which runs on the main thread as
     * fragment navigation needs.
     */
    public class AutoClickService extends AsyncTask<Void, Void, String> {
        @Override
        public String doInBackground(Void... voids) {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                // The message is read and dropped, so an interrupted sleep still returns "end" and
                // the routing still happens.
                e.getMessage();
            }
            return "end";
        }

        @Override
        public void onPostExecute(String log)
        {
            // Unlike onResume, ignores the old database file, so only a new file leads to
            // UserFragment.
            if(Data.HasNewDatabaseFile())
                new FragmentNavigator().navigate(new UserFragment());
            else
                new FragmentNavigator().navigate(new DisclaimerFragment());
        }
    }
}
