/*
 * Picks the loader for one ad source and starts the request there, after putting that source's app
 * id on the slot. loadRewardVideo chooses by the source string alone. loadFullScreenVideo first
 * chooses by video ad type, where "frw", "srw" and "nfrw" each select their own set of loaders,
 * and only other types fall to a separate chain by source. The close methods all end in
 * onAdClosed, which stops the keyboard check and removes the click and countdown tips.
 */
package ad.bidding;

import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.O00000o0.O00000o;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.lannevel.union.sdk.utils.ViewUtils;

import ad.gromore.BiddingWinLossReporter;
import ad.gromore.DownloadHelper;
import ad.gromore.GdtAdManager;
import ad.gromore.GromoreAds;
import ad.gromore.LiquidAdLoader;
import ad.gromore.MepAdHelper;
import ad.gromore.NoahAdBridge;
import ad.gromore.OpAdBridge;
import ad.gromore.SigmobAdapter;
import ad.gromore.SspAdManager;
import app.union.feed.AdInfo;
import app.union.feed.AdRequestConfig;

/**
 * Loads a reward or full-screen video from the one source chosen for a slot, and tidies up
 * when an ad screen closes.
 */
public final class AdCloseHandler {

    public static void loadRewardVideo(UnionAdSlot slot, AdRequestConfig config, AdTypeInfo info) {
        String source = info.getSource();
        // The app id is set before branching, so each loader reads it from the slot.
        slot.setAppId(AdUnionTool.getAdTool().getAppId(source));
        if ("gdt".equals(source)) {
            GdtAdManager.loadRewardVideoAd(slot, config);
        } else if ("ssp".equals(source)) {
            SspAdManager.loadRewardVideoAd(slot, config);
        } else if ("ks".equals(source)) {
            O00000o.k(slot, config);
        } else if ("op".equals(source)) {
            OpAdBridge.loadRewardVideo(slot, config);
        } else if ("adx".equals(source) || "ctest".equals(source)) {
            // "adx" and "ctest" share one loader, which takes the source plus the listener,
            // metadata and cache flag from the config instead of the config itself.
            LiquidAdLoader.loadRewardVideoAd2(slot, source, config.rewardListener, config.adMetaData, config.isCached);
        } else if ("noah".equals(source)) {
            NoahAdBridge.loadRewardVideo(slot, config);
        } else if ("smb".equals(source)) {
            SigmobAdapter.loadRewardAd(slot, config);
        } else if ("tpo".equals(source)) {
            BiddingWinLossReporter.loadRewardVideo(slot, config);
        } else if ("gm".equals(source)) {
            GromoreAds.loadRewardVideo(slot, config);
        } else if ("mep".equals(source)) {
            MepAdHelper.loadRewardVideo(slot, config);
        } else {
            // Any other source, a null one included, ends here: the app id is overwritten with the
            // one for "tt" and DownloadHelper loads the ad.
            slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
            DownloadHelper.loadRewardVideo(slot, config);
        }
    }

    public static void loadFullScreenVideo(UnionAdSlot slot, AdRequestConfig config, AdTypeInfo info) {
        String source = info.getSource();
        String vat = info.getVideoAdType();
        slot.setAppId(AdUnionTool.getAdTool().getAppId(source));
        // Type matching ignores case, so "SRW" counts as "srw", while a null type matches none of
        // the three and falls to the source chain below; source "ks" with type "SRW" goes to
        // O00000o.c.
        if ("frw".equalsIgnoreCase(vat)) {
            // Unlike loadRewardVideo, the fallbacks here keep the app id looked up for the
            // original source.
            if ("gdt".equals(source)) GdtAdManager.loadFullScreenExpressAd(slot, config);
            else if ("ssp".equals(source)) SspAdManager.loadExpressFullScreenAd(slot, config);
            else if ("ks".equals(source)) O00000o.m(slot, config);
            else DownloadHelper.loadFullScreenExpressAd(slot, config);
        } else if ("srw".equalsIgnoreCase(vat)) {
            if ("gdt".equals(source)) GdtAdManager.loadSplashAd(slot, config);
            else if ("ssp".equals(source)) SspAdManager.loadSplashAd(slot, config);
            else if ("ks".equals(source)) O00000o.c(slot, config);
            else if ("smb".equals(source)) SigmobAdapter.loadFullScreenSplashAd(slot, config);
            else DownloadHelper.loadSplashAd(slot, config);
        } else if ("nfrw".equalsIgnoreCase(vat)) {
            if ("gdt".equals(source)) GdtAdManager.loadFullScreenNativeAd(slot, config);
            else if ("ssp".equals(source)) SspAdManager.loadSelfRenderFeedAd(slot, config);
            else if ("ks".equals(source)) O00000o.p(slot, config);
            else if ("smb".equals(source)) SigmobAdapter.loadSelfRenderAd(slot, config);
            else DownloadHelper.loadNativeFullScreenAd(slot, config);
        } else if ("gdt".equals(source)) {
            // Reached only when the video ad type is none of the three above.
            GdtAdManager.loadInterstitialAd(slot, config);
        } else if ("ssp".equals(source)) {
            SspAdManager.loadExpressInterstitialAd(slot, config);
        } else if ("ks".equals(source)) {
            O00000o.n(slot, config);
        } else if ("smb".equals(source)) {
            SigmobAdapter.loadInterstitialAd(slot, config);
        } else if ("tpo".equals(source)) {
            BiddingWinLossReporter.loadInterstitial(slot, config);
        } else if ("mep".equals(source)) {
            MepAdHelper.loadFullScreenVideo(slot, config);
        } else {
            DownloadHelper.loadFullScreenVideoAd(slot, config);
        }
    }

    /** an ad screen closed: its overlay tips and keyboard watch end */
    public static void onAdClosed(AdInfo adInfo) {
        // The adInfo plays no part, so the same cleanup runs for every close.
        SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
        ViewUtils.removeClickViewTips();
        ViewUtils.removeFullCountdownViewTips();
    }

    /**
     * handle, handleClose and handleAdClose are interchangeable entry points to onAdClosed.
     */
    public static void handle(AdInfo adInfo) {
        onAdClosed(adInfo);
    }

    public static void handleClose(AdInfo adInfo) {
        onAdClosed(adInfo);
    }

    public static void handleAdClose(AdInfo adInfo) {
        onAdClosed(adInfo);
    }
}
