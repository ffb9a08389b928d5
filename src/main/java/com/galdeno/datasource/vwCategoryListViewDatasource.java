/*
 * Builds the category list that carries per-category entry counts, an icon key and a colour.
 * getAll merges two queries under the same VisibilityType filter. getWithACount counts distinct
 * entries per category from tblSecurity. getAllInList lists categories straight from tblCategory,
 * so categories without entries still appear. getAll then fetches each category's resource string
 * and BackColor through CategoryDatasource and drops repeated CategoryIds, and getGroupCount sums
 * the counts in that final list. insert and update write tblCategoryField rows, opening and
 * closing the helper around their work.
 */
package com.galdeno.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;

import com.common.EnumTypes;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.brirotix.modules.tables.tblCategory;
import com.brirotix.modules.tables.tblCategoryField;
import com.brirotix.modules.tables.vwCategoryListView;
import com.galdeno.base.PassportSqliteUtil;

import java.util.ArrayList;
import java.util.List;

public class vwCategoryListViewDatasource extends BaseDatasource {

    public SQLiteDatabase database;
    public PassportSqliteUtil dbHelper;

    public vwCategoryListViewDatasource(Context context) {
        dbHelper = new PassportSqliteUtil(context);
        mContext = context;
    }

    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Builds and returns a new empty list on every call without touching the database.
     */
    private List<tblCategoryField> vwCategoryField() {
        List<tblCategoryField> vwCategoryFields = new ArrayList<tblCategoryField>();

        return vwCategoryFields;
    }

    /**
     * Reads ItemsPerCategory, CategoryId and Category from columns 0 to 2, so each query in this
     * class selects those three in that order; getAllInList fills the first column with null.
     */
    private vwCategoryListView cursorToCategoryListView(Cursor cursor) {
        vwCategoryListView categoryListView = new vwCategoryListView();

        categoryListView.setItemsPerCategory(cursor.getInt(0));
        categoryListView.CategoryId= cursor.getInt(1);
        categoryListView.setCategory(cursor.getString(2));


        return categoryListView;
    }

    private List<vwCategoryListView> getWithACount_Old() {

        try{
            open();
            List<vwCategoryListView> singleEntries = new ArrayList<vwCategoryListView>();

            // This query also groups by CategoryFieldId and FieldId, so a category can yield one
            // row per linked field, each counting that field's tblSecurity rows rather than
            // distinct entries.
            final String sql =
            "  select distinct count(tblSecurity.SecurityUnitId) as ItemsPerCategory, tblCategory.CategoryId, tblCategory.Category \n" +
            "from            tblSecurity inner join \n" +
            "                         tblCategoryField on tblSecurity.CategoryFieldId = tblCategoryField.CategoryFieldId inner join \n" +
            "                         tblCategory on tblCategoryField.CategoryId = tblCategory.CategoryId \n" +
            "group by tblCategory.CategoryId, tblCategory.Category, tblCategoryField.CategoryFieldId, tblCategoryField.FieldId \n";



            Cursor cursor = database.rawQuery(sql, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    vwCategoryListView item = cursorToCategoryListView(cursor);
                    singleEntries.add(item);
                    cursor.moveToNext();
                }
            }
            // Make sure to close the cursor
            cursor.close();
            close();

            int count = cursor.getCount();

            return (count > 0) ? singleEntries : null;
        }catch (Exception ex){
            String MESSAGE = ex.getMessage();
            return null;
        }
    }

    public List<vwCategoryListView> getWithACount(EnumTypes.VisibilityType visibilityType, Boolean favoritesOnly) {

        try{
            // The helper is opened before the where text is built, so an exception at any later
            // step, including unboxing a null favoritesOnly, leads to the catch and returns null.
            open();
            List<vwCategoryListView> singleEntries = new ArrayList<vwCategoryListView>();

            String wherePart = "";

            // favoritesOnly is unboxed here, so a null value throws and the method returns null.
            // The clause starts with "and", so every visibilityType, All included, opens a where
            // clause for it to follow.
            if(favoritesOnly){
                wherePart += " and tblSecurity.IsFavorite = '1' ";
            }

            // Enabled is compared with the text '1' or '0'; any VisibilityType other than Visbile
            // and Hidden, such as All, takes the default branch and keeps every category.
            String WhereHidden = " ";
            switch (visibilityType){
                case Visbile:
                    WhereHidden = " where tblCategory.Enabled = '1' " + wherePart;
                    break;
                case Hidden:
                    WhereHidden = " where tblCategory.Enabled = '0' " + wherePart;
                    break;
                default:
                    WhereHidden = " where 1 = 1 " + wherePart;
                    break;
            }

            // One row per category. An entry has one row per field, all sharing its SecurityUnitId,
            // so the entries are counted by distinct SecurityUnitId.
            final String sql =
                    "  SELECT DISTINCT COUNT(DISTINCT tblSecurity.SecurityUnitId) AS ItemsPerCategory, tblCategory.CategoryId, tblCategory.Category \n" +
                            " FROM            tblSecurity INNER JOIN \n" +
                            "                         tblCategoryField ON tblSecurity.CategoryFieldId = tblCategoryField.CategoryFieldId INNER JOIN \n" +
                            "                         tblCategory ON tblCategoryField.CategoryId = tblCategory.CategoryId \n" +
                            WhereHidden +
                            " GROUP BY tblCategory.CategoryId, tblCategory.Category, tblCategory.SequenceId \n";


            // WhereHidden and wherePart are assembled only from fixed text, so the query is run
            // with no bound arguments.
            Cursor cursor = database.rawQuery(sql, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    vwCategoryListView item = cursorToCategoryListView(cursor);
                        singleEntries.add(item);
                    cursor.moveToNext();
                }
            }
            // Make sure to close the cursor
            cursor.close();
            close();

            int count = cursor.getCount();

            // A filter that matches no entries returns null rather than an empty list, and getAll
            // relies on that null to fall back to getAllInList.
            return (count > 0) ? singleEntries : null;
        }catch (Exception ex){
            String MESSAGE = ex.getMessage();
            return null;
        }
    }

    public tblCategoryField insert(tblCategoryField categoryField) {
        open();

        ContentValues values = new ContentValues();

        values.put("CategoryId", categoryField.getCategoryId());
        values.put("FieldId", categoryField.getFieldId());
        values.put("SequenceId", categoryField.getSequenceId());

        long insertId = 0;
        try {

            insertId = database.insert("tblCategoryField", null,
                    values);


        } catch (Exception ex) {
            System.out.println("Insert Exception: " + ex.getMessage());
        }
        // As in the other insert, the row id is narrowed to int and becomes CategoryFieldId; if
        // the insert throws, the id stays 0.
        categoryField.setCategoryFieldId((int) insertId);

        close();

        return categoryField;
    }


    //ALL
    private List<vwCategoryListView> getAllInList(EnumTypes.VisibilityType visibilityType) {

        // Lists categories only, with no entry count, so that getAll can add the categories that
        // getWithACount leaves out.
        try{
            open();
            List<vwCategoryListView> singleEntries = new ArrayList<vwCategoryListView>();
            Cursor cursor = null;

            // All, Visbile and Hidden each assign a cursor.
            if(visibilityType == EnumTypes.VisibilityType.All) {
                // ItemsPerCategory is selected as null to keep the three-column layout of
                // cursorToCategoryListView.
                final String sql = "select null as ItemsPerCategory, CategoryId, Category \n " +

                        "from tblCategory ";


                cursor = database.rawQuery(sql, null);
            }else if(visibilityType.equals(EnumTypes.VisibilityType.Visbile)){
                // For enum constants equals and == both compare identity, so this branch and the
                // one above test the same way.
                final String sql = "select null as ItemsPerCategory, CategoryId, Category \n " +
                        "from tblCategory where Enabled = '1' ";


                cursor = database.rawQuery(sql, null);
            }else if(visibilityType.equals(EnumTypes.VisibilityType.Hidden)){
                final String sql = "select null as ItemsPerCategory, CategoryId, Category \n " +
                        "from tblCategory where Enabled = '0' ";


                cursor = database.rawQuery(sql, null);
            }


            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    vwCategoryListView item = cursorToCategoryListView(cursor);
                    singleEntries.add(item);
                    cursor.moveToNext();
                }
            }
            // Make sure to close the cursor
            cursor.close();
            close();

            int count = cursor.getCount();

            // No matching categories gives null, which getAll passes straight through when
            // getWithACount is also null.
            return (count > 0) ? singleEntries : null;
        }catch (Exception ex){
            String MESSAGE = ex.getMessage();
            return null;
        }
    }

    public List<vwCategoryListView> getAll(EnumTypes.VisibilityType visibilityType, Boolean favoritesOnly) {
        // getWithACount only returns categories that have at least one matching entry; the full
        // list from getAllInList supplies the rest. For example, counted categories 1 and 3 and a
        // full list of 1, 2 and 3 end up as 1, 3, 2, with the uncounted category appended last.
        List<vwCategoryListView> withACount = getWithACount(visibilityType, favoritesOnly);

        List<vwCategoryListView> withAnItem = getAllInList(visibilityType);

        List<vwCategoryListView> FinalList = new ArrayList<vwCategoryListView>();

        if(withACount != null) {
            // Adds the categories that have no entries
            for (int i = 0; withAnItem != null && i < withAnItem.size(); i++) {
                Boolean doesHaveItem = DoesHaveItem(withACount, withAnItem.get(i));
                if (doesHaveItem == false) {
                    withACount.add(withAnItem.get(i));
                }
            }
        }else{
            // When no category has a matching entry, the plain list is used as it is, and it can
            // itself be null.
            withACount = withAnItem;;
        }

        if(withACount != null) {

            for (int i = 0; i < withACount.size(); i++) {

                // A new CategoryDatasource is created for each item, and the lookup always asks
                // for Visbile; when it returns null, the item keeps no resource string and no
                // colour.
                CategoryDatasource categoryDatasource = new CategoryDatasource(mContext);

                tblCategory category = categoryDatasource.getByCategoryId(withACount.get(i).CategoryId, EnumTypes.VisibilityType.Visbile);

                if (category != null) {
                    String resourceString = category.getResourceString();

                    if (resourceString == null) {
                        // fa_lock's key is the fallback icon when the category stores no resource
                        // string.
                        resourceString =  FontAwesomeIcons.fa_lock.key();
                    }

                    withACount.get(i).setResourceString(resourceString);
                    // BackColor is compared with equals, so it is a boxed value that must not be
                    // null; a stored 0 is shown as Color.BLACK.
                    withACount.get(i).BackColor = category.BackColor.equals(0) ? Color.BLACK : category.BackColor;
                }
            }

            for (int i = 0; i < withACount.size(); i++) {

                // The first occurrence of each CategoryId wins. Later rows for the same id are
                // dropped.
                if (FinalList.size() == 0) {
                    FinalList.add(withACount.get(i));
                } else {
                    final boolean isInList = IsVwCategoryListViewInList(FinalList, withACount.get(i));
                    if (isInList == false) {
                        if (favoritesOnly & (withACount.get(i).getItemsPerCategory() > 0)) {
                            FinalList.add(withACount.get(i));
                        } else {
                            FinalList.add(withACount.get(i));
                        }
                    }
                }
            }

            // The returned list is new, but its elements are the same objects as in withACount,
            // now carrying their resource string and colour.
            return FinalList;

        }else{
            return withACount;
        }
    }

    /**
     * Sums ItemsPerCategory over the deduplicated list. Returns 0 when getAll returns null.
     */
    public Integer getGroupCount(EnumTypes.VisibilityType visibilityType, Boolean favoritesOnly){

        List<vwCategoryListView> all = getAll(visibilityType, favoritesOnly);

        // Adds up ItemsPerCategory over the list from getAll; for example, two categories counted
        // 3 and 2 give 5.
        Integer Count = 0;

        if(all != null) {
            for (int i = 0; i < all.size(); i++) {
                Count += all.get(i).getItemsPerCategory();
            }
        }

        return Count;
    }

    /**
     * Compares the boxed CategoryIds with equals. Setting x to the size ends the loop at the first
     * match, so the else branch can only run before a match is found, and the result is true
     * exactly when some element shares the id.
     */
    private Boolean DoesHaveItem(List<vwCategoryListView> withACount, vwCategoryListView item){

        Boolean IsAItemAlreadyInList = false;

        for (int x = 0; x < withACount.size(); x++){
            if(withACount.get(x).CategoryId.equals( item.CategoryId)) {
                IsAItemAlreadyInList = true;
                x = withACount.size();
            }else{
                IsAItemAlreadyInList = false;
            }
        }

        return  IsAItemAlreadyInList;

    }

    /**
     * Uses the same CategoryId test as DoesHaveItem but scans the whole list without stopping; the
     * result is true if any element matches.
     */
    private Boolean IsVwCategoryListViewInList(List<vwCategoryListView> FinalList, vwCategoryListView item){

        Boolean IsAItemAlreadyInList = false;

        for (int x = 0; x < FinalList.size(); x++){
            if(FinalList.get(x).CategoryId.equals( item.CategoryId)) {
                IsAItemAlreadyInList = true;
            }
        }

        return  IsAItemAlreadyInList;

    }


    /**
     * Returns null only when the update call throws; a CategoryFieldId that matches no row still
     * returns the object, and the helper is closed only on the path without an exception.
     */
    public tblCategoryField update(tblCategoryField categoryField) {

        open();

        ContentValues values = new ContentValues();

        values.put("CategoryId", categoryField.getCategoryId());
        values.put("FieldId", categoryField.getFieldId());
        values.put("SequenceId", categoryField.getSequenceId());

        long updateId = 0;
        try {

            updateId = database.update("tblCategoryField", values, "CategoryFieldId = ?", new String[]{String.valueOf(categoryField.getCategoryFieldId())});

        } catch (Exception ex) {
            System.out.println("Update Exception: " + ex.getMessage());
            return null;
        }

        close();

        return categoryField;
    }
}
