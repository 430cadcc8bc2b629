/*
 * Static helpers that set up an activity's window, read the app's version code, check connectivity
 * and the current Wi-Fi connection, format a duration and report the screen size in pixels and dp.
 * The network and Wi-Fi methods share two private lookups that return null when the system service
 * or its connection data is absent, and each public caller turns that null into false or ""
 * instead of throwing. Screen sizes come from the system Resources' display metrics, not from an
 * activity's own configuration.
 */
package com.velnotro.huanji.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Locale;

/**
 * Window set-up, version, network and Wi-Fi facts, and screen sizes.
 */
public class Utils {

    /** white status bar with dark icons, before the content view is set */
    public static void setupActivity(Activity activity) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.WHITE);
        // The light-status-bar flag exists only from API 23, so older devices keep the white bar
        // with the default icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** full screen for the splash, before super.onCreate */
    public static void initWindow(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that can't be found reports version 0, which callers can't tell apart from
            // a real version code of 0.
            return 0;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** the Wi-Fi IPv4 address, e.g. "192.168.1.5", or "" when there is none */
    public static String getIpAddress(Context context) {
        WifiInfo info = wifiInfo(context);
        int ip = info == null ? 0 : info.getIpAddress();
        // A missing WifiInfo and an address of 0 both mean there is no IPv4 address, so both give
        // "".
        if (ip == 0) {
            return "";
        }
        // The int holds the first octet in its lowest byte, so bytes are read from low to high:
        // 0x0501A8C0 gives 192.168.1.5. Masking with 0xFF also drops the sign bits that >> copies
        // in for the top byte.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /** the BSSID of the Wi-Fi this phone is on, or "" */
    public static String getWifiBssid(Context context) {
        WifiInfo info = wifiInfo(context);
        String bssid = info == null ? null : info.getBSSID();
        return bssid == null ? "" : bssid;
    }

    /** milliseconds as "HH:mm:ss" */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        // Worked case: 3,725,000 ms is 3725 s, giving 01:02:05. Hours don't wrap at 24, and
        // anything under a second truncates to 00:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp() {
        // dp is pixels divided by density: 1080 px at density 2.75 gives about 392.7 dp.
        return getScreenWidth() / Resources.getSystem().getDisplayMetrics().density;
    }

    public static float getScreenHeightDp() {
        return getScreenHeight() / Resources.getSystem().getDisplayMetrics().density;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is unavailable or no network is active; both callers then answer
        // false.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    private static WifiInfo wifiInfo(Context context) {
        // The service is fetched through the application context, so it isn't tied to the calling
        // activity's context.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager == null ? null : manager.getConnectionInfo();
    }
}
