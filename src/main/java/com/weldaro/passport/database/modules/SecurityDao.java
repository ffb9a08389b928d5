/*
 * Maps Security objects to the SECURITY SQLite table through greenDAO's AbstractDao with a Long
 * key. Creating and dropping the table, binding entity fields to statement parameters and reading
 * cursor rows back into entities all follow the column order in Properties. Most columns are NOT
 * NULL and mirror primitive fields, so only the id, GroupName, CategoryName and TheValue are
 * null-checked. _querySecurityGroup_Securities adds a cached, parameterised query that lists the
 * Security rows belonging to one security group.
 */
package com.weldaro.passport.database.modules;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class SecurityDao extends AbstractDao<Security, Long> {

    public static final String TABLENAME = "SECURITY";

    /**
     * Properties of entity Security.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 13 are the cursor offsets used in readEntity, and each ordinal plus one is
         * the bind index used in bindValues. The Changed property keeps the field name "changed",
         * while its column is CHANGED.
         */
        public final static Property SecurityId = new Property(0, Long.class, "SecurityId", true, "_id");
        public final static Property SecurityGroupId = new Property(1, long.class, "SecurityGroupId", false, "SECURITY_GROUP_ID");
        public final static Property GroupName = new Property(2, String.class, "GroupName", false, "GROUP_NAME");
        public final static Property CategoryId = new Property(3, long.class, "CategoryId", false, "CATEGORY_ID");
        public final static Property CategoryName = new Property(4, String.class, "CategoryName", false, "CATEGORY_NAME");
        public final static Property FieldId = new Property(5, long.class, "FieldId", false, "FIELD_ID");
        public final static Property TheValue = new Property(6, String.class, "TheValue", false, "THE_VALUE");
        public final static Property ShowPassword = new Property(7, boolean.class, "ShowPassword", false, "SHOW_PASSWORD");
        public final static Property IsPassword = new Property(8, boolean.class, "IsPassword", false, "IS_PASSWORD");
        public final static Property DateTime = new Property(9, long.class, "DateTime", false, "DATE_TIME");
        public final static Property SequenceId = new Property(10, long.class, "SequenceId", false, "SEQUENCE_ID");
        public final static Property IsFavorite = new Property(11, boolean.class, "IsFavorite", false, "IS_FAVORITE");
        public final static Property HitCount = new Property(12, int.class, "HitCount", false, "HIT_COUNT");
        public final static Property Changed = new Property(13, boolean.class, "changed", false, "CHANGED");
    }

    /**
     * _querySecurityGroup_Securities builds this query on its first call and reuses it afterwards;
     * it is null until then.
     */
    public Query<Security> securityGroup_SecuritiesQuery;

    public SecurityDao(DaoConfig config) {
        super(config);
    }
    
    public SecurityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this yields CREATE TABLE IF NOT EXISTS "SECURITY" (...). Each
        // boolean field gets an INTEGER NOT NULL column holding 1 or 0.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SECURITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: SecurityId
                "\"SECURITY_GROUP_ID\" INTEGER NOT NULL ," + // 1: SecurityGroupId
                "\"GROUP_NAME\" TEXT," + // 2: GroupName
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 3: CategoryId
                "\"CATEGORY_NAME\" TEXT," + // 4: CategoryName
                "\"FIELD_ID\" INTEGER NOT NULL ," + // 5: FieldId
                "\"THE_VALUE\" TEXT," + // 6: TheValue
                "\"SHOW_PASSWORD\" INTEGER NOT NULL ," + // 7: ShowPassword
                "\"IS_PASSWORD\" INTEGER NOT NULL ," + // 8: IsPassword
                "\"DATE_TIME\" INTEGER NOT NULL ," + // 9: DateTime
                "\"SEQUENCE_ID\" INTEGER NOT NULL ," + // 10: SequenceId
                "\"IS_FAVORITE\" INTEGER NOT NULL ," + // 11: IsFavorite
                "\"HIT_COUNT\" INTEGER NOT NULL ," + // 12: HitCount
                "\"CHANGED\" INTEGER NOT NULL );"); // 13: changed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "SECURITY", which succeeds even when
        // the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SECURITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, Security entity) {
        // Clears earlier bindings so that a null SecurityId, GroupName, CategoryName or TheValue,
        // which is skipped below, ends up as NULL rather than keeping the last entity's value.
        stmt.clearBindings();
 
        Long SecurityId = entity.getSecurityId();
        if (SecurityId != null) {
            stmt.bindLong(1, SecurityId);
        }
        // Primitive fields are bound without a check, since they cannot be null and their columns
        // are NOT NULL.
        stmt.bindLong(2, entity.getSecurityGroupId());
 
        String GroupName = entity.getGroupName();
        if (GroupName != null) {
            stmt.bindString(3, GroupName);
        }
        stmt.bindLong(4, entity.getCategoryId());
 
        // getCategoryName queries the Category table by CategoryId rather than returning the
        // CategoryName field. The stored name is therefore that category's TheValue, and binding
        // throws when no matching category exists.
        String CategoryName = entity.getCategoryName();
        if (CategoryName != null) {
            stmt.bindString(5, CategoryName);
        }
        stmt.bindLong(6, entity.getFieldId());
 
        String TheValue = entity.getTheValue();
        if (TheValue != null) {
            stmt.bindString(7, TheValue);
        }
        // Each boolean becomes 1 or 0. For example, ShowPassword true and IsPassword false bind 1
        // at index 8 and 0 at index 9.
        stmt.bindLong(8, entity.getShowPassword() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsPassword() ? 1L: 0L);
        stmt.bindLong(10, entity.getDateTime());
        stmt.bindLong(11, entity.getSequenceId());
        stmt.bindLong(12, entity.getIsFavorite() ? 1L: 0L);
        stmt.bindLong(13, entity.getHitCount());
        stmt.bindLong(14, entity.getChanged() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, Security entity) {
        // Binds exactly as the DatabaseStatement overload does, but for Android's SQLiteStatement,
        // so both overloads must change together.
        stmt.clearBindings();
 
        Long SecurityId = entity.getSecurityId();
        if (SecurityId != null) {
            stmt.bindLong(1, SecurityId);
        }
        stmt.bindLong(2, entity.getSecurityGroupId());
 
        String GroupName = entity.getGroupName();
        if (GroupName != null) {
            stmt.bindString(3, GroupName);
        }
        stmt.bindLong(4, entity.getCategoryId());
 
        String CategoryName = entity.getCategoryName();
        if (CategoryName != null) {
            stmt.bindString(5, CategoryName);
        }
        stmt.bindLong(6, entity.getFieldId());
 
        String TheValue = entity.getTheValue();
        if (TheValue != null) {
            stmt.bindString(7, TheValue);
        }
        stmt.bindLong(8, entity.getShowPassword() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsPassword() ? 1L: 0L);
        stmt.bindLong(10, entity.getDateTime());
        stmt.bindLong(11, entity.getSequenceId());
        stmt.bindLong(12, entity.getIsFavorite() ? 1L: 0L);
        stmt.bindLong(13, entity.getHitCount());
        stmt.bindLong(14, entity.getChanged() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only _id, shifted by the offset like every other column index here.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Security readEntity(Cursor cursor, int offset) {
        // Only the four nullable columns are checked with isNull; the others are read directly
        // because they are declared NOT NULL. Each flag is true for any non-zero stored value.
        Security entity = new Security( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // SecurityId
            cursor.getLong(offset + 1), // SecurityGroupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // GroupName
            cursor.getLong(offset + 3), // CategoryId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // CategoryName
            cursor.getLong(offset + 5), // FieldId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // TheValue
            cursor.getShort(offset + 7) != 0, // ShowPassword
            cursor.getShort(offset + 8) != 0, // IsPassword
            cursor.getLong(offset + 9), // DateTime
            cursor.getLong(offset + 10), // SequenceId
            cursor.getShort(offset + 11) != 0, // IsFavorite
            cursor.getInt(offset + 12), // HitCount
            cursor.getShort(offset + 13) != 0 // changed
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Security entity, int offset) {
        // Refills an existing entity field by field instead of creating a new one.
        entity.setSecurityId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSecurityGroupId(cursor.getLong(offset + 1));
        entity.setGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategoryId(cursor.getLong(offset + 3));
        // setCategoryName does not store this value; it looks up the Category by the CategoryId
        // set just before it. CategoryId must therefore be set first, as it is here, and the call
        // throws when no Category matches.
        entity.setCategoryName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFieldId(cursor.getLong(offset + 5));
        entity.setTheValue(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShowPassword(cursor.getShort(offset + 7) != 0);
        entity.setIsPassword(cursor.getShort(offset + 8) != 0);
        entity.setDateTime(cursor.getLong(offset + 9));
        entity.setSequenceId(cursor.getLong(offset + 10));
        entity.setIsFavorite(cursor.getShort(offset + 11) != 0);
        entity.setHitCount(cursor.getInt(offset + 12));
        entity.setChanged(cursor.getShort(offset + 13) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Security entity, long rowId) {
        // After an insert, copies SQLite's row id into the entity; it equals _id because _id is an
        // INTEGER PRIMARY KEY.
        entity.setSecurityId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Security entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getSecurityId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Security entity) {
        // A Security whose SecurityId is still null counts as not yet stored. The entity itself
        // must not be null.
        return entity.getSecurityId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Tells AbstractDao that it may modify entities of this type, for example by setting the
        // key after an insert.
        return true;
    }
    
    /** Internal query to resolve the "securities" to-many relationship of SecurityGroup. */
    public List<Security> _querySecurityGroup_Securities(long SecurityGroupId) {
        // Synchronising on the DAO ensures that only one thread builds and stores the shared
        // query.
        synchronized (this) {
            if (securityGroup_SecuritiesQuery == null) {
                QueryBuilder<Security> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; setParameter below fills in the real
                // id.
                queryBuilder.where(Properties.SecurityGroupId.eq(null));
                securityGroup_SecuritiesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for this thread, so setting its parameter does
        // not disturb other threads using the shared query. For example, SecurityGroupId 7 lists
        // every row with SECURITY_GROUP_ID = 7, or an empty list when there is none.
        Query<Security> query = securityGroup_SecuritiesQuery.forCurrentThread();
        query.setParameter(0, SecurityGroupId);
        return query.list();
    }

}
