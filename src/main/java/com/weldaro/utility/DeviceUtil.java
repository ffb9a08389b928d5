/*
 * Static Android helpers for the device, the app's own package and content URIs. GetDeviceInfo
 * gathers runtime versions, screen size in pixels and estimated inches, hardware identifiers,
 * emulator and rooted flags, app version and a readable device name into one AppSystem. It reaches
 * getDeviceName and capitalize through a throwaway instance. getRealPathFromURI picks one of four
 * lookups by SDK level. The remaining helpers start system intents for install or uninstall, end
 * the process, hide the keyboard and read package names.
 */
package com.weldaro.utility;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.brirotix.modules.entities.AppSystem;
import com.brirotix.modules.entities.Enums;

public class DeviceUtil 
{
    public static final int RQS_GooglePlayServices = 1;
    public DeviceUtil()
    {
    }
    
    /**
     * Hides the soft keyboard for the window that holds the given layout; the layout is used only
     * for its window token.
     */
    public static void HideKeyboard_OnWindow(Context usrContext, LinearLayout ll)
    {
        InputMethodManager imm = (InputMethodManager)usrContext.getSystemService(
        Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ll.getWindowToken(), 0);
    }
    
    public static String getJavaVersion(){
	return System.getProperty("java.vm.version");
    }
    
    public static String getAndroidReleaseVersion(){
	return String.valueOf(android.os.Build.VERSION.RELEASE);
    }
    
    public static String getAndroidSdkVersion(){
	return String.valueOf(android.os.Build.VERSION.SDK_INT);
    }
    
    public static Enums.PhoneOrientation GetPhoneOrientation(
            Activity pActivity){
	Enums.PhoneOrientation _result = Enums.PhoneOrientation.None;
	try{
	    WindowManager windowManager = (WindowManager) pActivity
		    .getSystemService(Context.WINDOW_SERVICE);
	    int rotation = windowManager.getDefaultDisplay().getRotation();
	    // ROTATION_90 and ROTATION_270 map to Horizontal; ROTATION_0 and ROTATION_180 map to
	    // Vertical. An exception leaves None.
	    if (rotation == Surface.ROTATION_90 | rotation == Surface.ROTATION_270){
		_result = Enums.PhoneOrientation.Horizontal;
	    }else{
		_result = Enums.PhoneOrientation.Vertical;
	    }
	}catch(Exception Ex){
                String sErrorMessage = Ex.getMessage();
        }
	return _result;
    }    
    
    /**
     * Needs an Activity with a window, since the screen metrics come from its default display.
     */
    public static AppSystem GetDeviceInfo(Activity pActivity){
        DisplayMetrics displaymetrics = new DisplayMetrics();
        pActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        
        AppSystem _System = new AppSystem();
        
        _System.setJavaVersion(getJavaVersion());
        
        _System.setAndroidSdkVersion
	  (getAndroidSdkVersion());
        
        _System.setAndroidOsVersion
	  (getAndroidReleaseVersion());
        
        _System.setScreenHeight(displaymetrics.heightPixels);
        
        _System.setScreenWidth(displaymetrics.widthPixels);       
        
        TelephonyManager tMgr =(TelephonyManager)pActivity.getSystemService(Context.TELEPHONY_SERVICE);
        
        _System.setSerialNo(android.os.Build.SERIAL);
        
        // ANDROID_ID is read through the application context's content resolver.
        _System.setAndroidId(Settings.Secure.getString(pActivity.getApplicationContext()
                .getContentResolver(),Settings.Secure.ANDROID_ID));
        
	_System.setIsEmulated
	  (android.os.Build.HARDWARE
	  .contains("goldfish"));
	
	_System.setIsRooted(FileUtil.isRooted());
        
	/*Calculate screen diagonal inches*/
        final double scale_m_i = pActivity.getResources().getDisplayMetrics().density * 160f;
        double x = 
            Math.pow(pActivity.getResources().getDisplayMetrics().widthPixels/scale_m_i, 2);
        
        double y=
            Math.pow(pActivity.getResources().getDisplayMetrics().heightPixels/scale_m_i, 2);
        // For example, x = 11.39 and y = 36 give sqrt(47.39) ≈ 6.88 inches.
        double ScreenInch= Math.sqrt(x+y);
        
	_System.setScreenInch(ScreenInch);
	
	PackageManager pm = pActivity.getPackageManager();
	String strPackageName=    pActivity.getPackageName();
	
	// If the package is not found, the stack trace is printed and the version code and name stay
	// unset on the AppSystem.
	try {
	    _System.setAppVersionCode(pm.getPackageInfo(
			strPackageName, 0).versionCode);

	    _System.setAppVersionName(pm.getPackageInfo(
			strPackageName, 0).versionName);
	} catch (PackageManager.NameNotFoundException e) {
	    e.printStackTrace();
	}
	
	// getDeviceName is an instance method, so a new DeviceUtil is created just to call it.
	_System.setDeviceName(new DeviceUtil().getDeviceName());
	
	// Screens larger than 6.7 inches count as tablets, so the 6.88-inch example above is one;
	// exactly 6.7 is not.
	if(ScreenInch > 6.7)
	    _System.setIsDeviceTablet(true);
	else
	    _System.setIsDeviceTablet(false);
	
	return _System;
    }

    /**
     * Upper-cases only the first character and leaves the rest as given. Null or empty input gives
     * an empty string.
     */
    private String capitalize(String s) 
    {
        if (s == null || s.length() == 0) 
        {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) 
        {
            return s;
        } 
        else 
        {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }    
   
    /**
     * If the model already begins with the manufacturer text, compared case-sensitively, only the
     * model is used. So manufacturer "abc" with model "abc X1" gives "Abc X1", and with model "X1"
     * gives "Abc X1" as well.
     */
    public String getDeviceName() 
    {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) 
        {
            return capitalize(model);
        } 
        else 
        {
            return capitalize(manufacturer) + " " + model;
        }
    }
    
    /*Install app*/
    public static void InstallApp(Uri _uri, String _extension, Activity pActivity){
        // The MIME type is "application/" plus the extension, so "vnd.android.package-archive"
        // gives the standard APK type.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(_uri, "application/" + _extension);
        pActivity.startActivity(intent);
    }
    
    /*Kills the process and exits*/
    public static void ExitApp(){
        // Kills this app's own process by its pid.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
    
    /*Uninstall app*/
    public static void DeleteThisApp(Activity pActivity){
        // ACTION_DELETE with a package: URI asks the system uninstaller to remove the app, and the
        // user must confirm.
        Intent intent = new Intent(Intent.ACTION_DELETE);  
        // Targets the running app's own package.
        intent.setData(Uri.parse("package:" + pActivity.getPackageName()));  
        pActivity.startActivity(intent);
    }
    
    public static String AppName(Context context){
        String AppName = "";
        // Returns the last dot-separated segment of the package name, so "a.b.c" gives "c". A name
        // with no dots is returned whole.
        AppName = AppFullName(context).split("\\.")[AppFullName(context).split("\\.").length - 1];
        return AppName;
    }
    
    public static String AppFullName(Context context){
        String AppName = "";
        AppName = context.getPackageName();
        return AppName;
    }
    
    /**
     * True when the package manager reports a non-empty installer package name. A missing
     * installer, or any Throwable, gives false.
     */
    public static boolean isStoreVersion(Context pContext){
        boolean result = false;
        try {
            result = !TextUtils.isEmpty(
                    pContext.getPackageManager().
                    getInstallerPackageName(pContext.getPackageName()));
        } 
        catch (Throwable e) {
            //nothing to do
        }
        return result;
    }
    
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getRealPathFromURI(Context pContext, Uri contentUri) {
        String __result = "";
        // These thresholds are compared against the int SDK level. Levels 19 and 20 use the API19
        // path, 21 and above the API21 path, below 11 the oldest path, and 11 to 18 the
        // CursorLoader path. For example, SDK 16 fails the first three tests and lands in the last
        // branch.
        Float ver = Float.parseFloat("18");
        Float verThreshold = Float.parseFloat("21");//5.0
        Float verThreshold2 = Float.parseFloat("20");//4.4
        Float verThreshold3 = Float.parseFloat("11");
        if((Build.VERSION.SDK_INT > ver)&(Build.VERSION.SDK_INT<verThreshold)){//API19
            __result = getRealPathFromURI_API19(pContext, contentUri);
        }
        else if(Build.VERSION.SDK_INT > verThreshold2){//Api 21 >
            __result = getRealPathFromURI_API21(pContext,contentUri);
        } 
        else if(Build.VERSION.SDK_INT < verThreshold3){//Api less than 11
            __result = getRealPathFromURI_BelowAPI11(pContext,contentUri);
        }
        else{
            __result = getRealPathFromURI_API11to18(pContext,contentUri);
        }
        return __result;    
    }
    
    public static String getRealPathFromURI_API11to18(Context pContext, Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        String result = null;

        CursorLoader cursorLoader = new CursorLoader(
                pContext, 
                contentUri, proj, null, null, null);        
        // loadInBackground runs the query on the calling thread. A null cursor leaves the result
        // null.
        Cursor cursor = cursorLoader.loadInBackground();

        if(cursor != null){
            int column_index = 
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Reads the DATA column of the first row only.
            cursor.moveToFirst();
            result = cursor.getString(column_index);
        }
        return result;
    }
    
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getRealPathFromURI_API19(Context pContext, Uri contentUri) {
        String filePath = "";
        // Requires a URI from a documents provider; other URIs make getDocumentId throw.
        String wholeID = DocumentsContract.getDocumentId(contentUri);
        // Take what follows the colon; an ID without one is used whole
        String id = wholeID.substring(wholeID.indexOf(':') + 1);
        String[] column = { MediaStore.Images.Media.DATA };
        // where id is equal to
        String sel = MediaStore.Images.Media._ID + "=?";
        // Looks the ID up among external images only, so a document of another media type finds no
        // row and the path stays empty.
        Cursor cursor = pContext.getContentResolver().
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,column, sel, new String[]{ id }, null);
        int columnIndex = cursor.getColumnIndex(column[0]);
        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        // The cursor is closed before returning, whether or not a row matched.
        cursor.close();
        return filePath;
    }

    @TargetApi(21)
    @SuppressLint("NewApi")
    public static String getRealPathFromURI_API21(Context pContext, Uri contentUri) {        
        String actualfilepath = new String();


        return actualfilepath;
    }

    public static String getRealPathFromURI_BelowAPI11(Context pContext, Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        // Queries the content URI itself and reads the DATA column of its first row.
        Cursor cursor = pContext.getContentResolver().query(contentUri, proj, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
}
