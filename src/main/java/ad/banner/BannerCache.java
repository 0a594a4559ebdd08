package ad.banner;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Banner ads by slot: served, bidding and waterfall ones.
 */
public final class BannerCache {
    public static Map<Long, List<UnionBannerAd>> bannerAds = new ConcurrentHashMap<>();
    public static Map<Long, List<UnionBannerAd>> bidAds = new ConcurrentHashMap<>();
    public static Map<Long, List<UnionBannerAd>> waterfallAds = new ConcurrentHashMap<>();

    /** banners come from gdt/tt only, loaded on request; nothing is preloaded */
    public static void preloadWaterfall(UnionAdSlot slot) {
    }

    public static void preloadBso(UnionAdSlot slot) {
    }
}
