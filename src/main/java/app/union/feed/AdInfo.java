/*
 * A mutable record for one loaded ad. Other code fills and reads its public fields directly, and
 * the class itself checks nothing. Each static factory builds an instance from an SDK ad object
 * through of(), which sets slot, unit id and a source label and copies the ad's request_id extra
 * into both requestId and adId. Factories taking com.qq.e types use the label "gdt"; those taking
 * com.baidu types use "ssp" and read nothing from the ad except in fromNative. The native
 * factories also copy title, description, icon and an app flag.
 */
package app.union.feed;

/**
 * Everything known about one loaded ad: its slot and source, prices, waterfall data, request ids
 * and material, as the adapters fill it and the reporters read it.
 */
public class AdInfo {
    /**
     * cpm and source start as empty strings, while the other String fields start null, so readers
     * must handle null.
     */
    public String cpm = "";
    public String source = "";
    public String wfSwitch;
    /**
     * of() fills this from the ad's request_id extra and gives adId the same value.
     */
    public String requestId;
    public String wfSort;
    public String unitId;
    public String webInfo;
    public String appInfo;
    public String platform;
    public String ecpmLevel;
    public String packageName;
    public String adId;
    public String pkgName;
    public String bidFlag;
    public String title;
    public String cacheTime;
    public String appName;
    public String iconUrl;
    public String cacheKey;
    public String biddingId;
    public String reportSource;
    public String taskId;
    public String downloadPkgName;
    public String reportCpm;
    public String onlineStatus;
    public String sid;
    public String sourceInfo;
    public String sourceFlag;
    public String sdkSlotId;
    public String ctaText;
    public String appVersion;
    public String appAuthor;
    public String adSource;
    public String act;
    public String sdkRequestId;
    public String renderMode;
    public String fullScreenFlag;
    public String fill;
    public String brandName;
    public String videoUrl;
    public String userStage;
    public String reportPrice;
    public String recentId;
    public String imageUrl;
    public String feedPageUuid;
    public String extraInfo;
    public String description;
    public String bxInfo;
    public String bidSource;
    public String bidCpm;
    public int adStyle;
    public String adDesc;
    public String ymbSource;
    public String webConfig;
    public String video;
    public String uuid;
    public String unionCodeId;
    public String transUuid;
    public String transId;
    public String tertiaryDedupKey;
    public String taskExtra;
    public String tagId;
    public String secondaryDedupKey;
    public String rpm;
    public String primaryDedupKey;
    public double priceGap;
    public String parseType;
    public String origin;
    public String metaJson;
    public String mediaAdId;
    public String lossCpm;
    public String link;
    /**
     * ofExpressView and ofInterstitial set this to "1" or "0" from their fullScreen flag. Other
     * factories leave it null.
     */
    public String isFs;
    public String img;
    public String id;
    public String fallbackDedupKey;
    public String ecpmString;
    public String downloadAppName;
    public String demoUrl;
    public String compareSourceCreate;
    public String compareCpmCreate;
    public boolean bidWinner;
    public String bidTag;
    public long bidSlotId;
    public String appConfig;
    public String appCategoryName;
    public String adxCpm;
    public String adCompany;
    public String classType;
    public String e;
    public int ecpm;
    public int costPrice;
    public int retryCount;
    public int reqCount;
    public int adType;
    public int type;
    public int interactionType;
    public int networkType;
    public int template;
    public int screenType;
    public int scene;
    public int batchId;
    public int cacheCount;
    public int highestCount;
    public int biddingCount;
    public int slotCount;
    public int proType;
    public int gdtAdType;
    public int adWatchAgain;
    public int adWatchAgainType;
    public int adCacheNum;
    public int videoDuration;
    public long slotId;
    public long validTime;
    public long timestamp;
    public long fetchCost;
    public long fetchDuration;
    public long costTime;
    public long baseVt;
    public long requestSlotId;
    public long originSlotId;
    public long respTime;
    public String creativeId;
    public long validDuration;
    public long expireDuration;
    public double priceDiff;
    public double rewardTime;
    public boolean isApp;
    public boolean isForce;
    public boolean reportOnClick;
    public boolean clickTrackEnabled;
    public boolean valid;
    public boolean biddingWin;
    public boolean otherWin;
    public boolean bidReported;
    public boolean priceCompared;
    public boolean mixed;
    public boolean app;
    public boolean selected;
    public boolean downloadAd;
    public boolean isGm;
    public boolean isWechatAppScheme;
    public boolean isHighAd;
    public boolean closeFlag;
    public boolean adxShowFlag;
    public float expressWidth;
    public float expressHeight;
    public float expressViewWidth;
    public float expressViewHeight;
    public float feedHeight;
    public float cardHeight;

    /**
     * Leaves every field at its default, for code that fills fields one by one.
     */
    public AdInfo() {
    }

    /**
     * Sets only the slot and unit id; source stays an empty string.
     */
    public AdInfo(long slotId, String unitId) {
        this.slotId = slotId;
        this.unitId = unitId;
    }

    /**
     * The shared step of every factory. A null extra map, or one without request_id, leaves
     * requestId and adId null. A non-string value is converted to text, so an Integer 42 becomes
     * "42".
     */
    private static AdInfo of(long slotId, String unitId, String source, java.util.Map<String, Object> extra) {
        AdInfo info = new AdInfo(slotId, unitId);
        info.source = source;
        Object requestId = extra == null ? null : extra.get("request_id");
        info.requestId = requestId == null ? null : String.valueOf(requestId);
        info.adId = info.requestId;
        return info;
    }

    public static AdInfo ofSplash(long slotId, String unitId, com.qq.e.ads.splash.SplashAD ad) {
        // A null ad is accepted and yields an info with no request id.
        return of(slotId, unitId, "gdt", ad == null ? null : ad.getExtraInfo());
    }

    public static AdInfo ofRewardVideo(long slotId, String unitId, com.qq.e.ads.rewardvideo.RewardVideoAD ad) {
        return of(slotId, unitId, "gdt", ad == null ? null : ad.getExtraInfo());
    }

    public static AdInfo ofNativeData(long slotId, String unitId, com.qq.e.ads.nativ.NativeUnifiedADData ad) {
        AdInfo info = of(slotId, unitId, "gdt", ad == null ? null : ad.getExtraInfo());
        // Material fields are copied only when the ad is present.
        if (ad != null) {
            info.title = ad.getTitle();
            info.description = ad.getDesc();
            info.iconUrl = ad.getIconUrl();
            info.isApp = ad.isAppAd();
        }
        return info;
    }

    /**
     * Returns exactly what ofNativeData returns for the same arguments.
     */
    public static AdInfo ofDrawVideo(long slotId, String unitId, com.qq.e.ads.nativ.NativeUnifiedADData ad) {
        return ofNativeData(slotId, unitId, ad);
    }

    public static AdInfo ofExpressView(long slotId, String unitId, com.qq.e.ads.nativ.NativeExpressADView ad, boolean fullScreen) {
        AdInfo info = of(slotId, unitId, "gdt", ad == null ? null : ad.getExtraInfo());
        info.isFs = fullScreen ? "1" : "0";
        return info;
    }

    /** the express view's request id on an ad info built earlier */
    public static AdInfo withExpressView(AdInfo info, com.qq.e.ads.nativ.NativeExpressADView ad) {
        // The temporary info only carries the parsed ids. The passed-in info is changed in place,
        // keeps all its other fields, and is itself returned. A null ad clears both ids.
        AdInfo fresh = of(info.slotId, info.unitId, "gdt", ad == null ? null : ad.getExtraInfo());
        info.requestId = fresh.requestId;
        info.adId = fresh.adId;
        return info;
    }

    public static AdInfo ofBanner(long slotId, String unitId, com.qq.e.ads.banner2.UnifiedBannerView ad) {
        // The banner view is not read, so requestId and adId stay null.
        return of(slotId, unitId, "gdt", null);
    }

    public static AdInfo ofInterstitial(long slotId, String unitId, com.qq.e.ads.interstitial2.UnifiedInterstitialAD ad, boolean fullScreen) {
        AdInfo info = of(slotId, unitId, "gdt", ad == null ? null : ad.getExtraInfo());
        info.isFs = fullScreen ? "1" : "0";
        return info;
    }

    public static AdInfo fromSplash(long slotId, String unitId, com.baidu.mobads.sdk.api.SplashAd ad) {
        // These factories ignore the ad object and set only the slot, the unit id and the "ssp"
        // label.
        return of(slotId, unitId, "ssp", null);
    }

    public static AdInfo fromInterstitial(long slotId, String unitId, com.baidu.mobads.sdk.api.ExpressInterstitialAd ad) {
        return of(slotId, unitId, "ssp", null);
    }

    public static AdInfo fromRewardVideo(long slotId, String unitId, com.baidu.mobads.sdk.api.RewardVideoAd ad) {
        return of(slotId, unitId, "ssp", null);
    }

    public static AdInfo fromExpress(long slotId, String unitId, com.baidu.mobads.sdk.api.ExpressResponse ad) {
        return of(slotId, unitId, "ssp", null);
    }

    public static AdInfo fromNative(long slotId, String unitId, com.baidu.mobads.sdk.api.NativeResponse ad) {
        AdInfo info = of(slotId, unitId, "ssp", null);
        if (ad != null) {
            info.title = ad.getTitle();
            info.description = ad.getDesc();
            info.iconUrl = ad.getIconUrl();
            // An action type of 2 marks an app ad; any other value leaves isApp false.
            info.isApp = ad.getAdActionType() == 2;
        }
        return info;
    }
}
