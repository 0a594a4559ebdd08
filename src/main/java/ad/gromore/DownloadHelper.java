/*
 * Adapts the Pangle ("tt") network and holds the load-result steps shared by the adapters. Each
 * load builds a TTAdNative and requests one ad for the slot's unit id. On success, the SDK ad is
 * wrapped with an AdInfo from filled, which reports the fill. On failure, fail reports the error
 * and then either lets the AdLoader recover or move on, or, when there is no loader, runs the
 * caller's callback. Reward-style formats deliver through loaded(AdRequestConfig, Object); the
 * other formats deliver to their listeners.
 */
package ad.gromore;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.receiver.InstalledReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import ad.cache.AdEventReporter;
import ad.interaction.AdLoader;
import app.union.feed.AdInfo;
import app.union.feed.AdRequestConfig;
import app.union.feed.FeedAdHost;
import app.union.feed.InteractionAdImpl;
import app.union.feed.SplashAdWrapper;
import app.union.feed.UnionAdWrapper;
import app.union.feed.UnionRewardAdImpl;

/**
 * Adapter of the Pangle ("tt") network: reward video, splash, feed, interstitial and full-screen
 * ads through the Pangle SDK (banner and draw video have no Pangle integration here, so those
 * requests move on to the next source); also the shared load-result steps of the adapters, and
 * the downloaded app ads remembered by package for install attribution.
 */
public final class DownloadHelper {
    /**
     * This tag is written into each AdInfo and error report made by this adapter.
     */
    private static final String SOURCE = "tt";

    /**
     * Copies the slot's waterfall fields into a new AdInfo keyed by slot id and unit id: cpm,
     * switch, sort, valid time, request and retry counts, force flag and online status. The ad
     * then carries the settings it was fetched under.
     */
    public static AdInfo buildAdInfo(UnionAdSlot slot, String source) {
        AdInfo adInfo = new AdInfo(slot.getSlotId(), slot.getUnitId());
        adInfo.source = source;
        adInfo.cpm = slot.getCpm();
        adInfo.wfSwitch = slot.getWf_switch();
        adInfo.wfSort = slot.getWf_sort();
        adInfo.validTime = slot.getValid_time();
        adInfo.reqCount = slot.getReq_count();
        adInfo.retryCount = slot.getRty_cn();
        adInfo.isForce = slot.isIs_force();
        adInfo.onlineStatus = slot.getAd_online_staus();
        return adInfo;
    }

    /** The SDK answered an error: the waterfall goes on when it can, else the caller hears it. */
    public static void fail(UnionAdSlot slot, String source, AdLoader loader, int code, String msg, Runnable tellListener) {
        // The error is reported before any recovery, so it is reported once whether the waterfall
        // continues or not.
        AdEventReporter.reportSlotLoadError(slot, source, code, msg);
        // Without a loader the request was direct, so only the caller's callback is told.
        if (loader == null) {
            if (tellListener != null) tellListener.run();
        } else if (!loader.handleError(code, msg)) {
            loader.loadNext(source);
        }
    }

    public static void fail(UnionAdSlot slot, String source, AdRequestConfig config, int code, String msg) {
        // The reward listener is preferred. The full-screen listener hears the error only when no
        // reward listener is set, and no one hears it when both are null.
        fail(slot, source, config.adMetaData, code, msg, () -> {
            if (config.rewardListener != null) {
                config.rewardListener.onError(code, msg);
            } else if (config.fullScreenListener != null) {
                config.fullScreenListener.onError(code, msg);
            }
        });
    }

    /** A format this network has no ad of: the request moves on to the next source. */
    public static void noFill(UnionAdSlot slot, String source, AdLoader loader, Runnable tellListener) {
        // A no-fill goes through the same path as an SDK error, with code 60008 and a message such
        // as "tt no fill", so it is reported and the waterfall can move on.
        fail(slot, source, loader, 60008, source + " no fill", tellListener);
    }

    /** The ad info of an ad just loaded for the slot, its fill reported. */
    public static AdInfo filled(UnionAdSlot slot, String source) {
        AdInfo adInfo = buildAdInfo(slot, source);
        // The fetch duration is the time since the slot's start fetch time. For example, a start
        // at 1000 ms and a fill at 1450 ms give 450.
        adInfo.fetchDuration = System.currentTimeMillis() - slot.getStartFetchTime();
        AdEventReporter.reportFill(adInfo);
        return adInfo;
    }

    /** Hands a loaded reward or full-screen ad to the cache loader, else to the caller's listener. */
    public static void loaded(AdRequestConfig config, Object ad) {
        // The cache route needs both an attached loader and isCached. Otherwise the ad's type
        // picks the listener, and an ad that matches no set listener goes nowhere.
        if (config.adMetaData != null && config.isCached) {
            config.adMetaData.onLoaded(ad);
        } else if (config.rewardListener != null && ad instanceof UnionRewardVideoAd) {
            config.rewardListener.onLoad((UnionRewardVideoAd) ad);
        } else if (config.fullScreenListener != null && ad instanceof UnionFullScreenVideoAd) {
            config.fullScreenListener.onLoad((UnionFullScreenVideoAd) ad);
        }
    }

    public static void loaded(UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, boolean cached, UnionSplashAd ad) {
        // A splash goes to the loader only when cached is true. Otherwise the listener, if set,
        // gets it.
        if (loader != null && cached) {
            loader.onLoaded(ad);
        } else if (listener != null) {
            listener.onLoad(ad);
        }
    }

    /**
     * A new TTAdNative is created for each request, from the SDK's ad manager and AdTool's
     * context.
     */
    private static TTAdNative adNative() {
        return TTAdSdk.getAdManager().createAdNative(AdTool.getAdTool().getContext());
    }

    private static AdSlot adSlot(UnionAdSlot slot) {
        // Only the unit id and a count of 1 are set, so each request asks for one ad.
        return new AdSlot.Builder().setCodeId(slot.getUnitId()).setAdCount(1).build();
    }

    public static void loadRewardVideo(final UnionAdSlot slot, final AdRequestConfig config) {
        adNative().loadRewardVideoAd(adSlot(slot), new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        fail(slot, SOURCE, config, code, message);
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        AdInfo adInfo = filled(slot, SOURCE);
                        // The package name is read only for interaction type 4, from the media
                        // extra map under "ad_package_name". The same value fills both pkgName and
                        // downloadPkgName.
                        if (ad.getInteractionType() == 4) {
                            Map<String, Object> extra = ad.getMediaExtraInfo();
                            Object pkg = extra == null ? null : extra.get("ad_package_name");
                            if (pkg != null) {
                                adInfo.pkgName = adInfo.downloadPkgName = String.valueOf(pkg);
                            }
                        }
                        loaded(config, new UnionRewardAdImpl(ad, adInfo));
                    }

                    // The ad is delivered in onRewardVideoAdLoad, so both cache callbacks do
                    // nothing.
                    @Override
                    public void onRewardVideoCached() {
                    }

                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ad) {
                    }
                });
    }

    public static void loadSplash(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdLoader loader,
                                  String requestId, long timeout, boolean cached) {
        // The caller's timeout is narrowed to an int for the SDK call.
        adNative().loadSplashAd(adSlot(slot), new TTAdNative.CSJSplashAdListener() {
            // Load success is ignored. The ad is delivered only after it renders, and a render
            // failure takes the same failure path as a load failure.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                splashFailed(slot, listener, loader, error);
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                loaded(listener, loader, cached, new SplashAdWrapper(ad, filled(slot, SOURCE)));
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                splashFailed(slot, listener, loader, error);
            }
        }, (int) timeout);
    }

    private static void splashFailed(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, CSJAdError error) {
        // A null error becomes code -1 with an empty message.
        final int code = error == null ? -1 : error.getCode();
        final String msg = error == null ? "" : error.getMsg();
        fail(slot, SOURCE, loader, code, msg, () -> {
            if (listener != null) listener.onError(code, msg);
        });
    }

    /** A Pangle splash played full screen as a reward ("srw"). */
    public static void loadSplashAd(final UnionAdSlot slot, final AdRequestConfig config) {
        // This request uses a fixed 5000 ms timeout instead of one from the caller.
        adNative().loadSplashAd(adSlot(slot), new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                fail(slot, SOURCE, config, error.getCode(), error.getMsg());
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                UnionAdWrapper wrapper = new UnionAdWrapper(filled(slot, SOURCE), SOURCE);
                wrapper.csjSplashAd = ad;
                loaded(config, wrapper);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                fail(slot, SOURCE, config, error.getCode(), error.getMsg());
            }
        }, 5000);
    }

    /** Self-render feed ads for native slots (type 1), express feed ads otherwise. */
    public static void loadFeed(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, final AdLoader loader, String requestId, final boolean cached) {
        // Slot type 1 gets a self-render feed ad, wrapped without the cached flag. Any other type
        // gets an express ad, and its wrapper keeps cached.
        if (slot.getSlotType() == 1) {
            adNative().loadFeedAd(adSlot(slot), new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    feedFailed(slot, SOURCE, listener, loader, code, message);
                }

                @Override
                public void onFeedAdLoad(TTFeedAd ad) {
                    feedLoaded(listener, new FeedAdHost(ad, filled(slot, SOURCE), slot));
                }
            });
        } else {
            adNative().loadNativeExpressAd(adSlot(slot), new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    feedFailed(slot, SOURCE, listener, loader, code, message);
                }

                @Override
                public void onNativeExpressAdLoad(TTNativeExpressAd ad) {
                    feedLoaded(listener, new FeedAdHost(ad, filled(slot, SOURCE), cached, slot));
                }
            });
        }
    }

    public static void feedFailed(UnionAdSlot slot, String source, UnionFeedAd.UnionFeedAdListener listener, AdLoader loader, int code, String msg) {
        fail(slot, source, loader, code, msg, () -> {
            if (listener != null) listener.onError(code, msg);
        });
    }

    public static void feedLoaded(UnionFeedAd.UnionFeedAdListener listener, UnionFeedAd ad) {
        // The single ad is wrapped in a one-element ArrayList, because the listener takes a list.
        if (listener != null) listener.onLoad(new ArrayList<>(Collections.singletonList(ad)));
    }

    public static void interactionLoaded(UnionInteractionAd.UnionInteractionAdListener listener, UnionInteractionAd ad) {
        if (listener != null) listener.onLoad(new ArrayList<>(Collections.singletonList(ad)));
    }

    public static void loadInteraction(final UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener, final AdLoader loader, String requestId, final boolean cached) {
        // Interstitials are requested through Pangle's full-screen video API and wrapped in
        // InteractionAdImpl with the cached flag.
        adNative().loadFullScreenVideoAd(adSlot(slot), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                fail(slot, SOURCE, loader, code, message, () -> {
                    if (listener != null) listener.onError(code, message);
                });
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                interactionLoaded(listener, new InteractionAdImpl(ad, filled(slot, SOURCE), cached, slot));
            }
        });
    }

    /**
     * This delegates straight to loadInteraction.
     */
    public static void loadInteractionAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, AdLoader loader, String requestId, boolean cached) {
        loadInteraction(slot, listener, loader, requestId, cached);
    }

    public static void loadBanner(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener, AdLoader loader, String requestId, boolean cached) {
        // Banners are always a no-fill here. With no loader, the listener hears code 60008 and "tt
        // no fill".
        noFill(slot, SOURCE, loader, () -> {
            if (listener != null) listener.onError(60008, "tt no fill");
        });
    }

    public static void loadDrawVideo(UnionAdSlot slot, AdLoader loader, UnionDrawVideoAd.UnionDrawVideoAdListener listener, String requestId, boolean cached) {
        // Draw video follows the same no-fill path as banners.
        noFill(slot, SOURCE, loader, () -> {
            if (listener != null) listener.onError(60008, "tt no fill");
        });
    }

    /** An express ad played full screen ("frw"). */
    public static void loadFullScreenExpressAd(final UnionAdSlot slot, final AdRequestConfig config) {
        // The express ad is stored on the wrapper's ttExpressAd and delivered through the config.
        adNative().loadNativeExpressAd(adSlot(slot), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                fail(slot, SOURCE, config, code, message);
            }

            @Override
            public void onNativeExpressAdLoad(TTNativeExpressAd ad) {
                UnionAdWrapper wrapper = new UnionAdWrapper(filled(slot, SOURCE), SOURCE);
                wrapper.ttExpressAd = ad;
                loaded(config, wrapper);
            }
        });
    }

    /** A self-render ad played full screen ("nfrw"). */
    public static void loadNativeFullScreenAd(final UnionAdSlot slot, final AdRequestConfig config) {
        // Unlike the other full-screen formats, this wrapper is built from the feed ad itself.
        adNative().loadFeedAd(adSlot(slot), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                fail(slot, SOURCE, config, code, message);
            }

            @Override
            public void onFeedAdLoad(TTFeedAd ad) {
                loaded(config, new UnionAdWrapper(ad, filled(slot, SOURCE)));
            }
        });
    }

    /**
     * The full-screen video is stored on ttFullScreenAd and delivered through the config, so it
     * can reach the cache loader.
     */
    public static void loadFullScreenVideoAd(final UnionAdSlot slot, final AdRequestConfig config) {
        adNative().loadFullScreenVideoAd(adSlot(slot), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                fail(slot, SOURCE, config, code, message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                UnionAdWrapper wrapper = new UnionAdWrapper(filled(slot, SOURCE), SOURCE);
                wrapper.ttFullScreenAd = ad;
                loaded(config, wrapper);
            }
        });
    }

    /** Bidding result for a Pangle ad: Pangle direct ads take no win or loss notice. */
    public static void reportBidResult(long slotId, UnionRewardVideoAd winner, UnionRewardVideoAd ad) {
    }

    /**
     * This is empty, like reportLoss and reportBidResult, so a Pangle ad sends no bid notice.
     */
    public static void reportWin(long slotId, Object winner, Object loser) {
    }

    public static void reportLoss(long slotId, Object winner, Object loser) {
    }

    /** Remembers the downloaded app ad by its package, so its install is attributed to it. */
    public static void saveAdInfo(String pkg, AdInfo adInfo) {
        // Each install and download entry below, and AdClickReporter, ends in this same
        // InstalledReceiver record keyed by package.
        InstalledReceiver.recordClickedAd(pkg, adInfo);
    }

    public static void trackInstall(String pkg, AdInfo adInfo) {
        saveAdInfo(pkg, adInfo);
    }

    public static void notifyDownloadFinished(String pkg, AdInfo adInfo) {
        saveAdInfo(pkg, adInfo);
    }

    public static void recordDownloadFinished(String pkg, AdInfo adInfo) {
        saveAdInfo(pkg, adInfo);
    }

    public static void handleDownloadFinished(String pkg, AdInfo adInfo) {
        saveAdInfo(pkg, adInfo);
    }

    public static void setInstallState(String pkg, int state) {
        // State 1 maps to true, and any other state maps to false.
        com.lannevel.union.sdk.utils.PkgInstallUtils.cacheDownloadInfo(pkg, state == 1);
    }
}
