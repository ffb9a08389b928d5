package com.galdeno.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weldaro.passport.BaseActivity;
import com.weldaro.utility.CryptUtil;
import com.weldaro.utility.StringUtil;
import com.brirotix.modules.tables.tblUser;
import com.galdeno.base.PassportSqliteUtil;

/**
 * Handles the tblUser row holding the encrypted login password, its key, lock, font size and try
 * counter. mUser caches that row for the whole process.
 */
public class UserDatasource extends BaseDatasource
{
    // Database fields
    public SQLiteDatabase database;
    public PassportSqliteUtil dbHelper;

    /**
     * cursorTo looks these up by column name, so their order here does not matter.
     */
    public String[] allColumns = { "UserId", "UserName", "Password", "Lock",
            "DateTime", "Key", "Try_Counter", "FontSize" };

    public String[] allLogin = { "UserId" };

    public UserDatasource(Context context)
    {
        dbHelper = new PassportSqliteUtil(context);
        this.mContext = context;
    }

    /**
     * A static cache shared by every instance. getCachedUser fills it lazily, setUser replaces it and
     * deleteAll clears it.
     */
    public static tblUser mUser;

    /**
     * This method checks whether a user exists
     * 
     * @return
     */
    public static Boolean HasUser()
    {
        // False both when there is no row and when reading fails, since getTheUser returns null in
        // both cases.
        tblUser entity = getCachedUser();

        return (entity != null);
    }

    private void DoCompatibility()
    {
        // Callers must call open() first because this uses the database field. insert runs it
        // before writing.
        database.rawQuery("PRAGMA journal_mode='Delete'", null);
    }

    /**
     * This method cursor the return to a validusr object
     * 
     * @param cursor
     * @return
     */
    private tblUser cursorTo(Cursor cursor)
    {
        // Setup an empty message
        tblUser theData = new tblUser();

        // Assign the data
        theData.UserId = cursor.getInt(cursor.getColumnIndex("UserId"));
        theData.UserName = cursor.getString(cursor.getColumnIndex("UserName"));
        theData.Password = cursor.getString(cursor.getColumnIndex("Password"));
        theData.ApplicationLock = cursor.getInt(cursor.getColumnIndex("Lock"));
        theData.FontSize = cursor.getInt(cursor.getColumnIndex("FontSize"));
        theData.DateTime = cursor.getLong(cursor.getColumnIndex("DateTime"));
        // The Key column holds Base64 text. It is decoded here into the raw key bytes used for
        // encryption.
        theData.SleutelByteArray = StringUtil.getByteArrayFromBase64String(cursor.getString(cursor.getColumnIndex("Key")));
        theData.LoginTryCount = cursor.getInt(cursor.getColumnIndex("Try_Counter"));

        // Return the constructed validUser
        return theData;
    }

    /**
     * This menthod will encrypt the password
     * 
     * @param ext_plainPassword
     * @param datetime
     * @param cipherKey
     * @return
     */
    private byte[] getPassword(String ext_plainPassword, Long datetime, byte[] cipherKey)
    {
        // Get the password in bytearray format
        byte[] passwordVar = StringUtil.getBytes(ext_plainPassword);

        // Convert it first to base64string then to byte
        passwordVar = StringUtil.getBytes(StringUtil.getBase64StringFromByteArray(passwordVar));

        // Convert it first to base64string then to byte
        passwordVar = StringUtil.getBytes(StringUtil.getBase64StringFromByteArray(passwordVar));

        // The plain password is Base64-encoded twice and then encrypted with the user's DateTime
        // and key. insert, update, updateTimeOut and the match checks all use this same chain, so
        // their results can be compared.
        passwordVar = CryptUtil.encrypt(passwordVar, datetime, cipherKey);

        return passwordVar;
    }

    /**
     * Returns the cached user, loading it from the database when it is not loaded yet
     * 
     * @return
     */
    public static tblUser getCachedUser()
    {
        // Uses BaseActivity.getActivity as the context. When there is no user row the cache stays
        // null, and every call queries the database again.
        if (mUser == null)
        {
            // Get the user
            mUser = new UserDatasource(BaseActivity.getActivity).getTheUser();
        }

        return mUser;
    }

    public static final void setUser(tblUser valUser)
    {
        mUser = valUser;
    }

    // Will return true if the given password matches the stored password
    public Boolean DoesPasswordMatch(String passwordVar)
    {
        Boolean retval = false;

        tblUser intitialUser = getCachedUser();

        // Get the password according to this credential
        byte[] incrypedPasswordVar = getPassword(passwordVar, intitialUser.DateTime, intitialUser.SleutelByteArray);

        // Get the base64 string representing the value
        String databasePassword = StringUtil.getBase64StringFromByteArray(incrypedPasswordVar);

        // Matching relies on getPassword giving the same result for the same password, DateTime
        // and key as when the stored value was made.
        if (databasePassword.equals(intitialUser.Password))
        {
            retval = true;
        }

        return retval;
    }

    public void close()
    {
        dbHelper.close();
    }

    public void deleteAll()
    {
        open();

        database.delete("tblUser", null, null);
        setUser(null);
        close();
    }

    // Get the value in de database
    public tblUser getTheUser()
    {
        tblUser entity = null;

        try
        {
            open();

            // Get all the stored information from the database
            Cursor cursor = database.query("tblUser", allColumns, null, null, null, null, null, null);

            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                // Only the first row is used.
                entity = cursorTo(cursor);
            }

            // Close the cursor
            cursor.close();

            // Close the database
            close();
        }
        catch (Exception ex)
        {
            String databaseException = ex.getMessage();
            // An exception gives null, the same as when there is no row.
            return null;
        }

        if (entity != null)
        {
            return entity;
        }
        else
        {
            return null;
        }
    }

    /**
     * This the intial insertion of the password at login
     * 
     * @param theData
     * @return
     */
    public tblUser insert(tblUser theData)
    {
        ContentValues values = new ContentValues();

        // Get the username
        values.put("UserName", theData.UserName);

        // Perform the pre processing of encrypting the test
        String password = StringUtil.getBase64StringFromByteArray(getPassword(theData.Password, theData.DateTime, theData.SleutelByteArray));

        // Get the key that will be stored in the database
        String userCipherKey = StringUtil.getBase64StringFromByteArray(theData.SleutelByteArray);

        // Set the cipherkey to the stored key
        theData.SleutelByteArray = theData.SleutelByteArray;

        // Set the password
        values.put("Password", password);
        values.put("Lock", theData.ApplicationLock);
        values.put("Key", userCipherKey);
        // Password was encrypted with this DateTime and key, so they must stay stored together
        // with it for later password checks to match.
        values.put("DateTime", theData.DateTime);

        // Set the work variable by make a copy of the password bytes
        theData.Work = theData.Password.getBytes();

        // setUser stores this same object, so the UserId assigned after the insert also shows up
        // in the cached user.
        long insertId;
        try
        {
            // Open the database
            open();

            // To ensure compatiblity
            DoCompatibility();

            // Insert the user in the table
            insertId = database.insert("tblUser", null, values);
            
            // Set the global user
            setUser(theData);
        }
        catch (Exception e)
        {
            String message = "Insert Exception: " + e.getMessage();
            System.out.println(message);
            return null;
        }

        // Set the user Id
        theData.UserId = (int) insertId;

        // Close the database
        close();

        // Return the global user
        return theData;
    }

    /**
     * This method is used at login, check to check if the password is correct
     * 
     * @param passwordVar
     * @return
     */
    public boolean login(String passwordVar)
    {
        boolean retval = false;

        tblUser intitialUser = getCachedUser();

        // Convert the password checking with the database
        String databasePassword = StringUtil.getBase64StringFromByteArray(getPassword(passwordVar, intitialUser.DateTime, intitialUser.SleutelByteArray));

        if (databasePassword.equals(intitialUser.Password))
        {
            // The cache and Work are updated as soon as the password matches, even when
            // CanDoUpdate keeps the result false.
            intitialUser.Work = passwordVar.getBytes();

            setUser(intitialUser);

            // The login only succeeds when updates are allowed
            if (!CanDoUpdate(false))
            {
                retval = true;
            }
        }

        return retval;
    }

    // open the database
    public void open()
    {
        database = dbHelper.getWritableDatabase();
    }

    /**
     * This method is used at changing the actual password
     * 
     * @param theData
     * @return
     */
    public tblUser update(tblUser theData)
    {
        // Encrypt the password
        byte[] encryptePassword = getPassword(theData.Password, theData.DateTime, theData.SleutelByteArray);

        String password = StringUtil.getBase64StringFromByteArray(encryptePassword);

        ContentValues values = new ContentValues();
        values.put("DateTime", theData.DateTime);
        values.put("Password", password);
        values.put("Lock", theData.ApplicationLock);
        // UserId is written with the same value the where clause selects on.
        values.put("UserId", theData.UserId);
        values.put("UserName", theData.UserName);
        values.put("FontSize", theData.FontSize);

        // Get the cipher text and cipher key from the user
        String ciphertext = StringUtil.getBase64StringFromByteArray(theData.SleutelByteArray);

        // Assign
        theData.SleutelByteArray = theData.SleutelByteArray;

        values.put("Key", ciphertext);

        // Copy the new password bytes to the work variable
        theData.Work = theData.Password.getBytes();

        // Saving is only possible if the user has filled in the correct credentials
        if (DoesPasswordMatch(theData.CurrentPassword))
        {
            // The write is allowed only when CurrentPassword matches, checked against the cached
            // user's DateTime and key. Once the row is written, every tblSecurity value is
            // encrypted again from the CurrentPassword bytes to the new Password bytes. The result
            // of ReCodeData is ignored.
            long updateId = 0;
            try
            {
                // The row and the cached Password change only when CanDoUpdate(true) is false.
                // updateId is then the number of rows changed; UserId is left as it is.
                if (!CanDoUpdate(true))
                {
                    open();

                    // Update the user with the given id
                    updateId = database.update("tblUser", values, "UserId='" + theData.UserId + "'", null);

                    // Set the new password of the this.mUser object
                    getCachedUser().Password = password;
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

            // Re-encrypt all the security units with the new password, once it is stored
            if (updateId > 0)
            {
                boolean result = new SecurityDatasource(this).ReCodeData(theData.CurrentPassword.getBytes(), theData.Password.getBytes());
            }

            return theData;
        }
        else
        {
            return null;
        }
    }

    /**
     * This method will set the length of the font value inside the database
     * 
     * @param fontSize
     * @return
     */
    public Integer updateFontSize(Integer fontSize)
    {
        // Setup the values
        ContentValues values = new ContentValues();

        // A null or 0 font size stores "14". Any other value is stored as its text, for example 18
        // becomes "18". With no where clause, every tblUser row is updated, and the return value
        // is the count of rows changed.
        String stringValue = "14";

        if ((fontSize != null) && (fontSize != 0))
        {
            stringValue = String.valueOf(fontSize);
        }

        values.put("FontSize", stringValue);

        long updateId;
        try
        {
            // Open the database
            open();

            updateId = database.update("tblUser", values, null, null);
        }
        catch (Exception ex)
        {
            String message = "Update Exception: updateFontSize " + ex.getMessage();
            System.out.println(message);
            return null;
        }

        // Close the database
        close();

        return (int) updateId;
    }

    // Update the user with the new value
    // NOTE, this does not ask for credentials
    public Integer updateLoginTryCount(Integer loginTryCount)
    {
        // Setup the values
        ContentValues values = new ContentValues();

        // Sets the counter on every tblUser row without any credential check.
        values.put("Try_Counter", loginTryCount);

        // Update the only user we have in the database
        long updateId;
        try
        {
            // Open the database
            open();

            updateId = database.update("tblUser", values, null, null);
        }
        catch (Exception ex)
        {
            String message = "Update Exception: " + ex.getMessage();
            System.out.println(message);
            return null;
        }

        // Close the database
        close();

        return (int) updateId;
    }

    // Update the user with the new value
    public tblUser updateTimeOut(tblUser ext_user)
    {
        // Setup the values
        ContentValues values = new ContentValues();

        // Encrypt the given password
        byte[] encryptePassword = getPassword(ext_user.CurrentPassword, ext_user.DateTime, ext_user.SleutelByteArray);

        // Encrypt the password according to the Password datatime key relation
        String encrytedPassword = StringUtil.getBase64StringFromByteArray(encryptePassword);

        // Only Lock and FontSize are written to the row. The encrypted password above is used only
        // to refresh the cached Password.
        values.put("Lock", ext_user.ApplicationLock);
        values.put("FontSize", ext_user.FontSize);

        // Copy the current password bytes to the work variable
        ext_user.Work = ext_user.CurrentPassword.getBytes();

        // Saving is only possible if the user has filled in the correct credentials
        if (DoesPasswordMatch(ext_user.CurrentPassword))
        {
            // Update the only user we have in the database
            long updateId;
            try
            {
                // Open the database
                open();

                // This runs only after CurrentPassword has matched. updateId is the number of
                // rows changed; UserId is left as it is.
                updateId = database.update("tblUser", values, "UserId='" + ext_user.UserId + "'", null);

                // Set the correct password
                getCachedUser().Password = encrytedPassword;
            }
            catch (Exception ex)
            {
                String message = "Update Exception: " + ex.getMessage();
                System.out.println(message);
                return null;
            }

            // Close the database
            close();

            return ext_user;
        }
        else
        {
            return null;
        }
    }
}
