package ad.bidding;

import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.feedlist.AdSelector;

/**
 * Ends a parallel splash request once: the best cached splash ad wins (the others hear they
 * lost), or the listener hears there is none.
 */
public final class SplashCompletionTask implements Runnable {
    private final WaterfallAdManager manager;
    private final long slotId;
    private final UnionSplashAd.UnionSplashAdListener listener;

    public SplashCompletionTask(WaterfallAdManager manager, long slotId, UnionSplashAd.UnionSplashAdListener listener) {
        this.manager = manager;
        this.slotId = slotId;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (WaterfallAdManager.isSplashCompleted(manager)) {
            return;
        }
        WaterfallAdManager.markSplashCompleted(manager);
        UnionSplashAd ad = AdSelector.selectSplashAd(slotId, false);
        if (listener == null) {
            return;
        }
        if (ad != null) {
            listener.onLoad(ad);
        } else {
            listener.onError(-1, "\u5f00\u5c4f\u5e7f\u544a\u65e0\u586b\u5145");
        }
    }
}
