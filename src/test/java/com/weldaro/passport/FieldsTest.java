/*
 * Robolectric UI tests of the field editor. openList creates a user and taps the drawer's Fields
 * row, and openField taps a named field to reach its edit screen. The tests then compare the list,
 * the context-menu items and the name colour with what Data stores, reading the database through
 * stored. Whether a field can be deleted or edited depends on whether any Security holds a value
 * for it, which the tests set up with CategoriesTest.entry before opening the field.
 */
package com.weldaro.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.weldaro.passport.database.Data;
import com.weldaro.passport.database.DataModule;
import com.weldaro.passport.database.modules.CategoryFieldDao;
import com.weldaro.passport.database.modules.Field;
import com.weldaro.passport.database.modules.OrderBy;
import com.weldaro.passport.database.modules.SecurityDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class FieldsTest extends PassportTestBase {

    /** Creates the first user and opens the drawer's Fields row. */
    FieldEditStep1Fragment openList() {
        createUser("secret1");
        ListView rows = activity.findViewById(R.id.list_slidermenu);
        // Row 5 of the drawer is clicked through the adapter's own view for that position.
        rows.performItemClick(rows.getAdapter().getView(5, null, rows), 5, 5);
        return waitForScreen(FieldEditStep1Fragment.class);
    }

    static List<String> names(List<Field> fields) {
        List<String> names = new ArrayList<>();
        fields.forEach(f -> names.add(f.getTheValue()));
        return names;
    }

    Field stored(String name) {
        // Searches the stored fields by name and returns null when none matches, so tests can
        // check both saves and deletions.
        for (Field f : Data.getInstance().getFields(OrderBy.AlphabetASC)) {
            if (f.getTheValue().equals(name)) {
                return f;
            }
        }
        return null;
    }

    FieldEditStep2Fragment openField(FieldEditStep1Fragment list, String name) {
        // Positions in the fragment's fields list are the grid positions to tap.
        tap(list.gridview, names(list.fields).indexOf(name));
        settle(0);
        return waitForScreen(FieldEditStep2Fragment.class);
    }

    @Test
    public void fieldListSorts() {
        FieldEditStep1Fragment list = openList();
        // The seeded database holds nine fields.
        assertEquals(9, list.gridview.getAdapter().getCount());
        contextMenu("Sort ASC");
        // After each sort the fragment's list matches the database's order for the same direction.
        assertEquals(names(Data.getInstance().getFields(OrderBy.AlphabetASC)), names(list.fields));
        contextMenu("Sort Desc");
        assertEquals(names(Data.getInstance().getFields(OrderBy.AlphabetDESC)), names(list.fields));
    }

    @Test
    public void addField() {
        openList();
        contextMenu("Add");
        waitForScreen(FieldEditStep2AddFragment.class);
        type(R.id.item_name, "Pin");
        view(R.id.item_is_password).performClick();
        menu(1);
        waitForScreen(FieldEditStep1Fragment.class);
        assertTrue(stored("Pin").getIsPassword());
        // The new field raises the count from the seeded nine to ten.
        assertEquals(10, ((FieldEditStep1Fragment) screen()).gridview.getAdapter().getCount());
    }

    @Test
    public void editField() {
        FieldEditStep1Fragment list = openList();
        String name = list.fields.get(0).getTheValue();
        openField(list, name);
        FieldEditStep2Fragment edit = (FieldEditStep2Fragment) screen();
        type(R.id.item_name, "Renamed");
        view(R.id.item_enabled).performClick();
        // Changing the name and the flag offers save as menu item 2, which also returns to the
        // list.
        assertNotNull(edit.theContextMenu.findItem(2));
        menu(2);
        waitForScreen(FieldEditStep1Fragment.class);
        // The old name no longer exists, so the rename replaced the field instead of adding one.
        assertNull(stored(name));
        assertFalse(stored("Renamed").getEnabled());
    }

    @Test
    public void deleteFieldAlsoUnlinksIt() {
        FieldEditStep1Fragment list = openList();
        Field website = stored("Website");
        // An entry that left the field empty: the field holds no value, so it may go.
        CategoriesTest.entry(1, website.getFieldId(), "");
        FieldEditStep2Fragment edit = openField(list, "Website");
        // Menu item 1 is the delete action, offered only for a field no entry fills.
        assertNotNull(edit.theContextMenu.findItem(1));
        menu(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        list = waitForScreen(FieldEditStep1Fragment.class);
        assertNull(stored("Website"));
        // Nine seeded fields less Website leaves eight, and no category link or Security row still
        // refers to its id.
        assertEquals(8, list.gridview.getAdapter().getCount());
        assertEquals(0, DataModule.getDatabaseContext().getCategoryFieldDao().queryBuilder().where(CategoryFieldDao.Properties.FieldId.eq(website.getFieldId())).count());
        assertEquals(0, DataModule.getDatabaseContext().getSecurityDao().queryBuilder().where(SecurityDao.Properties.FieldId.eq(website.getFieldId())).count());
        // Categories that listed the field still open in the editor.
        ListView rows = activity.findViewById(R.id.list_slidermenu);
        // Drawer row 6 opens the category editor; opening its first category must cope with the
        // missing field.
        rows.performItemClick(null, 6, 6);
        CategoriesEditStep1Fragment categories = waitForScreen(CategoriesEditStep1Fragment.class);
        tap(categories.gridview, 0);
        settle(0);
        waitForScreen(CategoriesEditStep2Fragment.class);
    }

    @Test
    public void fieldHoldingValuesCannotBeDeleted() {
        FieldEditStep1Fragment list = openList();
        CategoriesTest.entry(1, stored("User Name").getFieldId(), "alice");
        FieldEditStep2Fragment edit = openField(list, "User Name");
        // A field holding a value opens read-only: no delete item and no toggle of the enabled
        // flag.
        assertTrue(edit.ReadOnlyMode);
        assertNull(edit.theContextMenu.findItem(1));
        assertFalse(view(R.id.item_enabled).isEnabled());
    }

    @Test
    public void nameRulesDecideWhetherSaveIsOffered() {
        FieldEditStep1Fragment list = openList();
        contextMenu("Add");
        FieldEditStep2AddFragment add = waitForScreen(FieldEditStep2AddFragment.class);
        // No save is offered for an empty name. An existing name ("Email") turns the text red and
        // offers none; only a new name ("Pin") does.
        assertFalse(add.hasOptionsMenu());
        type(R.id.item_name, "Email");
        assertFalse(add.hasOptionsMenu());
        assertEquals(context.getResources().getColor(R.color.red), add.item_name.getCurrentTextColor());
        type(R.id.item_name, "Pin");
        assertTrue(add.hasOptionsMenu());
        type(R.id.item_name, "");
        assertFalse(add.hasOptionsMenu());

        // Editing: the unchanged name offers no save until a flag changes; another field's name none.
        activity.onBackPressed();
        list = waitForScreen(FieldEditStep1Fragment.class);
        FieldEditStep2Fragment edit = openField(list, "Email");
        // Save stays hidden for the unchanged name and for another field's name, and appears once
        // the password flag is toggled.
        assertNull(edit.theContextMenu.findItem(2));
        type(R.id.item_name, "Notes");
        assertNull(edit.theContextMenu.findItem(2));
        type(R.id.item_name, "Email");
        view(R.id.item_is_password).performClick();
        assertNotNull(edit.theContextMenu.findItem(2));
    }
}
