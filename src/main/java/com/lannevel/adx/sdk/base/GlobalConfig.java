/*
 * Static lookups of app and device identity, used by HttpHelper when it builds ad requests.
 * Package and app name come from the Context, or "" when it is null. The device id comes from
 * AdUnionTool, and Android ID, OAID, IMEI and MAC come from the host's UnionCustomController.
 */
package com.lannevel.adx.sdk.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.lannevel.adx.sdk.UnionCustomController;
import com.lannevel.union.sdk.AdUnionTool;

/**
 * Device and app identity as the host gave it to AdUnionTool (its UnionCustomController).
 */
public class GlobalConfig {
    /**
     * With no tool or controller this falls back to a fresh UnionCustomController, whose getters
     * return "", so the identity getters answer "" instead of failing.
     */
    private static UnionCustomController controller() {
        AdUnionTool tool = AdUnionTool.getAdTool();
        return tool == null || tool.getUnionCustomController() == null ? new UnionCustomController() : tool.getUnionCustomController();
    }

    public static String getPackName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppName(Context context) {
        if (context == null) return "";
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /**
     * The context is ignored; with no AdUnionTool instance the result is "".
     */
    public static String getDeviceId(Context context) {
        AdUnionTool tool = AdUnionTool.getAdTool();
        return tool == null ? "" : tool.getDeviceId();
    }

    public static String getAndroidId() {
        return controller().getDevAndroidId();
    }

    public static String getOAID() {
        return controller().getDevOaid();
    }

    public static String getImei() {
        return controller().getDevImei();
    }

    public static String getMac() {
        return controller().getDevMacAddress();
    }
}
