/*
 * Reads and writes rows of the tblCategory table through a PassportSqliteUtil helper and turns
 * each row into a tblCategory object. Every public method calls open to put a writable database in
 * the shared database field, runs one query, delete, insert or update, and then closes the helper,
 * so calls on one instance should not overlap. Queries map rows through cursorToCategory, whose
 * column indexes follow allColumns. They return null, not an empty list, when nothing matches or
 * an exception is caught. Inserts and updates write only when the inherited CanDoUpdate(false)
 * returns false.
 */
package com.galdeno.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.EnumTypes;
import com.weldaro.utility.StringUtil;
import com.brirotix.modules.tables.tblCategory;
import com.galdeno.base.PassportSqliteUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CategoryDatasource extends BaseDatasource {

	// Database fields
	public SQLiteDatabase database;
	/**
	 * open gets the database from this helper and close shuts it, so the database field is only
	 * usable between an open and the next close.
	 */
	public PassportSqliteUtil dbHelper;
	/**
	 * The order of these names fixes the column indexes that cursorToCategory reads, so keep the
	 * two in step.
	 */
	public String[] allColumns = { "CategoryId", "Category", "Description",
			"Enabled", "SequenceId", "DateTime", "ResourceString","BackColor"};


	/**
	 * mContext is set after the no-argument super constructor, because CanDoUpdate reads the
	 * package name and build date from it.
	 */
	public CategoryDatasource(Context context) {
		super();
		dbHelper = new PassportSqliteUtil(context);
		mContext = context;
	}

	/**
	 * Reads the current row by position, so the cursor must come from a query that uses
	 * allColumns. Enabled is stored as text and converted to a boolean by StringUtil.
	 */
	private tblCategory cursorToCategory(Cursor cursor) {
		tblCategory category = new tblCategory();
		category.setCategoryId(cursor.getInt(0));
		category.setCategory(cursor.getString(1));
		category.setDescription(cursor.getString(2));
		category.setEnabled(StringUtil.stringToBoolean(cursor.getString(3)));
		category.setSequenceId(cursor.getInt(4));
		category.setDateTime(cursor.getLong(5));
		category.setResourceString(cursor.getString(6));
		category.BackColor=cursor.getInt(7);

		return category;
	}

	public void close() {
		dbHelper.close();
	}

	public void deleteAll() {
		open();
		String table = "tblCategory";
		// A null where clause with null arguments deletes every row in the table.
		database.delete(table, null, null);
		close();
	}

	public void deleteCategoryByCategoryId(Integer CategoryId) {
		open();
		String table = "tblCategory";
		database.delete(table, "CategoryId"
				+ " = '" + CategoryId + "' ", null);
		close();
	}

	/**
	 * Hidden keeps rows whose Enabled is '0' and Visbile keeps rows whose Enabled is '1'. Any
	 * other value, including null, leaves whereClause null, so every row comes back. No orderBy is
	 * passed, so the row order is whatever SQLite returns.
	 */
	public List<tblCategory> getAllCategories(EnumTypes.VisibilityType e) {
		List<tblCategory> categories;
		int iResults;

		try {
			open();

			String whereClause = null;
			if (e == EnumTypes.VisibilityType.Hidden)
				whereClause = "Enabled = '0'";
			else if (e == EnumTypes.VisibilityType.Visbile)
				whereClause = "Enabled = '1'";

			categories = new ArrayList<tblCategory>();
			Cursor cursor = database.query(
					"tblCategory", allColumns,
					whereClause, null, null, null, null, null);
			// The count is checked first so that an empty result skips moveToFirst. The same count
			// later decides between returning the list and returning null.
			iResults = cursor.getCount();
			if (iResults > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					categories.add(cursorToCategory(cursor));
					cursor.moveToNext();
				}
			}
			cursor.close();
			close();

			if (iResults > 0)
				return categories;

			else
				return null;

		} catch (Exception e2) {
			// Any exception, including one thrown by open, ends in null, so callers cannot tell a
			// failure from an empty table.
			String s = e2.getMessage();
			return null;
		}
	}

	/**
	 * The visibility clauses start with " and " so they can follow the id match. For other
	 * visibility values the empty string adds nothing. Only the first matching row is returned.
	 */
	public tblCategory getByCategoryId(Integer CategoryId, EnumTypes.VisibilityType e) {
		List<tblCategory> categories;
		int iResults;

		try {
			open();

			String whereClause = "";
			if (e == EnumTypes.VisibilityType.Hidden)
				whereClause = " and Enabled = '0'";
			else if (e == EnumTypes.VisibilityType.Visbile)
				whereClause = " and Enabled = '1'";

			categories = new ArrayList<tblCategory>();
			Cursor cursor = database.query(
					"tblCategory", allColumns,
					"CategoryId" + " = '"
							+ CategoryId.toString() + "'" + whereClause, null,
					null, null, null, null);
			iResults = cursor.getCount();
			if (iResults > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					categories.add(cursorToCategory(cursor));
					cursor.moveToNext();
				}
			}
			cursor.close();
			close();

			if (iResults > 0)
				return categories.get(0);
			else
				return null;

		} catch (Exception e2) {
			String s = e2.getMessage();
			return null;
		}
	}

	/**
	 * A null Description is stored as an empty string and a null SequenceId as 0. DateTime is
	 * always set to the current time in milliseconds, whatever the object holds.
	 */
	public tblCategory insert(tblCategory pCategory) {
		open();

		ContentValues values = new ContentValues();
		values.put("Category",
				pCategory.getCategory());
		values.put(
				"Description",
				(pCategory.getDescription() == null) ? "" : pCategory
						.getDescription());
		values.put("Enabled",
				pCategory.getEnabled());
		values.put("SequenceId", (pCategory
				.getSequenceId() == null) ? 0 : pCategory.getSequenceId());
		values.put("DateTime",
				new Date().getTime());
		values.put("ResourceString",
				pCategory.getResourceString());
		values.put("BackColor",
				pCategory.BackColor);

		long insertId = 0;

		try {
			
			// When CanDoUpdate(false) returns true, no row is written and insertId stays 0, so the
			// object comes back with CategoryId 0. A failed insert returns -1 from
			// SQLiteDatabase.insert, and that value is stored.
			if (!CanDoUpdate(false))
				insertId = database.insert(
					"tblCategory", null, values);
			
		} catch (Exception e) {
			System.out.println("Insert Exception: " + e.getMessage());
		}

		pCategory.setCategoryId((int) insertId);
		close();

		return pCategory;
	}

	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Unlike insert, this passes SequenceId and DateTime straight from the object, with no
	 * defaults, and finds the row by its CategoryId.
	 */
	public tblCategory update(tblCategory pCategory) {
		open();
		ContentValues values = new ContentValues();
		values.put("Category",
				pCategory.getCategory());
		values.put(
				"Description",
				(pCategory.getDescription() == null) ? "" : pCategory
						.getDescription());
		values.put("Enabled",
				pCategory.getEnabled());
		values.put("SequenceId",
				pCategory.getSequenceId());
		values.put("DateTime",
				pCategory.getDateTime());
		values.put("ResourceString",
				pCategory.getResourceString());
		values.put("BackColor",
				pCategory.BackColor);

		long insertId = 0;

		try {
			
			// The count of changed rows goes into insertId, but only pCategory is returned. A
			// skipped write and a match on zero rows look the same to the caller.
			if (!CanDoUpdate(false))
				insertId = database.update(
					"tblCategory",
					values,
					"CategoryId" + "='"
							+ pCategory.getCategoryId() + "'", null);
			
		} catch (Exception e) {
			System.out.println("Update Exception: " + e.getMessage());
			return null;
		}

		close();

		return pCategory;
	}

}
