/*
 * Static entry points that forward each call unchanged to KsAdManager or InstallTracker, adding no
 * checks or state of their own. The loaders that take a listener (d, e, f) also pass along the
 * request id and the cached flag. The config-based loaders (c, k, m, n, p) pass only the slot and
 * the request config.
 */
package com.lannevel.union.sdk.O00000o0;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.install.InstallTracker;
import com.lannevel.union.sdk.ks.KsAdManager;

import ad.interaction.AdLoader;
import app.union.feed.AdInfo;
import app.union.feed.AdRequestConfig;

/** The Kuaishou adapter under its short names. */
public final class O00000o {
    /** splash as reward */
    public static void c(UnionAdSlot slot, AdRequestConfig config) {
        // No listener is passed, so only the slot and the config reach the manager.
        KsAdManager.loadSplashAd(slot, config);
    }

    /**
     * The arguments go through in the same order, so d, e and f differ only in which manager
     * method they reach.
     */
    public static void d(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdLoader loader, String requestId, boolean cached) {
        KsAdManager.loadFeed(slot, listener, loader, requestId, cached);
    }

    public static void e(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, AdLoader loader, String requestId, boolean cached) {
        KsAdManager.loadInteraction(slot, listener, loader, requestId, cached);
    }

    public static void f(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String requestId, boolean cached) {
        KsAdManager.loadSplash(slot, listener, loader, requestId, cached);
    }

    /** a downloaded Kuaishou app ad, remembered for install attribution */
    public static void h(String pkg, AdInfo adInfo) {
        // The package name and ad info are passed on exactly as given, with no check on either
        // here.
        InstallTracker.trackDownload(pkg, adInfo);
    }

    /** reward video */
    public static void k(UnionAdSlot slot, AdRequestConfig config) {
        KsAdManager.loadRewardVideo(slot, config);
    }

    /** full-screen express */
    public static void m(UnionAdSlot slot, AdRequestConfig config) {
        KsAdManager.loadFullScreenExpressAd(slot, config);
    }

    /** interstitial */
    public static void n(UnionAdSlot slot, AdRequestConfig config) {
        KsAdManager.loadInterstitialAd(slot, config);
    }

    /** native full-screen */
    public static void p(UnionAdSlot slot, AdRequestConfig config) {
        KsAdManager.loadNativeFullScreenAd(slot, config);
    }
}
