/*
 * An SQLiteOpenHelper for the database file PASSPORT.DAT that holds the schema as column-name
 * constants and six CREATE TABLE strings built from them. The framework calls onCreate on a
 * database with no version; it creates each table that tableExist does not find in sqlite_master.
 * When DATABASE_VERSION rises, onUpgrade adds any column missing from the stored CREATE text,
 * using columnExist, so older files reach the current layout without losing rows. Static helpers
 * delete the file at the current database path and test whether a file exists at the path from
 * Enums.DatabasePath.Old. Any caller of getDatabasePath or CloseDatabase first opens the database,
 * which can itself trigger onCreate or onUpgrade.
 */
package com.galdeno.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brirotix.modules.entities.Enums;

import java.io.File;

public class PassportSqliteUtil extends SQLiteOpenHelper {

	public static final String TABLE_CATEGORY = "tblCategory";

	// Database table
	public static final String TABLE_CATEGORY_FIELD = "tblCategoryField";
	public static final String TABLE_FIELD = "tblField";
	public static final String TABLE_SECURITY = "tblSecurity";
	public static final String TABLE_USER = "tblUser";
	public static final String TABLE_PASSWORD = "tblPassword";
	
	
	public static final String COLUMN_CATEGORY = "Category";
	public static final String COLUMN_DESCRIPTION = "Description";
	/**
	 * The stored column name is the string value IsAstrix; SQL built from this constant targets
	 * that column.
	 */
	public static final String COLUMN_IS_PASSWORD = "IsAstrix";
	public static final String COLUMN_ENABLED = "Enabled";
	/**
	 * Declared as FLOAT in every table that has it.
	 */
	public static final String COLUMN_DATETIME = "DateTime";
	public static final String COLUMN_SEQUENCE_ID = "SequenceId";
	public static final String COLUMN_CATEGORY_ID = "CategoryId";

	public static final String COLUMN_CATEGORY_FIELD_ID = "CategoryFieldId";
	public static final String COLUMN_FIELD_ID = "FieldId";
	public static final String COLUMN_FIELD = "Field";

	public static final String COLUMN_SECURITY_ID = "SecurityId";
	public static final String COLUMN_SECURITY_UNIT_ID = "SecurityUnitId";
	public static final String COLUMN_GROUP_NAME = "GroupName";
	public static final String COLUMN_VALUE = "TheValue";
	
	public static final String COLUMN_GROUP_NAME_HIT_COUNT = "GroupNameHitCount";
	
	public static final String COLUMN_ITEMS_PER_CATEGORY = "ItemsPerCategory";
	public static final String COLUMN_RESOURCE_STRING = "ResourceString";
	public static final String COLUMN_IS_FAVORITE = "IsFavorite";
	
	public static final String COLUMN_USER_ID = "UserId";
	public static final String COLUMN_KEY = "Key";
	public static final String COLUMN_LOCK = "Lock";
	
	/**
	 * Used both in tblField and in tblUser, with DEFAULT 0 in each.
	 */
	public static final String COLUMN_TRY_COUNTER = "Try_Counter";
	public static final String COLUMN_IS_EMPTY = "IsEmpty";
	
	public static final String COLUMN_USERNAME = "UserName";
	public static final String COLUMN_PASSWORD = "Password";
	public static final String COLUMN_BACK_COLOR = "BackColor";
	
	public static final String COLUMN_FONT_SIZE = "FontSize";
	
	public static final String COLUMN_PASSWORD_ID = "PasswordId";
	public static final String COLUMN_PASSWORD_LENGTH = "PasswordLength";
	public static final String COLUMN_PASSWORD_CASE = "PasswordCase";
	public static final String COLUMN_PASSWORD_SPACER = "PasswordSpacer";
	public static final String COLUMN_PASSWORD_SPACER_CHARACTER = "PasswordSpacerCharacter";
	public static final String COLUMN_PASSWORD_SPACER_REPEAT_AFTER = "PasswordSpacerRepeatAfter";

	public Context context;
	public PassportSqliteUtil dbHelper;

	public static SQLiteDatabase local_database;

	public static final String DATABASE_NAME = "PASSPORT.DAT";
	
	/**
	 * Raising this number makes the framework call onUpgrade on the next open of an existing file
	 * with a lower stored version.
	 */
	public static final int DATABASE_VERSION = 6;

	// Database creation sql statement
	public static final String CREATE_TABLE_CATEGORIES = "CREATE TABLE " + TABLE_CATEGORY + "("

			+ COLUMN_CATEGORY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUMN_CATEGORY + " TEXT NULL,"
			+ COLUMN_DESCRIPTION + " TEXT NULL,"
			+ COLUMN_ENABLED + " BOOLEAN NOT NULL,"
			+ COLUMN_SEQUENCE_ID + " INTEGER NULL,"
			+ COLUMN_DATETIME + " FLOAT,"
			+ COLUMN_RESOURCE_STRING + " TEXT NULL,"
			+ COLUMN_BACK_COLOR + " INTEGER NULL);";
	
	public static final String CREATE_TABLE_CATEGORY_FIELD = "CREATE TABLE " + TABLE_CATEGORY_FIELD + "("

			+ COLUMN_CATEGORY_FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUMN_CATEGORY_ID + " INTEGER NULL,"
			+ COLUMN_FIELD_ID + " INTEGER NULL,"
			+ COLUMN_SEQUENCE_ID + " INTEGER NULL);";
	
	public static final String CREATE_TABLE_FIELD = "CREATE TABLE " + TABLE_FIELD + "("

			+ COLUMN_FIELD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUMN_FIELD + " INTEGER NULL,"
			+ COLUMN_DESCRIPTION + " TEXT NULL,"
			+ COLUMN_IS_PASSWORD + " BOOLEAN NULL,"
			+ COLUMN_ENABLED + " BOOLEAN NULL,"
			+ COLUMN_DATETIME + " FLOAT NULL,"
			+ COLUMN_SEQUENCE_ID + " INTEGER NULL,"
			+ COLUMN_TRY_COUNTER + " INTEGER DEFAULT 0);";
	
	/**
	 * IsFavorite, GroupNameHitCount and IsEmpty default to 0 here, the same defaults onUpgrade
	 * uses when it adds them, so fresh and upgraded files agree on these three.
	 */
	public static final String CREATE_TABLE_SECURITY = "CREATE TABLE " + TABLE_SECURITY + "("

			+ COLUMN_SECURITY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUMN_SECURITY_UNIT_ID + " INTEGER NULL,"
			+ COLUMN_CATEGORY_FIELD_ID + " INTEGER NULL,"
			+ COLUMN_GROUP_NAME + " TEXT NULL,"
			+ COLUMN_CATEGORY_ID + " INTEGER NULL,"
			+ COLUMN_VALUE + " TEXT NULL,"
			+ COLUMN_IS_PASSWORD + " BOOLEAN NULL,"
			+ COLUMN_DATETIME + " FLOAT NULL,"
			+ COLUMN_IS_FAVORITE + " BOOLEAN DEFAULT 0,"
			+ COLUMN_GROUP_NAME_HIT_COUNT + " INTEGER DEFAULT 0,"
			+ COLUMN_IS_EMPTY + " INTEGER DEFAULT 0);";
	
	/**
	 * FontSize defaults to 14, matching the default onUpgrade gives the column on older files.
	 */
	public static final String CREATE_TABLE_USER = "CREATE TABLE " + TABLE_USER + "("

			+ COLUMN_USER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUMN_USERNAME + " TEXT NULL,"
			+ COLUMN_PASSWORD + " TEXT NULL,"
			+ COLUMN_KEY + " TEXT NULL,"
			+ COLUMN_LOCK + " INTEGER NULL,"
			+ COLUMN_DATETIME + " FLOAT NULL,"
			+ COLUMN_TRY_COUNTER + " INTEGER DEFAULT 0,"
			+ COLUMN_FONT_SIZE + " INTEGER DEFAULT 14);";
	
	/**
	 * Five columns are NOT NULL, so inserts into this table must supply Password, PasswordLength,
	 * PasswordCase, PasswordSpacer and PasswordSpacerRepeatAfter.
	 */
	public static final String CREATE_TABLE_PASSWORD = "CREATE TABLE " + TABLE_PASSWORD + "("

			+ COLUMN_PASSWORD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUMN_PASSWORD + " TEXT NOT NULL,"
			+ COLUMN_PASSWORD_LENGTH + " INTEGER NOT NULL,"
			+ COLUMN_PASSWORD_CASE + " TEXT NOT NULL,"
			+ COLUMN_PASSWORD_SPACER + " BOOLEAN NOT NULL,"
			+ COLUMN_PASSWORD_SPACER_CHARACTER + " TEXT NULL,"
			+ COLUMN_PASSWORD_SPACER_REPEAT_AFTER + " INTEGER NOT NULL,"
			+ COLUMN_DATETIME + " FLOAT);";
	
	/**
	 * Passes a null cursor factory; the file is not opened until a getReadableDatabase or
	 * getWritableDatabase call.
	 */
	public PassportSqliteUtil(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;

	}
	
	public static boolean DeleteOldDatabaseFile(Context context){
		boolean deleted = false;
		// getDatabasePath opens the database to read its path and returns null if opening throws;
		// a null path would make the File constructor below throw NullPointerException.
		String current_database_path = new PassportSqliteUtil(context).getDatabasePath();
		// A second helper instance opens a readable database and closes it before the file is
		// removed.
		new PassportSqliteUtil(context).CloseDatabase();
		
		File dbFile = new File(current_database_path);
		if(dbFile.exists()){
			// The result of delete is not checked, so the method returns true whenever the file
			// existed beforehand.
			dbFile.delete();
			deleted = true;
			try {
				// Blocks the calling thread for 500 ms after the delete before returning.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}		
		
		return deleted;
	}
	
	public static boolean HasOldDatabaseFile(){
		// Only tests for the file at that path; it neither opens nor changes it.
		String dbFile = Enums.DatabasePath.Old.getPath();
		File file = new File(dbFile);
		
		return file.exists();
	}
	

	/**
	 * Looks for the table's sqlite_master row and matches the column as a substring of its whole
	 * CREATE text. SQLite LIKE ignores ASCII case, so a search for Key in tblUser would also match
	 * the text PRIMARY KEY.
	 */
	private boolean columnExist(SQLiteDatabase db, String table, String column){
		String query = "SELECT * FROM SQLITE_MASTER WHERE NAME = '" + table + "' AND SQL LIKE '%" + column + "%' ";
		Cursor cursor = db.rawQuery(query, null);
		
		Boolean columnExist = false;
		
		if(cursor != null){
			if(cursor.moveToFirst()){
				columnExist = true;
			}
		}
		
		cursor.close();	
		
		return columnExist;
	}
	
	/**
	 * True when sqlite_master has any row with this name, which covers indexes, views and triggers
	 * as well as tables.
	 */
	private boolean tableExist(SQLiteDatabase db, String table){
		String query = "SELECT * FROM SQLITE_MASTER WHERE NAME = '" + table + "' ";
		Cursor cursor = db.rawQuery(query, null);
		
		Boolean tableExist = false;
		
		if(cursor != null){
			if(cursor.moveToFirst()){
				tableExist = true;
			}
		}
		
		cursor.close();			
		return tableExist;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {

		// Each create is guarded, so onCreate can run on a database that already holds some tables
		// and only adds the missing ones.
		if(!this.tableExist(database, TABLE_CATEGORY)){database.execSQL(CREATE_TABLE_CATEGORIES);}
		if(!this.tableExist(database, TABLE_CATEGORY_FIELD)){database.execSQL(CREATE_TABLE_CATEGORY_FIELD);}
		if(!this.tableExist(database, TABLE_FIELD)){database.execSQL(CREATE_TABLE_FIELD);}
		if(!this.tableExist(database, TABLE_SECURITY)){database.execSQL(CREATE_TABLE_SECURITY);}
		if(!this.tableExist(database, TABLE_USER)){database.execSQL(CREATE_TABLE_USER);}
		if(!this.tableExist(database, TABLE_PASSWORD)){database.execSQL(CREATE_TABLE_PASSWORD);}
		
		database.rawQuery("PRAGMA journal_mode=Delete", null); 
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		
		String message = "Upgrading database from version "
		        + oldVersion + " to " + newVersion
		        + ", which will destroy all old data";


		    if (newVersion > oldVersion) {

		        // Each step is guarded by columnExist, so a file of any older version gets only
		        // the columns it lacks and rerunning the steps adds nothing twice.
		        if(!columnExist(database, TABLE_SECURITY, COLUMN_IS_FAVORITE)){database.execSQL("ALTER TABLE " + TABLE_SECURITY + " ADD COLUMN " + COLUMN_IS_FAVORITE + " BOOLEAN DEFAULT 0");}
		        if(!columnExist(database, TABLE_SECURITY, COLUMN_GROUP_NAME_HIT_COUNT)){database.execSQL("ALTER TABLE " + TABLE_SECURITY + " ADD COLUMN " + COLUMN_GROUP_NAME_HIT_COUNT + " INTEGER DEFAULT 0");}
		        if(!columnExist(database, TABLE_CATEGORY, COLUMN_RESOURCE_STRING)){database.execSQL("ALTER TABLE " + TABLE_CATEGORY + " ADD COLUMN " + COLUMN_RESOURCE_STRING + " TEXT NULL ");}
		        if(!columnExist(database, TABLE_SECURITY, COLUMN_IS_EMPTY)){database.execSQL("ALTER TABLE " + TABLE_SECURITY + " ADD COLUMN " + COLUMN_IS_EMPTY + " INTEGER DEFAULT 0");}
		        if(!columnExist(database, TABLE_USER, COLUMN_TRY_COUNTER)){database.execSQL("ALTER TABLE " + TABLE_USER + " ADD COLUMN " + COLUMN_TRY_COUNTER + " INTEGER DEFAULT 0");}
		        // Upgraded files get BackColor with DEFAULT 0, while fresh files get it as INTEGER
		        // NULL, so existing rows read 0 here but new rows in a fresh file read null unless
		        // a value is given.
		        if(!columnExist(database, TABLE_CATEGORY, COLUMN_BACK_COLOR)){database.execSQL("ALTER TABLE " + TABLE_CATEGORY + " ADD COLUMN " + COLUMN_BACK_COLOR + " INTEGER DEFAULT 0");}
		        if(!columnExist(database, TABLE_CATEGORY, COLUMN_RESOURCE_STRING)){database.execSQL("ALTER TABLE " + TABLE_CATEGORY + " ADD COLUMN " + COLUMN_RESOURCE_STRING + " TEXT NULL ");}
		        // Creates tblPassword for files made before that table was in the schema.
		        if(!this.tableExist(database, TABLE_PASSWORD)){database.execSQL(CREATE_TABLE_PASSWORD);}
		        if(!columnExist(database, TABLE_USER, COLUMN_FONT_SIZE)){database.execSQL("ALTER TABLE " + TABLE_USER + " ADD COLUMN " + COLUMN_FONT_SIZE + " INTEGER DEFAULT 14");}
		        
		    } else {
		        // Falls back to onCreate, which only creates tables that are absent.
		        onCreate(database);
		    }
		}
	
	/**
	 * Opening a readable database first means this can create or upgrade the file before closing
	 * it.
	 */
	public void CloseDatabase(){
		SQLiteDatabase db = this.getReadableDatabase();
		db.close();
	}
	
	/**
	 * Returns null when opening the database throws; the exception's message is read into a local
	 * and then dropped.
	 */
	public String getDatabasePath(){
		String db_path = null;
		try{
			db_path = this.getReadableDatabase().getPath();
		}catch(Exception e){
			String m = e.getMessage();
		}
		
		return db_path;
	}

}
