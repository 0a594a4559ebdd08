package app.union.feed;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * Forwards SDK reward video callbacks to one UnionRewardAdImpl tagged "gdt". Load and cache events
 * are ignored.
 */
public class GdtRewardVideoListener implements RewardVideoADListener {

    public UnionRewardAdImpl source;

    public boolean loaded;
    /** the download start of this ad is reported once */
    public boolean isReport;

    public GdtRewardVideoListener() {
        this.source = new UnionRewardAdImpl(null, "gdt");
    }

    @Override
    public void onADLoad() {
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onADShow() {
        source.dispatchImpression();
    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onReward(Map<String, Object> info) {
    }

    @Override
    public void onADClick() {
        source.dispatchClick();
    }

    /**
     * The reward is dispatched when the video completes, not from onReward, which does nothing
     * here.
     */
    @Override
    public void onVideoComplete() {
        source.dispatchReward();
    }

    @Override
    public void onADClose() {
        source.dispatchClose();
    }

    @Override
    public void onError(AdError error) {
        source.dispatchVideoError();
    }
}
