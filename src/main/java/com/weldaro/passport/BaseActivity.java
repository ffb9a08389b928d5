/*
 * Provides the shared base activity for the app's screens: crash logging, inactivity auto-lock,
 * fragment navigation, and a one-time copy of the old SQLite tables into the new database. The
 * first activity created installs a process-wide handler that writes the stack trace and device
 * details to a log file, then relaunches FragmentHolderActivity and ends the process. Auto-lock
 * keeps the last-activity time in Transporter.AutoLockTime and polls it from an AsyncTask; on
 * timeout it posts a message whose Handler calls Logout on the static getActivity.
 * FragmentNavigator mirrors each fragment replace in Transporter.fragmentList, which serves as the
 * back stack. UpgradeToNewDB reads every old table, inserts the rows step by step through chained
 * SleepUtil callbacks, checks the row counts, and deletes the old file only if every check passes.
 */
package com.weldaro.passport;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.WindowManager;

import com.common.EnumTypes;
import com.common.Transporter;
import com.weldaro.passport.database.Data;
import com.weldaro.passport.database.DataModule;
import com.weldaro.passport.database.modules.Category;
import com.weldaro.passport.database.modules.CategoryField;
import com.weldaro.passport.database.modules.Field;
import com.weldaro.passport.database.modules.OrderBy;
import com.weldaro.passport.database.modules.Password;
import com.weldaro.passport.database.modules.Security;
import com.weldaro.passport.database.modules.SecurityGroup;
import com.weldaro.passport.database.modules.User;
import com.weldaro.utility.AppBarListener;
import com.weldaro.utility.Constants;
import com.weldaro.utility.CryptUtil;
import com.weldaro.utility.DateUtil;
import com.weldaro.utility.DeviceUtil;
import com.weldaro.utility.FileUtil;
import com.weldaro.utility.SleepUtil;
import com.weldaro.utility.StringUtil;
import com.brirotix.modules.entities.AppBarStructure;
import com.brirotix.modules.entities.AppSystem;
import com.brirotix.modules.entities.Enums;
import com.brirotix.modules.entities.UiMessaging;
import com.brirotix.modules.tables.tblCategory;
import com.brirotix.modules.tables.tblCategoryField;
import com.brirotix.modules.tables.tblField;
import com.brirotix.modules.tables.tblPassword;
import com.brirotix.modules.tables.tblSecurity;
import com.brirotix.modules.tables.tblUser;
import com.galdeno.base.PassportSqliteUtil;
import com.galdeno.datasource.CategoryDatasource;
import com.galdeno.datasource.CategoryFieldDatasource;
import com.galdeno.datasource.FieldDatasource;
import com.galdeno.datasource.PasswordDatasource;
import com.galdeno.datasource.SecurityDatasource;
import com.galdeno.datasource.UserDatasource;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * Every member here works on process-wide state held in Transporter, Data and the statics below,
 * so all activities that extend this class share one auto-lock timer and one back stack.
 */
public class BaseActivity extends PermissionsActivity implements View.OnClickListener
{
    /**
     * Assigned this activity in onCreate.
     */
    public Context mContext;
    public AppSystem appSystem;
    /**
     * Placed between the device and firmware lines of the crash report.
     */
    public String LINE_SEPARATOR = "\n\r";
    /**
     * Receives the auto-lock timeout message; each instance creates its own in onCreate.
     */
    public Handler displayMessage;
    /**
     * Static so that only the first activity created in a process replaces the default
     * uncaught-exception handler.
     */
    public static boolean appGlobalErrorsInit = false;
    /**
     * Holds whatever default handler was set before this class installed its own.
     */
    public Thread.UncaughtExceptionHandler androidDefaultUEH;
    /**
     * The rows being migrated by insertSecuritySub. insertSecurities must set this before the
     * chain starts, because each step reads the next row from here by index.
     */
    public static List<tblSecurity> SECS;
    /**
     * Called once the last security row has been handled; insertSecurities sets it together with
     * SECS.
     */
    public static SecuritiesDelegate thisSecuritiesDelegate;
    /**
     * The activity that the auto-lock Handler logs out and that the migration uses as its Context;
     * it is static, so every instance reads the same value.
     */
    public static Activity getActivity;

    /**
     * Runs on the thread that threw. It builds the report, writes it to the log file first and
     * only then ends the process, so the report is on disk before the kill.
     */
    public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler()
    {
        @Override
        public void uncaughtException(Thread thread, Throwable ex)
        {
            // printStackTrace only writes to a stream, so a StringWriter wrapped in a PrintWriter
            // captures the trace as text.
            final StringWriter result = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(result);
            ex.printStackTrace(printWriter);
            String stacktrace = result.toString();
            stacktrace =
                    "************ CAUSE OF ERROR ************\n\n" + stacktrace +
                    "\n************ DEVICE INFORMATION ***********\n" +
                    "Brand: " + Build.BRAND +  LINE_SEPARATOR +
                    "Device: " + Build.DEVICE + LINE_SEPARATOR +
                    "Model: " + Build.MODEL + LINE_SEPARATOR +
                    "Id: " + Build.ID + LINE_SEPARATOR +
                    "Product: " + Build.PRODUCT + LINE_SEPARATOR +
                    "\n************ FIRMWARE ************\n" +
                    "SDK: " + Build.VERSION.SDK + LINE_SEPARATOR +
                    "Release: " + Build.VERSION.RELEASE + LINE_SEPARATOR +
                    "Incremental: " + Build.VERSION.INCREMENTAL + LINE_SEPARATOR;
            FileUtil.WriteToLogFile(stacktrace);
            RestoreViewAndExit();
        }
    };

    /**
     * Issues the request to start FragmentHolderActivity before killing its own process, so the
     * launch is already requested when the process dies. System.exit(10) runs only if killProcess
     * has not already ended it.
     */
    private void RestoreViewAndExit()
    {
        Context context = getBaseContext();
        Intent startActivity = new Intent(context, FragmentHolderActivity.class);
        startActivity(startActivity);
        finish();
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
        System.exit(10);
    }

    /**
     * Returns false on the four pages reachable without logging in. Otherwise it returns true only
     * when a user is set, auto-lock is running and the deadline has passed. The deadline is
     * AutoLockTime + minutes × 60000 − 5000 ms; with a 5-minute setting it falls 295000 ms after
     * the last activity.
     */
    private Boolean ShouldAppLockUp()
    {
        if( Transporter.CurrentPage.equals(Enums.UXName.StartActivity) ||
            Transporter.CurrentPage.equals(Enums.UXName.DisclaimerActivity) ||
            Transporter.CurrentPage.equals(Enums.UXName.AboutActivity) ||
            Transporter.CurrentPage.equals(Enums.UXName.UserActivity))
        {
            return false;
        }
        User user = Data.getInstance().getUser();
        if(user != null)
        {
            // getApplicationLock() is a position in Constants.getAppLockTime(), not a number of
            // minutes; getAutoLockTime turns it into minutes. The 5000 ms margin equals the
            // polling period of AutoLockService.
            if(Transporter.AutoLockApp.booleanValue() && DateUtil.getDate().getTime() >= Transporter.AutoLockTime.getTime() + (getAutoLockTime(Data.getInstance().getUser().getApplicationLock().intValue()) * 60000) - 5000 )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Restarts the inactivity clock. Clicks, configuration changes, onCreate and every recorded
     * navigation call this.
     */
    public static void setDate()
    {
        Transporter.AutoLockTime = DateUtil.getDate();
    }

    /**
     * Any view that has this activity as its click listener counts as user activity.
     */
    public void onClick(View view)
    {
        setDate();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Stores the new structure in Transporter even when no listener is registered, so a listener
     * added later can read it through getAppBarStructure.
     */
    public void AppBar(String resourceHeaderText)
    {
        AppBarStructure appBarStructure = new AppBarStructure();
        appBarStructure.resourceHeaderText = resourceHeaderText;
        Transporter.setAppBarStructure(appBarStructure);
        AppBarListener mActivityListener = Transporter.mAppBarActivityListener;
        if(mActivityListener != null)
        {
            mActivityListener.onChange(Transporter.getAppBarStructure());
        }
    }

    /**
     * Counts as user activity. Any orientation other than portrait is forced back to portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        setDate();
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation != Configuration.ORIENTATION_PORTRAIT)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The handler install, the secure flag and the lock decision below all run before the
        // subclass builds its views.
        super.onCreate(savedInstanceState);
        // The flag is static, so later activities skip this block and the handler is installed
        // once per process.
        if( !appGlobalErrorsInit)
        {
            androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(handler);
            appGlobalErrorsInit = true;
        }
        mContext = this;
        // FLAG_SECURE stops screenshots of these screens and keeps them from appearing on
        // non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        appSystem = DeviceUtil.GetDeviceInfo(this);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        /*
         * Logs the user out when the auto-lock service reports that the lock time has passed
         */
        if (displayMessage == null)
        {
            // The Handler is created in onCreate on the main thread, so Logout called from it runs
            // on the UI thread. The service may outlive the activity that started it (a
            // configuration change re-creates it), so the current activity logs out.
            displayMessage = new Handler()
            {
                @Override
                public void handleMessage(Message message)
                {
                    // Matches the (1, 0) passed to setMessage in AutoLockService.onPostExecute.
                    // getActivity is used instead of this instance because the instance that
                    // created the task may no longer be the one showing.
                    if(message.arg1 == 1 && message.arg2 == 0)
                    {
                        ((BaseActivity) getActivity).Logout();
                    }
                }
            };
        }
        // If the deadline passed while the app was away, the new screen logs out at once.
        // Otherwise setDate must run before AutoLock so the poller does not start from a stale
        // timestamp.
        if(ShouldAppLockUp())
        {
            Logout();
        }
        else
        {
            setDate();
            AutoLock();
        }
    }

    /**
     * Starts at most one poller per process: AutoLockApp is set true before execute, so onCreate
     * of later activities skips this call until Logout clears the flag. A lock position of 0 turns
     * auto-lock off.
     */
    public void AutoLock()
    {
        if( Transporter.CurrentPage.equals(Enums.UXName.StartActivity) ||
            Transporter.CurrentPage.equals(Enums.UXName.DisclaimerActivity) ||
            Transporter.CurrentPage.equals(Enums.UXName.AboutActivity) ||
            Transporter.CurrentPage.equals(Enums.UXName.UserActivity))
        {
            return;
        }
        if(Data.getInstance().HasUser() &&
                Data.getInstance().getUser().getApplicationLock() > 0 )
        {
            if( ! Transporter.AutoLockApp)
            {
                Transporter.AutoLockApp = true;
                new AutoLockService().execute();
            }
        }
    }

    /**
     * Polls every 5 s. It returns "end" when the deadline passes while auto-lock is still on,
     * "stop" when Logout has cleared the flag, and null when any exception is thrown.
     */
    public class AutoLockService extends AsyncTask<Void, Void, String>
    {
        @Override
        public String doInBackground(Void... voids)
        {
            try
            {
                while(Transporter.AutoLockApp)
                {
                    // The user's lock setting is read again on each pass, so a changed setting
                    // applies from the next check.
                    if(DateUtil.getDate().getTime() >= Transporter.AutoLockTime.getTime() + (getAutoLockTime(Data.getInstance().getUser().getApplicationLock()) * 60000) - 5000 )
                    {
                        // The flag may have been cleared between the loop test and here; in that
                        // case the task ends as "stop" and no logout message is sent.
                        if(Transporter.AutoLockApp)
                        {
                            return "end";
                        }
                        return "stop";
                    }
                    try
                    {
                        Thread.sleep(5000);
                    }
                    catch (Exception ex)
                    {
                    }
                }
                return "stop";
            }
            catch (Exception ex)
            {
                return null;
            }
        }

        /**
         * AsyncTask runs this on the UI thread. Only "end" sends the timeout message to this
         * instance's Handler.
         */
        @Override
        public void onPostExecute(String result)
        {
            if(result != null && result.equals("end"))
            {
                UiMessaging uiMessaging = new UiMessaging();
                displayMessage.sendMessage(uiMessaging.setMessage(1, 0, null));
            }
        }
    }

    /**
     * Clears the cached password and user, empties the back stack and sets AutoLockApp false,
     * which makes a running poller return "stop" and lets the next login start a new one. It then
     * shows UserFragment, which addFragment records as the only entry of the new list.
     */
    public void Logout()
    {
        Data.setPassword("");
        Data.getInstance().setUser(null);
        Transporter.fragmentList = new ArrayList<>();
        Transporter.AutoLockApp = false;
        Data.resetInstance();
        Data.resetInstance();
        UserFragment userFragment = new UserFragment();
        FragmentNavigator fragmentNavigator = new FragmentNavigator();
        fragmentNavigator.navigate(userFragment);
    }

    /**
     * Inner class, so each transaction uses the enclosing activity's fragment manager. Every
     * method except navigateFinish and exit records the fragment in Transporter.fragmentList and
     * restarts the inactivity clock.
     */
    public class FragmentNavigator
    {
        public void navigate(Fragment fragment)
        {
            BaseActivity.setDate();
            addFragment(fragment);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.frame_container, fragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.commit();
        }

        /**
         * Swaps the fragment without touching the back stack or the inactivity clock.
         */
        public void navigateFinish(Fragment fragment)
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.frame_container, fragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.commit();
        }

        /**
         * Replaces the top entry and the one beneath it with the given fragment. For example
         * [Main, A, B] becomes [Main] after the two removals, and navigate makes it [Main,
         * fragment]. With one entry or fewer it acts like finish.
         */
        public void navigateResult(Fragment fragment)
        {
            if(Transporter.fragmentList.size() > 1)
            {
                removeLast();
                removeLast();
                navigate(fragment);
                return;
            }
            finish();
        }

        /**
         * Same as navigate(Fragment) but places the fragment in the given container.
         */
        public void navigate(int replace, Fragment fragment)
        {
            BaseActivity.setDate();
            addFragment(fragment);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(replace, fragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.commit();
        }

        /**
         * A null list starts a new list with this fragment, whatever its type. A MainFragment
         * resets the list to a single new MainFragment instance rather than the one being shown.
         * Any other fragment is appended. The class comparison needs a MainFragment instance to
         * read its class name.
         */
        private void addFragment(Fragment fragment)
        {
            BaseActivity.setDate();
            if(Transporter.fragmentList == null)
            {
                Transporter.fragmentList = new ArrayList<>();
                Transporter.fragmentList.add(fragment);
                return;
            }
            String scrnName = fragment.getClass().getName();
            MainFragment mainFragment = new MainFragment();
            String scrnName2 = mainFragment.getClass().getName();
            if(! scrnName.equals(scrnName2) )
            {
                Transporter.fragmentList.add(fragment);
                return;
            }
            reset();
        }

        /**
         * Leaves MainFragment as the root of the back stack.
         */
        private void reset()
        {
            Transporter.fragmentList = null;
            Transporter.fragmentList = new ArrayList<>();
            Transporter.fragmentList.add(new MainFragment());
        }

        /**
         * Throws on an empty list; callers only reach it after checking that the list has more
         * than one entry.
         */
        private void removeLast()
        {
            Transporter.fragmentList.remove(Transporter.fragmentList.size() - 1);
        }

        /**
         * Back navigation. With [Main, A, B] it takes A, removes B and A to get [Main], and
         * navigate adds A again to give [Main, A]. Two entries are removed because navigate
         * re-adds the target. With one entry left it shows the device home screen and keeps this
         * activity.
         */
        public void finish()
        {
            if(Transporter.fragmentList.size() > 1)
            {
                Fragment fragment = Transporter.fragmentList.get(Transporter.fragmentList.size()-2);
                removeLast();
                removeLast();
                navigate(fragment);
                return;
            }
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }

        /**
         * Clears the back stack and shows a UserFragment flagged with "Logout" before calling
         * Logout. Logout then builds a new list and shows its own UserFragment.
         */
        public void exit()
        {
            Transporter.fragmentList = null;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment fragment = new UserFragment();
            Bundle b = new Bundle();
            b.putBoolean("Logout", true);
            fragment.setArguments(b);
            ft.replace(R.id.frame_container, fragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.commit();
            Logout();
        }
    }

    /**
     * The home icon is the lock when the title contains "Passport" and the back arrow otherwise.
     * The title is then set a second time as a span so that the whole text is drawn in white.
     */
    public void setAppBarActivity(String resouce)
    {
        if(resouce.contains("Passport"))
        {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_lock_36);
        }
        else
        {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_button_new);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(resouce);
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.action_bar));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        Spannable spannable = new SpannableString(getSupportActionBar().getTitle());
        spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0 , spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(spannable);
    }

    /**
     * Uses FLAG_ACTIVITY_NEW_TASK so the launcher opens in its own task; this activity finishes,
     * but the process keeps running.
     */
    public void ShowAndroidHomeScreen()
    {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }

    /**
     * Maps a lock setting position to minutes through the entry's duration in
     * Constants.getAppLockTime(); callers multiply the result by 60000. A position of 0 or less
     * returns 0, and AutoLock does not start the poller in that case.
     */
    private int getAutoLockTime(int position)
    {
        if(position <= 0)
        {
            return 0;
        }
        return Constants.getAppLockTime().get(position).getDuration().intValue();
    }

    /**
     * Decodes the Base64 value and decrypts it with the password id, the cached user's
     * SleutelByteArray and the given salt, then turns the bytes into a String. It needs a cached
     * old-format user.
     */
    public String GetValueOld(Long passwordId, byte[] salt, String Value)
    {
        tblUser localUser = UserDatasource.getCachedUser();
        byte[] secret = StringUtil.getByteArrayFromBase64String(Value);
        return StringUtil.getString(CryptUtil.decrypt(secret, passwordId, localUser.SleutelByteArray, salt));
    }

    /**
     * Receives the new user id on success and null on any failed check or caught exception.
     */
    public interface UpgradeCompleteDelegate
    {
        void onComplete(Long userId);
    }

    /**
     * The old data is read up front into final locals that the nested callbacks capture. Each
     * insert step runs in the callback of a SleepUtil, in this order: fields, categories,
     * category-fields, securities (chained row by row), then user and password. Only after the
     * counts and the user id are verified is the old file deleted.
     */
    public static void UpgradeToNewDB(final Context context, String password, final UpgradeCompleteDelegate delegate)
    {
        // Any earlier new database file is removed first, so the counts checked at the end cover
        // only this run.
        Data.DeleteNewDatabaseFile(getActivity);
        Data.getInstance();
        final List<tblField> fields = new FieldDatasource(context).getAllFields(EnumTypes.VisibilityType.All);
        final List<tblCategory> categories = new CategoryDatasource(context).getAllCategories(EnumTypes.VisibilityType.All);
        final List<tblCategoryField> categoryFields = new CategoryFieldDatasource(context).getAll();
        final List<tblSecurity> securities;
        final tblUser user = UserDatasource.getCachedUser();
        // Sets the password on the cached user so that insertUser copies it into the new User.
        user.Password = password;
        // Securities are read with the password's bytes, the same password that is stored on the
        // user above.
        securities = new SecurityDatasource(context).getAll(password.getBytes());
        final tblPassword password2 = new PasswordDatasource(context).getPassword();
        try
        {
            new SleepUtil(getActivity, 5, new SleepUtil.SleepUtilDelegate()
            {
                @Override
                public void onComplete(boolean completed)
                {
                    insertFields(fields);
                    new SleepUtil(getActivity, 5, new SleepUtil.SleepUtilDelegate()
                    {
                        @Override
                        public void onComplete(boolean completed)
                        {
                            insertCategories(categories);
                            new SleepUtil(getActivity, 5, new SleepUtil.SleepUtilDelegate()
                            {
                                @Override
                                public void onComplete(boolean completed)
                                {
                                    insertCategoryFields(categoryFields);
                                    new SleepUtil(getActivity, 5, new SleepUtil.SleepUtilDelegate()
                                    {
                                        @Override
                                        public void onComplete(boolean completed)
                                        {

                                            // insertSecurities completes through its delegate
                                            // rather than on return, because each row is handled
                                            // in a later SleepUtil callback.
                                            insertSecurities(securities, new SecuritiesDelegate()
                                            {
                                                @Override
                                                public void onComplete()
                                                {
                                                    new SleepUtil(getActivity, 5, new SleepUtil.SleepUtilDelegate()
                                                    {
                                                        @Override
                                                        public void onComplete(boolean completed)
                                                        {
                                                            // The user and password rows are inserted only after
                                                            // every security row has been handled.
                                                            Long userId = insertUser(user);
                                                            insertPassword(password2);
                                                            List<Field> test1 = Data.getInstance().getFields(OrderBy.AlphabetASC);
                                                            // The field, category, category-field and security
                                                            // counts must match the source, and the user insert
                                                            // must return a non-zero id. Otherwise the new file is
                                                            // discarded.
                                                            if(fields.size() != test1.size())
                                                            {
                                                                Data.DeleteNewDatabaseFile(getActivity);
                                                                delegate.onComplete(null);
                                                                return;
                                                            }
                                                            List<Category> test2 = Data.getInstance().getCategories(OrderBy.AlphabetASC);
                                                            if(categories.size() != test2.size())
                                                            {
                                                                Data.DeleteNewDatabaseFile(getActivity);
                                                                delegate.onComplete(null);
                                                                return;
                                                            }
                                                            List<CategoryField> test3 = Data.getInstance().getCategoryFields();
                                                            if((categoryFields == null ? 0 : categoryFields.size()) != test3.size())
                                                            {
                                                                Data.DeleteNewDatabaseFile(getActivity);
                                                                delegate.onComplete(null);
                                                                return;
                                                            }
                                                            // A security whose category field was not found was
                                                            // skipped; the old file, which still holds it, stays.
                                                            if((securities == null ? 0 : securities.size()) != Data.getInstance().getSecurities().size())
                                                            {
                                                                Data.DeleteNewDatabaseFile(getActivity);
                                                                delegate.onComplete(null);
                                                                return;
                                                            }
                                                            if(userId == null || userId == 0)
                                                            {
                                                                Data.DeleteNewDatabaseFile(getActivity);
                                                                delegate.onComplete(null);
                                                                return;
                                                            }
                                                            // The old file is removed only after every count
                                                            // matches. If that delete fails, the database is
                                                            // closed and the new file is removed instead, so the
                                                            // old file stays and the caller gets null.
                                                            if( ! PassportSqliteUtil.DeleteOldDatabaseFile(context))
                                                            {
                                                                new  PassportSqliteUtil(context).CloseDatabase();
                                                                Data.DeleteNewDatabaseFile(getActivity);
                                                                delegate.onComplete(null);
                                                                return;
                                                            }
                                                            delegate.onComplete(userId);
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            });
        }
        catch (Exception ex)
        {
            Data.DeleteNewDatabaseFile(getActivity);
            delegate.onComplete(null);
        }
    }

    public interface SecuritiesDelegate
    {
        void onComplete();
    }

    /**
     * The old tables hold Integer ids where the new ones take Long. A null id stays null.
     */
    private static Long toLong(Integer value)
    {
        return value == null ? null : value.longValue();
    }

    /**
     * Copies each old category row into a new Category with the same id, so category ids held by
     * fields and securities still match. A null Enabled becomes false. Unlike insertFields there
     * is no per-row catch, so a failing insert stops this step.
     */
    public static void insertCategories(List<tblCategory> data)
    {
        AbstractDao categoryDao = DataModule.getDatabaseContext().getCategoryDao();
        for(tblCategory localCategory : data)
        {
            Category category = new Category();
            category.Action = localCategory.Action;
            category.BackColor = localCategory.BackColor;
            category.iconDrawable = localCategory.iconDrawable;
            category.setTheValue(localCategory.getCategory());
            category.setDateTime(localCategory.getDateTime());
            category.setCategoryId(toLong(localCategory.getCategoryId()));
            category.setDescription(localCategory.getDescription());
            category.setEnabled(localCategory.getEnabled() == null ? false : localCategory.getEnabled());
            category.setResourceString(localCategory.getResourceString());
            category.setSequenceId(localCategory.getSequenceId());
            categoryDao.insert(category);
        }
    }

    /**
     * The ids are copied as they are, so each row keeps its link to its category and field.
     */
    public static void insertCategoryFields(List<tblCategoryField> data)
    {
        AbstractDao categoryFieldDao = DataModule.getDatabaseContext().getCategoryFieldDao();
        // The old datasource gives null for an empty table.
        if(data == null) return;
        for(tblCategoryField localCategoryField : data)
        {
            CategoryField categoryField = new CategoryField();
            categoryField.setCategoryFieldId(toLong(localCategoryField.getCategoryFieldId()));
            categoryField.setCategoryId(toLong(localCategoryField.getCategoryId()));
            categoryField.setFieldId(toLong(localCategoryField.getFieldId()));
            categoryField.setSequenceId(localCategoryField.getSequenceId());
            categoryFieldDao.insert(categoryField);
        }
    }

    /**
     * Each row has its own try, so a row that fails is skipped and the rest go on; UpgradeToNewDB
     * then sees the lower count and discards the new file. Null Enabled, IsChecked and IsPassword
     * values become false.
     */
    public static void insertFields(List<tblField> data)
    {
        AbstractDao fieldDao = DataModule.getDatabaseContext().getFieldDao();
        for(tblField localField : data)
        {
            try
            {
                Field field = new Field();
                field.setDateTime(localField.getDateTime());
                field.setDescription(localField.getDescription());
                field.setEnabled(localField.getEnabled() == null ? false : localField.getEnabled());
                field.setTheValue(localField.getField());
                field.setFieldId(toLong(localField.getFieldId()));
                field.setIndex(localField.getIndex());
                field.setIsChecked(localField.getIsChecked() == null ? false : localField.getIsChecked());
                field.setIsPassword(localField.getIsPassword() == null ? false : localField.getIsPassword());
                field.setSequenceId(localField.getSequenceId());
                // Fields marked as passwords also turn on the password generator in the new
                // schema.
                if(field.getIsPassword())
                {
                    field.setShowPasswordGenerator(true);
                }
                fieldDao.insert(field);
            }
            catch (Exception ex)
            {
            }

        }
    }

    /**
     * Stores the list and delegate in statics because each row is inserted in a separate callback.
     * A null or empty list calls the delegate at once.
     */
    public static void insertSecurities(List<tblSecurity> data, SecuritiesDelegate securitiesDelegate)
    {
        thisSecuritiesDelegate = securitiesDelegate;
        SECS = data;
        // The old datasource gives null for an empty table.
        if(data == null || data.isEmpty())
        {
            securitiesDelegate.onComplete();
            return;
        }
        insertSecuritySub(data.get(0),0);
    }

    /**
     * Inserts row index, then schedules row index + 1. After the last row it calls the stored
     * delegate.
     */
    public static void insertSecuritySub(tblSecurity localSecurity, final int index)
    {
        // Each call handles one row. The next row is scheduled through SleepUtil rather than a
        // loop, and that call reads SECS.
        AbstractDao securityDao = DataModule.getDatabaseContext().getSecurityDao();
        AbstractDao securityGroupDao = DataModule.getDatabaseContext().getSecurityGroupDao();
        Security newSecurity = new Security();
        newSecurity.setCategoryId(localSecurity.getCategoryId());
        List<tblCategoryField> categoryFields = null;
        boolean ok = false;
        try
        {
            // The new Security refers to a field id, not a category-field id. The old
            // category-field id is looked up, and the first match's field id is used. A null
            // result or an exception, such as an empty list at get(0), leaves ok false, and the
            // row is skipped.
            categoryFields = new CategoryFieldDatasource(getActivity).getByCategoryFieldId(localSecurity.getCategoryFieldId().toString());
            if(categoryFields != null)
            {
                newSecurity.setFieldId(categoryFields.get(0).getFieldId());
                ok = true;
            }
            Thread.sleep(5);
        }
        catch (Exception exception)
        {
        }
        if(ok)
        {
            newSecurity.setDateTime(localSecurity.getDateTime());
            newSecurity.setHitCount(localSecurity.getHitCount());
            newSecurity.setIsFavorite(localSecurity.getIsFavorite());
            newSecurity.setIsPassword(localSecurity.getIsPassword());
            newSecurity.setTheValue(localSecurity.getTheValue());
            newSecurity.setSecurityId(toLong(localSecurity.getSecurityId()));
            newSecurity.setSecurityGroupId(localSecurity.getSecurityUnitId());
            newSecurity.setGroupName(localSecurity.getGroupName());
            SecurityGroup securityGroup = new SecurityGroup();
            securityGroup.setTheValue(localSecurity.getGroupName());
            securityGroup.setSecurityGroupId(toLong(localSecurity.getSecurityUnitId()));
            // insertOrReplace is used for the group because many securities can share one group
            // id; the security itself uses a plain insert.
            securityGroupDao.insertOrReplace(securityGroup);
            securityDao.insert(newSecurity);
        }
        // Moves to the next index or finishes. With three rows: index 0 schedules 1, 1 schedules
        // 2, and at 2 the test 3 < 3 fails, so the stored delegate is called.
        new SleepUtil(getActivity, 5, new SleepUtil.SleepUtilDelegate()
        {
            @Override
            public void onComplete(boolean completed)
            {
                if( index + 1 < SECS.size())
                {
                    insertSecuritySub(SECS.get(index + 1), index + 1);
                }
                else
                {
                    thisSecuritiesDelegate.onComplete();
                }
            }
        });
    }

    /**
     * The Work and SleutelByteArray byte arrays are stored as Strings through
     * StringUtil.getString, and null stays null. Returns the row id from the greenDAO insert,
     * which UpgradeToNewDB requires to be non-null and non-zero.
     */
    public static Long insertUser(tblUser localUser)
    {
        User user = new User();
        user.setApplicationLock(localUser.ApplicationLock);
        user.setDateTime(localUser.DateTime);
        user.setFontSize(localUser.FontSize);
        user.setPassword(localUser.Password);
        user.setWorker(localUser.Work == null ? null : StringUtil.getString(localUser.Work));
        user.setSleutel(localUser.Sleutel);
        user.setSleutelByteArray(localUser.SleutelByteArray == null ? null : StringUtil.getString(localUser.SleutelByteArray));
        user.setUserName(localUser.UserName);
        user.setUserId(toLong(localUser.UserId));
        return DataModule.getDatabaseContext().getUserDao().insert(user);
    }

    public static void insertPassword(tblPassword localPassword)
    {
        Password password = new Password();
        // The date is stored as its getTime() value. The defaults, given for an empty table,
        // carry no date; null stays null.
        password.setDateTime(localPassword.DateTime == null ? null : localPassword.DateTime.getTime());
        password.setPassword(localPassword.Password);
        password.setPasswordCase(localPassword.PasswordCase);
        // Keeps the old id so that the new row matches the old one.
        password.setPasswordId(toLong(localPassword.PasswordId));
        password.setPasswordLength(localPassword.PasswordLength);
        password.setPasswordSpacer(localPassword.PasswordSpacer);
        password.setPasswordSpacerCharacter(localPassword.PasswordSpacerCharacter);
        password.setPasswordSpacerRepeatAfter(localPassword.PasswordSpacerRepeatAfter);
        DataModule.getDatabaseContext().getPasswordDao().insert(password);
    }

    /**
     *
     * Description: Opens the website in a browser.
     *
     */
    public void WebSiteLink()
    {
        // ACTION_VIEW with an http URI is handled by a browser or another app that handles web
        // links.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.vaultapp.example"));
        startActivity(intent);
    }

    /**
     * Puts a space after every character and covers each space with an image of the pixel drawable
     * scaled to spacing times its width. For example, "ab" with spacing 3 becomes "a b ", and each
     * space is drawn three drawable-widths wide. Null text returns null; a negative spacing
     * throws.
     */
    public SpannableStringBuilder getSpacedSpannable(Context context, String text, int spacing)
    {
        if (text == null)
        {
            return null;
        }
        if (spacing < 0)
        {
            throw new RuntimeException("WRONG SPACING " + spacing);
        }

        // Draws the drawable into a bitmap at its intrinsic size so that it can be scaled. The
        // drawable must report an intrinsic width and height above 0.
        final Canvas canvas = new Canvas();
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.pixel_1dp);
        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        final SpannableStringBuilder spannable = new SpannableStringBuilder();
        final char[] chars = text.toCharArray();
        // Only the width is scaled. One bitmap is shared by every span in the result.
        final Bitmap spacingBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * spacing, bitmap.getHeight(), false);

        for (final char c : chars)
        {
            spannable.append(c);
            spannable.append(" ");
            // SPAN_EXCLUSIVE_EXCLUSIVE makes the image cover only the space just appended.
            spannable.setSpan(new ImageSpan(context, spacingBitmap), spannable.length() - 1, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

    /**
     * Finishes this activity and the activities below it in the same task, then ends the process.
     * SuppressLint covers the direct finishAffinity call, which only runs above API 15; older
     * devices use the ActivityCompat version.
     */
    @SuppressLint("NewApi")
    public void ShutdownProcess()
    {
        int deviceAPI = Build.VERSION.SDK_INT;
        if(deviceAPI > Float.parseFloat("15"))
        {
            finishAffinity();
        }
        else
        {
            ActivityCompat.finishAffinity(BaseActivity.this);
        }
        System.exit(10);
    }
}
