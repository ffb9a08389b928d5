/*
 * Maps Field objects to the FIELD table and back for greenDAO. Each column in Properties has an
 * ordinal that fixes its position in CREATE TABLE, its cursor offset in readEntity and its bind
 * index in bindValues, which is the ordinal plus one. The primary key is FieldId at ordinal 1,
 * stored in _id, so readKey and updateKeyAfterInsert use that position rather than the first. A
 * FieldDao built with a DaoSession attaches that session to each entity it hands out.
 */
package com.weldaro.passport.database.modules;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FIELD".
*/
public class FieldDao extends AbstractDao<Field, Long> {

    public static final String TABLENAME = "FIELD";

    /**
     * Properties of entity Field.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Index = new Property(0, Integer.class, "Index", false, "INDEX");
        /**
         * This is the only property marked as the primary key; its column _id is INTEGER PRIMARY
         * KEY, which SQLite treats as an alias for rowid.
         */
        public final static Property FieldId = new Property(1, Long.class, "FieldId", true, "_id");
        public final static Property CategoryFieldId = new Property(2, Long.class, "CategoryFieldId", false, "CATEGORY_FIELD_ID");
        public final static Property TheValue = new Property(3, String.class, "TheValue", false, "THE_VALUE");
        public final static Property Description = new Property(4, String.class, "Description", false, "DESCRIPTION");
        /**
         * Java booleans map to INTEGER NOT NULL columns that hold 1 or 0.
         */
        public final static Property IsPassword = new Property(5, boolean.class, "IsPassword", false, "IS_PASSWORD");
        public final static Property ShowPassword = new Property(6, boolean.class, "ShowPassword", false, "SHOW_PASSWORD");
        public final static Property ShowPasswordGenerator = new Property(7, boolean.class, "ShowPasswordGenerator", false, "SHOW_PASSWORD_GENERATOR");
        public final static Property Enabled = new Property(8, boolean.class, "Enabled", false, "ENABLED");
        public final static Property IsChecked = new Property(9, boolean.class, "IsChecked", false, "IS_CHECKED");
        public final static Property DateTime = new Property(10, Long.class, "DateTime", false, "DATE_TIME");
        public final static Property SequenceId = new Property(11, Integer.class, "SequenceId", false, "SEQUENCE_ID");
    }

    /**
     * Stays null when the DAO is built with the single-argument constructor, in which case
     * attachEntity leaves entities detached.
     */
    public DaoSession daoSession;


    public FieldDao(DaoConfig config) {
        super(config);
    }
    
    public FieldDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: with ifNotExists set to true the statement becomes CREATE TABLE IF NOT EXISTS
        // "FIELD" (...), which does nothing if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FIELD\" (" + //
                "\"INDEX\" INTEGER," + // 0: Index
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: FieldId
                "\"CATEGORY_FIELD_ID\" INTEGER," + // 2: CategoryFieldId
                "\"THE_VALUE\" TEXT," + // 3: TheValue
                "\"DESCRIPTION\" TEXT," + // 4: Description
                "\"IS_PASSWORD\" INTEGER NOT NULL ," + // 5: IsPassword
                "\"SHOW_PASSWORD\" INTEGER NOT NULL ," + // 6: ShowPassword
                "\"SHOW_PASSWORD_GENERATOR\" INTEGER NOT NULL ," + // 7: ShowPasswordGenerator
                "\"ENABLED\" INTEGER NOT NULL ," + // 8: Enabled
                "\"IS_CHECKED\" INTEGER NOT NULL ," + // 9: IsChecked
                "\"DATE_TIME\" INTEGER," + // 10: DateTime
                "\"SEQUENCE_ID\" INTEGER);"); // 11: SequenceId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIELD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, Field entity) {
        // Statements can be reused, and a null wrapper is simply left unbound below, so without
        // this clear the previous entity's value would stay in that slot instead of NULL.
        stmt.clearBindings();
 
        Integer Index = entity.getIndex();
        if (Index != null) {
            stmt.bindLong(1, Index);
        }
 
        Long FieldId = entity.getFieldId();
        if (FieldId != null) {
            // When FieldId is null on insert, slot 2 stays NULL and SQLite assigns the next key
            // for _id.
            stmt.bindLong(2, FieldId);
        }
 
        Long CategoryFieldId = entity.getCategoryFieldId();
        if (CategoryFieldId != null) {
            stmt.bindLong(3, CategoryFieldId);
        }
 
        String TheValue = entity.getTheValue();
        if (TheValue != null) {
            stmt.bindString(4, TheValue);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(5, Description);
        }
        // Booleans are always bound, as 1 or 0, to satisfy the NOT NULL columns; for example,
        // IsPassword true binds 1 at slot 6.
        stmt.bindLong(6, entity.getIsPassword() ? 1L: 0L);
        stmt.bindLong(7, entity.getShowPassword() ? 1L: 0L);
        stmt.bindLong(8, entity.getShowPasswordGenerator() ? 1L: 0L);
        stmt.bindLong(9, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsChecked() ? 1L: 0L);
 
        Long DateTime = entity.getDateTime();
        if (DateTime != null) {
            stmt.bindLong(11, DateTime);
        }
 
        Integer SequenceId = entity.getSequenceId();
        if (SequenceId != null) {
            stmt.bindLong(12, SequenceId);
        }
    }

    /**
     * Makes the same bindings for a raw Android statement; any column change must be made in both
     * overloads as well as in createTable and both readEntity methods.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Field entity) {
        stmt.clearBindings();
 
        Integer Index = entity.getIndex();
        if (Index != null) {
            stmt.bindLong(1, Index);
        }
 
        Long FieldId = entity.getFieldId();
        if (FieldId != null) {
            stmt.bindLong(2, FieldId);
        }
 
        Long CategoryFieldId = entity.getCategoryFieldId();
        if (CategoryFieldId != null) {
            stmt.bindLong(3, CategoryFieldId);
        }
 
        String TheValue = entity.getTheValue();
        if (TheValue != null) {
            stmt.bindString(4, TheValue);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(5, Description);
        }
        stmt.bindLong(6, entity.getIsPassword() ? 1L: 0L);
        stmt.bindLong(7, entity.getShowPassword() ? 1L: 0L);
        stmt.bindLong(8, entity.getShowPasswordGenerator() ? 1L: 0L);
        stmt.bindLong(9, entity.getEnabled() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsChecked() ? 1L: 0L);
 
        Long DateTime = entity.getDateTime();
        if (DateTime != null) {
            stmt.bindLong(11, DateTime);
        }
 
        Integer SequenceId = entity.getSequenceId();
        if (SequenceId != null) {
            stmt.bindLong(12, SequenceId);
        }
    }

    @Override
    public final void attachEntity(Field entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session so that getCategoryFields and the active delete,
        // update and refresh calls can reach the database.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 1 because FieldId is the second column; a NULL key is read as
        // null.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public Field readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull and become null, while the NOT NULL boolean
        // columns read as true for any nonzero value.
        Field entity = new Field( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // Index
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // FieldId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // CategoryFieldId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // TheValue
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Description
            cursor.getShort(offset + 5) != 0, // IsPassword
            cursor.getShort(offset + 6) != 0, // ShowPassword
            cursor.getShort(offset + 7) != 0, // ShowPasswordGenerator
            cursor.getShort(offset + 8) != 0, // Enabled
            cursor.getShort(offset + 9) != 0, // IsChecked
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // DateTime
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // SequenceId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Field entity, int offset) {
        // Fills an existing object in place, as refresh needs, with the same column rules as the
        // other readEntity.
        entity.setIndex(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setFieldId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCategoryFieldId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTheValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsPassword(cursor.getShort(offset + 5) != 0);
        entity.setShowPassword(cursor.getShort(offset + 6) != 0);
        entity.setShowPasswordGenerator(cursor.getShort(offset + 7) != 0);
        entity.setEnabled(cursor.getShort(offset + 8) != 0);
        entity.setIsChecked(cursor.getShort(offset + 9) != 0);
        entity.setDateTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setSequenceId(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Field entity, long rowId) {
        // Example: inserting a Field whose FieldId is null, when the largest _id ever used is 4,
        // gives rowId 5; that becomes the entity's FieldId so that later update and delete calls
        // can find the row.
        entity.setFieldId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Field entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getFieldId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Field entity) {
        // Treats a null FieldId as having no key; unlike getKey this dereferences entity, so the
        // entity must not be null.
        return entity.getFieldId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write the generated key back into an entity after insert
        // through updateKeyAfterInsert.
        return true;
    }
    
}
