/*
 * Holds one password record: the password text, a length, a case setting, a spacer flag with its
 * character and repeat count, an id and a timestamp. Every field is public and is also reached
 * through the getters and setters, which PasswordDao uses to read and write table rows. Gson maps
 * each field to the JSON key in its SerializedName, and every key here equals its field name.
 */
package com.weldaro.passport.database.modules;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Password {

    /**
     * This is a boxed Long so that a new, unsaved record can carry null. PasswordDao then leaves
     * the key unbound, the table's AUTOINCREMENT key assigns one, and updateKeyAfterInsert writes
     * it back through setPasswordId.
     */
    @SerializedName("PasswordId")
    @Expose
    public Long PasswordId;

    @SerializedName("Password")
    @Expose
    public String Password;

    @SerializedName("PasswordLength")
    @Expose
    public Integer PasswordLength;

    @SerializedName("PasswordCase")
    @Expose
    public String PasswordCase;

    /**
     * This is a boxed Boolean, so null is stored as SQL NULL and read back as null, which is
     * distinct from false.
     */
    @SerializedName("PasswordSpacer")
    @Expose
    public Boolean PasswordSpacer;

    @SerializedName("PasswordSpacerCharacter")
    @Expose
    public String PasswordSpacerCharacter;

    @SerializedName("PasswordSpacerRepeatAfter")
    @Expose
    public Integer PasswordSpacerRepeatAfter;

    @SerializedName("DateTime")
    @Expose
    public Long DateTime;

    /**
     * The argument order matches the column order that PasswordDao.readEntity reads, and
     * readEntity builds each entity from a cursor row through this constructor.
     */
    public Password(Long PasswordId, String Password, Integer PasswordLength,
            String PasswordCase, Boolean PasswordSpacer, String PasswordSpacerCharacter,
            Integer PasswordSpacerRepeatAfter, Long DateTime) {
        this.PasswordId = PasswordId;
        this.Password = Password;
        this.PasswordLength = PasswordLength;
        this.PasswordCase = PasswordCase;
        this.PasswordSpacer = PasswordSpacer;
        this.PasswordSpacerCharacter = PasswordSpacerCharacter;
        this.PasswordSpacerRepeatAfter = PasswordSpacerRepeatAfter;
        this.DateTime = DateTime;
    }

    /**
     * Leaves every field null. Gson can use it when deserializing, and callers can use it before
     * filling the fields through the setters.
     */
    public Password() {
    }

    public Long getDateTime() {
        return this.DateTime;
    }

    public String getPassword() {
        return this.Password;
    }

    public String getPasswordCase() {
        return this.PasswordCase;
    }

    public Long getPasswordId() {
        return this.PasswordId;
    }

    public Integer getPasswordLength() {
        return this.PasswordLength;
    }

    public Boolean getPasswordSpacer() {
        return this.PasswordSpacer;
    }

    public String getPasswordSpacerCharacter() {
        return this.PasswordSpacerCharacter;
    }

    public Integer getPasswordSpacerRepeatAfter() {
        return this.PasswordSpacerRepeatAfter;
    }

    public void setDateTime(Long DateTime) {
        this.DateTime = DateTime;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public void setPasswordCase(String PasswordCase) {
        this.PasswordCase = PasswordCase;
    }

    public void setPasswordId(Long PasswordId) {
        this.PasswordId = PasswordId;
    }

    public void setPasswordLength(Integer PasswordLength) {
        this.PasswordLength = PasswordLength;
    }

    public void setPasswordSpacer(Boolean PasswordSpacer) {
        this.PasswordSpacer = PasswordSpacer;
    }

    public void setPasswordSpacerCharacter(String PasswordSpacerCharacter) {
        this.PasswordSpacerCharacter = PasswordSpacerCharacter;
    }

    public void setPasswordSpacerRepeatAfter(Integer PasswordSpacerRepeatAfter) {
        this.PasswordSpacerRepeatAfter = PasswordSpacerRepeatAfter;
    }

}
