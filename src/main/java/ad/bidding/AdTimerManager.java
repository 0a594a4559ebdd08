/*
 * Holds one shared instance whose requestBidding turns a bidding source entry into a load request.
 * It marks the slot for bidding and copies the source's unit id and valid time onto both the slot
 * and a new AdTypeInfo. It then stamps the start time and hands off to
 * AdCloseHandler.loadRewardVideo, which picks the loader from the source id.
 */
package ad.bidding;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.union.feed.AdRequestConfig;

/**
 * The real-time bidding rounds: the countdown to the next round and the bidding requests.
 */
public final class AdTimerManager {
    private static final AdTimerManager INSTANCE = new AdTimerManager();
    public RetryCountdownTimer countDownTimer;
    public int count;
    public int requestState;
    public List<UnionRewardVideoAd> biddingAds = new CopyOnWriteArrayList<>();

    public interface BiddingState {
        void onTimer();
    }

    public static AdTimerManager getInstance() {
        return INSTANCE;
    }

    /** asks one bidding source of the slot for a reward (or full-screen) video */
    public void requestBidding(UnionAdSlot slot, AdSetting.Data.As.Wf.Bso bso,
                               UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener,
                               UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener) {
        // requestState becomes 1 before the request leaves, and nothing here sets it back.
        requestState = 1;
        slot.setWf_switch("2");
        slot.setUnitId(bso.getSi());
        slot.setValid_time(bso.getVt());
        AdTypeInfo info = new AdTypeInfo();
        info.setSource(bso.getId());
        info.setUnitId(bso.getSi());
        info.setValid_time(bso.getVt());
        AdCacheManager.prepareSlot(slot);
        // Both listeners go into the config, but the request always takes the reward-video path.
        AdRequestConfig config = AdRequestConfig.create(true, rewardListener, fullScreenListener, null, "");
        AdCloseHandler.loadRewardVideo(slot, config, info);
    }
}
