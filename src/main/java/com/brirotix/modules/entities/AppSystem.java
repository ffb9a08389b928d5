/*
 * Holds a snapshot of device, app and screen details as public fields that Gson maps to and from
 * the JSON keys named in each @SerializedName. Each field has a plain getter and setter. The OS,
 * SDK and Java versions also have a float getter that passes the stored string through
 * versionToFloat. The boxed Boolean, Integer and Double fields stay null until they are set or
 * read from JSON, while the two int screen sizes default to 0.
 */
package com.brirotix.modules.entities;

import com.google.gson.annotations.SerializedName;

public class AppSystem {

    /**
     * Gson reads and writes the annotation string, not the Java field name, so a field can be
     * renamed without changing the JSON, while editing the string changes the key.
     */
    @SerializedName("DeviceName")
    public String _DeviceName;
    @SerializedName("AppVersionCode")
    public Integer _AppVersionCode;
    @SerializedName("AppVersionName")
    public String _AppVersionName;
    @SerializedName("AndroidId")
    public String mAndroidId;
    @SerializedName("AndroidOsVersion")
    public String mAndroidOsVersion;
    @SerializedName("AndroidSdkVersion")
    public String mAndroidSdkVersion;
    @SerializedName("SerialNo")
    public String mSerialNo;
    @SerializedName("CountryCode")
    public String mCountryCode;
    @SerializedName("NetworkOperatorName")
    public String mNetworkOperatorName;
    @SerializedName("IsEmulated")
    public Boolean mIsEmulated;
    @SerializedName("IsRooted")
    public Boolean mIsRooted;
    @SerializedName("IMEI")
    public String mIMEI;
    @SerializedName("JavaVersion")
    public String mJavaVersion;
    /**
     * This field is primitive, so a missing ScreenWidth key leaves it at 0 rather than null.
     */
    @SerializedName("ScreenWidth")
    public int mScreenWidth;
    @SerializedName("ScreenHeight")
    public int mScreenHeight;
    @SerializedName("IsTablet")
    public Boolean _isTablet;
    @SerializedName("ScreenInch")
    public Double _ScreenInch;

    /**
     * Turns a dotted version string into a float built from its leading digits.
     */
    private float versionToFloat(String value) {
        // Dots are removed first, so "8.1.0" becomes "810"; a null value throws
        // NullPointerException here.
        String values = value.replace(".", "");
        // With two or more digits, only the first two are kept, joined by a dot, so "810" becomes
        // "8.1". A single digit such as "9" is parsed unchanged as 9.0.
        if (values.length() > 2) {
            values = values.substring(0, 1) + "." + values.substring(1, 2);
        } else if (values.length() == 2) {
            values = values.substring(0, 1) + "." + values.substring(1, 2);
        }
        // Float.parseFloat throws NumberFormatException for an empty string or when the kept
        // characters are not a number.
        return Float.parseFloat(values);
    }
    public String getAndroidId() {
        return mAndroidId;
    }

    public String getAndroidOsVer() {
        return mAndroidOsVersion;
    }

    /**
     * This needs setAndroidOsVersion or the JSON to have filled the string first; otherwise
     * versionToFloat receives null.
     */
    public float getAndroidOsVersion() {
        return versionToFloat(mAndroidOsVersion);
    }

    public String getAndroidSdkVer() {

        return mAndroidSdkVersion;
    }

    public float getAndroidSdkVersion() {

        return versionToFloat(mAndroidSdkVersion);
    }

    public Integer getAppVersionCode() {
        return this._AppVersionCode;
    }

    public String getAppVersionName() {
        return this._AppVersionName;
    }


    public String getCountryCode() {
        return mCountryCode;
    }

    public String getDeviceName() {
        return this._DeviceName;
    }

    public String getIMEI() {
        return mIMEI;
    }

    /**
     * The comparison unboxes _isTablet, so it throws NullPointerException if setIsDeviceTablet was
     * never called and the JSON had no IsTablet key.
     */
    public boolean getIsDeviceTablet() {
        return (this._isTablet == true ? true : false);
    }

    public Boolean getIsEmulated() {
        return mIsEmulated;
    }

    public Boolean getIsRooted() {
        return mIsRooted;
    }

    public String getJavaVer() {
        return mJavaVersion;
    }

    public float getJavaVersion() {
        return versionToFloat(mJavaVersion);
    }

    public String getNetworkOperatorName() {

        return mNetworkOperatorName;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    public Double getScreenInch() {
        return this._ScreenInch;
    }
    public int getScreenWidth() {
        return mScreenWidth;
    }

    public String getSerialNo() {
        return mSerialNo;
    }

    public void setAndroidId(String value) {
        this.mAndroidId = value;
    }

    public final void setAndroidOsVersion(String value) {
        this.mAndroidOsVersion = value;
    }

    public final void setAndroidSdkVersion(String value) {
        this.mAndroidSdkVersion = value;
    }

    public final void setAppVersionCode(Integer value) {
        this._AppVersionCode = value;
    }

    public final void setAppVersionName(String value) {
        this._AppVersionName = value;
    }

    public void setCountryCode(String value) {
        this.mCountryCode = value;
    }

    public final void setDeviceName(String value) {
        this._DeviceName = value;
    }

    public void setIMEI(String value) {
        this.mIMEI = value;
    }

    public final void setIsDeviceTablet(boolean value) {
        this._isTablet = value;
    }

    public void setIsEmulated(Boolean value) {
        this.mIsEmulated = value;
    }

    public void setIsRooted(Boolean value) {
        this.mIsRooted = value;
    }

    public final void setJavaVersion(String value) {
        this.mJavaVersion = value;
    }

    public void setNetworkOperatorName(String value) {

        this.mNetworkOperatorName = value;
    }

    public final void setScreenHeight(int value) {
        this.mScreenHeight = value;
    }

    public final void setScreenInch(Double value) {
        this._ScreenInch = value;
    }
    public final void setScreenWidth(int value) {
        this.mScreenWidth = value;
    }

    public void setSerialNo(String value) {
        this.mSerialNo = value;
    }



}
