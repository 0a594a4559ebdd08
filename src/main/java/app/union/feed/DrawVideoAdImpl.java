package app.union.feed;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/** A GDT draw (in-stream) video ad. */
public final class DrawVideoAdImpl implements UnionDrawVideoAd {
    public final NativeUnifiedADData gdtAd;
    public final int scene;
    private final AdInfo adInfo;
    private final long createTime = System.currentTimeMillis();

    public DrawVideoAdImpl(NativeUnifiedADData ad, AdInfo adInfo, int scene, UnionAdSlot slot) {
        this.gdtAd = ad;
        this.adInfo = adInfo;
        this.scene = scene;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCacheTime() {
        return (System.currentTimeMillis() - createTime) / 1000 + "";
    }

    @Override
    public String getCpm() {
        return adInfo == null ? "0" : adInfo.cpm;
    }

    @Override
    public String getWfSort() {
        return adInfo == null ? "" : adInfo.wfSort;
    }

    @Override
    public String source() {
        return "gdt";
    }

    @Override
    public boolean isValid() {
        return gdtAd != null && gdtAd.isValid();
    }
}
