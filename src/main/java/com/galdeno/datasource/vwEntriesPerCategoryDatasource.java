/*
 * Lists the entries of one category (tblSecurity rows grouped by SecurityUnitId) and holds helpers
 * that match entries against search text. getByCategoryId joins tblSecurity, tblCategoryField and
 * tblCategory, can keep only favourites, and maps the four base columns through cursorTo.
 * cursorToWithValues reads two more columns and passes the stored value to GetValueOld together
 * with its DateTime and a key. HasValues reads the instance list searchResult and HasAddedValue
 * reads the static SEARCH_RESULT, so each list must be filled before the method that reads it is
 * called.
 */
package com.galdeno.datasource;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brirotix.modules.tables.vwEntriesPerCategory;
import com.galdeno.base.PassportSqliteUtil;

import java.util.ArrayList;
import java.util.List;

public class vwEntriesPerCategoryDatasource extends BaseDatasource {

    public SQLiteDatabase database;
    public PassportSqliteUtil dbHelper;
    /**
     * Names the four columns in the order cursorTo and cursorToWithValues read them.
     */
    public String[] allColumns = {"GroupName", "SecurityUnitId", "Category","CategoryId"};
    public List<vwEntriesPerCategory> searchResult;
    /**
     * Static, so one list is shared by every instance of this class rather than held per
     * datasource.
     */
    public static List<vwEntriesPerCategory> SEARCH_RESULT;

    public vwEntriesPerCategoryDatasource(Context context) {
        dbHelper = new PassportSqliteUtil(context);
        mContext = context;
    }

    public void open() {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    private vwEntriesPerCategory cursorTo(Cursor cursor) {
        vwEntriesPerCategory entry = new vwEntriesPerCategory();

        entry.setGroupName(cursor.getString(0));
        entry.SecurityUnitId = cursor.getInt(1);
        entry.setCategory(cursor.getString(2));
        entry.setCategoryId(cursor.getInt(3));

        return entry;
    }

    /**
     * Looks through searchResult for rows with the given SecurityUnitId and tests their value as a
     * case-insensitive substring, stopping at the first hit by setting i to the size; for example,
     * "Bank Login" matches the search text "login". Rows with a null value are skipped, but
     * searchText must not be null.
     */
    private boolean HasValues(Integer SecurityUnitId, String searchText)
    {

        Boolean aMatchWasFound = false;

        for (int i = 0; i < searchResult.size(); i++){
            if(searchResult.get(i).SecurityUnitId.equals(SecurityUnitId)){
                if(searchResult.get(i).getTheValue() != null){
                    if(searchResult.get(i).getTheValue().toLowerCase().contains(searchText.toLowerCase())){
                        aMatchWasFound = true;
                        i = searchResult.size();
                    }
                }
            }
        }

        return aMatchWasFound;
    }

    private vwEntriesPerCategory cursorToWithValues(Cursor cursor, byte[] Key) {
        vwEntriesPerCategory entry = new vwEntriesPerCategory();

        entry.setGroupName(cursor.getString(0));
        entry.SecurityUnitId = cursor.getInt(1);
        entry.setCategory(cursor.getString(2));
        entry.setCategoryId(cursor.getInt(3));

        // Columns 4 and 5 must hold the row's DateTime and the stored value, selected after the
        // four base columns.
        Long dateTime = cursor.getLong(4);
        String theValue = cursor.getString(5);

        // theValue must not be null here; an empty string is stored as "" without calling
        // GetValueOld.
        if(theValue.length()>0)
        {
            entry.setTheValue(GetValueOld(dateTime, Key, theValue));
        }else{
            entry.setTheValue("");
        }

        return entry;
    }

    public List<vwEntriesPerCategory> getByCategoryId(String categoryId, Boolean favoritesOnly) {

        try{
            open();
            List<vwEntriesPerCategory> singleEntries = new ArrayList<vwEntriesPerCategory>();


            // Both forms bind categoryId as the only ? parameter; favoritesOnly is unboxed, so
            // null throws and the method returns null.
            String WhereStatement = "";

            if(favoritesOnly){
                WhereStatement = " where tblCategory.CategoryId = ? and tblSecurity.isFavorite = '1' \n";
            }else{
                WhereStatement = " where tblCategory.CategoryId = ? \n";
            }

            // Grouping by SecurityUnitId turns the several rows of one entry into a single row;
            // because GroupName is also grouped, an entry whose rows differ in GroupName would
            // give one row per name.
            final String sql = "select tblSecurity.GroupName, tblSecurity.SecurityUnitId, tblCategory.Category, tblCategory.CategoryId \n" +

                    "from tblSecurity inner join \n" +

                    "  tblCategoryField ON tblSecurity.CategoryFieldId = tblCategoryField.CategoryFieldId inner join \n" +

                    "  tblCategory ON tblCategoryField.CategoryId = tblCategory.CategoryId \n" +

                    WhereStatement  +

                    " group by tblSecurity.SecurityUnitId, tblCategory.Category, tblCategory.CategoryId, tblCategory.SequenceId, tblSecurity.GroupName \n" +

                    " order by tblCategory.SequenceId ";

            Cursor cursor = database.rawQuery(sql, new String[]{categoryId});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    vwEntriesPerCategory item = cursorTo(cursor);
                    singleEntries.add(item);
                    cursor.moveToNext();
                }
            }
            // Make sure to close the cursor
            cursor.close();
            close();

            int count = cursor.getCount();

            // A category with no matching entries, or any exception, returns null rather than an
            // empty list.
            return (count > 0) ? singleEntries : null;
        }catch (Exception ex){
            String MESSAGE = ex.getMessage();
            return null;
        }
    }


    /**
     * Scans all of SEARCH_RESULT without stopping early and checks only whether the SecurityUnitId
     * is present, not any value.
     */
    private boolean HasAddedValue(Integer securityUnitId) {

        Boolean aMatchWasFound = false;

        for (int i = 0; i < SEARCH_RESULT.size(); i++){
            if(SEARCH_RESULT.get(i).SecurityUnitId.equals(securityUnitId)){
                aMatchWasFound = true;
            }
        }

        return aMatchWasFound;
    }
}
