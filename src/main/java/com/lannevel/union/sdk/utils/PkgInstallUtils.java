package com.lannevel.union.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lannevel.union.sdk.AdUnionTool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.union.feed.AdInfo;

/**
 * Packages of app ads: which were clicked or downloaded (for install attribution) and whether they are installed.
 */
public class PkgInstallUtils {
    public static final Map<String, AdInfo> clickedAds = new ConcurrentHashMap<>();
    public static final Map<String, Boolean> downloaded = new ConcurrentHashMap<>();

    public static void cacheAdInfoList(String pkg, AdInfo info) {
        if (!TextUtils.isEmpty(pkg) && info != null) clickedAds.put(pkg, info);
    }

    public static void cacheDownloadInfo(String pkg, boolean finished) {
        if (!TextUtils.isEmpty(pkg)) downloaded.put(pkg, finished);
    }

    public static boolean isAPKInstalled(String pkg) {
        Context context = AdUnionTool.getAdTool() == null ? null : AdUnionTool.getAdTool().getContext();
        if (context == null || TextUtils.isEmpty(pkg)) return false;
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** a package name that is really one, of a network that reports it */
    public static boolean isMatchPkgName(String pkg, String source) {
        return !TextUtils.isEmpty(pkg) && pkg.contains(".") && !TextUtils.isEmpty(source);
    }
}
