/*
 * Loads each Kuaishou ad format through the SDK's load manager, keyed by the slot's unit id, and
 * hands the results to DownloadHelper. Feed, interstitial and splash loads take a listener and an
 * AdLoader, build their own SDK callbacks and wrap a loaded ad in the matching app type. The
 * reward and full-screen loads take an AdRequestConfig instead and share one callback built by
 * toConfig, differing only in how the loaded object is wrapped. The class keeps no state between
 * calls.
 */
package com.lannevel.union.sdk.ks;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;

import ad.gromore.DownloadHelper;
import ad.interaction.AdLoader;
import app.union.feed.AdRequestConfig;
import app.union.feed.FeedAdHost;
import app.union.feed.InteractionAdImpl;
import app.union.feed.SplashAdWrapper;
import app.union.feed.UnionAdWrapper;
import app.union.feed.UnionRewardAdImpl;

import java.util.function.Function;

/**
 * Adapter of the Kuaishou ("ks") network: reward video, feed, interstitial, splash and the
 * full-screen formats through the Kuaishou SDK (draw video has no Kuaishou integration here, so
 * it moves on to the next source); ks ads take no bidding notices.
 */
public final class KsAdManager {
    /**
     * Tags each DownloadHelper report and each UnionAdWrapper built here with this network's
     * source name.
     */
    private static final String SOURCE = "ks";

    /**
     * Asks KsAdSDK for the load manager on each call rather than holding one.
     */
    private static KsLoadManager sdk() {
        return KsAdSDK.getLoadManager();
    }

    /** Self-render ads for native slots (type 1), express feed ads otherwise. */
    public static void loadFeed(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdLoader loader, String requestId, boolean cached) {
        // For example, a slot whose type is 1 goes to loadNativeAd and yields a KsNativeAd, while
        // any other type, 0 included, goes to loadConfigFeedAd for a KsFeedAd. Both branches share
        // the same error and success handling.
        if (slot.getSlotType() == 1) {
            sdk().loadNativeAd(slot.getUnitId(), new KsLoadManager.AdListener<KsNativeAd>() {
                @Override
                public void onError(int code, String msg) {
                    DownloadHelper.feedFailed(slot, SOURCE, listener, loader, code, msg);
                }

                @Override
                public void onAdLoad(KsNativeAd ad) {
                    // DownloadHelper.filled runs only once an ad has arrived, and its result
                    // travels inside FeedAdHost with the ad, the cached flag and the slot.
                    DownloadHelper.feedLoaded(listener, new FeedAdHost(ad, DownloadHelper.filled(slot, SOURCE), cached, slot));
                }
            });
        } else {
            sdk().loadConfigFeedAd(slot.getUnitId(), new KsLoadManager.AdListener<KsFeedAd>() {
                @Override
                public void onError(int code, String msg) {
                    DownloadHelper.feedFailed(slot, SOURCE, listener, loader, code, msg);
                }

                @Override
                public void onAdLoad(KsFeedAd ad) {
                    DownloadHelper.feedLoaded(listener, new FeedAdHost(ad, DownloadHelper.filled(slot, SOURCE), cached, slot));
                }
            });
        }
    }

    public static void loadInteraction(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, AdLoader loader, String requestId, boolean cached) {
        sdk().loadInterstitialAd(slot.getUnitId(), new KsLoadManager.AdListener<KsInterstitialAd>() {
            @Override
            public void onError(int code, String msg) {
                // The listener's onError is wrapped in a callback for DownloadHelper.fail rather
                // than called directly, and it is skipped when no listener was passed.
                DownloadHelper.fail(slot, SOURCE, loader, code, msg, () -> {
                    if (listener != null) listener.onError(code, msg);
                });
            }

            @Override
            public void onAdLoad(KsInterstitialAd ad) {
                DownloadHelper.interactionLoaded(listener, new InteractionAdImpl(ad, DownloadHelper.filled(slot, SOURCE), cached, slot));
            }
        });
    }

    public static void loadSplash(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, String requestId, boolean cached) {
        sdk().loadSplashScreenAd(slot.getUnitId(), new KsLoadManager.AdListener<KsSplashScreenAd>() {
            @Override
            public void onError(int code, String msg) {
                DownloadHelper.fail(slot, SOURCE, loader, code, msg, () -> {
                    if (listener != null) listener.onError(code, msg);
                });
            }

            @Override
            public void onAdLoad(KsSplashScreenAd ad) {
                // Unlike the feed and interstitial paths, the cached flag and loader go to
                // DownloadHelper.loaded rather than into the wrapper.
                DownloadHelper.loaded(listener, loader, cached, new SplashAdWrapper(ad, DownloadHelper.filled(slot, SOURCE)));
            }
        });
    }

    public static void loadDrawVideo(UnionAdSlot slot, AdLoader loader, UnionDrawVideoAd.UnionDrawVideoAdListener listener, String requestId, boolean cached) {
        // Makes no SDK request: the slot is reported as no fill, and the listener, if any, gets
        // error code 60008 with the message ks no fill.
        DownloadHelper.noFill(slot, SOURCE, loader, () -> {
            if (listener != null) listener.onError(60008, "ks no fill");
        });
    }

    public static void loadRewardVideo(UnionAdSlot slot, AdRequestConfig config) {
        // The reward video is wrapped in UnionRewardAdImpl, whereas the other AdRequestConfig
        // loads below wrap theirs in a UnionAdWrapper.
        sdk().loadRewardVideoAd(slot.getUnitId(), toConfig(slot, config, ad -> new UnionRewardAdImpl(ad, DownloadHelper.filled(slot, SOURCE))));
    }

    /** A splash played full screen as a reward ("srw"). */
    public static void loadSplashAd(UnionAdSlot slot, AdRequestConfig config) {
        sdk().loadSplashScreenAd(slot.getUnitId(), toConfig(slot, config, ad -> {
            // The wrapper is built from the fill result and source, and then the loaded splash
            // goes into its ksSplashAd field. The express and interstitial loads fill ksFeedAd and
            // ksInterstitialAd the same way.
            UnionAdWrapper wrapper = new UnionAdWrapper(DownloadHelper.filled(slot, SOURCE), SOURCE);
            wrapper.ksSplashAd = ad;
            return wrapper;
        }));
    }

    /** An express feed ad played full screen ("frw"). */
    public static void loadFullScreenExpressAd(UnionAdSlot slot, AdRequestConfig config) {
        sdk().loadConfigFeedAd(slot.getUnitId(), toConfig(slot, config, ad -> {
            UnionAdWrapper wrapper = new UnionAdWrapper(DownloadHelper.filled(slot, SOURCE), SOURCE);
            wrapper.ksFeedAd = ad;
            return wrapper;
        }));
    }

    /** A self-render ad played full screen ("nfrw"). */
    public static void loadNativeFullScreenAd(UnionAdSlot slot, AdRequestConfig config) {
        // Only this load passes the SDK object to the UnionAdWrapper constructor instead of
        // setting a field afterwards.
        sdk().loadNativeAd(slot.getUnitId(), toConfig(slot, config, ad -> new UnionAdWrapper(ad, DownloadHelper.filled(slot, SOURCE))));
    }

    public static void loadInterstitialAd(UnionAdSlot slot, AdRequestConfig config) {
        sdk().loadInterstitialAd(slot.getUnitId(), toConfig(slot, config, ad -> {
            UnionAdWrapper wrapper = new UnionAdWrapper(DownloadHelper.filled(slot, SOURCE), SOURCE);
            wrapper.ksInterstitialAd = ad;
            return wrapper;
        }));
    }

    /** A reward or full-screen load: an error goes to the request's loader, the ad, as wrap makes it, to its cache or listener. */
    private static <T> KsLoadManager.AdListener<T> toConfig(UnionAdSlot slot, AdRequestConfig config, Function<T, Object> wrap) {
        // T is inferred from the listener type of the load method it is passed to, so wrap
        // receives the exact loaded type, such as the reward video object for loadRewardVideoAd.
        // wrap runs only in onAdLoad, so no wrapper is built on error.
        return new KsLoadManager.AdListener<T>() {
            @Override
            public void onError(int code, String msg) {
                DownloadHelper.fail(slot, SOURCE, config, code, msg);
            }

            @Override
            public void onAdLoad(T ad) {
                DownloadHelper.loaded(config, wrap.apply(ad));
            }
        };
    }

    /**
     * These three bidding notices have empty bodies, so calling them for a Kuaishou ad has no
     * effect.
     */
    public static void reportBidResult(long slotId, UnionRewardVideoAd winner, UnionRewardVideoAd ad) {
    }

    public static void reportWin(long slotId, Object winner, Object loser) {
    }

    public static void reportLoss(long slotId, Object winner, Object loser) {
    }
}
