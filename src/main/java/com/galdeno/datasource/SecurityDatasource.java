package com.galdeno.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weldaro.utility.CryptUtil;
import com.weldaro.utility.StringUtil;
import com.brirotix.modules.tables.tblCategoryField;
import com.brirotix.modules.tables.tblSecurity;
import com.galdeno.base.PassportSqliteUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles tblSecurity rows whose TheValue is stored encrypted. The read methods take the key bytes
 * used for decryption. They return null rather than an empty list when there are no rows or an
 * exception occurs.
 */
public class SecurityDatasource extends BaseDatasource
{
    // Database fields
    public SQLiteDatabase database;

    public PassportSqliteUtil dbHelper;

    /**
     * cursorTo reads these by position 0 to 10, so the order here must match it.
     */
    public String[] allColumns = { "SecurityId", "SecurityUnitId", "CategoryFieldId",
            "GroupName", "CategoryId", "TheValue", "IsAstrix",
            "DateTime", "IsFavorite", "GroupNameHitCount", "IsEmpty",
    };

    public SecurityDatasource(Context context)
    {
        dbHelper = new PassportSqliteUtil(context);
        this.mContext = context;
    }

    /**
     * This method cursor the tblSecurity to the tblSecurity object with the value as an unencrypted string
     * 
     * @param cursor
     * @return
     */
    private tblSecurity cursorTo(Cursor cursor, byte[] password)
    {
        // Setup an empty message
        tblSecurity theData = new tblSecurity();

        // Assign the data
        theData.setSecurityId(cursor.getInt(0));
        theData.setSecurityUnitId(cursor.getInt(1));
        theData.setCategoryFieldId(cursor.getInt(2));
        theData.setGroupName(cursor.getString(3));
        theData.setCategoryId(cursor.getInt(4));

        // Get the datetime for the decryption
        Long datetime = cursor.getLong(7);
        // An empty TheValue stands for a blank entry and is never decrypted. The row's DateTime
        // from column 7 is passed to GetValueOld because it is one of the inputs the value was
        // encrypted with.
        if (cursor.getString(5).length() > 0)
        {
            theData.setTheValue(GetValueOld(datetime, password, cursor.getString(5)));
        }
        else
        {
            // The string is empty
            theData.setTheValue("");
        }

        // Set the password flag
        theData.setIsPassword(StringUtil.stringToBoolean(cursor.getString(6)));

        // Set the date
        theData.setDateTime(datetime);

        // Set the isfavorite flag
        theData.setIsFavorite(StringUtil.stringToBoolean(cursor.getString(8)));

        // Set the hitCount
        theData.setHitCount(cursor.getInt(9));

        // Set the boolean to see if there is a value
        theData.setIsEmpty(StringUtil.stringToBoolean(cursor.getString(10)));

        // return the data
        return theData;
    }

    /**
     * Always returns a new empty list.
     */
    private List<tblCategoryField> vwCategoryField()
    {
        return new ArrayList<tblCategoryField>();
    }

    /**
     * Reads every row with the old key, then writes each one back through update() with the new
     * key. It returns false, writing nothing, when a row does not decrypt with the old key, and
     * false when an update fails. Otherwise it returns true, including when getAll returns null
     * for an empty table.
     */
    public boolean ReCodeData(byte[] ext_oldUserPassword, byte[] ext_newUserPassword)
    {
        boolean foundSuccess = false;
        List<tblSecurity> SecurityList = null;

        try
        {

            SecurityList = getAll(ext_oldUserPassword);

            if (SecurityList != null)
            {
                // A value that did not decrypt with the old key reads as null; then no row is written.
                for (int i = 0; i < SecurityList.size(); i++)
                {
                    if (SecurityList.get(i).getTheValue() == null)
                    {
                        return false;
                    }
                }

                // update() encrypts again using the DateTime read from the row, so the stored
                // DateTime still fits the new ciphertext.
                for (int i = 0; i < SecurityList.size(); i++)
                {
                    // Update the value in the database
                    if (update(SecurityList.get(i), ext_newUserPassword) == null)
                    {
                        return false;
                    }
                }
            }

            foundSuccess = true;
        }
        catch (Exception ex)
        {
            String mess = ex.getMessage();
        }

        return foundSuccess;
    }

    public void close()
    {
        dbHelper.close();
    }

    public void deleteAll()
    {
        open();

        database.delete("tblSecurity", null, null);
        close();
    }

    /**
     * The id is passed as a bound argument rather than concatenated into the clause.
     */
    public void deleteBySecurityId(String securityId)
    {
        open();

        database.delete("tblSecurity", "SecurityId = ? ", new String[] { String.valueOf(securityId) });
        close();
    }

    /**
     * Removes every row sharing this SecurityUnitId, not a single row.
     */
    public void deleteBySecurityUnitId(String ext_securityUnitId)
    {
        open();

        database.delete("tblSecurity", "SecurityUnitId = ? ", new String[] { String.valueOf(ext_securityUnitId) });
        close();
    }

    /**
     * Returns null for zero rows or on any exception. A non-null result always holds at least one
     * row.
     */
    public List<tblSecurity> getAll(byte[] passWord)
    {
        List<tblSecurity> list = null;

        try
        {
            open();

            list = new ArrayList<tblSecurity>();

            // Get all the stored information from the tblSecurity database
            Cursor cursor = database.query("tblSecurity", allColumns, null, null, null, null, null, null);

            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();

                while (!cursor.isAfterLast())
                {
                    // Add the tblSecurity to the list
                    tblSecurity lid = cursorTo(cursor, passWord);
                    list.add(lid);
                    cursor.moveToNext();
                }
            }

            // Close the cursor
            cursor.close();
            close();

            if (cursor.getCount() > 0)
            {
                return list;
            }
            else
            {
                return null;
            }
        }
        catch (Exception ex)
        {
            String message = ex.getMessage();
        }

        return null;
    }

    /**
     * Get all the tblSecurity marked as favorite
     * 
     * @param passWord
     * @return
     */
    public List<tblSecurity> getAllFavorites(byte[] passWord)
    {
        List<tblSecurity> list = null;

        try
        {
            open();

            list = new ArrayList<tblSecurity>();

            // Selects only rows with IsFavorite 1, as written by insert and setFavorite. They are
            // ordered by GroupNameHitCount ascending, so the lowest count comes first.
            String whereQuery = "IsFavorite = '1' ";

            // Get all the stored information from the tblSecurity database
            Cursor cursor = database.query("tblSecurity", allColumns, whereQuery, null, null, null, "GroupNameHitCount", null);

            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();

                while (!cursor.isAfterLast())
                {
                    // Add the tblSecurity to the list
                    tblSecurity lid = cursorTo(cursor, passWord);
                    list.add(lid);
                    cursor.moveToNext();
                }
            }

            // Close the cursor
            cursor.close();
            close();

            if (cursor.getCount() > 0)
            {
                return list;
            }
            else
            {
                return null;
            }
        }
        catch (Exception ex)
        {
            String message = ex.getMessage();
        }

        return null;
    }

    /**
     * IsEmpty is 0 for rows whose value was non-empty when last written, so these rows all carry
     * ciphertext.
     */
    public List<tblSecurity> getAllNoneEmptyValues(byte[] passWord)
    {
        List<tblSecurity> list = null;

        try
        {
            open();

            list = new ArrayList<tblSecurity>();

            // Setup the where query to get all the non empty data
            String whereQuery = "IsEmpty = '0' ";

            // Get all the stored information from the tblSecurity database
            Cursor cursor = database.query("tblSecurity", allColumns, whereQuery, null, null, null, null, null);

            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();

                while (!cursor.isAfterLast())
                {
                    // Add the tblSecurity to the list
                    tblSecurity lid = cursorTo(cursor, passWord);
                    list.add(lid);
                    cursor.moveToNext();
                }
            }

            // Close the cursor
            cursor.close();
            close();

            if (cursor.getCount() > 0)
            {
                return list;
            }
            else
            {
                return null;
            }
        }
        catch (Exception ex)
        {
            String message = ex.getMessage();
        }

        return null;
    }

    /**
     * This method will return list of tblSecurity belong to the input categoryFieldId
     * 
     * @param categoryFieldId
     * @param ext_cipherKey
     * @return
     */
    public List<tblSecurity> getByCategoryFieldId(Integer categoryFieldId, byte[] ext_cipherKey)
    {
        List<tblSecurity> list = null;

        try
        {
            open();

            list = new ArrayList<tblSecurity>();

            // Get all the tblSecurity with the given category field id as a list
            Cursor cursor = database.query("tblSecurity", allColumns, "CategoryFieldId='" + categoryFieldId + "'", null, null,
                    null, null, null);

            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();

                while (!cursor.isAfterLast())
                {
                    // Add the tblSecurity to the list
                    tblSecurity lid = cursorTo(cursor, ext_cipherKey);
                    list.add(lid);
                    cursor.moveToNext();
                }
            }

            // Close the cursor
            cursor.close();
            close();

            if (cursor.getCount() > 0)
            {
                return list;
            }
            else
            {
                return null;
            }
        }
        catch (Exception ex)
        {
            String message = ex.getMessage();
        }

        return null;
    }

    /**
     * This Method will get all securityObjects belonging to the categoryfielId and has a none empty value
     * 
     * @param ext_categoryFieldId
     * @param password
     * @return
     */
    public List<tblSecurity> getByCategoryFieldIdValueNotEmpty(String ext_categoryFieldId, byte[] password)
    {
        List<tblSecurity> list = null;

        // Both conditions must hold: the row belongs to the category field and its value is not
        // empty.
        try
        {
            open();

            list = new ArrayList<tblSecurity>();

            // Setup the where query to get all the non empty data
            String whereQuery = "CategoryFieldId = ? and IsEmpty = '0'";

            // Get all the stored information from the tblSecurity database
            Cursor cursor = database.query("tblSecurity", allColumns, whereQuery, new String[] { String.valueOf(ext_categoryFieldId) }, null,
                    null, null, null);

            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();

                while (!cursor.isAfterLast())
                {
                    // Add the tblSecurity to the list
                    tblSecurity lid = cursorTo(cursor, password);
                    list.add(lid);
                    cursor.moveToNext();
                }
            }

            // Close the cursor
            cursor.close();
            close();

            if (cursor.getCount() > 0)
            {
                return list;
            }
            else
            {
                return null;
            }
        }
        catch (Exception ex)
        {
            String message = ex.getMessage();
        }

        return null;
    }

    /**
     * Returns a list even though a single row is expected. It is null when no row has this id.
     */
    public List<tblSecurity> getBySecurityId(String securityId, byte[] ext_passWord)
    {
        List<tblSecurity> list = null;

        try
        {
            open();

            list = new ArrayList<tblSecurity>();

            // Get all the stored information from the tblSecurity database
            Cursor cursor = database.query("tblSecurity", allColumns, "SecurityId = ? ", new String[] { String.valueOf(securityId) }, null, null, null,
                    null);

            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();

                while (!cursor.isAfterLast())
                {
                    // Add the tblSecurity to the list
                    tblSecurity lid = cursorTo(cursor, ext_passWord);
                    list.add(lid);
                    cursor.moveToNext();
                }
            }

            // Close the cursor
            cursor.close();
            close();

            if (cursor.getCount() > 0)
            {
                return list;
            }
            else
            {
                return null;
            }
        }
        catch (Exception ex)
        {
            String message = ex.getMessage();
        }

        return null;
    }

    /**
     * Returns every row sharing this SecurityUnitId.
     */
    public List<tblSecurity> getBySecurityUnitId(String securityUnitId, byte[] passWord)
    {
        List<tblSecurity> list = null;

        try
        {
            open();

            list = new ArrayList<tblSecurity>();

            // Get all the stored information from the tblSecurity database
            Cursor cursor = database.query("tblSecurity", allColumns, "SecurityUnitId = ? ", new String[] { String.valueOf(securityUnitId) }, null,
                    null, null, null);

            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();

                while (!cursor.isAfterLast())
                {
                    // Add the tblSecurity to the list
                    tblSecurity lid = cursorTo(cursor, passWord);
                    list.add(lid);
                    cursor.moveToNext();
                }
            }

            // Close the cursor
            cursor.close();
            close();

            if (cursor.getCount() > 0)
            {
                return list;
            }
            else
            {
                return null;
            }
        }
        catch (Exception ex)
        {
            String message = ex.getMessage();
        }

        return null;
    }

    /**
     * This method will get the max security unit id
     * 
     * @return
     */
    public Integer getMaxSecurityUnitId()
    {
        // MAX always produces one row. On an empty table its value is NULL, which getInt reads as
        // 0, so an empty table gives 0 just as the fallbacks below do.
        Integer maxValue = 0;

        try
        {
            open();

            String stringQuery = "Select Max(SecurityUnitId) MaxSecurityUnitId from tblSecurity";

            // Get all the stored information from the tblSecurity database
            Cursor cursor = database.rawQuery(stringQuery, null);

            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();

                while (!cursor.isAfterLast())
                {
                    // Get the maxValue
                    maxValue = cursor.getInt(0);

                    cursor.moveToNext();
                }
            }

            // Close the cursor
            cursor.close();
            close();

            // Send back the max Security Unit Id
            if (cursor.getCount() > 0)
            {
                return maxValue;
            }
            else
            {
                return 0;
            }
        }
        catch (Exception ex)
        {
            String message = ex.getMessage();
        }

        return 0;
    }

    /**
     * Create a new tblSecurity
     * 
     * @param theInputData
     * @param password
     * @return
     */
    public tblSecurity insert(tblSecurity theInputData, byte[] password)
    {
        // Open the database
        open();

        // Get the encrypted tblSecurity so that it can be stored in the database
        ContentValues values = new ContentValues();
        values.put("SecurityUnitId", theInputData.getSecurityUnitId());
        values.put("CategoryFieldId", theInputData.getCategoryFieldId());
        values.put("CategoryId", theInputData.getCategoryId());
        // IsEmpty must agree with the encryption branch below. A value of "" is stored as "" with
        // IsEmpty 1.
        values.put("IsEmpty", (theInputData.getTheValue().equals("") ? 1 : 0));

        // Check if the value is present
        if (theInputData.getTheValue().length() > 0)
        {
            // Encrypt the value with the DateTime, the user key and the password
            byte[] encyrpedValue = CryptUtil.encrypt(StringUtil.getBytes(theInputData.getTheValue()), theInputData.getDateTime(),
                    UserDatasource.getCachedUser().SleutelByteArray, password);

            // Ciphertext is stored as Base64 text. The encryption inputs are the value bytes, the
            // row's DateTime, the cached user's SleutelByteArray and the given key, so decryption
            // needs the same DateTime and keys.
            values.put("TheValue", StringUtil.getBase64StringFromByteArray(encyrpedValue));
        }
        else
        {
            values.put("TheValue", "");
        }

        // This must be the same DateTime that was passed to encrypt above, because cursorTo hands
        // it to GetValueOld for decryption.
        values.put("DateTime", theInputData.getDateTime());
        values.put("GroupName", theInputData.getGroupName());
        // A null favorite flag is stored as 0.
        values.put("IsFavorite", (Boolean.TRUE.equals(theInputData.getIsFavorite()) ? 1 : 0));

        long insertId = 0;
        try
        {
            // The row is only inserted when CanDoUpdate(false) is false. Otherwise SecurityId
            // becomes 0. A failed insert that does not throw leaves it at -1.
            if (!CanDoUpdate(false))
            {
                // Insert the new tblSecurity
                insertId = database.insert("tblSecurity", null, values);
            }
        }
        catch (Exception e)
        {
            String message = "Insert Exception: " + e.getMessage();
            System.out.println(message);
            return null;
        }

        theInputData.setSecurityId((int) insertId);

        // Close the database
        close();

        return theInputData;
    }

    // open the database
    public void open()
    {
        database = dbHelper.getWritableDatabase();
    }

    /**
     * This Method will set the favorite flag on or off
     * 
     * @param securityId
     * @param isFavorite
     * @return
     */
    public Boolean setFavorite(Integer securityId, Boolean isFavorite)
    {
        // Open the database
        open();

        // Setup the values
        ContentValues values = new ContentValues();
        values.put("IsFavorite", (isFavorite ? 1 : 0));

        long updateId;
        try
        {
            updateId = database.update("tblSecurity", values, "SecurityId='" + securityId + "'", null);
        }
        catch (Exception ex)
        {
            String message = "Update Exception: " + ex.getMessage();
            System.out.println(message);
            return null;
        }

        // Close the database
        close();

        // Return
        if (updateId > 0)
        {
            // Returns true when at least one row with this SecurityId was changed.
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Writes the hit count to every row with this CategoryFieldId, not to a single row.
     */
    public Boolean setHitCount(Integer categoryFieldId, Integer hitCount)
    {
        // Open the database
        open();

        // Setup the values
        ContentValues values = new ContentValues();
        values.put("GroupNameHitCount", hitCount);

        long updateId;
        try
        {
            updateId = database.update("tblSecurity", values, "CategoryFieldId='" + categoryFieldId + "'", null);
        }
        catch (Exception ex)
        {
            String message = "Update Exception: " + ex.getMessage();
            System.out.println(message);
            return null;
        }

        // Close the database
        close();

        // Check if the message was correct
        if (updateId > 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    // Update the tblSecurity with in a new value
    public tblSecurity update(tblSecurity theInputData, byte[] password)
    {
        // Open the database
        open();

        // Get the encrypted tblSecurity so that it can be stored in the database
        ContentValues values = new ContentValues();
        // SecurityUnitId, CategoryFieldId and CategoryId are not written, so they keep their
        // stored values.
        values.put("GroupName", theInputData.getGroupName());

        // Put the isEmpty bool on the database
        values.put("IsEmpty", (theInputData.getTheValue().equals("") ? 1 : 0));

        // Get the tblSecurity
        String TheValue = "";

        // A blank value skips encryption and is stored as "" with IsEmpty 1, so reads return ""
        // without decrypting.
        if (theInputData.getTheValue().length() > 0)
        {
            // Encrypt the value with the DateTime, the user key and the password
            byte[] EncyrpedValue = CryptUtil
                    .encrypt(StringUtil.getBytes(theInputData.getTheValue()), theInputData.getDateTime(), UserDatasource.getCachedUser().SleutelByteArray, password);

            TheValue = StringUtil.getBase64StringFromByteArray(EncyrpedValue);
        }

        values.put("TheValue", TheValue);
        // The row's DateTime is rewritten with the same value that encrypt used above, keeping the
        // two in step.
        values.put("DateTime", theInputData.getDateTime());
        values.put("IsFavorite", (theInputData.getIsFavorite() ? 1 : 0));

        // The number of rows changed, not the row id, so SecurityId is left as it is. It is 0 when
        // CanDoUpdate skipped the write.
        int updateId = 0;
        try
        {
            if (!CanDoUpdate(false))
            {
                updateId = database.update("tblSecurity", values, "SecurityId='" + theInputData.getSecurityId() + "'", null);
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

        return theInputData;
    }

}
