/*
 * Loads feed, splash and reward video ads from the NoahAds SDK for one slot's unit id, and turns
 * each SDK callback into reports through AdEventReporter and calls on the caller's listeners. Each
 * load first creates its holder (a FeedAdHost, SplashAdWrapper or UnionRewardAdImpl). It fills
 * that holder when the SDK reports a load and hands it on through DownloadHelper, while errors go
 * through DownloadHelper together with the loader or config. Later show, reward, end and close
 * events on the same SDK listener reach that same holder. The reward helpers are package-level, so
 * the other adapter in this package routes its reward callbacks through the same reporting.
 */
package ad.gromore;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.noah.api.NativeAd;
import com.noah.api.NoahAds;
import com.noah.api.RewardedVideoAd;
import com.noah.api.SplashAd;

import ad.bidding.AdCloseHandler;
import ad.cache.AdEventReporter;
import ad.interaction.AdLoader;
import app.union.feed.AdInfo;
import app.union.feed.AdRequestConfig;
import app.union.feed.FeedAdHost;
import app.union.feed.SplashAdWrapper;
import app.union.feed.UnionRewardAdImpl;

/**
 * Adapter of the Noah network: feed, splash and reward video through the Noah SDK, whose load
 * listener also hears the ad's show; Noah ads take no bidding notices.
 */
public final class NoahAdBridge {
    /**
     * Source tag given to every holder, fill and failure in this class, so reports and loaders can
     * tell this network's ads apart.
     */
    private static final String SOURCE = "noah";

    public static void loadFeed(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdLoader loader, String requestId, boolean cached) {
        // One-slot array so the anonymous listener can set the host in onAdLoaded and read it back
        // in onAdShown, because a plain local captured by the listener can't be reassigned.
        final FeedAdHost[] host = new FeedAdHost[1];
        NoahAds.loadNativeAd(slot.getUnitId(), new NoahAds.AdListener<NativeAd>() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                // The host is built only here, so onAdShown depends on a load having come first to
                // find a host in the array.
                host[0] = new FeedAdHost(ad, DownloadHelper.filled(slot, SOURCE), cached, slot);
                DownloadHelper.feedLoaded(listener, host[0]);
            }

            @Override
            public void onAdError(int code, String msg) {
                // Failure is passed along with both the listener and the loader, so it can reach
                // either of them.
                DownloadHelper.feedFailed(slot, SOURCE, listener, loader, code, msg);
            }

            @Override
            public void onAdShown() {
                // The interaction listener is looked up at show time, so one set after loading
                // still hears the show; the feed view is passed as the shown view.
                if (FeedAdHost.getInteractionListener2(host[0]) != null) FeedAdHost.getInteractionListener2(host[0]).onAdShow(host[0].getFeedView());
                AdEventReporter.reportAdImpress(FeedAdHost.getAdConfig(host[0]));
            }
        });
    }

    public static void loadSplash(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String requestId, long timeout, boolean cached) {
        // Created before the request so that the show and close callbacks, which fire later on the
        // same SDK listener, reach the wrapper the load filled.
        final SplashAdWrapper wrapper = new SplashAdWrapper(SOURCE);
        NoahAds.loadSplashAd(slot.getUnitId(), new NoahAds.AdListener<SplashAd>() {
            @Override
            public void onAdLoaded(SplashAd ad) {
                wrapper.noahSplashAd = ad;
                wrapper.setAdInfo(DownloadHelper.filled(slot, SOURCE));
                // Handed on only after both the SDK ad and the fill info are set on the wrapper.
                DownloadHelper.loaded(listener, loader, cached, wrapper);
            }

            @Override
            public void onAdError(int code, String msg) {
                // The caller's onError is passed as a callback to DownloadHelper.fail rather than
                // called here; a null listener is skipped.
                DownloadHelper.fail(slot, SOURCE, loader, code, msg, () -> {
                    if (listener != null) listener.onError(code, msg);
                });
            }

            @Override
            public void onAdShown() {
                AdEventReporter.reportAdImpress(wrapper.getAdInfo());
                // The impression is reported before the listener hears of it; no splash view is
                // passed, so onAdShow gets null.
                if (wrapper.getInteractionListener() != null) wrapper.getInteractionListener().onAdShow(null);
            }

            @Override
            public void onAdClosed() {
                // The SDK's close is treated as the splash running out: time over is reported and
                // onAdTimeOver is called, not a skip.
                AdEventReporter.reportTimeOver(wrapper.getAdInfo());
                if (wrapper.getInteractionListener() != null) wrapper.getInteractionListener().onAdTimeOver();
            }
        });
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String requestId, long timeout, boolean cached) {
        // Same request as loadSplash under a second name; every argument passes through unchanged.
        loadSplash(slot, listener, loader, requestId, timeout, cached);
    }

    public static void loadRewardVideo(UnionAdSlot slot, AdRequestConfig config) {
        // Created before the request so the later show, reward, end and close callbacks share the
        // impl that the load filled.
        final UnionRewardAdImpl impl = new UnionRewardAdImpl(null, SOURCE);
        NoahAds.loadRewardedVideoAd(slot.getUnitId(), new NoahAds.AdListener<RewardedVideoAd>() {
            @Override
            public void onAdLoaded(RewardedVideoAd ad) {
                impl.noahAd = ad;
                impl.setAdInfo(DownloadHelper.filled(slot, SOURCE));
                DownloadHelper.loaded(config, impl);
            }

            @Override
            public void onAdError(int code, String msg) {
                DownloadHelper.fail(slot, SOURCE, config, code, msg);
            }

            @Override
            public void onAdShown() {
                // Each event from here on goes to the shared static helpers, so reporting matches
                // the other reward adapter.
                shown(impl);
            }

            @Override
            public void onAdRewarded() {
                rewarded(impl);
            }

            @Override
            public void onVideoEnd() {
                completed(impl);
            }

            @Override
            public void onAdClosed() {
                closed(impl);
            }
        });
    }

    /** A reward video shown, rewarded or played to its end: reported and handed to the listener; OPPO shares these. */
    static void shown(UnionRewardAdImpl impl) {
        // Stamped here so closed can report how long the ad stayed up; for example, shown at
        // 10,000 ms and closed at 25,000 ms gives 15,000 ms.
        impl.showTime = System.currentTimeMillis();
        AdEventReporter.reportAdImpress(impl.getAdInfo());
        impl.dispatchImpression();
    }

    static void rewarded(UnionRewardAdImpl impl) {
        // The reward is reported as verified (true) before the listener's reward is dispatched.
        AdEventReporter.reportRewardVerify(impl.getAdInfo(), true);
        impl.dispatchReward();
    }

    static void completed(UnionRewardAdImpl impl) {
        AdEventReporter.reportAdComplete(impl.getAdInfo());
        // Completion is reported even when no reward listener is set; only the listener call is
        // skipped.
        if (impl.rewardListener != null) impl.rewardListener.onVideoComplete();
    }

    /** A reward video closed: reported, the "watch again" offer made, the ad screen tidied. */
    static void closed(UnionRewardAdImpl impl) {
        AdInfo adInfo = impl.getAdInfo();
        AdEventReporter.reportAdClose(adInfo);
        // The duration uses the stamp set in shown, so it only measures the time on screen when
        // shown ran before this close.
        AdEventReporter.reportExposureTime(adInfo, System.currentTimeMillis() - impl.showTime);
        FeedDialogUtils.showAgainDialog(impl.rewardListener, adInfo);
        AdCloseHandler.handleClose(adInfo);
    }

    public static void reportBidResult(long slotId, UnionRewardVideoAd winner, UnionRewardVideoAd ad) {
    }

    public static void reportWin(long slotId, Object winner, Object loser) {
    }

    public static void reportLoss(long slotId, Object winner, Object loser) {
    }
}
