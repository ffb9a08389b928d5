/*
 * Checks the screens outside data entry: About and its links, the version log grid, the converter
 * screen, the separate NavigateActivity with its section drawer, and the result LockActivity
 * returns. Most tests create a user first so the holder activity is logged in. NavigateActivity is
 * built directly by Robolectric; LockActivity is built from the intent the holder activity records
 * as started for a result, since Robolectric does not launch it.
 */
package com.weldaro.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldaro.utility.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class OtherScreensTest extends PassportTestBase {

    @Test
    public void aboutShowsVersionAndTextAndOpensItsLinks() {
        createUser("secret1");
        // Drawer row 8 is About.
        drawer(8);
        AboutFragment about = waitForScreen(AboutFragment.class);
        String version = ((TextView) view(R.id.app_version)).getText().toString();
        assertEquals("Version number: 3.0.11.23\nBuild date: " + Constants.BuildDate(context), version);
        String text = ((TextView) view(R.id.about_text)).getText().toString();
        // The about text is Constants.About() passed through the screen's converterOut; the length
        // check makes sure it is not close to empty.
        assertEquals(about.converterOut(Constants.About()), text);
        assertTrue(text.length() > 20);

        click(R.id.store_link);
        waitForScreen(WebViewFragment.class);
        WebView web = view(R.id.webView);
        // The store link opens inside the app, in a WebView screen that loads the app's store
        // page.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("details?id=com.weldaro.passport"));

        // Calls onBackPressed directly rather than sending the key events that back() sends.
        activity.onBackPressed();
        waitForScreen(AboutFragment.class);
        click(R.id.disclaimer_text);
        waitForScreen(DisclaimerFragment.class);

        // The user screen links to it as well.
        drawer(4);
        waitForScreen(UserFragment.class);
        click(R.id.about_link);
        waitForScreen(AboutFragment.class);
    }

    @Test
    public void versionLogTapShowsAndHidesTheLog() {
        createUser("secret1");
        drawer(9);
        waitForScreen(VersionLogsFragment.class);
        GridView grid = view(R.id.history_view);
        // The grid shows one cell per VersionLogs value.
        assertEquals(VersionLogsFragment.VersionLogs.values().length, grid.getCount());

        // A tap on cell 1 toggles its log; the row view is fetched again from the adapter to see
        // the new state.
        grid.performItemClick(null, 1, 0);
        View row = grid.getAdapter().getView(1, null, grid);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_logs).getVisibility());
        assertEquals(VersionLogsFragment.VersionLogs.values()[1].getLog(), ((TextView) row.findViewById(R.id.tv_log)).getText().toString());

        // A second tap on the same cell hides the log again.
        grid.performItemClick(null, 1, 0);
        row = grid.getAdapter().getView(1, null, grid);
        assertEquals(View.GONE, row.findViewById(R.id.ll_logs).getVisibility());
    }

    @Test
    public void converterLongPressEncryptsAndDecrypts() {
        createUser("secret1");
        // The converter screen has no drawer row, so it is navigated to directly.
        new FragmentNavigator().navigate(new SasolFragment());
        SasolFragment sasol = waitForScreen(SasolFragment.class);
        EditText input = view(R.id.input_text);
        EditText output = view(R.id.output_text);

        input.setText("plain words");
        // A long press on the input, with the output blank, fills the output with converterIn of
        // the input.
        input.performLongClick();
        String crypt = output.getText().toString();
        assertEquals(sasol.converterIn("plain words"), crypt);

        // With the input cleared, a long press on the output turns the text back into the original
        // words.
        input.setText("");
        output.performLongClick();
        assertEquals("plain words", input.getText().toString());

        // When both fields hold text, a long press only shows a toast and leaves the output
        // unchanged.
        input.performLongClick();
        assertEquals("One block should have a value the other should be blank to process.", ShadowToast.getTextOfLatestToast());
        assertEquals(crypt, output.getText().toString());
    }

    @Test
    public void navigateDrawerSectionsShowPlaceholderAndTitle() {
        // NavigateActivity uses the framework fragment manager, not the support one of the holder
        // activity.
        NavigateActivity navigate = Robolectric.buildActivity(NavigateActivity.class).setup().get();
        ListView sections = navigate.mNavigationDrawerFragment.mDrawerListView;
        for (int i = 0; i < 3; i++) {
            // Row i shows section i + 1, e.g. row 0 gives a placeholder with section 1 and the
            // title "Section 1".
            sections.performItemClick(null, i, i);
            // Item clicks queue the fragment transaction, so it is run before the container is
            // read.
            navigate.getFragmentManager().executePendingTransactions();
            NavigateActivity.PlaceholderFragment shown = (NavigateActivity.PlaceholderFragment)
                    navigate.getFragmentManager().findFragmentById(R.id.container);
            assertEquals(i + 1, shown.getArguments().getInt(NavigateActivity.PlaceholderFragment.ARG_SECTION_NUMBER));
            assertEquals("Section " + (i + 1), navigate.getSupportActionBar().getTitle().toString());
        }
    }

    @Test
    public void lockActivityReturnsTheTappedLockTime() {
        createUser("secret1");
        activity.startActivityForResult(new Intent(activity, LockActivity.class), 102);
        // Robolectric only records the started intent, so the lock screen is built from it by
        // hand.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, started).setup().get();
        GridView grid = lock.findViewById(R.id.history_view);
        // The grid offers seven lock times.
        assertEquals(7, grid.getCount());

        // Tapping cell 3 finishes the lock screen with result code 1001 and LockId 3, the tapped
        // position.
        grid.performItemClick(null, 3, 0);
        assertTrue(lock.isFinishing());
        assertEquals(1001, shadowOf(lock).getResultCode());
        assertEquals(3, shadowOf(lock).getResultIntent().getIntExtra("LockId", -1));
        // Only the lock screen finishes; the holder activity stays open.
        assertFalse(activity.isFinishing());
    }
}
