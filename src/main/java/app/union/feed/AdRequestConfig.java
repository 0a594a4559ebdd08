/*
 * Holds the settings for one reward-video or full-screen-video load: an ad type, the two result
 * listeners, a loader, a request id, a unit id, a cached flag and two counters. The static create
 * method fills a Builder, and build copies the Builder's fields into a new config. The Builder's
 * adType starts at 1 and create never sets unitId, so every config made by create has adType 1 and
 * a null unitId.
 */
package app.union.feed;

import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.concurrent.atomic.AtomicInteger;

import ad.interaction.AdLoader;

/**
 * 激励视频/全屏视频广告加载配置。
 */
public final class AdRequestConfig {

    public int adType;
    public UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener;
    public UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener;
    /**
     * create starts both counters at zero, and build copies the references, so the config shares
     * these AtomicInteger objects with whatever created them.
     */
    public AtomicInteger requestCount;
    public AtomicInteger successCount;
    public AdLoader adMetaData;
    public String requestId;
    /** the unit id the waterfall hands to the loader */
    public String unitId;
    public boolean isCached;

    /**
     * Neither listener is checked for null, and nothing stops both from being set at once.
     */
    public static AdRequestConfig create(boolean isCached,
                                         UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener,
                                         UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener,
                                         AdLoader adMetaData,
                                         String requestId) {
        Builder builder = new Builder();
        builder.requestCount = new AtomicInteger(0);
        builder.successCount = new AtomicInteger(0);
        builder.rewardListener = rewardListener;
        builder.fullScreenListener = fullScreenListener;
        builder.isCached = isCached;
        builder.adMetaData = adMetaData;
        builder.requestId = requestId;
        return builder.build();
    }

    public static final class Builder {

        public int adType = 1;
        public UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener;
        public UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener;
        public AtomicInteger requestCount;
        public AtomicInteger successCount;
        public AdLoader adMetaData;
        public String requestId;
    /** the unit id the waterfall hands to the loader */
    public String unitId;
        public boolean isCached;

        /**
         * Every Builder field is copied into a fresh config, so changing a primitive Builder field
         * afterwards does not reach a config that is already built, but the counter objects stay
         * shared.
         */
        public AdRequestConfig build() {
            AdRequestConfig config = new AdRequestConfig();
            config.requestCount = requestCount;
            config.successCount = successCount;
            config.adType = adType;
            config.rewardListener = rewardListener;
            config.adMetaData = adMetaData;
            config.requestId = requestId;
            config.unitId = unitId;
            config.isCached = isCached;
            config.fullScreenListener = fullScreenListener;
            return config;
        }
    }
}
