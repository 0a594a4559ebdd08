/*
 * Static checks on process and device state; getDeviceState reports background as "1" and
 * foreground as "0".
 */
package util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;

/**
 * Device state the ad exchange's config request carries.
 */
public class DeviceInfo {
    public static boolean configReceived;

    /** a device whose config was never received before */
    public static boolean isNewUser() {
        Context context = com.lannevel.adx.sdk.AdTool.getAdTool().getContext();
        // A device counts as new when the SDK has no context yet or no ad_config_callback string
        // has been stored.
        return context == null || TextUtils.isEmpty(SharedPreferencesHelper.getInstance(context).getString("ad_config_callback"));
    }

    public static boolean isBackground(Context context) {
        if (context == null) return false;
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // Importance above IMPORTANCE_FOREGROUND, such as visible or cached, counts as background;
        // a null context counts as foreground.
        return info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public static boolean isWifiProxy(Context context) {
        String host = System.getProperty("http.proxyHost");
        // Returns true whenever the http.proxyHost system property is set to a non-empty value.
        return !TextUtils.isEmpty(host);
    }

    public static String getDeviceState(Context context) {
        return isBackground(context) ? "1" : "0";
    }
}
