package ad.gromore;

import com.lannevel.union.sdk.receiver.InstalledReceiver;

import app.union.feed.AdInfo;

/** A click on an app ad: the ad is remembered by its package, so a later install is attributed to it. */
public final class AdClickReporter {
    public static void trackClick(String pkg, AdInfo adInfo) {
        InstalledReceiver.recordClickedAd(pkg, adInfo);
    }

    public static void onAppClick(String pkg, AdInfo adInfo) {
        trackClick(pkg, adInfo);
    }
}
