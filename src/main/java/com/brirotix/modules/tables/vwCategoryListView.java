/*
 * Holds one category list row with its name, resource string, color, id and per-category item
 * count, mapped by Gson from the annotated JSON keys.
 */
package com.brirotix.modules.tables;

@SuppressWarnings("unused")
public class vwCategoryListView {
    public vwCategoryListView() {
    }

    @com.google.gson.annotations.SerializedName("BackColor")
    public Integer BackColor;
    @com.google.gson.annotations.SerializedName("Category")
    public String mCategory;
    /**
     * Boxed Integer, so a missing ItemsPerCategory key leaves null, not zero.
     */
    @com.google.gson.annotations.SerializedName("ItemsPerCategory")
    public Integer mItemsPerCategory;
    @com.google.gson.annotations.SerializedName("ResourceString")
    public String mResourceString;
    /**
     * CategoryId and BackColor have no accessors and are read directly.
     */
    @com.google.gson.annotations.SerializedName("CategoryId")
    public Integer CategoryId;
    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String strCategory) {
        mCategory = strCategory;
    }

    public Integer getItemsPerCategory() {
        return mItemsPerCategory;
    }

    public void setItemsPerCategory(Integer intItemsPerCategory) {
        mItemsPerCategory = intItemsPerCategory;
    }

    public String getResourceString() {
        return mResourceString;
    }

    public void setResourceString(String strResourceString) {
        mResourceString = strResourceString;
    }

    /**
     * Copies the count, id, name and resource string; BackColor is not copied and stays null.
     */
    public vwCategoryListView(vwCategoryListView listView) {
        mItemsPerCategory = listView.getItemsPerCategory();
        CategoryId = listView.CategoryId;
        mCategory = listView.getCategory();
        mResourceString = listView.getResourceString();
    }

}
