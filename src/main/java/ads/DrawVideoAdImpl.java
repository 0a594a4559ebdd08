/*
 * Exposes one ad-exchange bid as a draw video ad: the title and video URL come from the bid's
 * first native asset, and the other values come straight from the bid.
 */
package ads;

import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.entity.AdItem;

import lorveno.BidUtils;

/**
 * Draw video ad of the ad exchange, backed by one bid.
 */
public final class DrawVideoAdImpl implements LiquidDrawVideoAd {
    private final AdItem.Bid bid;

    public DrawVideoAdImpl(AdItem.Bid bid) {
        this.bid = bid;
    }

    @Override
    public String getTitle() {
        // When BidUtils.hasNativeAssets says no, the title and URL read as an empty string, while
        // the bid-level getters below return null for a null bid.
        return BidUtils.hasNativeAssets(bid) ? bid.getAdmnative().getAssets().get(0).getTitle() : "";
    }

    @Override
    public String getVideoUrl() {
        return BidUtils.hasNativeAssets(bid) ? bid.getAdmnative().getAssets().get(0).getVideoUrl() : "";
    }

    @Override
    public String getPayload() {
        return bid == null ? null : bid.getAdSystem();
    }

    @Override
    public String getExtraInfo() {
        return bid == null ? null : bid.getExtraInfo();
    }

    @Override
    public String getUuid() {
        return bid == null ? null : bid.getUuid();
    }
}
