package ad.bidding;

import java.util.List;

/**
 * Posted by preLoadWfVideoAd once the buffered reward slots are known: starts the bidding slot's
 * reward preload (BiddingRewardTask guards itself with its loading flag and retry count).
 */
public final class SlotBuffPreloadTask implements Runnable {
    private final WaterfallAdManager manager;

    public SlotBuffPreloadTask(WaterfallAdManager manager, List<Long> slotIds) {
        this.manager = manager;
    }

    @Override
    public void run() {
        new BiddingRewardTask(manager).run();
    }
}
