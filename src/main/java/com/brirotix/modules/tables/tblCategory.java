/*
 * Carries one category record between JSON and Java: Gson fills each public field from the key
 * named in its annotation, and Serializable lets the whole object be written out by Java
 * serialization. Callers read and write the same fields either directly or through the getters and
 * final setters. The copy constructor builds a separate instance from an existing one.
 */
package com.brirotix.modules.tables;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class tblCategory implements Serializable {
    @com.google.gson.annotations.SerializedName("BackColor")
    public Integer BackColor;
    @com.google.gson.annotations.SerializedName("Action")
    public Integer Action;
    @com.google.gson.annotations.SerializedName("Category")
    public String mCategory;
    @com.google.gson.annotations.SerializedName("CategoryId")
    public Integer mCategoryId;
    @com.google.gson.annotations.SerializedName("DateTime")
    public long mDateTime;
    @com.google.gson.annotations.SerializedName("Description")
    public String mDescription;
    @com.google.gson.annotations.SerializedName("Enabled")
    public Boolean mEnabled;
    @com.google.gson.annotations.SerializedName("ResourceString")
    public String mResourceString;
    @com.google.gson.annotations.SerializedName("SequenceId")
    public Integer mSequenceId;

    /**
     * Transient keeps the icon out of Java serialization and out of Gson's default output, so a
     * restored or parsed record has it null until code sets it.
     */
    public transient Drawable iconDrawable;

    public tblCategory() {
    }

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

    public long getDateTime() {
        return mDateTime;
    }

    public final void setDateTime(long lngDateTime) {
        mDateTime = lngDateTime;
    }

    public String getDescription() {
        return mDescription;
    }

    public final void setDescription(String strDescription) {
        mDescription = strDescription;
    }

    public Boolean getEnabled() {
        return mEnabled;
    }

    public final void setEnabled(Boolean blnEnabled) {
        mEnabled = blnEnabled;
    }

    public String getResourceString() {
        return mResourceString;
    }

    public final void setResourceString(String strResourceString) {
        mResourceString = strResourceString;
    }

    public Integer getSequenceId() {
        return mSequenceId;
    }

    public final void setSequenceId(Integer intSequenceId) {
        mSequenceId = intSequenceId;
    }

    /**
     * Copies every annotated field from the source but not iconDrawable, which stays null; a null
     * source throws NullPointerException at the first getter call.
     */
    public tblCategory(tblCategory category) {
        mCategoryId = category.getCategoryId();
        mCategory = category.getCategory();
        mDescription = category.getDescription();
        mEnabled = category.getEnabled();
        mSequenceId = category.getSequenceId();
        mDateTime = category.getDateTime();
        mResourceString = category.getResourceString();
        BackColor = category.BackColor;
        Action = category.Action;
    }
}
