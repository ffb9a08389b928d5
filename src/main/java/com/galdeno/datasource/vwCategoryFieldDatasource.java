/*
 * Reads and writes the links between categories and fields in tblCategoryField, and maps query
 * rows into vwCategoryField objects. Each public method calls open() first and close() at the end,
 * so each operation gets a new writable handle from PassportSqliteUtil, and the database field is
 * only meant to be used between those two calls. Both read methods select the same seven columns
 * in the same order, because cursorToCategoryField reads them by position. getAllFields puts null
 * in the category columns so that it can list every field, while getByCategoryId joins
 * tblCategory, tblCategoryField and tblField for one category.
 */
package com.galdeno.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weldaro.utility.StringUtil;
import com.brirotix.modules.tables.tblCategoryField;
import com.brirotix.modules.tables.vwCategoryField;
import com.galdeno.base.PassportSqliteUtil;

import java.util.ArrayList;
import java.util.List;

public class vwCategoryFieldDatasource extends BaseDatasource {

    public SQLiteDatabase database;
    /**
     * Holds the seven column names in the order cursorToCategoryField reads them; the queries
     * below write out their own select lists and do not use this array.
     */
    public String[] allColumns = {"CategoryId", "Category", "FieldId","Field","IsAstrix","CategoryFieldId","SequenceId"};
    public PassportSqliteUtil dbHelper;

    public vwCategoryFieldDatasource(Context context) {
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
     * Reads columns 0 to 6 by position, so any query passed here must select CategoryId, Category,
     * FieldId, Field, IsAstrix, CategoryFieldId and SequenceId in exactly that order.
     */
    private vwCategoryField cursorToCategoryField(Cursor cursor) {
        vwCategoryField CategoryField = new vwCategoryField();

        CategoryField.setCategoryId(cursor.getInt(0));
        CategoryField.setCategory(cursor.getString(1));
        CategoryField.setFieldId(cursor.getInt(2));
        CategoryField.setField(cursor.getString(3));
        // IsAstrix is fetched as text and handed to StringUtil.stringToBoolean rather than read as
        // an int.
        CategoryField.setIsAstrix(StringUtil.stringToBoolean(cursor.getString(4)));
        CategoryField.setCategoryFieldId(cursor.getInt(5));
        CategoryField.setSequence(cursor.getInt(6));

        return CategoryField;
    }

    //SAVE

    public tblCategoryField insert(tblCategoryField categoryField) {
        open();

        ContentValues values = new ContentValues();

        values.put("CategoryId", categoryField.getCategoryId());
        values.put("FieldId", categoryField.getFieldId());
        values.put("SequenceId", categoryField.getSequenceId());

        long insertId = 0;
        try {

            // SQLiteDatabase.insert reports a failed write by returning -1 rather than throwing;
            // if it does throw, the catch leaves insertId at 0.
            insertId = database.insert("tblCategoryField", null,
                    values);


        } catch (Exception ex) {
            System.out.println("Insert Exception: " + ex.getMessage());
        }
        // The new row id becomes the object's CategoryFieldId, which update later matches on; the
        // long is narrowed to int, so the id must fit in an int.
        categoryField.setCategoryFieldId((int) insertId);

        close();

        return categoryField;
    }

    //ALL
    public List<vwCategoryField> getAllFields() {

        try{
            open();
            List<vwCategoryField> singleEntries = new ArrayList<vwCategoryField>();
            // Takes every row of tblField with no Enabled filter, ordered by SequenceId; the null
            // placeholders keep the seven-column layout that cursorToCategoryField expects.
            final String sql = "select null as CategoryId, null as Category, FieldId, Field, \n " +

                "IsAstrix, null as CategoryFieldId, SequenceId\n" +

                " from tblField\n" +

                " order by SequenceId";

            Cursor cursor = database.rawQuery(sql, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    vwCategoryField item = cursorToCategoryField(cursor);
                    singleEntries.add(item);
                    cursor.moveToNext();
                }
            }
            // Make sure to close the cursor
            cursor.close();
            close();

            int count = cursor.getCount();

            // An empty result and any exception both come back as null rather than an empty list,
            // so callers must test for null.
            return (count > 0) ? singleEntries : null;
        }catch (Exception ex){
            String MESSAGE = ex.getMessage();
            return null;
        }
    }

    public List<vwCategoryField> getByCategoryId(String categoryId) {

        try{
            open();
            List<vwCategoryField> singleEntries = new ArrayList<vwCategoryField>();
            // The Field.Enabled = 1 test runs after the left joins, so rows where no field was
            // found have a null Enabled and are dropped; a category with no linked fields
            // therefore yields no rows at all, not one row with null field columns.
            final String sql = "select cat.CategoryId, cat.Category, \n " +

                "Field.FieldId, Field.Field, Field.IsAstrix, CatF.CategoryFieldId, CatF.SequenceId \n" +

                "from  tblCategory as cat left outer join \n" +

                "  tblCategoryField as CatF ON cat.CategoryId = CatF.CategoryId left outer join \n" +

                "  tblField AS Field on CatF.FieldId = Field.FieldId \n" +

                "  where (cat.CategoryId = ?) and (Field.Enabled = 1) \n" +

                "  order by cat.CategoryId, CatF.SequenceId";

            Cursor cursor = database.rawQuery(sql, new String[]{categoryId});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    vwCategoryField item = cursorToCategoryField(cursor);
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

    public tblCategoryField update(tblCategoryField categoryField) {

            open();

            ContentValues values = new ContentValues();

            values.put("CategoryId", categoryField.getCategoryId());
            values.put("FieldId", categoryField.getFieldId());
            values.put("SequenceId", categoryField.getSequenceId());

            long updateId = 0;
            try {

                // Rows are matched on CategoryFieldId, so the object must carry the id set by
                // insert; the object is returned whether or not any row matched, and null is
                // returned only when the call throws.
                updateId = database.update("tblCategoryField", values, "CategoryFieldId = ?", new String[]{String.valueOf(categoryField.getCategoryFieldId())});

            } catch (Exception ex) {
                System.out.println("Update Exception: " + ex.getMessage());
                return null;
            }

            close();

            return categoryField;
        }
}
