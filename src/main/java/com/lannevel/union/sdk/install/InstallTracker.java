package com.lannevel.union.sdk.install;

import com.lannevel.union.sdk.receiver.InstalledReceiver;

import app.union.feed.AdInfo;

/** Remembers a downloaded app ad by its package, so its install is attributed to it. */
public final class InstallTracker {
    public static void trackDownload(String pkg, AdInfo adInfo) {
        InstalledReceiver.recordClickedAd(pkg, adInfo);
    }
}
