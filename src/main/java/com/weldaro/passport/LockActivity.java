/*
 * Shows a grid of lock-time choices and hands the tapped choice back to whichever screen started
 * this activity. onCreate binds the views, sets mContext and then calls Handler, which fills the
 * grid through LockCustomFragment and wires the item click. A tap calls setDate, writes the tapped
 * position into the launching intent as "LockId", returns that intent with result code 1001 and
 * closes the activity. onActivityResult rebuilds the grid when a request made with
 * VIEW_EDIT_DELETE comes back with that same 1001 code.
 */
package com.weldaro.passport;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.Transporter;
import com.weldaro.utility.DeviceUtil;
import com.brirotix.modules.entities.AppSystem;
import com.brirotix.modules.entities.Enums;

public class LockActivity extends BaseActivity {
//region vars
    public AppSystem appSystem;
    public Context mContext;
    public ImageView backButton;
    public ProgressDialog  mProgressBar;
    public final int VIEW_EDIT_DELETE = 102;
    public LinearLayout llMain;

    public GridView gridview;
//endregion

//region private
 private void Handler() {
     gridview.setVisibility(View.VISIBLE);
     // A new adapter is built on each call, so the list is read from Constants.getAppLockTime()
     // again every time Handler runs; mContext must already be set because the adapter uses it to
     // get its inflater.
     gridview.setAdapter(new LockCustomFragment(mContext));
     gridview.setOnTouchListener(new View.OnTouchListener() {
         public boolean onTouch(View v, MotionEvent event) {
             // Returning false leaves the touch unconsumed, so the grid still scrolls and delivers
             // item clicks.
             return false;
         }
     });
     gridview.setAnimationCacheEnabled(false);
     gridview.setDrawingCacheEnabled(false);
     gridview.setAlwaysDrawnWithCacheEnabled(false);

     gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
             try {

                 setDate();
                 Intent intent = getIntent();
                 // The position is the index into the adapter's list, e.g. tapping the third cell
                 // sends LockId 2.
                 intent.putExtra("LockId", position);

                 LockActivity.this.setResult(1001, intent);
                 LockActivity.this.finish();
                 System.gc();

             } catch (Exception ex) {
                 }
         }
     });

 }

//endregion

//region public and override

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            // Only this request/result pair refreshes the grid; any other result goes to the
            // superclass and is otherwise ignored here.
            if (requestCode == VIEW_EDIT_DELETE && resultCode == 1001) {
                setDate();
                Handler();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onBackPressed () {
        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        final int id = v.getId();
        switch (id) {
            case R.id.back_button:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Transporter.CurrentPage = Enums.UXName.LockActivity;

        appSystem = DeviceUtil.GetDeviceInfo(LockActivity.this);

        setContentView(R.layout.lock);
        System.gc();

            backButton = (ImageView) findViewById(R.id.back_button);
            backButton.setOnClickListener(this);
            llMain = (LinearLayout) findViewById(R.id.llMain);
            gridview = (GridView) findViewById(R.id.history_view);

        // Set before Handler because the adapter constructor reads it.
        mContext = this;
        Handler();
    }

    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseFragment.toast(LockActivity.class.getSimpleName());
    }
//endregion
}
