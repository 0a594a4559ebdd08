/*
 * Runs a reward-video waterfall in which work is coordinated through one AdRequestConfig, one
 * CyclicBarrier and one executor. Each outcome submits a task that updates a counter and then
 * blocks on the barrier: onSdkLoaded and reportExhausted add to requestCount, handleError adds to
 * requestCount once the list is empty, and release and onLoaded add to successCount. Once the
 * barrier trips, the counters decide the next step: onSdkLoaded stops if any success exists,
 * onLoaded delivers onLoad when successes plus requests reach req_count, and handleError reports
 * onError once. onSdkLoaded takes the head entry under the barrier's lock, copies its fields onto
 * adSlot and dispatches by id; unknown ids go to the "tt" loader.
 */
package ad.interaction;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import ad.bidding.WaterfallAdManager;
import ad.cache.AdEventReporter;
import ad.gromore.BiddingWinLossReporter;
import ad.gromore.DownloadHelper;
import ad.gromore.GdtAdManager;
import ad.gromore.GromoreAds;
import ad.gromore.LiquidAdLoader;
import ad.gromore.MepAdHelper;
import ad.gromore.NoahAdBridge;
import ad.gromore.OpAdBridge;
import ad.gromore.SigmobAdapter;
import ad.gromore.SspAdManager;
import app.union.feed.AdRequestConfig;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.O00000o0.O00000o;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.NamedThreadFactory;

import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 视频瀑布流
 *
 */
public final class RewardVideoWaterfall implements AdLoader {

    /**
     * Holds successCount and requestCount, which the barrier tasks update and read, and
     * rewardListener, which gets the final onLoad or onError. A null listener makes isReady and
     * handleError return true and onSdkLoaded return early.
     */
    public AdRequestConfig requestConfig;


    public UnionAdSlot adSlot;

    /**
     * Runs every barrier task; if none is supplied, the constructor creates a fixed pool of two
     * threads.
     */
    public ExecutorService executor;


    /**
     * Counts head entries taken by onSdkLoaded; it is incremented while the barrier's lock is
     * held.
     */
    public int selectedCount = 0;

    /**
     * Candidates in order; onSdkLoaded reads and removes index 0 while holding the barrier's
     * monitor.
     */
    public List<AdSetting.Data.As.Wf.So> waterfallList;

    public Handler mainHandler;

    /**
     * 等待同一批次的各个请求结束
     */
    public CyclicBarrier barrier;

    public RewardVideoWaterfall(UnionAdSlot adSlot, AdRequestConfig config, List<AdSetting.Data.As.Wf.So> waterfallList, CyclicBarrier barrier, ExecutorService executor) {
        // Exceptions raised during construction are caught and dropped, so an object is still
        // returned.
        try {
            this.adSlot = adSlot;
            requestConfig = config;
            mainHandler = new Handler(Looper.getMainLooper());
            this.barrier = barrier;
            // A null executor is replaced by a two-thread pool whose threads come from
            // NamedThreadFactory with "union_ad".
            if (executor == null) {
                executor = Executors.newFixedThreadPool(2, new NamedThreadFactory("union_ad"));
            }
            this.executor = executor;
            this.waterfallList = waterfallList;
            adSlot.getReq_count();
        } catch (Exception e) {
        }
    }

    /**
     * Incremented at the start of every submitted task.
     */
    public int runCount;

    /**
     * 没有广告位、监听或瀑布流为空时返回true
     *
     * @return
     */
    @Override
    public boolean isReady() {
        // Unlike the other waterfalls, an empty list here also calls reportExhausted, so each
        // isReady call on an empty list adds one request and one barrier wait.
        if (adSlot == null || requestConfig.rewardListener == null) {
            return true;
        }
        if (waterfallList == null || waterfallList.size() == 0) {
            reportExhausted();
            return true;
        }
        return false;
    }

    /**
     * 记录一次成功并等待同批次的其他请求
     */
    @Override
    public void release() {
        try {
            // Success is counted at once on the caller's thread; the submitted task only joins the
            // barrier so that the rest of the batch can proceed.
            requestConfig.successCount.incrementAndGet();
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        runCount++;

                        requestConfig.successCount.get();
                        barrier.await();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            AdEventReporter.reportWfError(e.getMessage());
        }
    }


    /**
     * 加载sdk瀑布流
     */
    @Override
    public void loadAd(String unitId, String sdkKey) {
        // Delegates to onSdkLoaded with only sdkKey, so the next attempt always comes from the
        // head of waterfallList.
        onSdkLoaded(sdkKey);
    }

    /**
     * sdk已加载状态回调
     */
    @Override
    public void onStatus(String sdkKey) {
        onSdkLoaded(sdkKey);
    }

    /**
     * 错误上报
     *
     * @param code    错误码
     * @param message 报错信息
     */
    @Override
    public boolean handleError(int code, String message) {
        // Returns true when this error ends the loader's part (no slot or listener, or an empty
        // list) and false while entries remain.
        if (adSlot == null || requestConfig.rewardListener == null) {
            return true;
        }
        if (waterfallList != null && waterfallList.size() != 0) {
            return false;
        }
        // Without a barrier, an empty list returns true and no onError is sent.
        if (barrier != null) {
            try {
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            runCount++;
                            // After the barrier trips, the first task to find requestCount at or
                            // above req_count resets it to 0 and calls onError. The lock makes the
                            // check and the reset one step. Example: with req_count 2 and two
                            // failing loaders, the count reaches 2; one task fires onError and
                            // zeroes the count, and the other then sees 0.
                            requestConfig.requestCount.incrementAndGet();
                            barrier.await();

                            requestConfig.requestCount.get();
                            if (requestConfig.rewardListener != null) {
                                synchronized (barrier) {
                                    if (requestConfig.requestCount.get() >= adSlot.getReq_count()) {
                                        requestConfig.requestCount.set(0);

                                        requestConfig.rewardListener.onError(code, message);
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                AdEventReporter.reportWfError(e.getMessage());
            }
        }
        return true;
    }

    /**
     * 广告加载完成，检查一下状态
     *
     * @param ad sdk填充的广告
     */
    @Override
    public void onLoaded(Object ad) {

        // An argument that is not a UnionRewardVideoAd fails the cast; the failure is reported
        // through AdEventReporter.reportWfError before anything is submitted.
        try {
            // The ad goes to WaterfallAdManager under the slot id on the caller's thread, before
            // the barrier wait.
            WaterfallAdManager.cacheRewardVideoAd(adSlot.getSlotId(), (UnionRewardVideoAd) ad);
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        runCount++;

                        requestConfig.successCount.get();
                        requestConfig.successCount.incrementAndGet();

                        barrier.await();


                        requestConfig.successCount.get();
                        requestConfig.requestCount.get();
                        if (requestConfig.rewardListener != null) {
                            // onLoad fires when successes plus counted requests reach req_count;
                            // for example, with req_count 3, one success and two counted requests
                            // give 3 and this ad is delivered.
                            if ((requestConfig.successCount.get() + requestConfig.requestCount.get()) >= adSlot.getReq_count()) {
                                requestConfig.rewardListener.onLoad((UnionRewardVideoAd) ad);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            AdEventReporter.reportWfError(e.getMessage());
        }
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
        if (adSlot == null || requestConfig.rewardListener == null) {

            return;
        }
        if (waterfallList == null || waterfallList.size() == 0) {
            return;
        }
        executor.submit(new Runnable() {
            public void run() {
                String _id;
                String _si = "";
                // Before taking an entry, the task joins the batch: it counts one request, waits
                // for the barrier, and then returns if any loader has already succeeded.
                if (barrier != null) {
                    try {
                        runCount++;
                        requestConfig.requestCount.incrementAndGet();
                        barrier.await();

                        requestConfig.successCount.get();
                        requestConfig.requestCount.get();
                        // Any success ends the waterfall for this task: for example, one earlier
                        // onLoaded leaves the list untouched.
                        if (requestConfig.successCount.get() > 0) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // Locking on the barrier makes reading the head and removing it one step, so two
                // tasks of this object cannot take the same entry.
                synchronized (barrier) {
                    // If the list was emptied between the outer size check and this point,
                    // reportExhausted runs instead of a load.
                    if (waterfallList.size() <= 0) {
                        reportExhausted();
                        return;
                    }

                    _id = waterfallList.get(0).getId();
                    _si = waterfallList.get(0).getSi();
                    String _pi = waterfallList.get(0).getPi();
                    if (adSlot.getRty_cn() > 0 && !adSlot.isOtherAD()) {
                        if (waterfallList.size() <= 1) {
                        }
                    } else if (adSlot.isBidding()) {
                        if (waterfallList.size() <= 1) {
                        }
                    } else if (adSlot.isHigh()) {
                        if (waterfallList.size() <= 1) {
                        }
                    } else if (adSlot.isOtherAD()) {
                        if (waterfallList.size() <= adSlot.getRty_cn() || waterfallList.size() <= 1) {
                        }
                    } else {
                        if (waterfallList.size() <= requestConfig.successCount.get() || waterfallList.size() <= 1) {
                        }
                    }
                    selectedCount++;

                    adSlot.getSlotId();
                    waterfallList.get(0).getPos();

                    adSlot.setAdCount(1);
                    adSlot.setWf_sort("" + waterfallList.get(0).getPos());
                    adSlot.setWf_switch("1");

                    adSlot.setValid_time(
                        waterfallList.get(0).getVt()
                    );
                    adSlot.setCpm(
                        waterfallList.get(0).getCpm()
                    );
                    // For "adx" or "ctest" (in any case), the entry's rpm is copied only if it is
                    // neither "0" nor empty; every id gets the entry's placement id.
                    if ("adx".equalsIgnoreCase(_id)
                        || "ctest".equalsIgnoreCase(_id)) {
                        adSlot.setPlacementId(_pi);
                        //adx 中rpm 进行判断是否为空
                        if (!"0".equals(waterfallList.get(0).getRpm())) {
                            if (!TextUtils.isEmpty(waterfallList.get(0).getRpm())) {
                                adSlot.setRpm(
                                    waterfallList.get(0).getRpm()
                                );
                            }
                        }

                    } else {
                        adSlot.setPlacementId(_pi);
                    }


                    // The entry is removed inside the lock, after all of its fields have been
                    // copied onto the slot.
                    waterfallList.remove(0);
                }

                // Cleared before dispatch so that the failures of this new attempt count from
                // zero.
                requestConfig.requestCount.set(0);
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                // Dispatch happens outside the lock; the unit id comes from the entry's si, and
                // each branch sets the app id for its own key.
                adSlot.setUnitId(_si);
                if ("gdt".equals(_id)) {
                    //统一设置appid
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    // Only the "gdt" branch stores sdkKey as requestConfig.requestId before
                    // loading.
                    requestConfig.requestId = sdkKey;
                    GdtAdManager.loadRewardVideoAd(adSlot, requestConfig);

                } else if ("ssp".equals(_id)) {
                    //统一设置appid
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                    SspAdManager.loadRewardVideoAd(
                        adSlot,
                        requestConfig
                    );

                } else if ("ks".equals(_id)) {
                    //统一设置appid
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    O00000o.k(adSlot, requestConfig);
                } else if ("op".equals(_id)) {
                    //统一设置appid
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("op"));
                    OpAdBridge.loadRewardVideo(adSlot, requestConfig);
                } else if ("adx".equals(_id) || "ctest".equals(_id)) {
                    //统一设置appid
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("adx"));
                    // This branch passes _id, the reward listener, this waterfall and
                    // requestConfig.isCached separately, rather than the whole config.
                    LiquidAdLoader.loadRewardVideoAd2(adSlot, _id, requestConfig.rewardListener, RewardVideoWaterfall.this, requestConfig.isCached);
                } else if ("noah".equals(_id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahAdBridge.loadRewardVideo(adSlot, requestConfig);
                } else if ("smb".equals(_id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                    SigmobAdapter.loadRewardAd(adSlot, requestConfig);
                } else if ("tpo".equals(_id)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("tpo"));
                    BiddingWinLossReporter.loadRewardVideo(adSlot, requestConfig);
                } else if ("gm".equals(_id)) {
                    //统一设置appid
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gm"));
                    GromoreAds.loadRewardVideo(adSlot, requestConfig);
                } else if ("mep".equals(_id)) {
                    //统一设置appid
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("mep"));
                    MepAdHelper.loadRewardVideo(adSlot, requestConfig);
                } else {
                    // tt 以及未知的联盟都走 tt
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    DownloadHelper.loadRewardVideo(
                        adSlot,
                        requestConfig
                    );
                }
            }
        });
    }

    /**
     * Counts this loader as one finished request and joins the barrier, so the other parties are
     * not left waiting on a loader with nothing left to try. It does nothing when there is no
     * barrier.
     */
    public void reportExhausted() {
        if (barrier != null) {
            try {
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            runCount++;

                            adSlot.getSlotId();
                            adSlot.getUnitId();

                            AtomicInteger requestCount = requestConfig.requestCount;
                            // A null requestCount skips the increment, but the task still waits on
                            // the barrier.
                            if (requestCount != null) {
                                requestCount.incrementAndGet();
                            }
                            barrier.await();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                AdEventReporter.reportWfError(e.getMessage());
            }
        }
    }


}
