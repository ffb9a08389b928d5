/*
 * Holds app-wide navigation, lock and search state in public static fields that any code can read
 * and overwrite. Activities and fragments use it as a shared hand-off point. Nothing synchronises
 * access, so each value is whatever the last writer left.
 */
package com.common;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.weldaro.passport.database.modules.User;
import com.weldaro.utility.AppBarListener;
import com.weldaro.utility.DateUtil;
import com.brirotix.modules.entities.AppBarStructure;
import com.brirotix.modules.entities.Enums;
import com.brirotix.modules.interfaces.IButtonAction;

import java.security.Security;
import java.util.Date;
import java.util.List;

public class Transporter {

    public static List<Fragment> fragmentList;
    public static Fragment currentDisplay;
    public static Enums.UXName CurrentPage ;
    public static  FragmentManager fragmentManager;
    public static IButtonAction mIButtonAction;
    public static AppBarListener mAppBarFragmentListener;
    public static AppBarListener mAppBarActivityListener;
    public static Activity getActivity;
    public static User tempUser ;
    /**
     * Set once from DateUtil.getDate() when the class is first loaded.
     */
    public static Date AutoLockTime = DateUtil.getDate();
    public static Boolean AutoLockApp = false;
    public static List<Security> SearchBlock = null;
    public static boolean showSearch = false;
    public static String searchText = "";


    /**
     * Reachable both directly and through the getter and setter, which all refer to the same
     * static field.
     */
    public static AppBarStructure appBarStructure;

    public static AppBarStructure getAppBarStructure() {
        return appBarStructure;
    }

    public static void setAppBarStructure(AppBarStructure appBarStructure) {
        Transporter.appBarStructure = appBarStructure;
    }
}
