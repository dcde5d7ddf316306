/*
 * Queries network and app information through platform services. It reports whether the active
 * network is connected, reads the app's version name from PackageManager (or returns an empty
 * string if the package is not found), and reads the Wi-Fi interface's MAC address from
 * WifiManager's connection info.
 */
package com.melralin.library.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * 网络与应用信息
 */
public class NetworkUtil {

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is active, so the check below returns false in that case.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 应用的版本名，取不到时为空串
     */
    public static String getVersionName(Context context) {
        try {
            // Flags of 0 request only the basic package info, which already contains versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 本机 WiFi 的 MAC 地址
     */
    public static String getMacAddress(Context context) {
        // The WifiManager is taken from the application context rather than from the context
        // passed in, so it is tied to the application and not to a short-lived component.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager.getConnectionInfo().getMacAddress();
    }
}
