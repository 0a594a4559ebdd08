/*
 * A common interface over feed ads from several networks. Waterfall data and facts about the
 * creative are read through shared getters. The caller either takes a view or has one of the
 * render calls fill a container, and events come back through listener interfaces attached for
 * each kind. Each network's own ad object is reachable through its own getter, and some also have
 * setters.
 */
package com.lannevel.union.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsNativeAd;
import com.noah.api.NativeAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import app.union.feed.AdInfo;

/**
 * A loaded feed (native or express) ad: getFeedAdView builds its card, render binds it.
 */
public interface UnionFeedAd {
    AdInfo getAdInfo();

    /**
     * Unlike the other formats, a feed ad's info can be replaced after loading.
     */
    void setAdInfo(AdInfo adInfo);

    String getCacheTime();

    String getCpm();

    String getSource();

    String getTitle();

    String getWfSort();

    String getAnchorStyleCategory();

    /**
     * source() sits alongside getSource(), and an implementation must provide both.
     */
    String source();

    int getType();

    MaterialType getMaterialType();

    boolean isValid();

    boolean isAnchorAd();

    boolean performAdClick();

    View getFeedAdView();

    void render();

    /**
     * This second render form takes a task length in seconds and a cash text as extra inputs.
     */
    void render(int taskSecond, String taskCash);

    /**
     * The three container-based renders each take their own listener, and the matching setters
     * below attach those listeners separately.
     */
    void renderAnchor(ViewGroup container, AnchorListener listener);

    void renderMall(ViewGroup container, MallListener listener);

    void renderNativeContent(ViewGroup container, NativeContentListener listener);

    void setClickViews(List<View> views);

    void pause();

    void resume();

    void release();

    InteractionListener getInteractionListener();

    void setInteractionListener(InteractionListener listener);

    DislikeCallback getDislikeCallback();

    void setDislikeCallback(DislikeCallback callback);

    TaskRewardListener getTaskRewardListener();

    void setTaskRewardListener(TaskRewardListener listener);

    void setAnchorListener(AnchorListener listener);

    void setMallListener(MallListener listener);

    void setNativeContentListener(NativeContentListener listener);

    /**
     * These network-specific accessors each return one network SDK's own ad type, so callers can
     * use that SDK's API directly.
     */
    NativeUnifiedADData getGdtFeedAd();

    NativeExpressADView getGdtExpressFeedAd();

    void setGdtExpressFeedAd(NativeExpressADView ad);

    TTFeedAd getTTFeedAd();

    TTNativeExpressAd getTtNativeExpressAd();

    void setTtNativeExpressAd(TTNativeExpressAd ad);

    KsFeedAd getKsFeedAd();

    void setKsFeedAd(KsFeedAd ad);

    KsNativeAd getKsNativeAd();

    void setKsNativeAd(KsNativeAd ad);

    NativeResponse getSspFeedAd();

    void setSspFeedAd(NativeResponse ad);

    ExpressResponse getSspExpressFeedAd();

    NativeAd getNoahFeedAd();

    /**
     * The creative kind of the material, with UNKNOWN among its values.
     */
    enum MaterialType {
        UNKNOWN, SINGLE_IMAGE, GROUP_IMAGE, VIDEO
    }

    /**
     * The load result is either a list of ads or an error code and message.
     */
    interface UnionFeedAdListener {
        void onError(int code, String msg);

        void onLoad(List<UnionFeedAd> ads);
    }

    interface InteractionListener {
        void onAdClick(View view);

        void onAdShow(View view);

        void onWatchVideoClick(View view);
    }

    /**
     * Task reward outcomes carry their data as a JSON string rather than a parsed object.
     */
    interface TaskRewardListener {
        void onTaskRewardCompleted(String rewardJson);

        void onTaskRewardNotCompleted(String rewardJson);
    }

    interface DislikeCallback {
        void onShow();

        /**
         * onSelected reports the chosen position and its text, together with an enforce flag.
         */
        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }

    /**
     * The anchor callbacks pass JSON objects for success, failure and info.
     */
    interface AnchorListener {
        void onAnchorRenderSuccess(JSONObject data);

        void onAnchorRenderFail(JSONObject data);

        void onAnchorClose();

        void onAnchorInfo(JSONObject info);
    }

    interface MallListener {
        void onMallShow(View view);

        void onMallFallback(View view);

        /**
         * onMallReward passes a raw Map, so this interface does not fix its key and value types.
         */
        void onMallReward(int event, Map map);

        void onMallScrollBound(int bound);
    }

    interface NativeContentListener {
        void onRenderSuccess();

        void onRenderFail(String reason);

        void onAdClick(View view);

        void onAdShow(View view);
    }
}
