package ad.gromore;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.receiver.InstalledReceiver;

import ad.cache.AdEventReporter;
import ad.interaction.AdLoader;
import app.union.feed.AdInfo;
import app.union.feed.AdRequestConfig;
import app.union.feed.SplashAdWrapper;
import app.union.feed.UnionRewardAdImpl;

/**
 * Adapter of the Pangle ("tt") network: reward video and splash through the Pangle SDK; the
 * other formats have no Pangle integration here, so the request moves on to the next source.
 * Also remembers downloaded app ads by package for install attribution.
 */
public final class DownloadHelper {
    private static final String SOURCE = "tt";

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

    /** A source without fill: the waterfall goes on when it can, else the caller hears the error. */
    public static void noFill(UnionAdSlot slot, String source, AdLoader loader, Runnable tellListener) {
        AdEventReporter.reportSlotLoadError(slot, source, 60008, source + " no fill");
        if (loader == null) {
            if (tellListener != null) tellListener.run();
        } else if (!loader.isReady()) {
            loader.onSdkLoaded(source);
        } else if (!loader.handleError(60008, source + " no fill")) {
            loader.loadNext(source);
        }
    }

    public static void noFill(UnionAdSlot slot, String source, AdRequestConfig config) {
        noFill(slot, source, config.adMetaData, () -> {
            if (config.rewardListener != null) {
                config.rewardListener.onError(60008, source + " no fill");
            } else if (config.fullScreenListener != null) {
                config.fullScreenListener.onError(60008, source + " no fill");
            }
        });
    }

    private static TTAdNative adNative() {
        return TTAdSdk.getAdManager().createAdNative(AdTool.getAdTool().getContext());
    }

    public static void loadRewardVideo(final UnionAdSlot slot, final AdRequestConfig config) {
        adNative().loadRewardVideoAd(new AdSlot.Builder().setCodeId(slot.getUnitId()).setAdCount(1).build(),
                new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        AdEventReporter.reportSlotLoadError(slot, SOURCE, code, message);
                        noFill(slot, SOURCE, config);
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        AdInfo adInfo = buildAdInfo(slot, SOURCE);
                        adInfo.fetchDuration = System.currentTimeMillis() - slot.getStartFetchTime();
                        if (ad.getInteractionType() == 4) {
                            adInfo.pkgName = adInfo.downloadPkgName = String.valueOf(ad.getMediaExtraInfo().get("ad_package_name"));
                        }
                        UnionRewardAdImpl impl = new UnionRewardAdImpl(ad, adInfo);
                        AdEventReporter.reportFill(adInfo);
                        if (config.adMetaData != null && config.isCached) {
                            config.adMetaData.onLoaded(impl);
                        } else if (config.rewardListener != null) {
                            config.rewardListener.onLoad(impl);
                        }
                    }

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
        adNative().loadSplashAd(new AdSlot.Builder().setCodeId(slot.getUnitId()).build(), new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                splashFailed(slot, listener, loader, error);
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                AdInfo adInfo = buildAdInfo(slot, SOURCE);
                adInfo.fetchDuration = System.currentTimeMillis() - slot.getStartFetchTime();
                AdEventReporter.reportFill(adInfo);
                SplashAdWrapper wrapper = new SplashAdWrapper(ad, adInfo);
                if (loader != null && cached) {
                    loader.onLoaded(wrapper);
                } else if (listener != null) {
                    listener.onLoad(wrapper);
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                splashFailed(slot, listener, loader, error);
            }
        }, (int) timeout);
    }

    private static void splashFailed(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdLoader loader, CSJAdError error) {
        final int code = error == null ? -1 : error.getCode();
        final String msg = error == null ? "" : error.getMsg();
        AdEventReporter.reportSlotLoadError(slot, SOURCE, code, msg);
        noFill(slot, SOURCE, loader, () -> {
            if (listener != null) listener.onError(code, msg);
        });
    }

    public static void loadSplashAd(UnionAdSlot slot, AdRequestConfig config) {
        noFill(slot, SOURCE, config);
    }

    public static void loadFeed(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdLoader loader, String requestId, boolean cached) {
        noFill(slot, SOURCE, loader, () -> {
            if (listener != null) listener.onError(60008, "tt no fill");
        });
    }

    public static void loadInteraction(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, AdLoader loader, String requestId, boolean cached) {
        noFill(slot, SOURCE, loader, () -> {
            if (listener != null) listener.onError(60008, "tt no fill");
        });
    }

    public static void loadInteractionAd(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener, AdLoader loader, String requestId, boolean cached) {
        loadInteraction(slot, listener, loader, requestId, cached);
    }

    public static void loadBanner(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener, AdLoader loader, String requestId, boolean cached) {
        noFill(slot, SOURCE, loader, () -> {
            if (listener != null) listener.onError(60008, "tt no fill");
        });
    }

    public static void loadDrawVideo(UnionAdSlot slot, AdLoader loader, UnionDrawVideoAd.UnionDrawVideoAdListener listener, String requestId, boolean cached) {
        noFill(slot, SOURCE, loader, () -> {
            if (listener != null) listener.onError(60008, "tt no fill");
        });
    }

    public static void loadFullScreenExpressAd(UnionAdSlot slot, AdRequestConfig config) {
        noFill(slot, SOURCE, config);
    }

    public static void loadNativeFullScreenAd(UnionAdSlot slot, AdRequestConfig config) {
        noFill(slot, SOURCE, config);
    }

    public static void loadFullScreenVideoAd(UnionAdSlot slot, AdRequestConfig config) {
        noFill(slot, SOURCE, config);
    }

    /** Bidding result for a Pangle ad: Pangle direct ads take no win or loss notice. */
    public static void reportBidResult(long slotId, UnionRewardVideoAd winner, UnionRewardVideoAd ad) {
    }

    public static void reportWin(long slotId, Object winner, Object loser) {
    }

    public static void reportLoss(long slotId, Object winner, Object loser) {
    }

    /** Remembers the downloaded app ad by its package, so its install is attributed to it. */
    public static void saveAdInfo(String pkg, AdInfo adInfo) {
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
        com.lannevel.union.sdk.utils.PkgInstallUtils.cacheDownloadInfo(pkg, state == 1);
    }
}
