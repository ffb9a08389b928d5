/*
 * Holds one configured DAO per entity type for a single unit of work. The constructor clones each
 * DaoConfig from the master's map so that this session gets its own identity scope of the
 * requested type. It then builds each DAO from its config and registers it under its entity class,
 * which lets the base session route generic entity operations to the right DAO. clear empties
 * every scope without touching the database.
 */
package com.weldaro.passport.database.modules;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session copies; keeping them as fields lets clear reach each identity scope
     * after construction.
     */
    public final DaoConfig securityGroupDaoConfig;
    public final DaoConfig categoryDaoConfig;
    public final DaoConfig userDaoConfig;
    public final DaoConfig securityDaoConfig;
    public final DaoConfig fieldDaoConfig;
    public final DaoConfig categoryFieldDaoConfig;
    public final DaoConfig passwordDaoConfig;

    public final SecurityGroupDao securityGroupDao;
    public final CategoryDao categoryDao;
    public final UserDao userDao;
    public final SecurityDao securityDao;
    public final FieldDao fieldDao;
    public final CategoryFieldDao categoryFieldDao;
    public final PasswordDao passwordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // get returns null if the master never registered the class, which makes clone throw;
        // cloning leaves the master's shared config unchanged while this session sets up its own
        // scope.
        securityGroupDaoConfig = daoConfigMap.get(SecurityGroupDao.class).clone();
        securityGroupDaoConfig.initIdentityScope(type);

        categoryDaoConfig = daoConfigMap.get(CategoryDao.class).clone();
        categoryDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        securityDaoConfig = daoConfigMap.get(SecurityDao.class).clone();
        securityDaoConfig.initIdentityScope(type);

        fieldDaoConfig = daoConfigMap.get(FieldDao.class).clone();
        fieldDaoConfig.initIdentityScope(type);

        categoryFieldDaoConfig = daoConfigMap.get(CategoryFieldDao.class).clone();
        categoryFieldDaoConfig.initIdentityScope(type);

        passwordDaoConfig = daoConfigMap.get(PasswordDao.class).clone();
        passwordDaoConfig.initIdentityScope(type);

        // Each DAO receives this session so that the entities it loads can be attached and can
        // resolve their relations through it.
        securityGroupDao = new SecurityGroupDao(securityGroupDaoConfig, this);
        categoryDao = new CategoryDao(categoryDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        securityDao = new SecurityDao(securityDaoConfig, this);
        fieldDao = new FieldDao(fieldDaoConfig, this);
        categoryFieldDao = new CategoryFieldDao(categoryFieldDaoConfig, this);
        passwordDao = new PasswordDao(passwordDaoConfig, this);

        // Maps each entity class to its DAO for the base session's generic calls, such as insert
        // or load by object.
        registerDao(SecurityGroup.class, securityGroupDao);
        registerDao(Category.class, categoryDao);
        registerDao(User.class, userDao);
        registerDao(Security.class, securityDao);
        registerDao(Field.class, fieldDao);
        registerDao(CategoryField.class, categoryFieldDao);
        registerDao(Password.class, passwordDao);
    }
    
    public void clear() {
        // After clearing, a load returns new objects read from the database instead of previously
        // cached instances; the stored rows are not affected.
        securityGroupDaoConfig.clearIdentityScope();
        categoryDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        securityDaoConfig.clearIdentityScope();
        fieldDaoConfig.clearIdentityScope();
        categoryFieldDaoConfig.clearIdentityScope();
        passwordDaoConfig.clearIdentityScope();
    }

    public SecurityGroupDao getSecurityGroupDao() {
        return securityGroupDao;
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public SecurityDao getSecurityDao() {
        return securityDao;
    }

    public FieldDao getFieldDao() {
        return fieldDao;
    }

    public CategoryFieldDao getCategoryFieldDao() {
        return categoryFieldDao;
    }

    public PasswordDao getPasswordDao() {
        return passwordDao;
    }

}
