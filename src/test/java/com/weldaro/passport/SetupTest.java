/*
 * Exercises the Setup screen and everything it reaches: the editors, the password generator,
 * export and import through the document picker, the upgrade of an old PASSPORT.DAT database and
 * the file explorer screen. The picker is answered by pick(), which takes the intent the activity
 * last started for a result and feeds back a file Uri, and dialogs are awaited by the text of
 * their message. The device folders /sdcard and /storage are symbolic links to test folders,
 * recorded in links and removed after each test. Old databases are written through the old
 * datasources before restart(), so that logging in runs the upgrade.
 */
package com.weldaro.passport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.brirotix.modules.entities.ExplorerItem;
import com.brirotix.modules.tables.tblCategory;
import com.brirotix.modules.tables.tblCategoryField;
import com.brirotix.modules.tables.tblField;
import com.brirotix.modules.tables.tblPassword;
import com.brirotix.modules.tables.tblSecurity;
import com.brirotix.modules.tables.tblUser;
import com.galdeno.datasource.CategoryDatasource;
import com.galdeno.datasource.CategoryFieldDatasource;
import com.galdeno.datasource.FieldDatasource;
import com.galdeno.datasource.PasswordDatasource;
import com.galdeno.datasource.SecurityDatasource;
import com.galdeno.datasource.UserDatasource;
import com.weldaro.passport.database.Data;
import com.weldaro.passport.database.DataModule;
import com.weldaro.passport.database.modules.OrderBy;
import com.weldaro.passport.database.modules.Password;
import com.weldaro.passport.database.modules.Security;
import com.weldaro.passport.database.modules.User;
import com.weldaro.passport.dialog.ExplorerActionsDialog;
import com.weldaro.utility.CryptUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SetupTest extends PassportTestBase {

    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Device folders linked to test folders by deviceStorage(). */
    private final List<Path> links = new ArrayList<>();

    /**
     * Deleting a symbolic link removes only the link, so the test folders it pointed at are left
     * to the TemporaryFolder rule.
     */
    @After
    public void removeLinks() throws Exception {
        for (Path path : links) {
            Files.deleteIfExists(path);
        }
    }

    /**
     * From Home the category_editor tile opens Setup.
     */
    private void openSetup() {
        click(R.id.category_editor);
        waitForScreen(SetupFragment.class);
    }

    /** Answers the document picker the app asked for with the given file. */
    private Intent pick(File file) {
        // Takes the next activity the app started for a result, so a picker must have been asked
        // for before this is called.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Delivers RESULT_OK with the file's Uri as data, as a document picker would.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle(0);
        return started.intent;
    }

    /** The message of the dialog shown last, once it shows. */
    private AlertDialog waitForDialog(String text) {
        // Waits until the latest dialog is an AlertDialog whose message contains the text; a
        // substring is enough because file names and paths sit inside longer messages.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains(text));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void setupRowsOpenTheEditors() {
        createUser("secret1");
        openSetup();
        click(R.id.category_edit);
        waitForScreen(CategoriesEditStep1Fragment.class);
        // Drawer row 1 returns to Setup between the editors.
        drawer(1);
        waitForScreen(SetupFragment.class);
        click(R.id.field_edit);
        waitForScreen(FieldEditStep1Fragment.class);
        drawer(1);
        waitForScreen(SetupFragment.class);
        click(R.id.user_edit);
        waitForScreen(UserFragment.class);
        drawer(1);
        waitForScreen(SetupFragment.class);
        click(R.id.password_generator);
        waitForScreen(PasswordGeneratrorFragment.class);
    }

    @Test
    public void passwordGeneratorRegeneratesAndStoresSettings() {
        createUser("secret1");
        // The sample saved with the new user, read before the generator screen opens.
        String storedSample = Data.getInstance().getPassword().Password;
        openSetup();
        click(R.id.password_generator);
        waitForScreen(PasswordGeneratrorFragment.class);
        // Opening the screen shows the stored sample; only a change regenerates it.
        assertEquals(storedSample, ((TextView) view(R.id.current_password)).getText().toString());
        Spinner length = view(R.id.password_length);
        Spinner character = view(R.id.password_spacer_character);
        Spinner after = view(R.id.password_spacer_after);
        RadioGroup spacer = view(R.id.password_spacer);

        // Each change of a setting must give a different sample; index 0 is the first length
        // offered.
        regenerates(() -> length.setSelection(0));
        regenerates(() -> ((RadioGroup) view(R.id.password_case)).check(R.id.radio_upper));
        regenerates(() -> spacer.check(R.id.radio_no));
        // Tapping the sample regenerates it, always at exactly the chosen length, no character twice.
        regenerates(() -> length.setSelection(length.getCount() - 1));
        // 1000 taps with the longest length and no spacer: every sample has 20 characters and 20
        // distinct ones.
        for (int i = 0; i < 1000; i++) {
            click(R.id.current_password);
            assertEquals(20, ((TextView) view(R.id.current_password)).getText().length());
            assertEquals(20, ((TextView) view(R.id.current_password)).getText().chars().distinct().count());
        }
        // With spacer set to no, the spacer settings are hidden.
        assertEquals(View.GONE, view(R.id.password_space_definition).getVisibility());
        regenerates(() -> spacer.check(R.id.radio_yes));
        regenerates(() -> character.setSelection(character.getCount() - 1));
        // The sample after the last change is the one later expected in storage.
        String sample = regenerates(() -> after.setSelection(0));
        // The upper-case choice made earlier still holds for this sample.
        assertEquals(sample.toUpperCase(), sample);
        assertTrue(sample.contains(character.getSelectedItem().toString()));

        // The password button stores the settings and returns to Setup.
        click(R.id.password_button);
        waitForScreen(SetupFragment.class);
        // The database context is cleared before the read, so the checks below do not reuse
        // objects it was holding.
        DataModule.getDatabaseContext().clear();
        Password stored = Data.getInstance().getPassword();
        // Spinner items are strings, so they are parsed to Integer to compare with the stored
        // fields.
        assertEquals(Integer.valueOf(length.getSelectedItem().toString()), stored.PasswordLength);
        assertEquals("UPPER", stored.PasswordCase);
        assertEquals(character.getSelectedItem().toString(), stored.PasswordSpacerCharacter);
        assertEquals(Integer.valueOf(after.getSelectedItem().toString()), stored.PasswordSpacerRepeatAfter);
        assertEquals(sample, stored.Password);
    }

    /** Changes one generator setting and returns the new sample password, which must differ. */
    private String regenerates(Runnable change) {
        // settle(0) after the change runs the main looper, so the screen's listener has redrawn
        // the sample before it is read again.
        String before = ((TextView) view(R.id.current_password)).getText().toString();
        change.run();
        settle(0);
        String after = ((TextView) view(R.id.current_password)).getText().toString();
        assertNotEquals(before, after);
        return after;
    }

    @Test
    public void exportWritesTheDatabaseToThePickedDocument() throws Exception {
        createUser("secret1");
        openSetup();
        click(R.id.category_export);
        // The empty file that stands as the document the picker returns.
        File target = tmp.newFile("backup.dbx");
        // The document provider hands out the stream (a file descriptor cannot be closed on this JVM).
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.fromFile(target), new FileOutputStream(target));
        // The intent the app started must ask to create a document.
        Intent asked = pick(target);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, asked.getAction());
        waitForDialog("backup.dbx was successfully exported");
        // The export is a byte-for-byte copy of the database file.
        assertArrayEquals(Files.readAllBytes(databaseFile().toPath()), Files.readAllBytes(target.toPath()));
    }

    @Test
    public void importReplacesTheDatabaseAndLogsOut() throws Exception {
        createUser("secret1");
        // The backup is copied while the user's password is still secret1.
        File backup = new File(tmp.getRoot(), "backup.dbx");
        Files.copy(databaseFile().toPath(), backup.toPath());
        User user = Data.getInstance().getUser();
        // The live database now holds other12, so logging in with secret1 after the import shows
        // that the backup replaced it.
        user.setPassword("other12");
        Data.getInstance().InsertOrReplaceUser(user);

        openSetup();
        // A file with neither database suffix is refused and the database stays as it was.
        byte[] database = Files.readAllBytes(databaseFile().toPath());
        click(R.id.category_import);
        pick(tmp.newFile("notes.txt"));
        // The refusal message names the file; its Ok button dismisses it.
        waitForDialog("notes.txt was not imported").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertArrayEquals(database, Files.readAllBytes(databaseFile().toPath()));

        click(R.id.category_import);
        Intent asked = pick(backup);
        // The open-document request travels as the EXTRA_INTENT of the intent the app started.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, ((Intent) asked.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Confirming the import message logs out and shows the Login screen.
        waitForDialog("backup.dbx was imported").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForScreen(UserFragment.class);
        // The import drops the data instance, so the next login opens the imported file.
        assertFalse(Data.HasInstance());
        type(R.id.password, "secret1");
        menu(1);
        waitForScreen(MainFragment.class);
    }

    /** Writes an old PASSPORT.DAT through the old datasources: one category, field, link, entry and user. */
    private void createOldDatabase(String password) {
        // The user row of the old layout, with a fresh key from CryptUtil.key() and application
        // lock 0.
        tblUser user = new tblUser();
        user.UserName = "LIVE";
        user.Password = password;
        user.DateTime = new Date().getTime();
        user.SleutelByteArray = CryptUtil.key();
        user.ApplicationLock = 0;
        new UserDatasource(activity).insert(user);
        tblField field = new tblField();
        field.setField("Pin");
        field.setEnabled(true);
        field.setIsPassword(true);
        new FieldDatasource(activity).insert(field);
        tblCategory category = new tblCategory();
        category.setCategory("Bank");
        category.setEnabled(true);
        category.setResourceString("fa-lock");
        category.BackColor = 0;
        new CategoryDatasource(activity).insert(category);
        tblCategoryField link = new tblCategoryField();
        // The link row uses the ids the category and field inserts filled in, so their inserts
        // must come first.
        link.setCategoryId(category.getCategoryId());
        link.setFieldId(field.getFieldId());
        link.setSequenceId(1);
        new CategoryFieldDatasource(activity).insert(link);
        tblSecurity entry = new tblSecurity();
        entry.setSecurityUnitId(1);
        entry.setCategoryFieldId(link.getCategoryFieldId());
        entry.setCategoryId(category.getCategoryId());
        entry.setGroupName("Savings");
        entry.setTheValue("4321");
        entry.setDateTime(new Date().getTime());
        // The entry is written with the password's bytes, so only the right password can read it
        // back during the upgrade.
        new SecurityDatasource(activity).insert(entry, password.getBytes());
        // Starts from the default generator row and sets a sample and length 12, so the upgrade
        // can be seen carrying the row over.
        tblPassword generator = new PasswordDatasource(activity).getDefaultPassword();
        generator.Password = "sample";
        generator.PasswordLength = 12;
        new PasswordDatasource(activity).insert(generator);
        // Clears the cached user so the old datasources do not keep the user just inserted.
        UserDatasource.mUser = null;
    }

    @Test
    public void oldDatabaseIsUpgradedOnRightPasswordOnly() {
        // A fresh start with no user shows the disclaimer; the old database is written then.
        start();
        waitForScreen(DisclaimerFragment.class);
        createOldDatabase("oldpass1");
        File old = context.getDatabasePath("PASSPORT.DAT");
        assertTrue(old.exists());

        // On restart the app finds only PASSPORT.DAT and shows the Login screen.
        restart();
        UserFragment login = waitForScreen(UserFragment.class);
        type(R.id.password, "wrongpass");
        menu(1);
        // A wrong password counts attempt 1 of 6 and leaves both files as they were: old kept, new
        // not created.
        waitFor(() -> login.Notice.getText().toString().startsWith("Login user failed! Attempt 1 of 6"));
        assertTrue(old.exists());
        assertFalse(databaseFile().exists());

        type(R.id.password, "oldpass1");
        menu(1);
        waitForScreen(MainFragment.class);
        // The right password creates the new database file and removes the old one.
        assertTrue(databaseFile().exists());
        assertFalse(old.exists());
        assertEquals("Bank", Data.getInstance().getCategories(OrderBy.AlphabetASC).get(0).getTheValue());
        assertEquals("Pin", Data.getInstance().getFields(OrderBy.AlphabetASC).get(0).getTheValue());
        Security security = Data.getInstance().getSecurities().get(0);
        assertEquals("Savings", security.getGroupName());
        assertEquals("4321", security.getTheValue());
        // The generator row with length 12 is carried over.
        assertEquals(Integer.valueOf(12), Data.getInstance().getPassword().PasswordLength);
        // The user keeps the old password.
        assertEquals("oldpass1", Data.getInstance().getUser().getPassword());
    }

    @Test
    public void oldDatabaseWithoutEntriesOrGeneratorRowIsUpgraded() {
        start();
        waitForScreen(DisclaimerFragment.class);
        createOldDatabase("oldpass1");
        // Removes the entries and the generator row, the two parts the upgrade must cope with
        // being absent.
        new SecurityDatasource(activity).deleteAll();
        new PasswordDatasource(activity).deleteAll();
        restart();
        waitForScreen(UserFragment.class);
        type(R.id.password, "oldpass1");
        menu(1);
        waitForScreen(MainFragment.class);
        assertEquals("Bank", Data.getInstance().getCategories(OrderBy.AlphabetASC).get(0).getTheValue());
        assertTrue(Data.getInstance().getSecurities().isEmpty());
        // Without an old generator row the new database has length 20.
        assertEquals(Integer.valueOf(20), Data.getInstance().getPassword().PasswordLength);
    }

    @Test
    public void oldDatabaseWithAnEntryThatCannotBeCopiedIsKept() {
        start();
        waitForScreen(DisclaimerFragment.class);
        createOldDatabase("oldpass1");
        // The entry's category field is gone, so the upgrade cannot place the entry.
        new CategoryFieldDatasource(activity).deleteAll();
        restart();
        waitForScreen(UserFragment.class);
        type(R.id.password, "oldpass1");
        menu(1);
        // The upgrade is over once the sync card is hidden; the app stays on the Login screen.
        waitFor(() -> view(R.id.sync_card).getVisibility() == View.GONE);
        // The old file is kept and no new database is made when an entry cannot be copied.
        assertTrue(context.getDatabasePath("PASSPORT.DAT").exists());
        assertFalse(databaseFile().exists());
    }

    @Test
    public void importOfOldFileIsUpgradedOnNextLogin() throws Exception {
        createUser("secret1");
        createOldDatabase("oldpass1");
        // The .db suffix, not .dbx, marks the file as an old database.
        File backup = new File(tmp.getRoot(), "backup.db");
        // Moved, not copied, so only the backup holds the old data.
        Files.move(context.getDatabasePath("PASSPORT.DAT").toPath(), backup.toPath());

        openSetup();
        click(R.id.category_import);
        pick(backup);
        waitForDialog("backup.db was imported").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForScreen(UserFragment.class);
        // The import places the file as PASSPORT.DAT; logging in with its own password upgrades
        // it.
        assertTrue(context.getDatabasePath("PASSPORT.DAT").exists());
        type(R.id.password, "oldpass1");
        menu(1);
        waitForScreen(MainFragment.class);
        assertEquals("Bank", Data.getInstance().getCategories(OrderBy.AlphabetASC).get(0).getTheValue());
    }

    /** The explorer reads the device folders /sdcard and /storage; here they point at test folders. */
    private File deviceStorage() throws Exception {
        // Robolectric's external storage folder stands behind the /sdcard link.
        File sdcard = Environment.getExternalStorageDirectory();
        sdcard.mkdirs();
        link("/sdcard", sdcard);
        // /storage points at an empty test folder.
        link("/storage", tmp.newFolder("storage"));
        return sdcard;
    }

    private void link(String device, File target) throws Exception {
        Path path = Paths.get(device);
        Files.deleteIfExists(path);
        Files.createSymbolicLink(path, target.toPath());
        links.add(path);
    }

    /**
     * The Action argument picks the explorer's mode: 9009 in the export tests, 9008 in the import
     * test.
     */
    private ExplorerFragment explore(int action) {
        ExplorerFragment explorer = new ExplorerFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("Action", action);
        explorer.setArguments(arguments);
        new FragmentNavigator().navigate(explorer);
        return waitForScreen(ExplorerFragment.class);
    }

    /**
     * Returns -1 when no row has the name, which tests use to check that an entry is missing.
     */
    private int row(String name) {
        GridView grid = view(R.id.directory_view);
        for (int i = 0; i < grid.getCount(); i++) {
            if (((ExplorerItem) grid.getItemAtPosition(i)).file.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private void tapRow(String name) {
        GridView grid = view(R.id.directory_view);
        // performItemClick returns false when no click listener handled the tap.
        assertTrue(grid.performItemClick(null, row(name), 0));
        settle(0);
    }

    private void longTapRow(String name) {
        GridView grid = view(R.id.directory_view);
        // The listener is called directly, since the grid offers no long-click helper for a
        // position.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, row(name), 0);
        settle(0);
    }

    @Test
    public void explorerBrowsesAddsFolderAndExportsToIt() throws Exception {
        File sdcard = deviceStorage();
        new File(sdcard, "Backups").mkdir();
        createUser("secret1");
        ExplorerFragment explorer = explore(9009);
        TextView where = view(R.id.text_directory_name);
        assertEquals("/sdcard", where.getText().toString());

        // Tapping a folder enters it; the "Up" row goes back one level.
        tapRow("Backups");
        assertEquals("/sdcard/Backups", where.getText().toString());
        tapRow("Up");
        assertEquals("/sdcard", where.getText().toString());
        // Choosing a storage from a subfolder starts at its root, with no "Up" entry.
        tapRow("Backups");
        // The Internal storage entry goes back to the /sdcard root, where no "Up" row is listed.
        contextMenu("Internal");
        assertEquals("/sdcard", where.getText().toString());
        assertEquals(-1, row("Up"));

        contextMenu("Add Folder");
        // Add Folder shows a dialog whose action button creates the named folder in the current
        // one.
        ExplorerActionsDialog dialog = (ExplorerActionsDialog) ShadowDialog.getLatestDialog();
        dialog.etName.setText("Exports");
        dialog.btAction.performClick();
        settle(0);
        assertTrue(new File(sdcard, "Exports").isDirectory());
        assertTrue(row("Exports") >= 0);

        // A long tap selects the folder, and Export writes the database into it and returns to
        // Setup.
        longTapRow("Exports");
        contextMenu("Export");
        waitForScreen(SetupFragment.class);
        // The exported file is named Passport_ followed by more text.
        waitForDialog("was exported to /sdcard/Exports/Passport_");
        File[] exported = new File(sdcard, "Exports").listFiles();
        // Exactly one file is written, a byte-for-byte copy of the database.
        assertEquals(1, exported.length);
        assertArrayEquals(Files.readAllBytes(databaseFile().toPath()), Files.readAllBytes(exported[0].toPath()));
    }

    @Test
    public void explorerOpensWhenStorageCannotBeListed() throws Exception {
        deviceStorage();
        // A /storage that is not a listable folder.
        link("/storage", tmp.newFile("unlistable"));
        createUser("secret1");
        explore(9009);
        // The explorer still opens at /sdcard.
        assertEquals("/sdcard", ((TextView) view(R.id.text_directory_name)).getText().toString());
    }

    @Test
    public void explorerImportsTheSelectedDatabaseFile() throws Exception {
        File sdcard = deviceStorage();
        createUser("secret1");
        // The backup copy is taken while the password is still secret1.
        Files.copy(databaseFile().toPath(), new File(sdcard, "backup.dbx").toPath());
        new File(sdcard, "notes.txt").createNewFile();
        User user = Data.getInstance().getUser();
        user.setPassword("other12");
        Data.getInstance().InsertOrReplaceUser(user);

        explore(9008);
        // Import mode lists no notes.txt, while backup.dbx is shown and can be selected.
        assertEquals(-1, row("notes.txt"));
        longTapRow("backup.dbx");
        contextMenu("Import");
        // The message names the full path of the file imported.
        waitForDialog("/sdcard/backup.dbx was imported").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForScreen(UserFragment.class);
        // Logging in with secret1 shows the backup replaced the database changed to other12.
        type(R.id.password, "secret1");
        menu(1);
        waitForScreen(MainFragment.class);
    }
}
