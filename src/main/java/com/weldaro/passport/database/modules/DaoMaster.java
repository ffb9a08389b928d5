/*
 * Builds and tears down the SQLite schema for seven entity tables and produces DaoSession objects
 * that hand out their DAOs. The constructor registers each DAO class with the base master, which
 * fills the config map that every newSession call passes on. The nested OpenHelper creates the
 * tables on a fresh database at SCHEMA_VERSION, and DevOpenHelper drops and rebuilds them whenever
 * that version changes.
 */
package com.weldaro.passport.database.modules;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both open helpers as the database version; raising it makes Android call
     * onUpgrade, which in DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO issues its own CREATE TABLE; ifNotExists adds IF NOT EXISTS so a rerun against
        // an existing schema does not fail.
        SecurityGroupDao.createTable(db, ifNotExists);
        CategoryDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        SecurityDao.createTable(db, ifNotExists);
        FieldDao.createTable(db, ifNotExists);
        CategoryFieldDao.createTable(db, ifNotExists);
        PasswordDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        SecurityGroupDao.dropTable(db, ifExists);
        CategoryDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        SecurityDao.dropTable(db, ifExists);
        FieldDao.dropTable(db, ifExists);
        CategoryFieldDao.dropTable(db, ifExists);
        PasswordDao.dropTable(db, ifExists);
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Dropping and then calling onCreate leaves empty tables at the new version, so every
            // stored row is lost; oldVersion and newVersion are not consulted.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is used because onCreate only runs for a database that has no tables yet, so a
            // plain CREATE TABLE cannot collide.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context,name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface so both constructors
        // share one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration builds one DaoConfig per class, and a DaoSession later looks each one up by
        // class, so a DAO left out here cannot be created in a session.
        registerDaoClass(SecurityGroupDao.class);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(SecurityDao.class);
        registerDaoClass(FieldDao.class);
        registerDaoClass(CategoryFieldDao.class);
        registerDaoClass(PasswordDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities by key within the session, so repeated loads of one
        // row return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
