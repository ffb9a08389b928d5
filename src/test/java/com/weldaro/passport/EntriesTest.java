/*
 * Robolectric UI tests that drive the password store from the category grid down to single
 * entries, checking grid cells, form rows and the stored Security records after each step. The
 * helpers at the bottom chain together: openCategory and openEntry tap a grid cell and wait for
 * the next screen, addEntry fills and saves the Add form, and makeFavourite edits an entry, stars
 * it and backs out. cells and rowLabels read what the current screen shows, so each test waits for
 * the expected fragment before reading. Entries are keyed by group name, and each filled field of
 * an entry is one Security carrying that name.
 */
package com.weldaro.passport;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldaro.passport.database.Data;
import com.weldaro.passport.database.modules.Category;
import com.weldaro.passport.database.modules.Security;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Entries: the data view, favourites, search, and adding, viewing, editing and deleting entries. */
public class EntriesTest extends PassportTestBase {

    @Test
    public void dataViewListsCategoriesWithEntryCountsAndSorts() {
        createUser("secret1");
        drawer(3);
        waitForScreen(CategoriesViewStep1Fragment.class);
        openCategory("E-Banking");
        addEntry("My bank", "me", "pw", "12-34", "bank.example");
        back();
        waitForScreen(CategoriesViewStep1Fragment.class);
        // Categories come back alphabetically, and E-Banking counts 1 although the entry stored
        // four values, so the sum counts group names, not Security rows.
        assertEquals(asList("Computer Logins", "Credit Cards", "E-Banking", "E-Shops", "Emails", "Network"), cells(R.id.category_name));
        assertEquals(asList("0", "0", "1", "0", "0", "0"), cells(R.id.category_sum));
        // Each cell shows its own category's colour behind the icon.
        GridView grid = view(R.id.history_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View background = grid.getChildAt(i).findViewById(R.id.category_image_background);
            assertEquals(((Category) grid.getAdapter().getItem(i)).BackColor.intValue(),
                    ((GradientDrawable) background.getBackground()).getColor().getDefaultColor());
        }
        // Descending order puts Network, last alphabetically, first.
        contextMenu("Sort Desc");
        assertEquals("Network", cells(R.id.category_name).get(0));
    }

    @Test
    public void categoryShowsItsEntriesSortedByNameOrDate() {
        openData();
        openCategory("Emails");
        // Beta is added before Alpha. By name the list is Alpha, Beta; by date ascending the older
        // Beta leads; by date descending the newer Alpha leads.
        addEntry("Beta", "b@x", "pw", "x");
        addEntry("Alpha", "a@x", "pw", "x");
        assertEquals(asList("Alpha", "Beta"), cells(R.id.item_name));
        contextMenu("Sort Desc");
        assertEquals(asList("Beta", "Alpha"), cells(R.id.item_name));
        contextMenu("Date ASC");
        assertEquals(asList("Beta", "Alpha"), cells(R.id.item_name));
        contextMenu("Date Desc");
        assertEquals(asList("Alpha", "Beta"), cells(R.id.item_name));
    }

    @Test
    public void addEntrySavesOneValuePerFieldInFieldOrder() {
        openData();
        openCategory("Computer Logins");
        contextMenu("Add");
        waitForScreen(CategoriesViewStep3AddFragment.class);
        // Group Name is always the first row, followed by the category's fields in their
        // configured order.
        assertEquals(asList("Group Name", "User Name", "Password", "Website", "Notes"), rowLabels());
        fillForm("Router", "admin", "s3cret", "", "in the attic");
        menu(1);
        waitForScreen(CategoriesViewStep2Fragment.class);
        assertEquals(asList("Router"), cells(R.id.item_name));
        // One Security per field is expected, including the empty Website. The expected list
        // relies on getSecurities returning them in field order, with each one tagged with the
        // group name.
        List<String> saved = new ArrayList<>();
        for (Security s : Data.getInstance().getSecurities()) {
            saved.add(s.getField().getTheValue() + "=" + s.getTheValue());
            assertEquals("Router", s.getGroupName());
        }
        assertEquals(asList("User Name=admin", "Password=s3cret", "Website=", "Notes=in the attic"), saved);
    }

    @Test
    public void addRefusesEmptyOrDuplicateGroupName() {
        openData();
        openCategory("Emails");
        addEntry("Home mail", "a@x", "pw", "x");
        contextMenu("Add");
        waitForScreen(CategoriesViewStep3AddFragment.class);
        // Saving with no group name is refused with a dialog.
        menu(1);
        assertEquals("Please add a GroupName", confirmDialog());
        fillForm("Home mail", "b@x", "pw2", "y");
        menu(1);
        assertEquals("GroupName need to be Unique", confirmDialog());
        assertTrue(screen() instanceof CategoriesViewStep3AddFragment);
        // Only the first entry's three Emails values are stored, so neither refused save wrote
        // anything.
        assertEquals(3, Data.getInstance().getSecurities().size());
    }

    @Test
    public void addFormHoldsTheFieldsOfTheCategoryItIsOpenedIn() {
        createUser("secret1");
        click(R.id.category_editor);
        waitForScreen(SetupFragment.class);
        click(R.id.category_edit);
        waitForScreen(CategoriesEditStep1Fragment.class);
        tap(view(R.id.history_view), 0);
        waitForScreen(CategoriesEditStep2Fragment.class);
        // Untick Password, the second of User Name, Password, Website, Notes.
        ((CheckBox) view(14)).setChecked(false);
        settle(300);
        goHome();
        click(R.id.main_category_select);
        waitForScreen(CategoriesViewStep1Fragment.class);
        // An Add form left unsaved in another category.
        openCategory("Emails");
        contextMenu("Add");
        waitForScreen(CategoriesViewStep3AddFragment.class);
        // Backing out of the unsaved Emails form must not leave its fields behind for the next
        // form that is opened.
        back();
        waitForScreen(CategoriesViewStep2Fragment.class);
        back();
        waitForScreen(CategoriesViewStep1Fragment.class);
        openCategory("Computer Logins");
        // There are only three values because Password is no longer ticked: User Name, Website and
        // Notes.
        addEntry("Router", "admin", "router.example", "attic");
        openEntry("Router");
        // Group Name plus the three ticked fields. Password is gone and no Emails field leaks in.
        assertEquals(asList("Group Name", "User Name", "Website", "Notes"), rowLabels());
    }

    @Test
    public void viewShowsFilledValuesWithPasswordsMaskedUntilTheEyeIsTapped() {
        openData();
        openCategory("Computer Logins");
        addEntry("Router", "admin", "s3cret", "", "attic");
        openEntry("Router");
        // The view shows only filled values, so the empty Website row is dropped and Notes moves
        // up to index 3.
        assertEquals(asList("Group Name", "User Name", "Password", "Notes"), rowLabels());
        // Value views are looked up by row position, with the group name at 0 and Password at 2
        // here.
        TextView password = view(2);
        assertEquals("s3cret", password.getText().toString());
        assertTrue(isMasked(password));
        // Only password fields are masked; User Name shows plain text.
        assertFalse(isMasked(view(1)));
        eyeOf(password).performClick();
        settle(0);
        // The value is looked up again after the tap, so the check holds whether the eye updates
        // the old view or rebuilds the row.
        assertFalse(isMasked(view(2)));
    }

    @Test
    public void editSavesChangedValues() {
        openData();
        openCategory("Computer Logins");
        addEntry("Router", "admin", "s3cret", "", "attic");
        openEntry("Router");
        // On the view screen, menu item 2 opens the editor and item 1 deletes the entry.
        menu(2);
        waitForScreen(CategoriesViewStep3EditFragment.class);
        assertEquals("Computer Logins - Edit", ((TextView) view(R.id.header_text)).getText().toString());
        // This changes User Name, the row at index 1.
        type(1, "root");
        // A volume key redraws the form at a new size and keeps the typed values.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        settle(0);
        // Only the row typed in turns red; the redraw marks no other row as changed.
        assertEquals(context.getResources().getColor(R.color.ColorBlack), ((EditText) view(4)).getCurrentTextColor());
        // The edit form keeps every field, including the empty Website at index 3, so the value
        // can be filled in here.
        type(3, "router.example");
        menu(1);
        waitForScreen(CategoriesViewStep3Fragment.class);
        // Once saved, Website is filled and shows again, so the rows are Group 0, User 1, Password
        // 2, Website 3, Notes 4. Notes keeps its untouched "attic".
        assertEquals("root", ((TextView) view(1)).getText().toString());
        assertEquals("router.example", ((TextView) view(3)).getText().toString());
        assertEquals("attic", ((TextView) view(4)).getText().toString());
    }

    @Test
    public void renamedEntryIsFoundAndSortedByItsNewGroupName() {
        openData();
        openCategory("Emails");
        addEntry("Work", "w@x", "pw", "x");
        addEntry("Home", "h@x", "pw", "x");
        openEntry("Work");
        menu(2);
        waitForScreen(CategoriesViewStep3EditFragment.class);
        // Row 0 is the group name, so this renames the entry.
        type(0, "Abroad");
        type(1, "work@x");
        menu(1);
        waitForScreen(CategoriesViewStep3Fragment.class);
        assertEquals("Abroad", ((TextView) view(0)).getText().toString());
        back();
        waitForScreen(CategoriesViewStep2Fragment.class);
        // The renamed entry sorts under its new name, so Abroad now comes before Home.
        assertEquals(asList("Abroad", "Home"), cells(R.id.item_name));
        contextMenu("Searching");
        // A search on a prefix of the new group name finds the renamed entry.
        type(R.id.search_text, "Abr");
        assertEquals(asList("Abroad"), cells(R.id.item_name));
    }

    @Test
    public void pencilGeneratesPasswordFromGeneratorSettings() {
        openData();
        openCategory("Computer Logins");
        contextMenu("Add");
        waitForScreen(CategoriesViewStep3AddFragment.class);
        // The pencil of the Password row (index 2) fills that field with a generated value.
        pencilOf(view(2)).performClick();
        String generated = ((EditText) view(2)).getText().toString();
        // Seeded settings: 20 characters, mixed case, "-" after every 6 (repeat after 7).
        assertTrue(generated, generated.matches("[^-]{6}-[^-]{6}-[^-]{6}"));
        // The null keeps the generated password instead of typing over it.
        fillForm("Router", "admin", null, "", "");
        menu(1);
        waitForScreen(CategoriesViewStep2Fragment.class);
        openEntry("Router");
        menu(2);
        waitForScreen(CategoriesViewStep3EditFragment.class);
        pencilOf(view(2)).performClick();
        String regenerated = ((EditText) view(2)).getText().toString();
        // Regenerating in the editor gives the same length but a new value, and the saved view
        // shows that new value.
        assertEquals(20, regenerated.length());
        assertNotEquals(generated, regenerated);
        menu(1);
        waitForScreen(CategoriesViewStep3Fragment.class);
        assertEquals(regenerated, ((TextView) view(2)).getText().toString());
    }

    @Test
    public void starMarksEntryAsFavourite() {
        openData();
        openCategory("Emails");
        addEntry("Home", "h@x", "pw", "x");
        openEntry("Home");
        menu(2);
        waitForScreen(CategoriesViewStep3EditFragment.class);
        type(0, "House");
        type(1, "home@x");
        star().performClick();
        settle(0);
        menu(1);
        waitForScreen(CategoriesViewStep3Fragment.class);
        assertEquals("House", ((TextView) view(0)).getText().toString());
        assertEquals("home@x", ((TextView) view(1)).getText().toString());
        // Every Security of the only entry carries the favourite flag, not just one field.
        for (Security s : Data.getInstance().getSecurities()) {
            assertTrue(s.getIsFavorite());
        }
        // The star's image is checked through the resource it was created from.
        assertEquals(R.drawable.star_selected, drawableRes(star()));
        goHome();
        assertEquals(View.VISIBLE, view(R.id.main_favorite_select).getVisibility());
        click(R.id.main_favorite_select);
        waitForScreen(CategoriesViewStep1Fragment.class);
        // The favourites view lists only categories that hold a starred entry.
        assertEquals(asList("Emails"), cells(R.id.category_name));
    }

    @Test
    public void favouritesShowOnlyFavouriteEntriesAndTheirCategories() {
        openData();
        openCategory("Emails");
        addEntry("Home", "h@x", "pw", "x");
        addEntry("Work", "w@x", "pw", "x");
        makeFavourite("Work");
        back();
        waitForScreen(CategoriesViewStep1Fragment.class);
        openCategory("Computer Logins");
        addEntry("Router", "admin", "pw", "", "");
        // Drawer row 2 opens the favourites view and row 3 the full data view, both on the
        // category grid.
        drawer(2);
        waitForScreen(CategoriesViewStep1Fragment.class);
        // Router and Home are not starred, so only Emails shows, with a count of 1 for Work.
        assertEquals(asList("Emails"), cells(R.id.category_name));
        assertEquals(asList("1"), cells(R.id.category_sum));
        openCategory("Emails");
        assertEquals(asList("Work"), cells(R.id.item_name));
        drawer(3);
        waitForScreen(CategoriesViewStep1Fragment.class);
        openCategory("Emails");
        makeFavourite("Home");
        drawer(2);
        waitForScreen(CategoriesViewStep1Fragment.class);
        openCategory("Emails");
        contextMenu("Searching");
        // "@x" matches both user names, so both favourites stay listed while the descending sort
        // runs.
        type(R.id.search_text, "@x");
        contextMenu("Sort Desc");
        assertEquals(asList("Work", "Home"), cells(R.id.item_name));
    }

    @Test
    public void searchFiltersCategoriesAndEntriesByValueCategoryOrGroup() {
        openData();
        openCategory("Emails");
        addEntry("Home", "h@mail.example", "pw", "x");
        addEntry("Work", "w@corp.example", "pw", "x");
        back();
        waitForScreen(CategoriesViewStep1Fragment.class);
        openCategory("Computer Logins");
        addEntry("Router", "admin", "pw", "corp.example", "");
        back();
        waitForScreen(CategoriesViewStep1Fragment.class);
        contextMenu("Searching");
        assertEquals(View.VISIBLE, view(R.id.ll_searchSection).getVisibility());
        // "corp" matches Work's user name and Router's website, so both categories stay while
        // E-Banking and the others drop out.
        type(R.id.search_text, "corp");
        assertEquals(asList("Computer Logins", "Emails"), cells(R.id.category_name));
        openCategory("Emails");
        // Inside Emails the same filter keeps only Work.
        assertEquals(asList("Work"), cells(R.id.item_name));
        type(R.id.search_text, "Home");
        assertEquals(asList("Home"), cells(R.id.item_name));
        // Searching the category name itself matches every entry in it.
        type(R.id.search_text, "Emails");
        assertEquals(2, cells(R.id.item_name).size());
        contextMenu("Sort Desc");
        assertEquals(asList("Work", "Home"), cells(R.id.item_name));
    }

    @Test
    public void deleteRemovesEntryAfterConfirm() {
        openData();
        openCategory("Emails");
        addEntry("Home", "h@x", "pw", "x");
        addEntry("Work", "w@x", "pw", "x");
        openEntry("Work");
        // On the view screen, menu item 1 asks for confirmation and then deletes.
        menu(1);
        assertEquals("Do you want to delete this Emails", confirmDialog());
        waitForScreen(CategoriesViewStep2Fragment.class);
        assertEquals(asList("Home"), cells(R.id.item_name));
        // Home's three values and its single group remain; Work's rows are gone.
        assertEquals(3, Data.getInstance().getSecurities().size());
        assertEquals(1, Data.getInstance().getSecurityGroups().size());
    }

    // --- helpers ---

    void openData() {
        // Creates the first user and opens the full category grid from the main screen.
        createUser("secret1");
        click(R.id.main_category_select);
        waitForScreen(CategoriesViewStep1Fragment.class);
    }

    void goHome() {
        // Steps back one screen at a time until the main fragment is current, however deep the
        // tests went.
        while (!(screen() instanceof MainFragment)) {
            back();
        }
        waitForScreen(MainFragment.class);
    }

    void openCategory(String name) {
        GridView grid = view(R.id.history_view);
        // Searches the adapter's items instead of the visible children, so a category off screen
        // can still be tapped. It fails if no category has that name.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((Category) grid.getAdapter().getItem(i)).getTheValue().equals(name)) {
                tap(grid, i);
                waitForScreen(CategoriesViewStep2Fragment.class);
                return;
            }
        }
        fail("no category " + name);
    }

    void openEntry(String group) {
        GridView grid = view(R.id.history_view);
        // Positions in cells match adapter positions, so the index of the name is also the
        // position to tap.
        tap(grid, cells(R.id.item_name).indexOf(group));
        waitForScreen(CategoriesViewStep3Fragment.class);
    }

    /** From a category's entries: adds one through the Add form and returns to the list. */
    void addEntry(String group, String... values) {
        contextMenu("Add");
        waitForScreen(CategoriesViewStep3AddFragment.class);
        fillForm(group, values);
        menu(1);
        waitForScreen(CategoriesViewStep2Fragment.class);
    }

    void makeFavourite(String group) {
        // Stars the entry in the editor, saves it, then returns to the category's entry list so
        // further steps can follow.
        openEntry(group);
        menu(2);
        waitForScreen(CategoriesViewStep3EditFragment.class);
        star().performClick();
        settle(0);
        menu(1);
        waitForScreen(CategoriesViewStep3Fragment.class);
        back();
        waitForScreen(CategoriesViewStep2Fragment.class);
    }

    /** Group name in EditText 0, the values in 1..n; null leaves a field as it is. */
    void fillForm(String group, String... values) {
        type(0, group);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                type(i + 1, values[i]);
            }
        }
    }

    /** The text the grid's cells show in the given view. */
    List<String> cells(int textId) {
        GridView grid = view(R.id.history_view);
        List<String> texts = new ArrayList<>();
        // Each cell is built fresh through getView, so items that are not yet laid out are read
        // too. An adapter that is not set yields an empty list.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            TextView text = grid.getAdapter().getView(i, null, grid).findViewById(textId);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The first text of every row the form or view builds in the_layout. */
    List<String> rowLabels() {
        ViewGroup rows = view(R.id.the_layout);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            labels.add(((TextView) ((ViewGroup) rows.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return labels;
    }

    static boolean isMasked(TextView text) {
        // Only the variation bits are compared, so for example text class plus password variation
        // counts as masked, while a plain text class does not.
        return (text.getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }

    static View eyeOf(View value) {
        ViewGroup row = (ViewGroup) value.getParent();
        // The eye is taken to be the last child of the value's row.
        return row.getChildAt(row.getChildCount() - 1);
    }

    static View pencilOf(View value) {
        ViewGroup row = (ViewGroup) value.getParent();
        // The third child of the row is a container whose first child is the pencil.
        return ((ViewGroup) row.getChildAt(2)).getChildAt(0);
    }

    View star() {
        // The star is the third child of the first row, the group-name header.
        ViewGroup header = (ViewGroup) ((ViewGroup) view(R.id.the_layout)).getChildAt(0);
        return header.getChildAt(2);
    }

    static int drawableRes(View image) {
        // The Robolectric shadow reports which drawable resource produced the image.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** Taps the positive button of the dialog on show and returns its message. */
    String confirmDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message is read before confirming, while the dialog is still showing.
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        confirm();
        return message;
    }
}
