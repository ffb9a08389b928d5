/*
 * Stores the links between categories and fields in tblCategoryField. Each row holds one category
 * and field pair, its own id, and a SequenceId that orders the fields within a category. Each
 * public method opens a writable database through PassportSqliteUtil into the shared database
 * field, runs one operation and closes the helper. Lookups map rows with cursorToCategoryField and
 * return null when nothing matches or an exception is caught. insert, update and updateSequence
 * write only when the inherited CanDoUpdate(false) returns false.
 */
package com.galdeno.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brirotix.modules.tables.tblCategoryField;
import com.galdeno.base.PassportSqliteUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CategoryFieldDatasource extends BaseDatasource {

	// Database fields
	public SQLiteDatabase database;
	public PassportSqliteUtil dbHelper;
	/**
	 * The order of these names fixes the column indexes that cursorToCategoryField reads.
	 */
	public String[] allColumns = { "CategoryFieldId", "CategoryId", "FieldId",
			"SequenceId" };

	/**
	 * mContext is assigned here because the no-argument super constructor does not set it, and
	 * CanDoUpdate needs it.
	 */
	public CategoryFieldDatasource(Context context) {
		super();
		dbHelper = new PassportSqliteUtil(context);
		mContext = context;
	}

	/**
	 * Returns the first row from getByCategoryFieldId. That method returns null when there is no
	 * match, so get(0) then throws a NullPointerException.
	 */
	public tblCategoryField byCategoryFieldId(String categoryFieldId) {
		return getByCategoryFieldId(categoryFieldId).get(0);
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Reads all four columns as ints by position, in allColumns order.
	 */
	private tblCategoryField cursorToCategoryField(Cursor cursor) {
		tblCategoryField categoryField = new tblCategoryField();
		categoryField.setCategoryFieldId((cursor.getInt(0)));
		categoryField.setCategoryId(cursor.getInt(1));
		categoryField.setFieldId(cursor.getInt(2));
		categoryField.setSequenceId(cursor.getInt(3));

		return categoryField;

	}

	public void deleteAll() {
		open();
		String table = "tblCategoryField";
		database.delete(table, null, null);
		close();
	}

	/**
	 * The id is passed as a bound argument. If delete throws, the exception is caught and the
	 * helper is still closed.
	 */
	public void deleteByCategoryFieldId(String CategoryFieldId) {
		open();
		String table = "tblCategoryField";
		try {
			database.delete(table,
					"CategoryFieldId"
							+ "=?", new String[] { CategoryFieldId });
		} catch (Exception e) {
			String sReturn = e.getMessage();
		}
		close();
	}

	/**
	 * Removes every link for the category. Rows in tblField are left alone.
	 */
	public void deleteByCategoryId(String categoryId) {
		open();
		String table = "tblCategoryField";
		database.delete(table, "CategoryId = ?",
				new String[] { String.valueOf(categoryId) });
		close();
	}

	/**
	 * Returns every link with no ordering. It returns null when the table is empty or the query
	 * throws.
	 */
	public LinkedList<tblCategoryField> getAll() {
		LinkedList<tblCategoryField> categoryFields;

		int iResults = 0;

		try {
			open();
			categoryFields = new LinkedList<tblCategoryField>();
			Cursor cursor = database
					.query("tblCategoryField",
							allColumns, null, null, null, null, null, null);
			iResults = cursor.getCount();
			if (iResults > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					categoryFields.add(cursorToCategoryField(cursor));
					cursor.moveToNext();
				}
			}
			cursor.close();
			close();

			if (iResults > 0)
				return categoryFields;
			else
				return null;
		} catch (Exception e) {
			String s = e.getMessage();
			return null;
		}
	}

	/**
	 * String.valueOf binds a null id as the text "null". The result is a list even though it is
	 * looked up by a single id.
	 */
	public List<tblCategoryField> getByCategoryFieldId(String CategoryFieldId) {
		List<tblCategoryField> categoryFields;
		int iResults = 0;

		try {
			open();

			categoryFields = new ArrayList<tblCategoryField>();
			Cursor cursor = database
					.query("tblCategoryField",
							allColumns,
							"CategoryFieldId = ?",
							new String[] { String.valueOf(CategoryFieldId) },
							null, null, null, null);
			iResults = cursor.getCount();
			if (iResults > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					categoryFields.add(cursorToCategoryField(cursor));
					cursor.moveToNext();
				}
			}
			cursor.close();
			close();

			if (iResults > 0)
				return categoryFields;
			else
				return null;
		} catch (Exception e) {
			String s = e.getMessage();
			return null;
		}
	}

	/**
	 * Orders by SequenceId, so a category's links come back in sequence order. Returns null when
	 * the category has no links.
	 */
	public LinkedList<tblCategoryField> getByCategoryId(String CategoryId) {
		LinkedList<tblCategoryField> categoryFields;

		int iResults = 0;

		try {
			open();
			categoryFields = new LinkedList<tblCategoryField>();
			Cursor cursor = database
					.query("tblCategoryField",
							allColumns,
							"CategoryId = ?",
							new String[] { String.valueOf(CategoryId) }, null,
							null,
							"SequenceId",
							null);
			iResults = cursor.getCount();
			if (iResults > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					categoryFields.add(cursorToCategoryField(cursor));
					cursor.moveToNext();
				}
			}
			cursor.close();
			close();

			if (iResults > 0)
				return categoryFields;
			else
				return null;
		} catch (Exception e) {
			String s = e.getMessage();
			return null;
		}
	}

	/**
	 * Both ids are written as quoted literals in the where clause. Every matching row is returned,
	 * so if a pair is stored more than once it appears as several entries.
	 */
	public LinkedList<tblCategoryField> getByCategoryIdAndFieldId(
			Integer CategoryId, Integer FieldId) {
		LinkedList<tblCategoryField> categoryFields;
		int iResults = 0;

		try {
			open();

			categoryFields = new LinkedList<tblCategoryField>();
			Cursor cursor = database
					.query("tblCategoryField",
							allColumns,
							"CategoryId"
									+ " = '" + CategoryId
									+ "' AND "
									+ "FieldId"
									+ " = '" + FieldId + "'", null, null, null,
							null, null);
			iResults = cursor.getCount();
			if (iResults > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					categoryFields.add(cursorToCategoryField(cursor));
					cursor.moveToNext();
				}
			}
			cursor.close();
			close();

			if (iResults > 0)
				return categoryFields;
			else
				return null;
		} catch (Exception e) {
			String s = e.getMessage();
			return null;
		}
	}

	/**
	 * Finds every link that points at one field, whatever its category. The rows come back
	 * unordered.
	 */
	public LinkedList<tblCategoryField> getByFieldId(String FieldId) {
		LinkedList<tblCategoryField> categoryFields;
		int iResults = 0;

		try {
			open();

			categoryFields = new LinkedList<tblCategoryField>();
			Cursor cursor = database
					.query("tblCategoryField",
							allColumns,
							"FieldId = ?",
							new String[] { String.valueOf(FieldId) }, null,
							null, null, null);
			iResults = cursor.getCount();
			if (iResults > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					categoryFields.add(cursorToCategoryField(cursor));
					cursor.moveToNext();
				}
			}
			cursor.close();
			close();

			if (iResults > 0)
				return categoryFields;
			else
				return null;
		} catch (Exception e) {
			String s = e.getMessage();
			return null;
		}
	}

	/**
	 * Values are copied with no null defaults. If CanDoUpdate(false) blocks the write, the
	 * returned link carries id 0. If the insert fails, it carries -1.
	 */
	public tblCategoryField insert(tblCategoryField CategoryField) {
		open();

		ContentValues values = new ContentValues();
		values.put("CategoryId",
				CategoryField.getCategoryId());
		values.put(
				"FieldId",
				CategoryField.getFieldId());
		values.put("SequenceId",
				CategoryField.getSequenceId());

		long insertId = 0;

		try {
			
			if (!CanDoUpdate(false))
				insertId = database.insert(
					"tblCategoryField", null, values);
			
		} catch (Exception e) {
			System.out.println("Insert Exception: " + e.getMessage());
		}

		CategoryField.setCategoryFieldId((int) insertId);
		close();

		return CategoryField;
	}

	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Rewrites CategoryId, FieldId and SequenceId of the row whose CategoryFieldId matches. A
	 * skipped write still returns the object unchanged.
	 */
	public tblCategoryField update(tblCategoryField CategoryField) {
		open();
		ContentValues values = new ContentValues();
		values.put("CategoryId",
				CategoryField.getCategoryId());
		values.put(
				"FieldId",
				CategoryField.getFieldId());
		values.put("SequenceId",
				CategoryField.getSequenceId());

		long insertId = 0;

		try {
			
			if (!CanDoUpdate(false))
				insertId = database.update(
					"tblCategoryField",
					values,
					"CategoryFieldId"
							+ "='" + CategoryField.getCategoryFieldId() + "'",
					null);
			
		} catch (Exception e) {
			System.out.println("Update Exception: " + e.getMessage());
			return null;
		}

		close();

		return CategoryField;
	}

	/**
	 * Changes only SequenceId. The Boolean result depends on the id alone: any id above 0 gives
	 * true, even when no row matched or the write was skipped, and an exception gives null. For
	 * example, updateSequence(0, 3) runs the update and then returns false.
	 */
	public Boolean updateSequence(Integer categoryFieldId, Integer SequenceId) {
		open();

		ContentValues values = new ContentValues();
		values.put("SequenceId", SequenceId);

		try {
			
			if (!CanDoUpdate(false))
				database.update(
					"tblCategoryField",
					values,
					"CategoryFieldId"
							+ "='" + categoryFieldId + "'", null);
			
		} catch (Exception e) {
			System.out.println("Update Exception: " + e.getMessage());
			return null;
		}

		close();

		return (categoryFieldId > 0) ? true : false;
	}

	@SuppressWarnings("unused")
	private List<tblCategoryField> vwCategoryField() {
		return new ArrayList<tblCategoryField>();
	}
}
