package com.galdeno.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.EnumTypes;
import com.brirotix.modules.tables.tblPassword;
import com.galdeno.base.PassportSqliteUtil;

import java.util.Date;

/**
 * Reads and writes the password generator settings in tblPassword. Every public call opens the
 * database and closes it before returning.
 */
public class PasswordDatasource extends BaseDatasource
{
    // Database fields
    public SQLiteDatabase database;
    public PassportSqliteUtil dbHelper;
    /**
     * cursorTo reads these by position 0 to 7, so reordering this array changes which field each
     * column lands in.
     */
    public String[] allColumns = { 
            "PasswordId",
            "Password",
            "PasswordLength", 
            "PasswordCase", 
            "PasswordSpacer", 
            "PasswordSpacerCharacter",
            "PasswordSpacerRepeatAfter", 
            "DateTime",
            };

    public PasswordDatasource(Context context)
    {
        dbHelper = new PassportSqliteUtil(context);
        this.mContext = context;
    }

    /**
     * Callers must call open() first because this uses the database field. insert runs it before
     * writing.
     */
    private void DoCompatibility()
    {
        database.rawQuery("PRAGMA journal_mode=Delete", null);
    }

    public void close()
    {
        dbHelper.close();
    }

    public void deleteAll()
    {
        open();
        database.delete("tblPassword", null, null);
        close();
    }

    // Get the tblPassword for default settings
    public tblPassword getDefaultPassword()
    {
        tblPassword password = new tblPassword();

        // These are the values used whenever no stored row can be read: length 20, mixed case,
        // spacer "-" with a repeat value of 7. PasswordId, Password and DateTime are left unset.
        password.PasswordSpacer = true;
        password.PasswordLength = 20;
        password.PasswordSpacerCharacter = "-";
        password.PasswordSpacerRepeatAfter = 7;
        password.PasswordCase = EnumTypes.CharacterCase.MIXED.toString();

        return password;
    }

    /**
     * Only the first row of tblPassword is used. An empty table or any exception gives the
     * defaults, so this never returns null.
     */
    public tblPassword getPassword()
    {
        try
        {
            open();

            tblPassword password = null;

            // Get the stored password settings
            Cursor cursor = database.query("tblPassword", allColumns, null, null, null, null, null, null);

            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();

                // Read the first stored password
                password = cursorTo(cursor);
            }

            // Close the cursor
            cursor.close();
            close();

            if (password != null)
            {
                return password;
            }
            else
            {
                // Fall back to the default password settings
                return getDefaultPassword();
            }
        }
        catch (Exception ex)
        {
            String message = ex.getMessage();

            // Fall back to the default password settings
            return getDefaultPassword();
        }
    }

    /**
     * Create a tblPassword
     * 
     * @param ext_password
     * @return
     */
    public tblPassword insert(tblPassword ext_password)
    {
        ContentValues values = new ContentValues();

        values.put("Password", ext_password.Password);
        values.put("PasswordCase", ext_password.PasswordCase);
        values.put("PasswordLength", ext_password.PasswordLength);
        // Booleans are stored as 1 or 0. cursorTo turns them back into a boolean by comparing the
        // text with "1".
        values.put("PasswordSpacer", ext_password.PasswordSpacer ? 1 : 0);
        values.put("PasswordSpacerCharacter", ext_password.PasswordSpacerCharacter);
        values.put("PasswordSpacerRepeatAfter", ext_password.PasswordSpacerRepeatAfter);
        // DateTime is always the time of writing in epoch milliseconds, never a value taken from
        // ext_password.
        values.put("DateTime", (new Date()).getTime());

        // SQLiteDatabase.insert returns -1 when the row is not written without throwing. In that
        // case PasswordId ends up as -1.
        long insertId;
        try
        {
            // Open the database
            open();

            // To ensure compatibility
            DoCompatibility();

            // Insert the values in the table and get the tblPassword Id
            insertId = database.insert("tblPassword", null, values);
        }
        catch (Exception e)
        {
            String message = "Insert Exception: " + e.getMessage();
            System.out.println(message);
            return null;
        }

        // Set the tblPassword Id
        ext_password.PasswordId = (int) insertId;

        // Close the database
        close();

        return ext_password;
    }

    // open the database
    public void open()
    {
        database = dbHelper.getWritableDatabase();
    }

    // Update the tblPassword with in a new value
    public tblPassword update(tblPassword ext_password)
    {
        // Setup the values
        ContentValues values = new ContentValues();
        values.put("Password", ext_password.Password);
        values.put("PasswordCase", ext_password.PasswordCase);
        values.put("PasswordLength", ext_password.PasswordLength);
        values.put("PasswordSpacer", ext_password.PasswordSpacer ? 1 : 0);
        values.put("PasswordSpacerCharacter", ext_password.PasswordSpacerCharacter);
        values.put("PasswordSpacerRepeatAfter", ext_password.PasswordSpacerRepeatAfter);
        values.put("DateTime", (new Date()).getTime());

        // Only runs when CanDoUpdate(true) is false. updateId is the number of rows changed, not
        // the row id, so PasswordId is left as it is.
        int updateId = 0;
        try
        {
            if (!CanDoUpdate(true))
            {
                open();
                updateId = database.update("tblPassword", values, "PasswordId='" + ext_password.PasswordId + "'", null);
            }
        }
        catch (Exception ex)
        {
            String message = "Update Exception: " + ex.getMessage();
            System.out.println(message);
            return null;
        }

        // Close the database
        close();

        return ext_password;
    }

    private tblPassword cursorTo(Cursor pCursor)
    {
        // Setup an empty message
        tblPassword theData = new tblPassword();

        // Assign the data
        theData.PasswordId = pCursor.getInt(0);
        theData.Password = pCursor.getString(1);
        theData.PasswordLength = pCursor.getInt(2);
        theData.PasswordCase = pCursor.getString(3);
        // The spacer flag is true only when the stored text is exactly "1".
        theData.PasswordSpacer = pCursor.getString(4).equals("1");
        theData.PasswordSpacerCharacter = pCursor.getString(5);
        theData.PasswordSpacerRepeatAfter = pCursor.getInt(6);

        // Set the date
        Date dateTime = new Date();
        // DateTime is read back from the epoch milliseconds that insert and update write.
        dateTime.setTime(pCursor.getLong(7));
        theData.DateTime = dateTime;

        // Return the constructed tblPassword
        return theData;
    }

}
