/*
 * A process-wide singleton that wraps the greenDAO DAOs exposed by
 * DataModule.getDatabaseContext(). It reads, inserts, replaces and deletes categories, fields,
 * category fields, security entries, security groups, the user and the password row. Callers must
 * set the static context and tempPassword first, because getInstance passes both to
 * DataModule.initialize when it creates the instance. Several security queries collapse their rows
 * to one entry per SecurityGroupId, in query order. login matches the stored user password against
 * tempPassword and caches the matching user in __user.
 */
package com.weldaro.passport.database;

import android.content.Context;

import com.weldaro.passport.database.modules.Category;
import com.weldaro.passport.database.modules.CategoryDao;
import com.weldaro.passport.database.modules.CategoryField;
import com.weldaro.passport.database.modules.CategoryFieldDao;
import com.weldaro.passport.database.modules.Field;
import com.weldaro.passport.database.modules.FieldDao;
import com.weldaro.passport.database.modules.OrderBy;
import com.weldaro.passport.database.modules.Password;
import com.weldaro.passport.database.modules.Security;
import com.weldaro.passport.database.modules.SecurityDao;
import com.weldaro.passport.database.modules.SecurityGroup;
import com.weldaro.passport.database.modules.SecurityGroupDao;
import com.weldaro.passport.database.modules.User;
import com.weldaro.passport.database.modules.UserDao;
import com.brirotix.modules.entities.Enums;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

@SuppressWarnings({"UnusedReturnValue", "unused"})
public class Data
{
    // The shared instance, created lazily by getInstance. Both resetInstance and resetUser set it
    // back to null, and DeleteNewDatabaseFile also clears it.
    public static Data instance;

    // Password held from setPassword(String). getInstance uses it to initialize DataModule, and
    // login compares it with the stored user password, so it must be set before either call.
    public static String tempPassword;
    // Android context handed to DataModule.initialize. Leaving it unset means getInstance passes
    // null through to that call.
    public static Context context;

    // User found by login or given to setUser. resetUser clears it.
    public User __user;

    // Ends the current session and asks DataModule to delete the database, then removes any file
    // left at the New database path. The result is true when that file existed and delete() was
    // called on it; the outcome of delete() itself is not checked. A later getInstance builds a
    // fresh instance.
    public static boolean DeleteNewDatabaseFile(Context context)
    {
        resetInstance();

        DataModule.deleteDatabase(context);

        try
        {
            // Half-second pause after DataModule.deleteDatabase and before the file check. An
            // interrupt is only printed and does not stop the deletion.
            Thread.sleep(500);
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        String filePath = Enums.DatabasePath.New.getPath();

        File file = new File(filePath);
        boolean deleted = false;

        if (file.exists())
        {
            file.delete();
            deleted = true;
        }

        instance = null;

        return deleted;
    }

    public static boolean HasInstance()
    {
        return instance != null;
    }

    public static boolean HasNewDatabaseFile()
    {
        String filePath = Enums.DatabasePath.New.getPath();

        return new File(filePath).exists();
    }

    // Lazily creates the instance and opens the database with the static context and tempPassword.
    // The field is assigned before initialize runs, so on any exception it is set back to null. In
    // that case the method returns null and the next call tries again.
    public static Data getInstance()
    {
        if (instance == null)
        {
            try
            {
                instance = new Data();
                DataModule.initialize(context, tempPassword);
            } catch (Exception e)
            {
                e.getMessage();
                instance = null;
            }
        }

        return instance;
    }

    // Ends the DataModule session only when an instance exists. A second call without getInstance
    // in between does nothing.
    public static void resetInstance()
    {
        if (instance != null)
        {
            instance = null;
            System.gc();
            DataModule.endSession();
        }
    }

    public static void setContext(Context c)
    {
        context = c;
    }

    public static void setPassword(String p)
    {
        tempPassword = p;
    }

    // Reports whether a user row passes the Password filter. greenDAO's unique() throws when more
    // than one row matches, and the catch turns that, or any other query failure, into false.
    public boolean HasUser()
    {
        boolean hasUser = false;

        User user = null;

        try
        {
            user = DataModule.getDatabaseContext().getUserDao().queryBuilder()
                    .where(UserDao.Properties.Password.gt("")).unique();
        } catch (Exception e)
        {
            e.getMessage();
            user = null;
        }

        hasUser = (user != null);

        return hasUser;
    }

    // Each batch is written in one transaction through insertOrReplaceInTx, so a row whose key
    // already exists is replaced rather than duplicated. The same holds for the four sibling batch
    // methods below.
    public void InsertOrReplaceCategories(List<Category> categories)
    {
        DataModule.getDatabaseContext().getCategoryDao().insertOrReplaceInTx(categories);
    }

    public void InsertOrReplaceCategoryFields(List<CategoryField> entries)
    {
        DataModule.getDatabaseContext().getCategoryFieldDao().insertOrReplaceInTx(entries);
    }

    public void InsertOrReplaceFields(List<Field> fields)
    {
        DataModule.getDatabaseContext().getFieldDao().insertOrReplaceInTx(fields);
    }

    public void InsertOrReplaceSecurities(List<Security> entries)
    {
        DataModule.getDatabaseContext().getSecurityDao().insertOrReplaceInTx(entries);
    }

    public void InsertOrReplaceSecurityGroups(List<SecurityGroup> groups)
    {
        DataModule.getDatabaseContext().getSecurityGroupDao().insertOrReplaceInTx(groups);
    }

    // Returns the row id that insertOrReplace reports for the single user row.
    public Long InsertOrReplaceUser(User u)
    {
        return DataModule.getDatabaseContext().getUserDao().insertOrReplace(u);
    }

    // Deletes straight in the database with executeDeleteWithoutDetachingEntities. Entities
    // already loaded stay in the DAO's identity scope and are not detached. The other delete
    // methods here work the same way.
    public void deleteCategoryBy(long categoryId)
    {
        DataModule.getDatabaseContext().getCategoryDao().queryBuilder().where(CategoryDao.Properties.CategoryId.eq(categoryId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }
    // Removes every category-field link of the given category. The category row itself is left
    // alone.
    public void deleteCategoryFieldBy(long categoryId)
    {
        DataModule.getDatabaseContext().getCategoryFieldDao().queryBuilder().where(CategoryFieldDao.Properties.CategoryId.eq(categoryId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }
    // Removes one category-field link, matched by its own id rather than by category.
    public void deleteCategoryFieldByCategoryFieldId(long fieldId)
    {
        DataModule.getDatabaseContext().getCategoryFieldDao().queryBuilder().where(CategoryFieldDao.Properties.CategoryFieldId.eq(fieldId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }
    // Removes the field's category fields and entry rows too (the caller offers Delete only when no
    // entry holds a value for it), so no category or entry is left pointing at the missing field.
    public void deleteField(long fieldId)
    {
        // Three separate deletes run in this order: the field row, then its category-field links,
        // then the security entries that carry the field id.
        DataModule.getDatabaseContext().getFieldDao().queryBuilder().where(FieldDao.Properties.FieldId.eq(fieldId)).buildDelete().executeDeleteWithoutDetachingEntities();
        DataModule.getDatabaseContext().getCategoryFieldDao().queryBuilder().where(CategoryFieldDao.Properties.FieldId.eq(fieldId)).buildDelete().executeDeleteWithoutDetachingEntities();
        DataModule.getDatabaseContext().getSecurityDao().queryBuilder().where(SecurityDao.Properties.FieldId.eq(fieldId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }
    // Deletes every security entry of the group before the group row itself. The two deletes are
    // separate statements with no enclosing transaction.
    public void deleteSecurity(long groupId)
    {
        DataModule.getDatabaseContext().getSecurityDao().queryBuilder().where(SecurityDao.Properties.SecurityGroupId.eq(groupId)).buildDelete().executeDeleteWithoutDetachingEntities();
        DataModule.getDatabaseContext().getSecurityGroupDao().queryBuilder().where(SecurityGroupDao.Properties.SecurityGroupId.eq(groupId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    // Picks the sort column and direction from orderBy: TheValue for the alphabetic cases,
    // DateTime for the date cases. OrderBy.None has no case here, so categories stays null and
    // null is returned.
    public List<Category> getCategories(OrderBy orderBy)
    {
        List<Category> categories = null;

        switch (orderBy)
        {
            case AlphabetASC:
                categories = DataModule.getDatabaseContext().getCategoryDao().queryBuilder().orderAsc(CategoryDao.Properties.TheValue).list();
                break;
            case AlphabetDESC:
                categories = DataModule.getDatabaseContext().getCategoryDao().queryBuilder().orderDesc(CategoryDao.Properties.TheValue).list();
                break;
            case DateASC:
                categories = DataModule.getDatabaseContext().getCategoryDao().queryBuilder().orderAsc(CategoryDao.Properties.DateTime).list();
                break;
            case DateDESC:
                categories = DataModule.getDatabaseContext().getCategoryDao().queryBuilder().orderDesc(CategoryDao.Properties.DateTime).list();
                break;
        }

        return categories;
    }

    // Filters on CategoryId and returns the first row of the result, or null when nothing matches.
    // Every orderBy case, None included, gets a query.
    public Category getCategory(long categoryId, OrderBy orderBy)
    {
        List<Category> categories = null;
        Category category = null;

        switch (orderBy)
        {
            case AlphabetASC:
                categories = DataModule.getDatabaseContext().getCategoryDao().queryBuilder()
                        .where(CategoryDao.Properties.CategoryId.eq(categoryId)).orderAsc(CategoryDao.Properties.TheValue).list();
                break;
            case AlphabetDESC:
                categories = DataModule.getDatabaseContext().getCategoryDao().queryBuilder()
                        .where(CategoryDao.Properties.CategoryId.eq(categoryId)).orderDesc(CategoryDao.Properties.TheValue).list();
                break;
            case DateASC:
                categories = DataModule.getDatabaseContext().getCategoryDao().queryBuilder()
                        .where(CategoryDao.Properties.CategoryId.eq(categoryId)).orderAsc(CategoryDao.Properties.DateTime).list();
                break;
            case DateDESC:
                categories = DataModule.getDatabaseContext().getCategoryDao().queryBuilder()
                        .where(CategoryDao.Properties.CategoryId.eq(categoryId)).orderDesc(CategoryDao.Properties.DateTime).list();
                break;
            case None:
                categories = DataModule.getDatabaseContext().getCategoryDao().queryBuilder()
                        .where(CategoryDao.Properties.CategoryId.eq(categoryId)).list();
                break;
        }

        // With a unique CategoryId only one row can come back, so the ordering chosen above does
        // not change which category is returned.
        if (categories != null && categories.size() > 0)
        {
            category = categories.get(0);
        }

        return category;
    }

    // First category field with this id, or null when the list is empty.
    public CategoryField getCategoryField(long categoryFieldId)
    {
        List<CategoryField> categoryFields = null;
        CategoryField categoryField = null;

        categoryFields = DataModule.getDatabaseContext().getCategoryFieldDao().queryBuilder()
                .where(CategoryFieldDao.Properties.CategoryFieldId.eq(categoryFieldId)).list();

        if (categoryFields != null && categoryFields.size() > 0)
        {
            categoryField = categoryFields.get(0);
        }

        return categoryField;
    }

    // Links that use the field, or null rather than an empty list when there are none, so callers
    // must check for null.
    public List<CategoryField> getCategoryFieldBy(long fieldId)
    {
        List<CategoryField> categoryFields = null;

        categoryFields = DataModule.getDatabaseContext().getCategoryFieldDao().queryBuilder()
                .where(CategoryFieldDao.Properties.FieldId.eq(fieldId)).list();

        if (categoryFields != null && categoryFields.size() > 0)
        {
            return categoryFields;
        } else
        {
            return null;
        }
    }

    // Links ordered by SequenceId ascending, which gives the field order within the category. The
    // method returns null when the category has no links.
    public List<CategoryField> getCategoryFieldByCategoryId(long categoryId)
    {
        List<CategoryField> categoryFields = null;

        categoryFields = DataModule.getDatabaseContext().getCategoryFieldDao().queryBuilder()
                .where(CategoryFieldDao.Properties.CategoryId.eq(categoryId)).orderAsc(CategoryFieldDao.Properties.SequenceId).list();

        if (categoryFields != null && categoryFields.size() > 0)
        {
            return categoryFields;
        } else
        {
            return null;
        }

    }

    // Unlike the filtered lookups, this returns the DAO's list as is, which can be empty but is
    // not turned into null.
    public List<CategoryField> getCategoryFields()
    {
        return DataModule.getDatabaseContext().getCategoryFieldDao().queryBuilder().list();
    }

    // Looks the field up by FieldId and returns the first match or null. The parameter is a boxed
    // Long and is passed unchanged into the query condition.
    public Field getField(Long fieldId)
    {
        List<Field> fields = null;
        Field field = null;

        fields = DataModule.getDatabaseContext().getFieldDao().queryBuilder()
                .where(FieldDao.Properties.FieldId.eq(fieldId)).list();

        if (fields != null && fields.size() > 0)
        {
            field = fields.get(0);
        }

        return field;
    }

    // Exact match on TheValue, for example to find fields with the same name. The method returns
    // null, not an empty list, when none match.
    public List<Field> getFieldBy(String value)
    {
        List<Field> fields = null;

        fields = DataModule.getDatabaseContext().getFieldDao().queryBuilder()
                .where(FieldDao.Properties.TheValue.eq(value)).list();

        if (fields != null && fields.size() > 0)
        {
            return fields;
        } else
        {
            return null;
        }
    }

    // Same orderBy mapping as getCategories: TheValue or DateTime, ascending or descending. None
    // leaves the result null.
    public List<Field> getFields(OrderBy orderBy)
    {
        List<Field> fields = null;

        switch (orderBy)
        {
            case AlphabetASC:
                fields = DataModule.getDatabaseContext().getFieldDao().queryBuilder().orderAsc(FieldDao.Properties.TheValue).list();
                break;
            case AlphabetDESC:
                fields = DataModule.getDatabaseContext().getFieldDao().queryBuilder().orderDesc(FieldDao.Properties.TheValue).list();
                break;
            case DateASC:
                fields = DataModule.getDatabaseContext().getFieldDao().queryBuilder().orderAsc(FieldDao.Properties.DateTime).list();
                break;
            case DateDESC:
                fields = DataModule.getDatabaseContext().getFieldDao().queryBuilder().orderDesc(FieldDao.Properties.DateTime).list();
                break;
        }

        return fields;
    }

    // Reads the single password row with unique(), which gives null on an empty table and throws
    // on more than one row.
    public Password getPassword()
    {
        return DataModule.getDatabaseContext().getPasswordDao().queryBuilder().unique();
    }

    public List<Security> getSecurities()
    {
        return DataModule.getDatabaseContext().getSecurityDao().queryBuilder().list();
    }

    // Loads the category's security rows in the requested order, then keeps one row per security
    // group. When onlyFavorites is true, rows whose getIsFavorite() is false are dropped in
    // memory. The loop reads entries with no null check, so orderBy must be one of the four
    // handled cases.
    public List<Security> getSecuritiesDistinct(Long categoryId, boolean onlyFavorites, OrderBy orderBy)
    {
        List<Security> entries = null;

        switch (orderBy)
        {
            case AlphabetASC:
                entries = DataModule.getDatabaseContext().getSecurityDao().queryBuilder()
                        .where(SecurityDao.Properties.CategoryId.eq(categoryId))
                        .orderAsc(SecurityDao.Properties.GroupName).list();
                break;
            case AlphabetDESC:
                entries = DataModule.getDatabaseContext().getSecurityDao().queryBuilder()
                        .where(SecurityDao.Properties.CategoryId.eq(categoryId))
                        .orderDesc(SecurityDao.Properties.GroupName).list();
                break;
            case DateASC:
                entries = DataModule.getDatabaseContext().getSecurityDao().queryBuilder()
                        .where(SecurityDao.Properties.CategoryId.eq(categoryId))
                        .orderAsc(SecurityDao.Properties.DateTime).list();
                break;
            case DateDESC:
                entries = DataModule.getDatabaseContext().getSecurityDao().queryBuilder()
                        .where(SecurityDao.Properties.CategoryId.eq(categoryId))
                        .orderDesc(SecurityDao.Properties.DateTime).list();
                break;
        }

        List<Security> distinctList = new ArrayList<>();
        // One entry per security group, keeping the query order
        LinkedHashMap<Long, Security> distinctMap = new LinkedHashMap<>();

        // A group's position is fixed by its first row, and later rows of the same group only
        // replace the stored value. For rows A(group 1), B(group 2), C(group 1), the result is [C,
        // B].
        for (Security entry : entries)
        {
            if (onlyFavorites)
            {
                if (entry.getIsFavorite())
                {
                    distinctMap.put(entry.getSecurityGroupId(), entry);
                }
            } else
            {
                distinctMap.put(entry.getSecurityGroupId(), entry);
            }
        }

        for (Map.Entry<Long, Security> entry : distinctMap.entrySet())
        {
            distinctList.add(entry.getValue());
        }

        return distinctList;
    }

    // Same one-row-per-group collapse as getSecuritiesDistinct, but with a text search and no
    // favorite filter.
    public List<Security> getSecuritiesDistinctSearch(Long categoryId, String searchValue, OrderBy orderBy)
    {
        List<Security> entries = null;

        switch (orderBy)
        {
            case AlphabetASC:
                // The rows must match the category (AND) and contain searchValue in TheValue,
                // CategoryName or GroupName (OR among the three). Wrapping it in % makes LIKE
                // match it anywhere in the column. SQLite's LIKE ignores ASCII case, so "bank"
                // also finds "Bank".
                entries = DataModule.getDatabaseContext().getSecurityDao().queryBuilder()
                        .where(SecurityDao.Properties.CategoryId.eq(categoryId))
                        .whereOr(
                                SecurityDao.Properties.TheValue.like("%" + searchValue + "%"),
                                SecurityDao.Properties.CategoryName.like("%" + searchValue + "%"),
                                SecurityDao.Properties.GroupName.like("%" + searchValue + "%")
                        ).orderAsc(SecurityDao.Properties.GroupName).list();
                break;
            case AlphabetDESC:
                entries = DataModule.getDatabaseContext().getSecurityDao().queryBuilder()
                        .where(SecurityDao.Properties.CategoryId.eq(categoryId))
                        .whereOr(
                                SecurityDao.Properties.TheValue.like("%" + searchValue + "%"),
                                SecurityDao.Properties.CategoryName.like("%" + searchValue + "%"),
                                SecurityDao.Properties.GroupName.like("%" + searchValue + "%")
                        ).orderDesc(SecurityDao.Properties.GroupName).list();
                break;
            case DateASC:
                entries = DataModule.getDatabaseContext().getSecurityDao().queryBuilder()
                        .where(SecurityDao.Properties.CategoryId.eq(categoryId))
                        .whereOr(
                                SecurityDao.Properties.TheValue.like("%" + searchValue + "%"),
                                SecurityDao.Properties.CategoryName.like("%" + searchValue + "%"),
                                SecurityDao.Properties.GroupName.like("%" + searchValue + "%")
                        ).orderAsc(SecurityDao.Properties.DateTime).list();
                break;
            case DateDESC:
                entries = DataModule.getDatabaseContext().getSecurityDao().queryBuilder()
                        .where(SecurityDao.Properties.CategoryId.eq(categoryId))
                        .whereOr(
                                SecurityDao.Properties.TheValue.like("%" + searchValue + "%"),
                                SecurityDao.Properties.CategoryName.like("%" + searchValue + "%"),
                                SecurityDao.Properties.GroupName.like("%" + searchValue + "%")
                        ).orderDesc(SecurityDao.Properties.DateTime).list();
                break;
        }

        List<Security> distinctList = new ArrayList<>();
        // A LinkedHashMap keeps the query order, so the groups come out in the order orderBy
        // asked for. The last entry per group wins.
        LinkedHashMap<Long, Security> distinctMap = new LinkedHashMap<>();

        for (Security entry : entries)
        {
            distinctMap.put(entry.getSecurityGroupId(), entry);
        }

        for (Map.Entry<Long, Security> entry : distinctMap.entrySet())
        {
            distinctList.add(entry.getValue());
        }

        return distinctList;
    }

    // Rows for one category and field, restricted further by a TheValue greater-than condition. A
    // NULL TheValue never passes that comparison in SQL. The method returns null when nothing
    // remains.
    public List<Security> getSecurity(long categoryId, long fieldId)
    {
        List<Security> securities = null;

        securities = DataModule.getDatabaseContext().getSecurityDao().queryBuilder()
                .where(SecurityDao.Properties.CategoryId.eq(categoryId))
                .where(SecurityDao.Properties.FieldId.eq(fieldId))
                .where(SecurityDao.Properties.TheValue.gt("")).list();

        if (securities != null && securities.size() > 0)
        {
            return securities;
        } else
        {
            return null;
        }
    }

    // Every row of one security group, or null when the group has none.
    public List<Security> getSecurityBy(long groupId)
    {
        List<Security> securities = null;

        securities = DataModule.getDatabaseContext().getSecurityDao().queryBuilder()
                .where(SecurityDao.Properties.SecurityGroupId.eq(groupId)).list();

        if (securities != null && securities.size() > 0)
        {
            return securities;
        } else
        {
            return null;
        }
    }

    public List<SecurityGroup> getSecurityGroups()
    {
        return DataModule.getDatabaseContext().getSecurityGroupDao().queryBuilder().list();
    }

    // Returns the single user only when its DateTime is above zero, so a row with DateTime 0 is
    // reported as no user. unique() throws if there is more than one user row.
    public User getUser()
    {
        User user = DataModule.getDatabaseContext().getUserDao().queryBuilder().unique();

        if (user != null && user.getDateTime() > 0)
        {
            return user;
        } else
        {
            return null;
        }
    }

    // Looks for a user whose Password equals tempPassword. On a match it stores that user in
    // __user and returns true. A query exception is swallowed and gives false without touching
    // __user.
    public Boolean login()
    {
        Boolean loggedIn = false;

        try
        {
            User user = DataModule.getDatabaseContext().getUserDao().queryBuilder()
                    .where(UserDao.Properties.Password.eq(tempPassword)).unique();

            if (user != null)
            {
                loggedIn = true;
                __user = user;
            }
        } catch (Exception e)
        {
            e.getMessage();
        }

        return loggedIn;
    }

    // Clears the cached user and also drops the shared instance. Unlike resetInstance, it does not
    // call DataModule.endSession.
    public void resetUser()
    {
        __user = null;
        instance = null;
    }

    public void setUser(User user)
    {
        __user = user;
    }

    // Rows whose IsFavorite equals the flag, so false selects the non-favorites. The method
    // returns null when there are none.
    public List<Security> getSecurities(boolean isFavorite) {
        List<Security> securities = null;

        securities = DataModule.getDatabaseContext().getSecurityDao().queryBuilder()
                .where(SecurityDao.Properties.IsFavorite.eq(isFavorite)).list();

        if (securities != null && securities.size() > 0)
        {
            return securities;
        } else
        {
            return null;
        }
    }

    // Joins each group to its security rows and keeps the groups that have at least one row whose
    // IsFavorite equals the flag. distinct() stops a group with several matching rows from
    // appearing more than once.
    public List<SecurityGroup> getSecurityGroups(boolean isFavorite) {
        QueryBuilder<SecurityGroup> theBuilder = DataModule.getDatabaseContext().getSecurityGroupDao().queryBuilder();
        // greenDAO's join(Class, Property) links the group's primary key to
        // Security.SecurityGroupId, and the where applies to the joined Security rows.
        theBuilder.join(Security.class, SecurityDao.Properties.SecurityGroupId)
                .where(SecurityDao.Properties.IsFavorite.eq(isFavorite));
        return theBuilder.distinct().list();
    }

    // Writes the password row with insertOrReplace, so a row with the same key is overwritten.
    // This is unrelated to the static setPassword(String).
    public void setPassword(Password password) {
        DataModule.getDatabaseContext().getPasswordDao().insertOrReplace(password);
    }

    // The same category-and-field filter as getSecurity, without the TheValue condition. Rows with
    // an empty or NULL value are therefore included.
    public List<Security> getSecurityBy(long categoryId, long fieldId)
    {
        List<Security> securities = null;

        securities = DataModule.getDatabaseContext().getSecurityDao().queryBuilder()
                .where(SecurityDao.Properties.CategoryId.eq(categoryId))
                .where(SecurityDao.Properties.FieldId.eq(fieldId)).list();

        if (securities != null && securities.size() > 0)
        {
            return securities;
        } else
        {
            return null;
        }
    }

    // A variant of the search above with an IsFavorite condition added in SQL. Rows match only
    // when IsFavorite equals onlyFavorites, so false returns just the non-favorite rows rather
    // than all of them.
    public List<Security> getSecuritiesDistinctSearch(Long categoryId, boolean onlyFavorites, String searchValue, OrderBy orderBy)
    {
        List<Security> entries = null;

        switch (orderBy)
        {
            case AlphabetASC:
                entries = DataModule.getDatabaseContext().getSecurityDao().queryBuilder()
                        .where(SecurityDao.Properties.CategoryId.eq(categoryId))
                        .where(SecurityDao.Properties.IsFavorite.eq(onlyFavorites))
                        .whereOr(
                                SecurityDao.Properties.TheValue.like("%" + searchValue + "%"),
                                SecurityDao.Properties.CategoryName.like("%" + searchValue + "%"),
                                SecurityDao.Properties.GroupName.like("%" + searchValue + "%")
                        ).orderAsc(SecurityDao.Properties.GroupName).list();
                break;
            case AlphabetDESC:
                entries = DataModule.getDatabaseContext().getSecurityDao().queryBuilder()
                        .where(SecurityDao.Properties.CategoryId.eq(categoryId))
                        .where(SecurityDao.Properties.IsFavorite.eq(onlyFavorites))
                        .whereOr(
                                SecurityDao.Properties.TheValue.like("%" + searchValue + "%"),
                                SecurityDao.Properties.CategoryName.like("%" + searchValue + "%"),
                                SecurityDao.Properties.GroupName.like("%" + searchValue + "%")
                        ).orderDesc(SecurityDao.Properties.GroupName).list();
                break;
            case DateASC:
                entries = DataModule.getDatabaseContext().getSecurityDao().queryBuilder()
                        .where(SecurityDao.Properties.CategoryId.eq(categoryId))
                        .where(SecurityDao.Properties.IsFavorite.eq(onlyFavorites))
                        .whereOr(
                                SecurityDao.Properties.TheValue.like("%" + searchValue + "%"),
                                SecurityDao.Properties.CategoryName.like("%" + searchValue + "%"),
                                SecurityDao.Properties.GroupName.like("%" + searchValue + "%")
                        ).orderAsc(SecurityDao.Properties.DateTime).list();
                break;
            case DateDESC:
                entries = DataModule.getDatabaseContext().getSecurityDao().queryBuilder()
                        .where(SecurityDao.Properties.CategoryId.eq(categoryId))
                        .where(SecurityDao.Properties.IsFavorite.eq(onlyFavorites))
                        .whereOr(
                                SecurityDao.Properties.TheValue.like("%" + searchValue + "%"),
                                SecurityDao.Properties.CategoryName.like("%" + searchValue + "%"),
                                SecurityDao.Properties.GroupName.like("%" + searchValue + "%")
                        ).orderDesc(SecurityDao.Properties.DateTime).list();
                break;
        }

        List<Security> distinctList = new ArrayList<>();
        // Group order follows each group's first row in the sorted result, and the stored entry is
        // the group's last row, as in the other distinct methods.
        LinkedHashMap<Long, Security> distinctMap = new LinkedHashMap<>();

        for (Security entry : entries)
        {
            distinctMap.put(entry.getSecurityGroupId(), entry);
        }

        for (Map.Entry<Long, Security> entry : distinctMap.entrySet())
        {
            distinctList.add(entry.getValue());
        }

        return distinctList;
    }
}
