package com.weldaro.passport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.common.Transporter;
import com.galdeno.base.PassportSqliteUtil;
import com.galdeno.datasource.UserDatasource;
import com.weldaro.custom.KontextMenu;
import com.weldaro.passport.adapter.ContextMenuItem;
import com.weldaro.passport.database.Data;
import com.weldaro.passport.database.DataModule;
import com.weldaro.utility.Keychain;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as a user does and drives it through its own views, keys and menu items. The
 * app keeps its state in static fields, which live on between tests, so each test starts clean.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PassportTestBase {

    public ActivityController<FragmentHolderActivity> controller;
    public FragmentHolderActivity activity;
    public Context context;

    @Before
    public void cleanStart() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The app checks its database files at the device path, but creates them in its data
        // folder; on a device both are the same folder.
        Path dev = Paths.get("/data/user/0/com.weldaro.passport");
        Files.createDirectories(dev.getParent());
        Files.deleteIfExists(dev);
        Files.createSymbolicLink(dev, context.getDataDir().toPath());
        Data.instance = null;
        Data.tempPassword = null;
        DataModule.daoSession = null;
        DataModule.db = null;
        Transporter.fragmentList = null;
        Transporter.currentDisplay = null;
        Transporter.CurrentPage = null;
        Transporter.tempUser = null;
        Transporter.AutoLockApp = false;
        Transporter.mAppBarActivityListener = null;
        Transporter.searchText = "";
        Transporter.showSearch = false;
        CategoriesViewStep3AddFragment.securities = null;
        Keychain.INSTANCE = null;
        UserDatasource.mUser = null;
        PassportSqliteUtil.local_database = null;
        BaseActivity.appGlobalErrorsInit = false;
    }

    /**
     * The app's sleeping threads would otherwise post into the next test: routing waits end here,
     * and auto-lock loops are woken to see their cleared flag.
     */
    @After
    public void stopAppThreads() throws InterruptedException {
        Transporter.AutoLockApp = false;
        long end = System.currentTimeMillis() + 15000;
        for (boolean busy = true; busy && System.currentTimeMillis() < end; Thread.sleep(20)) {
            busy = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                String stack = Arrays.toString(thread.getStackTrace());
                if (stack.contains("AutoLockService") || stack.contains("SleepUtil")) {
                    thread.interrupt();
                    busy = true;
                }
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    public FragmentHolderActivity start() {
        controller = Robolectric.buildActivity(FragmentHolderActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Runs the main looper and waits in real time, for the app's sleeping threads, until it holds. */
    public void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("condition not reached in time: " + (activity == null ? null : screen()), System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    public Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    public <T extends Fragment> T waitForScreen(Class<T> type) {
        waitFor(() -> type.isInstance(screen()) && screen().getView() != null);
        return type.cast(screen());
    }

    public <T extends View> T view(int id) {
        return screen().getView().findViewById(id);
    }

    public void click(int id) {
        View v = view(id);
        assertTrue(v.performClick());
        settle(0);
    }

    public void type(int id, String text) {
        EditText editText = view(id);
        editText.setText(text);
        settle(0);
    }

    public void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        settle(0);
    }

    /** Taps a row of the navigation drawer. */
    public void drawer(int row) {
        ListView rows = activity.findViewById(R.id.list_slidermenu);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, rows.getAdapter().getItemId(row));
        settle(0);
    }

    public void tap(GridView grid, int position) {
        assertTrue("no such cell", position >= 0);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, grid.getAdapter().getItemId(position));
        settle(0);
    }

    /** Opens the screen's context menu (menu item 1) and taps the cell with this text. */
    public void contextMenu(String text) {
        menu(1);
        GridView grid = ((KontextMenu) view(R.id.context_menu)).listView;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((ContextMenuItem) grid.getAdapter().getItem(i)).getText().equals(text)) {
                tap(grid, i);
                return;
            }
        }
        throw new AssertionError("no context menu item " + text);
    }

    /** Taps the positive button of the dialog on show. */
    public void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(0);
    }

    /** The hardware back key. */
    public void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(0);
    }

    public File databaseFile() {
        return context.getDatabasePath("passport.dbx");
    }

    /** From a fresh start: accepts the disclaimer and creates the first user. */
    public MainFragment createUser(String password) {
        start();
        waitForScreen(DisclaimerFragment.class);
        click(R.id.except_button);
        waitForScreen(UserFragment.class);
        type(R.id.password, password);
        menu(1);
        return waitForScreen(MainFragment.class);
    }

    /** Restarts the app on an existing database and logs in. */
    public MainFragment login(String password) {
        restart();
        waitForScreen(UserFragment.class);
        type(R.id.password, password);
        menu(1);
        return waitForScreen(MainFragment.class);
    }

    /** A new process on the same files: the activity is rebuilt and the static state cleared. */
    public void restart() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        DataModule.endSession();
        Data.instance = null;
        Transporter.fragmentList = null;
        Transporter.currentDisplay = null;
        Transporter.AutoLockApp = false;
        start();
    }
}
