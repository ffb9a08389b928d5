/*
 * Hosts the app's screens as fragments inside one activity, with a navigation drawer that only
 * works once Data has an instance. Each resume rebuilds the action bar, a Handler-backed listener
 * and the drawer menu. With data it then shows drawer row 0 and starts AutoLock; without data it
 * navigates to StartFragment. Fragments report back through Transporter.mAppBarActivityListener,
 * whose callbacks post numbered messages to appBarMessage, so title changes, logout, drawer
 * closing, keyboard hiding and a repeat resume all run on the main thread. Drawer rows are turned
 * into screen numbers through MenuItemMapper before displayView picks the fragment to show.
 */
package com.weldaro.passport;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.AlertUtil;
import com.common.EnumTypes;
import com.common.Transporter;
import com.weldaro.passport.adapter.NavDrawerListAdapter;
import com.weldaro.passport.database.Data;
import com.weldaro.passport.database.DataModule;
import com.weldaro.passport.database.modules.Category;
import com.weldaro.passport.database.modules.Field;
import com.weldaro.passport.database.modules.OrderBy;
import com.weldaro.passport.database.modules.SecurityGroup;
import com.weldaro.utility.AppBarListener;
import com.weldaro.utility.DeviceUtil;
import com.weldaro.utility.MyMessage;
import com.weldaro.utility.StringUtil;
import com.brirotix.modules.entities.Action;
import com.brirotix.modules.entities.AppBarStructure;
import com.brirotix.modules.entities.Enums;
import com.brirotix.modules.entities.NavDrawerItem;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.IoniconsModule;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

import java.util.ArrayList;
import java.util.List;

public class FragmentHolderActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Starts true so the first onPrepareOptionsMenu call skips rebuilding the drawer; every later
     * call rebuilds it.
     */
    public Boolean InitialLoading = true;
    public DrawerLayout mDrawerLayout;
    public CharSequence mTitle;
    public ActionBarDrawerToggle mDrawerToggle;
    public NavDrawerListAdapter adapter;
    public CharSequence mDrawerTitle;
    public String[] navMenuTitles;
    /**
     * Static, so it is shared by all instances; CustomActionBar sets it, and UpdateActionBar reads
     * it without checking for null.
     */
    public static ActionBar actionBar;
    /**
     * Created in InitializeActionBarChangeListener; msg.arg1 picks one of five actions and msg.obj
     * carries that action's payload.
     */
    public Handler appBarMessage;
    public ListView mDrawerList;
    public ArrayList<NavDrawerItem> navDrawerItems;
    public Context mContext;
    public LinearLayout icon_background;
    public TextView action_bar_text;
    public ImageView action_bar_back;
    public ImageView action_bar_action_right;
    public ImageView action_bar_action_far_right;
    public ImageView action_bar_icon;

    /**
     * Kept in step with navDrawerItems: entry i holds drawer row i and the navMenuTitles index
     * that displayView switches on. The mapping is needed because optional rows shift the rows
     * below them.
     */
    public List<MenuItemMapper> menuItemMappers;
    /**
     * Last structure received through message code 1; InitializeMenu applies it again when the
     * drawer is rebuilt with data.
     */
    public AppBarStructure appBarStructure;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These shared static references are set before super.onCreate; FragmentNavigator reads
        // BaseActivity.getActivity and Transporter.fragmentManager when it commits transactions.
        getActivity = this;
        Transporter.getActivity = this;
        Data.setContext(getApplicationContext());
        Iconify.with(new FontAwesomeModule()).with(new IoniconsModule());
        Transporter.CurrentPage = Enums.UXName.StartActivity;
        Transporter.fragmentManager = getSupportFragmentManager();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        checkPermissions();
        mContext = this;
        // Both titles start as the activity title; the drawer toggle's callbacks switch the action
        // bar between them.
        mTitle = mDrawerTitle = getTitle();
    }

    @Override
    public void onResume() {
        super.onResume();

        BaseFragment.toast(FragmentHolderActivity.class.getSimpleName());

        // Order matters: CustomActionBar sets the static actionBar,
        // InitializeActionBarChangeListener creates appBarMessage, and InitializeMenu looks up
        // mDrawerLayout, which the lock-mode calls below dereference.
        CustomActionBar();
        InitializeActionBarChangeListener();
        InitializeMenu();

        // Locked closed until data exists, so the drawer cannot be swiped open before login.
        if(!Data.HasInstance()){
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }



        if(Data.HasInstance()){
            // Row 0 always maps to order 0, which is MainFragment.
            displayView(0);
            AutoLock();
        }else{

            // StartFragment is shown right away; after 1.5 s it routes on to UserFragment when a
            // new or old database file exists, otherwise to DisclaimerFragment.
            new BaseActivity.FragmentNavigator().navigate(new StartFragment());
        }

    }

    /**
     * Sets up the support action bar: custom views and the title are enabled, the hamburger
     * drawable is the up indicator, and the action_bar colour is the background. The "Hello" title
     * is overwritten whenever UpdateActionBar runs.
     */
    private void CustomActionBar() {

        actionBar = getSupportActionBar();

        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle("Hello");
        actionBar.setIcon(R.drawable.icon);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeAsUpIndicator(null);
        actionBar.setDisplayShowCustomEnabled(true);

        actionBar.setHomeAsUpIndicator(R.drawable.ic_hamburger);

        actionBar.setDisplayHomeAsUpEnabled(true);

        int colorActionBar = getResources().getColor(R.color.action_bar);
        ColorDrawable colorDrawable = new ColorDrawable(colorActionBar);
        actionBar.setBackgroundDrawable(colorDrawable);
    }

    /**
     * Rebuilds the drawer on each call. Without data it only installs a toggle with its indicator
     * switched off. With data it refills navDrawerItems and menuItemMappers together, attaches a
     * fresh adapter and click listener, and registers the new toggle as the drawer listener. It
     * runs from onResume and from each onPrepareOptionsMenu call after the first.
     */
    private void InitializeMenu() {
        navMenuTitles = getResources().getStringArray(
                R.array.nav_drawer_items);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
        navDrawerItems = new ArrayList<NavDrawerItem>();
        // Any drag event over the drawer layout closes the drawer, with gravity 0, and is reported
        // as not handled.
        mDrawerLayout.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                mDrawerLayout.closeDrawer(0);
                return false;
            }
        });
        if(!Data.HasInstance()){
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            InitActionBar();
            mDrawerToggle.setDrawerIndicatorEnabled(false);
        }else{

            // An activity created while logged in has no toggle yet; InitActionBar below makes it.
            if(mDrawerToggle != null) mDrawerToggle.setDrawerIndicatorEnabled(false);

            if(appBarStructure!=null){
                UpdateActionBar(appBarStructure);
            }

            List<Category> categories = Data.getInstance().getCategories(OrderBy.AlphabetASC);
            List<SecurityGroup> favorites = Data.getInstance().getSecurityGroups(true);
            List<SecurityGroup> securityGroups = Data.getInstance().getSecurityGroups(false);
            // The groups badge counts every security group, but the row appears only when the
            // non-favourite list is non-null.
            Integer totalGroups = Data.getInstance().getSecurityGroups().size();
            Integer totalFavorites = favorites != null ? favorites.size() : 0;
            List<Field> fields = Data.getInstance().getFields(OrderBy.AlphabetASC);

            // Both lists are cleared and rebuilt together so that positions stay aligned on every
            // rebuild.
            navDrawerItems.clear();
            menuItemMappers = null;
            menuItemMappers = new ArrayList<>();

            navDrawerItems
                    .add(new NavDrawerItem(navMenuTitles[0], R.drawable.app_icon));
            // The id is the drawer row, which equals menuItemMappers.size() before the add, and
            // the order is the navMenuTitles index. For example, when favorites is null the groups
            // row gets id 2 and order 3, so tapping row 2 opens the full groups view instead of
            // favourites.
            menuItemMappers.add(new MenuItemMapper(0, 0));

            navDrawerItems.add(new NavDrawerItem(navMenuTitles[1], R.drawable.home_edit_categories));
            menuItemMappers.add(new MenuItemMapper(1,1));

            if(favorites !=null){
                navDrawerItems.add(new NavDrawerItem(navMenuTitles[2], R.drawable.home_favorites, true, totalFavorites.toString()));
                menuItemMappers.add(new MenuItemMapper(menuItemMappers.size(),2));
            }

            if(securityGroups !=null){
                navDrawerItems.add(new NavDrawerItem(navMenuTitles[3], R.drawable.home_categories, true, totalGroups.toString()));
                menuItemMappers.add(new MenuItemMapper(menuItemMappers.size(),3));
            }

            navDrawerItems.add(new NavDrawerItem(navMenuTitles[4], R.drawable.ic_category_ym));
            menuItemMappers.add(new MenuItemMapper(menuItemMappers.size(),4));

            navDrawerItems.add(new NavDrawerItem(navMenuTitles[5], R.drawable.ic_fields, true, Integer.toString(fields != null ? fields.size() : 0)));
            menuItemMappers.add(new MenuItemMapper(menuItemMappers.size(),5));

            if(categories != null) {
                navDrawerItems.add(new NavDrawerItem(navMenuTitles[6], R.drawable.ic_category_computer_logins, true, Integer.toString(categories.size())));
                menuItemMappers.add(new MenuItemMapper(menuItemMappers.size(),6));
            }

            navDrawerItems.add(new NavDrawerItem(navMenuTitles[7], R.drawable.app_icon_notification));
            menuItemMappers.add(new MenuItemMapper(menuItemMappers.size(),7));

            navDrawerItems.add(new NavDrawerItem(navMenuTitles[8], R.drawable.ic_menu_about));
            menuItemMappers.add(new MenuItemMapper(menuItemMappers.size(),8));

            // Title index 11 is added before index 9, which keeps the lock row at the bottom of
            // the drawer.
            navDrawerItems.add(new NavDrawerItem(navMenuTitles[11], R.drawable.abc_ic_menu_moreoverflow_mtrl_alpha));
            menuItemMappers.add(new MenuItemMapper(menuItemMappers.size(),11));

            navDrawerItems.add(new NavDrawerItem(navMenuTitles[9], R.drawable.home_lock));
            menuItemMappers.add(new MenuItemMapper(menuItemMappers.size(),9));

            mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
            adapter = new NavDrawerListAdapter(getApplicationContext(),
                    navDrawerItems);
            mDrawerList.setAdapter(adapter);

            // The indicator is enabled only after InitActionBar has replaced the toggle and the
            // new one is registered as the drawer listener.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            InitActionBar();
            mDrawerLayout.setDrawerListener(mDrawerToggle);
            mDrawerToggle.setDrawerIndicatorEnabled(true);
        }
    }

    private void CloseNavigationDrawer() {
        mDrawerLayout.closeDrawer(mDrawerList);
    }

    private void InitializeActionBarChangeListener() {

        // A Handler made with no arguments binds to the looper of the thread that creates it, here
        // the main thread in onResume, so every listener callback is applied there.
        appBarMessage = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                // The codes are: 1 applies an AppBarStructure from obj, 2 logs out with obj as the
                // confirm flag, 3 closes the drawer, 4 hides the keyboard, and 5 reruns onResume.
                final int action = msg.arg1;
                if(action==1){
                    appBarStructure = (AppBarStructure)msg.obj;
                    UpdateActionBar(appBarStructure);
                }else if(action==2){

                    Boolean LogOut = (Boolean)msg.obj;
                    logout(LogOut);

                }else if(action==3){
                    CloseNavigationDrawer();
                }else if(action==4){
                    HideKeyBoard();
                }else if(action==5){
                    // Rerunning the resume path unlocks and rebuilds the drawer and shows row 0
                    // once Data has an instance.
                    onResume();
                }

            }
        };

        // Replaced on every resume. onError, onClick, onStart and onStop do nothing; the other
        // callbacks only post a message code and never touch views directly.
        Transporter.mAppBarActivityListener = new AppBarListener() {

            @Override
            public void onError(String message) {
            }

            @Override
            public void onClick(View view) {
            }

            @Override
            public void onStart(String message) {
            }

            @Override
            public void onStop(String message) {
            }

            @Override
            public void onChange(AppBarStructure structure) {
                BaseActivity.setDate();
                // Code 1 matches the handler branch that casts obj to AppBarStructure.
                appBarMessage.sendMessage(new MyMessage().setMessage(1, 0, structure));
            }

            @Override
            public void onLogOut(Boolean confirm) {
                appBarMessage.sendMessage(new MyMessage().setMessage(2, 0, confirm));
            }

            @Override
            public void onCloseDrawer() {
                appBarMessage.sendMessage(new MyMessage().setMessage(3, 0, null));
            }

            @Override
            public void onLogin() {
                appBarMessage.sendMessage(new MyMessage().setMessage(5, 0, null));
            }

            @Override
            public void onKeyboardHide() {
                appBarMessage.sendMessage(new MyMessage().setMessage(4, 0, null));
            }
        };

    }

    /**
     * Creates mDrawerToggle. Its open and close callbacks switch the action bar title between
     * mDrawerTitle and mTitle, resync the indicator and invalidate the options menu.
     */
    private void InitActionBar() {

        if(!Data.HasInstance()){

            mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                    R.drawable.ic_drawer, 0, 0) {

                @Override
                public boolean onOptionsItemSelected(MenuItem item) {

                    if (item != null && item.getItemId() == android.R.id.home) {
                        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                            mDrawerLayout.closeDrawer(Gravity.RIGHT);
                        }
                        else {
                            mDrawerLayout.openDrawer(Gravity.RIGHT);
                        }
                    }
                    return false;
                }
            };

        }

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.drawable.ic_drawer, R.string.app_name,
                R.string.app_name) {

            @Override
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mTitle);
                mDrawerToggle.syncState();
                // invalidateOptionsMenu leads to onPrepareOptionsMenu, which rebuilds the drawer
                // menu once InitialLoading is false, so closing the drawer refreshes the badge
                // counts.
                invalidateOptionsMenu();

            }

            @Override
            public void onDrawerOpened(View drawerView) {

                getSupportActionBar().setTitle(mDrawerTitle);
                mDrawerToggle.syncState();
                invalidateOptionsMenu();
            }
        };
    }

    /**
     * Hides the soft keyboard through DeviceUtil, using the llMain layout to reach the window.
     */
    private void HideKeyBoard() {

        final LinearLayout layout = (LinearLayout) findViewById(R.id.llMain);
        DeviceUtil.HideKeyboard_OnWindow(mContext, layout);

    }

    /**
     * Uses resourceHeaderText as the title, or app_name when it is null or empty. It then reads
     * the title back and sets it again as a SpannableString coloured white over its whole length.
     * The structure must not be null.
     */
    public void UpdateActionBar(AppBarStructure structure) {

        BaseActivity.setDate();
        if (!StringUtil.IsNullOrEmpty(structure.resourceHeaderText)) {
            actionBar.setTitle(structure.resourceHeaderText);
        } else {
            actionBar.setTitle(getString(R.string.app_name));
        }

        // Reading the title back lets one path colour whichever text was chosen above.
        Spannable spannable = new SpannableString(actionBar.getTitle());
        spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        actionBar.setTitle(spannable);

    }

    /**
     * Hands the tapped row position to displayView, which maps it through menuItemMappers rather
     * than using it as a screen number.
     */
    public class SlideMenuClickListener implements
            ListView.OnItemClickListener {

        private SlideMenuClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            displayView(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so this activity adds no options menu items of
        // its own.
        return true;
    }

    /**
     * Runs after each invalidateOptionsMenu, and from the second call on it rebuilds the whole
     * drawer. Returning false tells the framework not to show the options menu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        BaseActivity.setDate();
        mDrawerLayout.isDrawerOpen(mDrawerList);

        if (!InitialLoading)
            InitializeMenu();

        InitialLoading = false;

        return false;
    }

    /**
     * Needs menuItemMappers from a data-backed InitializeMenu, because the field stays null until
     * then. The row's order picks the fragment. Every non-null fragment is recorded and shown
     * through FragmentNavigator.
     */
    private void displayView(int position) {

        Fragment fragment = null;

        int mNavId = menuItemMappers.get(position).getOrder();

        android.os.Bundle bundle;
        BaseActivity.setDate();
        switch (mNavId) {


            case 0:
                fragment = new MainFragment();
                break;
            case 1:
                fragment = new SetupFragment();
                break;

            // Favourites and the full group list share one fragment and are told apart by the
            // IsFavorites argument; only the full list also receives the VIEW_EDIT_DELETE action
            // value.
            case 2:
                fragment = new CategoriesViewStep1Fragment();

                bundle = new Bundle();
                bundle.putBoolean("IsFavorites", true);
                fragment.setArguments(bundle);
                break;
            case 3:
                fragment = new CategoriesViewStep1Fragment();

                bundle = new Bundle();
                bundle.putBoolean("IsFavorites", false);
                bundle.putInt("Action", Action.VIEW_EDIT_DELETE.getValue());
                fragment.setArguments(bundle);

                break;
            case 4:
                fragment = new UserFragment();
                break;
            case 5:
                fragment = new FieldEditStep1Fragment();
                break;
            case 6:
                fragment = new CategoriesEditStep1Fragment();
                break;

            case 7:
                fragment = new DisclaimerFragment();
                break;

            case 8:
                fragment = new AboutFragment();
                break;
            // The lock row leaves fragment null, so only the confirm-logout dialog follows and no
            // navigation happens.
            case 9:
                logout(true);
                break;
            case 10:
                fragment = new SasolFragment();
                break;
            case 11:
                fragment = new VersionLogsFragment();
                break;

            default:
                break;
        }

        if (fragment != null) {

            // The drawer is closed only once a fragment back list exists.
            if(Transporter.fragmentList != null){
                mDrawerLayout.closeDrawer(mDrawerList);
            }


            new BaseActivity.FragmentNavigator().navigate(fragment);

        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Before data exists the drawer indicator is disabled, so there is no state to sync. The
        // toggle is made in onResume, so an activity created while logged in has none yet.
        if(Data.HasInstance() && mDrawerToggle != null) {
            mDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Without data nothing happens and false is returned. With data, the toggle gets the item
     * first and returns true if it consumes it. Otherwise, when the right-hand drawer is open, the
     * item id is looked up in EnumTypes.MenuItems and its fragment is shown if its display type is
     * Fragment. The item is then passed on to Transporter.currentDisplay, which must be set.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        BaseActivity.setDate();

        if(Data.HasInstance()){

            if (mDrawerToggle.onOptionsItemSelected(item)) {

                return true;
            }

            if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {

                EnumTypes.MenuItems menuItem = EnumTypes.MenuItems.Get(item.getItemId());

                if(menuItem.Type().equals(EnumTypes.DisplayType.Fragment)){
                    new BaseActivity.FragmentNavigator().navigate(menuItem.Fragment());
                }


            }
            Transporter.currentDisplay.onOptionsItemSelected(item);

        }
        return false;

    }

    /**
     * Without an instance the drawer stays locked closed, as onResume sets it, so after a logout
     * or an auto-lock it cannot be opened from the Login screen.
     */
    @Override
    public void Logout() {
        super.Logout();
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Closes the drawer first. When confirm is true, a two-button dialog asks before logging out,
     * and only the positive button calls Logout. When it is false, Logout runs at once.
     */
    private void logout(boolean confirm){

        CloseNavigationDrawer();

        if(confirm){
            AlertUtil.decisionAlert(mContext, "Exit Passport", "Do you really want to exit the application?",
                    (dialog, type) -> {

                        switch (type) {
                            case DialogInterface.BUTTON_POSITIVE:
                                Logout();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.cancel();
                                break;

                            default:
                                break;
                        }
                    }, "Ok,Cancel");
        }else{
            Logout();
        }
    }

    /**
     * Before login on the user screen, the activity finishes. With more than one entry in
     * Transporter.fragmentList, it goes back one screen, so that list must exist here. On the last
     * screen it asks to log out when data exists, or finishes otherwise.
     */
    @Override
    public void onBackPressed() {

        BaseActivity.setDate();

        CloseNavigationDrawer();

        if (!Data.HasInstance() && Transporter.CurrentPage == Enums.UXName.UserFragment) {
            this.finish();
            new BaseActivity.FragmentNavigator().finish();
        }else if (Transporter.fragmentList.size() > 1) {

            new BaseActivity.FragmentNavigator().finish();

        } else {

            if (Data.HasInstance()) {
                logout(true);
            }else{
                this.finish();
            }
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

    }

    @Override
    public void onClick(View view) {

        // Only a click reported for the list_slidermenu view itself goes back one screen; clicks
        // on other views are ignored.
        switch (view.getId()) {
            case R.id.list_slidermenu:
                new BaseActivity.FragmentNavigator().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Uses the navigate overload that names frame_container explicitly.
     */
    public void replaceFragment(Fragment fragment) {

        new BaseActivity.FragmentNavigator().navigate(R.id.frame_container, fragment);
    }

    /**
     * Storing mTitle lets the drawer's close callback restore this title after the drawer was
     * open.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    // Volume keys change the user's font size between 14 and 25
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (Data.HasInstance()) {
            int fontSize = Data.getInstance().getUser().getFontSize();

            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                if (fontSize > 14) {
                    fontSize = fontSize - 1;
                }

                // The value is saved and Transporter.mIButtonAction is notified even when clamping
                // leaves it unchanged. For example, at 14 volume down saves 14 again.
                Data.getInstance().getUser().setFontSize(fontSize);
                DataModule.getDatabaseContext().insertOrReplace(Data.getInstance().getUser());
                Transporter.mIButtonAction.OnKeyDown();

                return true;

            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                if (fontSize < 25) {
                    fontSize = fontSize + 1;
                }

                Data.getInstance().getUser().setFontSize(fontSize);
                DataModule.getDatabaseContext().insertOrReplace(Data.getInstance().getUser());
                Transporter.mIButtonAction.OnKeyDown();

                return true;
            }

            // With data, any other key goes to the default handling.
            return super.onKeyDown(keyCode, event);
        } else {
            // Without data, only the back key is acted on, and false is returned for every key,
            // including back after onBackPressed has run.
            if(keyCode == KeyEvent.KEYCODE_BACK) {
                onBackPressed();
            }

            return false;
        }

    }

    /**
     * Pairs a drawer row position (id) with the navMenuTitles index (order) that displayView
     * switches on; only getOrder is read in this activity.
     */
    public class MenuItemMapper{

        public Integer mId;
        public Integer mOrder;

        public MenuItemMapper(Integer id, Integer order) {
            this.mId = id;
            this.setOrder(order);
        }

        public Integer getId() {
            return mId;
        }

        public Integer getOrder() {
            return mOrder;
        }

        public final void setId(Integer id) {
            this.mId = id;
        }

        public final void setOrder(Integer order) {
            this.mOrder = order;
        }
    }
}
