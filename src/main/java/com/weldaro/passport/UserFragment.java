/*
 * Runs one screen that adds the app's single user, logs into it, or edits it. Initialize picks the
 * mode from which database files exist and whether a Data instance is open. Menu item 1 shows a
 * spinner and then runs UserAddEdit, which branches on UserAction. Add creates the user and seeds
 * the new database. Login checks the password against the old or new database and counts failures,
 * purging both files at six. Edit saves the auto-lock choice, or rebuilds the database under a new
 * password. A lock pick goes through LockFragment and comes back in the LockId argument, with the
 * typed password held in Transporter.tempUser meanwhile.
 */
package com.weldaro.passport;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.AlertUtil;
import com.common.EnumTypes;
import com.common.Transporter;
import com.weldaro.passport.database.Data;
import com.weldaro.passport.database.DataModule;
import com.weldaro.passport.database.modules.Category;
import com.weldaro.passport.database.modules.CategoryField;
import com.weldaro.passport.database.modules.Field;
import com.weldaro.passport.database.modules.Password;
import com.weldaro.passport.database.modules.Security;
import com.weldaro.passport.database.modules.SecurityGroup;
import com.weldaro.passport.database.modules.User;
import com.weldaro.utility.CircularSpinner;
import com.weldaro.utility.Constants;
import com.weldaro.utility.CryptUtil;
import com.weldaro.utility.DeviceUtil;
import com.weldaro.utility.JsonUtil;
import com.weldaro.utility.KAlert;
import com.weldaro.utility.Keychain;
import com.weldaro.utility.ListUtil;
import com.weldaro.utility.NetworkUtil;
import com.weldaro.utility.SleepUtil;
import com.brirotix.modules.entities.AppSystem;
import com.brirotix.modules.entities.Enums;
import com.brirotix.modules.interfaces.IButtonAction;
import com.galdeno.base.PassportSqliteUtil;
import com.galdeno.datasource.UserDatasource;

import java.util.Date;
import java.util.List;

public class UserFragment extends BaseFragment implements View.OnClickListener {

    public View rootView;
    public ImageView header_icon;
    /**
     * Initialize overwrites this default, UserAddEdit dispatches on it, and setContextMenu shows a
     * "Login" item only for Login.
     */
    public EnumTypes.UserPageActions UserAction = EnumTypes.UserPageActions.Add;
    public RelativeLayout syncCard;
    public EditText Password;
    public ImageView PasswordShow;
    public TextView viewInGooglePlayStore;
    public static int checkers = 0;
    /**
     * Set in onCreateView before Initialize runs, because LoginCounterCheckNew reads the
     * "login_count" entry through it during Initialize.
     */
    public Keychain keychain;
    public String password;
    /**
     * Icon for the menu item built in onCreateOptionsMenu. ResetUI sets the add icon, but
     * Initialize then calls SetupIndividualInterface, which replaces it with the accept icon.
     */
    public Integer UserAddEdit_ResourceId;
    public Integer currentAutoLockSelection;
    public Menu theContextMenu;

    public TextView Notice, Email, aboutLink;
    public LinearLayout ll_password_bottom;

    public LinearLayout LL_Email, LL_AutoLock, ll_lock_bottom, ll_notice,ll_email_bottom;
    public TextView auto_lock_text;

    public Boolean IsPasswordShow = false;

    /**
     * Loaded in onCreateView only when a Data instance is open, which is also the only case in
     * which Initialize chooses Edit. The Edit path compares the typed password to it to decide
     * whether to re-encrypt.
     */
    public User originalUser;

    /**
     * Index into Constants.getAppLockTime(). Add mode uses 4, the no-instance interface uses 5,
     * and stored values above 6 are mapped to 0 before use.
     */
    public int AutoLockSelection = 4;

    /**
     * Cached failed-login count. 0 means "not loaded", so the check methods reload it from the
     * keychain or the old user table whenever it is 0.
     */
    public int counter = 0;
    /**
     * True when an old-format database file exists. This forces Login mode and routes the password
     * check through UserDatasource, followed by the upgrade.
     */
    public boolean doDBUpgrade = false;

    /**
     * Set by getAutoLockResult after returning from LockFragment. When set,
     * SetupIndividualInterface takes the lock from LoadHistoryUser instead of from the open user.
     */
    public boolean hasAutoLock = false;
    public boolean locTimeChanged = false;
    public Context mContext;

    public UserFragment() {
    }

    /**
     * Re-encrypts by copying. It reads every row of six tables through the current context, resets
     * Data and deletes the new database file, reinitializes DataModule with the new password, and
     * writes the rows back. The reads must come first, because the rows are gone once the file is
     * deleted.
     */
    private void ChangeDBPassword(User user) {
        // The new password and lock are set on the user before the copy, so the reinserted user
        // row carries them.
        user.setPassword(Password.getText().toString());
        user.setApplicationLock(AutoLockSelection);

        List<Security> securityList = DataModule.getDatabaseContext().getSecurityDao().queryBuilder().list();
        List<SecurityGroup> securityGroupList = DataModule.getDatabaseContext().getSecurityGroupDao().queryBuilder().list();
        List<Field> fieldList = DataModule.getDatabaseContext().getFieldDao().queryBuilder().list();
        List<CategoryField> categoryFieldList = DataModule.getDatabaseContext().getCategoryFieldDao().queryBuilder().list();
        List<Category> categoryList = DataModule.getDatabaseContext().getCategoryDao().queryBuilder().list();
        List<Password> passwordList = DataModule.getDatabaseContext().getPasswordDao().queryBuilder().list();

        Data.resetInstance();
        Data.setPassword(Password.getText().toString());
        Data.DeleteNewDatabaseFile(BaseActivity.getActivity);

        DataModule.initialize(getContext(), Password.getText().toString());

        Data.getInstance().InsertOrReplaceFields(fieldList);
        Data.getInstance().InsertOrReplaceCategories(categoryList);
        Data.getInstance().InsertOrReplaceCategoryFields(categoryFieldList);
        Data.getInstance().InsertOrReplaceSecurityGroups(securityGroupList);
        Data.getInstance().InsertOrReplaceSecurities(securityList);
        DataModule.getDatabaseContext().getPasswordDao().insertOrReplaceInTx(passwordList);
        Data.getInstance().InsertOrReplaceUser(user);

        // The screen finishes only if logging in under the new password succeeds; otherwise it
        // stays open.
        if (Data.getInstance().login()) {
            new FragmentNavigator().finish();
        }
    }

    /**
     * Removes both the old-format and the new-format database files. The login counters call it on
     * the sixth failure.
     */
    private void DropDataBase() {
        PassportSqliteUtil.DeleteOldDatabaseFile(mContext);
        Data.DeleteNewDatabaseFile(mContext);
    }

    private void Initialize() {
        Notice = ((TextView) rootView.findViewById(R.id.notice));
        rootView.findViewById(R.id.restore_old_db).setVisibility(View.GONE);
        rootView.findViewById(R.id.about_link).setVisibility(View.VISIBLE);
        Notice.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        String appVersion = "Version number: " + appSystem.getAppVersionName() + "\nBuild date: " + Constants.BuildDate(mContext);
        TextView txtVersion = (TextView) rootView.findViewById(R.id.app_version);
        txtVersion.setVisibility(View.VISIBLE);
        txtVersion.setText(appVersion);

        ll_notice = ((LinearLayout) rootView.findViewById(R.id.ll_notice));

        LL_Email = (LinearLayout) rootView.findViewById(R.id.ll_email);

        LL_Email.setOnClickListener(this);

        // Returning false leaves the touch unconsumed, so the row's click listener still fires
        // after setDate.
        LL_Email.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                setDate();
                return false;
            }
        });

        syncCard = ((RelativeLayout) rootView.findViewById(R.id.sync_card));
        syncCard.setVisibility(View.GONE);

        // The spinner is hidden before CircularSpinner is given syncCard and its text view; later
        // showSpinner calls drive both.
        showSpinner(false, "");
        CircularSpinner.getInstance().setViews(syncCard, (TextView) rootView.findViewById(R.id.sync_card_text_1));
        CircularSpinner.getInstance().setTrackColor(R.color.black_font);

        Email = ((TextView) rootView.findViewById(R.id.email));

        aboutLink = ((TextView) rootView.findViewById(R.id.about_link));
        aboutLink.setOnClickListener(this);

        viewInGooglePlayStore = ((TextView) rootView.findViewById(R.id.link_google_store));

        // The Play Store link only gets a click handler when a network connection exists;
        // otherwise it is hidden.
        if (NetworkUtil.IsNetworkConnectionAvailable(BaseActivity.getActivity)) {
            viewInGooglePlayStore.setOnClickListener(this);
        } else {
            viewInGooglePlayStore.setVisibility(View.GONE);
        }

        header_icon = ((ImageView) rootView.findViewById(R.id.header_icon));

        Password = ((EditText) rootView.findViewById(R.id.password));

        // Any delete key clears the whole field rather than one character. Returning false still
        // lets the EditText handle the key.
        Password.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    Password.setText("");
                }

                return false;
            }
        });

        Password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Each edit re-runs allowSubmit, so the submit menu appears or disappears as the
                // password length crosses the 1 to 4 character band.
                allowSubmit();
            }
        });

        PasswordShow = ((ImageView) rootView.findViewById(R.id.password_show));

        PasswordShow.setOnClickListener(this);

        LL_AutoLock = (LinearLayout) rootView.findViewById(R.id.ll_auto_lock);
        LL_AutoLock.setOnClickListener(this);

        auto_lock_text = ((TextView) rootView.findViewById(R.id.auto_lock_text));
        auto_lock_text.setOnClickListener(this);

        ll_lock_bottom = (LinearLayout) rootView.findViewById(R.id.ll_lock_bottom);

        ll_password_bottom = (LinearLayout) rootView.findViewById(R.id.ll_password_bottom);

        ll_email_bottom = (LinearLayout) rootView.findViewById(R.id.ll_email_bottom);

        // ResetUI runs first and SetupIndividualInterface second. The second hides the email row
        // and lock divider and sets the accept icon, so its state is what remains.
        ResetUI();

        SetupIndividualInterface();

        setHasOptionsMenu(true);

        // Mode selection. An old file wins and means Login plus upgrade. A new file with an open
        // instance means Edit, and a new file without one means Login. No new file means Add with
        // lock index 4.
        doDBUpgrade = PassportSqliteUtil.HasOldDatabaseFile();

        if (doDBUpgrade) {
            UserAction = EnumTypes.UserPageActions.Login;
            SetupIndividualInterface();
            AppBar("Passport - Login");
            LL_AutoLock.setVisibility(View.GONE);
        } else if (Data.HasNewDatabaseFile()) {
            if (Data.HasInstance()) {
                UserAction = EnumTypes.UserPageActions.Edit;
                AppBar("Edit User");
            } else {
                UserAction = EnumTypes.UserPageActions.Login;
                AppBar("Passport - Login");
                LL_AutoLock.setVisibility(View.GONE);
            }

            SetupIndividualInterface();
            // Passing true only reads and shows the stored failure count; it does not add one. A
            // stored count already at 6 or more purges immediately.
            LoginCounterCheckNew(true);
        } else if (!Data.HasNewDatabaseFile()) {
            AppBar("Passport - Add User");
            UserAction = EnumTypes.UserPageActions.Add;
            AutoLockSelection = 4;
            auto_lock_text.setText(Constants.getAppLockTime().get(AutoLockSelection).getDescription());
        }

        // A Logout flag clears Data's user. A LockId argument means the screen is returning from
        // LockFragment.
        if (getArguments() != null) {
            Bundle bundleGet = getArguments();
            boolean logout = bundleGet.getBoolean("Logout");

            if (logout) {
                Data.getInstance().resetUser();
            }
            Object LockId = bundleGet.get("LockId");
            if (LockId != null) {
                getAutoLockResult();
                // Restores the password typed before leaving for LockFragment, then clears
                // tempUser so a later visit does not reuse it.
                if (Transporter.tempUser != null && Transporter.tempUser.getPassword() != null && !Transporter.tempUser.getPassword().equals("")) {
                    Password.setText(Transporter.tempUser.getPassword());
                }

                Transporter.tempUser = null;
            }
        }

        allowSubmit();

        if (Data.HasInstance()) {
            ChangeFontSize();
        }
    }

    private String getFirstGoogleAccount() {
        return "";
    }

    /**
     * Acts only in Edit mode and needs Transporter.tempUser to be non-null. A stored lock of 9
     * becomes index 0, and 3 stays 3.
     */
    private void LoadHistoryUser() {
        if (UserAction == EnumTypes.UserPageActions.Edit) {
            int applicationLock = Transporter.tempUser.getApplicationLock();
            int location = applicationLock > 6 ? 0 : applicationLock;
            AutoLockSelection = location;
            auto_lock_text.setText(Constants.getAppLockTime().get(AutoLockSelection).getDescription());
            header_icon.setBackgroundResource(R.drawable.ic_category_ym);
        }
    }

    /**
     * A count of 0 resets the stored value. Any other count is added to it; for example, stored 2
     * plus 1 writes "3".
     */
    private void LoginCountNew(Integer count) {
        if (count == 0) {
            keychain.set("login_count", String.valueOf(count));
        } else {
            keychain.set("login_count", String.valueOf(getLoginCount() + count));
        }
    }

    /**
     * Unlike LoginCountNew, this writes the count passed in as the absolute value, not an
     * increment.
     */
    private void LoginCountOld(Integer count) {
        new UserDatasource(mContext).updateLoginTryCount(count);
    }

    /**
     * Runs only when the new database file exists. With TryCount false, one failure is added to
     * both the cached counter and the keychain, keeping them in step. For example, stored 5 plus
     * this failure gives 6, which drops both files, zeroes the keychain count and opens a fresh
     * UserFragment, which finds no new file and starts in Add. Below 6, a nonzero count shows
     * "Attempt n of 6".
     */
    private void LoginCounterCheckNew(Boolean TryCount) {
        if (Data.HasNewDatabaseFile()) {
            if (counter == 0) {
                counter = getLoginCount();
            }

            if (!TryCount) {
                counter++;
                LoginCountNew(1);
            }

            if (counter >= 6) {
                DropDataBase();
                ll_notice.setVisibility(View.GONE);
                LoginCountNew(0);
                UserAction = EnumTypes.UserPageActions.Add;
                Password.setText("");
                new FragmentNavigator().navigate(new UserFragment());
            } else {
                if (counter > 0) {
                    ll_notice.setVisibility(View.VISIBLE);
                    Notice.setText("Login user failed! Attempt " + counter + " of 6, there after data will be purged.");
                }
                Password.setText("");
            }
        }
    }

    /**
     * Same flow as LoginCounterCheckNew for the old database. The count comes from the old user
     * table and is pre-incremented before being written back. The purge triggers only at exactly
     * 6.
     */
    private void LoginCounterCheckOld(Boolean TryCount) {
        if (counter == 0) {
            counter = new UserDatasource(BaseActivity.getActivity).getTheUser().LoginTryCount;
        }

        if (!TryCount) {
            LoginCountOld(++counter);
        }

        if (counter == 6) {
            DropDataBase();
            ll_notice.setVisibility(View.GONE);
            Password.setText("");
            new FragmentNavigator().navigate(new UserFragment());
        } else {
            if (counter > 0) {
                ll_notice.setVisibility(View.VISIBLE);
                Notice.setText("Login user failed! Attempt " + counter + " of 6, there after data will be purged.");
            }
            Password.setText("");
        }
    }

    private void ResetUI() {
        LL_Email.setVisibility(View.VISIBLE);
        LL_AutoLock.setVisibility(View.VISIBLE);
        Email.setVisibility(View.VISIBLE);

        UserAddEdit_ResourceId = R.drawable.ic_action_add;
    }

    /**
     * Seeds fields, categories, category fields and one password record from JSON constants passed
     * through converterOut. On any exception it empties the three category and field tables and
     * returns false. UserAddEdit then alerts but still navigates to MainFragment.
     */
    private boolean SetupIndividualDataBase() {

        setDate();

        boolean success = false;
        try {
            BaseFragment baseFragment = new BaseFragment();
            List fields = ListUtil.toList(new JsonUtil<>().toObject(new Field[0], baseFragment.converterOut(Constants.getFields())));

            List cats = ListUtil.toList(new JsonUtil<>().toObject(new Category[0], baseFragment.converterOut(Constants.getCategories())));

            List categoryFields = ListUtil.toList(new JsonUtil<>().toObject(new CategoryField[0], baseFragment.converterOut(Constants.getCategoryFields())));

            Password password = new JsonUtil<>().toObject(new Password(), baseFragment.converterOut(Constants.getPASSWORD()));


            Data.getInstance().InsertOrReplaceFields(fields);
            Data.getInstance().InsertOrReplaceCategories(cats);
            Data.getInstance().InsertOrReplaceCategoryFields(categoryFields);

            DataModule.getDatabaseContext().getPasswordDao().insertOrReplace(password);
            setDate();
            success = true;
        } catch (Exception ex) {

            DataModule.getDatabaseContext().getCategoryFieldDao().deleteAll();
            DataModule.getDatabaseContext().getCategoryDao().deleteAll();
            DataModule.getDatabaseContext().getFieldDao().deleteAll();

            setDate();
        }

        setDate();
        return success;
    }

    /**
     * Hides the email row and lock divider. With an open instance, it shows the user's stored lock
     * (above 6 becomes 0). Without one, it uses index 5 and writes the "5 Minutes" text directly
     * instead of reading it from the list.
     */
    private void SetupIndividualInterface() {

        UserAddEdit_ResourceId = R.drawable.ic_action_accept;
        LL_Email.setVisibility(View.GONE);
        ll_email_bottom.setBackgroundResource(0);
        ll_lock_bottom.setVisibility(View.GONE);

        if (hasAutoLock) {
            LoadHistoryUser();
        } else {
            if (Data.HasInstance()) {
                final int applicationLock = Data.getInstance().getUser().getApplicationLock();
                int location = ((applicationLock) <= 6 ? (applicationLock) : 0);
                AutoLockSelection = location;
                auto_lock_text.setText(Constants.getAppLockTime().get(AutoLockSelection).getDescription());
            } else {
                AutoLockSelection = 5;
                auto_lock_text.setText("5 Minutes");
            }
        }
        Password.setHint("New Password");
    }

    /**
     * Parks the typed password and lock index in Transporter.tempUser before LockFragment opens,
     * so Initialize can restore them on return.
     */
    private void StoreTempUser() {
        if (Transporter.tempUser == null) {
            Transporter.tempUser = new User();
        }
        Transporter.tempUser.setPassword(Password.getText().toString());
        Transporter.tempUser.setApplicationLock(AutoLockSelection);
    }

    private void allowSubmit() {

        // The two OR branches differ only in locTimeChanged, so the outcome depends on length
        // alone. For example, "abc" (3 characters) hides the menu, while "" or "abcde" shows it.
        boolean stateChange = ((!locTimeChanged & (Password.getText().toString().length() > 0 & Password.getText().toString().length() < 5)) || (locTimeChanged & (Password.getText().toString().length() > 0 & Password.getText().toString().length() < 5)));

        if (stateChange) {
            setHasOptionsMenu(false);
        } else {
            setHasOptionsMenu(true);
        }
    }

    /**
     * getInt returns 0 when the key is missing, so the get() null check separates a missing LockId
     * from a real index 0.
     */
    private void getAutoLockResult() {
        Bundle bundleGet = getArguments();
        hasAutoLock = true;

        int aLockSelection = bundleGet.getInt("LockId");
        Object LockId = bundleGet.get("LockId");
        if (LockId != null) {
            AutoLockSelection = aLockSelection;
            auto_lock_text.setText(Constants.getAppLockTime().get(AutoLockSelection).getDescription());
        }
    }

    private int getLoginCount() {
        // Only LoginCountNew writes this entry, and it writes String.valueOf of an int, so
        // parseInt gets digits. A missing entry counts as 0.
        return (keychain.contains("login_count")) ? Integer.parseInt(keychain.get("login_count")) : 0;
    }

    private void setContextMenu() {
        // onOptionsItemSelected runs UserAddEdit for id 1 only, so both items take it.
        final int id_EDIT = 1;
        final int id_ADD = 1;

        // The menu is rebuilt from scratch each time, so repeated UXEnable(true) calls do not
        // stack items.
        theContextMenu.clear();

        // The action is offered as allowSubmit offers it: for an empty password, which a failed
        // login leaves, or one of at least 5 characters, the same minimum used by the Edit paths.
        if (Password.getText().toString().length() == 0 || Password.getText().toString().length() > 4) {
            if (UserAction.equals(EnumTypes.UserPageActions.Login)) {
                MenuItem contextEdit = theContextMenu.add(Menu.NONE, id_EDIT, 3, "Login");
                contextEdit.setIcon(R.drawable.ic_action_accept);
                contextEdit.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            } else {
                MenuItem contextSave = theContextMenu.add(Menu.NONE, id_ADD, 3, "Add");
                contextSave.setIcon(R.drawable.ic_action_add);
                contextSave.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
        }
    }

    private void userEdit() {
        if (Data.getInstance().getUser() != null) {
            //Edit
            final User user = Data.getInstance().getUser();
            if (Password.getText().toString().length() > 4) {
                if (!Password.getText().toString().equals(originalUser.getPassword())) {

                    AlertUtil.decisionAlert(mContext, "Update User", "Do you want to change the 'Password', if you continue the database will be re-encrypted with your new 'Password'.", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    ChangeDBPassword(user);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.cancel();
                                    break;
                            }
                        }
                    }, "Ok,Cancel");
                } else {

                    user.setApplicationLock(AutoLockSelection);
                    DataModule.getDatabaseContext().getUserDao().insertOrReplace(user);
                    new FragmentNavigator().finish();
                }
            } else if (Password.getText().toString().length() == 0) {
                user.setApplicationLock(AutoLockSelection);
                DataModule.getDatabaseContext().getUserDao().insertOrReplace(user);
                new FragmentNavigator().finish();
            }
        } else {
            AlertUtil.messageAlert(mContext, "Update User", "No existing user found.");
        }
    }

    public void ChangeFontSize() {
        Password.setTextSize(getTextSize());
    }

    /**
     * false hides the keyboard and about link and clears the menu, so no second submit can start
     * during processing. true rebuilds the menu through setContextMenu. The null checks cover the
     * time before onCreateOptionsMenu has run.
     */
    public void UXEnable(Boolean blnOnOff) {
        if (blnOnOff) {
            rootView.findViewById(R.id.about_link).setVisibility(View.VISIBLE);
            if (theContextMenu != null) {
                setContextMenu();
            }
        } else {
            DeviceUtil.HideKeyboard_OnWindow(mContext, ll_notice);
            rootView.findViewById(R.id.about_link).setVisibility(View.GONE);
            if (theContextMenu != null) {
                theContextMenu.clear();
            }
        }
    }

    /**
     * Called from the SleepUtil callback in onOptionsItemSelected, with the spinner showing and
     * the UI disabled by the first line. Each failure branch must hide the spinner and re-enable
     * the UI itself.
     */
    public void UserAddEdit() {
        UXEnable(false);

        User user;

        //Add
        if (UserAction.equals(EnumTypes.UserPageActions.Add)) {
            // Any existing new-format database is deleted first, so Add always starts from an
            // empty store.
            Data.DeleteNewDatabaseFile(mContext);
            user = new User();
            user.setPassword(Password.getText().toString());
            user.setUserName(getUserName());
            user.setApplicationLock(AutoLockSelection);
            user.setDateTime(new Date().getTime());

            user.setSleutelByteArray(CryptUtil.key().toString());

            //this data is used as the password....
            Data.setPassword(Password.getText().toString());

            // The password is given to Data before this first getInstance call, in the same order
            // ChangeDBPassword uses. An id above 0 counts as a successful insert.
            Long userId = Data.getInstance().InsertOrReplaceUser(user);

            if (userId > 0) {
                Transporter.mAppBarActivityListener.onLogin();
                user.setId(userId);
                // The returned id is copied onto the user before it becomes Data's current user,
                // so later updates target that row.
                Data.getInstance().setUser(user);
                boolean successData = SetupIndividualDataBase();

                if (!successData) {
                    AlertUtil.messageAlert(mContext, "Database Setup", "Setup initial database failed.");
                }

                DeviceUtil.HideKeyboard_OnWindow(mContext, LL_AutoLock);
                new FragmentNavigator().navigate(new MainFragment());
            } else {
                AlertUtil.messageAlert(mContext, "Add User", "Add user failed!");
                showSpinner(false, "");
                UXEnable(true);
            }

            //Login
        } else if (UserAction.equals(EnumTypes.UserPageActions.Login)) {
            // Upgrade path: the password is checked against the old database first, and the new
            // database is built only on success. The upgrade completes asynchronously, and a null
            // or non-positive result is treated as failure.
            if (doDBUpgrade) {
                boolean attempt = new UserDatasource(mContext).login(Password.getText().toString());
                if (attempt) {
                    Password.setHint("Password");
                    Data.setPassword(Password.getText().toString());
                    BaseActivity.UpgradeToNewDB(BaseActivity.getActivity, Password.getText().toString(), new BaseActivity.UpgradeCompleteDelegate() {
                        @Override
                        public void onComplete(Long result) {
                            if (result != null && result > 0) {

                                boolean login = Data.getInstance().login();

                                if (login) {
                                    Transporter.mAppBarActivityListener.onLogin();

                                    DeviceUtil.HideKeyboard_OnWindow(mContext, LL_AutoLock);
                                    new FragmentNavigator().navigate(new MainFragment());

                                } else {
                                    KAlert.showError(BaseActivity.getActivity, getString(R.string.database_upgrade), getString(R.string.database_did_not_upgrade), "fa-times");
                                    showSpinner(false, "");
                                    UXEnable(true);
                                }
                            } else {
                                KAlert.showError(BaseActivity.getActivity, getString(R.string.database_upgrade), getString(R.string.database_did_not_upgrade), "fa-times");
                                showSpinner(false, "");
                                UXEnable(true);
                            }
                        }
                    });
                } else {
                    // This failure is counted in the old user table, not the keychain.
                    LoginCounterCheckOld(false);
                    showSpinner(false, "");
                    UXEnable(true);
                }
            } else {
                // The password is set before the instance is reset, so the next getInstance call
                // inside login uses the typed password. Success zeroes the keychain failure count.
                Data.setPassword(Password.getText().toString());
                Data.resetInstance();

                boolean loginResult = Data.getInstance().login();
                if (loginResult) {
                    Transporter.mAppBarActivityListener.onLogin();
                    DeviceUtil.HideKeyboard_OnWindow(mContext, LL_AutoLock);
                    LoginCountNew(0);
                    new FragmentNavigator().navigate(new MainFragment());
                } else {
                    // A failed login leaves no instance, so the app does not count as logged in.
                    Data.resetInstance();
                    LoginCounterCheckNew(false);
                    showSpinner(false, "");
                    UXEnable(true);
                }
            }

            //Edit
        } else if (UserAction.equals(EnumTypes.UserPageActions.Edit)) {

            final User user2 = Data.getInstance().getUser();
            if (Password.getText().toString().length() > 4) {
                if (!Password.getText().toString().equals(originalUser.getPassword())) {

                    AlertUtil.decisionAlert(mContext, "Update User", "Do you want to change the 'Password', if you continue the database will be re-encrypted with your new 'Password'.", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    ChangeDBPassword(user2);
                                    break;
                                // Cancelling restores the UI. The positive branch leaves that to
                                // ChangeDBPassword, which finishes the screen on success.
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.cancel();
                                    showSpinner(false, "");
                                    UXEnable(true);
                                    break;
                            }
                        }
                    }, "Ok,Cancel");
                } else {
                    user2.setApplicationLock(AutoLockSelection);
                    DataModule.getDatabaseContext().getUserDao().insertOrReplace(user2);
                    new FragmentNavigator().finish();
                }
            } else if (Password.getText().toString().length() == 0) {
                user2.setApplicationLock(AutoLockSelection);
                DataModule.getDatabaseContext().getUserDao().insertOrReplace(user2);
                new FragmentNavigator().finish();
            }
        }
    }

    /**
     * Uses the first non-null value among the IMEI, the trimmed device name and the Android id,
     * falling back to "LIVE".
     */
    public String getUserName() {
        String UserName = "";
        AppSystem appSystem1 = new AppSystem();

        if (appSystem1.getIMEI() != null) {
            UserName = appSystem1.getIMEI();
        } else if (appSystem1.getDeviceName() != null) {
            UserName = appSystem1.getDeviceName().trim();
        } else if (appSystem1.getAndroidId() != null) {
            UserName = appSystem1.getAndroidId();
        } else {
            UserName = "LIVE";
        }

        return UserName;
    }

    public void onBackPressed() {
        setDate();
        FragmentNavigator fragmentNavigator = new FragmentNavigator();
        fragmentNavigator.finish();
    }

    @Override
    public void onClick(View v) {
        setDate();
        FragmentNavigator fragmentNavigator = new FragmentNavigator();
        switch (v.getId()) {
            case R.id.link_google_store:
                WebViewFragment webViewFragment = new WebViewFragment();
                fragmentNavigator.navigate(webViewFragment);
                break;
            // Outside Login mode, the password and lock are stashed first, and the current index
            // goes to LockFragment as LockId. The chosen index comes back through that same key.
            case R.id.auto_lock_text:
            case R.id.ll_auto_lock:
                if (UserAction != EnumTypes.UserPageActions.Login) {
                    StoreTempUser();
                }

                LockFragment lockFragment = new LockFragment();

                Bundle bundleAutoLock = new Bundle();
                bundleAutoLock.putInt("LockId", AutoLockSelection);

                lockFragment.setArguments(bundleAutoLock);

                fragmentNavigator.navigate(lockFragment);
                break;
            case R.id.password_show:
                // Toggles between plain and password input types. The selection is set to the text
                // length after each change, which keeps the cursor at the end.
                if (!IsPasswordShow) {
                    PasswordShow.setImageResource(R.drawable.icon_eye_unselected);
                    Password.setInputType(InputType.TYPE_CLASS_TEXT);
                    Password.setSelection(Password.getText().length());
                    IsPasswordShow = true;
                } else {
                    PasswordShow.setImageResource(R.drawable.icon_eye_unselected2);
                    Password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    Password.setSelection(Password.getText().length());
                    IsPasswordShow = false;
                }
                break;
            case R.id.about_link:
                AboutFragment aboutFragmentNav = new AboutFragment();
                fragmentNavigator.navigate(aboutFragmentNav);
                break;
            case R.id.back_button:
                fragmentNavigator.finish();
                break;
        }
        setDate();
        super.onClick(v);
    }

    /**
     * The menu is kept in theContextMenu for UXEnable and setContextMenu. Item id 1 is the one
     * onOptionsItemSelected acts on.
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        theContextMenu = menu;
        MenuItem contextSave = menu.add(Menu.NONE, 1, 2, "AddEdit");
        contextSave.setIcon(UserAddEdit_ResourceId);
        contextSave.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Transporter.CurrentPage = Enums.UXName.UserFragment;

        rootView = inflater.inflate(R.layout.user_add_edit, container, false);

        // Taken from container, so this method needs a non-null container.
        mContext = container.getContext();
        keychain = Keychain.getInstance(BaseActivity.getActivity);

        if (Data.HasInstance()) {
            // Takes the first row of the user table as the user to compare against in Edit mode.
            originalUser = DataModule.getDatabaseContext().getUserDao().queryBuilder().list().get(0);
        }

        Initialize();

        this.onKeyBoardHide();

        // Registers a key hook that reapplies the password font size through ChangeFontSize.
        Transporter.mIButtonAction = new IButtonAction() {
            @Override
            public void OnKeyDown() {
                ChangeFontSize();
            }
        };

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        // For item 1: hide the keyboard, show the spinner unless the activity is finishing, then
        // run UserAddEdit through SleepUtil after 100 ms rather than inline.
        if (id == 1) {

            DeviceUtil.HideKeyboard_OnWindow(mContext, ll_notice);

            if (!BaseActivity.getActivity.isFinishing()) {
                showSpinner(true, "Processing...");
            }

            new SleepUtil(BaseActivity.getActivity, 100, result -> UserAddEdit());
        }

        setHasOptionsMenu(true);
        return super.onOptionsItemSelected(menuItem);
    }

    public void onResume() {
        super.onResume();
        toast(UserFragment.class.getSimpleName());
    }

    /**
     * Shows or hides both the CircularSpinner and its syncCard container together, so they stay in
     * step.
     */
    public void showSpinner(Boolean spin, String message) {
        if (spin) {
            CircularSpinner.getInstance().show(BaseActivity.getActivity, message, true, CircularSpinner.SpinType.INDETERMINATE, false, null);
            syncCard.setVisibility(View.VISIBLE);
        } else {
            CircularSpinner.getInstance().hide();
            syncCard.setVisibility(View.GONE);
        }
    }
}
