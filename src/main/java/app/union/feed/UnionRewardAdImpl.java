/*
 * Wraps one loaded reward video ad from the network named by platform, answers the union SDK's
 * property questions from AdInfo, and shows the ad. Each constructor stamps createTime, which
 * isValid compares against the configured lifetime and getCacheTime turns into seconds.
 * showRewardVideoAd moves to the main thread, takes the first platform branch whose ad object is
 * present, binds a new SDK listener built from this instance and the current rewardListener, and
 * shows the ad. For that reason setUnionRewardAdInteractionListener must run before the posted
 * show does. The listeners write showTime and read AdInfo through getAdInfo, and the dispatch
 * methods forward events to rewardListener for code outside those listeners.
 */
package app.union.feed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionRetryTaskInfo;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.PkgInstallUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.lannevel.union.sdk.utils.UnionRewardAdCountUtils;
import com.noah.api.RewardedVideoAd;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.bidding.AdContextHolder;
import ad.bidding.WaterfallAdManager;
import ad.cache.AdEventReporter;
import ad.gromore.GdtAdManager;
import ad.gromore.GromoreAds;
import ad.gromore.MepAdHelper;
import ad.gromore.OpAdBridge;
import ad.gromore.SspAdManager;
import reward.retry.RetryTaskListener;

public final class UnionRewardAdImpl implements UnionRewardVideoAd {
    /**
     * Of these per-network fields, isValid and showRewardVideoAd read only the one that platform
     * selects.
     */
    public TTRewardVideoAd gmAd;
    public RewardVideoAD gdtAd;
    public RewardVideoAd opAd;
    public com.baidu.mobads.sdk.api.RewardVideoAd sspAd;
    public RewardedVideoAd noahAd;
    public KsRewardVideoAd ksAd;
    /**
     * isValid compares this exactly, while showRewardVideoAd and getId ignore case.
     */
    public String platform;
    public WindRewardVideoAd smbAd;
    public ATRewardVideoAd tpoAd;
    public PtgRewardVideoAd mepAd;
    public TTRewardVideoAd ttAd;
    /**
     * Read at show time by the bind methods and on each dispatch call; replacing it after a show
     * does not change the listener already bound to the SDK ad.
     */
    public UnionRewardVideoAd.UnionRewardAdInteractionListener rewardListener;
    public LiquidRewardVideoAd adxAd;
    /**
     * Set by every constructor and never reset, so validity and cache time count from
     * construction.
     */
    public long createTime = 0;
    /**
     * Stays 0 until a listener's show callback writes it, and is read for exposure on close and
     * reward.
     */
    public long showTime = 0;
    public AdInfo adInfo;
    /**
     * Bound to the main looper, so the posted show always runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Takes no ad object; the matching public field has to be assigned before isValid or a show
     * can use it.
     */
    public UnionRewardAdImpl(AdInfo adInfo, String platform) {
        this.createTime = System.currentTimeMillis();
        this.platform = platform;
        this.adInfo = adInfo;
    }

    public UnionRewardAdImpl(TTRewardVideoAd ttAd, AdInfo adInfo) {
        this.createTime = System.currentTimeMillis();
        this.platform = "tt";
        this.ttAd = ttAd;
        this.adInfo = adInfo;
    }

    public UnionRewardAdImpl(KsRewardVideoAd ksAd, AdInfo adInfo) {
        this.createTime = System.currentTimeMillis();
        this.platform = "ks";
        this.ksAd = ksAd;
        this.adInfo = adInfo;
    }

    public UnionRewardAdImpl(LiquidRewardVideoAd adxAd, AdInfo adInfo) {
        this.createTime = System.currentTimeMillis();
        this.platform = "adx";
        this.adxAd = adxAd;
        this.adInfo = adInfo;
    }

    /**
     * No null check here; the adx branch of showRewardVideoAd checks adxAd before calling.
     */
    public static void bindAdxAd(UnionRewardAdImpl impl, LiquidRewardVideoAd ad, UnionRewardVideoAd.UnionRewardAdInteractionListener listener) {
        ad.setInteractionListener(new LiquidAdListener(impl, listener));
    }

    public static void bindGmAd(UnionRewardAdImpl impl, TTRewardVideoAd ad, UnionRewardVideoAd.UnionRewardAdInteractionListener listener) {
        if (ad != null) {
            ad.setRewardAdInteractionListener(new TtMediationRewardListener(impl, ad, listener));
        }
    }

    public static void bindKsAd(UnionRewardAdImpl impl, KsRewardVideoAd ad, UnionRewardVideoAd.UnionRewardAdInteractionListener listener) {
        // A disabled ks ad gets no listener at all, neither the retry callback nor the interaction
        // listener.
        if (ad != null && ad.isAdEnable()) {
            AdContextHolder instance = AdContextHolder.getInstance(AdUnionTool.getAdTool().getContext());
            RetryTaskReporter callback = new RetryTaskReporter(impl);
            Context context = instance.context;
            // Without a context, the retry-task callback is skipped but the interaction listener
            // is still set.
            if (context != null) {
                try {
                    ad.setRewardAdRetryTaskCallback(new RetryTaskListener(context, callback));
                } catch (Exception e) {
                    // A failure to set the retry callback is only logged, and binding carries on.
                    Log.e("KsRewardVideoExt", "设置二次激励任务监听器失败: " + e.getMessage());
                }
            }
            ad.setRewardAdInteractionListener(new KsRewardListener(impl, listener));
        }
    }

    public static void bindPtgAd(UnionRewardAdImpl impl, PtgRewardVideoAd ad, UnionRewardVideoAd.UnionRewardAdInteractionListener listener) {
        if (ad != null) {
            ad.setRewardAdInteractionListener(new PtgRewardListener(impl, listener, ad));
            ad.setDownloadListener(new PtgDownloadListener(impl));
        }
    }

    public static void bindTtAd(UnionRewardAdImpl impl, TTRewardVideoAd ad, UnionRewardVideoAd.UnionRewardAdInteractionListener listener) {
        if (ad != null) {
            ad.setRewardAdInteractionListener(new TtRewardListener(impl, listener));
            // The download listener is attached only when the interaction type is 4.
            if (ad.getInteractionType() == 4) {
                ad.setDownloadListener(new TtDownloadListener(impl));
            }
        }
    }

    /**
     * Returns "" for a null bundle or a missing or null value, and otherwise the value's string
     * form: for example, a Long 42 becomes "42".
     */
    public static String getBundleValue(Bundle bundle, String str) {
        if (bundle == null) {
            return "";
        }
        Object obj = bundle.get(str);
        return obj == null ? "" : String.valueOf(obj);
    }

    /** GDT reward events, forwarded to the listener bound at show time */
    public void dispatchImpression() {
        // Each dispatch method does nothing when no listener is set.
        if (rewardListener != null) rewardListener.onAdShow();
    }

    public void dispatchClick() {
        if (rewardListener != null) rewardListener.onAdVideoBarClick();
    }

    public void dispatchReward() {
        // Uses the same 2/1 feed-dialog index as getAdIndex, with amount 0 and an empty name.
        if (rewardListener != null) rewardListener.onRewardVerify(true, WaterfallAdManager.feedDialogShown ? 2 : 1, 0, "");
    }

    public void dispatchClose() {
        if (rewardListener != null) rewardListener.onAdClose();
    }

    public void dispatchVideoError() {
        if (rewardListener != null) rewardListener.onVideoError();
    }

    /**
     * Returns "" for null input or when building the JSON throws. With org.json, a getter that
     * returns null leaves its key out of the object.
     */
    public static String taskInfoToJson(UnionRetryTaskInfo unionRetryTaskInfo) {
        if (unionRetryTaskInfo == null) {
            return "";
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("llsid", unionRetryTaskInfo.getLlsid());
            jSONObject.put("adDescription", unionRetryTaskInfo.getAdDescription());
            jSONObject.put("productName", unionRetryTaskInfo.getProductName());
            jSONObject.put("adSource", unionRetryTaskInfo.getAdSource());
            // The image list is added only when it is non-null and non-empty.
            if (unionRetryTaskInfo.getImageUrlArray() != null && !unionRetryTaskInfo.getImageUrlArray().isEmpty()) {
                JSONArray jSONArray = new JSONArray();
                for (String str : unionRetryTaskInfo.getImageUrlArray()) {
                    jSONArray.put(str);
                }
                jSONObject.put("imageUrlArray", jSONArray);
            }
            jSONObject.put("videoUrl", unionRetryTaskInfo.getVideoUrl());
            jSONObject.put("videoCoverImageUrl", unionRetryTaskInfo.getVideoCoverImageUrl());
            jSONObject.put("materialType", unionRetryTaskInfo.getMaterialType());
            jSONObject.put("appIconUrl", unionRetryTaskInfo.getAppIconUrl());
            jSONObject.put("appName", unionRetryTaskInfo.getAppName());
            jSONObject.put("interactionType", unionRetryTaskInfo.getInteractionType());
            jSONObject.put("creativeId", unionRetryTaskInfo.getCreativeId());
            jSONObject.put("convertType", unionRetryTaskInfo.getConvertType());
            jSONObject.put("platform", unionRetryTaskInfo.getPlatform());
            return jSONObject.toString();
        } catch (Exception e) {
            Log.e("UnionRewardAdImpl", "转换任务信息到JSON失败: " + e.getMessage());
            return "";
        }
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final String getAct() {
        if (this.adInfo != null) {
            return this.adInfo.act;
        }
        return null;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final int getAdIndex() {
        // 2 once the feed dialog has been shown and 1 before that; this reads a shared static
        // flag, not anything held by this ad.
        return WaterfallAdManager.feedDialogShown ? 2 : 1;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final AdInfo getAdInfo() {
        return this.adInfo;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final UnionRewardVideoAd.UnionRewardAdInteractionListener getAdInteractionListener() {
        return this.rewardListener;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final String getAppName() {
        AdInfo adInfo = this.adInfo;
        if (adInfo != null && PkgInstallUtils.isMatchPkgName(adInfo.pkgName, adInfo.source)) {
            return this.adInfo.appName;
        }
        return null;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final String getCacheTime() {
        // Whole seconds since construction, by integer division: for example, 125400 ms gives
        // "125".
        return (System.currentTimeMillis() - this.createTime) / 1000 + "";
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final String getCpm() {
        AdInfo adInfo = this.adInfo;
        String cpm = adInfo != null ? adInfo.cpm : "0";
        // adx and ctest sources report adxCpm instead of cpm. Without AdInfo the result is "0":
        // for example, source "adx" returns adxCpm even when cpm is set.
        return (adInfo != null && ("adx".equals(adInfo.source) || "ctest".equals(adInfo.source))) ? adInfo.adxCpm : cpm;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final String getId() {
        LiquidRewardVideoAd liquidRewardVideoAd;
        // Only platform adx (any case) with an adxAd uses the SDK's own id; all other cases fall
        // back to adInfo.adId, or "" when there is no AdInfo.
        if ("adx".equalsIgnoreCase(this.platform) && (liquidRewardVideoAd = this.adxAd) != null) {
            return liquidRewardVideoAd.getId();
        }
        AdInfo adInfo = this.adInfo;
        return adInfo != null ? adInfo.adId : "";
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final String getPkgName() {
        AdInfo adInfo = this.adInfo;
        // Same gate as getAppName: the package name is exposed only when isMatchPkgName accepts it
        // for this source, and null is returned otherwise.
        if (adInfo != null && PkgInstallUtils.isMatchPkgName(adInfo.pkgName, adInfo.source)) {
            return this.adInfo.pkgName;
        }
        return null;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final int getProType() {
        if (this.adInfo != null) {
            // -1 stands for "no AdInfo".
            return this.adInfo.proType;
        }
        return -1;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final String getWfSort() {
        return this.adInfo == null ? "" : this.adInfo.wfSort;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final boolean isApp() {
        AdInfo adInfo = this.adInfo;
        if (adInfo != null) {
            return adInfo.isApp;
        }
        // Without AdInfo the ad is treated as an app ad.
        return true;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final boolean isClose() {
        AdInfo adInfo = this.adInfo;
        if (adInfo != null) {
            // Only the exact string "1" counts as closed; null or any other value gives false.
            return "1".equals(adInfo.closeFlag);
        }
        return false;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final boolean isValid() {
        PtgRewardVideoAd ptgRewardVideoAd;
        TTRewardVideoAd gmRewardAd;
        // falls back to 10 minutes when no validity is configured
        long j = 600000;
        AdInfo adInfo = this.adInfo;
        // A validTime of 0 or less keeps the default: for example, validTime 300000 with 301000 ms
        // elapsed makes the ad invalid here.
        if (adInfo != null && adInfo.validTime > 0) {
            j = adInfo.validTime;
        }
        // Uses >=, so an ad exactly at its lifetime is already invalid.
        if (System.currentTimeMillis() - this.createTime >= j) {
            return false;
        }
        // Each platform check answers from the SDK only when its ad field is set; with a null
        // field, control falls through the later checks and ends at true.
        if ("op".equals(this.platform)) {
            RewardVideoAd oPRewardVideoAd = this.opAd;
            if (oPRewardVideoAd != null) {
                return oPRewardVideoAd.isReady();
            }
        }
        if ("gdt".equals(this.platform)) {
            RewardVideoAD rewardVideoAD = this.gdtAd;
            if (rewardVideoAD != null) {
                return rewardVideoAD.isValid();
            }
        }
        if ("noah".equals(this.platform)) {
            RewardedVideoAd noahRVideo = this.noahAd;
            if (noahRVideo != null) {
                return noahRVideo.isValid();
            }
        }
        if ("smb".equals(this.platform)) {
            WindRewardVideoAd rVideo = this.smbAd;
            if (rVideo != null) {
                return rVideo.isReady();
            }
        }
        if ("ks".equals(this.platform)) {
            KsRewardVideoAd rewardVideoAd = this.ksAd;
            if (rewardVideoAd != null) {
                return rewardVideoAd.isAdEnable();
            }
        }
        if ("ssp".equals(this.platform)) {
            com.baidu.mobads.sdk.api.RewardVideoAd rewardVideoAd2 = this.sspAd;
            if (rewardVideoAd2 != null) {
                return rewardVideoAd2.isReady();
            }
        }
        if ("tpo".equals(this.platform)) {
            ATRewardVideoAd aTRewardVideoAd = this.tpoAd;
            if (aTRewardVideoAd != null) {
                return aTRewardVideoAd.isAdReady();
            }
        }
        // gm also needs a mediation manager; without one it falls through to true.
        if ("gm".equals(this.platform) && (gmRewardAd = this.gmAd) != null && gmRewardAd.getMediationManager() != null) {
            return this.gmAd.getMediationManager().isReady();
        }
        if ("mep".equals(this.platform) && (ptgRewardVideoAd = this.mepAd) != null) {
            return ptgRewardVideoAd.isReady();
        }
        // Platforms with no check here, such as tt, adx and ctest, are valid on age alone.
        return true;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final void setUnionRewardAdInteractionListener(UnionRewardVideoAd.UnionRewardAdInteractionListener unionRewardAdInteractionListener) {
        this.rewardListener = unionRewardAdInteractionListener;
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final void showRewardVideoAd(final Activity activity) {
        // The activity is registered right away, before the posted show runs.
        UnionActivityUtils.getInstance().setCurrentNotAdActivity(activity);
        // Posted rather than run inline, so AdInfo, platform and rewardListener are read when the
        // main thread gets to it.
        this.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                boolean z;
                if (UnionRewardAdImpl.this.adInfo != null) {
                    // cacheTime records the ad's age at the moment of showing.
                    UnionRewardAdImpl.this.adInfo.cacheTime = UnionRewardAdImpl.this.getCacheTime();
                    z = UnionRewardAdImpl.this.adInfo.adxShowFlag;
                    PkgInstallUtils.cacheAdInfoList(UnionRewardAdImpl.this.adInfo.pkgName, UnionRewardAdImpl.this.adInfo);
                } else {
                    // With no AdInfo the adx show flag defaults to false.
                    z = false;
                }
                // Counted for every show attempt, including ones that end in reportNoShow.
                UnionRewardAdCountUtils.addRewardAdCount();
                // adx and ctest share the Liquid ad path, and the flag read from AdInfo is passed
                // to its show.
                if (("adx".equalsIgnoreCase(UnionRewardAdImpl.this.platform) || "ctest".equalsIgnoreCase(UnionRewardAdImpl.this.platform)) && UnionRewardAdImpl.this.adxAd != null) {
                    UnionRewardAdImpl unionRewardAdImpl = UnionRewardAdImpl.this;
                    UnionRewardAdImpl.bindAdxAd(unionRewardAdImpl, unionRewardAdImpl.adxAd, UnionRewardAdImpl.this.rewardListener);
                    UnionRewardAdImpl.this.adxAd.showRewardVideoAd(activity, z);
                    return;
                }
                if ("tt".equalsIgnoreCase(UnionRewardAdImpl.this.platform) && UnionRewardAdImpl.this.ttAd != null) {
                    UnionRewardAdImpl unionRewardAdImpl2 = UnionRewardAdImpl.this;
                    UnionRewardAdImpl.bindTtAd(unionRewardAdImpl2, unionRewardAdImpl2.ttAd, UnionRewardAdImpl.this.rewardListener);
                    UnionRewardAdImpl.this.ttAd.showRewardVideoAd(activity);
                    // ttAd is cleared after showing, so a second show on this instance matches no
                    // branch and ends in reportNoShow.
                    UnionRewardAdImpl.this.ttAd = null;
                    return;
                }
                if ("gdt".equalsIgnoreCase(UnionRewardAdImpl.this.platform) && UnionRewardAdImpl.this.gdtAd != null) {
                    // No listener is bound here; gdt events reach rewardListener only through the
                    // dispatch methods.
                    GdtAdManager.showRewardVideoAd(UnionRewardAdImpl.this.gdtAd, UnionRewardAdImpl.this.adInfo);
                    return;
                }
                if ("ssp".equalsIgnoreCase(UnionRewardAdImpl.this.platform)) {
                    // ssp matches on platform alone and hands sspAd and AdInfo to SspAdManager.
                    SspAdManager.showRewardVideo(UnionRewardAdImpl.this.sspAd, UnionRewardAdImpl.this.adInfo);
                    return;
                }
                if ("ks".equalsIgnoreCase(UnionRewardAdImpl.this.platform) && UnionRewardAdImpl.this.ksAd != null) {
                    UnionRewardAdImpl unionRewardAdImpl3 = UnionRewardAdImpl.this;
                    UnionRewardAdImpl.bindKsAd(unionRewardAdImpl3, unionRewardAdImpl3.ksAd, UnionRewardAdImpl.this.rewardListener);
                    // The ks listener and retry callback are bound just before the show, so they
                    // carry the current rewardListener.
                    UnionRewardAdImpl.this.ksAd.showRewardVideoAd(activity, null);
                    return;
                }
                if ("op".equalsIgnoreCase(UnionRewardAdImpl.this.platform) && UnionRewardAdImpl.this.opAd != null) {
                    OpAdBridge.showRewardVideo(UnionRewardAdImpl.this.opAd);
                    return;
                }
                if ("noah".equalsIgnoreCase(UnionRewardAdImpl.this.platform) && UnionRewardAdImpl.this.noahAd != null) {
                    RewardedVideoAd noahRVideo = UnionRewardAdImpl.this.noahAd;
                    // An ad that is no longer valid is reported as not shown, with null AdInfo and
                    // the source "noah".
                    if (noahRVideo != null && noahRVideo.isValid()) {
                        noahRVideo.show();
                        return;
                    } else {
                        AdEventReporter.reportNoShow(null, "noah");
                        return;
                    }
                }
                if ("smb".equalsIgnoreCase(UnionRewardAdImpl.this.platform) && UnionRewardAdImpl.this.adInfo != null && UnionRewardAdImpl.this.smbAd != null) {
                    WindRewardVideoAd rVideo = UnionRewardAdImpl.this.smbAd;
                    AdInfo adInfo = UnionRewardAdImpl.this.adInfo;
                    try {
                        // An ad that is not ready, or any exception from show, is reported as not
                        // shown for smb.
                        if (rVideo == null || !rVideo.isReady()) {
                            String adId = adInfo.adId;
                            AdEventReporter.reportNoShow(adInfo, "smb");
                            return;
                        }
                        HashMap<String, String> hashMap = new HashMap<>();
                        // The scene id comes from AdInfo's unitId.
                        hashMap.put("scene_id", String.valueOf(adInfo.unitId));
                        hashMap.put("scene_desc", "看视频奖励");
                        rVideo.show(hashMap);
                        return;
                    } catch (Exception e) {
                        AdEventReporter.reportNoShow(adInfo, "smb");
                        e.getMessage();
                        e.printStackTrace();
                        return;
                    }
                }
                if ("tpo".equalsIgnoreCase(UnionRewardAdImpl.this.platform) && UnionRewardAdImpl.this.adInfo != null && UnionRewardAdImpl.this.tpoAd != null) {
                    Activity activity2 = activity;
                    ATRewardVideoAd aTRewardVideoAd = UnionRewardAdImpl.this.tpoAd;
                    AdInfo adInfo2 = UnionRewardAdImpl.this.adInfo;
                    try {
                        // Same pattern as smb: an ad that is not ready, or a throwing show, is
                        // reported as not shown for tpo.
                        if (aTRewardVideoAd == null || !aTRewardVideoAd.isAdReady()) {
                            String adId = adInfo2.adId;
                            AdEventReporter.reportNoShow(adInfo2, "tpo");
                            return;
                        } else {
                            aTRewardVideoAd.show(activity2);
                            return;
                        }
                    } catch (Exception e) {
                        AdEventReporter.reportNoShow(adInfo2, "tpo");
                        e.getMessage();
                        e.printStackTrace();
                        return;
                    }
                }
                if ("gm".equalsIgnoreCase(UnionRewardAdImpl.this.platform) && UnionRewardAdImpl.this.gmAd != null) {
                    // The best eCPM is applied and the show is reported before the listener is
                    // bound and the ad is shown.
                    GromoreAds.applyBestEcpm(UnionRewardAdImpl.this.gmAd.getMediationManager(), UnionRewardAdImpl.this.adInfo);
                    AdEventReporter.reportAdShow(UnionRewardAdImpl.this.adInfo);
                    UnionRewardAdImpl unionRewardAdImpl4 = UnionRewardAdImpl.this;
                    UnionRewardAdImpl.bindGmAd(unionRewardAdImpl4, unionRewardAdImpl4.gmAd, UnionRewardAdImpl.this.rewardListener);
                    UnionRewardAdImpl.this.gmAd.showRewardVideoAd(activity);
                    return;
                }
                if ("mep".equalsIgnoreCase(UnionRewardAdImpl.this.platform) && UnionRewardAdImpl.this.mepAd != null) {
                    UnionRewardAdImpl unionRewardAdImpl5 = UnionRewardAdImpl.this;
                    UnionRewardAdImpl.bindPtgAd(unionRewardAdImpl5, unionRewardAdImpl5.mepAd, UnionRewardAdImpl.this.rewardListener);
                    // Both the reward and download listeners are bound before MepAdHelper shows
                    // the ad.
                    MepAdHelper.showRewardVideo(UnionRewardAdImpl.this.mepAd, UnionRewardAdImpl.this.adInfo);
                    return;
                }
                // Reached when no branch matched, including a matching platform whose ad field is
                // null: for example, platform "ks" with no ksAd.
                AdEventReporter.reportNoShow(UnionRewardAdImpl.this.adInfo, UnionRewardAdImpl.this.platform);
            }
        });
    }

    @Override // com.lannevel.union.sdk.UnionRewardVideoAd
    public final String source() {
        // Returns null when there is no AdInfo.
        AdInfo adInfo = this.adInfo;
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }
}
