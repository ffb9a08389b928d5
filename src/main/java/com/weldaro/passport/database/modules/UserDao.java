/*
 * Maps User objects to rows of the SQLite table USER through greenDAO's AbstractDao. bindValues
 * turns each field into a statement parameter, and readEntity turns a cursor row back into a User.
 * Both rely on the same column order, 0 to 10, that the Properties class and createTable define.
 * Nullable fields are written as NULL when absent and read back as null. The boolean mainDataBase
 * is written as 1 or 0. The key is the auto-assigned "_id", which updateKeyAfterInsert copies back
 * into User.id. There is no attachEntity override, so a loaded User gets no DAO session.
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
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's cursor position (offset + ordinal) and, plus one, its bind
         * index; id is the only primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as primitive boolean, matching the NOT NULL INTEGER column; the other numeric
         * properties use wrapper types and may be null.
         */
        public final static Property MainDataBase = new Property(1, boolean.class, "mainDataBase", false, "MAIN_DATA_BASE");
        public final static Property UserId = new Property(2, Long.class, "UserId", false, "USER_ID");
        public final static Property DateTime = new Property(3, Long.class, "DateTime", false, "DATE_TIME");
        public final static Property ApplicationLock = new Property(4, Integer.class, "ApplicationLock", false, "APPLICATION_LOCK");
        public final static Property UserName = new Property(5, String.class, "UserName", false, "USER_NAME");
        public final static Property Password = new Property(6, String.class, "Password", false, "PASSWORD");
        public final static Property Worker = new Property(7, String.class, "worker", false, "WORKER");
        public final static Property Sleutel = new Property(8, String.class, "Sleutel", false, "SLEUTEL");
        public final static Property SleutelByteArray = new Property(9, String.class, "SleutelByteArray", false, "SLEUTEL_BYTE_ARRAY");
        public final static Property FontSize = new Property(10, Integer.class, "FontSize", false, "FONT_SIZE");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor keeps no session field, so entities are never given one.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Property ordinals and both bindValues and readEntity;
        // inserting a column means renumbering all four places.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MAIN_DATA_BASE\" INTEGER NOT NULL ," + // 1: mainDataBase
                "\"USER_ID\" INTEGER," + // 2: UserId
                "\"DATE_TIME\" INTEGER," + // 3: DateTime
                "\"APPLICATION_LOCK\" INTEGER," + // 4: ApplicationLock
                "\"USER_NAME\" TEXT," + // 5: UserName
                "\"PASSWORD\" TEXT," + // 6: Password
                "\"WORKER\" TEXT," + // 7: worker
                "\"SLEUTEL\" TEXT," + // 8: Sleutel
                "\"SLEUTEL_BYTE_ARRAY\" TEXT," + // 9: SleutelByteArray
                "\"FONT_SIZE\" INTEGER);"); // 10: FontSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing first stops a null field from keeping the previous entity's value; every
        // parameter that is skipped below is bound as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound every time, as 1L for true and 0L for false, because the column is NOT NULL.
        stmt.bindLong(2, entity.getMainDataBase() ? 1L: 0L);
 
        Long UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindLong(3, UserId);
        }
 
        Long DateTime = entity.getDateTime();
        if (DateTime != null) {
            stmt.bindLong(4, DateTime);
        }
 
        Integer ApplicationLock = entity.getApplicationLock();
        if (ApplicationLock != null) {
            // The Integer is widened to long for bindLong; SQLite stores both as INTEGER.
            stmt.bindLong(5, ApplicationLock);
        }
 
        String UserName = entity.getUserName();
        if (UserName != null) {
            stmt.bindString(6, UserName);
        }
 
        String Password = entity.getPassword();
        if (Password != null) {
            stmt.bindString(7, Password);
        }
 
        String worker = entity.getWorker();
        if (worker != null) {
            stmt.bindString(8, worker);
        }
 
        String Sleutel = entity.getSleutel();
        if (Sleutel != null) {
            stmt.bindString(9, Sleutel);
        }
 
        String SleutelByteArray = entity.getSleutelByteArray();
        if (SleutelByteArray != null) {
            stmt.bindString(10, SleutelByteArray);
        }
 
        // getFontSize() turns null into 14, so this check always passes and parameter 11 is always
        // bound; a user saved with no size gets FONT_SIZE 14.
        Integer FontSize = entity.getFontSize();
        if (FontSize != null) {
            stmt.bindLong(11, FontSize);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, here for Android's own SQLiteStatement;
     * changes to one must be copied to the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMainDataBase() ? 1L: 0L);
 
        Long UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindLong(3, UserId);
        }
 
        Long DateTime = entity.getDateTime();
        if (DateTime != null) {
            stmt.bindLong(4, DateTime);
        }
 
        Integer ApplicationLock = entity.getApplicationLock();
        if (ApplicationLock != null) {
            stmt.bindLong(5, ApplicationLock);
        }
 
        String UserName = entity.getUserName();
        if (UserName != null) {
            stmt.bindString(6, UserName);
        }
 
        String Password = entity.getPassword();
        if (Password != null) {
            stmt.bindString(7, Password);
        }
 
        String worker = entity.getWorker();
        if (worker != null) {
            stmt.bindString(8, worker);
        }
 
        String Sleutel = entity.getSleutel();
        if (Sleutel != null) {
            stmt.bindString(9, Sleutel);
        }
 
        String SleutelByteArray = entity.getSleutelByteArray();
        if (SleutelByteArray != null) {
            stmt.bindString(10, SleutelByteArray);
        }
 
        Integer FontSize = entity.getFontSize();
        if (FontSize != null) {
            stmt.bindLong(11, FontSize);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the entity's first column, at offset + 0; a NULL there becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // mainDataBase
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // UserId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // DateTime
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // ApplicationLock
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UserName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Password
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // worker
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // Sleutel
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // SleutelByteArray
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // FontSize
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Fills an object that already exists with the same conversions as the constructor path,
        // so references held elsewhere see the reloaded values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMainDataBase(cursor.getShort(offset + 1) != 0);
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDateTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setApplicationLock(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setUserName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPassword(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWorker(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSleutel(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSleutelByteArray(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFontSize(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }
    
    @Override
    public final Long updateKeyAfterInsert(User entity, long rowId) {
        // Copies the row id of the new row into User.id; after inserting a user with a null id
        // that receives row 3, getId() returns 3.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(User entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // A null id means the user has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write changes to rows that already exist, not only
        // insert new ones.
        return true;
    }
    
}
