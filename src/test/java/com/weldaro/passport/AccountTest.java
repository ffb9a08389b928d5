/*
 * Robolectric tests that drive the app screen by screen through PassportTestBase helpers and then
 * check both the views and what Data has stored. They cover the disclaimer and first-user flow,
 * the auto-lock choice, changing the password with re-encryption, the font size set by the volume
 * keys, locking after idle time, the permission explanation dialog, and the crash handler. Most
 * tests begin from start() or createUser(), and each step waits for the expected fragment before
 * touching its views.
 */
package com.weldaro.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.common.Transporter;
import com.weldaro.passport.database.Data;
import com.weldaro.passport.database.modules.OrderBy;
import com.weldaro.passport.database.modules.Security;
import com.weldaro.passport.database.modules.SecurityGroup;
import com.weldaro.utility.Constants;
import com.weldaro.utility.FileUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.util.Arrays;
import java.util.Date;

public class AccountTest extends PassportTestBase {

    /**
     * Opens the lock screen from the user form, checks it offers exactly the seven choices
     * Constants builds, clicks one and waits for the form to return. The position also serves as
     * the item id.
     */
    private void pickLockTime(int position) {
        click(R.id.ll_auto_lock);
        waitForScreen(LockFragment.class);
        GridView grid = view(R.id.history_view);
        assertEquals(7, grid.getAdapter().getCount());
        grid.performItemClick(null, position, position);
        settle(0);
        waitForScreen(UserFragment.class);
    }

    @Test
    public void disclaimerShowsTextAndAcceptOpensAddUserUntilADatabaseExists() {
        start();
        waitForScreen(DisclaimerFragment.class);
        String text = ((TextView) view(R.id.disclaimer_text)).getText().toString();
        // A space proves the shown text is not the raw Base64, which has no space character.
        assertTrue(text.contains(" "));
        assertNotEquals(Constants.Disclaimer(), text);
        click(R.id.except_button);
        waitForScreen(UserFragment.class);
        // With no database yet, accepting the disclaimer leads to adding a user rather than
        // logging in.
        assertEquals("Passport - Add User", activity.getSupportActionBar().getTitle().toString());

        createUser("secret1");
        // Once a user exists, the drawer entry at position 7 reopens the disclaimer with its
        // accept button hidden.
        drawer(7);
        waitForScreen(DisclaimerFragment.class);
        assertEquals(View.GONE, view(R.id.except_button).getVisibility());
    }

    @Test
    public void chosenLockTimeShowsAndIsStoredWithTheNewUser() {
        start();
        waitForScreen(DisclaimerFragment.class);
        click(R.id.except_button);
        waitForScreen(UserFragment.class);
        type(R.id.password, "secret1");
        pickLockTime(2);
        assertEquals(Constants.getAppLockTime().get(2).getDescription(), ((TextView) view(R.id.auto_lock_text)).getText().toString());
        menu(1);
        waitForScreen(MainFragment.class);
        assertEquals(2, Data.getInstance().getUser().getApplicationLock().intValue());
    }

    @Test
    public void editUserSavesLockTimeAndReencryptsUnderANewPassword() {
        createUser("secret1");
        drawer(4);
        waitForScreen(UserFragment.class);
        pickLockTime(1);
        menu(1);
        waitForScreen(MainFragment.class);
        assertEquals(1, Data.getInstance().getUser().getApplicationLock().intValue());
        // Saving the lock time must leave the password unchanged.
        assertEquals("secret1", Data.getInstance().getUser().getPassword());

        // An entry, as the entry form would store it.
        Data.getInstance().InsertOrReplaceSecurityGroups(Arrays.asList(new SecurityGroup(7L, "Bank")));
        // Group id 7 ties this entry to the group inserted just above.
        Data.getInstance().InsertOrReplaceSecurities(Arrays.asList(new Security(null, 7L, "Bank", 1, null, 1, "pin 1234", false, false, 1L, 1, true, 0, false)));
        drawer(4);
        UserFragment edit = waitForScreen(UserFragment.class);
        type(R.id.password, "better22");
        menu(1);
        // The password change asks for confirmation in a dialog that appears asynchronously, so
        // the test waits for it to show.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Cancel leaves the screen usable: no spinner, and the action is offered again.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(0);
        assertEquals(View.GONE, view(R.id.sync_card).getVisibility());
        assertEquals(1, edit.theContextMenu.getItem(0).getItemId());
        menu(1);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // This time the change is accepted, and every stored item is re-encrypted under the new
        // password.
        confirm();
        waitForScreen(MainFragment.class);
        assertEquals("better22", Data.getInstance().getUser().getPassword());
        // The seed counts, the password settings, and the entry's value and group name all read
        // back intact, which shows re-encryption kept them decryptable.
        assertEquals(6, Data.getInstance().getCategories(OrderBy.AlphabetASC).size());
        assertEquals(9, Data.getInstance().getFields(OrderBy.AlphabetASC).size());
        assertNotNull(Data.getInstance().getPassword());
        assertEquals("pin 1234", Data.getInstance().getSecurities().get(0).getTheValue());
        assertEquals("Bank", Data.getInstance().getSecurityGroups().get(0).getTheValue());

        // After a restart only the new password logs in, and the notice reports the failed attempt
        // with the old one.
        restart();
        UserFragment user = waitForScreen(UserFragment.class);
        type(R.id.password, "secret1");
        menu(1);
        // A failed login leaves the screen unchanged, so the test waits a fixed time instead of
        // waiting for a screen change.
        settle(300);
        assertTrue(user.Notice.getText().toString().startsWith("Login user failed!"));
        type(R.id.password, "better22");
        menu(1);
        waitForScreen(MainFragment.class);
        assertEquals(1, Data.getInstance().getUser().getApplicationLock().intValue());
    }

    @Test
    public void volumeKeysChangeStoredFontSizeAndRedrawTheEntryForm() {
        createUser("secret1");
        click(R.id.main_category_select);
        waitForScreen(CategoriesViewStep1Fragment.class);
        GridView categories = view(R.id.history_view);
        categories.performItemClick(null, 0, 0);
        waitForScreen(CategoriesViewStep2Fragment.class);
        menu(1);
        GridView contextMenu = view(R.id.context_menu).findViewById(R.id.grid_view);
        contextMenu.performItemClick(null, 4, 4);
        waitForScreen(CategoriesViewStep3AddFragment.class);
        // A new user starts at font size 14.
        assertEquals(14, Data.getInstance().getUser().getFontSize().intValue());
        type(0, "Spare laptop");
        type(1, "guest");

        // One volume-up press raises the size by one, from 14 to 15, and rebuilds the form.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        settle(0);
        EditText value = view(1);
        // Text size is in pixels: 15 sp times scaledDensity, so a density of 1.0 gives 15 px. The
        // 0.01 tolerance absorbs float rounding.
        assertEquals(15f * context.getResources().getDisplayMetrics().scaledDensity, value.getTextSize(), 0.01f);
        // The redrawn rows keep what was typed.
        assertEquals("Spare laptop", ((EditText) view(0)).getText().toString());
        assertEquals("guest", value.getText().toString());
        Data.resetInstance(); // read it back from the database
        assertEquals(15, Data.getInstance().getUser().getFontSize().intValue());

        // Three presses from 15 would reach 12 without a limit, but the test expects the stored
        // size to stop at 14.
        for (int i = 0; i < 3; i++) {
            activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        }
        assertEquals(14, Data.getInstance().getUser().getFontSize().intValue());
    }

    @Test
    public void idlePastTheLockTimeReturnsToLogin() {
        createUser("secret1");
        // The stored lock index maps to minutes. It must be above zero, because index 0 means no
        // timed lock.
        int minutes = Constants.getAppLockTime().get(Data.getInstance().getUser().getApplicationLock()).getDuration();
        assertTrue(minutes > 0);
        // Backdating the last activity by exactly the lock duration makes the app due to lock. For
        // example, 5 minutes puts it 300000 ms in the past.
        Transporter.AutoLockTime = new Date(System.currentTimeMillis() - minutes * 60000L);
        waitForScreen(UserFragment.class);
        // Locking drops the Data singleton, so the next login must load it again.
        assertFalse(Data.HasInstance());
        assertEquals("Passport - Login", activity.getSupportActionBar().getTitle().toString());
        type(R.id.password, "secret1");
        menu(1);
        waitForScreen(MainFragment.class);
    }

    @Test
    public void refusedPermissionsShowTheExplanationWhoseOkAsksAgain() {
        start();
        waitForScreen(DisclaimerFragment.class);
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(first);
        // On start the app asks for all four permissions in one request under
        // ALL_PERMISSIONS_RESULT.
        assertEquals(PermissionsActivity.ALL_PERMISSIONS_RESULT, first.requestCode);
        assertTrue(Arrays.asList(first.requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.INSTALL_SHORTCUT, Manifest.permission.UNINSTALL_SHORTCUT)));

        // Refused: the system now asks the app to explain.
        for (String permission : first.requestedPermissions) {
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        int[] denied = new int[first.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Reporting every permission as denied, with a rationale due, makes the app show its
        // explanation dialog.
        activity.onRequestPermissionsResult(first.requestCode, first.requestedPermissions, denied);
        settle(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle(0);
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        // A different request object proves the neutral button sent a new permission request.
        assertNotSame(first, again);
        assertTrue(Arrays.asList(again.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        // This time the shortcuts are granted but storage is still refused: the explanation shows again.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INSTALL_SHORTCUT, Manifest.permission.UNINSTALL_SHORTCUT);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.INSTALL_SHORTCUT, false);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.UNINSTALL_SHORTCUT, false);
        int shown = ShadowDialog.getShownDialogs().size();
        // Results come from checkSelfPermission, so the two shortcut permissions report granted
        // and the storage ones report denied.
        activity.onRequestPermissionsResult(again.requestCode, again.requestedPermissions,
                Arrays.stream(again.requestedPermissions).mapToInt(activity::checkSelfPermission).toArray());
        settle(0);
        // Exactly one more dialog shows, because storage is still refused.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void uncaughtExceptionIsLoggedAndRestartsTheMainScreen() throws Exception {
        start();
        waitForScreen(DisclaimerFragment.class);
        // The old log is removed so that the report read below holds only this crash.
        FileUtil.DeleteLogFile();
        SecurityManager before = System.getSecurityManager();
        // The empty checks allow everything else, while checkExit throws so that the handler's
        // System.exit cannot end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom in a worker");
            });
            crashing.start();
            // join waits until the uncaught-exception handler has finished on the crashing thread
            // before the log is read.
            crashing.join();
        } finally {
            // Restored in finally so that later tests run under the previous manager even if the
            // thread misbehaves.
            System.setSecurityManager(before);
        }
        String report = new String(FileUtil.GetLogFile());
        // The handler writes a report that carries its heading and the exception message.
        assertTrue(report.contains("CAUSE OF ERROR"));
        assertTrue(report.contains("boom in a worker"));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // The handler then starts FragmentHolderActivity again and kills the process, which the
        // shadow records instead of performing.
        assertEquals(FragmentHolderActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
