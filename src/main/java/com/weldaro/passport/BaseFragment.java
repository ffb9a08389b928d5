/*
 * Base for the app's fragments: it holds the shared action codes, helpers for the app bar, dialogs
 * and text encryption, and a crash report writer. In onCreate it routes app bar clicks through a
 * main-thread Handler into onClick and registers itself as the static fragment listener in
 * Transporter. It then stores the activity and device info and creates the progress dialog.
 * Clicks, back presses, resume, view creation and keyboard hiding all call setDate, which stamps
 * Transporter.AutoLockTime with the current date. The uncaught-exception handler writes a crash
 * report to the log file, then starts MainFragment and ends the process.
 */
package com.weldaro.passport;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.common.Transporter;
import com.weldaro.passport.adapter.ContextMenuItem;
import com.weldaro.passport.database.Data;
import com.weldaro.utility.AppBarListener;
import com.weldaro.utility.Constants;
import com.weldaro.utility.CryptUtil;
import com.weldaro.utility.DateUtil;
import com.weldaro.utility.DeviceUtil;
import com.weldaro.utility.FileUtil;
import com.weldaro.utility.KAlert;
import com.weldaro.utility.MyMessage;
import com.weldaro.utility.StringUtil;
import com.brirotix.modules.entities.AppBarStructure;
import com.brirotix.modules.entities.AppSystem;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

public class BaseFragment extends Fragment implements View.OnClickListener, View.OnKeyListener {

    /**
     * Appended after each device and firmware line of the crash report.
     */
    public String LINE_SEPARATOR = "\n\r";
    public Context mContext;
    public AppSystem appSystem;
    public ProgressDialog mProgressBar;
    public Handler appBarMessage;
    public Thread.UncaughtExceptionHandler androidDefaultUEH;
    /**
     * Action codes span 9000 to 9009 and item operations 101 to 103; VIEW_EDIT_DELETE has the same
     * value 102 as EDIT, so a comparison against either matches both.
     */
    public final int Action_Setup = 9001;
    public final int Action_ViewEditData = 9002;
    public final int ADD = 101;
    public final int EDIT = 102;
    public final int DELETE = 103;
    public final int VIEW_EDIT_DELETE = 102;
    public final int Action_Select_Lock = 9000;
    public final int Action_Export = 9009;
    public final int Action_Import = 9008;
    public final int Action_Import_Old = 9007;
    public final int Action_EditFields = 9005;
    public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {

        // Builds the report from the stack trace, then device fields and firmware fields, and
        // writes it to the log before RestoreViewAndExit, because that call ends the process and
        // nothing after it runs.
        public void uncaughtException(Thread t, Throwable e) {
            final StringWriter result = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(result);
            e.printStackTrace(printWriter);
            String stacktrace = result.toString();
            printWriter.close();

            String brand = Build.BRAND;
            String device = Build.DEVICE;
            String model = Build.MODEL;
            String id = Build.ID;
            String product = Build.PRODUCT;
            String brd = "************ CAUSE OF ERROR ************\n\n" + stacktrace + "\n";
            brd = brd + "************ DEVICE INFORMATION ***********\n";
            brd = brd + "Brand: " + brand + LINE_SEPARATOR;
            brd = brd + "Device: " + device + LINE_SEPARATOR;
            brd = brd + "Model: " + model + LINE_SEPARATOR;
            brd = brd + "Id: " + id + LINE_SEPARATOR;
            brd = brd + "Product: " + product + LINE_SEPARATOR;
            brd = brd + "\n";
            brd = brd + "************ FIRMWARE ************\n";
            brd = brd + "SDK: " + Build.VERSION.SDK + LINE_SEPARATOR;
            brd = brd + "Release: " + Build.VERSION.RELEASE + LINE_SEPARATOR;
            brd = brd + "Incremental: " + Build.VERSION.INCREMENTAL + LINE_SEPARATOR;

            FileUtil.WriteToLogFile(brd);

            RestoreViewAndExit();
        }
    };

    public static int getTextSize() {
        // Gives 14 when no new database file exists; otherwise it gives the stored user's font
        // size.
        return (!Data.HasNewDatabaseFile()) ? 14 : Data.getInstance().getUser().getFontSize();
    }

    public static void setDate() {
        // Stores the current date as the last interaction time; the click, back, resume,
        // view-created and keyboard-hide paths all call it.
        Transporter.AutoLockTime = DateUtil.getDate();
    }

    public static void toast(String value) {
    }

    private void InitializeActionBarClickListener() {
        // Created in onCreate on the main thread, so the handler runs on the main looper; it
        // passes the message's object to onClick as the clicked View only when arg1 is 1.
        appBarMessage = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.arg1 == 1) {
                    View v = (View) msg.obj;
                    onClick(v);
                }
            }
        };

        // The listener lives in a static field and each BaseFragment's onCreate replaces it, so
        // the most recently created fragment receives app bar clicks; of its callbacks only
        // onClick has a body.
        Transporter.mAppBarFragmentListener = new AppBarListener() {
            @Override
            public void onStart(String title) {
            }

            @Override
            public void onStop(String title) {
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onLogOut(Boolean logout) {

            }

            @Override
            public void onLogin() {

            }

            @Override
            public void onChange(AppBarStructure structure) {

            }

            @Override
            public void onKeyboardHide() {

            }

            @Override
            public void onCloseDrawer() {

            }

            @Override
            public void onClick(View v) {
                // The view is posted through the handler rather than passed to onClick directly,
                // so the click is handled on the main thread after the current work ends.
                appBarMessage.sendMessage(new MyMessage().setMessage(1, 0, v));
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is assigned after the listener and before InitializeProgressBar, which builds
        // its dialog with mContext.
        this.InitializeActionBarClickListener();
        mContext = this.getActivity();

        appSystem = DeviceUtil.GetDeviceInfo(getActivity());

        InitializeProgressBar();

    }

    private void RestoreViewAndExit() {
        // Starts MainFragment, finishes the current activity, then ends the process with
        // killProcess and exit status 10.
        startActivity(new Intent(getActivity().getBaseContext(), MainFragment.class));
        getActivity().finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    private ActionBar getActionBar() {
        return getActivity().getActionBar();
    }

    /**
     * Stores a new structure holding the title in Transporter, then notifies the activity listener
     * with that stored structure; the activity listener must already be set.
     */
    public void AppBar(String title) {
        AppBarStructure structure = new AppBarStructure();
        structure.resourceHeaderText = title;
        Transporter.setAppBarStructure(structure);
        Transporter.mAppBarActivityListener.onChange(Transporter.getAppBarStructure());
    }

    public void InitializeProgressBar() {
        // Built once per fragment instance, as a cancelable spinner with a wait message.
        if (mProgressBar == null) {
            mProgressBar = new ProgressDialog(mContext);
            mProgressBar.setCancelable(true);
            mProgressBar.setMessage("Please wait ...");
            mProgressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    public void Message(String title, String message) {
        KAlert.showError(Transporter.getActivity, title, message, "fa-times");
    }

    public void WebSiteLink() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("http://www.vendor.example"));
        startActivity(i);
    }

    public String converterIn(String text) {
        byte[] encryptedText = null;

        try {
            // Encrypts the text's bytes in the platform default charset, using the key obtained by
            // Base64-decoding Constants.Word(); on any exception encryptedText stays null and is
            // still passed to the Base64 conversion.
            encryptedText = CryptUtil.encrypt(text.getBytes(), StringUtil.getByteArrayFromBase64String(Constants.Word()));
        } catch (Exception e) {
            e.getMessage();
        }
        String aeskey = StringUtil.getBase64StringFromByteArray(encryptedText);
        return aeskey;
    }

    public String converterOut(String text) {
        byte[] decryptedText = null;
        try {
            // Reverses converterIn: Base64-decodes the input and decrypts it with the same key; on
            // an exception the null result still goes to StringUtil.getString.
            decryptedText = CryptUtil.Decrypt(StringUtil.getByteArrayFromBase64String(text), StringUtil.getByteArrayFromBase64String(Constants.Word()));
        } catch (Exception e) {
            e.getMessage();
        }

        return StringUtil.getString(decryptedText);
    }


    public void onBackPressed() {
        setDate();
    }

    @Override
    public void onClick(View v) {
        setDate();
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Claims every key event delivered to this listener, so none reaches the default handling.
        return true;
    }

    public void onKeyBoardHide() {
        setDate();
        Transporter.mAppBarActivityListener.onKeyboardHide();
    }

    @Override
    public void onResume() {
        super.onResume();
        setDate();
    }

    /**
     * Clears every item, then selects the one at index; with three items and index 1, only the
     * second ends up selected, and an index outside the list throws after the clearing.
     */
    public void setContextMenuSelection(List<ContextMenuItem> itemList, int index) {
        for (ContextMenuItem item : itemList) {
            item.setSelected(false);
        }
        itemList.get(index).setSelected(true);
    }

    /**
     * Selects every item whose id matches, so duplicate ids are all selected; when nothing
     * matches, every item ends up cleared.
     */
    public void setContextMenuSelectionId(List<ContextMenuItem> itemList, int id) {
        for (ContextMenuItem item : itemList) {
            if (item.getId() == id) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setDate();
    }

}
