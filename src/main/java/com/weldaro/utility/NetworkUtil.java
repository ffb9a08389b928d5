/*
 * Reports whether the device has a network connection, queried through ConnectivityManager in two
 * ways. IsNetworkConnectionAvailable returns true when Wi-Fi, mobile, WiMAX or the active network
 * is connected or connecting. It turns any exception into false. _IsNetworkConnectionAvailable is
 * synchronized on the class and ignores the active network. It reads connection state only once at
 * least one of the three types reports itself available.
 */
package com.weldaro.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean IsNetworkConnectionAvailable(Context cont) {
        // Starts false, so an exception thrown below leaves the result as not connected.
        Boolean isConnected = false;
        try {
            final ConnectivityManager cm = (ConnectivityManager) cont.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            final NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            final NetworkInfo wimaxNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
            final NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

            // getNetworkInfo returns null for a type the device does not support, hence the null
            // check before each call.
            if (wifiNetwork != null && wifiNetwork.isConnectedOrConnecting()) {
                isConnected = true;
            } else if (mobileNetwork != null && mobileNetwork.isConnectedOrConnecting()) {
                isConnected = true;
            } else if (wimaxNetwork != null && wimaxNetwork.isConnectedOrConnecting()) {
                isConnected = true;
            }

            // Checked after the three fixed types, so a connection of any other type that is
            // active also counts.
            if  ((activeNetworkInfo != null) && activeNetworkInfo.isConnectedOrConnecting()) isConnected = true;

        } catch (Exception ex) {
            String err = ex.getMessage();
        }
        return isConnected;
    }


    public static synchronized boolean _IsNetworkConnectionAvailable(final Context context) {
        boolean networkConnectionAvailable = false;
        // A null context or a missing ConnectivityManager gives false rather than throwing.
        if (context != null) {
            final ConnectivityManager conMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conMgr != null) {
                final NetworkInfo mobileNetwork = conMgr
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                final NetworkInfo wifiNetwork = conMgr
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                final NetworkInfo wimaxNetwork = conMgr
                        .getNetworkInfo(ConnectivityManager.TYPE_WIMAX);

                final boolean isMobileNetworkAvailable = mobileNetwork != null ? mobileNetwork
                        .isAvailable() : false;
                final boolean isWifiNetworkAvailable = wifiNetwork != null ? wifiNetwork
                        .isAvailable() : false;
                final boolean iswimaxNetworkAvailable = wimaxNetwork != null ? wimaxNetwork
                        .isAvailable() : false;
                boolean isMobileNetworkConnectedOrConnecting = false;
                boolean isWifiNetworkConnectedOrConnecting = false;
                boolean iswimaxNetworkConnectedOrConnecting = false;

                // When none of the three types is available, every connecting flag stays false.
                // For example, Wi-Fi connecting but marked unavailable, with mobile and WiMAX also
                // unavailable, gives false.
                if (isWifiNetworkAvailable || isMobileNetworkAvailable
                        || iswimaxNetworkAvailable) {
                    isMobileNetworkConnectedOrConnecting = mobileNetwork != null ? mobileNetwork
                            .isConnectedOrConnecting() : false;
                    isWifiNetworkConnectedOrConnecting = wifiNetwork != null ? wifiNetwork
                            .isConnectedOrConnecting() : false;
                    iswimaxNetworkConnectedOrConnecting = wimaxNetwork != null ? wimaxNetwork
                            .isConnectedOrConnecting() : false;
                }

                // True if any one of the three types is connected or connecting.
                networkConnectionAvailable = isMobileNetworkConnectedOrConnecting
                        || isWifiNetworkConnectedOrConnecting
                        || iswimaxNetworkConnectedOrConnecting;
            }
        }

        return networkConnectionAvailable;
    }

}
