/*
 * Holds one field definition as Gson reads it from the JSON keys named in the annotations, with
 * getters and setters over most members. The copy constructor rebuilds the record but not mIndex,
 * HasData or mIsChecked.
 */
package com.brirotix.modules.tables;

@SuppressWarnings("unused")
public class tblField {
    public tblField() {
    }

    /**
     * Boxed like most fields here, so a key missing from the JSON leaves null rather than zero;
     * callers unboxing these Integer and Boolean values must check for null first.
     */
    @com.google.gson.annotations.SerializedName("Index")
    public Integer mIndex;
    @com.google.gson.annotations.SerializedName("FieldId")
    public Integer mFieldId;
    @com.google.gson.annotations.SerializedName("Field")
    public String mField;
    @com.google.gson.annotations.SerializedName("Description")
    public String mDescription;
    @com.google.gson.annotations.SerializedName("IsPassword")
    public Boolean mIsPassword;
    @com.google.gson.annotations.SerializedName("Enabled")
    public Boolean mEnabled;
    @com.google.gson.annotations.SerializedName("SequenceId")
    public Integer mSequenceId;
    /**
     * Primitive long, so an absent DateTime key leaves 0.
     */
    @com.google.gson.annotations.SerializedName("DateTime")
    public long mDateTime;
    /**
     * Has no getter or setter, so code reads and writes HasData directly.
     */
    @com.google.gson.annotations.SerializedName("HasData")
    public Boolean HasData;
    @com.google.gson.annotations.SerializedName("IsChecked")
    public Boolean mIsChecked;
    public long getDateTime() {
        return mDateTime;
    }

    public void setDateTime(long lngDateTime) {
        mDateTime = lngDateTime;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String strDescription) {
        mDescription = strDescription;
    }

    public Boolean getEnabled() {
        return mEnabled;
    }

    public void setEnabled(Boolean blnEnabled) {
        mEnabled = blnEnabled;
    }

    public String getField() {
        return mField;
    }

    public void setField(String strField) {
        mField = strField;
    }

    public Integer getFieldId() {
        return mFieldId;
    }

    public void setFieldId(Integer intFieldId) {
        mFieldId = intFieldId;
    }

    public Integer getIndex() {
        return mIndex;
    }

    public void setIndex(Integer intIndex) {
        mIndex = intIndex;
    }

    public Boolean getIsChecked() {
        return mIsChecked;
    }

    public void setIsChecked(Boolean blnIsChecked) {
        mIsChecked = blnIsChecked;
    }

    public Boolean getIsPassword() {
        return mIsPassword;
    }

    public void setIsPassword(Boolean blnIsPassword) {
        mIsPassword = blnIsPassword;
    }

    public Integer getSequenceId() {
        return mSequenceId;
    }

    public void setSequenceId(Integer intSequenceId) {
        mSequenceId = intSequenceId;
    }

    /**
     * Copies seven of the ten fields; mIndex, HasData and mIsChecked stay null in the copy, so a
     * caller that needs them must set them afterwards.
     */
    public tblField(tblField field) {
        mFieldId = field.getFieldId();
        mField = field.getField();
        mDescription = field.getDescription();
        mIsPassword = field.getIsPassword();
        mEnabled = field.getEnabled();
        mSequenceId = field.getSequenceId();
        mDateTime = field.getDateTime();
    }

}
