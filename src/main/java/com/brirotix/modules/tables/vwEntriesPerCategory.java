/*
 * Holds one entry row pairing a category with a security unit, a group name and a value, mapped by
 * Gson from the annotated JSON keys.
 */
package com.brirotix.modules.tables;

public class vwEntriesPerCategory {
    @com.google.gson.annotations.SerializedName("Category")
    public String mCategory;
    @com.google.gson.annotations.SerializedName("CategoryId")
    public Integer mCategoryId;
    /**
     * Public with no getter or setter, unlike the other fields, so callers use it directly.
     */
    @com.google.gson.annotations.SerializedName("SecurityUnitId")
    public Integer SecurityUnitId;
    @com.google.gson.annotations.SerializedName("GroupName")
    public String mGroupName;
    @com.google.gson.annotations.SerializedName("TheValue")
    public String mTheValue;

    public String getCategory() {
        return mCategory;
    }

    public final void setCategory(String strCategory) {
        mCategory = strCategory;
    }

    public Integer getCategoryId() {
        return mCategoryId;
    }

    public final void setCategoryId(Integer intCategoryId) {
        mCategoryId = intCategoryId;
    }


    public String getGroupName() {
        return mGroupName;
    }

    public final void setGroupName(String strGroupName) {
        mGroupName = strGroupName;
    }


    public String getTheValue() {
        return mTheValue;
    }

    public final void setTheValue(String strTheValue) {
        mTheValue = strTheValue;
    }


    /**
     * No-argument constructor that Gson uses to create the instance it fills.
     */
    public vwEntriesPerCategory() {
    }

    /**
     * Copies all five fields, reading SecurityUnitId directly and the rest through getters; a null
     * source throws NullPointerException.
     */
    public vwEntriesPerCategory(vwEntriesPerCategory category) {
        mGroupName = category.getGroupName();
        mCategoryId = category.getCategoryId();
        mCategory = category.getCategory();
        SecurityUnitId = category.SecurityUnitId;
        mTheValue = category.getTheValue();
    }

}
