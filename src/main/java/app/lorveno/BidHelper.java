package app.lorveno;

import android.text.TextUtils;

import com.lannevel.adx.sdk.entity.AdItem;

import lorveno.BidUtils;

/**
 * Checks on a bid before it is turned into an ad.
 */
final class BidHelper {
    static boolean hasVideo(AdItem.Bid bid) {
        return BidUtils.hasNativeAssets(bid) && !TextUtils.isEmpty(bid.getAdmnative().getAssets().get(0).getVideoUrl());
    }

    /** a placeholder names an SDK to load instead ("__sdk__tt" and the like) */
    static boolean isPlaceholder(AdItem.Bid bid) {
        return bid != null && bid.getAdSystem() != null && bid.getAdSystem().startsWith("__sdk__");
    }

    static boolean isValid(AdItem.Bid bid) {
        return BidUtils.isValidBid(bid) && hasVideo(bid);
    }
}
