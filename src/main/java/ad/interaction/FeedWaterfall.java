/*
 * Drives a feed-ad waterfall for one ad slot through two paths. loadAd requests one ad directly,
 * using a unit id chosen by a platform key. onSdkLoaded instead takes the head entry of
 * waterfallList on an executor, copies its sort position, valid time and cpm onto the shared
 * adSlot, removes it, and dispatches by the entry id with this object as the callback target. Each
 * onSdkLoaded call consumes exactly one entry, so successive calls try entries in list order until
 * isReady reports the list empty. Because adSlot is changed in place, each request carries the
 * settings of the latest entry. release, onStatus, onLoaded and onRewardVideoLoaded do nothing,
 * and handleError returns false.
 */
package ad.interaction;

import android.os.Handler;
import android.os.Looper;

import ad.gromore.DownloadHelper;
import ad.gromore.GdtAdManager;
import ad.gromore.NoahAdBridge;
import ad.gromore.SspAdManager;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.O00000o0.O00000o;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 信息流瀑布流
 *
 */
public final class FeedWaterfall implements AdLoader {

    /**
     * Changed in place before every request by both load paths; if it is null, isReady returns
     * true and both load paths return early.
     */
    public UnionAdSlot adSlot;

    /**
     * Remaining candidates in order: index 0 is the next to try and is removed as soon as it is
     * dispatched, so the list shrinks by one per onSdkLoaded task.
     */
    public List<AdSetting.Data.As.Wf.So> waterfallList;

    public UnionFeedAd.UnionFeedAdListener feedListener;

    public Handler mainHandler;
    /**
     * Set to true in the constructor and passed unchanged to every waterfall request; loadAd
     * passes a literal true instead.
     */
    public boolean retryable;

    public FeedWaterfall(UnionAdSlot adSlot, List<AdSetting.Data.As.Wf.So> waterfallList, UnionFeedAd.UnionFeedAdListener feedListener) {
        this.adSlot = adSlot;
        this.feedListener = feedListener;
        this.waterfallList = waterfallList;
        this.retryable = true;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 没有广告位、监听或瀑布流为空时返回true
     *
     * @return
     */
    @Override
    public boolean isReady() {
        // True means there is nothing to load: the slot or listener is missing, or the list is
        // used up. For example, once two dispatched tasks have run on a two-entry list, this
        // returns true.
        if (adSlot == null || feedListener == null) {
            return true;
        }
        if (waterfallList == null || waterfallList.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void release() {
    }

    /**
     * 加载sdk瀑布流
     */
    @Override
    public void loadAd(String platform, String sdkKey) {
        if (adSlot == null || feedListener == null) {
            return;
        }
        adSlot.getSlotId();
        // Every request asks for a single ad.
        adSlot.setAdCount(1);
        // Platform keys here carry a __sdk__ prefix, unlike the bare ids in waterfall entries; any
        // unrecognised key falls through to the "tt" unit id and DownloadHelper.loadFeed.
        if ("__sdk__gdt".equals(platform)) {
            // 统一设置appid
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            adSlot.setUnitId(
                AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
            // Slot type 1 uses the plain feed loader and every other type the express loader; null
            // is passed where onSdkLoaded passes this waterfall.
            if (adSlot.getSlotType() == 1) {
                GdtAdManager.loadFeedAd(adSlot, feedListener, null, "", true);
            } else {
                GdtAdManager.loadExpressFeedAd(adSlot, feedListener, null, "", true);
            }

        } else if ("__sdk__ssp".equals(platform)) {
            adSlot.setUnitId(
                AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ssp"));
            if (adSlot.getSlotType() == 1) {
                SspAdManager.loadFeedAd2(adSlot, feedListener, null, "", true);
            } else {
                SspAdManager.loadExpressFeedAd(adSlot, feedListener, null, "", true);
            }

        } else {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            // Unlike the other two branches, this one forwards sdkKey and sets no app id.
            DownloadHelper.loadFeed(adSlot, feedListener, null, sdkKey, true);

        }

    }

    /**
     * sdk已加载状态回调
     */
    @Override
    public void onStatus(String sdkKey) {
    }

    /**
     * 错误上报
     *
     * @param code    错误码
     * @param message 报错信息
     */
    @Override
    public boolean handleError(int code, String message) {
        return false;
    }

    /**
     * 广告加载完成，检查一下状态
     *
     * @param ad sdk填充的广告
     */
    @Override
    public void onLoaded(Object ad) {
    }

    @Override
    public void onRewardVideoLoaded(List<String> unitId, UnionRewardVideoAd ad) {
    }

    /**
     * 准备加载sdk请求广告
     *
     * @param sdkKey
     */
    @Override
    public void onSdkLoaded(String sdkKey) {
        if (adSlot == null || feedListener == null) {
            return;
        }
        if (waterfallList == null || waterfallList.size() == 0) {
            return;
        }
        // The executor comes from ExecutorServiceFactory keyed by slot id, so reading the head
        // entry and changing the slot happen off the calling thread.
        ExecutorService executor = ExecutorServiceFactory.getThreadPool(adSlot.getSlotId(), 1);
        executor.submit(new Runnable() {
            public void run() {

                waterfallList.size();

                // The head entry is read before it is removed: id selects the network and si
                // becomes the unit id.
                String _id = waterfallList.get(0).getId();
                String _si = waterfallList.get(0).getSi();
                adSlot.getSlotId();

                adSlot.setAdCount(1);
                // Slot metadata comes from the head entry; for example, pos 3 gives wf_sort "3".
                adSlot.setWf_sort("" + waterfallList.get(0).getPos());
                adSlot.setWf_switch("1");

                adSlot.setValid_time(
                    waterfallList.get(0).getVt()
                );
                adSlot.setCpm(
                    waterfallList.get(0).getCpm()
                );


                // Removing the head here means the next call tries the following entry, whatever
                // the outcome of this request.
                waterfallList.remove(0);


                adSlot.setUnitId(_si);
                // An id other than "gdt", "tt", "ks", "ssp" or "noah" dispatches nothing, but its
                // entry has already been consumed.
                if ("gdt".equals(_id)) {
                    // 统一设置appid
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    if (adSlot.getSlotType() == 1) {
                        // sdkKey is forwarded only to the gdt and ssp loaders; the tt, ks and noah
                        // loaders receive an empty key.
                        GdtAdManager.loadFeedAd(adSlot, feedListener, FeedWaterfall.this, sdkKey, retryable);
                    } else {
                        GdtAdManager.loadExpressFeedAd(adSlot, feedListener, FeedWaterfall.this, sdkKey, retryable);
                    }

                } else if ("tt".equals(_id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    DownloadHelper.loadFeed(adSlot, feedListener, FeedWaterfall.this, "", retryable);

                } else if ("ks".equals(_id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    O00000o.d(adSlot, feedListener, FeedWaterfall.this, "", retryable);

                } else if ("ssp".equals(_id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                    if (adSlot.getSlotType() == 1) {
                        SspAdManager.loadFeedAd2(adSlot, feedListener, FeedWaterfall.this, sdkKey, retryable);
                    } else {
                        SspAdManager.loadExpressFeedAd(adSlot, feedListener, FeedWaterfall.this, sdkKey, retryable);

                    }

                } else if ("noah".equals(_id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahAdBridge.loadFeed(adSlot, feedListener, FeedWaterfall.this, "", retryable);

                }
            }
        });
    }

}
