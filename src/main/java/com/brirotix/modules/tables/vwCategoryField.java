/*
 * Holds one row that joins a category to one of its fields, carrying both ids and names, the
 * category-field link id and a sequence position, as Gson maps it from the annotated JSON keys.
 * Getters, final setters and a full copy constructor are its only behavior.
 */
package com.brirotix.modules.tables;

@SuppressWarnings("unused")
public class vwCategoryField {
    @com.google.gson.annotations.SerializedName("CategoryId")
    public Integer mCategoryId;
    @com.google.gson.annotations.SerializedName("Category")
    public String mCategory;
    @com.google.gson.annotations.SerializedName("FieldId")
    public Integer mFieldId;
    @com.google.gson.annotations.SerializedName("Field")
    public String mField;
    @com.google.gson.annotations.SerializedName("IsAstrix")
    public Boolean mIsAstrix;
    @com.google.gson.annotations.SerializedName("CategoryFieldId")
    public Integer mCategoryFieldId;
    /**
     * Named Sequence, not SequenceId as in tblCategoryField, so JSON for this type must use the
     * key Sequence.
     */
    @com.google.gson.annotations.SerializedName("Sequence")
    public Integer mSequence;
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

    public Integer getCategoryId() {
        return mCategoryId;
    }

    public final void setCategoryId(Integer intCategoryId) {
        mCategoryId = intCategoryId;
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

    public Boolean getIsAstrix() {
        return mIsAstrix;
    }

    public final void setIsAstrix(Boolean blnIsAstrix) {
        mIsAstrix = blnIsAstrix;
    }

    public Integer getSequence() {
        return mSequence;
    }

    public final void setSequence(Integer intSequence) {
        mSequence = intSequence;
    }

    /**
     * Gson uses this no-argument constructor to create the empty instance it then fills.
     */
    public vwCategoryField() {
    }

    /**
     * Copies all seven fields through the source's getters; Strings and boxed values are
     * immutable, so the copy shares nothing that can change.
     */
    public vwCategoryField(vwCategoryField field) {
        mCategoryId = field.getCategoryId();
        mCategory = field.getCategory();
        mFieldId = field.getFieldId();
        mField = field.getField();
        mIsAstrix = field.getIsAstrix();
        mCategoryFieldId = field.getCategoryFieldId();
        mSequence = field.getSequence();
    }
}
