package com.weldaro.passport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.weldaro.passport.database.Data;
import com.weldaro.passport.database.DataModule;
import com.weldaro.passport.database.modules.Password;
import com.weldaro.passport.database.modules.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

public class SetupTest extends PassportTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Taps a drawer row (0 Home, 1 Setup, ...). */
    private void drawer(int row) {
        ListView list = activity.findViewById(R.id.list_slidermenu);
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        settle(0);
    }

    private void openSetup() {
        click(R.id.category_editor);
        waitForScreen(SetupFragment.class);
    }

    /** Answers the document picker the app asked for with the given file. */
    private Intent pick(File file) {
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle(0);
        return started.intent;
    }

    /** The message of the dialog shown last, once it shows. */
    private AlertDialog waitForDialog(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains(text));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void setupRowsOpenTheEditors() {
        createUser("secret1");
        click(R.id.category_editor);
        waitForScreen(SetupFragment.class);
        click(R.id.category_edit);
        waitForScreen(CategoriesEditStep1Fragment.class);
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
        click(R.id.category_editor);
        waitForScreen(SetupFragment.class);
        click(R.id.password_generator);
        waitForScreen(PasswordGeneratrorFragment.class);
        TextView sample = view(R.id.current_password);

        String before = sample.getText().toString();
        Spinner length = view(R.id.password_length);
        length.setSelection(0);
        settle(0);
        String len = length.getSelectedItem().toString();
        assertNotEquals(before, sample.getText().toString());

        before = sample.getText().toString();
        ((RadioGroup) view(R.id.password_case)).check(R.id.radio_upper);
        settle(0);
        assertNotEquals(before, sample.getText().toString());
        assertEquals(sample.getText().toString().toUpperCase(), sample.getText().toString());

        ((RadioGroup) view(R.id.password_spacer)).check(R.id.radio_no);
        settle(0);
        ((RadioGroup) view(R.id.password_spacer)).check(R.id.radio_yes);
        settle(0);
        Spinner character = view(R.id.password_spacer_character);
        character.setSelection(character.getCount() - 1);
        settle(0);
        Spinner after = view(R.id.password_spacer_after);
        after.setSelection(0);
        settle(0);
        String spacer = character.getSelectedItem().toString();
        assertTrue(sample.getText().toString().contains(spacer));

        click(R.id.password_button);
        waitForScreen(SetupFragment.class);
        DataModule.getDatabaseContext().clear();
        Password stored = Data.getInstance().getPassword();
        assertEquals(Integer.valueOf(len), stored.PasswordLength);
        assertEquals("UPPER", stored.PasswordCase);
        assertEquals(spacer, stored.PasswordSpacerCharacter);
        assertEquals(sample.getText().toString(), stored.Password);
    }

    @Test
    public void exportWritesTheDatabaseToThePickedDocument() throws Exception {
        createUser("secret1");
        openSetup();
        click(R.id.category_export);
        File target = tmp.newFile("backup.dbx");
        // The document provider hands out the stream (a file descriptor cannot be closed on this JVM).
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.fromFile(target), new FileOutputStream(target));
        Intent asked = pick(target);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, asked.getAction());
        waitForDialog("backup.dbx was successfully exported");
        assertArrayEquals(Files.readAllBytes(databaseFile().toPath()), Files.readAllBytes(target.toPath()));
    }

    @Test
    public void importReplacesTheDatabaseAndLogsOut() throws Exception {
        createUser("secret1");
        File backup = tmp.newFile("backup.dbx");
        Files.copy(databaseFile().toPath(), backup.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        User user = Data.getInstance().getUser();
        user.setPassword("other12");
        Data.getInstance().InsertOrReplaceUser(user);

        openSetup();
        click(R.id.category_import);
        Intent asked = pick(backup);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, ((Intent) asked.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        waitForDialog("backup.dbx was imported").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForScreen(UserFragment.class);
        assertTrue(!Data.HasInstance());
        type(R.id.password, "secret1");
        menu(1);
        waitForScreen(MainFragment.class);
    }
}
