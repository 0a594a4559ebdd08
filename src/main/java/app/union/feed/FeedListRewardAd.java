package app.union.feed;

import android.app.Activity;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.ui.FeedListAdActivity;

import java.util.List;

/**
 * UnionRewardVideoAd 封装
 */
public final class FeedListRewardAd implements UnionRewardVideoAd {
    public final UnionAdSlot slot;
    public final List<UnionFeedAd> adList;
    public final List<UnionFeedAd> backupAdList;
    public final int position;
    public final int maxCount;
    public final String posId;
    public final long createTime;
    public final double bidPrice;
    public final double floorPrice;

    public UnionRewardVideoAd rewardAd;
    public UnionRewardVideoAd backupRewardAd;
    public AdInfo adInfo;
    public UnionRewardAdInteractionListener listener;

    public FeedListRewardAd(UnionAdSlot slot, List<UnionFeedAd> adList,
                    List<UnionFeedAd> backupAdList, int position, int maxCount,
                    String posId, double bidPrice, double floorPrice) {
        this.slot = slot;
        this.adList = adList;
        this.backupAdList = backupAdList;
        this.position = position;
        this.maxCount = maxCount;
        this.posId = posId;
        // Construction time is the base for getCacheTime.
        this.createTime = System.currentTimeMillis();
        // Taken from the first entry that has ad info; null when none does.
        this.adInfo = firstAdInfo(adList);
        this.bidPrice = bidPrice;
        this.floorPrice = floorPrice;
    }

    /**
     * Returns null for a null list, or when no non-null entry carries ad info.
     */
    public static AdInfo firstAdInfo(List<UnionFeedAd> list) {
        if (list == null) return null;
        for (UnionFeedAd a : list) {
            if (a != null && a.getAdInfo() != null) return a.getAdInfo();
        }
        return null;
    }

    public boolean isWithinLimit() {
        // A maxCount of zero or less never passes; position equal to maxCount passes, e.g.
        // position 3, maxCount 3 gives true.
        return maxCount > 0 && position <= maxCount;
    }

    @Override public int getAdIndex() { return 1; }
    @Override public AdInfo getAdInfo() { return adInfo; }
    @Override public void setAdInfo(AdInfo info) { this.adInfo = info; }
    @Override public String getId() { return adInfo != null ? adInfo.id : ""; }
    @Override public String getAct() { return adInfo == null ? null : adInfo.act; }
    @Override public boolean isClose() { return false; }
    /**
     * Whole seconds since construction, truncated: 2,500 ms gives "2".
     */
    @Override public String getCacheTime() { return "" + (System.currentTimeMillis() - createTime) / 1000L; }
    /**
     * "0" when no ad info is set.
     */
    @Override public String getCpm() { return adInfo == null ? "0" : adInfo.cpm; }
    @Override public String getAppName() { return adInfo == null ? null : adInfo.appName; }
    @Override public boolean isApp() { return adInfo != null && adInfo.app; }
    @Override public String getPkgName() { return adInfo == null ? null : adInfo.pkgName; }
    @Override public int getProType() { return adInfo == null ? -1 : adInfo.proType; }
    @Override public String getWfSort() { return adInfo == null ? "" : adInfo.wfSort; }
    @Override public void setUnionRewardAdInteractionListener(UnionRewardAdInteractionListener l) { this.listener = l; }
    @Override public UnionRewardAdInteractionListener getAdInteractionListener() { return listener; }
    /**
     * Valid only when the main list is non-empty; the backup list is not checked.
     */
    @Override public boolean isValid() { return adList != null && !adList.isEmpty(); }
    @Override public String source() { return "nfp"; }

    @Override
    public void showRewardVideoAd(Activity activity) {
        // Without an activity nothing is shown and the listener is told the ad closed.
        if (activity == null) {
            if (listener != null) listener.onAdClose();
            return;
        }
        // The list activity receives this wrapper itself as the reward ad.
        FeedListAdActivity.start(activity, this);
    }
}
