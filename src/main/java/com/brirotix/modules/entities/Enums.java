/*
 * Groups four nested enums: database file paths, phone orientation codes and sort order codes,
 * each read through a getter, plus a plain list of UX names. The int codes start at 1, so none of
 * them uses 0.
 */
package com.brirotix.modules.entities;

public class Enums {

/**
 * Each constant holds an absolute file path string, returned by getPath; Old and New name
 * different files in the same databases directory.
 */
public enum DatabasePath {
    Old("/data/user/0/com.weldaro.passport/databases/PASSPORT.DAT"),
    New("/data/user/0/com.weldaro.passport/databases/passport.dbx"),
    None("");
    public final String path;

    DatabasePath(String s) {
        path = s;
    }

    public String getPath() {
        return this.path;
    }
}

public enum  PhoneOrientation {
    Vertical(1),
    Horizontal(2),
    None(3);
    public final int id;

    PhoneOrientation(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }
}

/**
 * getValue gives 1 for ASC and 2 for DESC, one above each constant's ordinal.
 */
public enum  OrderType {
    ASC(1),
    DESC(2);

    public final int id;

    OrderType(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }
}

/**
 * Carries no extra value, so constants are told apart only by name and declaration order.
 */
public enum UXName{
    AboutActivity,
    AboutFragment,
    BaseActivity,
    BaseFragment,
    CategoriesEditStep1CustomFragment,
    CategoriesEditStep1Fragment,
    CategoriesEditStep2Fragment,
    CategoriesViewStep1CustomActivity,
    CategoriesViewStep1Fragment,
    CategoriesViewStep2CustomFragment,
    CategoriesViewStep2Fragment,
    CategoriesViewStep3AddFragment,
    CategoriesViewStep3EditFragment,
    CategoriesViewStep3Fragment,
    CategoryIconCustomFragment,
    CategoryIconSelectFragment,
    DisclaimerActivity,
    DisclaimerFragment,
    ExplorerCustomActivity,
    ExplorerFragment,
    FieldEditStep1CustomFragment,
    FieldEditStep1Fragment,
    FieldEditStep2AddFragment,
    FieldEditStep2Fragment,
    FragmentHolderActivity,
    LockActivity,
    LockCustomFragment,
    LockFragment,
    MainFragment,
    PasswordGeneratrorFragment,
    SasolFragment,
    SetupFragment,
    StartActivity,
    UserActivity,
    UserFragment,
    ExplorerActivity,
    VersionLogsFragment,
    AppStore
    }
}
