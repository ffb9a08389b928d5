/*
 * Maps Category objects to the CATEGORY table for greenDAO. Each Properties index fixes a column's
 * position: createTable's column order, the bind position (index + 1) and readEntity's cursor
 * offset all follow it, so they must change together. Writes bind only non-null fields, leaving
 * the rest NULL; a null CategoryId lets AUTOINCREMENT assign the key, which updateKeyAfterInsert
 * copies back into the entity. Reads turn NULL columns back into null fields.
 */
package com.weldaro.passport.database.modules;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CategoryDao extends AbstractDao<Category, Long> {

	public static final String TABLENAME = "CATEGORY";

	public static class Properties {
		/**
		 * Property 0 is the primary key, stored in the _id column.
		 */
		public final static Property CategoryId = new Property(0, Long.class, "CategoryId", true, "_id");
		public final static Property TheValue = new Property(1, String.class, "TheValue", false,
				"THE_VALUE");
		public final static Property Description = new Property(2, String.class, "Description", false,
				"DESCRIPTION");
		/**
		 * Stored as INTEGER, because SQLite has no boolean type.
		 */
		public final static Property Enabled = new Property(3, Boolean.class, "Enabled", false, "ENABLED");
		public final static Property SequenceId = new Property(4, Integer.class, "SequenceId", false, "SEQUENCE_ID");
		public final static Property DateTime = new Property(5, Long.class, "DateTime", false, "DATE_TIME");
		public final static Property ResourceString = new Property(6, String.class, "ResourceString", false, "RESOURCE_STRING");
		public final static Property BackColor = new Property(7, Integer.class, "BackColor", false, "BACK_COLOR");
		public final static Property Action = new Property(8, Integer.class, "Action", false, "ACTION");
	}

	public CategoryDao(DaoConfig config) {
		super(config);
	}

	public CategoryDao(DaoConfig config, DaoSession daoSession) {
		// The session form is the one a DaoSession uses when it builds its DAOs.
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists, creating a table that is already there is a no-op instead of an error.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" + //
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: CategoryId
				"\"THE_VALUE\" TEXT," + // 1: TheValue
				"\"DESCRIPTION\" TEXT," + // 2: Description
				"\"ENABLED\" INTEGER," + // 3: Enabled
				"\"SEQUENCE_ID\" INTEGER," + // 4: SequenceId
				"\"DATE_TIME\" INTEGER," + // 5: DateTime
				"\"RESOURCE_STRING\" TEXT," +	// 6: ResourceString
				"\"BACK_COLOR\" INTEGER," + // 7: BackColor
				"\"ACTION\" INTEGER);"); // 8: Action
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	public final void bindValues(DatabaseStatement stmt, Category entity) {
		// Clearing first means a reused statement keeps no values from the previous entity; every
		// position left unbound is written as NULL.
		stmt.clearBindings();
 
		Long CategoryId = entity.getCategoryId();
		if (CategoryId != null) {
			// Bind positions are 1-based, so property 0 binds at 1; leaving the key unbound makes
			// SQLite assign the next id.
			stmt.bindLong(1, CategoryId);
		}
 
		String TheValue = entity.getTheValue();
		if (TheValue != null) {
			stmt.bindString(2, TheValue);
		}
 
		String Description = entity.getDescription();
		if (Description != null) {
			stmt.bindString(3, Description);
		}
 
		Boolean Enabled = entity.getEnabled();
		if (Enabled != null) {
			// True is written as 1 and false as 0.
			stmt.bindLong(4, Enabled ? 1L : 0L);
		}
 
		Integer SequenceId = entity.getSequenceId();
		if (SequenceId != null) {
			stmt.bindLong(5, SequenceId);
		}
 
		Long DateTime = entity.getDateTime();
		if (DateTime != null) {
			stmt.bindLong(6, DateTime);
		}
 
		String ResourceString = entity.getResourceString();
		if (ResourceString != null) {
			stmt.bindString(7, ResourceString);
		}
 
		Integer BackColor = entity.getBackColor();
		if (BackColor != null) {
			stmt.bindLong(8, BackColor);
		}
 
		Integer Action = entity.getAction();
		if (Action != null) {
			stmt.bindLong(9, Action);
		}
	}

	/** @inheritdoc */
	@Override
	public final void bindValues(SQLiteStatement stmt, Category entity) {
		// Same binding as the DatabaseStatement form above for Android's own statement type; both
		// must keep the same positions.
		stmt.clearBindings();
 
		Long CategoryId = entity.getCategoryId();
		if (CategoryId != null) {
			stmt.bindLong(1, CategoryId);
		}
 
		String TheValue = entity.getTheValue();
		if (TheValue != null) {
			stmt.bindString(2, TheValue);
		}
 
		String Description = entity.getDescription();
		if (Description != null) {
			stmt.bindString(3, Description);
		}
 
		Boolean Enabled = entity.getEnabled();
		if (Enabled != null) {
			stmt.bindLong(4, Enabled ? 1L : 0L);
		}
 
		Integer SequenceId = entity.getSequenceId();
		if (SequenceId != null) {
			stmt.bindLong(5, SequenceId);
		}
 
		Long DateTime = entity.getDateTime();
		if (DateTime != null) {
			stmt.bindLong(6, DateTime);
		}
 
		String ResourceString = entity.getResourceString();
		if (ResourceString != null) {
			stmt.bindString(7, ResourceString);
		}
 
		Integer BackColor = entity.getBackColor();
		if (BackColor != null) {
			stmt.bindLong(8, BackColor);
		}
 
		Integer Action = entity.getAction();
		if (Action != null) {
			stmt.bindLong(9, Action);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key is property 0, so it is read at offset + 0.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}
    
	/** @inheritdoc */
	@Override
	public Category readEntity(Cursor cursor, int offset) {
		// offset lets the entity be read from a row whose columns start later, as in a joined
		// query.
		Category entity = new Category( //
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // CategoryId
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // TheValue
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Description
			cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // Enabled
			cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // SequenceId
			cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // DateTime
			cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ResourceString
			cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // BackColor
			cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // Action
		);
		return entity;
	}
     
	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, Category entity, int offset) {
		// Refreshes an existing instance in place, using the same offsets as the constructing
		// form.
		entity.setCategoryId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setTheValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setEnabled(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
		entity.setSequenceId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
		entity.setDateTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
		entity.setResourceString(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setBackColor(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
		entity.setAction(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
	}

	/** @inheritdoc */
	@Override
	public final Long updateKeyAfterInsert(Category entity, long rowId) {
		// Copies the row id SQLite assigned on insert into the entity, so it can be updated or
		// deleted afterwards.
		entity.setCategoryId(rowId);
		return rowId;
	}
	
	/** @inheritdoc */
	@Override
	public Long getKey(Category entity) {
		// Returns null for a null entity instead of dereferencing it.
		if(entity != null) {
			return entity.getCategoryId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	public boolean hasKey(Category entity) {
		// A non-null id marks the entity as already stored.
		return entity.getCategoryId() != null;
	}

	/** @inheritdoc */
	@Override
	public final boolean isEntityUpdateable() {
		// True allows greenDAO to update rows in place through this DAO.
		return true;
	}
}
