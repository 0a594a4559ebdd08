/*
 * Wraps an ad exchange draw video ad together with the AdInfo and slot it was loaded for, and
 * reports its price, waterfall sort, age and freshness through UnionDrawVideoAd. The creation time
 * fixed at construction drives both getCacheTime and isValid.
 */
package app.union.feed;

import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;

/** A draw (in-stream) video ad of the ad exchange. */
public final class UnionDrawVideoAdImpl implements UnionDrawVideoAd {
    public final LiquidDrawVideoAd adxAd;
    private final AdInfo adInfo;
    private final UnionAdSlot slot;
    private final long createTime = System.currentTimeMillis();

    public UnionDrawVideoAdImpl(LiquidDrawVideoAd ad, AdInfo adInfo, UnionAdSlot slot) {
        this.adxAd = ad;
        this.adInfo = adInfo;
        this.slot = slot;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCacheTime() {
        // Whole seconds since construction, as a decimal string; integer division truncates, so
        // 1999 ms gives "1".
        return (System.currentTimeMillis() - createTime) / 1000 + "";
    }

    @Override
    public String getCpm() {
        return slot == null ? "0" : slot.getCpm();
    }

    @Override
    public String getWfSort() {
        return slot == null ? "" : slot.getWf_sort();
    }

    @Override
    public String source() {
        return "adx";
    }

    @Override
    public boolean isValid() {
        // A null adInfo, or a validTime of zero or less, falls back to 600000 ms, which is ten
        // minutes.
        long valid = adInfo != null && adInfo.validTime > 0 ? adInfo.validTime : 600000;
        return System.currentTimeMillis() - createTime < valid;
    }
}
