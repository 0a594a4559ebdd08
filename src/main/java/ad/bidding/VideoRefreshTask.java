package ad.bidding;

/** After a reward waterfall round: drops the expired reward and full-screen videos of every slot. */
public final class VideoRefreshTask implements Runnable {
    public VideoRefreshTask(WaterfallAdManager manager) {
    }

    @Override
    public void run() {
        AdCacheManager.refreshVideoCaches();
    }
}
