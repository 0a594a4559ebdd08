/*
 * Sends one round of bidding requests for a list of slot ids, and first schedules the next round
 * through the shared AdTimerManager. It cancels any pending countdown and, while AdTimerManager's
 * count is below bmc, starts a RetryCountdownTimer with a random delay taken from the bidding
 * request control. Then, for each slot id, it fetches the bid source list and sends one single-ad
 * request per source, each with a BiddingLoadCallback and a BiddingFullScreenCacheListener bound
 * to its own slot object.
 */
package ad.bidding;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionAdSlot;

import java.util.List;
import java.util.Random;

public final class BiddingLoadTask implements Runnable {
    public final List<Long> slotIds;
    public final WaterfallAdManager manager;
    /**
     * The constructor sets this to false. When it is true, each request slot is marked with
     * setRty_cn(1).
     */
    public final boolean retry;

    public BiddingLoadTask(WaterfallAdManager manager, List<Long> slotIds) {
        this.manager = manager;
        this.slotIds = slotIds;
        this.retry = false;
    }

    @Override
    public void run() {
        //竞价设置连续请求器
        {
            AdTimerManager instance = AdTimerManager.getInstance();
            AdTimerManager.BiddingState callback = WaterfallAdManager.getBiddingCallback(manager);
            //取消上一次的倒计时
            if (instance.countDownTimer != null) {
                instance.countDownTimer.cancel();
            }
            //获取竞价请求控制
            AdSetting.Data.As.Brc brc = AdTool.getAdTool().getAdxManager().getBiddingRequestControl();
            // Without a request control, no countdown is started, but this run still sends its
            // requests.
            if (brc != null) {
                int bbt = brc.getBbt();
                int bst = brc.getBst();
                int brt = brc.getBrt();
                int bmc = brc.getBmc();
                // When count is at or above bmc, no countdown is started in this run.
                if (instance.count < bmc) {
                    //延迟秒数：bst到bbt之间的随机数减去brt
                    int delay = new Random().nextInt(Math.max(bbt - bst, 1)) + bst - brt;
                    // nextInt(bbt - bst) gives 0 to bbt-bst-1, so the delay is bst-brt to
                    // bbt-brt-1 seconds. For example, bst=10, bbt=20 and brt=2 give 8 to 17 s, or
                    // 8000 to 17000 ms. If bbt does not exceed bst, the delay is bst-brt seconds.
                    instance.countDownTimer = new RetryCountdownTimer(instance,
                            delay * 1000, callback);
                    instance.countDownTimer.start();
                }
            }
        }

        for (int i = 0; i < slotIds.size(); i++) {
            // A null or empty source list skips sending for the slot, but onSlotRequest is still
            // recorded for it.
            List<AdSetting.Data.As.Wf.Bso> b_so = AdTool.getAdTool().getAdxManager().getBsoListNew(slotIds.get(i));
            BiddingSlotTracker.onSlotRequest(slotIds.get(i));

            if (b_so != null && b_so.size() > 0) {
                for (int j = 0; j < b_so.size(); j++) {
                    // A new slot object is built for each source, so each callback pair holds its
                    // own slot. All of them share the same slot id and ask for one ad.
                    UnionAdSlot unionAdSlot = new UnionAdSlot.Builder()
                            .setSlotId(slotIds.get(i))
                            .setAdCount(1).build();
                    slotIds.get(i);
                    if (retry) {
                        unionAdSlot.setRty_cn(1);
                    }
                    AdTimerManager.getInstance().requestBidding(unionAdSlot, b_so.get(j),
                            new BiddingLoadCallback(this, unionAdSlot), new BiddingFullScreenCacheListener(this, unionAdSlot));
                }
            }
        }
    }
}
