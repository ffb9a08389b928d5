/*
 * Drives the app through its first start, the creation of the first user and later logins,
 * checking which screens show, whether the database file exists and what the Data singleton holds.
 * Each test starts or restarts the activity through the base class, waits for a fragment type,
 * types into the password field and presses menu item 1. Transporter.fragmentList is counted to
 * see which screens were pushed, and Data.HasInstance shows whether a login opened the data.
 */
package com.weldaro.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.View;
import android.view.ViewGroup;

import com.common.Transporter;
import com.weldaro.passport.database.Data;
import com.weldaro.passport.database.modules.OrderBy;

import org.junit.Test;

public class StartAndAccountTest extends PassportTestBase {

    @Test
    public void firstStartShowsSplashThenDisclaimer() {
        start();
        waitForScreen(DisclaimerFragment.class);
        // Gives any extra push time to land before the list is counted, so a second Disclaimer
        // push would raise the count above two.
        settle(300);
        // The splash came first, and the Disclaimer was pushed once.
        assertEquals(2, Transporter.fragmentList.size());
        assertTrue(Transporter.fragmentList.get(0) instanceof StartFragment);
    }

    @Test
    public void createFirstUserSeedsDatabaseAndUnlocksDrawer() {
        start();
        waitForScreen(DisclaimerFragment.class);
        click(R.id.except_button);
        UserFragment user = waitForScreen(UserFragment.class);
        // Four letters leave the options menu off and the seven letters of "secret1" turn it on,
        // so the tick is offered only for the longer password.
        type(R.id.password, "abcd");
        assertFalse(user.hasOptionsMenu());
        type(R.id.password, "secret1");
        assertTrue(user.hasOptionsMenu());
        menu(1);
        waitForScreen(MainFragment.class);
        assertTrue(databaseFile().exists());
        assertTrue(Data.HasNewDatabaseFile());
        assertEquals("secret1", Data.getInstance().getUser().getPassword());
        assertEquals(6, Data.getInstance().getCategories(OrderBy.AlphabetASC).size());
        assertEquals(9, Data.getInstance().getFields(OrderBy.AlphabetASC).size());
        assertNotNull(Data.getInstance().getPassword());
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // After the first user is saved, the navigation drawer on the start edge can be opened.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));
    }

    @Test
    public void loginAcceptsRightPasswordAfterWrongOne() {
        createUser("secret1");
        restart();
        UserFragment user = waitForScreen(UserFragment.class);
        type(R.id.password, "wrong12");
        menu(1);
        settle(300);
        assertTrue(user.Notice.getText().toString().startsWith("Login user failed! Attempt 1 of 6"));
        // A wrong password must not leave the data open.
        assertFalse(Data.HasInstance());
        // Put in at once, as a password manager does: the action bar must offer the tick again.
        type(R.id.password, "secret1");
        // Found in the view tree rather than pressed through menu(1), so the test fails when the
        // tick is not really on screen.
        ActionMenuItemView tick = actionBarItem(activity.getWindow().getDecorView(), 1);
        assertNotNull("the action bar shows no tick", tick);
        assertTrue(tick.performClick());
        waitForScreen(MainFragment.class);
        assertTrue(Data.HasInstance());
    }

    /**
     * Depth-first search from view for the first ActionMenuItemView whose menu item has the given
     * id and that is shown, which needs it and all its ancestors visible; null when none matches.
     */
    private ActionMenuItemView actionBarItem(View view, int id) {
        if (view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().getItemId() == id && view.isShown()) {
            return (ActionMenuItemView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ActionMenuItemView found = actionBarItem(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void wrongLogin(UserFragment user, int attempt) {
        type(R.id.password, "wrong12");
        menu(1);
        // Waits for the notice to name this attempt number, so the caller must pass the count the
        // app should have reached.
        waitFor(() -> user.Notice.getText().toString().startsWith("Login user failed! Attempt " + attempt + " of 6"));
    }

    @Test
    public void failedLoginsCountAcrossVisitsAndTheSixthPurgesTheData() {
        createUser("secret1");
        restart();
        UserFragment user = waitForScreen(UserFragment.class);
        wrongLogin(user, 1);
        wrongLogin(user, 2);
        // Attempts 1 and 2 were made before this restart, so the new screen must still report 2.
        restart();
        UserFragment again = waitForScreen(UserFragment.class);
        assertTrue(again.Notice.getText().toString().startsWith("Login user failed! Attempt 2 of 6"));
        // Covers attempts 3 to 5 only; the sixth shows no notice but replaces the screen, so it is
        // typed below.
        for (int attempt = 3; attempt < 6; attempt++) {
            wrongLogin(again, attempt);
        }
        type(R.id.password, "wrong12");
        menu(1);
        // Waits for a different UserFragment instance with its view built, which is the screen the
        // sixth failure leaves behind.
        waitFor(() -> screen() != again && screen() instanceof UserFragment && screen().getView() != null);
        assertFalse(databaseFile().exists());
        // The title shows the app is back at creating a user.
        assertEquals("Passport - Add User", activity.getSupportActionBar().getTitle().toString());
    }
}
