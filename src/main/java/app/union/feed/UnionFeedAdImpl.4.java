package app.union.feed;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.bytedance.sdk.openadsdk.TTAdInteractionListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsNativeAd;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.ui.AdViewHolder;
import com.lannevel.union.sdk.ui.NativeFeedAdActivity;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.sigmob.windad.natives.WindNativeAdData;

import ad.bidding.AdLoadHelper;
import ad.bidding.WaterfallAdManager;
import ad.cache.AdEventReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 信息流广告实现
 */
public final class UnionFeedAdImpl implements UnionFeedAd {
    public EventTaskTimer eventTaskTimer;
    public SingleTaskTimer singleTaskTimer;

    public View adView;

    public UnionFeedAd.MallListener mMallListener;
    public UnionFeedAd.AnchorListener mAnchorListener;
    public UnionFeedAd.NativeContentListener mNativeContentListener;

    public XNativeView baiduXNativeView;

    public volatile String tag;

    public ViewGroup container2;

    public boolean isRender;

    /**
     * Views that trigger ad clicks
     */
    public List<View> clickViews;

    public UnionFeedAd.InteractionListener mInteractionListener;
    public UnionFeedAd.TaskRewardListener mTaskRewardListener;
    public UnionFeedAd.DislikeCallback mDislikeCallback;

    public long timestampMs = 0L;

    public String source;
    public AdInfo adInfo;
    public UnionAdSlot adSlot;

    // Ad SDK instances
    public NativeResponse adData;
    public TTFeedAd ttFeedAd;
    public TTNativeExpressAd ttExpressAd;
    public KsFeedAd ksFeedAd;
    public KsNativeAd ksNativeAd;
    public LiquidFeedAd adxFeedAd;
    public NativeExpressADView mGdtExpressAd;
    public NativeUnifiedADData nativeUnifiedADData;
    public WindNativeAdData sigmobAd;

    @Override
    public final void render(int taskSecond, String taskCash) {
        UnionAdSlot slot = adSlot;
        if(null != slot){
            if(taskSecond>0){
                slot.setTaskMinRewardViewDurationMs(taskSecond);
            }
            if (!TextUtils.isEmpty(taskCash)) {
                adSlot.setTaskRewardValue(taskCash);
            }
        }
        render();
    }

    @Override
    public final void renderAnchor(ViewGroup container, UnionFeedAd.AnchorListener anchorInteractionListener) {
        // With no container, anchor rendering fails with null data and nothing is attached.
        if (container == null) {
            if (anchorInteractionListener != null) {
                anchorInteractionListener.onAnchorRenderFail(null);
            }
            return;
        }
        if (ttFeedAd != null && isAnchorAd()) {
            try {
                final TTFeedAd ad = ttFeedAd;
                ViewGroup hostLayout = container;
                // The anchor widget is placed in a FrameLayout or RelativeLayout. Any other
                // container gets a full-size FrameLayout added as the actual host.
                if (!(hostLayout instanceof FrameLayout) && !(hostLayout instanceof RelativeLayout)) {
                    FrameLayout wrapper = new FrameLayout(hostLayout.getContext());
                    hostLayout.addView(wrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    hostLayout = wrapper;
                }
                final ViewGroup realContainer = hostLayout;
                final String styleCategory = getAnchorStyleCategory();
                final String metaJson = adInfo != null ? adInfo.metaJson : null;
                ad.setEasyPlayWidgetListener(new TTNativeAd.EasyPlayWidgetListener() {
                    public void onCanRenderSuccess(JSONObject data) {
                        // Render and close callbacks are dropped once the ad is finished, but
                        // onInfo below is forwarded in every case.
                        if (isFinished(UnionFeedAdImpl.this)) {
                            return;
                        }
                        if (anchorInteractionListener != null) {
                            anchorInteractionListener.onAnchorRenderSuccess(data);
                        }
                    }

                    public void onCanRenderFail(JSONObject data) {
                        if (isFinished(UnionFeedAdImpl.this)) {
                            return;
                        }
                        if (anchorInteractionListener != null) {
                            anchorInteractionListener.onAnchorRenderFail(data);
                        }
                    }

                    public void onClose() {
                        if (isFinished(UnionFeedAdImpl.this)) {
                            return;
                        }
                        if (anchorInteractionListener != null) {
                            anchorInteractionListener.onAnchorClose();
                        }
                    }

                    public JSONObject getEstimatedInteractionArea() {
                        try {
                            int w = realContainer.getWidth();
                            int h = realContainer.getHeight();
                            // Returns null until the container has been laid out with a non-zero
                            // size. The SDK then gets no interaction area.
                            if (w <= 0 || h <= 0) {
                                return null;
                            }
                            int[] loc = new int[2];
                            realContainer.getLocationOnScreen(loc);
                            // The result has the shape {"point":[x,y],"size":[w,h]} in screen
                            // pixels. For example, {"point":[0,480],"size":[1080,600]}.
                            JSONArray point = new JSONArray();
                            point.put(loc[0]);
                            point.put(loc[1]);
                            JSONArray size = new JSONArray();
                            size.put(w);
                            size.put(h);
                            JSONObject area = new JSONObject();
                            area.put("point", point);
                            area.put("size", size);
                            int pxX = loc[0];
                            int pxY = loc[1];
                            return area;
                        } catch (Throwable e) {
                            e.getMessage();
                            return null;
                        }
                    }

                    public void onInfo(JSONObject info) {
                        if (anchorInteractionListener != null) {
                            anchorInteractionListener.onAnchorInfo(info);
                        }
                    }
                });
                // The host container serves as both the click view and the creative click view.
                final List clickViews = new ArrayList<>();
                clickViews.add(realContainer);
                // Show is reported when rendering starts. Impression is reported separately, only
                // when the SDK calls onAdShow.
                AdEventReporter.reportAdShow(adInfo);
                final TTNativeAd.AdInteractionListener listener = new TTNativeAd.AdInteractionListener() {
                    public void onAdCreativeClick(View view, TTNativeAd nativeAd) {
                        if (getInteractionListener(UnionFeedAdImpl.this) != null) {
                            getInteractionListener(UnionFeedAdImpl.this).onAdClick(view);
                        }
                        AdEventReporter.reportAdClick(getAdDef(UnionFeedAdImpl.this));
                    }

                    public void onAdShow(TTNativeAd nativeAd) {
                        if (getInteractionListener(UnionFeedAdImpl.this) != null) {
                            getInteractionListener(UnionFeedAdImpl.this).onAdShow(realContainer);
                        }
                        AdEventReporter.reportAdImpress(getAdDef(UnionFeedAdImpl.this));
                        // Each impression preloads the next feed waterfall for this ad unit and
                        // records the classType among recent ids.
                        if (getAdUnit(UnionFeedAdImpl.this) != null) {
                            WaterfallAdManager.getInstance().preloadFeedWf(getAdUnit(UnionFeedAdImpl.this));
                        }
                        if (getAdDef(UnionFeedAdImpl.this) != null) {
                            AdLoadHelper.addRecentId(getAdDef(UnionFeedAdImpl.this).classType);
                        }
                    }

                    public void onAdClicked(View view, TTNativeAd nativeAd) {
                        if (getInteractionListener(UnionFeedAdImpl.this) != null) {
                            getInteractionListener(UnionFeedAdImpl.this).onAdClick(view);
                        }
                        AdEventReporter.reportAdClick(getAdDef(UnionFeedAdImpl.this));
                    }
                };
                // Registration is posted so it runs on the UI thread after the current layout
                // pass. It re-checks isFinished because the ad may end before the post runs.
                realContainer.post(new Runnable() {
                    public void run() {
                        if (isFinished(UnionFeedAdImpl.this)) {
                            return;
                        }
                        ad.registerViewForInteraction(realContainer, clickViews, clickViews, listener);
                    }
                });
                // isRender becomes true before the posted registration has run, and it stays true
                // even if that registration is skipped.
                isRender = true;
                return;
            } catch (Throwable e) {
                e.getMessage();
                if (anchorInteractionListener != null) {
                    anchorInteractionListener.onAnchorRenderFail(null);
                }
                return;
            }
        }
        getAnchorStyleCategory();
        if (anchorInteractionListener != null) {
            anchorInteractionListener.onAnchorRenderFail(null);
        }
    }

    @Override
    public final void renderMall(ViewGroup container, UnionFeedAd.MallListener mallListener) {
        if (container == null) {
            if (mallListener != null) {
                mallListener.onMallFallback(null);
            }
            return;
        }
        // Only a "tt" source with a loaded TTFeedAd uses the SDK view. Every other case, a null
        // SDK view, and any exception fall back to attachEcMallView.
        if("tt".equalsIgnoreCase(source) && null != ttFeedAd){
            try {
                View tp = ttFeedAd.getAdView();
                // A View can have only one parent. The SDK view is therefore detached from any
                // earlier parent before it is added to adArea.
                if(tp==null){
                    attachEcMallView(container, mallListener);
                    return;
                }else if(tp.getParent() instanceof ViewGroup){
                    ((ViewGroup)tp.getParent()).removeView(tp);
                }
                FrameLayout adArea = new FrameLayout(container.getContext());
                container.addView(adArea, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                adArea.addView(tp, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                adView = adArea;
                ttFeedAd.setAdInteractionListener(new TTAdInteractionListener() {
                    public void onAdEvent(int event, Map map) {
                        // Event 2 is forwarded as a mall reward and nothing more. Event 200
                        // forwards the "bound" value, and other events are ignored.
                        if(event==2){
                            if (mallListener != null) {
                                mallListener.onMallReward(event, map);
                            }
                            return;
                        }
                        // A missing or non-numeric "bound" makes parseInt throw. That is
                        // swallowed, so no scroll-bound callback is sent.
                        if (event == 200 && map != null && mallListener != null) {
                            try {
                                int bound = Integer.parseInt(String.valueOf(map.get("bound")));
                                mallListener.onMallScrollBound(bound);
                            } catch (Throwable th) {
                            }
                        }
                    }
                });
                AdEventReporter.reportAdShow(adInfo);
                // adArea is both the container and the click view. The click callbacks are empty,
                // so mall clicks never reach the interaction listener.
                ttFeedAd.registerViewForInteraction(adArea, adArea, new TTNativeAd.AdInteractionListener() {
                    public void onAdClicked(View view, TTNativeAd tTNativeAd) {
                    }

                    public void onAdCreativeClick(View view, TTNativeAd tTNativeAd) {

                    }
                    public void onAdShow(TTNativeAd tTNativeAd) {
                        AdEventReporter.reportAdImpress(getAdDef(UnionFeedAdImpl.this));
                        if (getInteractionListener(UnionFeedAdImpl.this) != null) {
                            getInteractionListener(UnionFeedAdImpl.this).onAdShow(tp);
                        }
                        if (getAdDef(UnionFeedAdImpl.this) != null) {
                            AdLoadHelper.addRecentId(getAdDef(UnionFeedAdImpl.this).classType);
                        }
                        if (getAdUnit(UnionFeedAdImpl.this) != null) {
                            WaterfallAdManager.getInstance().preloadFeedWf(getAdUnit(UnionFeedAdImpl.this));
                        }
                        if (mallListener != null) {
                            mallListener.onMallShow(tp);
                        }
                    }
                });
                isRender = true;
                return;
            } catch (Throwable e) {
                e.getMessage();
                attachEcMallView(container, mallListener);
                return;
            }
        }
        attachEcMallView(container, mallListener);
    }

    @Override
    public final void renderNativeContent(ViewGroup container, UnionFeedAd.NativeContentListener listener) {
        if (container == null) {
            if (listener != null) {
                listener.onRenderFail("container is null");
            }
            return;
        }
        // The tracked current activity is preferred. The container's context is used only when it
        // is itself an Activity.
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        if (activity == null && (container.getContext() instanceof Activity)) {
            activity = (Activity) container.getContext();
        }
        if (activity == null) {
            if (listener != null) {
                listener.onRenderFail("no activity");
            }
            return;
        }
        UnionAdWrapper wrapper = null;
        // The source string has to match the loaded ad object, or rendering fails as unsupported.
        // "smb" uses a different constructor and gets its data through setSigmobData.
        if ("tt".equalsIgnoreCase(source) && ttFeedAd != null) {
            wrapper = new UnionAdWrapper(ttFeedAd, adInfo);
        } else {
            if ("ssp".equalsIgnoreCase(source) && this.adData != null) {
                wrapper = new UnionAdWrapper(this.adData, adInfo);
            } else if ("gdt".equalsIgnoreCase(source) && this.nativeUnifiedADData != null) {
                wrapper = new UnionAdWrapper(this.nativeUnifiedADData, adInfo);
            } else if ("ks".equalsIgnoreCase(source) && this.ksNativeAd != null) {
                wrapper = new UnionAdWrapper(this.ksNativeAd, adInfo);
            } else if ("smb".equalsIgnoreCase(source) && this.sigmobAd != null) {
                wrapper = new UnionAdWrapper(adInfo, "smb");
                wrapper.setSigmobData(this.sigmobAd);
            }
        }
        if (wrapper == null) {
            if (listener != null) {
                listener.onRenderFail("unsupported source for native content: " + source);
            }
            return;
        }
        // Feed styles 4008 and 4009 hide text, and 4009 also sets ready.
        if (getFeedStyle() == 4008 || getFeedStyle() == 4009) {
            wrapper.hideText = true;
        }
        if (getFeedStyle() == 4009) {
            wrapper.ready = true;
        }
        // Every call adds a new full-size FrameLayout to the container. Calling this again stacks
        // another layer on top.
        final FrameLayout frameLayout = new FrameLayout(activity);
        container.addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        try {
            AdEventReporter.reportAdShow(adInfo);
            wrapper.renderAd(activity, frameLayout, new NativeFeedAdActivity.AdRenderCallback() {
                @Override
                public void onRenderSuccess() {
                    markClicked(UnionFeedAdImpl.this);
                    if (listener != null) {
                        listener.onRenderSuccess();
                    }
                }

                @Override
                public void onAdClick() {
                    if (getInteractionListener(UnionFeedAdImpl.this) != null) {
                        getInteractionListener(UnionFeedAdImpl.this).onAdClick(frameLayout);
                    }
                    if (listener != null) {
                        listener.onAdClick(frameLayout);
                    }
                    AdEventReporter.reportAdClick(getAdDef(UnionFeedAdImpl.this));
                }

                @Override
                public void onRenderFail(String reason) {
                    if (listener != null) {
                        listener.onRenderFail(reason);
                    }
                }

                @Override
                public void onAdShow() {
                    if (getInteractionListener(UnionFeedAdImpl.this) != null) {
                        getInteractionListener(UnionFeedAdImpl.this).onAdShow(frameLayout);
                    }
                    if (listener != null) {
                        listener.onAdShow(frameLayout);
                    }
                    AdEventReporter.reportAdImpress(getAdDef(UnionFeedAdImpl.this));
                }
            });
        } catch (Throwable e) {
            e.getMessage();
            // The failure reason passed here is the exception message, which may be null.
            if (listener != null) {
                listener.onRenderFail(e.getMessage());
            }
        }
    }

    @Override
    public final void resume() {
        boolean resumeGdt = "gdt".equalsIgnoreCase(this.source) && this.nativeUnifiedADData != null;
        if (resumeGdt) {
            // Once the event task has completed, the GDT data is destroyed and nulled, so later
            // resumes skip this branch for good. Until then it is only resumed.
            if (this.eventTaskTimer != null && this.eventTaskTimer.completed) {
                this.nativeUnifiedADData.destroy();
                this.nativeUnifiedADData = null;
            } else {
                this.nativeUnifiedADData.resume();
            }
        }
        final EventTaskTimer taskTimer = this.eventTaskTimer;
        if (taskTimer != null) {
            // Rewards are allowed again on every resume, before any task state is checked.
            taskTimer.canReward = true;
            if (taskTimer.hasMinDuration && !taskTimer.completed && taskTimer.finished) {
                // The flag is cleared before complete() so that a repeat resume cannot take this
                // branch again for the same finish.
                taskTimer.finished = false;
                taskTimer.complete();
            } else {
                // Actions "1" and "2" share the install flow below, and action "3" uses the timed
                // flow.
                boolean action1or2 = "1".equals(taskTimer.taskAction) || "2".equals(taskTimer.taskAction);
                // A pending reward wins over a pending install. Only when no reward is waiting is
                // a bare pending state reported as INSTALL_CANCELLED.
                if (taskTimer.hasMinDuration && !taskTimer.completed && action1or2 && taskTimer.rewardPending) {
                    taskTimer.rewardPending = false;
                    taskTimer.complete();
                } else if (taskTimer.hasMinDuration && !taskTimer.completed && action1or2 && taskTimer.pending) {
                    taskTimer.pending = false;
                    taskTimer.reportNotCompleted("INSTALL_CANCELLED");
                } else if (taskTimer.hasMinDuration && !taskTimer.completed && "3".equals(taskTimer.taskAction) && taskTimer.startTime > 0L) {
                    // Elapsed time adds up across visits, and a negative delta counts as zero. For
                    // example, startTime 10000, now 14000 and a previous elapsedMs of 3000 give
                    // 7000. With durationMs 10000 that reports RETURN_BEFORE_MIN_DURATION and
                    // restarts the timer.
                    long now = SystemClock.elapsedRealtime();
                    taskTimer.elapsedMs += Math.max(0L, now - taskTimer.startTime);
                    // Zeroing startTime stops this branch from running until a new start time is
                    // set, so a second resume cannot count the same interval twice.
                    taskTimer.startTime = 0L;
                    taskTimer.cancelTimeout();
                    // Reaching exactly durationMs counts as completed.
                    if (taskTimer.elapsedMs < taskTimer.durationMs) {
                        taskTimer.reportNotCompleted("RETURN_BEFORE_MIN_DURATION");
                        taskTimer.restartTimer();
                    } else {
                        taskTimer.complete();
                    }
                }
            }
        }
        final SingleTaskTimer s = this.singleTaskTimer;
        if (s != null) {
            s.canReward = true;
            // This branch covers every state except a finished install under action "1" with a
            // minimum duration and no completion yet. That case is handled in the else branch,
            // which completes at once.
            if (!s.hasMinDuration || s.completed || !s.installFinished || !"1".equals(s.taskAction)) {
                if (s.hasMinDuration && !s.completed && "1".equals(s.taskAction) && s.rewardPending) {
                    // Reward only once the target app is actually installed
                    if (SingleTaskTimer.isInstalled(s.context, s.packageName)) {
                        s.rewardPending = false;
                        s.complete();
                    } else if (s.rewardFlagSet) {
                        s.rewardFlagSet = false;
                        s.notifyNotCompleted("INSTALL_PENDING");
                    }
                } else if (s.hasMinDuration && !s.completed && s.timerRunning) {
                    s.timerRunning = false;
                    s.complete();
                } else if (s.hasMinDuration && !s.completed && "3".equals(s.taskAction) && s.startTimeMs > 0L) {
                    long now = SystemClock.elapsedRealtime();
                    // This uses the same accumulation as the event timer. With minDurationMs
                    // 15000, 9000 ms gathered over two visits is still reported as not completed.
                    // Unlike the event timer, the timer is not restarted here.
                    s.elapsedMs += Math.max(0L, now - s.startTimeMs);
                    s.startTimeMs = 0L;
                    s.cancelTimer();
                    if (s.elapsedMs >= s.minDurationMs) {
                        s.complete();
                    } else {
                        s.notifyNotCompleted("RETURN_BEFORE_MIN_DURATION");
                    }
                }
            } else {
                s.installFinished = false;
                s.rewardPending = false;
                s.complete();
            }
        }
        // adView is assigned only by renderMall here, so the other render paths are not made
        // visible again by this line.
        View view = this.adView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public final void showDislikeDialog(String action) {
        try {
            // With no current non-ad activity, no dialog is shown. The callback gets onSelected(0,
            // "用户反馈", false) straight away, and it gets the same on any exception.
            Activity activity = UnionActivityUtils.getInstance().getCurrentNotAdActivity();
            if (activity == null) {
                UnionFeedAd.DislikeCallback callback = this.mDislikeCallback;
                if (callback != null) {
                    callback.onSelected(0, "用户反馈", false);
                    return;
                }
                return;
            }
            String[] items = {"广告不感兴趣", "广告内容质量差"};
            UnionFeedAd.DislikeCallback callback2 = this.mDislikeCallback;
            // onShow is sent only on the path where the dialog is about to be built and shown.
            if (callback2 != null) {
                callback2.onShow();
            }
            new AlertDialog.Builder(activity)
                    .setTitle("为什么不喜欢此广告？")
                    .setItems(items, (dialog, which) -> onDislikeReasonSelected(action, items, dialog, which))
                    .setOnCancelListener(dialog -> onDislikeCancel(dialog))
                    .show();
        } catch (Throwable e) {
            e.getMessage();
            UnionFeedAd.DislikeCallback callback3 = this.mDislikeCallback;
            if (callback3 != null) {
                callback3.onSelected(0, "用户反馈", false);
            }
        }
    }

    @Override
    public final void setAdInfo(AdInfo info) {
        this.adInfo = info;
    }

    @Override
    public final void setAnchorListener(UnionFeedAd.AnchorListener listener) {
        this.mAnchorListener = listener;
    }

    @Override
    public final void setClickViews(List<View> views) {
        // A null or empty list is ignored. The first non-empty list is kept by reference, and
        // later calls append into that same list.
        if (views == null || views.size() == 0) {
            return;
        }
        if (this.clickViews == null || this.clickViews.size() == 0) {
            this.clickViews = views;
        } else {
            this.clickViews.addAll(views);
        }
    }

    @Override
    public final void setDislikeCallback(UnionFeedAd.DislikeCallback callback) {
        this.mDislikeCallback = callback;
    }

    @Override
    public final void setGdtExpressFeedAd(NativeExpressADView ad) {
        this.mGdtExpressAd = ad;
    }

    @Override
    public final void setInteractionListener(UnionFeedAd.InteractionListener listener) {
        this.mInteractionListener = listener;
    }

    @Override
    public final void setKsFeedAd(KsFeedAd ad) {
        this.ksFeedAd = ad;
    }

    @Override
    public final void setKsNativeAd(KsNativeAd ad) {
        this.ksNativeAd = ad;
    }

    @Override
    public final void setMallListener(UnionFeedAd.MallListener listener) {
        this.mMallListener = listener;
    }

    @Override
    public final void setNativeContentListener(UnionFeedAd.NativeContentListener listener) {
        this.mNativeContentListener = listener;
    }

    @Override
    public final void setSspFeedAd(NativeResponse ad) {
        this.adData = ad;
    }

    @Override
    public final void setTaskRewardListener(UnionFeedAd.TaskRewardListener listener) {
        this.mTaskRewardListener = listener;
    }

    @Override
    public final String source() {
        // This reads adInfo.source and not the source field that the render methods dispatch on.
        // The two can differ.
        return this.adInfo != null ? this.adInfo.source : null;
    }

    @Override
    public final void setTtNativeExpressAd(TTNativeExpressAd ad) {
        this.ttExpressAd = ad;
    }

    /**
     * Only the first loaded ad, checked in the order GDT, Sigmob, KS, Baidu view, is started.
     * Baidu is resumed rather than started. Returns false when none is loaded or the call throws.
     */
    public final boolean tryStartVideo() {
        try {
            if (this.nativeUnifiedADData != null) {
                this.nativeUnifiedADData.startVideo();
                return true;
            }
            if (this.sigmobAd != null) {
                this.sigmobAd.startVideo();
                return true;
            }
            if (this.ksNativeAd != null) {
                this.ksNativeAd.startVideo();
                return true;
            }
            if (this.baiduXNativeView != null) {
                this.baiduXNativeView.resume();
                return true;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return false;
    }

    /**
     * The cover image comes first. After it come the SSP image, first multi-pic, SSP icon, GDT
     * icon, TT icon, KS app icon and ADX image. The first non-empty one wins, and null is returned
     * if none is found or any lookup throws.
     */
    public final String resolveImageUrl() {
        String cover = findCoverImageUrl();
        if (!TextUtils.isEmpty(cover)) {
            return cover;
        }
        try {
            if (this.adData != null) {
                String img = this.adData.getImageUrl();
                if (!TextUtils.isEmpty(img)) {
                    return img;
                }
                List<String> imgs = this.adData.getMultiPicUrls();
                if (imgs != null && !imgs.isEmpty() && !TextUtils.isEmpty(imgs.get(0))) {
                    return imgs.get(0);
                }
                String icon1 = this.adData.getIconUrl();
                if (!TextUtils.isEmpty(icon1)) {
                    return icon1;
                }
            }
            if (this.nativeUnifiedADData != null) {
                String icon = this.nativeUnifiedADData.getIconUrl();
                if (!TextUtils.isEmpty(icon)) {
                    return icon;
                }
            }
            if (this.ttFeedAd != null && this.ttFeedAd.getIcon() != null && this.ttFeedAd.getIcon().isValid()) {
                return this.ttFeedAd.getIcon().getImageUrl();
            }
            if (this.ksNativeAd != null && !TextUtils.isEmpty(this.ksNativeAd.getAppIconUrl())) {
                return this.ksNativeAd.getAppIconUrl();
            }
            if (this.adxFeedAd != null && !TextUtils.isEmpty(this.adxFeedAd.getImageUrl())) {
                return this.adxFeedAd.getImageUrl();
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return null;
    }

    public final void bindTaskInfo(AdViewHolder.TaskFeedAdViewHolder vh) {
        // Nothing is bound without a SingleTaskTimer. The duration text is hidden when it is
        // empty, and the "go" hint is always hidden.
        if (vh == null || this.singleTaskTimer == null) {
            return;
        }
        String taskStr = this.singleTaskTimer.getDisplayText();
        if (vh.mTaskDuration != null) {
            vh.mTaskDuration.setText(taskStr);
            vh.mTaskDuration.setVisibility(TextUtils.isEmpty(taskStr) ? View.GONE : View.VISIBLE);
        }
        String amount = this.singleTaskTimer.getRewardValue();
        if (vh.mTvCash != null) {
            vh.mTvCash.setText(amount);
        }
        if (vh.mDescGo != null) {
            vh.mDescGo.setVisibility(View.GONE);
        }
        if (vh.mDescription != null) {
            vh.mDescription.setText("去" + this.singleTaskTimer.getDisplayTitle());
        }
    }
}
