package app.union.feed;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.qq.e.ads.banner2.UnifiedBannerView;

/** A GDT banner; the host adds {@link #bannerView} to its layout. */
public final class BannerAdImpl implements UnionBannerAd {
    public UnifiedBannerView bannerView;
    private final long createTime = System.currentTimeMillis();
    private AdInfo adInfo;
    private InteractionListener interactionListener;

    public BannerAdImpl(UnionAdSlot slot) {
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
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
    public String getSource() {
        return "gdt";
    }

    @Override
    public String getWfSort() {
        return adInfo == null ? "" : adInfo.wfSort;
    }

    @Override
    public boolean isValid() {
        long valid = adInfo != null && adInfo.validTime > 0 ? adInfo.validTime : 600000;
        return bannerView != null && System.currentTimeMillis() - createTime < valid;
    }
}
