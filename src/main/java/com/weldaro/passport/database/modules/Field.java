/*
 * Models one field record that is both a greenDAO row and a Gson object. Expose and SerializedName
 * give its JSON keys, while FieldDao reads and writes the same values as table columns. Once
 * FieldDao loads or attaches an instance, the instance stores the session and DAO that
 * getCategoryFields, delete, update and refresh need; a detached instance throws DaoException from
 * those calls. The HasData methods instead go through DataModule's database context to look for
 * Security rows that point at this FieldId.
 */
package com.weldaro.passport.database.modules;

import com.weldaro.passport.database.DataModule;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class Field {

    @Expose
    @SerializedName("Index")
    public Integer Index;

    @Expose
    @SerializedName("FieldId")
    public Long FieldId;

    @Expose
    @SerializedName("CategoryFieldId")
    public Long CategoryFieldId;

    @Expose
    @SerializedName("TheValue")
    public String TheValue;

    @Expose
    @SerializedName("Description")
    public String Description;

    @Expose
    @SerializedName("IsPassword")
    public boolean IsPassword;

    @Expose
    @SerializedName("ShowPassword")
    public boolean ShowPassword;

    @Expose
    @SerializedName("ShowPasswordGenerator")
    public boolean ShowPasswordGenerator;

    @Expose
    @SerializedName("Enabled")
    public boolean Enabled;

    @Expose
    @SerializedName("IsChecked")
    public boolean IsChecked;

    @Expose
    @SerializedName("DateTime")
    public Long DateTime;

    @Expose
    @SerializedName("SequenceId")
    public Integer SequenceId;

    /**
     * A null value means the relation is not loaded yet; getCategoryFields fills it on first use
     * and resetCategoryFields sets it back to null.
     */
    @Expose
    @SerializedName("CategoryFields")
    public List<CategoryField> CategoryFields;

    /** Used to resolve relations */
    public transient DaoSession daoSession;

    /** Used for active entity operations. */
    public transient FieldDao myDao;

    public boolean HasData(){
        // Loads all Security rows whose FieldId equals this one and reports whether that list is
        // non-empty.
        List<Security> security =  DataModule.getDatabaseContext().getSecurityDao().queryBuilder().where(SecurityDao.Properties.FieldId.eq(this.FieldId)).list();
        return security.size()>0;
    }

    public boolean getHasData(){
        List<Security> security =  DataModule.getDatabaseContext().getSecurityDao().queryBuilder().where(SecurityDao.Properties.FieldId.eq(this.FieldId)).list();
        // Runs the same query as HasData, with a null check on the list before its size is tested.
        return (security != null && security.size()>0);
    }


    public boolean getHasData(Long CategoryId){
        // A null category returns false without running any query.
        if(CategoryId==null)
            return false;
        // The two where calls are combined with AND, so only Security rows that match both this
        // FieldId and the given CategoryId count.
        List<Security> security =  DataModule.getDatabaseContext().getSecurityDao().queryBuilder().where(SecurityDao.Properties.FieldId.eq(this.FieldId)).where(SecurityDao.Properties.CategoryId.eq(CategoryId)).list();
        return (security != null && security.size()>0);
    }


    /**
     * Enabled is not assigned and keeps Java's default of false, so a new Field starts with every
     * flag off and every wrapper field null.
     */
    public Field(){
        IsPassword=false;
        ShowPassword=false;
        ShowPasswordGenerator =false;
        IsChecked = false;
    }


    /**
     * The argument order matches the column order in FieldDao, which readEntity relies on when it
     * builds an entity from a cursor row.
     */
    public Field(Integer Index, Long FieldId, Long CategoryFieldId, String TheValue,
            String Description, boolean IsPassword, boolean ShowPassword,
            boolean ShowPasswordGenerator, boolean Enabled, boolean IsChecked,
            Long DateTime, Integer SequenceId) {
        this.Index = Index;
        this.FieldId = FieldId;
        this.CategoryFieldId = CategoryFieldId;
        this.TheValue = TheValue;
        this.Description = Description;
        this.IsPassword = IsPassword;
        this.ShowPassword = ShowPassword;
        this.ShowPasswordGenerator = ShowPasswordGenerator;
        this.Enabled = Enabled;
        this.IsChecked = IsChecked;
        this.DateTime = DateTime;
        this.SequenceId = SequenceId;
    }


    public Integer getIndex() {
        return this.Index;
    }

    public void setIndex(Integer Index) {
        this.Index = Index;
    }


    public Long getCategoryFieldId() {
        return this.CategoryFieldId;
    }

    public void setCategoryFieldId(Long CategoryFieldId) {
        this.CategoryFieldId = CategoryFieldId;
    }

    public String getTheValue() {
        return this.TheValue;
    }

    public void setTheValue(String TheValue) {
        this.TheValue = TheValue;
    }


    public String getDescription() {
        return this.Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }


    public boolean getIsPassword() {
        return this.IsPassword;
    }

    public void setIsPassword(boolean IsPassword) {
        this.IsPassword = IsPassword;
    }

    public boolean getShowPassword() {
        return this.ShowPassword;
    }

    public void setShowPassword(boolean ShowPassword) {
        this.ShowPassword = ShowPassword;
    }

    public boolean getShowPasswordGenerator() {
        return this.ShowPasswordGenerator;
    }

    public void setShowPasswordGenerator(boolean ShowPasswordGenerator) {
        this.ShowPasswordGenerator = ShowPasswordGenerator;
    }


    public boolean getEnabled() {
        return this.Enabled;
    }


    public void setEnabled(boolean Enabled) {
        this.Enabled = Enabled;
    }


    public boolean getIsChecked() {
        return this.IsChecked;
    }


    public void setIsChecked(boolean IsChecked) {
        this.IsChecked = IsChecked;
    }


    public Long getDateTime() {
        return this.DateTime;
    }

    public void setDateTime(Long DateTime) {
        this.DateTime = DateTime;
    }


    public Integer getSequenceId() {
        return this.SequenceId;
    }


    public void setSequenceId(Integer SequenceId) {
        this.SequenceId = SequenceId;
    }

    public Long getFieldId() {
        return this.FieldId;
    }


    public void setFieldId(Long FieldId) {
        this.FieldId = FieldId;
    }


    public List<CategoryField> getCategoryFields() {
        // Double-checked lazy load: the query runs outside the lock, and only the first result to
        // reach the synchronized block is stored, so concurrent callers end up sharing one list.
        if (CategoryFields == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CategoryFieldDao targetDao = daoSession.getCategoryFieldDao();
            // Asks the CategoryField DAO for the rows tied to this FieldId.
            List<CategoryField> CategoryFieldsNew = targetDao._queryField_CategoryFields(FieldId);
            synchronized (this) {
                if (CategoryFields == null) {
                    CategoryFields = CategoryFieldsNew;
                }
            }
        }
        return CategoryFields;
    }


    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCategoryFields() {
        CategoryFields = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity, after which delete, update and refresh throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getFieldDao() : null;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must be attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        // Writes all of the current field values back to the row that has this FieldId.
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        // Overwrites this object's fields in place with the stored row by way of FieldDao's
        // in-place readEntity.
        myDao.refresh(this);
    }
}
