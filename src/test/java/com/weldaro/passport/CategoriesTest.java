/*
 * Robolectric tests for the category editor. They start on the list screen (E1), open or add a
 * category on the edit screen (E2), and may go on to the icon picker. Helpers find categories by
 * name both on screen and in Data, store entries directly through the DAOs, and press E2's row
 * buttons. Because E2 rebuilds its rows on a worker thread, each press waits until the view under
 * the pressed id has been replaced. The tests then compare the screen, the options menu and the
 * stored rows.
 */
package com.weldaro.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldaro.passport.database.Data;
import com.weldaro.passport.database.DataModule;
import com.weldaro.passport.database.modules.Category;
import com.weldaro.passport.database.modules.CategoryField;
import com.weldaro.passport.database.modules.OrderBy;
import com.weldaro.passport.database.modules.Security;
import com.weldaro.passport.database.modules.SecurityGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class CategoriesTest extends PassportTestBase {

    /**
     * Each test needs a fresh user with the six seed categories. Drawer entry 6 opens E1.
     */
    CategoriesEditStep1Fragment openList() {
        createUser("secret1");
        drawer(6);
        return waitForScreen(CategoriesEditStep1Fragment.class);
    }

    /** From the list, opens the category with this name on E2. */
    CategoriesEditStep2Fragment openCategory(String name) {
        // Searches by name because the grid order depends on the current sort. A missing name
        // fails the test instead of returning.
        CategoriesEditStep1Fragment list = waitForScreen(CategoriesEditStep1Fragment.class);
        for (int i = 0; i < list._categories.size(); i++) {
            if (list._categories.get(i).getTheValue().equals(name)) {
                tap(list.gridview, i);
                settle(0);
                return waitForScreen(CategoriesEditStep2Fragment.class);
            }
        }
        throw new AssertionError("no category " + name);
    }

    /**
     * Returns null when no stored category has this name, which the rename and delete tests check
     * for.
     */
    Category stored(String name) {
        for (Category c : Data.getInstance().getCategories(OrderBy.AlphabetASC)) {
            if (c.getTheValue().equals(name)) {
                return c;
            }
        }
        return null;
    }

    /** The options menu as the action bar builds it for the screen on show. */
    Menu optionsMenu() {
        // Builds a fresh MenuBuilder through the activity's own onCreatePanelMenu, so findItem
        // shows which actions the current screen offers.
        Menu menu = new MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu;
    }

    /** Stores an entry of one value, as the entry form does. */
    static void entry(long categoryId, long fieldId, String value) {
        // The group is inserted first because its generated id, returned by insert, is what the
        // entry links to.
        SecurityGroup group = new SecurityGroup();
        group.setTheValue("Entry " + fieldId);
        Security security = new Security();
        security.setSecurityGroupId(DataModule.getDatabaseContext().getSecurityGroupDao().insert(group));
        security.setCategoryId(categoryId);
        security.setFieldId(fieldId);
        security.setSequenceId(1L);
        security.setTheValue(value);
        security.setIsPassword(false);
        security.setShowPassword(false);
        DataModule.getDatabaseContext().getSecurityDao().insert(security);
    }

    /** Ticks or unticks the field of this E2 row. */
    void tick(int row) {
        // The checkbox id is the row number with 4 appended, so row 0 gives 4, row 2 gives 24 and
        // row 12 gives 124.
        press(Integer.parseInt(row + "4"));
    }

    /** The field rows of E2 are rebuilt on a worker thread after a tick or a move. */
    void press(int id) {
        // The pressed view is captured before clicking so that the wait can tell the old view from
        // its rebuilt replacement.
        CategoriesEditStep2Fragment edit = (CategoriesEditStep2Fragment) screen();
        View pressed = view(id);
        pressed.performClick();
        // Waits until llMain holds a different view under the same id, which shows the worker
        // thread has rebuilt the rows.
        waitFor(() -> edit.llMain.findViewById(id) != pressed);
    }

    @Test
    public void categoryListShowsEveryCategory() {
        CategoriesEditStep1Fragment list = openList();
        // Six seed categories, one cell each.
        assertEquals(6, list.gridview.getAdapter().getCount());
        // Each cell shows the category's icon and name.
        Category first = list._categories.get(0);
        View cell = list.gridview.getChildAt(0);
        assertNotNull(((ImageView) cell.findViewById(R.id.category_image)).getDrawable());
        assertEquals(first.getTheValue(), ((TextView) cell.findViewById(R.id.category_name)).getText().toString());
        for (int i = 0; i < list.gridview.getChildCount(); i++) {
            View background = list.gridview.getChildAt(i).findViewById(R.id.category_image_background);
            // Each icon sits on a GradientDrawable whose solid colour is the category's BackColor.
            assertEquals(list._categories.get(i).BackColor.intValue(),
                    ((GradientDrawable) background.getBackground()).getColor().getDefaultColor());
        }
        contextMenu("Sort Desc");
        assertEquals(OrderBy.AlphabetDESC, list.SortOrder);
        // Sorting descending puts Network first in both the backing list and a freshly built cell,
        // so the adapter and the list agree.
        assertEquals("Network", list._categories.get(0).getTheValue());
        TextView firstCell = list.gridview.getAdapter().getView(0, null, list.gridview).findViewById(R.id.category_name);
        assertEquals("Network", firstCell.getText().toString());
        contextMenu("Searching");
        // The Searching action reveals the search section.
        assertEquals(View.VISIBLE, list.searchSection.getVisibility());
    }

    @Test
    public void addCategoryWithIconChosenBeforeTickingAField() {
        openList();
        contextMenu("Add");
        waitForScreen(CategoriesEditStep2Fragment.class);
        type(R.id.category_name, "Boats");
        // One click leaves the category enabled, so a new category starts with Active unticked.
        view(R.id.category_active).performClick();
        click(R.id.category_image);
        CategoryIconSelectFragment select = waitForScreen(CategoryIconSelectFragment.class);
        // The icon adapter's items are resource name strings, and that string is what the category
        // stores.
        String icon = (String) select.iconsGrid.getAdapter().getItem(3);
        tap(select.iconsGrid, 3);
        menu(1);
        waitForScreen(CategoriesEditStep2Fragment.class);
        // The icon is chosen before any field is ticked, so the test also shows the pick survives
        // the row rebuild that ticking causes.
        tick(0);
        // On a new category the save action is item 3, while editing saves with item 1.
        menu(3);
        waitForScreen(CategoriesEditStep1Fragment.class);
        Category boats = stored("Boats");
        assertTrue(boats.getEnabled());
        assertEquals(icon, boats.getResourceString());
        assertEquals(1, Data.getInstance().getCategoryFieldByCategoryId(boats.getCategoryId()).size());
    }

    @Test
    public void addCategoryWithoutFields() {
        openList();
        contextMenu("Add");
        waitForScreen(CategoriesEditStep2Fragment.class);
        type(R.id.category_name, "Kites");
        menu(3);
        waitForScreen(CategoriesEditStep1Fragment.class);
        assertNotNull(stored("Kites"));
        // The category is still saved with no fields, and the grid grows from six to seven.
        assertEquals(7, ((CategoriesEditStep1Fragment) screen()).gridview.getAdapter().getCount());
    }

    @Test
    public void editCategoryNameAndActive() {
        CategoriesEditStep1Fragment list = openList();
        String name = list._categories.get(0).getTheValue();
        // Linked fields come first, so the row at this index is the first unlinked field.
        int fields = Data.getInstance().getCategoryFieldByCategoryId(list._categories.get(0).getCategoryId()).size();
        openCategory(name);
        type(R.id.category_name, "Renamed");
        view(R.id.category_active).performClick();
        // Ticking a field rebuilds the rows and keeps the typed name and the Active box.
        tick(fields);
        menu(1);
        list = waitForScreen(CategoriesEditStep1Fragment.class);
        assertNull(stored(name));
        // The click on Active unticked it, so the renamed category is stored disabled.
        assertFalse(stored("Renamed").getEnabled());
        // The list shows a disabled category's name in grey.
        int row = list._categories.indexOf(list._categories.stream().filter(c -> c.getTheValue().equals("Renamed")).findFirst().get());
        TextView cell = list.gridview.getAdapter().getView(row, null, list.gridview).findViewById(R.id.category_name);
        assertEquals(context.getResources().getColor(R.color.kashing_gull_grey), cell.getCurrentTextColor());
    }

    @Test
    public void tickAndUntickField() {
        CategoriesEditStep1Fragment list = openList();
        Category first = list._categories.get(0);
        long id = first.getCategoryId();
        int before = Data.getInstance().getCategoryFieldByCategoryId(id).size();
        openCategory(first.getTheValue());
        // The category's fields come first, so the row after them is an unticked field.
        tick(before);
        // Ticking links one more field, and ticking the same row again removes it, so each row
        // toggles its field.
        assertEquals(before + 1, Data.getInstance().getCategoryFieldByCategoryId(id).size());
        tick(before);
        assertEquals(before, Data.getInstance().getCategoryFieldByCategoryId(id).size());
    }

    @Test
    public void reorderFields() {
        CategoriesEditStep1Fragment list = openList();
        long id = list._categories.get(0).getCategoryId();
        List<CategoryField> order = Data.getInstance().getCategoryFieldByCategoryId(id);
        openCategory(list._categories.get(0).getTheValue());
        // Arrow ids are the row and a digit: 1 = down, 2 = up.
        press(1);
        List<CategoryField> moved = Data.getInstance().getCategoryFieldByCategoryId(id);
        assertEquals(order.get(0).getFieldId(), moved.get(1).getFieldId());
        assertEquals(order.get(1).getFieldId(), moved.get(0).getFieldId());
        press(12);
        assertEquals(order.get(0).getFieldId(), Data.getInstance().getCategoryFieldByCategoryId(id).get(0).getFieldId());

        // Unticking leaves gaps in the sequence ids; the arrows still swap the rows shown, and a
        // newly ticked field goes last.
        tick(order.size());
        // After a field is added last, unticking row 0 twice removes the first two fields, because
        // the rows shift up after each tick.
        tick(0);
        tick(0);
        List<CategoryField> left = Data.getInstance().getCategoryFieldByCategoryId(id);
        // Id 11 moves row 1 down, swapping the second and third remaining fields. The new field,
        // ticked next, goes after them.
        press(11);
        tick(left.size());
        List<CategoryField> swapped = Data.getInstance().getCategoryFieldByCategoryId(id);
        assertEquals(left.size() + 1, swapped.size());
        assertEquals(left.get(0).getFieldId(), swapped.get(0).getFieldId());
        assertEquals(left.get(2).getFieldId(), swapped.get(1).getFieldId());
        assertEquals(left.get(1).getFieldId(), swapped.get(2).getFieldId());
    }

    @Test
    public void pickIcon() {
        CategoriesEditStep1Fragment list = openList();
        String name = list._categories.get(0).getTheValue();
        openCategory(name);
        click(R.id.category_image);
        CategoryIconSelectFragment select = waitForScreen(CategoryIconSelectFragment.class);
        String icon = (String) select.iconsGrid.getAdapter().getItem(3);
        // Icon 3 must differ from the stored one, so the change can be seen.
        assertNotEquals(stored(name).getResourceString(), icon);
        tap(select.iconsGrid, 3);
        menu(1);
        CategoriesEditStep2Fragment edit = waitForScreen(CategoriesEditStep2Fragment.class);
        // Confirming the pick only hands the icon back to E2. It is stored once E2 saves with menu
        // 1.
        assertEquals(icon, edit.categoryIconString);
        menu(1);
        waitForScreen(CategoriesEditStep1Fragment.class);
        assertEquals(icon, stored(name).getResourceString());
    }

    @Test
    public void pickColour() {
        CategoriesEditStep1Fragment list = openList();
        String name = list._categories.get(0).getTheValue();
        openCategory(name);
        click(R.id.category_image);
        CategoryIconSelectFragment select = waitForScreen(CategoryIconSelectFragment.class);
        click(R.id.rainbow);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        View square = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // A touch at half width and a quarter height of the saturation and brightness square picks
        // a colour that differs from the stored one.
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, square.getWidth() / 2f, square.getHeight() / 4f, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(0);
        int colour = select.category.BackColor;
        assertNotEquals((int) stored(name).BackColor, colour);
        // The grid is rebuilt with the new colour behind every icon.
        View cell = select.iconsGrid.getAdapter().getView(0, null, select.iconsGrid).findViewById(R.id.category_image_background);
        // A freshly built cell proves the adapter now uses the new colour, rather than relying on
        // a stale child view.
        assertEquals(colour, ((GradientDrawable) cell.getBackground()).getColor().getDefaultColor());
        menu(1);
        waitForScreen(CategoriesEditStep2Fragment.class);
        menu(1);
        waitForScreen(CategoriesEditStep1Fragment.class);
        // The colour reaches the database only after both E2 and E1 have been saved.
        assertEquals(colour, (int) stored(name).BackColor);
    }

    @Test
    public void deleteCategory() {
        CategoriesEditStep1Fragment list = openList();
        Category first = list._categories.get(0);
        openCategory(first.getTheValue());
        // With no entries yet, E2 offers delete as item 2.
        assertNotNull(optionsMenu().findItem(2));
        menu(2);
        confirm();
        waitForScreen(CategoriesEditStep1Fragment.class);
        assertNull(stored(first.getTheValue()));
        // Once the category is deleted, its field links are gone, and the lookup returns null
        // rather than an empty list.
        assertNull(Data.getInstance().getCategoryFieldByCategoryId(first.getCategoryId()));
        assertEquals(5, ((CategoriesEditStep1Fragment) screen()).gridview.getAdapter().getCount());
    }

    @Test
    public void categoryWithEntriesIsLocked() {
        CategoriesEditStep1Fragment list = openList();
        Category first = list._categories.get(0);
        long linkedField = Data.getInstance().getCategoryFieldByCategoryId(first.getCategoryId()).get(0).getFieldId();
        // An entry that uses the first linked field locks the category.
        entry(first.getCategoryId(), linkedField, "alice");
        openCategory(first.getTheValue());
        Menu menu = optionsMenu();
        assertNotNull(menu.findItem(1));
        // Save stays available but delete is gone.
        assertNull(menu.findItem(2));
        assertFalse(view(R.id.category_active).isEnabled());
        // Row 0's checkbox, id 4, is the field in use and cannot be unticked. Row 1's checkbox, id
        // 14, has no entry and stays enabled.
        assertFalse(view(4).isEnabled());
        assertTrue(view(14).isEnabled());
    }
}
