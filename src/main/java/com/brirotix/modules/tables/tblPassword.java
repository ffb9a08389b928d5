/*
 * Holds one password record with its length, case and spacer values, mapped by Gson from the
 * annotated JSON keys.
 */
package com.brirotix.modules.tables;

import java.util.Date;

public class tblPassword {

    public tblPassword() {

    }

    @com.google.gson.annotations.SerializedName("Password")
    public String Password;
    @com.google.gson.annotations.SerializedName("PasswordId")
    public Integer PasswordId;
    @com.google.gson.annotations.SerializedName("PasswordLength")
    public Integer PasswordLength;
    @com.google.gson.annotations.SerializedName("PasswordCase")
    public String PasswordCase;
    @com.google.gson.annotations.SerializedName("PasswordSpacer")
    public Boolean PasswordSpacer;
    @com.google.gson.annotations.SerializedName("PasswordSpacerCharacter")
    public String PasswordSpacerCharacter;
    @com.google.gson.annotations.SerializedName("PasswordSpacerRepeatAfter")
    public Integer PasswordSpacerRepeatAfter;
    /**
     * A java.util.Date rather than a long, so its JSON form follows Gson's date handling instead
     * of a plain number.
     */
    @com.google.gson.annotations.SerializedName("DateTime")
    public Date DateTime;

    /**
     * Copies all eight fields by reference; Date is mutable, so changing DateTime in place through
     * one instance changes it in the other.
     */
    public tblPassword(tblPassword password) {

        PasswordId = password.PasswordId;
        Password = password.Password;
        PasswordLength = password.PasswordLength;
        PasswordCase = password.PasswordCase;
        PasswordSpacer = password.PasswordSpacer;
        PasswordSpacerCharacter = password.PasswordSpacerCharacter;
        PasswordSpacerRepeatAfter = password.PasswordSpacerRepeatAfter;
        DateTime = password.DateTime;
    }

}
