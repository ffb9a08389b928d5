/*
 * Reads rows built from tblSecurity, tblCategoryField, tblCategory and tblField out of the SQLite
 * database that PassportSqliteUtil provides, and turns each row into a vwSecurityLinked. Each
 * public query method follows the same sequence: open() stores a writable database in the shared
 * database field, rawQuery runs, cursorTo maps every row, then the cursor and the helper are
 * closed. Every query selects the same thirteen columns in the same order, because cursorTo reads
 * them by position. A query with no rows, or one that throws, returns null rather than an empty
 * list.
 */
package com.galdeno.datasource;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weldaro.utility.StringUtil;
import com.brirotix.modules.tables.tblCategory;
import com.brirotix.modules.tables.tblCategoryField;
import com.brirotix.modules.tables.tblField;
import com.brirotix.modules.tables.tblSecurity;
import com.brirotix.modules.tables.vwSecurityLinked;
import com.galdeno.base.PassportSqliteUtil;

import java.util.ArrayList;
import java.util.List;

public class vwSecurityLinkedDatasource extends BaseDatasource {

	/**
	 * open() and close() both go through this helper, and close() closes it, so each query method
	 * reopens the database for itself.
	 */
	public PassportSqliteUtil dbHelper;
	/**
	 * Set by open() and read by the query methods; it is only meant for use between that method's
	 * open() and close().
	 */
	public SQLiteDatabase database;

	public vwSecurityLinkedDatasource(Context context) {
		dbHelper = new PassportSqliteUtil(context);
		// mContext comes from BaseDatasource; cursorTo needs it to build a SecurityDatasource for
		// each linked row.
		mContext = context;
	}

	/**
	 * Maps one row by position, so every query must select GroupName, Category, Field, SecurityId,
	 * a value column, CategoryFieldId, CategoryId, FieldId, SecurityUnitId, IsAstrix, SequenceId,
	 * IsEmpty and IsFavorite in that order.
	 */
	private vwSecurityLinked cursorTo(Cursor cursor) {
		vwSecurityLinked linked = new vwSecurityLinked();
		linked.setGroupName(cursor.getString(0));
		linked.setCategory(cursor.getString(1));
		linked.setField(cursor.getString(2));
		linked.setSecurityId(cursor.getInt(3));
		// Rows with SecurityId 0 skip the lookup. Otherwise the value is not read from column 4;
		// it is fetched through SecurityDatasource using the cached user's Work, and only the
		// first returned row is used.
		if (linked.getSecurityId() != 0) {
			SecurityDatasource securityDatasource = new SecurityDatasource(mContext);
			List<tblSecurity> list = securityDatasource.getBySecurityId(cursor.getString(3), 
					UserDatasource.getCachedUser().Work);
			linked.setTheValue(list.get(0).getTheValue());
		}
		linked.setCategoryFieldId(cursor.getInt(5));
		linked.CategoryId = cursor.getInt(6);
		linked.setFieldId(cursor.getInt(7));
		linked.SecurityUnitId = cursor.getInt(8);
		// IsAstrix, IsEmpty and IsFavorite are read as text and converted by
		// StringUtil.stringToBoolean.
		linked.setIsPassword(StringUtil.stringToBoolean(cursor.getString(9)));
		linked.setSequenceId(cursor.getInt(10));
		linked.setIsEmpty(StringUtil.stringToBoolean(cursor.getString(11)));
		linked.setIsFavorite(StringUtil.stringToBoolean(cursor.getString(12)));
		return linked;
	}

	/**
	 * Linear scan that returns the first category whose id equals CategoryId, or null if none
	 * does. Assigning list.size() to v ends the loop right after a match, and equals compares the
	 * boxed Integers by value.
	 */
	private tblCategory getByCategoryId(List<tblCategory> list, Integer CategoryId) {
		tblCategory search = null;

		for (int v = 0; v < list.size(); v++) {
			if (list.get(v).getCategoryId().equals(CategoryId)) {
				search = list.get(v);
				v = list.size();
			}
		}
		return search;
	}

	/**
	 * Same first-match scan as getByCategoryId, keyed on CategoryFieldId.
	 */
	private tblCategoryField getByCategoryFieldId(List<tblCategoryField> list, Integer CategoryFieldId) {
		tblCategoryField search = null;

		for (int v = 0; v < list.size(); v++) {
			if (list.get(v).getCategoryFieldId().equals(CategoryFieldId)) {
				search = list.get(v);
				v = list.size();
			}

		}
		return search;
	}

	/**
	 * Same first-match scan, keyed on FieldId.
	 */
	private tblField getByFieldId(List<tblField> list, Integer FieldId) {
		tblField search = null;

		for (int v = 0; v < list.size(); v++) {
			if (list.get(v).getFieldId().equals(FieldId)) {
				search = list.get(v);
				v = list.size();
			}
		}
		return search;
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * The argument is bound to tblSecurity.SecurityUnitId. The inner joins keep only security rows
	 * whose category field, category and field all exist, and results are ordered by category
	 * sequence, then field sequence.
	 */
	public List<vwSecurityLinked> getAddByCategoryId(String categoryId) {
		List<vwSecurityLinked> result = null;

		try {
			open();
			result = new ArrayList<vwSecurityLinked>();

			String sql = 
				"select tblSecurity.GroupName, tblCategory.Category, tblField.Field, tblSecurity.SecurityId, null as Value, tblCategoryField.CategoryFieldId, tblCategoryField.CategoryId, \n" +
				" tblCategoryField.FieldId, tblSecurity.SecurityUnitId, tblField.IsAstrix, tblCategoryField.SequenceId, tblSecurity.IsEmpty, tblSecurity.IsFavorite \n" +
				" from  tblSecurity INNER JOIN \n" +
				"    tblCategoryField ON tblSecurity.CategoryFieldId = tblCategoryField.CategoryFieldId inner join \n" +
				"    tblCategory ON tblCategoryField.CategoryId = tblCategory.CategoryId inner join \n" +
				"    tblField ON tblCategoryField.FieldId = tblField.FieldId \n" +
				" where tblSecurity.SecurityUnitId = ? \n" +
				" order by tblSecurity.SecurityUnitId, tblCategory.SequenceId, tblCategoryField.SequenceId";

			Cursor cursor = database.rawQuery(sql, new String[] {categoryId});

			// Rows are copied from first to last. Each cursorTo call can start a further
			// SecurityDatasource read while this cursor is still open.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					result.add(cursorTo(cursor));
					cursor.moveToNext();
				}
			}
			cursor.close();
			close();
			// Zero rows gives null, and three rows gives a list of three.
			return ((cursor.getCount() > 0) ? result : null);

		} catch (Exception ex) {
			// Any failure, including in open() or cursorTo, reaches the caller only as null.
			String message = ex.getMessage();
			return null;
		}
	}

	/**
	 * Left outer joins start from tblCategoryField, so a field with no security row still appears,
	 * with null security columns. Rows are ordered by category id, then field sequence.
	 */
	public List<vwSecurityLinked> getSearch(List<String> ids) {
		List<vwSecurityLinked> result = null;

		try {
			open();
			result = new ArrayList<vwSecurityLinked>();

			// The ids are written into the SQL text by StringUtil.StringListToArrayString instead
			// of being bound, so rawQuery below receives no arguments.
			String sql = 
				"select tblSecurity.GroupName, tblCategory.Category, tblField.Field, tblSecurity.SecurityId, tblSecurity.TheValue, tblCategoryField.CategoryFieldId, \n" +
				"                  tblCategoryField.CategoryId, tblCategoryField.FieldId, tblSecurity.SecurityUnitId, tblField.IsAstrix, tblCategoryField.SequenceId, \n" +
				" tblSecurity.IsEmpty, tblSecurity.IsFavorite \n" +
				" from     tblCategoryField left outer join \n" +
				"                  tblField on tblCategoryField.FieldId = tblField.FieldId left outer join \n" +
				"                  tblSecurity on tblSecurity.CategoryFieldId = tblCategoryField.CategoryFieldId left outer join \n" +
				"                  tblCategory on tblCategoryField.CategoryId = tblCategory.CategoryId \n" +
				" where tblCategory.CategoryId in (" + StringUtil.StringListToArrayString(ids) + ") \n" +
				" order by tblCategory.CategoryId, tblCategoryField.SequenceId";

			Cursor cursor = database.rawQuery(sql, null);

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					result.add(cursorTo(cursor));
					cursor.moveToNext();
				}
			}
			cursor.close();
			close();
			return ((cursor.getCount() > 0) ? result : null);

		} catch (Exception ex) {
			String message = ex.getMessage();
			return null;
		}
	}

	/**
	 * Returns the field layout of one category without stored data. GroupName, SecurityId, value,
	 * SecurityUnitId, IsEmpty and IsFavorite are selected as null, so cursorTo skips the value
	 * lookup and each row carries only category and field data.
	 */
	public List<vwSecurityLinked> getSetupByCategoryId(String categoryId) {
		List<vwSecurityLinked> result = null;

		try {
			open();
			result = new ArrayList<vwSecurityLinked>();

			String sql = 
				"select  null as GroupName, tblCategory.Category, tblField.Field, null as SecurityId, null as Value, tblCategoryField.CategoryFieldId, tblCategoryField.CategoryId, \n" +
				" tblCategoryField.FieldId, null as SecurityUnitId, tblField.IsAstrix as IsPassword, tblCategoryField.SequenceId, null as IsEmpty, null as IsFavorite \n" +
				"   from tblCategoryField inner join \n" +
				"       tblCategory on tblCategoryField.CategoryId = tblCategory.CategoryId inner join \n" +
				"       tblField on tblCategoryField.FieldId = tblField.FieldId \n" +
				" where tblCategory.CategoryId = ? \n" +
				"  order by 'SecurityUnitId', tblCategory.SequenceId, tblCategoryField.SequenceId";

			Cursor cursor = database.rawQuery(sql, new String[] {categoryId});

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					result.add(cursorTo(cursor));
					cursor.moveToNext();
				}
			}
			cursor.close();
			close();
			return ((cursor.getCount() > 0) ? result : null);

		} catch (Exception ex) {
			String message = ex.getMessage();
			return null;
		}
	}

	/**
	 * Selects the same rows as getAddByCategoryId, except that column 4 is tblSecurity.TheValue.
	 * cursorTo still takes the value from SecurityDatasource.
	 */
	public List<vwSecurityLinked> getValuesBySecurityUnitId(String securityUnitId) {
		List<vwSecurityLinked> result = null;

		try {
			open();
			result = new ArrayList<vwSecurityLinked>();

			String sql = 
				"select  tblSecurity.GroupName, tblCategory.Category, tblField.Field, tblSecurity.SecurityId, tblSecurity.TheValue, tblCategoryField.CategoryFieldId, \n" +
				" tblCategoryField.CategoryId, tblCategoryField.FieldId, tblSecurity.SecurityUnitId, tblField.IsAstrix, tblCategoryField.SequenceId, tblSecurity.IsEmpty, tblSecurity.IsFavorite \n" +
				"  from tblSecurity inner join \n" +
				"      tblCategoryField on tblSecurity.CategoryFieldId = tblCategoryField.CategoryFieldId inner join \n" +
				"      tblCategory on tblCategoryField.CategoryId = tblCategory.CategoryId inner join \n" +
				"      tblField on tblCategoryField.FieldId = tblField.FieldId \n" +
				"  where SecurityUnitId = ? \n" +
				"      order by tblSecurity.SecurityUnitId, tblCategory.SequenceId, tblCategoryField.SequenceId";

			Cursor cursor = database.rawQuery(sql, new String[] {securityUnitId});

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					result.add(cursorTo(cursor));
					cursor.moveToNext();
				}
			}
			cursor.close();
			close();
			return ((cursor.getCount() > 0) ? result : null);

		} catch (Exception ex) {
			String message = ex.getMessage();
			return null;
		}
	}

	/**
	 * The joins are left outer joins, but the where clause on tblSecurity.SecurityUnitId removes
	 * rows with no security match, so only fields holding a security row for that unit come back.
	 */
	public List<vwSecurityLinked> getVwSecurityLinked(String securityUnitId) {
		List<vwSecurityLinked> result = null;

		try {
			open();
			result = new ArrayList<vwSecurityLinked>();

			String sql = 
				"select tblSecurity.GroupName, tblCategory.Category, tblField.Field, tblSecurity.SecurityId, tblSecurity.TheValue, tblCategoryField.CategoryFieldId, \n" +
				"                  tblCategoryField.CategoryId, tblCategoryField.FieldId, tblSecurity.SecurityUnitId, tblField.IsAstrix, tblCategoryField.SequenceId, \n" +
				" tblSecurity.IsEmpty, tblSecurity.IsFavorite \n" +
				" from     tblCategoryField left outer join \n" +
				"                  tblField on tblCategoryField.FieldId = tblField.FieldId left outer join \n" +
				"                  tblSecurity on tblSecurity.CategoryFieldId = tblCategoryField.CategoryFieldId left outer join \n" +
				"                  tblCategory on tblCategoryField.CategoryId = tblCategory.CategoryId \n" +
				" where tblSecurity.SecurityUnitId = ? \n" +
				" order by tblCategory.CategoryId, tblCategoryField.SequenceId";

			Cursor cursor = database.rawQuery(sql, new String[] {securityUnitId});

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					result.add(cursorTo(cursor));
					cursor.moveToNext();
				}
			}
			cursor.close();
			close();
			return ((cursor.getCount() > 0) ? result : null);

		} catch (Exception ex) {
			String message = ex.getMessage();
			return null;
		}
	}

	/**
	 * Like getSetupByCategoryId, but with left outer joins, so a category field whose category or
	 * field row is missing still appears with a null Category or Field. Ordering is by field
	 * sequence alone.
	 */
	public List<vwSecurityLinked> getVwSecurityLinkedSetup(String categoryId) {
		List<vwSecurityLinked> result = null;

		try {
			open();
			result = new ArrayList<vwSecurityLinked>();

			String sql = 
				" select null AS GroupName, C.Category, F.Field, null as SecurityId, null as TheValue, CF.CategoryFieldId, CF.CategoryId, \n" +
				" CF.FieldId, null as SecurityUnitId, F.IsAstrix, CF.SequenceId, null as IsEmpty, null as IsFavorite \n" +
				" from tblCategoryField as CF left outer join \n" +
				" tblCategory as C on CF.CategoryId = C.CategoryId left outer join \n" +
				" tblField as F on CF.FieldId = F.FieldId \n" +
				" where CF.CategoryId = ? \n" +
				" order by CF.SequenceId";

			Cursor cursor = database.rawQuery(
					sql, 
					new String[] {categoryId});

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					result.add(cursorTo(cursor));
					cursor.moveToNext();
				}
			}
			cursor.close();
			close();
			return ((cursor.getCount() > 0) ? result : null);

		} catch (Exception ex) {
			String message = ex.getMessage();
			return null;
		}
	}

	/**
	 * Each query method calls this itself before touching database and closes the helper
	 * afterwards.
	 */
	public void open() {
		database = dbHelper.getWritableDatabase();
	}
}
