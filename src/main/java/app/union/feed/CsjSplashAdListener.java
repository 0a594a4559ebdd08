/*
 * Relays CSJ splash-ad click, close and show callbacks to the app. Each event is first reported
 * through AdEventReporter with the AdInfo taken from the wrapper, then passed to the optional
 * full-screen interaction listener. On close, the render listener is also told the render failed
 * and the AdInfo goes to AdCloseHandler. On show, the request id is recorded as recent.
 */
package app.union.feed;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

import ad.bidding.AdCloseHandler;
import ad.bidding.AdLoadHelper;
import ad.cache.AdEventReporter;

/**
 * 穿山甲 Splash 交互监听回调封装。
 */
public final class CsjSplashAdListener implements CSJSplashAd.SplashAdListener {

    public final UnionAdWrapper wrapper;
    public final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener fullScreenListener;
    public final FeedDialogUtils.AdRenderListener renderListener;

    public CsjSplashAdListener(UnionAdWrapper wrapper,
                               UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener fullScreenListener,
                               FeedDialogUtils.AdRenderListener renderListener) {
        this.wrapper = wrapper;
        this.fullScreenListener = fullScreenListener;
        this.renderListener = renderListener;
    }

    @Override
    public void onSplashAdClick(CSJSplashAd ad) {
        AdEventReporter.reportClick(UnionAdWrapper.getAdInfo(wrapper));

        if (fullScreenListener != null) {
            fullScreenListener.onAdVideoBarClick();
        }
    }

    @Override
    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
        AdEventReporter.reportClose(UnionAdWrapper.getAdInfo(wrapper));

        if (fullScreenListener != null) {
            fullScreenListener.onAdClose();
            fullScreenListener.onRewardVerify(true, 0, "");
        }
        if (renderListener != null) {
            renderListener.onRenderFail("tt onSplashAdClose");
        }

        long timestamp = UnionAdWrapper.getAdInfo(wrapper).timestamp;
        AdCloseHandler.handleClose(UnionAdWrapper.getAdInfo(wrapper));
    }

    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
        AdEventReporter.reportShow(UnionAdWrapper.getAdInfo(wrapper));

        if (fullScreenListener != null) {
            fullScreenListener.onAdShow();
        }
        if (UnionAdWrapper.getAdInfo(wrapper) != null) {
            AdLoadHelper.addRecentId(UnionAdWrapper.getAdInfo(wrapper).requestId);
        }
    }
}
