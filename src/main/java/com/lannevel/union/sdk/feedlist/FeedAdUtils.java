/*
 * Decides whether a batch of feed ads beats the caller's own ad price and, if so, hands the batch
 * to a reward-video listener. loadFeedListWithRewards reads slot ids and a minimum fill count from
 * the AdTool ADX manager and asks AdSelector for ads. It takes the first ad with AdInfo as the
 * batch price, gets a stage name from FeedListStage, and packs everything into a FeedBatch.
 * notifyLoad compares that price with the caller's cpm scaled by a threshold rate, marks the ads
 * with the price gap and slot id, and passes a FeedListRewardAd wrapper to the listener's onLoad.
 * describeAd and containsAny are not called on this path; they turn an ad into tag strings and
 * test those tags against a set.
 */
package com.lannevel.union.sdk.feedlist;

import app.union.feed.AdInfo;
import app.union.feed.FeedListRewardAd;

import android.text.TextUtils;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class FeedAdUtils {

    /**
     * Holds one selection result; the fields are final but the lists are stored as given, so later
     * changes to those lists show through here.
     */
    public static final class FeedBatch {
        public final UnionAdSlot slot;
        public final List<UnionFeedAd> ads;
        /**
         * In loadFeedListWithRewards this is the same list instance as ads.
         */
        public final List<UnionFeedAd> backupAds;
        /**
         * Counts only the non-null selected ads, so it can be smaller than ads, which holds
         * everything the selector returned.
         */
        public final int adCount;
        public final int minFillCount;
        public final String stageName;
        /**
         * In loadFeedListWithRewards both price and topPrice come from the first ad's cpm; price
         * is what notifyLoad compares against the caller's price, and topPrice feeds the price
         * gap.
         */
        public final double price;
        public final double topPrice;
        public final String requestId;

        public FeedBatch(UnionAdSlot slot,
                         List<UnionFeedAd> ads,
                         List<UnionFeedAd> backupAds,
                         int adCount,
                         int minFillCount,
                         String stageName,
                         double price,
                         double topPrice,
                         String requestId) {
            this.slot = slot;
            this.ads = ads;
            this.backupAds = backupAds;
            this.adCount = adCount;
            this.minFillCount = minFillCount;
            this.stageName = stageName;
            this.price = price;
            this.topPrice = topPrice;
            this.requestId = requestId;
        }

        /**
         * A non-empty ads list with adCount 0 still counts as empty, so both the loader and
         * notifyLoad stop there.
         */
        public final boolean isEmpty() {
            return ads == null || adCount <= 0;
        }
    }

    /**
     * Null, empty or unparsable text gives 0.0 instead of throwing, so a missing cpm compares as a
     * zero price; for example "12.5" gives 12.5 and "abc" gives 0.0.
     */
    public static double parseDoubleOrZero(String v) {
        try {
            return TextUtils.isEmpty(v) ? 0.0 : Double.parseDouble(v);
        } catch (NumberFormatException ignored) {
            return 0.0;
        }
    }

    /**
     * A null list counts as zero, so selector output can be passed without checking it first.
     */
    public static int countNonNull(List<UnionFeedAd> ads) {
        int count = 0;
        if (ads == null) {
            return 0;
        }
        for (UnionFeedAd ad : ads) {
            if (ad != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * Builds trimmed "prefix::value" tags from every non-empty text field of the ad; each backend
     * getter sits in its own try block, so a failure keeps the tags gathered so far and the later
     * sections still run.
     */
    public static List<String> describeAd(UnionFeedAd ad) {
        List<String> tags = new ArrayList<>();
        if (ad == null) {
            return tags;
        }
        try {
            TTNativeAd tt = ad.getTTFeedAd();
            if (tt != null) {
                if (!TextUtils.isEmpty(tt.getTitle())) {
                    tags.add("tt_title::" + tt.getTitle().trim());
                }
                if (!TextUtils.isEmpty(tt.getDescription())) {
                    tags.add("tt_desc::" + tt.getDescription().trim());
                }
                if (!TextUtils.isEmpty(tt.getSource())) {
                    tags.add("tt_src::" + tt.getSource().trim());
                }
                List<TTImage> images = tt.getImageList();
                // Only the first image is tagged, and only when it exists and has a URL.
                if (images != null && !images.isEmpty() && images.get(0) != null
                        && !TextUtils.isEmpty(images.get(0).getImageUrl())) {
                    tags.add("tt_img::" + images.get(0).getImageUrl().trim());
                }
                TTImage cover = tt.getVideoCoverImage();
                if (cover != null && !TextUtils.isEmpty(cover.getImageUrl())) {
                    tags.add("tt_vcover::" + cover.getImageUrl().trim());
                }
            }
        } catch (Throwable ignored) {
        }
        try {
            NativeUnifiedADData gdt = ad.getGdtFeedAd();
            if (gdt != null) {
                if (!TextUtils.isEmpty(gdt.getTitle())) {
                    tags.add("gdt_title::" + gdt.getTitle().trim());
                }
                if (!TextUtils.isEmpty(gdt.getDesc())) {
                    tags.add("gdt_desc::" + gdt.getDesc().trim());
                }
                if (!TextUtils.isEmpty(gdt.getImgUrl())) {
                    tags.add("gdt_img::" + gdt.getImgUrl().trim());
                }
                if (!TextUtils.isEmpty(gdt.getIconUrl())) {
                    tags.add("gdt_icon::" + gdt.getIconUrl().trim());
                }
            }
        } catch (Throwable ignored) {
        }
        try {
            NativeResponse ssp = ad.getSspFeedAd();
            if (ssp != null) {
                if (!TextUtils.isEmpty(ssp.getTitle())) {
                    tags.add("ssp_title::" + ssp.getTitle().trim());
                }
                if (!TextUtils.isEmpty(ssp.getDesc())) {
                    tags.add("ssp_desc::" + ssp.getDesc().trim());
                }
                if (!TextUtils.isEmpty(ssp.getImageUrl())) {
                    tags.add("ssp_img::" + ssp.getImageUrl().trim());
                }
                if (!TextUtils.isEmpty(ssp.getIconUrl())) {
                    tags.add("ssp_icon::" + ssp.getIconUrl().trim());
                }
                String video = ssp.getVideoUrl();
                if (!TextUtils.isEmpty(video)) {
                    tags.add("ssp_video::" + video.trim());
                }
            }
        } catch (Throwable ignored) {
        }
        try {
            // This and the AdInfo title share the "title::" prefix, and tags is a list, so an ad
            // can produce two equal tags.
            String title = ad.getTitle();
            if (!TextUtils.isEmpty(title)) {
                tags.add("title::" + title.trim());
            }
        } catch (Throwable ignored) {
        }
        // Unlike the sections above, this block has no try around it.
        if (ad.getAdInfo() != null) {
            AdInfo info = ad.getAdInfo();
            if (!TextUtils.isEmpty(info.packageName)) {
                tags.add("pkg::" + info.packageName.trim());
            }
            if (!TextUtils.isEmpty(info.appName)) {
                tags.add("app::" + info.appName.trim());
            }
            if (!TextUtils.isEmpty(info.iconUrl)) {
                tags.add("icon::" + info.iconUrl.trim());
            }
            if (!TextUtils.isEmpty(info.title)) {
                tags.add("title::" + info.title.trim());
            }
            if (!TextUtils.isEmpty(info.requestId)) {
                tags.add("req::" + info.requestId.trim());
            }
            if (!TextUtils.isEmpty(info.imageUrl)) {
                tags.add("img::" + info.imageUrl.trim());
            }
            if (!TextUtils.isEmpty(info.videoUrl)) {
                tags.add("vid::" + info.videoUrl.trim());
            }
        }
        // When no field produced a tag, a fallback tag built from the source and the identity hash
        // ties the result to this object, so a non-null ad never gets an empty list; only a null
        // ad does.
        if (tags.isEmpty()) {
            tags.add("fallback::" + (ad.getSource() != null ? ad.getSource() : "") + "::" + System.identityHashCode(ad));
        }
        return tags;
    }

    /**
     * Matching is exact string equality; blockedValues must not be null because isEmpty is called
     * on it.
     */
    public static boolean containsAny(List<String> values, Set<String> blockedValues) {
        if (values == null || values.isEmpty() || blockedValues.isEmpty()) {
            return false;
        }
        for (String value : values) {
            if (blockedValues.contains(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when the batch is non-empty, a listener exists, the batch price reaches
     * the threshold and onLoad returns without throwing.
     */
    public static boolean notifyLoad(FeedBatch batch,
                                     double selfPrice,
                                     double thresholdRate,
                                     UnionRewardVideoAd.UnionRewardVideoAdListener listener,
                                     UnionRewardVideoAd rewardAd,
                                     UnionRewardVideoAd backupRewardAd) {
        if (batch.isEmpty() || listener == null) {
            return false;
        }

        // A non-positive rate becomes 1.0; for example selfPrice 10 and rate 0.8 give 8, so a
        // batch price of 8 passes and 7.9 fails.
        double finalRate = thresholdRate > 0 ? thresholdRate : 1.0;
        double finalPrice = selfPrice * finalRate;
        boolean isAd = batch.price >= finalPrice;

        if (isAd) {
            StringBuilder ecpmLog = new StringBuilder();
            ecpmLog.append("信息流广告页(").append(countNonNull(batch.ads)).append("个广告)");
        }

        if (!isAd) {
            return false;
        }

        // The gap uses the unscaled selfPrice, so topPrice 12 and selfPrice 10 give 2; with a rate
        // below 1 a passing batch can still have a negative gap.
        double priceGap = batch.topPrice - selfPrice;
        for (UnionFeedAd ad : batch.ads) {
            // Ads without AdInfo stay in the list but are not marked; batch.slot must be non-null
            // here.
            if (ad != null && ad.getAdInfo() != null) {
                ad.getAdInfo().selected = true;
                ad.getAdInfo().priceGap = priceGap;
                ad.getAdInfo().slotId = batch.slot.getSlotId();
            }
        }
        if (batch.minFillCount > 0) {
            int shownCount = batch.adCount;
        }

        // The wrapper receives the unscaled selfPrice, not the threshold price.
        FeedListRewardAd wrapper = new FeedListRewardAd(
                batch.slot,
                batch.ads,
                batch.backupAds,
                batch.adCount,
                batch.minFillCount,
                batch.stageName,
                batch.price,
                selfPrice);
        // Both reward ads may be null when the call came through loadFeedList.
        wrapper.rewardAd = rewardAd;
        wrapper.backupRewardAd = backupRewardAd;

        // A throwing listener is reported as false, but the ads have already been marked selected
        // above.
        try {
            listener.onLoad(wrapper);
            return true;
        } catch (Throwable callbackError) {
            callbackError.getMessage();
        }

        return false;
    }

    /**
     * Same as the reward variant with no reward ads attached.
     */
    public static boolean loadFeedList(UnionAdSlot slot,
                                       AdInfo selfAd,
                                       double thresholdRate,
                                       UnionRewardVideoAd.UnionRewardVideoAdListener listener) {
        return loadFeedListWithRewards(slot, selfAd, thresholdRate, listener, null, null);
    }

    /**
     * Returns false on a null slot, no configured slot ids, no non-null ads, an empty batch, a
     * lost price comparison or any exception.
     */
    public static boolean loadFeedListWithRewards(UnionAdSlot slot,
                                                  AdInfo selfAd,
                                                  double thresholdRate,
                                                  UnionRewardVideoAd.UnionRewardVideoAdListener listener,
                                                  UnionRewardVideoAd rewardAd,
                                                  UnionRewardVideoAd backupRewardAd) {
        try {
            if (slot == null) {
                return false;
            }

            FeedBatch batch = null;
            // The hex form of System.nanoTime, e.g. 1000000 gives "f4240"; ids differ only as far
            // as the nanoTime values differ.
            String requestId = Long.toHexString(System.nanoTime());
            List<Long> slotIds = AdTool.getAdTool().getAdxManager().getFeedListSlotIds();
            int minFillCount = AdTool.getAdTool().getAdxManager().getFeedListMinFillCount();
            slot.getSlotId();
            if (slotIds != null && !slotIds.isEmpty()) {
                AdSelector.SelectedAds selected = AdSelector.selectFeedAds(slotIds, requestId);
                List<UnionFeedAd> allAds = selected.allAds;
                // allAds decides whether a batch is built, but adCount counts only the selected
                // subset; a selection with no non-null ads gives adCount 0, an empty batch and
                // false.
                if (countNonNull(allAds) > 0) {
                    int adCount = countNonNull(selected.selectedAds);
                    double topPrice = 0.0;
                    if (allAds != null) {
                        // The price is the cpm of the first ad carrying AdInfo, not the highest,
                        // so the selector's list order decides it.
                        for (UnionFeedAd ad : allAds) {
                            if (ad != null && ad.getAdInfo() != null) {
                                topPrice = parseDoubleOrZero(ad.getAdInfo().cpm);
                                break;
                            }
                        }
                    }
                    // Stored as the enum constant's name, e.g. "MATURE" when adCount is within
                    // minFillCount.
                    String stageName = FeedListStage.stageFor(adCount, minFillCount).name();
                    batch = new FeedBatch(slot, allAds, allAds, adCount, minFillCount, stageName, topPrice, topPrice, requestId);
                }
            }

            if (batch == null || batch.isEmpty()) {
                return false;
            }

            // A missing own ad or cpm counts as price 0, so any non-negative batch price passes
            // the threshold check.
            double selfPriceForCompare = selfAd != null ? parseDoubleOrZero(selfAd.cpm) : 0.0;
            return notifyLoad(batch, selfPriceForCompare, thresholdRate, listener, rewardAd, backupRewardAd);
        } catch (Throwable t) {
            t.getMessage();
        }
        return false;
    }
}
