/*
 * Holds one stored value row that ties a security unit, a category and a category field together
 * with a group name, the value itself and several flags, as Gson maps it from the annotated JSON
 * keys. Access goes through getters and final setters, which subclasses cannot override. The copy
 * constructor clones most of a row.
 */
package com.brirotix.modules.tables;

/**
 * The annotation only silences unused-member warnings; it does not affect Gson mapping.
 */
@SuppressWarnings("unused")
public class tblSecurity {

    public tblSecurity() {

    }

    @com.google.gson.annotations.SerializedName("SecurityId")
    public Integer mSecurityId;
    @com.google.gson.annotations.SerializedName("SecurityUnitId")
    public Integer mSecurityUnitId;
    @com.google.gson.annotations.SerializedName("CategoryFieldId")
    public Integer mCategoryFieldId;
    @com.google.gson.annotations.SerializedName("GroupName")
    public String mGroupName;
    @com.google.gson.annotations.SerializedName("TheValue")
    public String mTheValue;
    @com.google.gson.annotations.SerializedName("IsPassword")
    public Boolean mIsPassword;
    @com.google.gson.annotations.SerializedName("CategoryId")
    public Integer mCategoryId;
    /**
     * Boxed Long here, unlike the primitive long used for DateTime in tblCategory and tblField, so
     * getDateTime can return null and callers must check before unboxing.
     */
    @com.google.gson.annotations.SerializedName("DateTime")
    public Long mDateTime;
    /**
     * Boxed Integer, so a row parsed without HitCount has null here, not zero; arithmetic on
     * getHitCount needs a null check.
     */
    @com.google.gson.annotations.SerializedName("HitCount")
    public Integer mHitCount;
    @com.google.gson.annotations.SerializedName("IsFavorite")
    public Boolean mIsFavorite;
    /**
     * mIsEmpty and mIsFavorite are Boolean, so each has three states: true, false or null.
     */
    @com.google.gson.annotations.SerializedName("IsEmpty")
    public Boolean mIsEmpty;
    public Integer getCategoryFieldId() {
        return mCategoryFieldId;
    }

    public final void setCategoryFieldId(Integer intCategoryFieldId) {
        mCategoryFieldId = intCategoryFieldId;
    }

    public Integer getCategoryId() {
        return mCategoryId;
    }

    public final void setCategoryId(Integer intCategoryId) {
        mCategoryId = intCategoryId;
    }

    public Long getDateTime() {
        return mDateTime;
    }

    public final void setDateTime(Long lngDateTime) {
        mDateTime = lngDateTime;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public final void setGroupName(String strGroupName) {
        mGroupName = strGroupName;
    }

    public Integer getHitCount() {
        return mHitCount;
    }

    public final void setHitCount(Integer intHitCount) {
        mHitCount = intHitCount;
    }

    public Boolean getIsEmpty() {
        return mIsEmpty;
    }

    public final void setIsEmpty(Boolean blnIsEmpty) {
        mIsEmpty = blnIsEmpty;
    }

    public Boolean getIsFavorite() {
        return mIsFavorite;
    }

    public final void setIsFavorite(Boolean blnIsFavorite) {
        mIsFavorite = blnIsFavorite;
    }

    public Boolean getIsPassword() {
        return mIsPassword;
    }

    public final void setIsPassword(Boolean blnIsPassword) {
        mIsPassword = blnIsPassword;
    }

    public Integer getSecurityId() {
        return mSecurityId;
    }

    public final void setSecurityId(Integer intSecurityId) {
        mSecurityId = intSecurityId;
    }

    public Integer getSecurityUnitId() {
        return mSecurityUnitId;
    }

    public final void setSecurityUnitId(Integer intSecurityUnitId) {
        mSecurityUnitId = intSecurityUnitId;
    }

    public String getTheValue() {
        return mTheValue;
    }

    public final void setTheValue(String strTheValue) {
        mTheValue = strTheValue;
    }

    /**
     * Copies nine fields, but mIsPassword and mCategoryId are not copied and stay null, so reading
     * getIsPassword or getCategoryId on the copy gives null unless the caller sets them. A null
     * source throws NullPointerException.
     */
    public tblSecurity(tblSecurity security) {
        mSecurityId = security.getSecurityId();
        mSecurityUnitId = security.getSecurityUnitId();
        mCategoryFieldId = security.getCategoryFieldId();
        mGroupName = security.getGroupName();
        mTheValue = security.getTheValue();
        mDateTime = security.getDateTime();
        mIsFavorite = security.getIsFavorite();
        mHitCount = security.getHitCount();
        mIsEmpty = security.getIsEmpty();
    }

}
