/*
 * Maps Password objects to the PASSWORD SQLite table through greenDAO's AbstractDao with a Long
 * key. createTable and dropTable manage the schema. bindValues turns an entity into statement
 * parameters, while readKey and the two readEntity methods turn a cursor row back into an entity,
 * all using the column order defined in Properties. After an insert, updateKeyAfterInsert copies
 * the generated row id into the entity, and getKey and hasKey let the base class tell stored
 * entities from new ones.
 */
package com.weldaro.passport.database.modules;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PasswordDao extends AbstractDao<Password, Long> {

    public static final String TABLENAME = "PASSWORD";

    /**
     * Properties of entity Password.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column index. It equals the cursor offset used in
         * readEntity and is one less than the bind index in bindValues, so reordering columns
         * means changing all three places together. Only PasswordId is marked as the primary key,
         * and it maps to the _id column.
         */
        public final static Property PasswordId = new Property(0, Long.class, "PasswordId", true, "_id");
        public final static Property Password = new Property(1, String.class, "Password", false, "PASSWORD");
        public final static Property PasswordLength = new Property(2, Integer.class, "PasswordLength", false, "PASSWORD_LENGTH");
        public final static Property PasswordCase = new Property(3, String.class, "PasswordCase", false, "PASSWORD_CASE");
        public final static Property PasswordSpacer = new Property(4, Boolean.class, "PasswordSpacer", false, "PASSWORD_SPACER");
        public final static Property PasswordSpacerCharacter = new Property(5, String.class, "PasswordSpacerCharacter", false, "PASSWORD_SPACER_CHARACTER");
        public final static Property PasswordSpacerRepeatAfter = new Property(6, Integer.class, "PasswordSpacerRepeatAfter", false, "PASSWORD_SPACER_REPEAT_AFTER");
        public final static Property DateTime = new Property(7, Long.class, "DateTime", false, "DATE_TIME");
    }


    /**
     * Both constructors pass the configuration, and optionally the session, straight to
     * AbstractDao.
     */
    public PasswordDao(DaoConfig config) {
        super(config);
    }
    
    public PasswordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "PASSWORD" (...),
        // so calling it when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PASSWORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: PasswordId
                "\"PASSWORD\" TEXT," + // 1: Password
                "\"PASSWORD_LENGTH\" INTEGER," + // 2: PasswordLength
                "\"PASSWORD_CASE\" TEXT," + // 3: PasswordCase
                "\"PASSWORD_SPACER\" INTEGER," + // 4: PasswordSpacer
                "\"PASSWORD_SPACER_CHARACTER\" TEXT," + // 5: PasswordSpacerCharacter
                "\"PASSWORD_SPACER_REPEAT_AFTER\" INTEGER," + // 6: PasswordSpacerRepeatAfter
                "\"DATE_TIME\" INTEGER);"); // 7: DateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this gives DROP TABLE IF EXISTS "PASSWORD", which succeeds even when
        // the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PASSWORD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, Password entity) {
        // The clear is needed because a statement can be reused and a null field below is simply
        // not bound. Without the clear, a skipped parameter would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        Long PasswordId = entity.getPasswordId();
        if (PasswordId != null) {
            // Leaving the key unbound when it is null lets SQLite's INTEGER PRIMARY KEY
            // AUTOINCREMENT pick the next id on insert.
            stmt.bindLong(1, PasswordId);
        }
 
        String Password = entity.getPassword();
        if (Password != null) {
            stmt.bindString(2, Password);
        }
 
        Integer PasswordLength = entity.getPasswordLength();
        if (PasswordLength != null) {
            stmt.bindLong(3, PasswordLength);
        }
 
        String PasswordCase = entity.getPasswordCase();
        if (PasswordCase != null) {
            stmt.bindString(4, PasswordCase);
        }
 
        Boolean PasswordSpacer = entity.getPasswordSpacer();
        if (PasswordSpacer != null) {
            // A Boolean is stored as 1 or 0, and a null flag stays NULL.
            stmt.bindLong(5, PasswordSpacer ? 1L: 0L);
        }
 
        String PasswordSpacerCharacter = entity.getPasswordSpacerCharacter();
        if (PasswordSpacerCharacter != null) {
            stmt.bindString(6, PasswordSpacerCharacter);
        }
 
        Integer PasswordSpacerRepeatAfter = entity.getPasswordSpacerRepeatAfter();
        if (PasswordSpacerRepeatAfter != null) {
            stmt.bindLong(7, PasswordSpacerRepeatAfter);
        }
 
        Long DateTime = entity.getDateTime();
        if (DateTime != null) {
            stmt.bindLong(8, DateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, Password entity) {
        // Binds exactly as the DatabaseStatement overload does, but for Android's SQLiteStatement
        // type, so the two overloads must be kept in step.
        stmt.clearBindings();
 
        Long PasswordId = entity.getPasswordId();
        if (PasswordId != null) {
            stmt.bindLong(1, PasswordId);
        }
 
        String Password = entity.getPassword();
        if (Password != null) {
            stmt.bindString(2, Password);
        }
 
        Integer PasswordLength = entity.getPasswordLength();
        if (PasswordLength != null) {
            stmt.bindLong(3, PasswordLength);
        }
 
        String PasswordCase = entity.getPasswordCase();
        if (PasswordCase != null) {
            stmt.bindString(4, PasswordCase);
        }
 
        Boolean PasswordSpacer = entity.getPasswordSpacer();
        if (PasswordSpacer != null) {
            stmt.bindLong(5, PasswordSpacer ? 1L: 0L);
        }
 
        String PasswordSpacerCharacter = entity.getPasswordSpacerCharacter();
        if (PasswordSpacerCharacter != null) {
            stmt.bindString(6, PasswordSpacerCharacter);
        }
 
        Integer PasswordSpacerRepeatAfter = entity.getPasswordSpacerRepeatAfter();
        if (PasswordSpacerRepeatAfter != null) {
            stmt.bindLong(7, PasswordSpacerRepeatAfter);
        }
 
        Long DateTime = entity.getDateTime();
        if (DateTime != null) {
            stmt.bindLong(8, DateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column. The offset is added to every column index so that the
        // entity's columns can start anywhere in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Password readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so SQL NULL becomes Java null rather than 0 or
        // false. For example, PASSWORD_SPACER NULL yields a null PasswordSpacer, while a stored 2
        // yields true because any non-zero value counts as true.
        Password entity = new Password( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // PasswordId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Password
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // PasswordLength
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // PasswordCase
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // PasswordSpacer
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // PasswordSpacerCharacter
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // PasswordSpacerRepeatAfter
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // DateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Password entity, int offset) {
        // Overwrites every field of an existing entity instead of creating a new one, setting a
        // field to null wherever its column is NULL.
        entity.setPasswordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPassword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPasswordLength(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPasswordCase(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPasswordSpacer(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setPasswordSpacerCharacter(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPasswordSpacerRepeatAfter(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDateTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Password entity, long rowId) {
        // Called after an insert with SQLite's row id. Because _id is an INTEGER PRIMARY KEY, the
        // row id is the key, and storing it makes the entity count as stored for later updates and
        // deletes.
        entity.setPasswordId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Password entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getPasswordId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Password entity) {
        // Unlike getKey, this dereferences the entity, so the entity must not be null. A new
        // Password with no id reports false.
        return entity.getPasswordId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Tells AbstractDao that it may modify entities of this type, for example by setting the
        // key after an insert.
        return true;
    }
    
}
