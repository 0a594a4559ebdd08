/*
 * Converts a union ad slot into a Liquid slot, asks the AdTool ADX manager for reward, feed or
 * draw video ads, and sends each result either to the caller's union listener or to an AdLoader.
 * Returned Liquid ads are wrapped in the union ad types, together with an AdInfo built from the
 * slot's sizes and bookkeeping values. An AdLoader, when one is passed, takes over on errors and
 * whenever a non-empty payload other than ownflow comes back; otherwise the listener gets onError.
 * Reward loads defer to the loader only while it is not ready. Feed and draw loads issue one
 * request per the slot's ad count.
 */
package ad.gromore;

import app.union.feed.AdInfo;
import app.union.feed.UnionDrawVideoAdImpl;
import app.union.feed.FeedAdHost;
import app.union.feed.UnionRewardAdImpl;

import ad.interaction.AdLoader;

import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidAdSlot;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.UnionRewardAdCountUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static methods and no fields, so calls share no state beyond what the SDK singleton and
 * the passed AdLoader keep.
 */
public final class LiquidAdLoader {

    /**
     * Each callback outcome goes one of three ways: a backup list goes to the loader, a payload
     * goes to the loader, or the ad is wrapped and delivered to the listener. The loader path
     * applies only while mAdLoader is non-null and not ready; otherwise those outcomes become
     * listener errors. isSkipRewardAdCountCheck is forwarded to the SDK call and also decides
     * whether the local reward counter is bumped.
     */
    public static void loadRewardVideoAd2(final UnionAdSlot unionAdSlot, final String adxTag, final UnionRewardVideoAd.UnionRewardVideoAdListener unionRewardAdListener,
                                          final AdLoader mAdLoader, final boolean isSkipRewardAdCountCheck) {
        // A null slot fails at once through the listener and sends no request; with a null
        // listener the call silently does nothing.
        if (unionAdSlot == null) {
            if (unionRewardAdListener != null) {
                unionRewardAdListener.onError(-1, "请求Liquid激励视频广告 unionAdSlot = null");
            }
            return;
        }

        int adCount = unionAdSlot.getAdCount(); //下发最大填充个数

        // Only the builder takes orientation; the reward-specific fields are copied afterwards
        // through setters, so a new slot field must be added in one of these two places.
        LiquidAdSlot liquideeAdSlot = new LiquidAdSlot.Builder().setSlotId(unionAdSlot.getSlotId())
                .setOrientation(unionAdSlot.getOrientation()).setAppInfo(unionAdSlot.getAppInfo()).setWebInfo(unionAdSlot.getWebInfo())
                .setPlugin(unionAdSlot.isPlugin()).build();
        liquideeAdSlot.setCache_time(unionAdSlot.getCache_time());
        liquideeAdSlot.setCpm(unionAdSlot.getCpm());
        liquideeAdSlot.setRpm(unionAdSlot.getRpm());
        // The sort value is turned into its decimal string by concatenation, for example 3 becomes
        // "3".
        liquideeAdSlot.setWf_sort("" + unionAdSlot.getWf_sort());
        liquideeAdSlot.setValid_time(unionAdSlot.getValid_time());
        liquideeAdSlot.setWf_switch(unionAdSlot.getWf_switch());
        // The source is the caller's adxTag, not a value from the union slot, and it is the same
        // tag later passed to onSdkLoaded.
        liquideeAdSlot.setSource(adxTag);
        liquideeAdSlot.setIs_fs(unionAdSlot.getIs_fs());
        liquideeAdSlot.setIs_force(unionAdSlot.isIs_force());
        liquideeAdSlot.setUnitId(unionAdSlot.getUnitId());
        liquideeAdSlot.setRty_cn(unionAdSlot.getRty_cn());
        liquideeAdSlot.setStartFetchTime(unionAdSlot.getStartFetchTime());
        liquideeAdSlot.setReq_count(unionAdSlot.getReq_count());

        AdTool.getAdTool().getAdxManager().loadRewardVideoAd(liquideeAdSlot, new LiquidRewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // When a loader exists and is not ready, it is told through onSdkLoaded(adxTag)
                // and the listener hears nothing; the listener gets the SDK's code and message
                // only when there is no loader or it is already ready.
                if (mAdLoader != null && !mAdLoader.isReady()) {
                    mAdLoader.onSdkLoaded(adxTag);
                } else {
                    if (unionRewardAdListener != null) {
                        unionRewardAdListener.onError(i, s);
                    }
                }
            }

            @Override
            public void onLoad(LiquidRewardVideoAd liquidRewardVideoAd) {
                // A null ad is handled like an error, with a fixed -1 code for the listener.
                if (liquidRewardVideoAd == null) {
                    if (mAdLoader != null && !mAdLoader.isReady()) {
                        mAdLoader.onSdkLoaded(adxTag);
                    } else {
                        if (unionRewardAdListener != null) {
                            unionRewardAdListener.onError(-1, "请求Liquid激励视频广告无返回数据");
                        }
                    }
                    return;
                }
                List<String> backupList = liquidRewardVideoAd.getAdxBackupList();
                String payload = liquidRewardVideoAd.getPayload();
                String uuid = liquidRewardVideoAd.getUuid();
                if (backupList != null) {
                    backupList.size();
                }
                // A non-empty backup list wins over both the payload and the ad itself. Its
                // wrapper gets only the slot id and view sizes, and the ad's extra info is then
                // passed to onStatus after onRewardVideoLoaded.
                if (backupList != null && backupList.size() != 0) {
                    if (mAdLoader != null && !mAdLoader.isReady()) {
                        AdInfo adInfo2 = new AdInfo(unionAdSlot.getSlotId(), "");
                        adInfo2.expressViewWidth = unionAdSlot.getExpressViewWidth();
                        adInfo2.expressViewHeight = unionAdSlot.getExpressViewHeight();
                        UnionRewardAdImpl unionRewardVideoAd2 = new UnionRewardAdImpl(liquidRewardVideoAd, adInfo2);
                        mAdLoader.onRewardVideoLoaded(backupList, unionRewardVideoAd2);
                        mAdLoader.onStatus(liquidRewardVideoAd.getExtraInfo());
                    } else {
                        if (unionRewardAdListener != null) {
                            unionRewardAdListener.onError(-1, "请求Liquid激励视频广告返回占位符3");
                        }
                    }
                    return;
                }
                //执行点火
                if (!TextUtils.isEmpty(payload) && !"ownflow".equals(payload)) {
                    if (mAdLoader != null && !mAdLoader.isReady()) {
                        mAdLoader.loadAd(payload, liquidRewardVideoAd.getExtraInfo());
                    } else {
                        if (unionRewardAdListener != null) {
                            unionRewardAdListener.onError(-1, "请求Liquid激励视频广告返回占位符1");
                        }
                    }
                    return;
                }
                // Unlike the backup-list wrapper, this AdInfo carries the full bookkeeping: cpm
                // comes from the slot, while adxCpm comes from the returned ad.
                AdInfo adInfo = new AdInfo(unionAdSlot.getSlotId(), "");
                adInfo.expressViewWidth = unionAdSlot.getExpressViewWidth();
                adInfo.expressViewHeight = unionAdSlot.getExpressViewHeight();
                adInfo.cpm = unionAdSlot.getCpm();
                adInfo.adxCpm = liquidRewardVideoAd.getCpm();
                adInfo.rpm = unionAdSlot.getRpm();
                adInfo.wfSwitch = unionAdSlot.getWf_switch();
                adInfo.wfSort = unionAdSlot.getWf_sort();
                adInfo.validTime = unionAdSlot.getValid_time();
                adInfo.source = adxTag;
                // Milliseconds since the slot's recorded fetch start; a start of 1000 and a
                // current time of 1750 give 750.
                adInfo.costTime = System.currentTimeMillis() - unionAdSlot.getStartFetchTime();
                adInfo.reqCount = unionAdSlot.getReq_count();
                adInfo.retryCount = unionAdSlot.getRty_cn();
                adInfo.isForce = unionAdSlot.isIs_force();
                adInfo.isApp = liquidRewardVideoAd.isApp();
                UnionRewardAdImpl unionRewardVideoAd = new UnionRewardAdImpl(liquidRewardVideoAd, adInfo);
                // The reward counter rises only after a listener actually received the ad and the
                // skip flag is false.
                if (unionRewardAdListener != null) {
                    unionRewardAdListener.onLoad(unionRewardVideoAd);
                    if (!isSkipRewardAdCountCheck) {
                        UnionRewardAdCountUtils.addRewardAdCount();
                    }
                }
                unionRewardVideoAd.toString();
                // The loader is released after local delivery even when there was no listener to
                // receive the ad.
                if (mAdLoader != null) {
                    mAdLoader.release();
                }
            }
        }, isSkipRewardAdCountCheck);
    }

    /**
     * One independent request is sent per ad count, so the listener may receive several onLoad or
     * onError calls for one call of this method. Here any non-null loader takes fallbacks, with no
     * readiness check, through loadAd with the fixed pair __sdk__tt and adx.
     */
    public static void loadFeedAds(final UnionAdSlot unionAdSlot, final UnionFeedAd.UnionFeedAdListener unionFeedAdListener, final AdLoader mAdLoader) {
        if (unionAdSlot == null) {
            if (unionFeedAdListener != null) {
                unionFeedAdListener.onError(-1, "请求Liquid信息流广告 unionAdSlot = null");
            }
            return;
        }
        int adCount = unionAdSlot.getAdCount(); //下发最大填充个数

        // Built without orientation and without the waterfall, cpm and timing fields that the
        // reward path copies.
        LiquidAdSlot liquidAdSlot = new LiquidAdSlot.Builder().setSlotId(unionAdSlot.getSlotId())
                .setAppInfo(unionAdSlot.getAppInfo()).setWebInfo(unionAdSlot.getWebInfo())
                .setPlugin(unionAdSlot.isPlugin()).build();
        // A count of zero or less sends no request and triggers no callback at all. A count of 3
        // sends three requests that share one slot object.
        for (int i = 0; i < unionAdSlot.getAdCount(); i++) {
            AdTool.getAdTool().getAdxManager().loadFeedAd(liquidAdSlot, new LiquidFeedAd.FeedAdListener() {
                @Override
                public void onError(int i, String s) {
                    if (mAdLoader != null) {
                        mAdLoader.loadAd("__sdk__tt", "adx");
                    } else {
                        if (unionFeedAdListener != null)
                            unionFeedAdListener.onError(i, s);
                    }
                }

                @Override
                public void onLoad(List<LiquidFeedAd> list) {
                    // A null or empty list takes the same fallback as an error.
                    if (list == null || list.size() == 0) {
                        if (mAdLoader != null) {
                            mAdLoader.loadAd("__sdk__tt", "adx");
                        } else {
                            if (unionFeedAdListener != null)
                                unionFeedAdListener.onError(-1, "请求Liquid信息流广告无返回数据");
                        }
                        return;
                    }
                    List<UnionFeedAd> unionFeedAds = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        LiquidFeedAd liquidFeedAd = list.get(i);
                        if (liquidFeedAd == null) {
                            continue;
                        }
                        String status = liquidFeedAd.getPayload();
                        String uuid = liquidFeedAd.getUuid();
                        //执行点火
                        if (!TextUtils.isEmpty(status) && !"ownflow".equals(status)) {
                            if (mAdLoader != null) {
                                mAdLoader.loadAd(status, liquidFeedAd.getExtraInfo());
                            } else {
                                if (unionFeedAdListener != null) {
                                    unionFeedAdListener.onError(-1, "请求Liquid信息流广告返回占位符");
                                }
                            }
                            return;
                        }
                        AdInfo adInfo = new AdInfo(unionAdSlot.getSlotId(), "");
                        adInfo.expressViewWidth = unionAdSlot.getExpressViewWidth();
                        adInfo.expressViewHeight = unionAdSlot.getExpressViewHeight();
                        // Template and retry count are set only for feed ads; the draw path leaves
                        // them unset.
                        adInfo.template = unionAdSlot.getTemplate();
                        adInfo.retryCount = unionAdSlot.getRty_cn();
                        FeedAdHost unionFeedAdImpl = new FeedAdHost(liquidFeedAd, adInfo);
                        // Null items are skipped and nothing is collected without a listener, so
                        // the delivered list can be shorter than the returned one.
                        if (unionFeedAdListener != null) {
                            unionFeedAds.add(unionFeedAdImpl);
                        }
                        unionFeedAdImpl.toString();
                    }
                    if (unionFeedAdListener != null) {
                        unionFeedAdListener.onLoad(unionFeedAds);
                    }
                }
            });
        }
    }

    /**
     * Mirrors loadFeedAds, including one request per ad count, the fixed loader fallback and the
     * early return on a payload item, but it wraps draw video ads.
     */
    public static void loadDrawVideoAds(final UnionAdSlot unionAdSlot, final UnionDrawVideoAd.UnionDrawVideoAdListener unionDrawVideoAdListener, final AdLoader mAdLoader) {
        if (unionAdSlot == null) {
            if (unionDrawVideoAdListener != null) {
                unionDrawVideoAdListener.onError(-1, "请求Liquid视频流广告 unionAdSlot = null");
            }
            return;
        }
        int adCount = unionAdSlot.getAdCount(); //下发最大填充个数

        LiquidAdSlot liquidAdSlot = new LiquidAdSlot.Builder().setSlotId(unionAdSlot.getSlotId())
                .setAppInfo(unionAdSlot.getAppInfo()).setWebInfo(unionAdSlot.getWebInfo())
                .setPlugin(unionAdSlot.isPlugin()).build();
        for (int i = 0; i < unionAdSlot.getAdCount(); i++) {
            AdTool.getAdTool().getAdxManager().loadDrawVideoAd(liquidAdSlot, new LiquidDrawVideoAd.DrawVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    if (mAdLoader != null) {
                        mAdLoader.loadAd("__sdk__tt", "adx");
                    } else {
                        if (unionDrawVideoAdListener != null)
                            unionDrawVideoAdListener.onError(i, s);
                    }
                }

                @Override
                public void onLoad(List<LiquidDrawVideoAd> list) {
                    if (list == null || list.size() == 0) {
                        if (mAdLoader != null) {
                            mAdLoader.loadAd("__sdk__tt", "adx");
                        } else {
                            if (unionDrawVideoAdListener != null)
                                unionDrawVideoAdListener.onError(-1, "请求Liquid视频流广告无返回数据");
                        }
                        return;
                    }

                    // This list is collected per callback, not across the requests started by the
                    // loop.
                    List<UnionDrawVideoAd> unionDrawVideoAds = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        LiquidDrawVideoAd drawVideoAd = list.get(i);
                        if (drawVideoAd == null) {
                            continue;
                        }
                        String status = drawVideoAd.getPayload();
                        String uuid = drawVideoAd.getUuid();
                        //执行点火
                        if (!TextUtils.isEmpty(status) && !"ownflow".equals(status)) {
                            if (mAdLoader != null) {
                                mAdLoader.loadAd(status, drawVideoAd.getExtraInfo());
                            } else {
                                if (unionDrawVideoAdListener != null) {
                                    unionDrawVideoAdListener.onError(-1, "请求Liquid视频流广告返回占位符");
                                }
                            }
                            return;
                        }
                        AdInfo adInfo = new AdInfo(unionAdSlot.getSlotId(), "");
                        adInfo.expressViewWidth = unionAdSlot.getExpressViewWidth();
                        adInfo.expressViewHeight = unionAdSlot.getExpressViewHeight();
                        // list.get(i) is the same object as drawVideoAd, and the wrapper also gets
                        // the whole union slot, which the feed wrapper does not.
                        UnionDrawVideoAdImpl unionDrawVideoAdImpl = new UnionDrawVideoAdImpl(list.get(i), adInfo, unionAdSlot);
                        if (unionDrawVideoAdListener != null) {
                            unionDrawVideoAds.add(unionDrawVideoAdImpl);
                        }
                        unionDrawVideoAdImpl.toString();
                    }
                    if (unionDrawVideoAdListener != null) {
                        unionDrawVideoAdListener.onLoad(unionDrawVideoAds);
                    }
                }
            });
        }
    }

}
