package com.lannevel.union.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.cache.AdEventReporter;
import app.lorveno.AdSdkManager;
import app.union.feed.AdInfo;

/**
 * Install attribution: a clicked app ad is remembered by package; when that package is added,
 * the install is reported for the ad (and the ad exchange's own install handling runs).
 */
public class InstalledReceiver extends BroadcastReceiver {
    private static final Map<String, AdInfo> clickedAds = new ConcurrentHashMap<>();

    public static void recordClickedAd(String pkg, AdInfo adInfo) {
        if (!TextUtils.isEmpty(pkg) && adInfo != null) clickedAds.put(pkg, adInfo);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || intent.getData() == null) return;
        String pkg = intent.getData().getSchemeSpecificPart();
        AdInfo adInfo = clickedAds.remove(pkg);
        if (adInfo != null) AdEventReporter.reportInstalledBySdk(adInfo, 0);
        if (!AdSdkManager.handleInstalledApp(context, pkg)) AdSdkManager.handleInstallCallback(context, pkg, false);
    }
}
