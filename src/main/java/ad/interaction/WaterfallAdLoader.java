/*
 * Runs a waterfall of full-screen, splash, native or interstitial ads for one slot, in step with
 * parallel loaders that share a CyclicBarrier and the success and request counters in
 * AdRequestConfig. On the executor, onSdkLoaded counts a request, waits at the barrier, and if no
 * loader has succeeded yet takes the next source under a lock on the barrier. It writes that
 * source's settings onto the slot and dispatches it by ad type (vat) and network id. Before
 * dispatch the waterfall stops when a cached or bidding cpm beats the source's cpm. onLoaded,
 * handleError, release and finishWaterfall also pass through the barrier, and onLoaded and
 * handleError then fire the full-screen listener once the counters reach the slot's req_count.
 */
package ad.interaction;

import android.text.TextUtils;

import ad.bidding.AdCacheManager;
import ad.cache.AdEventReporter;
import ad.gromore.BiddingWinLossReporter;
import ad.gromore.DownloadHelper;
import ad.gromore.GdtAdManager;
import ad.gromore.MepAdHelper;
import ad.gromore.SigmobAdapter;
import ad.gromore.SspAdManager;
import app.union.feed.AdRequestConfig;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.O00000o0.O00000o;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.NamedThreadFactory;

import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class WaterfallAdLoader implements AdLoader {
    /**
     * The slot is overwritten with each dispatched source's unit id, app id, cpm and waterfall
     * settings.
     */
    public UnionAdSlot slot;
    /**
     * Holds the reward and full-screen listeners, the shared successCount and requestCount, and
     * the unitId handed to the SDK loaders.
     */
    public AdRequestConfig config;
    /**
     * Consumed from the front inside the lock on barrier, so loaders sharing the barrier take
     * entries one at a time.
     */
    public List<AdSetting.Data.As.Wf.So> sources;
    /**
     * Serves two purposes: it is the rendezvous for each round, and it is the monitor that guards
     * sources and the reset of requestCount in handleError.
     */
    public CyclicBarrier barrier;
    public ExecutorService executor;
    /**
     * Only incrementLoadCount writes it, once per callback task that reaches the barrier step.
     */
    public int loadCount;
    /**
     * Incremented once per source actually taken for dispatch in onSdkLoaded.
     */
    public int emitCount = 0;

    public WaterfallAdLoader(UnionAdSlot unionAdSlot, AdRequestConfig adRequestConfig, List<AdSetting.Data.As.Wf.So> list, CyclicBarrier cyclicBarrier, ExecutorService executorService) {
        try {
            this.config = adRequestConfig;
            this.slot = unionAdSlot;
            this.barrier = cyclicBarrier;
            this.executor = executorService;
            // If no executor is given, a fixed pool of two threads built by NamedThreadFactory
            // with "union_ad" is created.
            if (executorService == null) {
                this.executor = Executors.newFixedThreadPool(2, new NamedThreadFactory("union_ad"));
            }
            this.sources = list;
            hashCode();
            unionAdSlot.getReq_count();
        } catch (Exception unused) {
        }
    }

    public static int incrementLoadCount(WaterfallAdLoader loader) {
        // A post-increment, so the value before the increment is returned.
        return loader.loadCount++;
    }

    /** True when the cached cpm of the slot is higher than the slot's own cpm. */
    public static boolean isOutbidByFullScene(UnionAdSlot unionAdSlot) {
        try {
            // The slot cpm is parsed as a double. A null or non-numeric cpm throws, the exception
            // is caught, and the result is false. Example: cached 12.0 against slot cpm "10" gives
            // true.
            if (AdCacheManager.getCachedCpm(unionAdSlot.getSlotId()) > Double.parseDouble(unionAdSlot.getCpm())) {
                unionAdSlot.getSlotId();
                unionAdSlot.getCpm();
                return true;
            }
        } catch (Exception unused) {
        }
        return false;
    }

    /** True when the best bidding cpm (splash or buffered slots) is higher than the slot's own cpm. */
    public static boolean isOutbidByBidding(UnionAdSlot unionAdSlot) {
        try {
            // A negative full-bidding slot id makes the method return false before any cpm is
            // compared.
            if (AdTool.getAdTool().getAdxManager().getFullBiddingSlotId() < 0L) {
                return false;
            }
            // The running maximum starts at 0, so buffered bidding cpms at or below zero never
            // raise it.
            double d2 = 0.0d;
            List<Long> slotIdBuff = AdTool.getAdTool().getAdxManager().getSlotIdBuff();
            for (int i = 0; i < slotIdBuff.size(); i++) {
                double cpm = AdCacheManager.getBiddingCpm(slotIdBuff.get(i).longValue());
                if (cpm > d2) {
                    d2 = cpm;
                }
            }
            // Example: buffered cpms 3 and 8 and a cached splash cpm of 5 give a maximum of 8. A
            // slot cpm of "6" returns true; "9" returns false.
            if (Math.max(AdCacheManager.getCachedCpm(AdTool.getAdTool().getAdxManager().getSplashBiddingSlotId()), d2)
                    > Double.parseDouble(unionAdSlot.getCpm())) {
                unionAdSlot.getSlotId();
                unionAdSlot.getCpm();
                return true;
            }
        } catch (Exception unused) {
        }
        return false;
    }

    @Override
    public final boolean isReady() {
        // Returns false while sources remain. When the list is null or empty it first calls
        // finishWaterfall, so this loader still takes part in the barrier round, and then returns
        // true. A missing slot or rewardListener returns true without touching the barrier.
        if (this.slot != null && this.config.rewardListener != null) {
            if (this.sources != null && this.sources.size() != 0) {
                return false;
            }
            finishWaterfall();
        }
        return true;
    }

    @Override
    public final void release() {
        try {
            // successCount is raised on the calling thread before the task is queued. Unlike
            // onLoaded, the task only waits at the barrier and fires no listener.
            this.config.successCount.incrementAndGet();
            this.executor.submit(new Runnable() {
                @Override
                public final void run() {
                    try {
                        WaterfallAdLoader.incrementLoadCount(WaterfallAdLoader.this);
                        WaterfallAdLoader.this.slot.getUnitId();
                        WaterfallAdLoader.this.slot.getSlotId();
                        WaterfallAdLoader.this.config.successCount.get();
                        WaterfallAdLoader.this.barrier.await();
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
    public final void loadAd(String str, String str2) {
    }

    @Override
    public final void onStatus(String str) {
    }

    @Override
    public final boolean handleError(final int i, final String str) {
        // Returns false while sources remain and does nothing else. The error is reported only
        // once the list is empty or null.
        if (this.slot != null && this.config.rewardListener != null) {
            if (this.sources != null && this.sources.size() != 0) {
                return false;
            }
            if (this.barrier != null) {
                try {
                    // The task counts one failed request, then waits at the barrier so that every
                    // party has counted before any checks the total.
                    this.executor.submit(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                WaterfallAdLoader.incrementLoadCount(WaterfallAdLoader.this);
                                WaterfallAdLoader.this.config.requestCount.incrementAndGet();
                                WaterfallAdLoader.this.barrier.await();
                                WaterfallAdLoader.this.slot.getSlotId();
                                WaterfallAdLoader.this.slot.getUnitId();
                                WaterfallAdLoader.this.config.requestCount.get();
                                if (WaterfallAdLoader.this.config.fullScreenListener != null) {
                                    // The check and reset happen under the barrier lock, so only
                                    // one thread fires onError per round. Example with req_count
                                    // 3: three loaders each raise requestCount to 3. The first to
                                    // take the lock sees 3, resets it to 0 and calls onError; the
                                    // others then see 0 and skip.
                                    synchronized (WaterfallAdLoader.this.barrier) {
                                        if (WaterfallAdLoader.this.config.requestCount.get() >= WaterfallAdLoader.this.slot.getReq_count()) {
                                            WaterfallAdLoader.this.config.requestCount.set(0);
                                            WaterfallAdLoader.this.slot.getSlotId();
                                            WaterfallAdLoader.this.config.fullScreenListener.onError(i, str);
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
        }
        return true;
    }

    @Override
    public final void onLoaded(final Object obj) {
        try {
            // The success is counted before the barrier wait, so after the round every party sees
            // the combined success and request totals.
            this.executor.submit(new Runnable() {
                @Override
                public final void run() {
                    try {
                        WaterfallAdLoader.incrementLoadCount(WaterfallAdLoader.this);
                        WaterfallAdLoader.this.slot.getUnitId();
                        WaterfallAdLoader.this.slot.getSlotId();
                        WaterfallAdLoader.this.config.successCount.get();
                        WaterfallAdLoader.this.config.successCount.incrementAndGet();
                        WaterfallAdLoader.this.barrier.await();
                        WaterfallAdLoader.this.config.successCount.get();
                        WaterfallAdLoader.this.config.requestCount.get();
                        // Example with req_count 2: one success and one counted request give 1 + 1
                        // = 2, so onLoad fires. obj must be a UnionFullScreenVideoAd, otherwise
                        // the cast throws and the exception is printed.
                        if (WaterfallAdLoader.this.config.fullScreenListener != null && WaterfallAdLoader.this.config.successCount.get() + WaterfallAdLoader.this.config.requestCount.get() >= WaterfallAdLoader.this.slot.getReq_count()) {
                            WaterfallAdLoader.this.config.fullScreenListener.onLoad((UnionFullScreenVideoAd) obj);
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
    public final void onRewardVideoLoaded(List<String> list, UnionRewardVideoAd unionRewardVideoAd) {
    }

    @Override
    public final void onSdkLoaded(final String str) {
        List<AdSetting.Data.As.Wf.So> list;
        // Runs only with a slot, a fullScreenListener and at least one source. Note that isReady
        // and handleError check rewardListener instead.
        if (this.slot != null && this.config.fullScreenListener != null && (list = this.sources) != null && list.size() != 0) {
            this.executor.submit(new Runnable() {
                @Override
                public final void run() {
                    if (WaterfallAdLoader.this.barrier != null) {
                        try {
                            WaterfallAdLoader.incrementLoadCount(WaterfallAdLoader.this);
                            WaterfallAdLoader.this.slot.getUnitId();
                            Thread.currentThread().getName();
                            WaterfallAdLoader.this.slot.getSlotId();
                            // Each loader counts its request and waits, so all parties start the
                            // round together and read a settled successCount.
                            WaterfallAdLoader.this.config.requestCount.incrementAndGet();
                            WaterfallAdLoader.this.barrier.await();
                            WaterfallAdLoader.this.config.successCount.get();
                            WaterfallAdLoader.this.config.requestCount.get();
                            // Another source already loaded successfully.
                            if (WaterfallAdLoader.this.config.successCount.get() > 0) {
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    String id;
                    String si;
                    String vat;
                    // Locking on the shared barrier makes taking the head, copying its settings
                    // and removing it atomic for all loaders that share it.
                    synchronized (WaterfallAdLoader.this.barrier) {
                        if (WaterfallAdLoader.this.sources.size() <= 0) {
                            // An empty list still lets this loader arrive at the barrier through
                            // finishWaterfall, so the other parties are not left waiting.
                            WaterfallAdLoader.this.finishWaterfall();
                            return;
                        }
                        id = WaterfallAdLoader.this.sources.get(0).getId();
                        si = WaterfallAdLoader.this.sources.get(0).getSi();
                        String pi = WaterfallAdLoader.this.sources.get(0).getPi();
                        vat = WaterfallAdLoader.this.sources.get(0).getVat();
                        if (WaterfallAdLoader.this.slot.getRty_cn() <= 0 || WaterfallAdLoader.this.slot.isOtherAD()) {
                            if (WaterfallAdLoader.this.slot.isBidding()) {
                                WaterfallAdLoader.this.sources.size();
                            } else if (WaterfallAdLoader.this.slot.isHigh()) {
                                WaterfallAdLoader.this.sources.size();
                            } else if (!WaterfallAdLoader.this.slot.isOtherAD()) {
                                if ("frw".equalsIgnoreCase(vat)) {
                                    WaterfallAdLoader.this.sources.size();
                                    Thread.currentThread().getName();
                                    WaterfallAdLoader.this.slot.getSlotId();
                                    WaterfallAdLoader.this.sources.get(0).getPos();
                                    WaterfallAdLoader.this.hashCode();
                                } else if ("nfrw".equalsIgnoreCase(vat)) {
                                    WaterfallAdLoader.this.sources.size();
                                    Thread.currentThread().getName();
                                    WaterfallAdLoader.this.slot.getSlotId();
                                    WaterfallAdLoader.this.sources.get(0).getPos();
                                    WaterfallAdLoader.this.hashCode();
                                } else {
                                    WaterfallAdLoader.this.sources.size();
                                    WaterfallAdLoader.this.config.successCount.get();
                                }
                            } else {
                                WaterfallAdLoader.this.slot.getRty_cn();
                                WaterfallAdLoader.this.sources.size();
                            }
                        } else {
                            WaterfallAdLoader.this.sources.size();
                        }
                        WaterfallAdLoader.this.emitCount = WaterfallAdLoader.this.emitCount + 1;
                        Thread.currentThread().getName();
                        WaterfallAdLoader.this.slot.getSlotId();
                        WaterfallAdLoader.this.sources.get(0).getPos();
                        WaterfallAdLoader.this.hashCode();
                        // The head entry's settings are copied onto the slot before it is removed.
                        // The loaders called below read them from the slot.
                        WaterfallAdLoader.this.slot.setAdCount(1);
                        WaterfallAdLoader.this.slot.setWf_sort(WaterfallAdLoader.this.sources.get(0).getPos() + "");
                        WaterfallAdLoader.this.slot.setWf_switch("1");
                        WaterfallAdLoader.this.slot.setValid_time(WaterfallAdLoader.this.sources.get(0).getVt());
                        WaterfallAdLoader.this.slot.setCpm(WaterfallAdLoader.this.sources.get(0).getCpm());
                        WaterfallAdLoader.this.slot.setPlacementId(pi);
                        // rpm is copied only for "adx" or "ctest" sources, and only when it is
                        // neither empty nor "0". Otherwise the slot keeps its previous rpm.
                        if (("adx".equalsIgnoreCase(id) || "ctest".equalsIgnoreCase(id)) && !"0".equals(WaterfallAdLoader.this.sources.get(0).getRpm()) && !TextUtils.isEmpty(WaterfallAdLoader.this.sources.get(0).getRpm())) {
                            WaterfallAdLoader.this.slot.setRpm(WaterfallAdLoader.this.sources.get(0).getRpm());
                        }
                        // The head is removed before the cpm check, so a source that is cut off by
                        // a higher cpm is not tried again.
                        WaterfallAdLoader.this.sources.remove(0);
                        // Stop the waterfall when a cached or bidding ad pays more.
                        if (AdTool.getAdTool().getAdxManager().isFullScene(WaterfallAdLoader.this.slot.getSlotId())
                                ? isOutbidByFullScene(WaterfallAdLoader.this.slot) : isOutbidByBidding(WaterfallAdLoader.this.slot)) {
                            WaterfallAdLoader.this.slot.getSlotId();
                            // Clearing the list first makes handleError take its reporting path
                            // instead of returning false. It is called while this thread still
                            // holds the barrier lock, which the same thread can re-enter.
                            WaterfallAdLoader.this.sources.clear();
                            WaterfallAdLoader.this.handleError(60007, "瀑布流被更高cpm截断请求");
                            return;
                        }
                    }
                    // Resetting requestCount before dispatch means the results of this source are
                    // counted from zero.
                    WaterfallAdLoader.this.config.requestCount.set(0);
                    WaterfallAdLoader loader = WaterfallAdLoader.this;
                    loader.slot.setUnitId(si);
                    // The slot gets the source's si as its unit id, while config.unitId records
                    // the value passed to onSdkLoaded.
                    loader.config.unitId = str;
                    // vat selects the format: "frw", "srw" and "nfrw" each have their own group,
                    // and anything else falls to the last group. Within each group the id selects
                    // the network. An unmatched id goes to DownloadHelper without setting an app
                    // id.
                    if ("frw".equalsIgnoreCase(vat)) {
                        if ("gdt".equals(id)) {
                            loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                            GdtAdManager.loadFullScreenExpressAd(loader.slot, loader.config);
                        } else if ("ssp".equals(id)) {
                            loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                            SspAdManager.loadExpressFullScreenAd(loader.slot, loader.config);
                        } else if ("ks".equals(id)) {
                            loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                            O00000o.m(loader.slot, loader.config);
                        } else {
                            DownloadHelper.loadFullScreenExpressAd(loader.slot, loader.config);
                        }
                        return;
                    }
                    if ("srw".equalsIgnoreCase(vat)) {
                        if ("gdt".equals(id)) {
                            loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                            GdtAdManager.loadSplashAd(loader.slot, loader.config);
                        } else if ("ssp".equals(id)) {
                            loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                            SspAdManager.loadSplashAd(loader.slot, loader.config);
                        } else if ("ks".equals(id)) {
                            loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                            O00000o.c(loader.slot, loader.config);
                        } else if ("smb".equals(id)) {
                            loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                            SigmobAdapter.loadFullScreenSplashAd(loader.slot, loader.config);
                        } else {
                            DownloadHelper.loadSplashAd(loader.slot, loader.config);
                        }
                        return;
                    }
                    if ("nfrw".equalsIgnoreCase(vat)) {
                        if ("gdt".equals(id)) {
                            loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                            GdtAdManager.loadFullScreenNativeAd(loader.slot, loader.config);
                        } else if ("ssp".equals(id)) {
                            loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                            SspAdManager.loadSelfRenderFeedAd(loader.slot, loader.config);
                        } else if ("ks".equals(id)) {
                            loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                            O00000o.p(loader.slot, loader.config);
                        } else if ("smb".equals(id)) {
                            loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                            SigmobAdapter.loadSelfRenderAd(loader.slot, loader.config);
                        } else {
                            DownloadHelper.loadNativeFullScreenAd(loader.slot, loader.config);
                        }
                        return;
                    }
                    // The default group recognises the most ids: gdt, ssp, ks, smb, tpo and mep.
                    // Every other id uses DownloadHelper's full-screen video load.
                    if ("gdt".equals(id)) {
                        loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                        GdtAdManager.loadInterstitialAd(loader.slot, loader.config);
                    } else if ("ssp".equals(id)) {
                        loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                        SspAdManager.loadExpressInterstitialAd(loader.slot, loader.config);
                    } else if ("ks".equals(id)) {
                        loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                        O00000o.n(loader.slot, loader.config);
                    } else if ("smb".equals(id)) {
                        loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                        SigmobAdapter.loadInterstitialAd(loader.slot, loader.config);
                    } else if ("tpo".equals(id)) {
                        loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("tpo"));
                        BiddingWinLossReporter.loadInterstitial(loader.slot, loader.config);
                    } else if ("mep".equals(id)) {
                        loader.slot.setAppId(AdUnionTool.getAdTool().getAppId("mep"));
                        MepAdHelper.loadFullScreenVideo(loader.slot, loader.config);
                    } else {
                        DownloadHelper.loadFullScreenVideoAd(loader.slot, loader.config);
                    }
                }
            });
        }
    }

    /** Counts a failed attempt and waits at the barrier when no source is left. */
    public final void finishWaterfall() {
        if (this.barrier != null) {
            try {
                this.executor.submit(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            WaterfallAdLoader.incrementLoadCount(WaterfallAdLoader.this);
                            WaterfallAdLoader.this.slot.getSlotId();
                            WaterfallAdLoader.this.slot.getUnitId();
                            // requestCount is checked for null before use, so a config without
                            // that counter still reaches the barrier wait.
                            AtomicInteger requestCount = WaterfallAdLoader.this.config.requestCount;
                            if (requestCount != null) {
                                requestCount.incrementAndGet();
                            }
                            // This wait lets a loader with no sources left finish the round that
                            // the other parties are waiting on.
                            WaterfallAdLoader.this.barrier.await();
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
