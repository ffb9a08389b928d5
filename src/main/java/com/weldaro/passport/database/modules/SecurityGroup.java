package com.weldaro.passport.database.modules;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Row of SECURITY_GROUP. Securities is not a column: it is either loaded through the DAO session
 * or filled directly when Gson reads the "Securities" array.
 */
public class SecurityGroup
{
    @Expose
    @SerializedName("SecurityGroupId")
    public Long SecurityGroupId;
    @Expose
    @SerializedName("TheValue")
    public String TheValue;

    @Expose
    @SerializedName("Securities")
    public List<Security> Securities;

    public SecurityGroup( Long SecurityGroupId, String TheValue )
    {
        this.SecurityGroupId = SecurityGroupId;
        this.TheValue = TheValue;
    }

    public SecurityGroup()
    {
    }

    public Long getSecurityGroupId()
    {
        return SecurityGroupId;
    }

    public void setSecurityGroupId( Long SecurityGroupId )
    {
        this.SecurityGroupId = SecurityGroupId;
    }

    public String getTheValue()
    {
        return TheValue;
    }

    public void setTheValue( String TheValue )
    {
        this.TheValue = TheValue;
    }

    /** To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the
     * target entity.
     */
    public List<Security> getSecurities() {
        // A list that is already set, by Gson or by an earlier call, is returned without a query.
        // Only null triggers a load.
        if (Securities == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SecurityDao targetDao = daoSession.getSecurityDao();
            // The query runs outside the lock. If two threads race, both query but only the first
            // result is kept, so every caller sees the same list instance.
            List<Security> SecuritiesNew = targetDao
                    ._querySecurityGroup_Securities(SecurityGroupId);
            synchronized (this) {
                if (Securities == null) {
                    Securities = SecuritiesNew;
                }
            }
        }
        return Securities;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSecurities() {
        Securities = null;
    }

    /**
     * transient keeps the DAO and session out of Gson and Java serialization. They are set only
     * through __setDaoSession when the DAO attaches this entity.
     */
    public transient SecurityGroupDao myDao;

    public transient DaoSession daoSession;

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession( DaoSession daoSession )
    {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSecurityGroupDao() : null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.<br>
     * Entity must attached to an entity context.
     */
    public void delete()
    {
        // Entities built with new or by Gson stay detached until they are loaded or inserted
        // through the DAO, so these calls throw for them.
        if ( myDao == null )
        {
            throw new DaoException( "Entity is detached from DAO context" );
        }
        myDao.delete( this );
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.<br>
     * Entity must attached to an entity context.
     */
    public void refresh()
    {
        if ( myDao == null )
        {
            throw new DaoException( "Entity is detached from DAO context" );
        }
        myDao.refresh( this );
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.<br>
     * Entity must attached to an entity context.
     */
    public void update()
    {
        if ( myDao == null )
        {
            throw new DaoException( "Entity is detached from DAO context" );
        }
        myDao.update( this );
    }
}
