/*
 * Holds one row linking a category id to a field id, with a sequence position, as Gson maps it
 * from the JSON keys named in each annotation.
 */
package com.brirotix.modules.tables;

@SuppressWarnings("unused")
public class tblCategoryField {
    @com.google.gson.annotations.SerializedName("CategoryFieldId")
    public Integer mCategoryFieldId;
    @com.google.gson.annotations.SerializedName("CategoryId")
    public Integer mCategoryId;
    @com.google.gson.annotations.SerializedName("FieldId")
    public Integer mFieldId;
    @com.google.gson.annotations.SerializedName("SequenceId")
    public Integer mSequenceId;
    /**
     * No-argument constructor gives Gson a way to build an empty instance before it sets the
     * fields.
     */
    public tblCategoryField() {
    }
    public Integer getCategoryFieldId() {
        return mCategoryFieldId;
    }
	
    public void setCategoryFieldId(Integer intCategoryFieldId) {
        mCategoryFieldId = intCategoryFieldId;
    }

    public Integer getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(Integer intCategoryId) {
        mCategoryId = intCategoryId;
    }

    public Integer getFieldId() {
        return mFieldId;
    }

    public void setFieldId(Integer intFieldId) {
        mFieldId = intFieldId;
    }

    public Integer getSequenceId() {
        return mSequenceId;
    }

    public void setSequenceId(Integer intSequenceId) {
        mSequenceId = intSequenceId;
    }

    /**
     * Copies the link, category and field ids only; mSequenceId is left null in the new instance.
     */
    public tblCategoryField(tblCategoryField field) {
        mCategoryFieldId = field.getCategoryFieldId();
        mCategoryId = field.getCategoryId();
        mFieldId = field.getFieldId();
    }

}
