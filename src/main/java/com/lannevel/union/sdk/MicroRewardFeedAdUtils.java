/*
 * Puts a third-party rewarded feed SDK behind static calls. initSdk sets a process-wide flag once,
 * and loadRewardFeedAd builds the slot and starts the load. The result arrives as a MicroAdHolder
 * whose AdInfo starts as a placeholder and gets its price when the SDK's price callback fires. The
 * holder's ad reference is filled in separately when the SDK reports the ad cached, and show()
 * needs both the flag and that cached ad before it displays anything. Each lifecycle event is
 * reported through AdEventReporter before the caller's own callback runs.
 */
package com.lannevel.union.sdk;

import app.union.feed.AdInfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.wbl.ad.yzz.config.AdInitConfig;
import com.wbl.ad.yzz.config.micro.AdSlot;
import com.wbl.ad.yzz.config.micro.MicroAdNative;
import com.wbl.ad.yzz.config.micro.MicroAdsdk;
import com.wbl.ad.yzz.config.micro.MicroRewardFeedAd;

import ad.cache.AdEventReporter;

/**
 * 激励信息流广告封装工具类。
 *
 * <p>接入方只需调用本类即可完成：
 * <ol>
 *   <li>SDK 初始化（initSdk）</li>
 *   <li>激励信息流广告加载（loadRewardFeedAd）</li>
 *   <li>广告数据读取（MicroAdHolder.getAdInfo / getCpm）</li>
 *   <li>广告展示（MicroAdHolder.show）</li>
 *   <li>交互回调（InteractionCallback）</li>
 * </ol>
 * 埋点事件均由本类内部通过 {@link AdEventReporter} 上报。
 */
public class MicroRewardFeedAdUtils {

    private static final String TAG = "uad_MicroRewardFeedAd";

    /**
     * Set only after the SDK init call returns without throwing; load and show both check it and
     * give up when it is false.
     */
    private static volatile boolean sIsInit = false;

    // ==================== 回调接口 ====================

    /** 广告加载回调 */
    public interface LoadCallback {
        /**
         * 广告拉取成功，可调用 {@link MicroAdHolder#show()} 展示。
         *
         * @param holder 广告持有者，包含 AdInfo 和可展示的广告对象
         */
        void onLoad(MicroAdHolder holder);

        /**
         * 广告拉取失败
         *
         * @param code    错误码
         * @param message 错误信息
         */
        void onError(int code, String message);
    }

    /** 广告交互回调 */
    public interface InteractionCallback {
        /** 广告展示回调 */
        void onAdShow();

        /** 广告点击回调 */
        void onAdClick();

        /** 广告关闭回调 */
        void onAdClose();

        /** 广告播放完成 */
        void onFeedComplete();

        /**
         * 广告发放奖励回调
         *
         * @param verified         奖励是否有效
         * @param rewardType       奖励类型
         * @param supplementEcpm   附加信息中的 supplementEcpm，缺省为 0
         * @param count            附加信息中的 count，缺省为 0
         * @param taskId           附加信息中的 taskId，缺省为 null
         * @param rtRewardInfo     SDK 回调的原始附加信息
         */
        void onRewardArrived(boolean verified, int rewardType, long supplementEcpm, long count,
                             String taskId, Bundle rtRewardInfo);

        /** 广告打开失败回调 */
        void onFeedError();
    }

    // ==================== MicroAdHolder：广告持有者 ====================

    /**
     * 广告持有者，封装 {@link MicroRewardFeedAd} 和对应的 {@link AdInfo}。
     * <p>调用 {@link #show()} 展示广告，可通过 {@link #setInteractionListener(InteractionCallback)} 监听交互事件。
     */
    public static class MicroAdHolder {

        /**
         * The price callback, the reward callback and the reporter all share this object, and ecpm
         * and cpm are overwritten on it in place.
         */
        public final AdInfo adInfo;
        /** 底层广告对象，接入方可直接操作 */
        public MicroRewardFeedAd ad;

        private InteractionCallback interactionCallback;
        /**
         * Stamped by the show listener so the close listener can report how long the ad was on
         * screen.
         */
        private long exposureTime;

        public MicroAdHolder(AdInfo adInfo) {
            this.adInfo = adInfo;
        }

        public AdInfo getAdInfo() {
            return adInfo;
        }

        /** 获取广告 CPM，adInfo 为空时返回 "0" */
        public String getCpm() {
            return adInfo != null ? adInfo.cpm : "0";
        }

        /** 广告是否已就绪，可以 show */
        public boolean isReady() {
            return ad != null && ad.isReady();
        }

        /** 设置交互回调 */
        public void setInteractionListener(InteractionCallback callback) {
            this.interactionCallback = callback;
        }

        /**
         * 展示激励信息流广告。
         * <p>展示时会自动上报 ad_show，广告内部事件（click/close/reward 等）自动上报。
         */
        public void show() {
            MicroAdHolder s = this;
            // Reported before any check, so a touch is recorded even when show returns early for
            // missing init, an uncached ad or no Activity; none of those early returns calls the
            // interaction callback.
            ReportHandler.onEvent("ad_touch", AdEventReporter.buildAdInfoMap(s.adInfo));
            if (!sIsInit) {
                return;
            }
            if (!isReady()) {
                return;
            }

            // Without a current non-ad Activity from the helper, the ad is not shown and nothing
            // is reported beyond the touch.
            Activity activity = UnionActivityUtils.getInstance().getCurrentNotAdActivity();
            if (activity == null) {
                return;
            }

            // 上报 ad_show

            AdEventReporter.reportAdShow(adInfo);

            // 设置广告内部事件监听，自动上报对应事件
            ad.setRewardAdInteractionListener(new MicroRewardFeedAd.RewardAdInteractionListener() {
                public void onAdShow() {

                    AdEventReporter.reportAdImpress(adInfo);
                    exposureTime = System.currentTimeMillis();
                    if (interactionCallback != null) {
                        interactionCallback.onAdShow();
                    }
                }

                public void onAdClick() {

                    AdEventReporter.reportAdClick(adInfo);
                    if (interactionCallback != null) {
                        interactionCallback.onAdClick();
                    }
                }

                public void onAdClose() {

                    long l = System.currentTimeMillis() ;

                    // Close time minus the show timestamp gives the exposure in milliseconds, e.g.
                    // shown at 10000 and closed at 25000 reports 15000.
                    long expoRealTime = (l - exposureTime) ;

                    AdEventReporter.reportExposureTime(adInfo, expoRealTime);
                    AdEventReporter.reportAdClose(adInfo);
                    if (interactionCallback != null) {
                        interactionCallback.onAdClose();
                    }
                }

                public void onFeedComplete() {

                    AdEventReporter.reportAdComplete(adInfo);

                    if (interactionCallback != null) {
                        interactionCallback.onFeedComplete();
                    }
                }

                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    // 提取补量后的 ecpm
                    long supplementEcpm = 0;
                    long count = 0;
                    String taskId = null;
                    if (extraInfo != null) {
                        // Missing keys give 0 and a null taskId, so a Bundle without them leaves
                        // the price unchanged.
                        supplementEcpm = extraInfo.getLong("supplementEcpm", 0);
                        count = extraInfo.getLong("count", 0);
                        taskId = extraInfo.getString("taskId");
                    }
                    // 若有补量 ecpm，更新 adInfo
                    if (supplementEcpm > 0) {
                        // A positive supplement replaces the load-time price before the reward
                        // report, e.g. 2500 sets ecpm to 2500 and cpm to "25.00"; the replace
                        // keeps a dot when the default locale formats decimals with a comma.
                        adInfo.ecpm = (int) supplementEcpm;
                        adInfo.cpm = String.format("%.2f", supplementEcpm / 100.0f)
                                .replace(",", ".");
                    }

                    AdEventReporter.reportAdReward(adInfo);
                    if (interactionCallback != null) {
                        interactionCallback.onRewardArrived(isRewardValid, rewardType, supplementEcpm, count, taskId, extraInfo);
                    }
                }

                public void openFeedError() {

                    // The SDK's open failure is reported against the slot with a fixed error code
                    // and then forwarded to onFeedError.
                    AdEventReporter.reportAdError(adInfo.slotId, "wbl", 60009, "openFeedError");

                    if (interactionCallback != null) {
                        interactionCallback.onFeedError();
                    }
                }
            });

            // The listener has to be installed before this call so the SDK's show and impression
            // events reach the reporter.
            ad.showRewardFeedAd(activity);
        }
    }

    // ==================== 对外方法 ====================

    /**
     * 初始化激励信息流 SDK，仅初始化一次。
     *
     * @param context Application Context
     * @param appId   为空时跳过初始化
     */
    public static void initSdk(Context context, String appId) {
        // Repeat calls after a successful init, and calls with an empty appId, return without
        // reporting anything.
        if (sIsInit || TextUtils.isEmpty(appId)) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(appId)) {
                BDAdConfig.Builder builder = new BDAdConfig.Builder();
                // Any Throwable from SDK init is caught and reported as a failed init, leaving the
                // flag false so a later call can try again.
                MicroAdsdk.init(context, new AdInitConfig.Builder().setBaiduConfigBuilder(builder).build());
                sIsInit = true;
                AdEventReporter.reportInit("wbl",  1, "");
            }
        } catch (Throwable e) {
            AdEventReporter.reportInit("wbl",  0, e.getMessage() != null ? e.getMessage() : "");
        }
    }

    /**
     * 加载激励信息流广告。
     *
     * <p>拉取到价格后通过回调 {@link LoadCallback#onLoad(MicroAdHolder)} 返回。
     * 调用 {@link MicroAdHolder#show()} 展示广告。
     *
     * @param slotId   广告位 ID
     * @param codeId   联盟代码位 ID
     * @param coin     单次奖励值
     * @param coinLimit 累计奖励限额（传 0 则不设置）
     * @param costEcpm 买价 eCPM（传 null 或空字符串则不设置）
     * @param callback 加载结果回调
     */
    public static void loadRewardFeedAd(long slotId, String codeId, int coin, int coinLimit, String costEcpm,
                                        LoadCallback callback) {
        if (!sIsInit) {
            if (callback != null) {
                // Without init the caller gets code -1 and an error is reported against the slot;
                // a missing Activity gives code -2 with no report.
                callback.onError(-1, "SDK未初始化，请先调用 MicroRewardFeedAdUtils.initSdk()");
            }
            AdEventReporter.reportAdError(slotId, "wbl",  60006, "");
            return;
        }

        Activity activity = UnionActivityUtils.getInstance().getCurrentNotAdActivity();
        if (activity == null) {
            if (callback != null) {
                callback.onError(-2, "获取当前 Activity 失败");
            }
            return;
        }
        // 组装AdSlot

        UnionAdSlot unionAdSlot = new UnionAdSlot.Builder().setSlotId(slotId).build();
        // The slot is reported before the SDK load request is made, so it is logged even if
        // loading later fails.
        AdEventReporter.reportRealSlot(unionAdSlot, "wbl");

        MicroAdNative microAdNative = MicroAdsdk.getAdManager().createAdNative(activity);

        AdSlot.Builder slotBuilder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setCoin(coin);
        // A zero or negative coinLimit and an empty costEcpm leave those slot options unset.
        if (coinLimit > 0) {
            slotBuilder.setCoinLimit(coinLimit);
        }
        if (!TextUtils.isEmpty(costEcpm)) {
            slotBuilder.setCostEcpm(costEcpm);
        }

        AdSlot adSlot = slotBuilder.build();

        // The holder is created before loading so the cache and price callbacks both fill in the
        // same object.
        AdInfo placeholderInfo = buildAdInfo(slotId, codeId);
        MicroAdHolder holder = new MicroAdHolder(placeholderInfo);

        // onRewardFeedAdLoad does nothing; the caller's onLoad comes only from the price callback
        // through applyPrice.
        microAdNative.loadRewardFeedAd(adSlot,
                new MicroAdNative.RewardFeedAdListener() {
                    public void onRewardFeedAdLoad(MicroRewardFeedAd ad) {
                    }

                    public void onRewardFeedCached(MicroRewardFeedAd ad) {
                        // 缓存完成后回填广告引用
                        holder.ad = ad;
                        if(ad != null){
                            ad.isReady();
                        }


                    }

                    public void onError(int errorCode, String message) {

                        // Load failures are reported with the SDK code and message joined as
                        // "code:message" before the caller's onError runs.
                        AdEventReporter.reportSlotLoadError(unionAdSlot,  "wbl", 60007, errorCode + ":" + message);

                        if (callback != null) {
                            callback.onError(errorCode, message);
                        }
                    }
                },
                ecpm -> applyPrice(holder, callback, ecpm));



    }

    // ==================== 内部工具方法 ====================

    /**
     * 构建 AdInfo
     */
    private static AdInfo buildAdInfo(long slotId, String unionCodeId) {
        String mediaId = "";
        if (!TextUtils.isEmpty(unionCodeId)) {
            mediaId = unionCodeId;
        }
        // An empty or null codeId becomes "" for both the media ID and unionCodeId; the platform
        // tag matches the one used in every report here.
        AdInfo adInfo = new AdInfo(slotId, mediaId);
        adInfo.platform = "wbl";
        adInfo.unionCodeId = mediaId;

        return adInfo;
    }

    /**
     * 价格回调：解析 ecpm 并换算为两位小数的 cpm，上报填充后通知加载成功
     */
    private static void applyPrice(MicroAdHolder holder, LoadCallback callback, String ecpm) {
        // An empty or unparsable ecpm keeps the placeholder price, but a fill is still reported
        // and onLoad still called.
        if (!TextUtils.isEmpty(ecpm)) {
            try {
                float ecpmVal = Float.parseFloat(ecpm);
                // ecpm is truncated to int, and cpm is the value divided by 100 to two places,
                // e.g. "1234.6" gives ecpm 1234 and cpm "12.35".
                holder.adInfo.ecpm = (int) ecpmVal;
                holder.adInfo.cpm = String.format("%.2f", ecpmVal / 100.0f)
                        .replace(",", ".");
            } catch (NumberFormatException e) {
            }
        }


        AdEventReporter.reportFill(holder.adInfo);

        if (callback != null) {
            callback.onLoad(holder);
        }
    }
}
