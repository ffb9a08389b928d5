/*
 * Maps between numeric ids, enum constants and display text for categories, statuses, auto-lock
 * intervals and screens. Each value enum stores an int id. The lookup helpers scan values() in
 * order, comparing getValue() or name(), and return null when nothing matches. Category ids also
 * choose drawable icons and location prompt text, and the auto-lock helpers convert between minute
 * values and list positions. MenuItems ties screen ids and names to fragment or activity instances
 * and returns MainFragment when a lookup misses.
 */
package com.common;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.weldaro.passport.AboutFragment;
import com.weldaro.passport.CategoriesEditStep1Fragment;
import com.weldaro.passport.CategoriesEditStep2Fragment;
import com.weldaro.passport.CategoriesViewStep1Fragment;
import com.weldaro.passport.CategoriesViewStep2Fragment;
import com.weldaro.passport.CategoriesViewStep3AddFragment;
import com.weldaro.passport.CategoriesViewStep3EditFragment;
import com.weldaro.passport.CategoriesViewStep3Fragment;
import com.weldaro.passport.CategoryIconSelectFragment;
import com.weldaro.passport.DisclaimerFragment;
import com.weldaro.passport.ExplorerFragment;
import com.weldaro.passport.FieldEditStep1Fragment;
import com.weldaro.passport.FieldEditStep2AddFragment;
import com.weldaro.passport.FieldEditStep2Fragment;
import com.weldaro.passport.FragmentHolderActivity;
import com.weldaro.passport.LockActivity;
import com.weldaro.passport.LockFragment;
import com.weldaro.passport.MainFragment;
import com.weldaro.passport.PasswordGeneratrorFragment;
import com.weldaro.passport.R;
import com.weldaro.passport.SasolFragment;
import com.weldaro.passport.SetupFragment;
import com.weldaro.passport.StartFragment;
import com.weldaro.passport.UserFragment;
import com.brirotix.modules.entities.Enums;

public class EnumTypes {

    /**
     * Returns the constant's name with underscores replaced by spaces, so id 3 gives "eBanking".
     * Unknown ids return null.
     */
    public static String CategoryTypeById(long _id) {

        for (CategoryType d : CategoryType.values()) {
            if (d.getValue() == _id) {
                return d.name().replace("_", " ");
            }
        }
        return null;
    }

    /**
     * Matches the exact constant name, case-sensitively, so "Wifi" gives 7 and "wifi" gives null.
     * The Integer return type allows null when nothing matches.
     */
    public static Integer CategoryTypeByName(String name) {
        for (CategoryType b : CategoryType.values()) {
            if (b.name().equals(name)) {
                return b.getValue();
            }
        }

        return null;
    }

    public static Integer CategoryTypeCount() {
        return CategoryType.values().length;
    }

    /**
     * Id 4 returns "Non JRA", and ids outside 1–7 return null.
     */
    public static String StatusTypeById(long _id) {

        for (StatusType d : StatusType.values()) {
            if (d.getValue() == _id) {
                return d.name().replace("_", " ");
            }
        }
        return null;
    }

    /**
     * Underscores in constant names and hyphens in the argument both become spaces before
     * comparing. So "Non-JRA" and "Non JRA" give 4, while "Non_JRA" gives null. A null name throws
     * NullPointerException.
     */
    public static Integer StatusTypeByName(String name) {
        for (StatusType b : StatusType.values()) {
            if (b.name().replace("_", " ").equals(name.replace("-", " "))) {
                return b.getValue();
            }
        }
        return null;
    }

    public static Integer StatusTypeCount() {
        return CategoryType.values().length;
    }

    /**
     * Ids 5 and 6 share the e-mail icon. Any other id returns 0, meaning no icon. A null id throws
     * NullPointerException when the switch unboxes it.
     */
    public static Integer getCategoryImageByCategoryId(Integer _id) {
        Integer Icon = 0;
        switch (_id) {
            case 1:
                Icon = R.drawable.ic_category_computer_logins;
                break;
            case 2:
                Icon = R.drawable.ic_category_credit_cards;
                break;
            case 3:
                Icon = R.drawable.ic_category_e_banking;
                break;
            case 4:
                Icon = R.drawable.ic_category_e_shops;
                break;
            case 5:
            case 6:
                Icon = R.drawable.ic_category_emails;
                break;
            case 7:
                Icon = R.drawable.ic_category_network;
                break;

        }
        return Icon;
    }

    /**
     * Appends the spaced category name. An unknown id appends the text "null", because string
     * concatenation renders a null result that way.
     */
    public static String getCategoryStringSelectLocationByCategoryId(Integer _id) {
        String title = "Long press on the map to specify the location of the ";

        title += CategoryTypeById(_id);

        return title;
    }

    /**
     * Compares simple class names as plain strings, with the literal as the receiver of equals.
     * Unmatched names, including null, return 0.
     */
    public static Integer getMenuItemByClass(String _className) {
        Integer Title = 0;

        if ("FeedBackActivity".equals(_className)) {
            Title = R.id.menu_item_feedback;
        } else if ("AboutActivity".equals(_className)) {
            Title = R.id.menu_item_about;
        } else if ("HistoryActivity".equals(_className))
        {
            Title = R.id.menu_item_history;
        } else if ("MapActivity".equals(_className))
        {
            Title = R.id.menu_item_map;
        } else if ("HudActivity".equals(_className))
        {
            Title = R.id.menu_item_hud;
        }
        return Title;
    }

    /**
     * Converts a minute value (0, 1, 2, 5, 10, 20 or 30) to its position 0–6, so 10 gives 4. Any
     * other value maps to 0, the same as 0 minutes.
     */
    public static int getCATEGORY_AUTO_LOCK_TYPES_INDEX(int _Value) {
        int Index = 0;
        switch (_Value) {
            case 0:
                Index = 0;
                break;
            case 1:
                Index = 1;
                break;
            case 2:
                Index = 2;
                break;
            case 5:
                Index = 3;
                break;
            case 10:
                Index = 4;
                break;
            case 20:
                Index = 5;
                break;
            case 30:
                Index = 6;
                break;
        }
        return Index;
    }

    /**
     * Reverses the index mapping, so position 3 gives 5 minutes. Positions outside 0–6 give 0.
     */
    public static int getCATEGORY_AUTO_LOCK_TYPES_VALUE(int _Index) {
        int Value = 0;
        switch (_Index) {
            case 0:
                Value = 0;
                break;
            case 1:
                Value = 1;
                break;
            case 2:
                Value = 2;
                break;
            case 3:
                Value = 5;
                break;
            case 4:
                Value = 10;
                break;
            case 5:
                Value = 20;
                break;
            case 6:
                Value = 30;
                break;
        }
        return Value;
    }

    /**
     * Returns the minute count named by the constant, not its id. M5_Minutes has id 3 but yields
     * 5. A null argument throws NullPointerException in the enum switch.
     */
    public static int getCATEGORY_AUTO_LOCK_TYPES_TEXT(CATEGORY_AUTO_LOCK_TYPES _Index) {
        int Value = 0;
        switch (_Index) {
            case M0_Minutes:
                Value = 0;
                break;
            case M1_Minutes:
                Value = 1;
                break;
            case M2_Minutes:
                Value = 2;
                break;
            case M5_Minutes:
                Value = 5;
                break;
            case M10_Minutes:
                Value = 10;
                break;
            case M20_Minutes:
                Value = 20;
                break;
            case M30_Minutes:
                Value = 30;
                break;
        }
        return Value;
    }

    /**
     * Operation codes 1–16; getValue returns the same value as the public id field.
     */
    public enum wcfQueryTypes {
        GetAllIssues(1),
        GetIssuesWithinProximity(2),
        GetRegionalIssues(3),
        GetIssueStatusChanges(4),
        LinkIssue(5),
        UnlinkIssue(6),
        GetLinkedIssues(7),
        GetIssuesAroundMe(8),
        GetMyNewsFlashes(9),
        GetRegionDetails(10),
        GetRegionIssues(11),
        LoginUser(12),
        RegisterUser(13),
        SendPasswordResetEmail(14),
        CheckIfPasswordReset(15),
        SetNewPassword(16);

        public final int id;

        wcfQueryTypes(int id) {
            this.id = id;
        }

        public int getValue() {
            return id;
        }
    }

    public enum wcfReturnTypes {
        String(1),
        Long(2),
        byteArray(3),
        bit(4),
        Boolean(5);

        public final int id;

        wcfReturnTypes(int id) {
            this.id = id;
        }

        public int getValue() {
            return id;
        }

    }

    public enum PlatformType {
        Android(1),
        iOS(2),
        Windows(3);

        public final int id;

        PlatformType(int id) {
            this.id = id;
        }

        public int getValue() {
            return id;
        }

    }

    public enum CharacterCase {
        MIXED(1),
        UPPER(2),
        LOWER(3);

        public final int id;

        CharacterCase(int id) {
            this.id = id;
        }

        public int getValue() {
            return id;
        }

    }

    /**
     * Ids 1–7 are the keys used by CategoryTypeById and getCategoryImageByCategoryId. Renumbering
     * them changes the names and icons returned for existing ids.
     */
    public enum CategoryType {
        Computerlogins(1),
        CreditCards(2),
        eBanking(3),
        eShops(4),
        eMails(5),
        WebAccounts(6),
        Wifi(7);

        public final int id;

        CategoryType(int id) {
            this.id = id;
        }

        public int getValue() {
            return id;
        }

    }

    /**
     * StatusTypeById shows underscored names with spaces.
     */
    public enum StatusType {
        New(1),
        Active(2),
        Close(3),
        Non_JRA(4),
        Linked(5),
        Non_Issue(6),
        Invalid_Region(7);

        public final int id;

        StatusType(int id) {
            this.id = id;
        }

        public int getValue() {
            return id;
        }

    }

    /**
     * These ids are list positions 0–6, not minutes. The minute count appears only in the constant
     * name and in getCATEGORY_AUTO_LOCK_TYPES_TEXT.
     */
    public enum CATEGORY_AUTO_LOCK_TYPES {
        M0_Minutes(0),
        M1_Minutes(1),
        M2_Minutes(2),
        M5_Minutes(3),
        M10_Minutes(4),
        M20_Minutes(5),
        M30_Minutes(6);

        public final int id;

        CATEGORY_AUTO_LOCK_TYPES(int id) {
            this.id = id;
        }

        public int getValue() {
            return id;
        }

    }

    public enum BuildType {
        Development(1),
        Testing(2),
        Staging(3),
        Production(4);

        public final int id;

        BuildType(int id) {
            this.id = id;
        }

        public int getValue() {
            return id;
        }

    }

    public enum VisibilityType {
        Visbile(1),
        Hidden(2),
        All(3);

        public final int id;

        VisibilityType(int id) {
            this.id = id;
        }

        public int getValue() {
            return id;
        }

    }

    public enum UserPageActions {
        Add(1),
        Edit(2),
        Login(3);

        public final int id;

        UserPageActions(int id) {
            this.id = id;
        }

        public int getValue() {
            return id;
        }

    }

    /**
     * MenuItems.Type() returns Activity or Fragment only, never View.
     */
    public enum DisplayType {
        Activity, Fragment, View
    }

    /**
     * Each constant creates its fragment or activity once, when the enum class initialises, and
     * every lookup shares that instance. Ids are unique but not contiguous. Constant names also
     * act as keys matched against Enums.UXName names. UserActivity and UserFragment each hold a
     * separate UserFragment instance.
     */
    public enum MenuItems {
        AboutFragment(2, new AboutFragment(), null)
        , CategoriesEditStep1Fragment(4, new CategoriesEditStep1Fragment(), null)
        , CategoriesEditStep2Fragment(5, new CategoriesEditStep2Fragment(), null)
        , CategoriesViewStep1Fragment(7, new CategoriesViewStep1Fragment(), null)
        , CategoriesViewStep2Fragment(9, new CategoriesViewStep2Fragment(), null)
        , CategoriesViewStep3AddFragment(10, new CategoriesViewStep3AddFragment(), null)
        , CategoriesViewStep3EditFragment(11, new CategoriesViewStep3EditFragment(), null)
        , CategoriesViewStep3Fragment(12, new CategoriesViewStep3Fragment(), null)
        , CategoryIconSelectFragment(14, new CategoryIconSelectFragment(), null)
        , DisclaimerFragment(16, new DisclaimerFragment(), null)
        , ExplorerFragment(18, new ExplorerFragment(), null)
        , FieldEditStep1Fragment(20, new FieldEditStep1Fragment(), null)
        , FieldEditStep2AddFragment(21, new FieldEditStep2AddFragment(), null)
        , FieldEditStep2Fragment(22, new FieldEditStep2Fragment(), null)
        , FragmentHolderActivity(23, null, new FragmentHolderActivity())
        , LockActivity(24, null, new LockActivity())
        , LockFragment(26, new LockFragment(), null)
        , MainFragment(27, new MainFragment(), null)
        , PasswordGeneratrorFragment(28, new PasswordGeneratrorFragment(), null)
        , SasolFragment(29, new SasolFragment(), null)
        , SetupFragment(30, new SetupFragment(), null)
        , StartActivity(31, new StartFragment(), null)
        , UserActivity(32, new UserFragment(), null)
        , UserFragment(33, new UserFragment(), null);

        public final int id;
        /**
         * These fields are public and mutable, so any assignment changes the shared constant for
         * all later users.
         */
        public Activity activity;
        public Fragment fragment;

        private MenuItems(int id, Fragment fragment, Activity activity) {
            this.id = id;
            this.fragment = fragment;
            this.activity = activity;
        }

        public int Id() {
            return id;
        }

        public String Name() {
            return name();
        }

        public Fragment Fragment() {
            return fragment;
        }

        public Activity Activity() {
            return activity;
        }

        /**
         * Decides only by whether fragment is null. FragmentHolderActivity and LockActivity report
         * Activity, and every other entry reports Fragment, including StartActivity and
         * UserActivity.
         */
        public DisplayType Type() {
            if (fragment == null) {
                return DisplayType.Activity;
            } else {
                return DisplayType.Fragment;
            }
        }

        /**
         * Linear scan by id. Unknown ids such as 1 or 3 return MainFragment instead of null.
         */
        public static MenuItems Get(int i) {
            for (MenuItems menuItem : MenuItems.values()) {
                if (menuItem.Id() == i)
                    return menuItem;
            }
            return MainFragment;
        }

        /**
         * Matches by exact constant name, so a UXName constant must be spelled identically.
         * Unmatched names return MainFragment, and a null uxName throws NullPointerException.
         */
        public static MenuItems Get(Enums.UXName uxName) {
            for (MenuItems menuItem : MenuItems.values()) {
                if (menuItem.Name().equals(uxName.name()))
                    return menuItem;
            }
            return MainFragment;
        }

    }
}
