/*
 * Manages tblField, the fields that can be linked to categories. It can also join tblField with
 * tblCategoryField to show which fields one category uses. Each instance method opens a writable
 * database through PassportSqliteUtil into the shared database field, runs one statement and
 * closes the helper. Plain tblField rows are mapped by cursorTo in allColumns order. The joined
 * view is mapped by cursorVwTo, which reads the field columns two places later and sets a checked
 * flag. Two static helpers search lists already in memory without using the database. Writes
 * happen only when the inherited CanDoUpdate(false) returns false, and reads return null instead
 * of an empty list.
 */
package com.galdeno.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.EnumTypes;
import com.weldaro.passport.database.modules.Field;
import com.weldaro.utility.StringUtil;
import com.brirotix.modules.tables.tblField;
import com.galdeno.base.PassportSqliteUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FieldDatasource extends BaseDatasource {

	/**
	 * The IsAstrix column backs the IsPassword property of tblField. The order of these names
	 * fixes the indexes that cursorTo reads.
	 */
	public String[] allColumns = { "FieldId", "Field", "Description",
			"IsAstrix", "Enabled", "DateTime", "SequenceId" };

	// Database fields
	public SQLiteDatabase database;
	public PassportSqliteUtil dbHelper;

	public FieldDatasource(Context context) {
		super();
		dbHelper = new PassportSqliteUtil(context);
		mContext = context;
	}

	/**
	 * Scans the list in order and returns true at the first Field whose getFieldId() == FieldId.
	 * An empty list gives false.
	 */
	public static Boolean IsFieldIdInList(List<Field> fields, Long FieldId) {
		for (int i = 0; i < fields.size(); i++) {
			if (fields.get(i).getFieldId() == FieldId)
				return true;
		}
		return false;
	}

	/**
	 * Reads columns by position in allColumns order. IsAstrix and Enabled are text that StringUtil
	 * turns into booleans.
	 */
	private tblField cursorTo(Cursor cursor) {
		tblField field = new tblField();

		field.setFieldId(cursor.getInt(0));
		field.setField(cursor.getString(1));
		field.setDescription(cursor.getString(2));
		field.setIsPassword(StringUtil.stringToBoolean(cursor.getString(3)));
		field.setEnabled(StringUtil.stringToBoolean(cursor.getString(4)));
		field.setDateTime(cursor.getLong(5));
		field.setSequenceId(cursor.getInt(6));

		return field;
	}

	/**
	 * Expects the column layout of the getVwFieldByCategoryId query: CategoryFieldId at 0,
	 * CategoryId at 1, the tblField columns at 2 to 7, and the link's SequenceId at 8. A non-null
	 * CategoryFieldId means the field is linked to the category, so the field is marked checked.
	 */
	private tblField cursorVwTo(Cursor cursor) {
		tblField field = new tblField();

		field.setFieldId(cursor.getInt(2));
		field.setField(cursor.getString(3));
		field.setDescription(cursor.getString(4));
		field.setIsPassword(StringUtil.stringToBoolean(cursor.getString(5)));
		field.setEnabled(StringUtil.stringToBoolean(cursor.getString(6)));
		field.setDateTime(cursor.getLong(7));
		field.setSequenceId(cursor.getInt(8));
		field.setIsChecked((cursor.getString(0) != null));
		return field;
	}

	public void close() {
		dbHelper.close();
	}

	public void deleteAll() {
		open();
		String table = "tblField";
		database.delete(table, null, null);
		close();
	}

	public void deleteByFieldId(Integer FieldId) {
		open();
		String table = "tblField";
		database.delete(table, "FieldId"
				+ " = '" + FieldId + "' ", null);
		close();
	}

	/**
	 * Hidden selects rows with Enabled '0', Visbile selects '1', and any other value selects every
	 * row. Results are ordered by SequenceId.
	 */
	public List<tblField> getAllFields(EnumTypes.VisibilityType e) {
		List<tblField> fields;
		int iResults;

		try {
			open();
			String whereClause = null;
			if (e == EnumTypes.VisibilityType.Hidden)
				whereClause = "Enabled = '0'";
			else if (e == EnumTypes.VisibilityType.Visbile)
				whereClause = "Enabled = '1'";

			fields = new ArrayList<tblField>();
			Cursor cursor = database.query("tblField",
					allColumns, whereClause, null, null, null,
					"SequenceId", null);
			iResults = cursor.getCount();
			if (iResults > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					fields.add(cursorTo(cursor));
					cursor.moveToNext();
				}
			}
			cursor.close();
			close();

			if (iResults > 0)
				return fields;
			else
				return null;
		} catch (Exception e2) {
			String s = e2.getMessage();
			return null;
		}
	}

	/**
	 * Substring search: the name is wrapped in % for LIKE. SQLite's LIKE ignores ASCII case by
	 * default, so "mail" also finds "Email". Any % or _ inside the argument also acts as a
	 * wildcard.
	 */
	public List<tblField> getFieldByName(String field) {
		List<tblField> fields;
		Integer iResults;

		try {
			open();

			fields = new ArrayList<tblField>();
			Cursor cursor = database.query("tblField",
					allColumns,
					"Field LIKE ?", new String[] { "%" + field + "%" },
					null, null, null, null);

			iResults = 0;
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					tblField tField = cursorTo(cursor);
					iResults++;
					fields.add(tField);
					cursor.moveToNext();
				}
			}
			cursor.close();
			close();

			if (iResults > 0)
				return fields;
			else
				return null;
		} catch (Exception e2) {
			String s = e2.getMessage();
			return null;
		}

	}

	/**
	 * Returns only the first row whose FieldId matches, or null when none does.
	 */
	public tblField getFieldByFieldId(Integer fieldId) {
		List<tblField> fields;
		Integer iResults;

		try {
			open();

			fields = new ArrayList<tblField>();
			Cursor cursor = database.query("tblField",
					allColumns,
					"FieldId" + " = '"
							+ fieldId + "' ", null, null, null, null, null);

			iResults = 0;
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					tblField tField = cursorTo(cursor);
					iResults++;
					fields.add(tField);
					cursor.moveToNext();
				}
			}
			cursor.close();
			close();

			if (iResults > 0)
				return fields.get(0);
			else
				return null;
		} catch (Exception e2) {
			String s = e2.getMessage();
			return null;
		}

	}

	/**
	 * Searches a list already in memory and returns the first element whose id equals FieldId, or
	 * null when none does.
	 */
	public static tblField getFieldByFieldId(List<tblField> fields,
			Integer FieldId) {
		for (int i = 0; i < fields.size(); i++) {
			if (fields.get(i).getFieldId().equals(FieldId))
				return fields.get(i);
		}
		return null;
	}

	@Deprecated
	private Integer getFieldIdByFieldName(String field) {
		List<tblField> fields;
		Integer iResults;
		try {
			open();

			fields = new ArrayList<tblField>();
			Cursor cursor = database.query("tblField",
					allColumns,
					"Field = ?", new String[] { String.valueOf(field) },
					null, null, null, null);

			iResults = 0;
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					tblField tField = cursorTo(cursor);
					iResults++;
					fields.add(tField);
					cursor.moveToNext();
				}
			}
			cursor.close();
			close();

			if (iResults > 0)
				return fields.get(0).getFieldId();

			else
				return null;
		} catch (Exception e) {
			String s = e.getMessage();
			return null;
		}
	}

	/**
	 * Returns every field once. Fields linked to the category come with their link id, category id
	 * and link SequenceId. All other fields have those three columns set to NULL. SQLite sorts
	 * NULL first in ascending order, so unlinked fields come before linked ones. For example, with
	 * fields 1, 2 and 3 and only field 2 linked at sequence 5, the result is fields 1 and 3
	 * (unchecked, in no fixed order), then field 2 (checked).
	 */
	public List<tblField> getVwFieldByCategoryId(Integer CategoryId) {

		List<tblField> fields = null;
		Integer iResults = 0;
		try {
			open();

			fields = new ArrayList<tblField>();
			// Fields assigned to the category first, followed by the
			// remaining fields with NULL category columns
			String query = "SELECT * FROM (\n"
					+ "Select CF.CategoryFieldId,CF.CategoryId,\n"
					+ " F.[FieldId]\n"
					+ "      ,F.[Field]\n"
					+ "      ,F.[Description]\n"
					+ "      ,F.[IsAstrix]\n"
					+ "      ,F.[Enabled]\n"
					+ "      ,F.[DateTime],  CF.SequenceId from [tblField] F\n"
					+ "LEFT JOIN [tblCategoryField] CF ON F.FieldId = CF.FieldId\n"
					+ "WHERE CF.CategoryId = "
					+ "?"
					+ "\n"
					+ "--ORDER BY CF.SequenceId\n"
					+ "\n"
					+ "UNION ALL\n"
					+ "\n"
					+ "SeLECT NULL as CategoryFieldId, NULL as CategoryId, [FieldId]\n"
					+ "      ,[Field]\n" + "      ,[Description]\n"
					+ "      ,[IsAstrix]\n" + "      ,[Enabled]\n"
					+ "      ,[DateTime], NULL as SequenceId FROM [tblField] WHERE FIELDID NOT IN \n"
					+ "(\n"
					+ "\tSelect \n"
					+ "\t\tF.[FieldId]\n"
					+ "    from [tblField] F\n"
					+ "\tLEFT JOIN [tblCategoryField] CF ON F.FieldId = CF.FieldId\n"
					+ "\t\tWHERE CF.CategoryId = " + "?" + "\n"
					+ ")) AS FIELD ORDER BY SequenceId";

			// The two ? placeholders receive the same CategoryId: the first for the linked branch
			// and the second for the NOT IN subquery. The "--ORDER BY" text is an SQL line comment
			// that ends at the next newline, so it has no effect.
			Cursor cursor = database.rawQuery(query, new String[] {
					String.valueOf(CategoryId), String.valueOf(CategoryId) });

			iResults = cursor.getCount();
			if (iResults > 0) {

				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					tblField tField = cursorVwTo(cursor);
					fields.add(tField);
					cursor.moveToNext();
				}
			}
			cursor.close();
			close();

			if (iResults > 0)
				return fields;

			else
				return null;
		} catch (Exception e) {
			String s = e.getMessage();
			return null;
		}
	}

	/**
	 * A null Description becomes an empty string and a null IsPassword becomes false. Enabled is
	 * stored as the text "1" or "0". DateTime is set to now and SequenceId is always 0.
	 */
	public tblField insert(tblField pField) {
		open();

		ContentValues values = new ContentValues();
		values.put("Field",
				pField.getField());
		values.put("Description",
				(pField.getDescription() == null) ? "" : pField
						.getDescription());
		values.put("IsAstrix",
				(pField.getIsPassword() == null) ? false : pField
						.getIsPassword());
		values.put("Enabled",
				(pField.getEnabled()) ? "1" : "0");
		values.put("DateTime",
				new Date().getTime());
		values.put("SequenceId", 0);

		long insertId = 0;
		try {
			
			// A blocked write leaves FieldId at 0, and a failed insert sets it to -1.
			if (!CanDoUpdate(false))
				insertId = database.insert("tblField",
					null, values);
			
		} catch (Exception e) {
			System.out.println("Insert Exception: " + e.getMessage());
		}
		pField.setFieldId((int) insertId);
		close();

		return pField;
	}

	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Unlike insert, Description is written exactly as given, including null. Every update resets
	 * DateTime to now and SequenceId to 0.
	 */
	public tblField update(tblField pField) {
		open();

		ContentValues values = new ContentValues();
		values.put("Field",
				pField.getField());
		values.put("Description",
				pField.getDescription());
		values.put("IsAstrix",
				(pField.getIsPassword() == null) ? false : pField
						.getIsPassword());
		values.put("Enabled",
				(pField.getEnabled()) ? "1" : "0");
		values.put("DateTime", new Date()
				.getTime());
		values.put("SequenceId", 0);

		long insertId = 0;
		try {
			
			// The row is matched by FieldId. The changed-row count is stored but not returned, so
			// the caller gets pField back whether or not a row changed.
			if (!CanDoUpdate(false))
				insertId = database.update("tblField",
					values,
					"FieldId" + "='"
							+ pField.getFieldId() + "'", null);
			
		} catch (Exception e) {
			System.out.println("Update Exception: " + e.getMessage());
			return null;
		}

		close();

		return pField;
	}
}
