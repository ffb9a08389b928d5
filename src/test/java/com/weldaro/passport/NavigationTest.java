/*
 * Drives the holder activity's navigation through the PassportTestBase helpers, each test first
 * creating a user so that Home is shown, then tapping drawer rows, tiles, the back key and the
 * screen's back button and waiting for the fragment in the frame after every step.
 * confirmExitAndLogIn is the shared ending for each way of leaving. It answers the exit question,
 * checks that the data instance is gone, the drawer is locked and the title reads Login, then logs
 * in again so the next step starts from Home.
 */
package com.weldaro.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.weldaro.passport.database.Data;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class NavigationTest extends PassportTestBase {

    /**
     * The slider list itself; the base class's drawer(int) taps a row of this same view.
     */
    private ListView drawer() {
        return activity.findViewById(R.id.list_slidermenu);
    }

    /** Answers the "Exit Passport" question with Ok and logs in again on the Login screen. */
    private void confirmExitAndLogIn() {
        // The dialog only shows once the main looper has run the click, so this waits instead of
        // reading it at once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Exit Passport", title.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForScreen(UserFragment.class);
        // Confirming logs out: no data instance stays until the next login.
        assertFalse(Data.HasInstance());
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerLayout.getDrawerLockMode(GravityCompat.START));
        assertEquals("Passport - Login", activity.getSupportActionBar().getTitle().toString());
        type(R.id.password, "secret1");
        // Menu item 1 submits the password typed on the Login screen.
        menu(1);
        waitForScreen(MainFragment.class);
    }

    @Test
    public void lockTileLastDrawerRowAndBackOnHomeLogOutAfterConfirmation() {
        createUser("secret1");
        click(R.id.main_lock_select);
        confirmExitAndLogIn();
        // The last row is Lock (index 10 of the 11 rows listed in the next test), which asks the
        // same exit question as the tile.
        drawer(drawer().getAdapter().getCount() - 1);
        confirmExitAndLogIn();
        // On Home the hardware back key asks the exit question as well.
        back();
        confirmExitAndLogIn();
        // The third login leaves the app holding its data again.
        assertTrue(Data.HasInstance());
    }

    @Test
    public void drawerRowsOpenTheirScreensAndShowCounts() {
        createUser("secret1");
        // One screen per drawer row in row order; rows 2 and 3 both open
        // CategoriesViewStep1Fragment, once for favorites and once for all data.
        List<Class<? extends Fragment>> screens = Arrays.asList(MainFragment.class, SetupFragment.class,
                CategoriesViewStep1Fragment.class, CategoriesViewStep1Fragment.class, UserFragment.class,
                FieldEditStep1Fragment.class, CategoriesEditStep1Fragment.class, DisclaimerFragment.class,
                AboutFragment.class, VersionLogsFragment.class);
        // One row more than screens: the Lock row, which shows a dialog instead of a screen.
        assertEquals(screens.size() + 1, drawer().getAdapter().getCount());
        // Rows carry counts after two spaces; a new user starts with 0 favorites, 0 entries, 9
        // fields and 6 categories.
        List<String> rows = Arrays.asList("Home", "Setup", "Favorites  (0)", "Data  (0)", "User", "Fields  (9)",
                "Categories  (6)", "Disclaimer", "About", "Version Logs", "Lock");
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(rows.get(i), ((TextView) drawer().getAdapter().getView(i, null, drawer())).getText().toString());
        }
        for (int i = 0; i < screens.size(); i++) {
            drawer(i);
            waitForScreen(screens.get(i));
        }
        // Rows 2 and 3 differ only in the IsFavorites argument, so row 2 is checked for it.
        drawer(2);
        waitFor(() -> screen().getArguments().getBoolean("IsFavorites"));
        drawer(10);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backReturnsToThePreviousScreenAndHomeBackLeavesTheApp() {
        createUser("secret1");
        click(R.id.category_editor);
        waitForScreen(SetupFragment.class);
        click(R.id.user_edit);
        waitForScreen(UserFragment.class);
        back();
        waitForScreen(SetupFragment.class);
        back();
        waitForScreen(MainFragment.class);

        click(R.id.category_editor);
        waitForScreen(SetupFragment.class);
        click(R.id.back_button);
        waitForScreen(MainFragment.class);

        // On Home the screen's own back button starts the launcher's home intent instead of asking
        // the exit question, and Home stays in the frame.
        click(R.id.back_button);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(screen() instanceof MainFragment);
    }
}
