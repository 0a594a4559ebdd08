/*
 * Wraps one interstitial ad from one of several ad networks behind `UnionInteractionAd`, and picks
 * the network by the `source` string ("tt", "ks", "gdt", "ssp"). A constructor or setter supplies
 * the network's ad object. `render()` then shows it once on the main thread, after the static
 * `bind*` helpers have attached listeners. Those listeners report show, click, close, completion,
 * skip and download events through `AdEventReporter` and pass them on to the caller's
 * `InteractionListener`. On close, several paths ask `WaterfallAdManager` to preload the next
 * interstitial for the same slot. `isValid()` and `getCacheTime()` measure age from `createTime`.
 */
package app.union.feed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.adapter.KsInterstitialVideoConfig;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.utils.PkgInstallUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.HashMap;
import java.util.Map;

import ad.bidding.WaterfallAdManager;
import ad.cache.AdEventReporter;
import ad.gromore.DownloadHelper;
import ad.gromore.GdtAdManager;
import ad.gromore.SspAdManager;

public final class InteractionAdImpl implements UnionInteractionAd {

    public com.kwad.sdk.api.KsInterstitialAd ksAd;

    public TTNativeExpressAd ttExpressAd;

    public TTFullScreenVideoAd ttFullScreenAd;

    public com.qq.e.ads.interstitial2.UnifiedInterstitialAD gdtAd;

    public com.baidu.mobads.sdk.api.ExpressInterstitialAd bdExpressAd;

    /**
     * Set by every constructor and used for expiry in `isValid()` and for the age in
     * `getCacheTime()`.
     */
    public long createTime = 0;

    /**
     * Makes `render()` one-shot.
     */
    public boolean rendered;

    public InteractionListener interactionListener;

    /**
     * Rendering is posted here, so the network SDKs are always called on the main looper.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public com.lannevel.union.sdk.UnionAdSlot adSlot;

    /**
     * When true, the show events in `bindExpressAd` and `bindKsAd` skip `reportAdShow` and only
     * report the impression.
     */
    public boolean autoRender;

    public AdInfo adInfo;

    /**
     * Set by the full-screen `onAdShow` and read in `onAdClose` to work out exposure time.
     */
    public long showTime = 0;

    /**
     * 来源，默认chuanshanjia
     */
    public String source = "tt";

    /**
     * 穿山甲插屏广告构造方法
     */
    public InteractionAdImpl(com.bytedance.sdk.openadsdk.TTFullScreenVideoAd ttFullScreenAd,
                             AdInfo adInfo,
                             boolean autoRender,
                             com.lannevel.union.sdk.UnionAdSlot slot) {
        this.ttFullScreenAd = ttFullScreenAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.autoRender = autoRender;
        this.adSlot = slot;
    }

    /**
     * 快手插屏广告构造方法
     */
    public InteractionAdImpl(com.kwad.sdk.api.KsInterstitialAd ksInterstitialAd,
                             AdInfo adInfo,
                             boolean autoRender,
                             com.lannevel.union.sdk.UnionAdSlot slot) {
        this.source = "ks";
        this.ksAd = ksInterstitialAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.autoRender = autoRender;
        this.adSlot = slot;
    }

    /**
     * Sets only the source and creation time. The ad object, `adInfo` and slot must come later
     * through setters such as `setUnifiedInterstitialAD` or `setBdExpressInterstitialAd`.
     */
    public InteractionAdImpl(String source) {
        this.source = source;
        this.gdtAd = null;
        this.createTime = System.currentTimeMillis();
    }

    @Override
    public void render() {
        /**
         * 渲染广告
         */
        handler.post(new Runnable() {
            @Override
            public void run() {
                // `rendered` is set at the end even when no branch matches, for example "ssp" with
                // no Baidu ad, so a second `render()` never retries.
                if (!rendered) {
                    // The express ad is bound before `render()`, because the bound
                    // `onRenderSuccess` is what actually shows it.
                    if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
                        bindExpressAd(InteractionAdImpl.this, ttExpressAd);
                        ttExpressAd.render();
                    } else if ("tt".equalsIgnoreCase(source) && ttFullScreenAd != null) {
                        bindFullScreenAd(InteractionAdImpl.this, ttFullScreenAd);
                        ttFullScreenAd.showFullScreenVideoAd(UnionActivityUtils.getInstance().getCurrentActivity(),
                                TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                        // The reference is dropped after showing, so `getTTFullScreenVideoAd()`
                        // returns null afterwards and `release()` has nothing to drop for it.
                        ttFullScreenAd = null;
                    } else if ("ks".equalsIgnoreCase(source) && ksAd != null) {
                        // Listeners are attached before `showInterstitialAd` so the show callback
                        // is caught.
                        bindKsAd(InteractionAdImpl.this, ksAd);
                        KsInterstitialAd ad = ksAd;
                        AdInfo info = adInfo;
                        Activity currentActivity = UnionActivityUtils.getInstance().getCurrentActivity();
                        if (ad != null) {
                            ad.showInterstitialAd(currentActivity, new KsInterstitialVideoConfig());
                        } else {
                            AdEventReporter.reportShowError(info, "ks");
                        }
                    } else if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {
                        // No listener is bound here; showing is handed to `GdtAdManager` along
                        // with `adInfo`.
                        GdtAdManager.showInterstitialAd(gdtAd, adInfo, UnionActivityUtils.getInstance().getCurrentActivity());
                    } else if ("ssp".equalsIgnoreCase(source)) {
                        if (bdExpressAd != null) {
                            SspAdManager.showInterstitial(bdExpressAd, adInfo, UnionActivityUtils.getInstance().getCurrentActivity());
                        }
                    }
                    rendered = true;
                }
            }
        });
    }

    /**
     * 设置用户交互回调
     */
    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public UnifiedInterstitialAD getUnifiedInterstitialAD() {
        return gdtAd;
    }

    @Override
    public void setUnifiedInterstitialAD(UnifiedInterstitialAD ad) {
        this.gdtAd = ad;
    }

    @Override
    public TTFullScreenVideoAd getTTFullScreenVideoAd() {
        return ttFullScreenAd;
    }

    @Override
    public com.kwad.sdk.api.KsInterstitialAd getKsInterstitialAd() {
        return ksAd;
    }

    @Override
    public void setBdExpressInterstitialAd (ExpressInterstitialAd ad) {
        bdExpressAd = ad;
    }

    @Override
    public ExpressInterstitialAd getBdExpressInterstitialAd () {
        return bdExpressAd;
    }

    @Override
    public boolean isValid() {
        // Uses the ad's own `expireDuration` when positive, otherwise 1200000 ms, which is 20
        // minutes. An ad created 25 minutes ago with no expiry set is therefore invalid.
        long cacheExpire = (adInfo != null && adInfo.expireDuration > 0)
            ? adInfo.expireDuration : 1200000L;
        if (System.currentTimeMillis() - createTime >= cacheExpire) {
            return false;
        }

        // Only a GDT ad is checked with its SDK, and each such check is logged as an "ad_isValid"
        // event. Other networks count as valid until they expire.
        if (gdtAd != null) {
            boolean result = gdtAd.isValid();
            Map<String, String> event = new HashMap<>();
            event.put("source", "gdt");
            event.put("isValid", String.valueOf(result));
            if (adInfo != null) {
                event.put("unit_id", adInfo.unitId);
                event.put("slot_id", "" + adInfo.slotId);
            }
            com.lannevel.adx.sdk.tracker.ReportHandler.onEvent("ad_isValid", event);
            return result;
        }
        return true;
    }

    @Override
    public String source() {
        // Returns `adInfo.source`, not the `source` field. The show callbacks overwrite
        // `adInfo.source` with "tt" or "ks".
        return adInfo != null ? adInfo.source : null;
    }

    @Override
    public String getCacheTime() {
        long currentTime = System.currentTimeMillis();
        // Whole seconds since creation as text, for example 65400 ms gives "65".
        long time = (currentTime - createTime);
        return "" + (time / 1000);
    }

    @Override
    public void resume() {

    }

    /**
     * 释放广告数据
     */
    @Override
    public void release() {
        // Destroys the ByteDance express ad and closes and destroys the GDT ad. The full-screen ad
        // reference is only dropped.
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
            ttExpressAd = null;
        }

        if (gdtAd != null) {
            gdtAd.close();
            gdtAd.destroy();
            gdtAd = null;
        }

        if (ttFullScreenAd != null) {
            ttFullScreenAd = null;
        }
    }

    @Override
    public int getType() {
        // Each branch needs both the ad object and a matching `source`. Kuaishou, Baidu and
        // unmatched cases return 0.
        if (ttExpressAd != null && "tt".equalsIgnoreCase(source)) {
            return ttExpressAd.getInteractionType();
        }

        if (ttFullScreenAd != null && "tt".equalsIgnoreCase(source)) {
            return ttFullScreenAd.getInteractionType();
        }

        if (gdtAd != null && "gdt".equalsIgnoreCase(source)) {
            return gdtAd.getAdPatternType();
        }

        return 0;
    }

    @Override
    public String getId() {
        return adInfo != null ? adInfo.unitId : "";
    }

    @Override
    public String getTitle() {
        return adInfo != null ? adInfo.title : "";
    }

    @Override
    public InteractionListener getInteractionListener() {
        return interactionListener != null ? interactionListener : null;
    }

    @Override
    public String getCpm() {
        return adInfo != null ? adInfo.cpm : "";
    }

    @Override
    public String getAct() {
        return adInfo != null ? adInfo.act : null;
    }

    @Override
    public String getWfSort() {
        return adInfo == null ? "" :  adInfo.wfSort;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public String getPkgName() {
        // The package name is exposed only when `PkgInstallUtils.isMatchPkgName` accepts it for
        // the ad's source; `getAppName` uses the same check.
        return adInfo != null && PkgInstallUtils.isMatchPkgName(adInfo.pkgName, adInfo.source) ? adInfo.pkgName : null;
    }

    @Override
    public String getAppName() {
        return adInfo != null && PkgInstallUtils.isMatchPkgName(adInfo.pkgName, adInfo.source) ? adInfo.appName : null;
    }

    /**
     * 穿山甲插屏用户交互回调设置
     * @param ad
     */
    public static void bindFullScreenAd(final InteractionAdImpl impl,
                                        TTFullScreenVideoAd ad) {
        if (ad != null) {
            ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    AdEventReporter.reportAdImpress(impl.adInfo);
                    // Recorded at show so that `onAdClose` can report show-to-close time, for
                    // example a show at 1000 and a close at 9000 reports 8000 ms.
                    impl.showTime = System.currentTimeMillis();
                    if (impl.interactionListener != null) {
                        impl.interactionListener.onAdShow(null);
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    AdEventReporter.reportAdClick(impl.adInfo);
                    if (impl.interactionListener != null) {
                        impl.interactionListener.onAdClick(null);
                    }
                }

                @Override
                public void onAdClose() {
                    AdEventReporter.reportAdClose(impl.adInfo);
                    AdEventReporter.reportExposureTime(impl.adInfo, System.currentTimeMillis() - impl.showTime);
                    if (impl.interactionListener != null) {
                        impl.interactionListener.onAdClose();
                    }
                    // 穿山甲平台关闭插屏广告后，预加载下一次广告
                    WaterfallAdManager.getInstance().preloadInteractionAdWf(impl.adSlot);
                }

                @Override
                public void onVideoComplete() {
                    AdEventReporter.reportAdComplete(impl.adInfo);
                }

                @Override
                public void onSkippedVideo() {
                    AdEventReporter.reportSkip(impl.adInfo);
                }
            });
            /* 穿山甲插屏下载回调设置*/
            if (ad.getInteractionType() == 4) {
                ad.setDownloadListener(new TTAppDownloadListener() {
                    private boolean downloadFinished; // 保证只回调一次
                    private boolean downloadActive; // 保证只回调一次

                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // The SDK can call this repeatedly while downloading, so the flag limits
                        // the start report to one per listener.
                        if (!downloadActive) {
                            AdEventReporter.reportDownloadStart(impl.adInfo);
                            downloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        // The install-start report and the download record run at most once per
                        // listener. The record is skipped when `adInfo` is null.
                        if (!downloadFinished) {
                            AdEventReporter.reportInstallStart(impl.adInfo);
                            if (impl.adInfo != null) {
                                DownloadHelper.recordDownloadFinished(impl.adInfo.pkgName, impl.adInfo);
                            }
                            downloadFinished = true;
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }
        }
    }

    /**
     * 穿山甲插屏用户交互回调设置
     * @param ad
     */
    public static void bindExpressAd(final InteractionAdImpl impl,  TTNativeExpressAd ad) {
        if (ad != null) {
            ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {//广告交互监听
                @Override
                public void onAdClicked(View view, int type) {
                    if (impl.interactionListener != null) {
                        impl.interactionListener.onAdClick(view);
                    }
                    AdEventReporter.reportAdClick(impl.adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (impl.interactionListener != null) {
                        impl.interactionListener.onAdShow(view);
                    }
                    if (impl.adInfo != null) {
                        // Forces the reported source to "tt" before the show and impression
                        // reports go out.
                        impl.adInfo.source = "tt";
                    }
                    if (!impl.autoRender) {
                        AdEventReporter.reportAdShow(impl.adInfo);
                    }
                    AdEventReporter.reportAdImpress(impl.adInfo);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (impl.interactionListener != null) {
                        impl.interactionListener.onRenderFail(view, msg, code);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (impl.interactionListener != null) {
                        impl.interactionListener.onRenderSuccess(view, width, height);
                    }
                    // Shows through the instance's `ttExpressAd` field, not the `ad` parameter, so
                    // the field must hold the same ad while it renders.
                    impl.ttExpressAd.showInteractionExpressAd(UnionActivityUtils.getInstance().getCurrentActivity());
                }

                @Override
                public void onAdDismiss() {
                    // Unlike the full-screen path, dismissing an express ad reports no exposure
                    // time.
                    if (impl.interactionListener != null) {
                        impl.interactionListener.onAdClose();
                    }
                    AdEventReporter.reportAdClose(impl.adInfo);
                    // 穿山甲平台关闭插屏广告后，预加载下一次广告
                    WaterfallAdManager.getInstance().preloadInteractionAdWf(impl.adSlot);
                }
            });
            /* 穿山甲插屏下载回调设置*/
            if (ad.getInteractionType() == 4) {
                ad.setDownloadListener(new TTAppDownloadListener() {
                    private boolean downloadFinished; // 保证只回调一次
                    private boolean downloadActive; // 保证只回调一次

                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!downloadActive) {
                            AdEventReporter.reportDownloadStart(impl.adInfo);
                            downloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!downloadFinished) {
                            AdEventReporter.reportInstallStart(impl.adInfo);
                            if (impl.adInfo != null) {
                                DownloadHelper.recordDownloadFinished(impl.adInfo.pkgName, impl.adInfo);
                            }
                            downloadFinished = true;
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }
        }
    }

    public static void bindKsAd(final InteractionAdImpl impl, KsInterstitialAd ad) {
        // 设置插屏广告互动监听器
        if (ad != null) {
            ad.setAdInteractionListener(new com.kwad.sdk.api.KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (impl.interactionListener != null) {
                        impl.interactionListener.onAdClick(null);
                    }
                    AdEventReporter.reportAdClick(impl.adInfo);
                }
                @Override
                public void onAdShow() {
                    if (impl.interactionListener != null) {
                        impl.interactionListener.onAdShow(null);
                    }
                    if (impl.adInfo != null) {
                        // Forces the reported source to "ks" before the show and impression
                        // reports go out.
                        impl.adInfo.source = "ks";
                    }
                    if (!impl.autoRender) {
                        AdEventReporter.reportAdShow(impl.adInfo);
                    }
                    AdEventReporter.reportAdImpress(impl.adInfo);
                }
                @Override
                public void onAdClosed() {
                    if (impl.interactionListener != null) {
                        impl.interactionListener.onAdClose();
                    }
                    AdEventReporter.reportAdClose(impl.adInfo);
                    /*插屏广告播放结束，通过预加载插屏广告接口获取下一条广告*/
                    WaterfallAdManager.getInstance().preloadInteractionAdWf(impl.adSlot);
                }
                @Override
                public void onPageDismiss() {
                }
                @Override
                public void onSkippedAd() {
                }
                @Override
                public void onVideoPlayStart() {
                }
                @Override
                public void onVideoPlayEnd() {
                }
                @Override
                public void onVideoPlayError(int i, int i1) {
                }
            });
        }
    }
}
