/*
 * Maps CategoryField objects to the CATEGORY_FIELD table for greenDAO. Unlike CategoryDao, the key
 * is property 1: _id follows SEQUENCE_ID in column order, so the key binds at position 2 and is
 * read at cursor offset + 1. Binding, reading and key write-back otherwise follow the same
 * null-in, null-out pattern. _queryField_CategoryFields supplies the link rows for one field id,
 * building its query once and reusing it per thread.
 */
package com.weldaro.passport.database.modules;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class CategoryFieldDao extends AbstractDao<CategoryField, Long> {

	public static final String TABLENAME = "CATEGORY_FIELD";

	/**
	 * Built on first use and then reused by every call; the null check happens inside the
	 * synchronized block.
	 */
	public Query<CategoryField> field_CategoryFieldsQuery;

	public static class Properties {
		public final static Property SequenceId = new Property(0, Integer.class, "SequenceId", false, "SEQUENCE_ID");
		/**
		 * Primary key in _id, but at property index 1 rather than 0.
		 */
		public final static Property CategoryFieldId = new Property(1, Long.class, "CategoryFieldId", true, "_id");
		public final static Property CategoryId = new Property(2, Long.class, "CategoryId", false,
				"CATEGORY_ID");
		public final static Property FieldId = new Property(3, Long.class, "FieldId", false, "FIELD_ID");
	}

	public CategoryFieldDao(DaoConfig config) {
		super(config);
	}

	public CategoryFieldDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Column order must match the Properties indexes and the readEntity offsets.
		db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" + //
				"\"SEQUENCE_ID\" INTEGER," + // 0: SequenceId
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: CategoryFieldId
				"\"CATEGORY_ID\" INTEGER," + // 2: CategoryId
				"\"FIELD_ID\" INTEGER);"); // 3: FieldId
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	public final void bindValues(DatabaseStatement stmt, CategoryField entity) {
		// Clears old values so an unbound null field is written as NULL rather than a previous
		// value.
		stmt.clearBindings();
 
		Integer SequenceId = entity.getSequenceId();
		if (SequenceId != null) {
			stmt.bindLong(1, SequenceId);
		}
 
		Long CategoryFieldId = entity.getCategoryFieldId();
		if (CategoryFieldId != null) {
			// The key binds at position 2 because it is property 1; left unbound, it lets
			// AUTOINCREMENT choose the id.
			stmt.bindLong(2, CategoryFieldId);
		}
 
		Long CategoryId = entity.getCategoryId();
		if (CategoryId != null) {
			stmt.bindLong(3, CategoryId);
		}
 
		Long FieldId = entity.getFieldId();
		if (FieldId != null) {
			stmt.bindLong(4, FieldId);
		}
	}

	/** @inheritdoc */
	@Override
	public final void bindValues(SQLiteStatement stmt, CategoryField entity) {
		// Same bindings as the DatabaseStatement form above, for Android's statement type; the two
		// must stay in step.
		stmt.clearBindings();
 
		Integer SequenceId = entity.getSequenceId();
		if (SequenceId != null) {
			stmt.bindLong(1, SequenceId);
		}
 
		Long CategoryFieldId = entity.getCategoryFieldId();
		if (CategoryFieldId != null) {
			stmt.bindLong(2, CategoryFieldId);
		}
 
		Long CategoryId = entity.getCategoryId();
		if (CategoryId != null) {
			stmt.bindLong(3, CategoryId);
		}
 
		Long FieldId = entity.getFieldId();
		if (FieldId != null) {
			stmt.bindLong(4, FieldId);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// Reads the key at offset + 1, matching its column position.
		return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
	}
    
	/** @inheritdoc */
	@Override
	public CategoryField readEntity(Cursor cursor, int offset) {
		// Constructor argument order matches the column order, starting with SequenceId.
		CategoryField entity = new CategoryField( //
			cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // SequenceId
			cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // CategoryFieldId
			cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // CategoryId
			cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // FieldId
		);
		return entity;
	}
     
	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, CategoryField entity, int offset) {
		// Refreshes an existing instance in place, using the same offsets as the constructing
		// form.
		entity.setSequenceId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
		entity.setCategoryFieldId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
		entity.setCategoryId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
		entity.setFieldId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
	}

	/** @inheritdoc */
	@Override
	public final Long updateKeyAfterInsert(CategoryField entity, long rowId) {
		// Copies the id SQLite assigned on insert back into the entity.
		entity.setCategoryFieldId(rowId);
		return rowId;
	}
	
	/** @inheritdoc */
	@Override
	public Long getKey(CategoryField entity) {
		// Returns null for a null entity instead of dereferencing it.
		if(entity != null) {
			return entity.getCategoryFieldId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	public boolean hasKey(CategoryField entity) {
		// A non-null id marks the link as already stored.
		return entity.getCategoryFieldId() != null;
	}

	/** @inheritdoc */
	@Override
	public final boolean isEntityUpdateable() {
		return true;
	}
	
	/** Internal query to resolve the "field_CategoryFields" to-many relationship of Field. */
    public List<CategoryField> _queryField_CategoryFields(Long fieldId) {
		// Locking makes sure only one thread builds and stores the shared query.
		synchronized (this) {
			if (field_CategoryFieldsQuery == null) {
				QueryBuilder<CategoryField> queryBuilder = queryBuilder();
				// The null value acts as a placeholder for parameter 0, which setParameter fills
				// on each call.
				queryBuilder.where(Properties.FieldId.eq(null));
				field_CategoryFieldsQuery = queryBuilder.build();
			}
		}
		// forCurrentThread gives this thread its own copy, so setting the parameter cannot disturb
		// another thread using the shared query.
		Query<CategoryField> query = field_CategoryFieldsQuery.forCurrentThread();
		query.setParameter(0, fieldId);
		// Returns every link row with that field id, or an empty list if there are none.
		return query.list();
	}
}
