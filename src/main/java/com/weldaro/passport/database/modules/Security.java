/*
 * Holds one stored value, TheValue, with the ids of its security group, category and field, along
 * with display flags, ordering, favourite and hit-count data, and a changed flag. The related
 * SecurityGroup, Category and Field rows are not kept as objects. Instead, getSecurityGroup,
 * getCategory and getField query them by id on every call, through the DAOs reached from
 * DataModule.getDatabaseContext(). getCategoryName also runs that category query instead of
 * returning the CategoryName field, so SecurityDao's reads and writes depend on a matching
 * Category row existing.
 */
package com.weldaro.passport.database.modules;

import com.weldaro.passport.database.DataModule;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Security {

    @SerializedName("SecurityId")
    @Expose
    public Long SecurityId;

    /**
     * This is a primitive long, so it is never null and defaults to 0 on a new instance.
     * SecurityDao stores it in a NOT NULL column, and the same holds for CategoryId and FieldId.
     */
    @SerializedName("SecurityGroupId")
    @Expose
    public long SecurityGroupId;

    @SerializedName("GroupName")
    @Expose
    public String GroupName;

    @SerializedName("CategoryId")
    @Expose
    public long CategoryId;

    @SerializedName("CategoryName")
    @Expose
    public String CategoryName;

    @SerializedName("FieldId")
    @Expose
    public long FieldId;

    @SerializedName("TheValue")
    @Expose
    public String TheValue;

    @SerializedName("ShowPassword")
    @Expose
    public boolean ShowPassword;

    @SerializedName("IsPassword")
    @Expose
    public boolean IsPassword;

    @SerializedName("DateTime")
    @Expose
    public long DateTime;

    @SerializedName("SequenceId")
    @Expose
    public long SequenceId;

    @SerializedName("IsFavorite")
    @Expose
    public boolean IsFavorite;

    @SerializedName("HitCount")
    @Expose
    public int HitCount;

    /**
     * The JSON key is the lower-case "changed", unlike the capitalised keys used by the other
     * fields.
     */
    @SerializedName("changed")
    @Expose
    public boolean changed;

    /**
     * SecurityDao.readEntity builds each entity through this constructor, passing the arguments in
     * column order.
     */
    public Security(Long SecurityId, long SecurityGroupId, String GroupName,
            long CategoryId, String CategoryName, long FieldId, String TheValue,
            boolean ShowPassword, boolean IsPassword, long DateTime,
            long SequenceId, boolean IsFavorite, int HitCount, boolean changed) {
        this.SecurityId = SecurityId;
        this.SecurityGroupId = SecurityGroupId;
        this.GroupName = GroupName;
        this.CategoryId = CategoryId;
        this.CategoryName = CategoryName;
        this.FieldId = FieldId;
        this.TheValue = TheValue;
        this.ShowPassword = ShowPassword;
        this.IsPassword = IsPassword;
        this.DateTime = DateTime;
        this.SequenceId = SequenceId;
        this.IsFavorite = IsFavorite;
        this.HitCount = HitCount;
        this.changed = changed;
    }

    public Security() {
    }

    public Category getCategory(){
        // Runs a query on every call and takes the first match. When no Category has this
        // CategoryId, get(0) on the empty list throws IndexOutOfBoundsException.
        return DataModule.getDatabaseContext().getCategoryDao().queryBuilder().where(CategoryDao.Properties.CategoryId.eq(CategoryId)).list().get(0);
    }

    public long getCategoryId() {
        return this.CategoryId;
    }

    public String getCategoryName() {
        // Ignores the CategoryName field and returns the linked Category's TheValue. Each call is
        // therefore a database query, and it throws when the category row is missing.
        return getCategory().getTheValue();
    }

    public boolean getChanged() {
        return this.changed;
    }

    public long getDateTime() {
        return this.DateTime;
    }

    public Field getField(){
        // Follows the same lookup pattern as getCategory, keyed by FieldId, and throws when no
        // Field matches.
        return DataModule.getDatabaseContext().getFieldDao().queryBuilder().where(FieldDao.Properties.FieldId.eq(FieldId)).list().get(0);
    }

    public long getFieldId() {
        return this.FieldId;
    }

    public String getGroupName() {
        return this.GroupName;
    }

    public int getHitCount() {
        return this.HitCount;
    }

    /**
     * Returns true only for an empty string. TheValue must be non-null, because length() is called
     * on it directly.
     */
    public boolean getIsEmpty() { return TheValue.length() <= 0; };

    public boolean getIsFavorite() {
        return this.IsFavorite;
    }

    public boolean getIsPassword() {
        return this.IsPassword;
    }

    public SecurityGroup getSecurityGroup(){
        // Follows the same lookup pattern as getCategory, keyed by SecurityGroupId, and throws
        // when no group matches.
        return DataModule.getDatabaseContext().getSecurityGroupDao().queryBuilder().where(SecurityGroupDao.Properties.SecurityGroupId.eq(SecurityGroupId)).list().get(0);
    }

    public long getSecurityGroupId() {
        return this.SecurityGroupId;
    }

    public Long getSecurityId() {
        return this.SecurityId;
    }

    public long getSequenceId() {
        return this.SequenceId;
    }

    public boolean getShowPassword() {
        return this.ShowPassword;
    }

    public String getTheValue() {
        return this.TheValue;
    }

    public void setCategoryId(long CategoryId) {
        this.CategoryId = CategoryId;
    }

    // The category name comes from the linked category; the given value is not stored.
    public void setCategoryName(String CategoryName) {
        // The lookup still runs, so this throws when no Category matches the current CategoryId.
        this.getCategory().getTheValue();
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public void setDateTime(long DateTime) {
        this.DateTime = DateTime;
    }

    public void setFieldId(long FieldId) {
        this.FieldId = FieldId;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public void setHitCount(int HitCount) {
        this.HitCount = HitCount;
    }

    public void setIsFavorite(boolean IsFavorite) {
        this.IsFavorite = IsFavorite;
    }

    public void setIsPassword(boolean IsPassword) {
        this.IsPassword = IsPassword;
    }

    public void setSecurityGroupId(long SecurityGroupId) {
        this.SecurityGroupId = SecurityGroupId;
    }

    public void setSecurityId(Long SecurityId) {
        this.SecurityId = SecurityId;
    }

    public void setSequenceId(long SequenceId) {
        this.SequenceId = SequenceId;
    }

    public void setShowPassword(boolean ShowPassword) {
        this.ShowPassword = ShowPassword;
    }

    public void setTheValue(String TheValue) {
        this.TheValue = TheValue;
    }

}
