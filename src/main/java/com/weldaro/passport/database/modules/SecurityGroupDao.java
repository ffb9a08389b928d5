/*
 * Maps SecurityGroup objects to rows of the SQLite table SECURITY_GROUP through greenDAO's
 * AbstractDao, which calls these overrides when it saves, loads and refreshes entities. Saving
 * goes through bindValues, which puts each field on a prepared statement. Loading goes through
 * readEntity, which rebuilds an object from a cursor. Only SecurityGroupId and TheValue are
 * columns here. The Securities list is loaded later by the entity itself, using the DaoSession
 * that attachEntity gives it. That session is what lets the entity's own delete, refresh, update
 * and getSecurities calls work.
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
 * DAO for table "SECURITY_GROUP".
*/
public class SecurityGroupDao extends AbstractDao<SecurityGroup, Long> {

    public static final String TABLENAME = "SECURITY_GROUP";

    /**
     * Properties of entity SecurityGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is this column's cursor position (offset + 0) and, plus one, its bind index 1;
         * the true flag makes it the primary key, stored as "_id".
         */
        public final static Property SecurityGroupId = new Property(0, Long.class, "SecurityGroupId", true, "_id");
        public final static Property TheValue = new Property(1, String.class, "TheValue", false, "THE_VALUE");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then passes null to each entity.
     */
    public DaoSession daoSession;


    public SecurityGroupDao(DaoConfig config) {
        super(config);
    }
    
    public SecurityGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "SECURITY_GROUP"
        // (...), so an existing table is left as it is instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SECURITY_GROUP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: SecurityGroupId
                "\"THE_VALUE\" TEXT);"); // 1: TheValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SECURITY_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SecurityGroup entity) {
        // Statements are reused between entities, so clearing first keeps a null field from
        // inheriting the previous entity's value; a skipped parameter is then bound as NULL.
        stmt.clearBindings();
 
        Long SecurityGroupId = entity.getSecurityGroupId();
        if (SecurityGroupId != null) {
            // A null id leaves parameter 1 NULL, so on insert the AUTOINCREMENT key column gets a
            // value assigned by SQLite.
            stmt.bindLong(1, SecurityGroupId);
        }
 
        String TheValue = entity.getTheValue();
        if (TheValue != null) {
            stmt.bindString(2, TheValue);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SecurityGroup entity) {
        stmt.clearBindings();
 
        Long SecurityGroupId = entity.getSecurityGroupId();
        if (SecurityGroupId != null) {
            stmt.bindLong(1, SecurityGroupId);
        }
 
        String TheValue = entity.getTheValue();
        if (TheValue != null) {
            stmt.bindString(2, TheValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SecurityGroup readEntity(Cursor cursor, int offset) {
        SecurityGroup entity = new SecurityGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // SecurityGroupId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // TheValue
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SecurityGroup entity, int offset) {
        // Overwrites the fields of an object that already exists rather than creating a new one,
        // so references held elsewhere see the reloaded values.
        entity.setSecurityGroupId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTheValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    public final Long updateKeyAfterInsert(SecurityGroup entity, long rowId) {
        // Copies the row id of the new row into the entity; after inserting a group with a null id
        // that receives row 5, getSecurityGroupId() returns 5.
        entity.setSecurityGroupId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SecurityGroup entity) {
        if(entity != null) {
            return entity.getSecurityGroupId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SecurityGroup entity) {
        // A group whose id is still null counts as having no key yet, meaning it has not been
        // inserted.
        return entity.getSecurityGroupId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override    
    public final void attachEntity(SecurityGroup entity) {
        super.attachEntity(entity);
        // Without this the entity's myDao and daoSession stay null, and its delete, refresh,
        // update and first getSecurities call throw DaoException("Entity is detached from DAO
        // context").
        entity.__setDaoSession(daoSession);
    }
    
}
