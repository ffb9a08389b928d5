/*
 * Holds one user account record mapped by Gson from the annotated JSON keys, including login
 * count, font size and lock values.
 */
package com.brirotix.modules.tables;

@SuppressWarnings("unused")
public class tblUser {
    @com.google.gson.annotations.SerializedName("UserId")
    public Integer UserId;
    @com.google.gson.annotations.SerializedName("LoginTryCount")
    public Integer LoginTryCount;
    @com.google.gson.annotations.SerializedName("UserName")
    public String UserName;
    @com.google.gson.annotations.SerializedName("Password")
    public String Password;
    @com.google.gson.annotations.SerializedName("Sleutel")
    public String Sleutel;
    @com.google.gson.annotations.SerializedName("CurrentPassword")
    public String CurrentPassword;
    @com.google.gson.annotations.SerializedName("FontSize")
    public Integer FontSize;
    @com.google.gson.annotations.SerializedName("SleutelByteArray")
    public byte[] SleutelByteArray;
    @com.google.gson.annotations.SerializedName("DateTime")
    public Long DateTime;
    @com.google.gson.annotations.SerializedName("ApplicationLock")
    public Integer ApplicationLock;
    /**
     * No annotation, so Gson maps it under its Java name Work; neither byte array is copied by the
     * copy constructor.
     */
    public byte[] Work;
    public tblUser() {
    }
    /**
     * Copies six fields; CurrentPassword, SleutelByteArray, DateTime, ApplicationLock and Work
     * stay null in the copy.
     */
    public tblUser(tblUser user) {
        UserId = user.UserId;
        UserName = user.UserName;
        Password = user.Password;
        Sleutel = user.Sleutel;
        LoginTryCount = user.LoginTryCount;
        FontSize = user.FontSize;
    }

}
