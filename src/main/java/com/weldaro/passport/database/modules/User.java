/*
 * Holds one user record that both Gson (through the @SerializedName names) and UserDao (through
 * the getters and setters) read and write. The constructor's argument order is the same as the
 * column order that UserDao.readEntity reads. The id field is the database key. The remaining
 * fields are user settings and credentials, each stored in its own column.
 */
package com.weldaro.passport.database.modules;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User
{

    @SerializedName( "id" )
    public Long id;

    /**
     * A primitive, so it is false until set and can never be null; UserDao stores it as 0 or 1.
     */
    @Expose
    @SerializedName( "main_database" )
    public boolean mainDataBase;

    @Expose
    @SerializedName("UserId")
    public Long UserId;

    @Expose
    @SerializedName("DateTime")
    public Long DateTime;

    @Expose
    @SerializedName("ApplicationLock")
    public Integer ApplicationLock;

    @Expose
    @SerializedName("UserName")
    public String UserName;

    @Expose
    @SerializedName("Password")
    public String Password;

    @Expose
    @SerializedName("worker")
    public String worker;

    @Expose
    @SerializedName("Sleutel")
    public String Sleutel;

    @Expose
    @SerializedName("SleutelByteArray")
    public String SleutelByteArray;

    @Expose
    @SerializedName("FontSize")
    public Integer FontSize;

    /**
     * Arguments come in the same order as UserDao's columns 0 to 10, which is the order readEntity
     * passes cursor values.
     */
    public User( Long id, boolean mainDataBase, Long UserId, Long DateTime, Integer ApplicationLock, String UserName, String Password,
            String worker, String Sleutel, String SleutelByteArray, Integer FontSize )
    {
        this.id = id;
        this.mainDataBase = mainDataBase;
        this.UserId = UserId;
        this.DateTime = DateTime;
        this.ApplicationLock = ApplicationLock;
        this.UserName = UserName;
        this.Password = Password;
        this.worker = worker;
        this.Sleutel = Sleutel;
        this.SleutelByteArray = SleutelByteArray;
        this.FontSize = FontSize;
    }

    /**
     * Leaves every object field null and mainDataBase false, for Gson and for callers that fill
     * the fields through setters.
     */
    public User()
    {
    }

    public Integer getApplicationLock()
    {
        return ApplicationLock;
    }

    public Long getDateTime()
    {
        return DateTime;
    }

    public Integer getFontSize()
    {
        // A missing size is replaced by 14 and stored in the field, so this getter never returns
        // null and UserDao.bindValues writes 14 instead of NULL.
        if ( FontSize == null )
        {
            FontSize = 14;
        }
        return FontSize;
    }

    public Long getId()
    {
        return id;
    }

    public boolean getMainDataBase()
    {
        return mainDataBase;
    }

    public String getPassword()
    {
        return Password;
    }

    public String getSleutel()
    {
        return Sleutel;
    }

    public String getSleutelByteArray()
    {
        return SleutelByteArray;
    }

    public Long getUserId()
    {
        return UserId;
    }

    public String getUserName()
    {
        return UserName;
    }

    public String getWorker()
    {
        return worker;
    }

    public void setApplicationLock( Integer ApplicationLock )
    {
        this.ApplicationLock = ApplicationLock;
    }

    public void setDateTime( Long DateTime )
    {
        this.DateTime = DateTime;
    }

    public void setFontSize( Integer FontSize )
    {
        this.FontSize = FontSize;
    }

    public void setId( Long id )
    {
        this.id = id;
    }

    public void setMainDataBase( boolean mainDataBase )
    {
        this.mainDataBase = mainDataBase;
    }

    public void setPassword( String Password )
    {
        this.Password = Password;
    }

    public void setSleutel( String Sleutel )
    {
        this.Sleutel = Sleutel;
    }

    public void setSleutelByteArray( String SleutelByteArray )
    {
        this.SleutelByteArray = SleutelByteArray;
    }

    public void setUserId( Long UserId )
    {
        this.UserId = UserId;
    }

    public void setUserName( String UserName )
    {
        this.UserName = UserName;
    }

    public void setWorker( String worker )
    {
        this.worker = worker;
    }

}
