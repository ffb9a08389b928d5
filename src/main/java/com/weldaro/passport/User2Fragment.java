/*
 * Provides the screen for changing the signed-in user's password and auto-lock period.
 * onCreateView reads the first stored user into originalUser and calls Initialize, which wires the
 * views and lets SetupIndividualInterface pick the lock selection from the stored user or from
 * earlier lock-picker state. Before opening LockFragment, the typed password and selection are
 * kept in the shared Transporter.tempUser; a later "LockId" argument restores them. The accept
 * menu item calls userAddEdit. For an unchanged or empty password it saves only the lock period;
 * for a new password it rebuilds the database under it through ChangeDBPassword.
 */
package com.weldaro.passport;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.common.AlertUtil;
import com.common.EnumTypes;
import com.common.Transporter;
import com.weldaro.passport.database.Data;
import com.weldaro.passport.database.DataModule;
import com.weldaro.passport.database.modules.Category;
import com.weldaro.passport.database.modules.CategoryField;
import com.weldaro.passport.database.modules.Field;
import com.weldaro.passport.database.modules.Security;
import com.weldaro.passport.database.modules.SecurityGroup;
import com.weldaro.passport.database.modules.User;
import com.weldaro.utility.CircularSpinner;
import com.weldaro.utility.Constants;
import com.weldaro.utility.SleepUtil;
import com.brirotix.modules.entities.ApplictionLockTime;
import com.brirotix.modules.entities.Enums;
import com.brirotix.modules.interfaces.IButtonAction;

import java.util.List;

public class User2Fragment extends BaseFragment
        implements View.OnClickListener {

    public static int checkers;
    public Context mContext;
    public TextView aboutLink;
    /**
     * Checked by LoadHistoryUser (Edit branch) and by onClick, which skips stashing the temp user
     * in Login mode.
     */
    public EnumTypes.UserPageActions UserAction = EnumTypes.UserPageActions.Add;
    public TextView Email, auto_lock_text;
    public EditText Password;
    public ImageView PasswordShow, header_icon;
    public Boolean IsPasswordShow = false;
    public LinearLayout ll_email_bottom, LL_AutoLock, LL_Email, ll_lock_bottom, ll_password_bottom;
    public View rootView;
    /**
     * Index into Constants.getAppLockTime(); loaders turn stored values above 6 into 0 before
     * indexing.
     */
    public int AutoLockSelection = 4;
    /**
     * hasAutoLock is set by getAutoLockResult; if it is already true when SetupIndividualInterface
     * runs, the selection comes from LoadHistoryUser instead of the stored user.
     */
    public boolean hasAutoLock = false, locTimeChanged = false;
    /**
     * Baseline for userAddEdit, which re-encrypts only when the typed password differs from this
     * user's password.
     */
    public User originalUser;
    public String password;
    public Integer currentAutoLockSelection;
    public Integer UserAddEdit_ResourceId;
    public RelativeLayout syncCard;
    public PinLockView pinView;

    /**
     * Copies every row of the five entity tables into memory before Data.resetInstance and
     * DataModule.initialize re-open the store under the new password, then writes the copies back.
     * Reading after the reset would not gather the existing rows.
     */
    private void ChangeDBPassword(User user) {

        user.setPassword(Password.getText().toString());
        user.setApplicationLock(AutoLockSelection);


        List<Security> securities = DataModule.getDatabaseContext().getSecurityDao().queryBuilder().list();
        List<SecurityGroup> securityGroups = DataModule.getDatabaseContext().getSecurityGroupDao().queryBuilder().list();
        List<Field> fields = DataModule.getDatabaseContext().getFieldDao().queryBuilder().list();
        List<CategoryField> categoryFields = DataModule.getDatabaseContext().getCategoryFieldDao().queryBuilder().list();
        List<Category> categories = DataModule.getDatabaseContext().getCategoryDao().queryBuilder().list();


        Data.resetInstance();
        Data.setPassword(Password.getText().toString());
        Data.DeleteNewDatabaseFile(BaseActivity.getActivity);
        DataModule.initialize(getContext(), Password.getText().toString());

        // Restores fields and categories first, then their category-field links, then groups
        // before securities, with the updated user last.
        Data.getInstance().InsertOrReplaceFields(fields);
        Data.getInstance().InsertOrReplaceCategories(categories);
        Data.getInstance().InsertOrReplaceCategoryFields(categoryFields);
        Data.getInstance().InsertOrReplaceSecurityGroups(securityGroups);
        Data.getInstance().InsertOrReplaceSecurities(securities);
        Data.getInstance().InsertOrReplaceUser(user);
        // The screen closes only if login succeeds with the new password; otherwise it stays open.
        if (Data.getInstance().login()) {
            FragmentNavigator nav = new FragmentNavigator();
            nav.finish();
        }
    }

    private void Initialize() {

        TextView appVersion = (TextView) rootView.findViewById(R.id.app_version);
        appVersion.setVisibility(View.GONE);
        rootView.findViewById(R.id.restore_old_db).setVisibility(View.GONE);
        rootView.findViewById(R.id.about_link).setVisibility(View.GONE);
        rootView.findViewById(R.id.app_version).setVisibility(View.GONE);
        LL_Email = (LinearLayout) rootView.findViewById(R.id.ll_email);
        LL_Email.setOnClickListener(this);
        // Returning false leaves the touch unconsumed, so the row's click listener still fires
        // after setDate.
        LL_Email.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setDate();
                return false;
            }
        });
        syncCard = (RelativeLayout) rootView.findViewById(R.id.sync_card);
        syncCard.setVisibility(View.GONE);
        showSpinner(false, "");

        CircularSpinner.getInstance().setViews(syncCard, (TextView) rootView.findViewById(R.id.sync_card_text_1));
        CircularSpinner.getInstance().setTrackColor(R.color.black_font);



        Email = (TextView) rootView.findViewById(R.id.email);

        aboutLink = (TextView) rootView.findViewById(R.id.about_link);
        aboutLink.setOnClickListener(this);

        header_icon = (ImageView) rootView.findViewById(R.id.header_icon);

        Password = (EditText) rootView.findViewById(R.id.password);
        // Any delete key press clears the whole password rather than one character; returning
        // false still lets the field handle the key.
        Password.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    Password.setText("");
                }
                return false;
            }
        });

        Password.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Re-evaluates on every edit whether the accept item may be shown.
                allowSubmit();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        PasswordShow = (ImageView) rootView.findViewById(R.id.password_show);
        PasswordShow.setOnClickListener(this);

        LL_AutoLock = (LinearLayout) rootView.findViewById(R.id.ll_auto_lock);
        LL_AutoLock.setOnClickListener(this);

        auto_lock_text = (TextView) rootView.findViewById(R.id.auto_lock_text);
        auto_lock_text.setOnClickListener(this);

        ll_lock_bottom = (LinearLayout) rootView.findViewById(R.id.ll_lock_bottom);
        ll_password_bottom = (LinearLayout) rootView.findViewById(R.id.ll_password_bottom);
        ll_email_bottom = (LinearLayout) rootView.findViewById(R.id.ll_email_bottom);

        // SetupIndividualInterface runs after ResetUI and overrides it: the net result is the
        // accept icon with the email row hidden.
        ResetUI();
        SetupIndividualInterface();

        setHasOptionsMenu(true);

        if (getArguments() != null) {

            Bundle bundle = getArguments();
            // A "Logout" flag clears the user held by Data.
            if (bundle.getBoolean("Logout")) {
                Data.getInstance().resetUser();

            }
            if (bundle.get("LockId") != null) {
                getAutoLockResult();

                // Restores only a non-empty stashed password, then clears tempUser so a later
                // visit does not reuse it.
                if (Transporter.tempUser != null) {
                    if (Transporter.tempUser.getPassword() != null && !Transporter.tempUser.getPassword().equals(""))
                        Password.setText(Transporter.tempUser.getPassword());
                }
                Transporter.tempUser = null;
            }


        }

        // Runs after any restored password is set, so the menu state matches the restored text.
        allowSubmit();
        ChangeFontSize();
    }

    private void LoadHistoryUser() {

        if (UserAction == EnumTypes.UserPageActions.Edit) {
            // Stored values above 6 fall back to 0 before the list lookup; for example a stored 9
            // shows entry 0's description.
            AutoLockSelection = Transporter.tempUser.getApplicationLock() > 6 ? 0 : Transporter.tempUser.getApplicationLock();

            auto_lock_text.setText(Constants.getAppLockTime().get(AutoLockSelection).getDescription());

            // Only in Edit mode is the header icon swapped.
            header_icon.setBackgroundResource(R.drawable.ic_category_ym);
        }

    }

    private void ResetUI() {

        LL_Email.setVisibility(View.VISIBLE);
        LL_AutoLock.setVisibility(View.VISIBLE);
        Email.setVisibility(View.VISIBLE);
        UserAddEdit_ResourceId = R.drawable.ic_action_add;

    }

    private String getFirstGoogleAccount() {
        return "";
    }

    private void SetupIndividualInterface() {
        UserAddEdit_ResourceId = R.drawable.ic_action_accept;

        LL_Email.setVisibility(View.GONE);
        LL_AutoLock.setVisibility(View.VISIBLE);
        ll_email_bottom.setBackgroundResource(0);
        ll_lock_bottom.setVisibility(View.GONE);

        if (hasAutoLock)
            LoadHistoryUser();
        else {
            // Needs a user already loaded in Data; applies the same above-6-to-0 fallback as
            // LoadHistoryUser.
            AutoLockSelection = Data.getInstance().getUser().getApplicationLock() > 6 ? 0 : Data.getInstance().getUser().getApplicationLock();
            auto_lock_text.setText(Constants.getAppLockTime().get(AutoLockSelection).getDescription());
        }
        Password.setHint("New Password");
    }

    /**
     * Runs just before navigating to LockFragment, creating the shared temp user if absent, so
     * Initialize can put the password back when a "LockId" argument arrives.
     */
    private void StoreTempUser() {
        if (Transporter.tempUser == null)
            Transporter.tempUser = new User();
        Transporter.tempUser.setPassword(Password.getText().toString());
        Transporter.tempUser.setApplicationLock(AutoLockSelection);
    }

    /**
     * The accept item is hidden exactly when the password has 1 to 4 characters, whatever
     * locTimeChanged holds. For example, "abc" hides it, while "" or "abcde" shows it. The app bar
     * title is reset on every call.
     */
    private void allowSubmit() {
        boolean disable;

        // a password of 1 to 4 characters can't be submitted
        disable = !locTimeChanged & (Password.getText().toString().length() > 0 & Password.getText().toString().length() < 5) || locTimeChanged & (Password.getText().toString().length() > 0 & Password.getText().toString().length() < 5);

        if (!disable) {
            setHasOptionsMenu(true);
        } else {
            setHasOptionsMenu(false);
        }
        AppBar("Edit User");


    }

    private void getAutoLockResult() {
        // hasAutoLock is set even before the key is checked; getInt's value is used only when
        // "LockId" is present.
        Bundle bundle = getArguments();
        hasAutoLock = true;
        int LockId = bundle.getInt("LockId");
        if (bundle.get("LockId") != null) {
            AutoLockSelection = LockId;
            auto_lock_text.setText(Constants.getAppLockTime().get(AutoLockSelection).getDescription());

        }
    }

    /**
     * Handles four cases. A password over 4 characters that differs from originalUser asks for
     * confirmation and then re-encrypts. The same password, or an empty one, saves only the lock
     * period and closes. Lengths 1 to 4 do nothing, since the accept item is hidden for them. With
     * no user in Data, a message is shown.
     */
    private void userAddEdit() {


        if (Data.getInstance().getUser() != null) {
            final User user = Data.getInstance().getUser();


            if (Password.getText().toString().length() > 4 ) {

                if (!Password.getText().toString().equals(originalUser.getPassword())) {
                    AlertUtil.decisionAlert(mContext, "Update User", "Do you want to change the 'Password', if you continue the database will be re-encrypted with your new 'Password'.",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // Only the positive button re-encrypts; cancelling
                                            // leaves the database and screen unchanged.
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

    /**
     * Called at start-up and on every key down through Transporter.mIButtonAction, so the size
     * follows getTextSize.
     */
    public void ChangeFontSize() {
        Password.setTextSize(getTextSize());
    }

    /**
     * Each completed PIN is tried as the database key after a 100 ms SleepUtil delay. On failure
     * the user sees a message, the PIN entry resets and the processing indicator hides; success
     * needs no action here.
     */
    public void initView() {
        pinView = (PinLockView) rootView.findViewById(R.id.pin_lock_view);
        IndicatorDots mIndicatorDots = (IndicatorDots) rootView.findViewById(R.id.indicator_dots);
        mIndicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FILL_WITH_ANIMATION);
        pinView.attachIndicatorDots(mIndicatorDots);
        pinView.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(final String pin) {

                new SleepUtil(Transporter.getActivity, 100, new SleepUtil.SleepUtilDelegate() {
                    @Override
                    public void onComplete(boolean isComplete) {
                        boolean passTest = DataModule.initialize(Transporter.getActivity, pin);
                        if (!passTest) {

                            Message(getString(R.string.invalid_pin),getString(R.string.invalid_pin_message));
                            pinView.resetPinLockView();
                            rootView.findViewById(R.id.cp_processing).setVisibility(View.INVISIBLE);
                        }

                    }
                });


            }

            @Override
            public void onEmpty() {


            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {

            }

        });
        pinView.setTextColor(ContextCompat.getColor(Transporter.getActivity, R.color.kashing_crayon_orange));


    }

    @Override
    public void onBackPressed() {
        // setDate runs before the screen closes, as in the click handler.
        setDate();
        new FragmentNavigator().finish();
    }

    @Override
    public void onClick(View v) {
        Fragment fragment;
        setDate();

        switch (v.getId()) {

            case R.id.about_link:
                AboutFragment fragment2 = new AboutFragment();
                new FragmentNavigator().navigate(fragment2);
                break;



            case R.id.auto_lock_text:
            case R.id.ll_auto_lock:

                // Stashes the typed values so they survive the trip to LockFragment; the current
                // selection goes along so the picker starts from it.
                if (UserAction != EnumTypes.UserPageActions.Login)
                    StoreTempUser();
                fragment = new LockFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("LockId", AutoLockSelection);
                fragment.setArguments(bundle);
                new FragmentNavigator().navigate(fragment);


                break;


            case R.id.back_button:
                new FragmentNavigator().finish();
                break;



            case R.id.password_show:
                // Toggles between plain and masked text, moving the cursor back to the end after
                // each input-type change.
                if (!IsPasswordShow) {

                    PasswordShow.setImageResource(R.drawable.icon_eye_unselected);
                    Password.setInputType(InputType.TYPE_CLASS_TEXT);
                    Password.setSelection(Password.getText().length());
                    IsPasswordShow = true;

                } else {
                    PasswordShow.setImageResource(R.drawable.icon_eye_unselected2);
                    Password.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Password.setSelection(Password.getText().length());
                    IsPasswordShow = false;

                }
                break;
        }

        setDate();
        super.onClick(v);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Menu.FIRST is the id onOptionsItemSelected matches; the icon comes from
        // UserAddEdit_ResourceId, which SetupIndividualInterface sets.
        MenuItem addEdit = menu.add(Menu.NONE, Menu.FIRST, 2, "AddEdit");
        addEdit.setIcon(UserAddEdit_ResourceId);
        addEdit.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Transporter.CurrentPage = Enums.UXName.UserFragment;
        rootView = inflater.inflate(R.layout.user_add_edit2, container, false);
        mContext = container.getContext();

//        database table call
        originalUser = DataModule.getDatabaseContext().getUserDao().queryBuilder().list().get(0);
        // Runs after originalUser is read from the first user row, since userAddEdit compares
        // against it; an empty user table makes that get(0) throw.
        Initialize();

        onKeyBoardHide();
        // Replaces any earlier callback on the shared Transporter, so key downs resize this
        // screen's password text.
        Transporter.mIButtonAction = new IButtonAction() {
            @Override
            public void OnKeyDown() {
                ChangeFontSize();
            }
        };
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {

            case Menu.FIRST:
                userAddEdit();
                break;

        }

        // Re-enables the options menu after any item selection.
        setHasOptionsMenu(true);
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        toast(User2Fragment.class.getSimpleName());
    }


    /**
     * CircularSpinner and syncCard are shown or hidden together, so the card matches the spinner
     * state.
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
