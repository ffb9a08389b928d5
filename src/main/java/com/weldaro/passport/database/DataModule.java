package com.weldaro.passport.database;

import android.content.Context;
import android.database.Cursor;

import com.weldaro.passport.database.modules.DaoMaster;
import com.weldaro.passport.database.modules.DaoSession;
import com.weldaro.passport.database.modules.FieldDao;
import com.weldaro.utility.StringUtil;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

public class DataModule {
	public static DaoMaster.DevOpenHelper helper;
	/**
	 * Open connection shared by all callers; null before initialize and after endSession.
	 */
	public static Database db;
	/**
	 * Null until initialize succeeds and again after endSession, so getDatabaseContext can return
	 * null.
	 */
	public static DaoSession daoSession;
	
	/**
	 * Set by initialize to the path of the file it opened directly.
	 */
	public static String DatabasePath = "";

	public final static boolean ENCRYPTED = true;
	
	/**
	 * Writes newVersion only when the stored user_version equals currentVersion, then reads the
	 * value back. Returns 0 if it started at currentVersion and now reads newVersion, -3 if it
	 * started elsewhere or the write did not take, -2 if the reread gives no row, and -1 if the
	 * first read gives no row. Example: stored 3, call (db, 3, 4) writes 4, reads 4 and returns 0;
	 * call (db, 2, 4) writes nothing, reads 3 and returns -3.
	 */
	public static int alterDBVersion(SQLiteDatabase db, int currentVersion, int newVersion)
	{
		Cursor c = db.rawQuery("PRAGMA user_version;", null);
		if (c.moveToFirst())
		{
			int version = c.getInt(0);
			if (version == currentVersion)
			{
				String upgradeQuery = "PRAGMA user_version=" + Integer.toString(newVersion) + ";";
				String message = "Attempting to alter DB Version from " +
						Integer.toString(currentVersion) + " to new version " +
						Integer.toString(newVersion);

				c = db.rawQuery(upgradeQuery, null);
				db.execSQL(upgradeQuery);
			}

			c = db.rawQuery("PRAGMA user_version;", null);
			if (c.moveToFirst())
			{
				int newDbVersion = c.getInt(0);
				if (version != currentVersion || newDbVersion != newVersion) {
					String message =
							"DB Version was not changed as requested. Version is " +
									"now " +
									Integer.toString(newDbVersion);
					return -3;
				}
				else {
					String message =
							"DB Version changed successfully, DB Version is now " +
									Integer.toString(newDbVersion);
					return 0;
				}
			}
			else
			{
				return -2;
			}

		}
		else
		{
			return -1;
		}
	}

	/**
	 * Matches the column name as a substring of the table's stored CREATE statement, using LIKE,
	 * which is case-insensitive for ASCII in SQLite. So any text containing the name counts:
	 * checking "DESC" on a table with a DESCRIPTION column returns true.
	 */
	public static boolean columnExist(Database db, String tableName, String columnNameToCheck)
	{
		Cursor c = db.rawQuery("SELECT * FROM SQLITE_MASTER WHERE NAME = ? AND SQL LIKE ? ",
				new String[] { tableName, "%" + columnNameToCheck + "%" });
		Boolean exists = Boolean.valueOf(false);
		if ((c != null) && (c.moveToFirst())) {
			exists = true;
		}
		c.close();
		return exists;
	}

	public static void deleteDatabase(Context context) {
		// Closes the session first, so the file is not held open while it is deleted.
		endSession();
		File dbFile = context.getDatabasePath(getEncryptedDatabaseName());
		dbFile.mkdirs();
		dbFile.delete();
		String filePath = dbFile.getPath();
		File f = new File(filePath);
		if (f.exists()) {
			dbFile.delete();
		}
	}
	
	/**
	 * Does nothing unless a session exists; when one does, the connection is closed before the
	 * session is cleared, and any exception is swallowed.
	 */
	public static void endSession() {
		try {
			if (daoSession != null) {
				if (db != null) {
					db.close();
					db = null;
				}
				daoSession.clear();
				daoSession = null;
				System.gc();
			}
		} catch (Exception ex) {
			ex.getMessage();
		}
		
	}
	
	public static Database getDatabase() {
		return db;
	}
	
	public static DaoSession getDatabaseContext() {
		return daoSession;
	}
	
	public static String getEncryptedDatabaseName() {
		// Returns the same file name as getNormalDatabaseName.
		return Constants.getDatabaseFile();
	}
	
	public static String getNormalDatabaseName() {
		return Constants.getDatabaseFile();
	}
	
	/**
	 * Returns true only once the session is built. It returns false if the direct open fails,
	 * which is what SQLCipher does when the key does not match an existing file, or if any later
	 * step throws.
	 */
	public static boolean initialize(Context inContext, String password) {
		Constants.password = password;
		Constants.context = inContext;
		SQLiteDatabase.loadLibs(inContext);
		try	{
			if(daoSession != null)	{
				if(db != null)	{
					db.close();
					db = null;
				}
				daoSession.clear();
				daoSession = null;
			}
			
			try {
				// Opening with the key creates the file if it is absent, so the helper below finds
				// a file already keyed.
				SQLiteDatabase tmpDB = SQLiteDatabase.openOrCreateDatabase(inContext.getDatabasePath(getEncryptedDatabaseName()), StringUtil.getString(Constants.getKEY()), null);
				tmpDB.rawQuery("PRAGMA cipher='aes-128-cbc'", null);
				DataModule.DatabasePath = tmpDB.getPath();
				tmpDB.close();
				
			}catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}
			
			helper = new DaoMaster.DevOpenHelper(inContext, getEncryptedDatabaseName());
			db = helper.getEncryptedWritableDb(StringUtil.getString(Constants.getKEY()));
			
			// Runs before the session is created, so the FIELD DAO sees the added column from the
			// first query.
			onUpgrade(db);

			daoSession = new DaoMaster(db).newSession();
			return true;
			
		} catch(Exception ex) {
			ex.getMessage();
		}
		

		return false;
	}

	/**
	 * Adds the Description column to FIELD only when the table exists and the column check fails.
	 * Repeated calls therefore make no further change, and a missing table is left for greenDAO to
	 * create.
	 */
	public static void onUpgrade(Database db) {
		if (DataModule.tableExist(db, "FIELD")) {
			if (!DataModule.columnExist(db, "FIELD", FieldDao.Properties.Description.columnName)) {
				db.execSQL("ALTER TABLE FIELD ADD COLUMN " + FieldDao.Properties.Description.columnName + " STRING ");
			}
		}
	}

	/**
	 * Matches any SQLITE_MASTER entry with that name, so an index or view of that name also counts
	 * as a table.
	 */
	public static boolean tableExist(Database db, String tableName) {
		Cursor c = null;
		Boolean exists = Boolean.valueOf(false);
		c = db.rawQuery("SELECT * FROM SQLITE_MASTER WHERE NAME = ? ", new String[] { tableName });
		if ((c != null) && (c.moveToFirst())) {
			exists = true;
		}
		c.close();
		return exists;
	}
	
	public void showDBVersion() {
		helper.getEncryptedWritableDb(StringUtil.getString(Constants.getKEY()));
		Cursor cursor = DataModule.db.rawQuery("PRAGMA user_version", null);
		if (cursor.moveToFirst()) {
			String s = "The Database User Version is " + cursor.getString(0);
		}
	}

	public static boolean hasChanges() {
		return false;
	}

	public static void processPendingChanges() {
	}

	public static void refreshAllObjects() {
	}

	public static void rollback() {
	}

	public static void save() {
	}

}
