package ad.bidding;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import ad.interaction.AdLoader;
import ad.interaction.RewardVideoWaterfall;
import ad.interaction.WaterfallAdLoader;
import app.union.feed.AdRequestConfig;

/**
 * One lane of a parallel reward (or full-screen) waterfall preload. All lanes share the source
 * list, the counters and the barrier; each lane takes the next head source once a round has
 * ended without a success.
 */
public final class ParallelRewardTask implements Runnable {
    private final UnionAdSlot slot;
    private final List<AdSetting.Data.As.Wf.So> sources;
    private final AtomicInteger successCount;
    private final AtomicInteger requestCount;
    private final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener;
    private final UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener;
    private final CyclicBarrier barrier;
    private final ExecutorService executor;

    public ParallelRewardTask(WaterfallAdManager manager, UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> sources,
                              AtomicInteger successCount, AtomicInteger requestCount,
                              UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener,
                              UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener,
                              CyclicBarrier barrier, ExecutorService executor) {
        this.slot = slot;
        this.sources = sources;
        this.successCount = successCount;
        this.requestCount = requestCount;
        this.fullScreenListener = fullScreenListener;
        this.rewardListener = rewardListener;
        this.barrier = barrier;
        this.executor = executor;
    }

    @Override
    public void run() {
        AdRequestConfig config = AdRequestConfig.create(true, rewardListener, fullScreenListener, null, "");
        config.successCount = successCount;
        config.requestCount = requestCount;
        // full-screen heads, and the full-screen formats shown in place of a reward video (frw, srw, nfrw), take the
        // full-screen lane: only WaterfallAdLoader knows those formats
        String vat = sources.isEmpty() ? "" : sources.get(0).getVat();
        AdLoader loader = "1".equals(slot.getIs_fs()) || "frw".equalsIgnoreCase(vat) || "srw".equalsIgnoreCase(vat) || "nfrw".equalsIgnoreCase(vat)
                ? new WaterfallAdLoader(slot, config, sources, barrier, executor)
                : new RewardVideoWaterfall(slot, config, sources, barrier, executor);
        config.adMetaData = loader;
        loader.onSdkLoaded("");
    }
}
