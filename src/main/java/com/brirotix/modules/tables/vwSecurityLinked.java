/*
 * Holds one stored value joined with its category, field and security unit, plus ShowPassword and
 * Changed flags, mapped by Gson from the JSON keys. getShowPassword turns a missing flag into
 * false on first read. The copy constructor copies the joined data but not those two flags.
 */
package com.brirotix.modules.tables;

@SuppressWarnings("unused")
public class vwSecurityLinked {

    @com.google.gson.annotations.SerializedName("Category")
    public String mCategory;

    /**
     * CategoryId and SecurityUnitId have no accessors and are read and written directly.
     */
    @com.google.gson.annotations.SerializedName("CategoryId")
    public Integer CategoryId;

    @com.google.gson.annotations.SerializedName("CategoryFieldId")
    public Integer mCategoryFieldId;

    @com.google.gson.annotations.SerializedName("Field")
    public String mField;

    @com.google.gson.annotations.SerializedName("FieldId")
    public Integer mFieldId;

    @com.google.gson.annotations.SerializedName("GroupName")
    public String mGroupName;

    @com.google.gson.annotations.SerializedName("IsEmpty")
    public Boolean mIsEmpty;

    @com.google.gson.annotations.SerializedName("IsFavorite")
    public Boolean mIsFavorite;

    @com.google.gson.annotations.SerializedName("IsPassword")
    public Boolean mIsPassword;

    /**
     * No annotation, so Gson maps this field under its Java name mShowPassword; it stays null
     * until set or first read through getShowPassword.
     */
    public Boolean mShowPassword;

    @com.google.gson.annotations.SerializedName("SecurityId")
    public Integer mSecurityId;

    @com.google.gson.annotations.SerializedName("SecurityUnitId")
    public Integer SecurityUnitId;

    @com.google.gson.annotations.SerializedName("SequenceId")
    public Integer mSequenceId;

    @com.google.gson.annotations.SerializedName("TheValue")
    public String mTheValue;

    /**
     * Primitive boolean, so it starts false and an absent Changed key leaves it false; the copy
     * constructor does not carry it over.
     */
    @com.google.gson.annotations.SerializedName("Changed")
    public boolean Changed;
    public String getCategory() {
        return mCategory;
    }

    public final void setCategory(String strCategory) {
        mCategory = strCategory;
    }

    public Integer getCategoryFieldId() {
        return mCategoryFieldId;
    }

    public final void setCategoryFieldId(Integer intCategoryFieldId) {
        mCategoryFieldId = intCategoryFieldId;
    }

    public String getField() {
        return mField;
    }

    public final void setField(String strField) {
        mField = strField;
    }

    public Integer getFieldId() {
        return mFieldId;
    }

    public final void setFieldId(Integer intFieldId) {
        mFieldId = intFieldId;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public final void setGroupName(String strGroupName) {
        mGroupName = strGroupName;
    }

    public Boolean getIsEmpty() {
        return mIsEmpty;
    }

    /**
     * Not final, unlike most setters here, so a subclass may override it; setSequenceId is the
     * same, and both are called from the copy constructor.
     */
    public void setIsEmpty(Boolean blnIsEmpty) {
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

    /**
     * Turns null into false and stores it, so the first call writes the field and every later call
     * returns a non-null value until setShowPassword(null) is called.
     */
    public Boolean getShowPassword() {
        if (mShowPassword == null) {
            mShowPassword = false;
        }
        return mShowPassword;
    }

    public final void setShowPassword(Boolean showPassword) {
        mShowPassword = showPassword;
    }

    public Integer getSecurityId() {
        return mSecurityId;
    }

    public final void setSecurityId(Integer intSecurityId) {
        mSecurityId = intSecurityId;
    }

    public Integer getSequenceId() {
        return mSequenceId;
    }

    public void setSequenceId(Integer intSequenceId) {
        mSequenceId = intSequenceId;
    }

    public String getTheValue() {
        return mTheValue;
    }

    public final void setTheValue(String strTheValue) {
        mTheValue = strTheValue;
    }

    public vwSecurityLinked() {

    }
    /**
     * Copies thirteen of the fifteen fields, mostly through the setters; mShowPassword and Changed
     * are not copied, so on a copy getShowPassword returns false and Changed is false. A null
     * source throws NullPointerException.
     */
    public vwSecurityLinked(vwSecurityLinked secLinked) {
        setGroupName(secLinked.getGroupName());
        CategoryId = secLinked.CategoryId;
        setCategory(secLinked.getCategory());
        setFieldId(secLinked.getFieldId());
        setField(secLinked.getField());
        setIsPassword(secLinked.getIsPassword());
        setSecurityId(secLinked.getSecurityId());
        setTheValue(secLinked.getTheValue());
        setCategoryFieldId(secLinked.getCategoryFieldId());
        SecurityUnitId = secLinked.SecurityUnitId;
        setSequenceId(secLinked.getSequenceId());
        setIsEmpty( secLinked.getIsEmpty());
        setIsFavorite( secLinked.getIsFavorite());
    }

}
