/*
 * Serves each UnionAdManager ad format by slot id. A request is answered from static per-slot
 * caches when a selector finds a usable ad; otherwise a source is picked through AdTool's
 * AdxManager configuration and the load goes to that source's loader, chosen by its source string.
 * Preload methods walk the waterfall list (So) entry by entry or in parallel batches, and the
 * bidding list (Bso) in parallel. They fill those caches, which are kept sorted and trimmed to the
 * slot's cache size. The slot-keyed maps slotLoadingFlag, slotRetryCount and slotBusyFlag block
 * overlapping loads and cap retries, and several preload entry points reseed them first. Deferred
 * work runs on two main-looper handlers and on thread pools from ExecutorServiceFactory.
 */
package ad.bidding;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.Bso;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdManager;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.ks.KsAdManager;
import com.lannevel.union.sdk.utils.ComparatorSort;
import com.lannevel.union.sdk.utils.DailyCounter;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;
import com.lannevel.union.sdk.utils.FullComparatorSort;
import com.lannevel.union.sdk.utils.UIUtils;

import com.lannevel.union.sdk.feedlist.AdSelector;
import com.lannevel.union.sdk.feedlist.FeedAdUtils;

import app.union.feed.AdRequestConfig;

import ad.interaction.FeedWaterfall;
import ad.interaction.InteractionWaterfallLoader;
import ad.interaction.SplashWaterfall;
import ad.interaction.AdLoader;
import ad.interaction.BannerAdLoader;
import ad.interaction.DrawVideoAdLoader;
import ad.interaction.FeedAdLoader;
import ad.interaction.FullScreenAdLoader;
import ad.interaction.InteractionAdLoader;
import ad.interaction.RewardVideoAdLoader;
import ad.interaction.SplashAdLoader;
import ad.interaction.DrawVideoWaterfall;

import ad.gromore.GdtAdManager;
import ad.gromore.DownloadHelper;
import ad.gromore.SspAdManager;
import ad.gromore.OpAdBridge;
import ad.gromore.BiddingWinLossReporter;
import ad.gromore.NoahAdBridge;
import ad.gromore.SigmobAdapter;
import ad.gromore.MepAdHelper;
import ad.gromore.GromoreAds;
import ad.gromore.LiquidAdLoader;

import ad.cache.AdEventReporter;

import ad.banner.BannerCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Instances are reached through SharedHolder.getInstance. The caches and per-slot control maps are
 * static, so every load in the process reads and writes the same state, while the loading flags
 * and handlers further down belong to the instance.
 */
public final class WaterfallAdManager implements UnionAdManager {

    public static int retryLimit;
    /**
     * When true, preloadFeedDialog returns without loading anything; the code here only reads this
     * flag and never sets it.
     */
    public static boolean feedDialogShown;
    /** the last shown reward ad verified its reward; count of low-cpm impressions in a row */
    public static boolean rewardGranted;
    public static int lowCpmCount;
    public static boolean splashLoading;
    /**
     * Waterfall feed ads per slot id. preloadFeedWaterfall appends results tagged bidFlag "1",
     * re-sorts with ComparatorSort and trims to the slot's cache size. loadFeedAd removes from the
     * head and refills it.
     */
    public static Map<Long, List<UnionFeedAd>> feedAdCache = new ConcurrentHashMap<>();
    /**
     * Bidding feed ads per slot id, filled by fetchBsoFeeds with bidFlag "2" and sorted and
     * trimmed the same way as feedAdCache.
     */
    public static Map<Long, List<UnionFeedAd>> bsoFeedAdCache = new ConcurrentHashMap<>();
    /**
     * Interaction ads per slot id. retryInteraction filters waterfall sources against the cpm of
     * this list's first entry, and checkCacheStatus compares its size with the slot's cache size.
     */
    public static Map<Long, List<UnionInteractionAd>> interactionAdCache = new ConcurrentHashMap<>();
    /**
     * Bidding interaction ads per slot id. preloadInteractionAdWf removes entries whose batchId
     * differs from AdCacheManager.insertBatchId or that report themselves invalid, before new
     * bidding requests go out.
     */
    public static Map<Long, List<UnionInteractionAd>> interactionBsoAdCache = new ConcurrentHashMap<>();
    /**
     * Waterfall splash ads per slot id; preloadSplashAdWf creates an empty list for a slot before
     * its first waterfall step starts.
     */
    public static Map<Long, List<UnionSplashAd>> splashAdCache = new ConcurrentHashMap<>();
    /**
     * Splash ads from bidding sources per slot id, appended and re-sorted by the listener in
     * preloadSplashBso.
     */
    public static Map<Long, List<UnionSplashAd>> splashBsoAdCache = new ConcurrentHashMap<>();
    /**
     * Draw video ads per slot id; preloadDrawAdWf fills it, and loadDrawVideoAd serves from its
     * head.
     */
    public static Map<Long, List<UnionDrawVideoAd>> drawVideoAdCache = new ConcurrentHashMap<>();
    /**
     * Reward video ads per slot id, appended and re-sorted by cacheRewardVideoAd. The bidding
     * timer merges it into its ranking round, and checkCacheStatus and retryVideoLoad test its
     * size.
     */
    public static Map<Long, List<UnionRewardVideoAd>> rewardVideoAdCache = new ConcurrentHashMap<>();
    public static List<UnionRewardVideoAd> rewardVideoPool = new ArrayList<>();
    public static List<UnionFullScreenVideoAd> fullScreenVideoPool = new ArrayList<>();
    /**
     * Cleared whenever a reward or full-screen request is served from cache, and at the start of
     * each preLoadWfVideoAd cycle.
     */
    public static List<UnionRewardVideoAd> rewardVideoBuffer = new ArrayList<>();
    public static Map<Long, List<UnionRewardVideoAd>> bsoRewardVideoCache = new ConcurrentHashMap<>();
    /**
     * Waterfall reward ads per slot id. In a bidding timer round, these are the ads that get
     * bidReported set and may be sent a result through their source's reporter.
     */
    public static Map<Long, List<UnionRewardVideoAd>> waterfallRewardVideoCache = new ConcurrentHashMap<>();
    /**
     * Full-screen ads per slot id, appended and re-sorted with FullComparatorSort by the
     * full-screen onLoad callbacks in this class.
     */
    public static Map<Long, List<UnionFullScreenVideoAd>> fullScreenVideoCache = new ConcurrentHashMap<>();
    public static Map<Long, List<UnionFullScreenVideoAd>> fullScreenExtraCache = new ConcurrentHashMap<>();
    public static Map<Long, List<UnionRewardVideoAd>> bidRewardVideoCache = new ConcurrentHashMap<>();
    public static Map<Long, List<UnionFullScreenVideoAd>> bidFullScreenVideoCache = new ConcurrentHashMap<>();
    public static Map<Long, List<UnionAdSlot>> slotBuffCache = new ConcurrentHashMap<>();
    public static boolean splashPending = false;
    /**
     * Per-slot waterfall position, reset to 0 before a reward waterfall run in preLoadWfVideoAd
     * and before each feed waterfall step.
     */
    public static volatile Map<Long, Integer> slotLoadIndex = new ConcurrentHashMap<>();
    /**
     * True while a waterfall request for the slot is in flight. The preload and retry paths return
     * early while it is set, and their callbacks clear it before they retry.
     */
    public static Map<Long, Boolean> slotLoadingFlag = new ConcurrentHashMap<>();
    /**
     * Attempts made for a slot in the current cycle. Entry points seed it with 0 or -1, each
     * started attempt adds one, and a path stops once the value reaches the configured retry
     * count.
     */
    public static Map<Long, Integer> slotRetryCount = new ConcurrentHashMap<>();
    public static int loadIndex = 0;
    public static Map<Long, Integer> slotFetchCount = new ConcurrentHashMap<>();
    public static List<Double> cpmHistory = new ArrayList<>();
    /**
     * Feed-only companion of slotLoadingFlag: preloadFeedWaterfall sets both before a request and
     * clears both in its callbacks.
     */
    public static Map<Long, Boolean> slotBusyFlag = new ConcurrentHashMap<>();
    public static List<String> sourceNames = new ArrayList<>();
    public static List<String> sourceList = new ArrayList<>(10);
    /**
     * Last slot passed to preloadInteractionAdWf, reused by getHCpmFromCacheInsert to restart that
     * preload when no interaction cpm is cached.
     */
    public UnionAdSlot interactionSlot;
    /**
     * Lock for the live load in loadUnionVideoAd. It is set before the request and cleared either
     * by cancelRewardTask from the load callbacks or by resetLoadingTask 5000 ms later, whichever
     * runs first.
     */
    public boolean rewardVideoLoading = false;
    /**
     * Main-looper handler for the preload, retry and refresh tasks, so they run on the UI thread
     * even when posted from a pool thread or SDK callback.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Separate main-looper handler used for the splash completion and splash timeout tasks.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper());

    /**
     * Reset to false before each parallel splash round in loadSplashAd, and set through
     * markSplashCompleted.
     */
    public boolean splashCompleted = false;

    /**
     * Set when preloadHighestSlot posts its load, so later reward loads in the same cycle do not
     * post it again. Cleared at the start of preLoadWfVideoAd.
     */
    public boolean highestSlotLoading = false;

    /**
     * Set by the first preloadOtherAd of a cycle. While it is set, the retry-count checks in
     * preloadOtherAd apply. Cleared in preLoadWfVideoAd.
     */
    public boolean otherAdLoading = false;

    /**
     * Timer callback for one reward bidding round. It gathers the cached reward ads of the
     * configured bidding slot from four caches and ranks them. It then sends the top ad to the
     * source reporter of each waterfall ad from an older batch, and schedules the next feed
     * preload after the configured interval.
     */
    public AdTimerManager.BiddingState biddingCallback = new AdTimerManager.BiddingState() {
        @Override
        public final void onTimer() {
            try {
                // getBrt is multiplied by 1000 further down and used as the preload delay in
                // milliseconds, so a value of 30 schedules the next round 30000 ms later.
                AdSetting.Data.As.Brc biddingRequestControl = AdTool.getAdTool().getAdxManager().getBiddingRequestControl();
                int retryIntervalSec = biddingRequestControl.getBrt();
                long slotId = biddingRequestControl.getSid();
                // refreshBidding runs before ranking, on the slot id taken from this first read of
                // the control.
                AdCacheManager.refreshBidding(slotId);
                AdTimerManager timerManager = AdTimerManager.getInstance();
                try {
                    // The control is read again and null-checked. Any failure inside this inner
                    // try is swallowed, so the feed preload at the end is still scheduled.
                    AdSetting.Data.As.Brc currentControl = AdTool.getAdTool().getAdxManager().getBiddingRequestControl();
                    if (currentControl != null) {
                        long slotId1 = currentControl.getSid();
                        // Each of the four reward caches is added only when it holds a non-empty
                        // list for the slot, so a missing or empty cache adds nothing.
                        if (waterfallRewardVideoCache != null && waterfallRewardVideoCache.containsKey(Long.valueOf(slotId1)) && waterfallRewardVideoCache.get(Long.valueOf(slotId1)) != null && waterfallRewardVideoCache.get(Long.valueOf(slotId1)).size() > 0) {
                            timerManager.biddingAds.addAll(waterfallRewardVideoCache.get(Long.valueOf(slotId1)));
                        }
                        if (rewardVideoAdCache != null && rewardVideoAdCache.containsKey(Long.valueOf(slotId1)) && rewardVideoAdCache.get(Long.valueOf(slotId1)) != null && rewardVideoAdCache.get(Long.valueOf(slotId1)).size() > 0) {
                            timerManager.biddingAds.addAll(rewardVideoAdCache.get(Long.valueOf(slotId1)));
                        }
                        if (bidRewardVideoCache != null && bidRewardVideoCache.containsKey(Long.valueOf(slotId1)) && bidRewardVideoCache.get(Long.valueOf(slotId1)) != null && bidRewardVideoCache.get(Long.valueOf(slotId1)).size() > 0) {
                            timerManager.biddingAds.addAll(bidRewardVideoCache.get(Long.valueOf(slotId1)));
                        }
                        if (bsoRewardVideoCache != null && bsoRewardVideoCache.containsKey(Long.valueOf(slotId1)) && bsoRewardVideoCache.get(Long.valueOf(slotId1)) != null && bsoRewardVideoCache.get(Long.valueOf(slotId1)).size() > 0) {
                            timerManager.biddingAds.addAll(bsoRewardVideoCache.get(Long.valueOf(slotId1)));
                        }
                        // After sorting, index 0 is the ad the comparator ranks first;
                        // trimToCacheSize treats the tail of lists sorted this way as the
                        // cheapest.
                        Collections.sort(timerManager.biddingAds, new ComparatorSort());
                        for (int index = 0; index < timerManager.biddingAds.size(); index++) {
                            String wfId = timerManager.biddingAds.get(index).getAdInfo().source;
                            String winKey = String.valueOf(timerManager.biddingAds.get(index).getAdInfo().ecpm);
                            String sequence = timerManager.biddingAds.get(index).getAdInfo().adId;
                        }
                        // topAd is null when no cache had ads for the slot, and the reporters then
                        // receive that null as the winner.
                        UnionRewardVideoAd topAd = timerManager.biddingAds.isEmpty() ? null : timerManager.biddingAds.get(0);
                        // Notify every waterfall ad of this bidding round about the winner
                        try {
                            // If the waterfall cache has no list for this slot, get returns null
                            // and this loop throws. The catch below absorbs it, so markBiddingDone
                            // and the clear still run.
                            for (int i = 0; i < waterfallRewardVideoCache.get(Long.valueOf(slotId1)).size(); i++) {
                                if (waterfallRewardVideoCache.get(Long.valueOf(slotId1)).get(i).getAdInfo() != null) {
                                    waterfallRewardVideoCache.get(Long.valueOf(slotId1)).get(i).getAdInfo().bidReported = true;
                                }
                                // Only ads whose batchId differs from AdCacheManager.rewardBatchId
                                // get a report; ads of the current batch are only marked
                                // bidReported.
                                int bidBatch = waterfallRewardVideoCache.get(Long.valueOf(slotId1)).get(i).getAdInfo().batchId;
                                int cacheVersion = AdCacheManager.rewardBatchId;
                                if (bidBatch != cacheVersion) {
                                    // The reporter is chosen by the ad's source string; a source
                                    // matching none of these branches gets no report.
                                    if ("gdt".equals(waterfallRewardVideoCache.get(Long.valueOf(slotId1)).get(i).getAdInfo().source)) {
                                        GdtAdManager.reportBidResult(slotId1, topAd, waterfallRewardVideoCache.get(Long.valueOf(slotId1)).get(i));
                                    } else if ("tt".equals(waterfallRewardVideoCache.get(Long.valueOf(slotId1)).get(i).getAdInfo().source)) {
                                        DownloadHelper.reportBidResult(slotId1, topAd, waterfallRewardVideoCache.get(Long.valueOf(slotId1)).get(i));
                                    } else if ("ks".equals(waterfallRewardVideoCache.get(Long.valueOf(slotId1)).get(i).getAdInfo().source)) {
                                        KsAdManager.reportBidResult(slotId1, topAd, waterfallRewardVideoCache.get(Long.valueOf(slotId1)).get(i));
                                    } else if ("ssp".equals(waterfallRewardVideoCache.get(Long.valueOf(slotId1)).get(i).getAdInfo().source)) {
                                        SspAdManager.reportBidResult(slotId1, topAd, waterfallRewardVideoCache.get(Long.valueOf(slotId1)).get(i));
                                    } else if ("op".equals(waterfallRewardVideoCache.get(Long.valueOf(slotId1)).get(i).getAdInfo().source)) {
                                        OpAdBridge.reportBidResult(slotId1, topAd, waterfallRewardVideoCache.get(Long.valueOf(slotId1)).get(i));
                                    } else if ("noah".equals(waterfallRewardVideoCache.get(Long.valueOf(slotId1)).get(i).getAdInfo().source)) {
                                        NoahAdBridge.reportBidResult(slotId1, topAd, waterfallRewardVideoCache.get(Long.valueOf(slotId1)).get(i));
                                    } else if ("smb".equals(waterfallRewardVideoCache.get(Long.valueOf(slotId1)).get(i).getAdInfo().source)) {
                                        SigmobAdapter.reportBidResult(slotId1, topAd, waterfallRewardVideoCache.get(Long.valueOf(slotId1)).get(i));
                                    } else if ("tpo".equals(waterfallRewardVideoCache.get(Long.valueOf(slotId1)).get(i).getAdInfo().source)) {
                                        BiddingWinLossReporter.reportBidResult(slotId1, topAd, waterfallRewardVideoCache.get(Long.valueOf(slotId1)).get(i));
                                    } else if ("mep".equals(waterfallRewardVideoCache.get(Long.valueOf(slotId1)).get(i).getAdInfo().source)) {
                                        MepAdHelper.reportBidResult(slotId1, topAd, waterfallRewardVideoCache.get(Long.valueOf(slotId1)).get(i));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        // biddingAds lives on the AdTimerManager singleton, so clearing it here
                        // keeps this round's ads out of the next round's ranking.
                        SlotLoadTracker.markBiddingDone(slotId1);
                        timerManager.biddingAds.clear();
                    }
                } catch (Exception e) {
                }
                // The feed preload targets only the slot id from the first control read.
                // scheduleFeedPreload falls back to the configured slot buffer only for an empty
                // list.
                ArrayList<Long> slotIds = new ArrayList<>();
                slotIds.add(Long.valueOf(slotId));
                WaterfallAdManager.preloadFeedList(WaterfallAdManager.this, retryIntervalSec * 1000, slotIds);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    };
    /**
     * Posted 5000 ms after loadUnionVideoAd starts a live load and removed by cancelRewardTask, so
     * it only runs when no load callback arrived within that time.
     */
    public Runnable resetLoadingTask = new Runnable() {
        @Override
        public final void run() {
            WaterfallAdManager.clearRewardLoading(WaterfallAdManager.this);
        }
    };

    /**
     * Delegates the choice of source and unit for the slot to the AdxManager; the live load paths
     * below read source, unit id, cpm, sort and slot type from the result.
     */
    public static AdTypeInfo getAdTypeInfo(long slotId) {
        return AdTool.getAdTool().getAdxManager().chooseAdTypeInfo(slotId);
    }

    /**
     * Same as toAdTypeInfo: it describes only the first entry of the list, or returns null for a
     * null or empty list.
     */
    public static AdTypeInfo getFirstAdTypeInfo(List<So> list) {
        return toAdTypeInfo(list);
    }

    /** runs the bidding-slot reward preload again (the task guards itself with its flag and retry count) */
    public static void postRetryTask(WaterfallAdManager manager) {
        manager.mainHandler.post(new BiddingRewardTask(manager));
    }

    /**
     * Returns the one instance held by SharedHolder.
     */
    public static WaterfallAdManager getInstance() {
        return SharedHolder.getInstance();
    }

    /**
     * Starts one load for the configured highest slot when bestCpm passes
     * AdCacheManager.isHighCpm, at most once per preload cycle unless force is set. The slot is
     * built with ad count 1 and the slot type configured for the highest slot id, and is marked
     * high before RetryRewardTask is posted.
     */
    public static void preloadHighestSlot(WaterfallAdManager waterfallAdManager, long slotId, boolean force, String bestCpm) {
        if (AdCacheManager.isHighCpm(bestCpm)) {
            boolean loading = waterfallAdManager.highestSlotLoading;
            if (!waterfallAdManager.highestSlotLoading || force) {
                // Setting the flag before the post means a second reward onLoad in the same cycle
                // finds it set and posts nothing.
                waterfallAdManager.highestSlotLoading = true;
                long highestId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                UnionAdSlot highSlot = new UnionAdSlot.Builder().setSlotId(highestId).setSlotType(AdTool.getAdTool().getAdxManager().getWfSlotType(highestId)).setAdCount(1).build();
                highSlot.setHighSlot(true);
                highSlot.setHigh(true);
                // A zero delay still defers the task to a later turn of the main loop instead of
                // running it inside the calling callback.
                waterfallAdManager.mainHandler.postDelayed(new RetryRewardTask(waterfallAdManager, highSlot, highestId, force), 0L);
            }
        }
    }

    /**
     * Called from the other-ad reward callbacks. The loading and retry-count guards in
     * preloadOtherAd decide whether this call actually loads again.
     */
    public static void retryOtherAd(WaterfallAdManager waterfallAdManager) {
        waterfallAdManager.preloadOtherAd(0L, true);
    }

    /**
     * Static bridge to scheduleFeedPreload, used by the bidding timer callback.
     */
    public static void preloadFeedList(WaterfallAdManager waterfallAdManager, long delay, List<Long> slotIds) {
        waterfallAdManager.scheduleFeedPreload(delay, slotIds);
    }

    /**
     * total is the number of parallel splash tasks and finished the count reported so far; a
     * completion task is posted on each call where finished has reached total. Example: two
     * bidding and three waterfall sources give total 5, so the fifth report posts it.
     */
    public static void notifySplashCompletion(WaterfallAdManager waterfallAdManager, long slotId, UnionSplashAd.UnionSplashAdListener listener, int total, int finished) {
        // All parallel splash requests have reported back
        if (finished >= total) {
            Handler handler = waterfallAdManager.timeoutHandler;
            if (handler != null) {
                handler.post(new SplashCompletionTask(waterfallAdManager, slotId, listener));
            }
        }
    }

    /**
     * Posts VideoRefreshTask on the main handler with zero delay, after the current callback
     * returns.
     */
    public static void postVideoRefresh(WaterfallAdManager waterfallAdManager) {
        waterfallAdManager.mainHandler.postDelayed(new VideoRefreshTask(waterfallAdManager), 0L);
    }

    /**
     * Returns 1 when no video or interaction cache of the slot exceeds its cache size, else 2.
     */
    public static int checkCacheStatus(UnionAdSlot slot) {
        int cacheSize = AdTool.getAdTool().getAdxManager().getCacheSize(slot.getSlotId());
        // Example with cache size 2: a reward list of 3 for the slot makes its clause false, and
        // the method returns 2. Lists of 2 or fewer, missing lists and null entries all keep their
        // clauses true.
        return (rewardVideoAdCache.size() <= 0 || !rewardVideoAdCache.containsKey(Long.valueOf(slot.getSlotId()))
                || rewardVideoAdCache.get(Long.valueOf(slot.getSlotId())) == null
                || rewardVideoAdCache.get(Long.valueOf(slot.getSlotId())).size() <= cacheSize) && (fullScreenVideoCache.size() <= 0
                || !fullScreenVideoCache.containsKey(Long.valueOf(slot.getSlotId())) || fullScreenVideoCache.get(Long.valueOf(slot.getSlotId())) == null
                || fullScreenVideoCache.get(Long.valueOf(slot.getSlotId())).size() <= cacheSize) && (interactionAdCache.size() <= 0
                || !interactionAdCache.containsKey(Long.valueOf(slot.getSlotId())) || interactionAdCache.get(Long.valueOf(slot.getSlotId())) == null
                || interactionAdCache.get(Long.valueOf(slot.getSlotId())).size() <= cacheSize) ? 1 : 2;
    }

    public static int getSlotCacheStatus(UnionAdSlot slot) {
        return checkCacheStatus(slot);
    }

    /** drops the cheapest ads (the sorted list's tail) past the slot's cache size */
    public static void trimToCacheSize(List<?> cache, long slotId) {
        // Example: cache size 3 and a list of 5 removes index 4, then index 3. A cache size of 0
        // empties the list.
        int cacheSize = AdTool.getAdTool().getAdxManager().getCacheSize(slotId);
        while (cache.size() > cacheSize) {
            cache.remove(cache.size() - 1);
        }
    }

    /**
     * Static bridge to fetchBsoFeeds, used by preloadFeedListWf.
     */
    public static void preloadBsoFeed(WaterfallAdManager waterfallAdManager, UnionAdSlot slot) {
        waterfallAdManager.fetchBsoFeeds(slot);
    }

    public static AdTimerManager.BiddingState getBiddingCallback(WaterfallAdManager waterfallAdManager) {
        return waterfallAdManager.biddingCallback;
    }

    /**
     * Clears the reward loading lock and removes the pending resetLoadingTask, so it cannot fire
     * later for a request that has already answered.
     */
    public static void cancelRewardTask(WaterfallAdManager waterfallAdManager) {
        waterfallAdManager.rewardVideoLoading = false;
        Handler handler = waterfallAdManager.mainHandler;
        if (handler != null) {
            handler.removeCallbacks(waterfallAdManager.resetLoadingTask);
        }
    }

    /**
     * Always returns true after setting the flag.
     */
    public static boolean markSplashCompleted(WaterfallAdManager waterfallAdManager) {
        waterfallAdManager.splashCompleted = true;
        return true;
    }

    public static Handler getTimeoutHandler(WaterfallAdManager waterfallAdManager) {
        return waterfallAdManager.timeoutHandler;
    }

    public static boolean isSplashCompleted(WaterfallAdManager waterfallAdManager) {
        return waterfallAdManager.splashCompleted;
    }

    /**
     * Only the first entry is read. Callers treat a null result as no source left, and several of
     * them remove that entry from their list once they request it.
     */
    public static AdTypeInfo toAdTypeInfo(List<So> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        AdTypeInfo adTypeInfo = new AdTypeInfo();
        adTypeInfo.setUnitId(list.get(0).getSi());
        adTypeInfo.setPlacementId(list.get(0).getPi());
        adTypeInfo.setSource(list.get(0).getId());
        adTypeInfo.setVideoAdType(list.get(0).getVat());
        adTypeInfo.setCpm(list.get(0).getCpm());
        adTypeInfo.setRpm(list.get(0).getRpm());
        adTypeInfo.setWf_sort(list.get(0).getPos());
        adTypeInfo.setValid_time(list.get(0).getVt());
        adTypeInfo.setSt(list.get(0).getSt());
        return adTypeInfo;
    }

    /**
     * Reloads interaction ads for a slot after a waterfall attempt. It proceeds when the slot's
     * interaction cache holds fewer than two ads, when wfSort is "-1", or when the configured
     * retry count exceeds 1. The loading flag and the per-slot retry count then decide whether a
     * request is actually made.
     */
    public static void retryInteraction(WaterfallAdManager waterfallAdManager, long slotId, String wfSort) {
        int retryCount = AdTool.getAdTool().getAdxManager().getRetryCount(slotId);
        AdTool.getAdTool().getAdxManager().getCacheSize(slotId);
        boolean cacheFilled = interactionAdCache.size() > 0 && interactionAdCache.containsKey(Long.valueOf(slotId))
                && interactionAdCache.get(Long.valueOf(slotId)) != null
                && interactionAdCache.get(Long.valueOf(slotId)).size() >= 2 && !"-1".equals(wfSort);
        if (!cacheFilled || retryCount > 1) {
            // Interaction requests use a fixed 300 by 234 express size and one ad.
            UnionAdSlot slot = new UnionAdSlot.Builder().setSlotId(slotId).setExpressViewSize(300.0F, 234.0F).setAdCount(1)
                    .build();
            InteractionCallbackListener retryListener = new InteractionCallbackListener(waterfallAdManager, slot, slotId);
            List<So> wfSoList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
            List<So> list = new ArrayList<>();
            // If the slot has no waterfall source with a unit id, list stays empty, toAdTypeInfo
            // returns null below, and only the loading flag is cleared.
            if (wfSoList != null && wfSoList.size() != 0 && !TextUtils.isEmpty(wfSoList.get(0).getSi())) {
                if (slotLoadingFlag.containsKey(slotId) && slotLoadingFlag.get(slotId) != null && slotLoadingFlag.get(slotId).booleanValue()) {
                    return;
                }
                // Example with retry count 3: the counter goes 1, 2, 3 across three requests, and
                // the fourth call returns here.
                if (slotRetryCount.containsKey(slotId) && slotRetryCount.get(slotId) != null && slotRetryCount.get(slotId).intValue() >= retryCount) {
                    return;
                }
                // The flag is set before the request, so a second retry arriving while it is in
                // flight returns at the check above.
                slotLoadingFlag.put(slotId, Boolean.TRUE);
                if (!slotRetryCount.containsKey(slotId)) {
                    slotRetryCount.put(slotId, 1);
                } else {
                    slotRetryCount.put(slotId, slotRetryCount.get(slotId).intValue() + 1);
                }
                slot.setRty_cn(slotRetryCount.get(slotId).intValue());
                // Only keep waterfall sources priced at least as high as the best cached ad
                try {
                    // Example: a cached top ad at cpm 5.0 and sources priced 8, 5 and 3 keep 8 and
                    // 5. A cpm that fails to parse ends the loop through the catch, keeping the
                    // sources added before it.
                    for (int i = 0; i < wfSoList.size(); i++) {
                        if (interactionAdCache.get(slotId) == null || interactionAdCache.get(slotId).isEmpty()
                                || Double.parseDouble(wfSoList.get(i).getCpm())
                                >= Double.parseDouble(interactionAdCache.get(slotId).get(0).getCpm())) {
                            list.add(wfSoList.get(i));
                        }
                    }
                } catch (Exception e) {
                }
                // When a video or interaction cache of the slot is over its cache size, the last
                // kept source is dropped from this attempt.
                if (checkCacheStatus(slot) != 1 && !list.isEmpty()) {
                    list.remove(list.size() - 1);
                }
            }
            // The loader receives the filtered list, including the entry that is requested
            // directly below.
            InteractionWaterfallLoader waterfallLoader = new InteractionWaterfallLoader(slot, list, retryListener);
            AdTypeInfo adTypeInfo = toAdTypeInfo(list);
            if (adTypeInfo != null) {
                slot.setWf_switch("1");
                String source = adTypeInfo.getSource();
                String unitId = adTypeInfo.getUnitId();
                slot.setCpm(adTypeInfo.getCpm());
                slot.setWf_sort("" + adTypeInfo.getWf_sort());
                slot.setValid_time(adTypeInfo.getValid_time());
                slot.setUnitId(unitId);
                slot.setSlotType(adTypeInfo.getSt());
                AdEventReporter.onRequest(slot, source);
                // Passing true marks this as a waterfall step; the request was already reported on
                // the line above.
                loadInteractionWithAdapter(slot, source, retryListener, waterfallLoader, true);
            } else {
                slotLoadingFlag.put(slotId, Boolean.FALSE);
            }
        }
    }

    /**
     * Schedules a reward or full-screen reload for a slot after a waterfall run finishes; "-1"
     * comes from error paths, a loaded ad's wf sort otherwise. Nothing happens when the configured
     * retry delay is 0 or less. Otherwise a load is posted when the cache is exactly at cache size
     * after a load, empty after a failure, or when the retry count exceeds 1.
     */
    public static void retryVideoLoad(WaterfallAdManager waterfallAdManager, long slotId, String adSourceFlag) {
        long retryDelayTime = AdTool.getAdTool().getAdxManager().getRetryDelayTime(slotId);
        int retryCount = AdTool.getAdTool().getAdxManager().getRetryCount(slotId);
        if (retryDelayTime > 0L) {
            int cacheSize = AdTool.getAdTool().getAdxManager().getCacheSize(slotId);
            // Each flag joins a reward clause and a full-screen clause with ||, so either list
            // alone can make it true. Example with cache size 2: a reward list of 2 and flag "3"
            // sets cacheFull.
            boolean cacheFull = rewardVideoAdCache.size() > 0 && rewardVideoAdCache.containsKey(Long.valueOf(slotId)) && rewardVideoAdCache.get(Long.valueOf(slotId)) != null
                    && rewardVideoAdCache.get(Long.valueOf(slotId)).size() == cacheSize && !"-1".equals(adSourceFlag) || fullScreenVideoCache.size() > 0
                    && fullScreenVideoCache.containsKey(Long.valueOf(slotId)) && fullScreenVideoCache.get(Long.valueOf(slotId)) != null
                    && fullScreenVideoCache.get(Long.valueOf(slotId)).size() == cacheSize && !"-1".equals(adSourceFlag);
            boolean cacheEmpty = rewardVideoAdCache.size() > 0 && rewardVideoAdCache.containsKey(Long.valueOf(slotId)) && rewardVideoAdCache.get(Long.valueOf(slotId)) != null
                    && rewardVideoAdCache.get(Long.valueOf(slotId)).size() == 0 && "-1".equals(adSourceFlag) || fullScreenVideoCache.size() > 0
                    && fullScreenVideoCache.containsKey(Long.valueOf(slotId)) && fullScreenVideoCache.get(Long.valueOf(slotId)) != null
                    && fullScreenVideoCache.get(Long.valueOf(slotId)).size() == 0 && "-1".equals(adSourceFlag);
            if (cacheEmpty || cacheFull || retryCount > 1) {
                UnionAdSlot slot = new UnionAdSlot.Builder().setSlotId(slotId).setSlotType(AdTool.getAdTool().getAdxManager().getWfSlotType(slotId)).setAdCount(1).build();
                // RetryLoadTask is posted with zero delay; the configured retry delay only gates
                // the method above.
                waterfallAdManager.mainHandler.postDelayed(new RetryLoadTask(waterfallAdManager, slot, slotId, retryCount), 0L);
            }
        }
    }

    /**
     * Always returns false; it is the body of resetLoadingTask.
     */
    public static boolean clearRewardLoading(WaterfallAdManager waterfallAdManager) {
        waterfallAdManager.rewardVideoLoading = false;
        return false;
    }

    /**
     * Requests every bidding source of the slot in parallel on the slot's pool, each on its own
     * clone of the slot, and merges results into bsoFeedAdCache. Returns at once for a null slot
     * or an empty bidding list.
     */
    public final void fetchBsoFeeds(UnionAdSlot slot) {
        if (slot == null) {
            return;
        }
        final List<Bso> bsoList = AdTool.getAdTool().getAdxManager().getBsoList(slot.getSlotId());
        if (bsoList == null || bsoList.size() <= 0) {
            return;
        }
        if (bsoList.size() > 0) {
            // The slot is marked used before any bidding request goes out.
            SlotLoadTracker.markSlotUsed(slot.getSlotId());
            for (int i = 0; i < bsoList.size(); i++) {
                final int index = i;
                final UnionAdSlot slot2 = slot;
                // The slot id and 2 are passed to ExecutorServiceFactory.getThreadPool; every task
                // of this call goes to the pool it returns.
                ExecutorServiceFactory.getThreadPool(slot.getSlotId(), 2).submit(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // Each task clones the slot, so concurrent tasks can set their own
                            // unit id and valid time without overwriting each other.
                            UnionAdSlot copySlot = slot2.clone();
                            UnionFeedAd.UnionFeedAdListener feedListener = new UnionFeedAd.UnionFeedAdListener() {
                                @Override
                                public final void onError(int code, String msg) {
                                }

                                @Override
                                public final void onLoad(List<UnionFeedAd> adList) {
                                    try {
                                        // Bid ads carry bidFlag "2", so the selector takes them out of this cache once shown.
                                        for (UnionFeedAd ad : adList) ad.getAdInfo().bidFlag = "2";
                                        if (WaterfallAdManager.bsoFeedAdCache.get(copySlot.getSlotId()) != null) {
                                            WaterfallAdManager.bsoFeedAdCache.get(copySlot.getSlotId()).addAll(adList);
                                        } else {
                                            // For a slot's first result, the list object received
                                            // from the loader becomes the cache entry, and later
                                            // results are added to it.
                                            WaterfallAdManager.bsoFeedAdCache.put(copySlot.getSlotId(), adList);
                                        }
                                        // Sorting and trimming after each merge keeps the list
                                        // ordered and within the slot's cache size, however many
                                        // bidding sources answer.
                                        Collections.sort(WaterfallAdManager.bsoFeedAdCache.get(Long.valueOf(copySlot.getSlotId())), new ComparatorSort());
                                        trimToCacheSize(WaterfallAdManager.bsoFeedAdCache.get(copySlot.getSlotId()), copySlot.getSlotId());
                                        WaterfallAdManager.bsoFeedAdCache.get(copySlot.getSlotId()).size();
                                    } catch (Exception e) {
                                    }
                                }
                            };
                            // Bidding requests in this class set wf_switch to "2"; waterfall steps
                            // set "1".
                            copySlot.setWf_switch("2");
                            String sourceName = bsoList.get(index).getId();
                            copySlot.setValid_time(bsoList.get(index).getVt());
                            copySlot.setUnitId(bsoList.get(index).getSi());
                            copySlot.setStartFetchTime(System.currentTimeMillis());
                            // loadFeedBySource passes true to loadFeedWithAdapter, so no request
                            // event is reported for these bidding loads.
                            WaterfallAdManager.loadFeedBySource(copySlot, sourceName, feedListener);
                        } catch (CloneNotSupportedException e) {
                            // A clone failure prints its stack trace; any other exception is
                            // dropped. Either way, that source makes no request.
                            e.printStackTrace();
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
    }

    /**
     * Posts BiddingLoadTask for the given slot ids after delay milliseconds. A null or empty list
     * falls back to the configured slot buffer, and nothing is posted when that is empty too.
     */
    public final void scheduleFeedPreload(long delay, List<Long> list) {
        if (list == null || list.size() == 0) {
            list = AdTool.getAdTool().getAdxManager().getSlotIdBuff();
        }
        if (list != null && list.size() != 0) {
            this.mainHandler.postDelayed(new BiddingLoadTask(this, list), delay);
        }
    }

    /**
     * Loads the configured other-ad slot through the parallel reward waterfall, and retries from
     * its reward callbacks until the retry count is used up. A negative slot id turns it off.
     */
    public final void preloadOtherAd(long delay, boolean retry) {
        Thread.currentThread().getName();
        long otherAdSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
        if (otherAdSlotId < 0L) {
            return;
        }
        // RequestGate.reset runs before the guards below, so it runs even when this call then
        // returns without loading.
        RequestGate.reset();
        List<So> wfSoList = AdErrorReporter.getWfList(otherAdSlotId);
        if (wfSoList != null) {
            wfSoList.size();
        }
        if (wfSoList != null && wfSoList.size() != 0) {
            final UnionAdSlot otherSlot = new UnionAdSlot.Builder().setSlotId(otherAdSlotId).setAdCount(1).build();
            // get06RetryCount is used when it is above 1; otherwise the slot's general retry count
            // applies.
            int retryCount = AdTool.getAdTool().getAdxManager().get06RetryCount(otherAdSlotId);
            if (retryCount <= 1) {
                retryCount = AdTool.getAdTool().getAdxManager().getRetryCount(otherAdSlotId);
            }
            if (slotLoadingFlag.containsKey(otherAdSlotId) && slotLoadingFlag.get(otherAdSlotId) != null && slotLoadingFlag.get(otherAdSlotId).booleanValue()) {
                return;
            }
            if (this.otherAdLoading && slotRetryCount.containsKey(otherAdSlotId) && slotRetryCount.get(Long.valueOf(otherAdSlotId)).intValue() == -1) {
                return;
            }
            // Trace after preLoadWfVideoAd seeds -1 and clears otherAdLoading, with retry count 2:
            // the first call raises the count to 0, retries raise it to 1 and then 2, and the next
            // retry returns here, so three loads run. If the slot had no entry, the first call
            // stores -1 and the first retry returns at the check above.
            if (this.otherAdLoading && slotRetryCount.containsKey(otherAdSlotId) && slotRetryCount.get(otherAdSlotId).intValue() >= retryCount) {
                return;
            }
            slotLoadingFlag.put(otherAdSlotId, Boolean.TRUE);
            this.otherAdLoading = true;
            if (!slotRetryCount.containsKey(otherAdSlotId)) {
                slotRetryCount.put(otherAdSlotId, -1);
            } else {
                slotRetryCount.put(otherAdSlotId, slotRetryCount.get(otherAdSlotId).intValue() + 1);
            }
            // The built list is a CopyOnWriteArrayList, so the parallel tasks can iterate it while
            // others modify it.
            final CopyOnWriteArrayList<So> wfList = AdErrorReporter.buildOtherWfList(otherSlot.getSlotId(), wfSoList);
            otherSlot.getSlotId();
            wfList.size();
            slotRetryCount.get(otherAdSlotId);
            // The slot carries the attempt number as rty_cn, 0 on the first load of a cycle seeded
            // with -1.
            otherSlot.setRty_cn(slotRetryCount.get(otherAdSlotId).intValue());
            otherSlot.setOtherAD(true);
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    WaterfallAdManager.loadParallelRewardVideo(WaterfallAdManager.this, wfList, otherSlot, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                        @Override
                        public final void onError(int code, String msg) {
                            // Error and load both clear the flag before calling retryOtherAd, so
                            // the retry passes the loading check and only the count guards can
                            // stop it.
                            WaterfallAdManager.slotLoadingFlag.put(otherAdSlotId, Boolean.FALSE);
                            otherSlot.getSlotId();
                            otherSlot.getRty_cn();
                            AdEventReporter.onWaterfallEnd(otherSlot);
                            WaterfallAdManager.retryOtherAd(WaterfallAdManager.this);
                        }

                        @Override
                        public final void onLoad(UnionRewardVideoAd ad) {
                            try {
                                WaterfallAdManager.slotLoadingFlag.put(otherAdSlotId, Boolean.FALSE);
                                Thread.currentThread().getName();
                                otherSlot.getSlotId();
                                ad.getCpm();
                                String adId = ad.getAdInfo().adId;
                                otherSlot.getRty_cn();
                                otherSlot.getSlotId();
                                // If the reward cache has no list for the slot, this throws. The
                                // catch still calls retryOtherAd, so the chain continues either
                                // way.
                                WaterfallAdManager.rewardVideoAdCache.get(otherSlot.getSlotId()).size();
                                AdEventReporter.onWaterfallEnd(otherSlot);
                                WaterfallAdManager.retryOtherAd(WaterfallAdManager.this);
                            } catch (Exception e) {
                                e.getMessage();
                                WaterfallAdManager.retryOtherAd(WaterfallAdManager.this);
                            }
                        }
                    }, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                        @Override
                        public final void onError(int code, String msg) {
                            // Full-screen results clear the flag, and on load fill
                            // fullScreenVideoCache, but they do not start a retry.
                            WaterfallAdManager.slotLoadingFlag.put(otherAdSlotId, Boolean.FALSE);
                        }

                        @Override
                        public final void onLoad(UnionFullScreenVideoAd ad) {
                            try {
                                WaterfallAdManager.slotLoadingFlag.put(otherAdSlotId, Boolean.FALSE);
                                ad.getCpm();
                                if (WaterfallAdManager.fullScreenVideoCache.containsKey(otherSlot.getSlotId())) {
                                    WaterfallAdManager.fullScreenVideoCache.get(otherSlot.getSlotId()).add(ad);
                                    Collections.sort(WaterfallAdManager.fullScreenVideoCache.get(Long.valueOf(otherSlot.getSlotId())), new FullComparatorSort());
                                } else {
                                    List<UnionFullScreenVideoAd> adList = new ArrayList<>();
                                    adList.add(ad);
                                    WaterfallAdManager.fullScreenVideoCache.put(otherSlot.getSlotId(), adList);
                                }
                                otherSlot.getSlotId();
                                WaterfallAdManager.fullScreenVideoCache.get(otherSlot.getSlotId()).size();
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    });
                }
            }, delay);
        }
    }

    /**
     * Preloads the feed dialog slot while feedDialogShown is false and the daily counter allows
     * ads. The guards are reset first, so the checks in preloadFeedWaterfall let its first step
     * through; bidding feeds are requested alongside.
     */
    public final void preloadFeedDialog() {
        long feedAdDialogId = AdTool.getAdTool().getAdxManager().getFeedDialogSlotId();
        if (feedAdDialogId >= 0L && !feedDialogShown && DailyCounter.getInstance().getCanShowAd()) {
            List<So> wfSoList = AdTool.getAdTool().getAdxManager().getWfSoList(feedAdDialogId);
            // The express width is the screen width in dp minus 50, with height 0; on a 360 dp
            // screen the width is 310.
            float expressWidth = UIUtils.getScreenWidthDp(AdTool.getAdTool().getContext()) - 50.0F;
            if (wfSoList != null && wfSoList.size() != 0) {
                UnionAdSlot unionAdSlot = new UnionAdSlot.Builder().setSlotId(feedAdDialogId).setExpressViewSize(expressWidth, 0.0F).setAdCount(1).build();
                slotLoadingFlag.put(unionAdSlot.getSlotId(), Boolean.FALSE);
                slotRetryCount.put(unionAdSlot.getSlotId(), -1);
                slotBusyFlag.put(unionAdSlot.getSlotId(), Boolean.FALSE);
                AdEventReporter.onRequest(unionAdSlot, "");
                preloadFeedWaterfall(unionAdSlot);
                fetchBsoFeeds(unionAdSlot);
            }
        }
    }

    /**
     * Serves a banner from cache when possible; otherwise it loads one from the source chosen for
     * the slot. A null slot is answered with error -1.
     */
    @Override // UnionAdManager
    public final void fetchBannerAd(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener) {
        if (slot == null) {
            if (listener != null) {
                listener.onError(-1, "Banner\u5e7f\u544a\u8bf7\u6c42\u914d\u7f6e\u4e3a\u7a7a");
            }
            return;
        }
        List<So> soList = AdTool.getAdTool().getAdxManager().getWfSoList(slot.getSlotId());
        boolean hasWaterfallSource = true;
        if (soList != null && soList.size() != 0 && !TextUtils.isEmpty(soList.get(0).getSi())) {
            // With a waterfall source configured, a cached ad chosen by AdSelector is served and
            // the method returns; without one, the head of BannerCache is used.
            if (loadBannerFromCache(slot, listener)) {
                return;
            }
        } else {
            // Without a waterfall source, a non-empty BannerCache list for the slot is served
            // directly.
            if (AdCacheManager.hasBannerCache(slot.getSlotId())) {
                // The cached list object itself is handed to the listener, and its first entry is
                // then removed from that same list.
                AdEventReporter.onCacheHit(BannerCache.bannerAds.get(slot.getSlotId()).get(0).getAdInfo());
                listener.onLoad(BannerCache.bannerAds.get(slot.getSlotId()));
                BannerCache.bannerAds.get(slot.getSlotId()).remove(0);
                return;
            }
            hasWaterfallSource = false;
        }
        // Reaching here means no cached ad was served; wf_switch records whether a waterfall
        // source exists.
        slot.setWf_switch(hasWaterfallSource ? "1" : "0");
        String chooseAdSource = AdTool.getAdTool().getAdxManager().chooseAdSource(slot.getSlotId());
        slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), chooseAdSource));
        loadBannerBySource(slot, chooseAdSource, listener, new BannerAdLoader(slot, listener), false);
    }

    /**
     * Returns true when AdSelector picks a banner for the slot, after reporting a cache hit and
     * delivering it as a one-item list; returns false when none is picked. Both branches select
     * the same way, and with a null listener the ad is still selected and true is returned.
     */
    public static boolean loadBannerFromCache(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener) {
        UnionBannerAd ad;
        List<UnionBannerAd> list;
        if (AdCacheManager.hasBannerCache(slot.getSlotId()) && listener != null) {
            ad = AdSelector.selectBannerAd(slot.getSlotId());
            if (ad == null) {
                return false;
            }
            ad.getCpm();
            ad.getSource();
            ad.getWfSort();
            String extraInfo = ad.getAdInfo().extraInfo;
            String adId = ad.getAdInfo().adId;
            ad.getCacheTime();
            AdEventReporter.onCacheHit(ad.getAdInfo());
            list = new ArrayList<>();
        } else {
            ad = AdSelector.selectBannerAd(slot.getSlotId());
            if (ad == null) {
                return false;
            }
            ad.getCpm();
            ad.getSource();
            ad.getWfSort();
            String extraInfo = ad.getAdInfo().extraInfo;
            String adId = ad.getAdInfo().adId;
            ad.getCacheTime();
            AdEventReporter.onCacheHit(ad.getAdInfo());
            list = new ArrayList<>();
        }
        list.add(ad);
        if (listener != null) {
            listener.onLoad(list);
        }
        return true;
    }

    /**
     * Loads a reward video directly from the source chosen for the slot, without consulting any
     * cache; wf_switch "0" records that. A null slot gets error -1, and a liquid-only slot goes to
     * LiquidAdLoader with source "adx" instead.
     */
    @Override // UnionAdManager
    public final void loadRewardVideoAd(UnionAdSlot copySlot, UnionRewardVideoAd.UnionRewardVideoAdListener rewardvideoAdListener) {
        if (copySlot == null) {
            if (rewardvideoAdListener != null) {
                rewardvideoAdListener.onError(-1, "\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\u8bf7\u6c42\u914d\u7f6e\u4e3a\u7a7a");
            }
            return;
        }
        if (copySlot.isUseLiquidOnly()) {
            LiquidAdLoader.loadRewardVideoAd2(copySlot, "adx", rewardvideoAdListener, null, false);
            return;
        }
        AdTypeInfo chosenAd = getAdTypeInfo(copySlot.getSlotId());
        copySlot.setWf_switch("0");
        String adSource = chosenAd.getSource();
        String adUnitId = chosenAd.getUnitId();
        String placementId = chosenAd.getPlacementId();
        copySlot.setCpm(chosenAd.getCpm());
        copySlot.setWf_sort("" + chosenAd.getWf_sort());
        copySlot.setValid_time(chosenAd.getValid_time());
        copySlot.setSlotType(chosenAd.getSt());
        copySlot.setScreenType(chosenAd.getScreenType());
        copySlot.setUnitId(adUnitId);
        copySlot.setPlacementId(placementId);
        AdEventReporter.onRequest(copySlot, adSource);
        // Two configurations are built. The first, holding only the reward listener, goes to
        // RewardVideoAdLoader; the second carries the listener and that loader and is what
        // AdCloseHandler receives.
        AdRequestConfig.Builder builder = new AdRequestConfig.Builder();
        builder.rewardListener = rewardvideoAdListener;
        AdRequestConfig adRequestConfig = builder.build();
        RewardVideoAdLoader rewardVideoAdLoader = new RewardVideoAdLoader(copySlot, adRequestConfig, chosenAd.getSource());
        AdRequestConfig requestConfig = AdRequestConfig.create(false, rewardvideoAdListener, null, rewardVideoAdLoader, null);
        requestConfig.adMetaData = rewardVideoAdLoader;
        AdCloseHandler.loadRewardVideo(copySlot, requestConfig, chosenAd);
    }

    /**
     * Serves a splash ad from cache when the waterfall is enabled and a selector finds one.
     * Otherwise it loads from a single chosen source. Slots that have bidding sources and an id
     * divisible by 10 instead request all bidding and waterfall sources at once.
     */
    @Override // UnionAdManager
    public final void loadSplashAd(UnionAdSlot copySlot, UnionSplashAd.UnionSplashAdListener listener, long timeout) {
        UnionSplashAd unionSplashAd;
        if (copySlot == null) {
            if (listener != null) {
                listener.onError(-1, "\u5f00\u5c4f\u5e7f\u544a\u8bf7\u6c42\u914d\u7f6e\u4e3a\u7a7a");
            }
            return;
        }
        boolean isWaterfallEnabled = AdTool.getAdTool().getAdxManager().isWaterfullEnable();
        boolean hasWaterfallSource = false;
        if (isWaterfallEnabled) {
            List<So> soList = AdTool.getAdTool().getAdxManager().getWfSoList(copySlot.getSlotId());
            if (!(soList == null || soList.size() == 0 || TextUtils.isEmpty(soList.get(0).getSi()))) {
                hasWaterfallSource = true;
            }
            if (hasWaterfallSource && (unionSplashAd = AdSelector.selectSplashAd(copySlot.getSlotId(), false)) != null) {
                unionSplashAd.source();
                listener.onLoad(unionSplashAd);
                return;
            }
        }
        List<Bso> bsoList = AdTool.getAdTool().getAdxManager().getBsoList(copySlot.getSlotId());
        // Example: slot 1230 with bidding sources takes the parallel path below; slot 1231, or any
        // slot without bidding sources, takes this single-source path.
        if (bsoList == null || bsoList.size() <= 0 || copySlot.getSlotId() % 10L != 0L) {
            AdTypeInfo adTypeInfo = getAdTypeInfo(copySlot.getSlotId());
            copySlot.setWf_switch(hasWaterfallSource ? "1" : "0");
            String source = adTypeInfo.getSource();
            String unitId = adTypeInfo.getUnitId();
            // An empty unit id ends the request with error 60001 only when there is a listener;
            // without one, the load goes ahead with the empty unit id.
            if (TextUtils.isEmpty(unitId) && listener != null) {
                listener.onError(60001, "\u5f00\u5c4f\u5e7f\u544a\u4f4d\u4e3a\u7a7a");
                return;
            }
            copySlot.setCpm(adTypeInfo.getCpm());
            copySlot.setWf_sort("" + adTypeInfo.getWf_sort());
            copySlot.setValid_time(adTypeInfo.getValid_time());
            copySlot.setSlotType(adTypeInfo.getSt());
            copySlot.setScreenType(adTypeInfo.getScreenType());
            copySlot.setUnitId(unitId);
            AdEventReporter.onRequest(copySlot, source);
            loadSplashBySource(copySlot, adTypeInfo, listener, new SplashAdLoader(copySlot, listener, timeout), false, timeout);
            return;
        }
        // Request all bidding and waterfall splash sources in parallel
        try {
            List<Bso> bsoList1 = AdTool.getAdTool().getAdxManager().getBsoList(copySlot.getSlotId());
            List<So> list = AdTool.getAdTool().getAdxManager().getWfSoList(copySlot.getSlotId());
            // splashCount is shared by all tasks, and each receives count, the total number of
            // tasks; 2 bidding plus 3 waterfall sources give count 5.
            AtomicInteger splashCount = new AtomicInteger();
            int count = bsoList1.size();
            if (list != null) {
                count += list.size();
            }
            // Reset before the tasks start, so the state left by an earlier round does not carry
            // into this one.
            this.splashCompleted = false;
            for (int i = 0; i < bsoList1.size(); i++) {
                // Bidding and waterfall tasks share the pool returned for argument 4.
                ExecutorServiceFactory.getThreadPool(4).execute(new BsoSplashTask(this, copySlot, bsoList1, i, splashCount, listener, count, timeout));
            }
            if (list != null) {
                for (int i2 = 0; i2 < list.size(); i2++) {
                    ExecutorServiceFactory.getThreadPool(4).execute(new SoSplashTask(this, copySlot, list, i2, splashCount, listener, count, timeout));
                }
            }
            // The timeout task is queued on timeoutHandler for timeout milliseconds after all
            // tasks are submitted.
            this.timeoutHandler.postDelayed(new SplashTimeoutTask(this, copySlot, listener), timeout);
        } catch (Exception e) {
        }
    }

    /**
     * Fills the draw video cache of a slot from its waterfall sources, starting with the first.
     * Nothing happens without a waterfall source or when the cache already holds enough ads.
     */
    @Override // UnionAdManager
    public final void preloadDrawAdWf(UnionAdSlot copySlot) {
        if (copySlot != null) {
            List<So> soList = AdTool.getAdTool().getAdxManager().getWfSoList(copySlot.getSlotId());
            boolean hasWaterfallSource = !(soList == null || soList.size() == 0 || TextUtils.isEmpty(soList.get(0).getSi()));
            if (hasWaterfallSource) {
                if (drawVideoAdCache.containsKey(copySlot.getSlotId())) {
                    List<UnionDrawVideoAd> list = drawVideoAdCache.get(copySlot.getSlotId());
                    // Example: ad count 3 with 3 cached ads returns; with 2 cached, the load goes
                    // ahead. Ad count 0 returns as soon as any ad is cached.
                    if (list != null && copySlot.getAdCount() > 0 && list.size() >= copySlot.getAdCount()) {
                        return;
                    }
                    if (list != null && list.size() > 0 && copySlot.getAdCount() == 0) {
                        return;
                    }
                }
                // A copy of the source list, so removing the first entry below does not change the
                // configured list.
                final List<So> list2 = new ArrayList<>();
                for (int i = 0; i < soList.size(); i++) {
                    list2.add(soList.get(i));
                }
                list2.size();
                if (!drawVideoAdCache.containsKey(copySlot.getSlotId())) {
                    drawVideoAdCache.put(copySlot.getSlotId(), new ArrayList<>());
                }
                if (drawVideoAdCache.containsKey(copySlot.getSlotId())) {
                    List<UnionDrawVideoAd> list3 = drawVideoAdCache.get(copySlot.getSlotId());
                    // Repeats the fill check above for the list now present, which at this point
                    // may be newly created and empty.
                    if (list3 == null || ((copySlot.getAdCount() <= 0 || list3.size() < copySlot.getAdCount()) && (copySlot.getAdCount() != 0 || list3.size() <= 0))) {
                        final UnionAdSlot unionAdSlot = copySlot;
                        UnionDrawVideoAd.UnionDrawVideoAdListener drawListener = new UnionDrawVideoAd.UnionDrawVideoAdListener() {
                            @Override
                            public final void onError(int code, String msg) {
                            }

                            @Override
                            public final void onLoad(List<UnionDrawVideoAd> unionDrawVideoAdList) {
                                if (WaterfallAdManager.drawVideoAdCache.get(unionAdSlot.getSlotId()) != null) {
                                    WaterfallAdManager.drawVideoAdCache.get(unionAdSlot.getSlotId()).addAll(unionDrawVideoAdList);
                                    // Results are merged and re-sorted but, unlike the feed
                                    // caches, not trimmed to the cache size.
                                    Collections.sort(WaterfallAdManager.drawVideoAdCache.get(Long.valueOf(unionAdSlot.getSlotId())), new ComparatorSort());
                                    int cacheSize = WaterfallAdManager.drawVideoAdCache.get(unionAdSlot.getSlotId()).size();
                                }
                            }
                        };
                        DrawVideoWaterfall waterfallWrapper = new DrawVideoWaterfall(unionAdSlot, list2, drawListener);
                        AdTypeInfo chosenAd = toAdTypeInfo(list2);
                        if (chosenAd != null) {
                            // The first source is requested directly here and removed from list2,
                            // the list the wrapper was built with.
                            list2.remove(0);
                            copySlot.setWf_switch("1");
                            String adSource = chosenAd.getSource();
                            String adUnitId = chosenAd.getUnitId();
                            copySlot.setCpm(chosenAd.getCpm());
                            copySlot.setWf_sort("" + chosenAd.getWf_sort());
                            copySlot.setValid_time(chosenAd.getValid_time());
                            copySlot.setUnitId(adUnitId);
                            loadDrawBySource(copySlot, adSource, drawListener, waterfallWrapper, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Serves draw ads from cache when the slot has a waterfall source, cached ads and a listener;
     * otherwise it loads from the source chosen for the slot. A null slot gets error -1.
     */
    @Override // UnionAdManager
    public final void loadDrawVideoAd(UnionAdSlot copySlot, UnionDrawVideoAd.UnionDrawVideoAdListener drawvideoAdListener) {
        boolean z = true;
        if (copySlot == null) {
            if (drawvideoAdListener != null) {
                drawvideoAdListener.onError(-1, "draw\u5e7f\u544a\u8bf7\u6c42\u914d\u7f6e\u4e3a\u7a7a");
            }
            return;
        }
        List<So> soList = AdTool.getAdTool().getAdxManager().getWfSoList(copySlot.getSlotId());
        if (soList == null || soList.size() == 0 || TextUtils.isEmpty(soList.get(0).getSi())) {
            z = false;
        }
        if (z) {
            if (AdCacheManager.hasDrawCache(copySlot) && drawvideoAdListener != null) {
                drawVideoAdCache.get(copySlot.getSlotId()).get(0).getCpm();
                drawVideoAdCache.get(copySlot.getSlotId()).get(0).getCacheTime();
                drawVideoAdCache.get(copySlot.getSlotId()).get(0).getWfSort();
                String adId = drawVideoAdCache.get(copySlot.getSlotId()).get(0).getAdInfo().adId;
                String adSource = drawVideoAdCache.get(copySlot.getSlotId()).get(0).getAdInfo().source;
                copySlot.setCache_time(drawVideoAdCache.get(copySlot.getSlotId()).get(0).getCacheTime());
                copySlot.setWf_switch("1");
                copySlot.setWf_sort(drawVideoAdCache.get(copySlot.getSlotId()).get(0).getWfSort());
                copySlot.setCpm(drawVideoAdCache.get(copySlot.getSlotId()).get(0).getCpm());
                // Ad count is forced to 1, so a cache hit serves exactly one ad and the loops
                // below run once.
                copySlot.setAdCount(1);
                drawVideoAdCache.get(copySlot.getSlotId()).get(0).source();
                AdEventReporter.onCacheHit(drawVideoAdCache.get(copySlot.getSlotId()).get(0).getAdInfo());
                List<UnionDrawVideoAd> list = new ArrayList<>();
                // Example: 3 cached ads serve the first and leave 2. With 1 cached, 1 < 1 fails,
                // so that ad is served and the list cleared.
                if (copySlot.getAdCount() < drawVideoAdCache.get(copySlot.getSlotId()).size()) {
                    for (int i = 0; i < copySlot.getAdCount(); i++) {
                        list.add(drawVideoAdCache.get(Long.valueOf(copySlot.getSlotId())).get(i));
                    }
                    for (int i2 = 0; i2 < copySlot.getAdCount(); i2++) {
                        drawVideoAdCache.get(copySlot.getSlotId()).remove(0);
                    }
                } else {
                    list.addAll(drawVideoAdCache.get(Long.valueOf(copySlot.getSlotId())));
                    drawVideoAdCache.get(copySlot.getSlotId()).clear();
                }
                int size = list.size();
                int adCount = copySlot.getAdCount();
                list.size();
                // If the cache held fewer ads than the ad count, nothing is delivered and the live
                // load below follows.
                if (size >= adCount) {
                    drawvideoAdListener.onLoad(list);
                    return;
                }
                copySlot.getAdCount();
            }
        }
        copySlot.setWf_switch(z ? "1" : "0");
        DrawVideoAdLoader drawVideoAdLoader = new DrawVideoAdLoader(copySlot, drawvideoAdListener);
        String chooseAdSource = AdTool.getAdTool().getAdxManager().chooseAdSource(copySlot.getSlotId());
        copySlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(copySlot.getSlotId(), chooseAdSource));
        loadDrawBySource(copySlot, chooseAdSource, drawvideoAdListener, drawVideoAdLoader, false);
    }

    /**
     * Requests each bidding splash source for the slot, each on a clone, and stores results in
     * splashBsoAdCache sorted with ComparatorSort. A failure for one source is caught, so the
     * remaining ones are still requested.
     */
    public final void preloadSplashBso(UnionAdSlot copySlot, long timeout) {
        List<Bso> bsoList = AdTool.getAdTool().getAdxManager().getBsoList(copySlot.getSlotId());
        if (bsoList != null && bsoList.size() != 0) {
            for (int i = 0; i < bsoList.size(); i++) {
                try {
                    // Cloning per source keeps the unit id and valid time that loadSplashBso sets
                    // separate for each request.
                    final UnionAdSlot originalSlot = copySlot.clone();
                    loadSplashBso(originalSlot, bsoList.get(i), new UnionSplashAd.UnionSplashAdListener() {
                        @Override
                        public final boolean isSupportZoomOut() {
                            return false;
                        }

                        @Override
                        public final void onError(int code, String msg) {
                            originalSlot.getUnitId();
                        }

                        @Override
                        public final void onLoad(UnionSplashAd unionSplashAd) {
                            if (!WaterfallAdManager.splashBsoAdCache.containsKey(originalSlot.getSlotId())) {
                                List<UnionSplashAd> arrayList = new ArrayList<>();
                                arrayList.add(unionSplashAd);
                                WaterfallAdManager.splashBsoAdCache.put(originalSlot.getSlotId(), arrayList);
                            } else {
                                WaterfallAdManager.splashBsoAdCache.get(originalSlot.getSlotId()).add(unionSplashAd);
                            }
                            Collections.sort(WaterfallAdManager.splashBsoAdCache.get(Long.valueOf(originalSlot.getSlotId())), new ComparatorSort());
                            WaterfallAdManager.splashBsoAdCache.get(originalSlot.getSlotId()).size();
                        }

                        @Override
                        public final void onTimeout() {
                            originalSlot.getUnitId();
                        }

                        @Override
                        public final void onZoomOut() {
                        }
                    }, timeout);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Forwards the event name and its parameters to ReportHandler.onEvent.
     */
    @Override // UnionAdManager
    public final void reportEventBySDK(String str, HashMap<String, String> hashMap) {
        ReportHandler.onEvent(str, hashMap);
    }

    /**
     * Main reward entry. With the waterfall enabled, it tries a cached reward ad, then
     * FeedAdUtils.loadFeedList given the full-screen winner's info if any, then that cached
     * full-screen ad. When the waterfall is off or nothing is served, it makes one live load
     * guarded by rewardVideoLoading.
     */
    @Override // UnionAdManager
    public final void loadUnionVideoAd(final UnionAdSlot slot, final UnionRewardVideoAd.UnionRewardVideoAdListener listener, final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener unionFullScreenVideoAdListener) {
        // The call is reported with the current lock state before any check, so calls that later
        // return early are reported too.
        AdEventReporter.onLoadCall(slot, this.rewardVideoLoading);
        if (!AdUnionTool.isAdInit) {
            AdUnionTool.getAdTool().initSDKByAppIdList();
        }
        if (slot == null) {
            if (listener != null) {
                listener.onError(-1, "\u89c6\u9891\u5e7f\u544a\u8bf7\u6c42\u914d\u7f6e\u4e3a\u7a7a");
            }
            if (unionFullScreenVideoAdListener != null) {
                unionFullScreenVideoAdListener.onError(-1, "\u89c6\u9891\u5e7f\u544a\u8bf7\u6c42\u914d\u7f6e\u4e3a\u7a7a");
            }
            return;
        }
        // requestState on the timer manager is reset to 0 on each call that gets past the null
        // check.
        AdTimerManager.getInstance().requestState = 0;
        boolean hasWaterfallSource = false;
        if (AdTool.getAdTool().getAdxManager().isWaterfullEnable()) {
            slot.setAd_online_staus(AdCacheManager.getOnlineStatus(slot.getSlotId()));
            AdCacheManager.prepareSlot(slot);
            boolean biddingEnabled = AdTool.getAdTool().getAdxManager().wfIsBd(slot.getSlotId());
            // With bidding enabled for the slot, the best bidding reward ad is passed to the
            // selector; the returned map holds the winner under AdSelector.winKey.
            Map<String, UnionRewardVideoAd> map = AdSelector.selectRewardVideoAds(slot.getSlotId(), biddingEnabled ? AdLoadHelper.getBestRewardVideoAd(slot.getSlotId()) : null);
            boolean handled;
            if (map.get(AdSelector.winKey) != null) {
                AdLoadHelper.handleRewardLoad(slot, map, listener, unionFullScreenVideoAdListener);
                handled = true;
            } else {
                Map<String, UnionFullScreenVideoAd> fullScreenMap = AdSelector.selectFullScreenAds(slot.getSlotId(), AdLoadHelper.getBestFullScreenAd(slot.getSlotId()));
                UnionFullScreenVideoAd fullScreenAd = fullScreenMap.get(AdSelector.winKey);
                // loadFeedList returning true counts as served even when no full-screen ad won; a
                // full-screen winner is only used when it returns false.
                if (!FeedAdUtils.loadFeedList(slot, fullScreenAd != null ? fullScreenAd.getAdInfo() : null, AdTool.getAdTool().getAdxManager().getNfpFbsidXs(), listener)) {
                    if (fullScreenAd == null) {
                        handled = false;
                    } else {
                        AdLoadHelper.handleFullScreenLoad(slot, fullScreenMap, unionFullScreenVideoAdListener);
                        handled = true;
                    }
                } else {
                    handled = true;
                }
            }
            if (handled) {
                // A served request clears rewardVideoBuffer and still triggers the feed dialog
                // preload.
                rewardVideoBuffer.clear();
                preloadFeedDialog();
                return;
            }
            hasWaterfallSource = true;
        }
        // A second call while a live load is pending returns without any callback to its
        // listeners.
        if (this.rewardVideoLoading) {
            return;
        }
        this.rewardVideoLoading = true;
        AdTypeInfo adTypeInfo = getAdTypeInfo(slot.getSlotId());
        slot.setWf_switch(hasWaterfallSource ? "1" : "0");
        String source = adTypeInfo.getSource();
        String unitId = adTypeInfo.getUnitId();
        String placementId = adTypeInfo.getPlacementId();
        slot.setCpm(adTypeInfo.getCpm());
        slot.setWf_sort("" + adTypeInfo.getWf_sort());
        slot.setValid_time(adTypeInfo.getValid_time());
        slot.setSlotType(adTypeInfo.getSt());
        slot.setScreenType(adTypeInfo.getScreenType());
        slot.setUnitId(unitId);
        slot.setPlacementId(placementId);
        // Video ad type "fs" sends the request as full-screen with is_fs "1"; any other type loads
        // a reward video with is_fs "0".
        if ("fs".equalsIgnoreCase(adTypeInfo.getVideoAdType())) {
            slot.setIs_fs("1");
            AdEventReporter.onRequest(slot, source);
            AdRequestConfig requestConfig = AdRequestConfig.create(false, null, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                @Override
                public final void onError(int code, String str) {
                    // Both callbacks release the lock and cancel the pending reset before
                    // forwarding, so the next call can load.
                    WaterfallAdManager.cancelRewardTask(WaterfallAdManager.this);
                    if (unionFullScreenVideoAdListener != null) {
                        unionFullScreenVideoAdListener.onError(code, str);
                    }
                }

                @Override
                public final void onLoad(UnionFullScreenVideoAd unionFullScreenVideoAd) {
                    WaterfallAdManager.cancelRewardTask(WaterfallAdManager.this);
                    if (unionFullScreenVideoAdListener != null) {
                        unionFullScreenVideoAdListener.onLoad(unionFullScreenVideoAd);
                    }
                }
            }, null, "");
            // The loader is attached after the config exists, because the loader's constructor
            // takes that config.
            requestConfig.adMetaData = new FullScreenAdLoader(slot, requestConfig, adTypeInfo.getSource());
            AdCloseHandler.loadFullScreenVideo(slot, requestConfig, adTypeInfo);
        } else {
            slot.setIs_fs("0");
            AdEventReporter.onRequest(slot, source);
            AdRequestConfig requestConfig = AdRequestConfig.create(false, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                @Override
                public final void onError(int code, String str) {
                    WaterfallAdManager.cancelRewardTask(WaterfallAdManager.this);
                    if (listener != null) {
                        listener.onError(code, str);
                    }
                }

                @Override
                public final void onLoad(UnionRewardVideoAd unionRewardVideoAd) {
                    WaterfallAdManager.cancelRewardTask(WaterfallAdManager.this);
                    if (listener != null) {
                        listener.onLoad(unionRewardVideoAd);
                    }
                }
            }, null, null, null);
            // Same order as the full-screen branch: the config is created first, then the loader
            // built from it is attached.
            requestConfig.adMetaData = new RewardVideoAdLoader(slot, requestConfig, adTypeInfo.getSource());
            AdCloseHandler.loadRewardVideo(slot, requestConfig, adTypeInfo);
        }
        // Release the loading lock if no callback arrives in time
        this.mainHandler.postDelayed(this.resetLoadingTask, 5000L);
        // The feed dialog preload runs after a live load too, not only after a cache hit.
        preloadFeedDialog();
    }

    /**
     * Returns the highest cached reward cpm for the slot; a value below -1 starts a reward preload
     * for this slot alone. Example: -2 triggers it, -1 does not. The preload passes true, so it is
     * skipped in manual preload mode.
     */
    @Override // UnionAdManager
    public final double getHCpmFromCacheReward(long slotId) {
        double highestCpm = AdCacheManager.getHighestRewardCpm(slotId);
        if (highestCpm < -1.0d) {
            List<Long> arrayList = new ArrayList<>();
            arrayList.add(Long.valueOf(slotId));
            preLoadWfVideoAd(0L, arrayList, true);
        }
        return highestCpm;
    }

    /**
     * Same rule for interaction ads; the preload only runs if preloadInteractionAdWf has stored a
     * slot before.
     */
    @Override // UnionAdManager
    public final double getHCpmFromCacheInsert(long slotId) {
        double highestCpm = AdCacheManager.getHighestInsertCpm(slotId);
        if (highestCpm < -1.0d) {
            UnionAdSlot slot = this.interactionSlot;
            if (slot != null) {
                preloadInteractionAdWf(slot);
            }
        }
        return highestCpm;
    }

    /**
     * Compares cached feed ads with a reward ceiling. The ceiling is the highest cached reward cpm
     * when positive, else the configured no-reward cpm. The slot is ready when the best feed cpm
     * is positive and, times the configured multiple, reaches that ceiling. Every call reports a
     * "feed_ready" event.
     */
    @Override // UnionAdManager
    public final boolean isReady(long slotId) {
        double noRwdCacheCpm = AdTool.getAdTool().getAdxManager().getNoRwdCacheCpm(slotId);
        double feedRewardMultiple = AdTool.getAdTool().getAdxManager().getFeedRewardMultiple(slotId);
        double rewardMaxCpm = AdCacheManager.getRewardMaxCpm();
        double highestFeedCpm = AdCacheManager.getHighestFeedCpm(slotId);
        double rewardMax = rewardMaxCpm > 0.0d ? rewardMaxCpm : noRwdCacheCpm;
        // Example: feed cpm 4 and multiple 1.5 give 6; with a ceiling of 5 the slot is ready, with
        // 7 it is not. A feed cpm of 0 or less is never ready.
        boolean isReady = highestFeedCpm > 0.0d && feedRewardMultiple * highestFeedCpm >= rewardMax;
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("slot_id", String.valueOf(slotId));
        hashMap.put("highestFeedCpm", String.valueOf(highestFeedCpm));
        hashMap.put("rwdMaxCpm", String.valueOf(rewardMax));
        hashMap.put("avg", String.valueOf(noRwdCacheCpm));
        hashMap.put("isReady", String.valueOf(isReady));
        ReportHandler.onEvent("feed_ready", hashMap);
        if (isReady) {
            return true;
        }
        // When not ready, feed ads are cleaned up through AdSelector and the slot is marked used.
        AdSelector.cleanupFeedAds(slotId);
        SlotLoadTracker.markSlotUsed(slotId);
        return false;
    }

    /**
     * Synchronous feed read: removes and returns the head of the slot's feed cache, or null when
     * it is empty, and starts a refill when fewer than two ads remain. The refill appends results
     * to the same list without sorting, and this call never waits for it.
     */
    @Override // UnionAdManager
    public final UnionFeedAd loadFeedAd(UnionAdSlot copySlot) {
        if (copySlot == null) {
            return null;
        }
        // An empty list is created first, so the refill listener below always has a list to append
        // to.
        if (!feedAdCache.containsKey(copySlot.getSlotId())) {
            feedAdCache.put(copySlot.getSlotId(), new ArrayList<>());
        }
        UnionFeedAd unionFeedAd = null;
        if (feedAdCache.containsKey(copySlot.getSlotId())) {
            final List<UnionFeedAd> list = feedAdCache.get(copySlot.getSlotId());
            if (list != null && list.size() > 0) {
                unionFeedAd = list.remove(0);
                copySlot.getSlotId();
                list.size();
            }
            // Example: a cache of 2 returns one ad, leaves 1 and starts a refill; a cache of 3
            // leaves 2 and starts none.
            if (list.size() < 2) {
                UnionFeedAd.UnionFeedAdListener feedListener = new UnionFeedAd.UnionFeedAdListener() {
                    @Override // UnionFeedAd.UnionFeedAdListener
                    public final void onError(int code, String msg) {
                    }

                    @Override // UnionFeedAd.UnionFeedAdListener
                    public final void onLoad(List<UnionFeedAd> adList) {
                        if (list != null) {
                            list.addAll(adList);
                            list.size();
                        }
                    }
                };
                FeedAdLoader feedAdLoader = new FeedAdLoader(copySlot, feedListener);
                String chooseAdSource = AdTool.getAdTool().getAdxManager().chooseAdSource(copySlot.getSlotId());
                copySlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(copySlot.getSlotId(), chooseAdSource));
                // false here makes loadFeedWithAdapter report the request itself.
                loadFeedWithAdapter(copySlot, chooseAdSource, feedListener, feedAdLoader, false);
            }
        }
        return unionFeedAd;
    }

    /**
     * Banner counterpart of loadFeedAd, working on BannerCache.bannerAds with the same remove-head
     * and refill-below-two rule.
     */
    @Override // UnionAdManager
    public final UnionBannerAd loadBannerAd(UnionAdSlot copySlot) {
        UnionBannerAd unionBannerAd = null;
        if (copySlot == null) {
            return null;
        }
        if (!BannerCache.bannerAds.containsKey(copySlot.getSlotId())) {
            BannerCache.bannerAds.put(copySlot.getSlotId(), new ArrayList<>());
        }
        if (BannerCache.bannerAds.containsKey(copySlot.getSlotId())) {
            final List<UnionBannerAd> list = BannerCache.bannerAds.get(copySlot.getSlotId());
            if (list != null && list.size() > 0) {
                unionBannerAd = list.remove(0);
                copySlot.getSlotId();
                list.size();
            }
            if (list.size() < 2) {
                UnionBannerAd.UnionBannerAdListener bannerListener = new UnionBannerAd.UnionBannerAdListener() {
                    @Override // UnionBannerAd.UnionBannerAdListener
                    public final void onError(int code, String msg) {
                    }

                    @Override // UnionBannerAd.UnionBannerAdListener
                    public final void onLoad(List<UnionBannerAd> adList) {
                        if (list != null) {
                            list.addAll(adList);
                            list.size();
                        }
                    }
                };
                copySlot.setWf_switch("0");
                String chooseAdSource = AdTool.getAdTool().getAdxManager().chooseAdSource(copySlot.getSlotId());
                copySlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(copySlot.getSlotId(), chooseAdSource));
                // true is passed through to the source loader; loadBannerBySource reports the
                // request whatever this flag is.
                loadBannerBySource(copySlot, chooseAdSource, bannerListener, new BannerAdLoader(copySlot, bannerListener), true);
            }
        }
        return unionBannerAd;
    }

    /**
     * Delivers cached feed ads picked by AdSelector for the slot's ad count when any are found,
     * and marks the slot used. Otherwise it loads from the source chosen for the slot. A null slot
     * gets error -1.
     */
    @Override // UnionAdManager
    public final void loadFeedAdAsync(UnionAdSlot copySlot, UnionFeedAd.UnionFeedAdListener feedadListener) {
        boolean hasWaterfallSource;
        List<UnionFeedAd> unionFeedAdList;
        if (copySlot == null) {
            if (feedadListener != null) {
                feedadListener.onError(-1, "\u4fe1\u606f\u6d41\u5e7f\u544a\u8bf7\u6c42\u914d\u7f6e\u4e3a\u7a7a");
            }
            return;
        }
        AdEventReporter.onLoadCall(copySlot, false);
        List<So> soList = AdTool.getAdTool().getAdxManager().getWfSoList(copySlot.getSlotId());
        if (soList == null || soList.size() == 0 || TextUtils.isEmpty(soList.get(0).getSi())) {
            hasWaterfallSource = false;
        } else {
            hasWaterfallSource = true;
        }
        // Both branches pick the same way; the second is taken only when feed ads are cached and
        // there is a listener.
        if (!AdCacheManager.hasFeedCache(copySlot.getSlotId()) || feedadListener == null) {
            unionFeedAdList = AdSelector.pickFeedAds(copySlot.getSlotId(), copySlot.getAdCount());
            if (unionFeedAdList != null && !unionFeedAdList.isEmpty()) {
                if (feedadListener != null) {
                    feedadListener.onLoad(unionFeedAdList);
                }
                SlotLoadTracker.markSlotUsed(copySlot.getSlotId());
                return;
            }
        } else {
            unionFeedAdList = AdSelector.pickFeedAds(copySlot.getSlotId(), copySlot.getAdCount());
            if (unionFeedAdList != null && !unionFeedAdList.isEmpty()) {
                feedadListener.onLoad(unionFeedAdList);
                SlotLoadTracker.markSlotUsed(copySlot.getSlotId());
                return;
            }
        }
        copySlot.setWf_switch(hasWaterfallSource ? "1" : "0");
        // With task feed enabled, a slot without a waterfall source is marked "2" instead of "0".
        if (AdTool.getAdTool().getAdxManager().isTaskFeed()) {
            copySlot.setWf_switch(hasWaterfallSource ? "1" : "2");
        }
        String chooseAdSource = AdTool.getAdTool().getAdxManager().chooseAdSource(copySlot.getSlotId());
        copySlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(copySlot.getSlotId(), chooseAdSource));
        loadFeedWithAdapter(copySlot, chooseAdSource, feedadListener, new FeedAdLoader(copySlot, feedadListener), false);
    }

    /**
     * Starts a reward preload cycle. It reseeds the per-slot guards, then queues with the same
     * delay the no-waterfall preload, the slot buffer preload, the feed preload, the other-ad
     * preload and finally the parallel reward waterfall for each slot id. A null or empty list
     * means the configured slot buffer.
     */
    @Override // UnionAdManager
    public final void preLoadWfVideoAd(long delay, final List<Long> list, boolean z) {
        List<Long> list2;
        if (delay < 0L) {
            delay = 0L;
        }
        // In manual preload mode, calls that pass true return before any reset.
        if (AdUnionTool.getAdTool().isPreloadByManual() && z) {
            return;
        }
        try {
            List<Long> slotIds;
            if (list != null && list.size() != 0) {
                slotIds = list;
            } else {
                slotIds = AdTool.getAdTool().getAdxManager().getSlotIdBuff();
            }
            this.highestSlotLoading = false;
            this.otherAdLoading = false;
            rewardVideoBuffer.clear();
            if (slotIds != null && slotIds.size() > 0) {
                for (int i = 0; i < slotIds.size(); i++) {
                    // Retry counts start at 0 for the listed slots and at -1 for the bidding and
                    // other-ad slots, which sets how many attempts those paths allow;
                    // preloadOtherAd shows the trace.
                    slotRetryCount.put(slotIds.get(i), 0);
                    slotLoadingFlag.put(slotIds.get(i), Boolean.FALSE);
                }
            }
            long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
            slotRetryCount.put(biddingSlotId, -1);
            slotLoadingFlag.put(biddingSlotId, Boolean.FALSE);
            long otherAdSlotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
            slotRetryCount.put(otherAdSlotId, -1);
            slotLoadingFlag.put(otherAdSlotId, Boolean.FALSE);
            // RequestGate.busy is cleared and thread pools are created for the slot ids before any
            // load is queued.
            RequestGate.busy = false;
            ExecutorServiceFactory.createThreadPool(slotIds);
        } catch (Exception e) {
            e.getMessage();
        }
        // The no-waterfall preload only runs for a null list, not an empty one, and only when isgm
        // is true.
        if (list == null && AdTool.getAdTool().getAdxManager().isgm()) {
            List<Long> slotIdBuffByNoWf = AdTool.getAdTool().getAdxManager().getSlotIdBuffByNoWf();
            if (!(slotIdBuffByNoWf == null || slotIdBuffByNoWf.isEmpty())) {
                this.mainHandler.postDelayed(new NoWfPreloadTask(this, slotIdBuffByNoWf), delay);
            }
        }
        if (list != null && list.size() != 0) {
            list2 = list;
        } else {
            list2 = AdTool.getAdTool().getAdxManager().getSlotIdBuff();
        }
        if (!(list2 == null || list2.size() == 0)) {
            this.mainHandler.postDelayed(new SlotBuffPreloadTask(this, list2), delay);
        }
        // scheduleFeedPreload receives the original list, so a null or empty one falls back to the
        // slot buffer there as well.
        scheduleFeedPreload(delay, list);
        preloadOtherAd(delay, false);
        // Posted last with the same delay on the same handler, so it runs after the tasks this
        // cycle queued above.
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // The waterfall switch is read when the task runs, not when it was posted; off at
                // run time skips the whole pass.
                if (!AdTool.getAdTool().getAdxManager().isWaterfullEnable()) {
                    return;
                }
                List<Long> ids;
                if (list != null && list.size() != 0) {
                    ids = list;
                } else {
                    ids = AdTool.getAdTool().getAdxManager().getSlotIdBuff();
                }
                if (ids != null && ids.size() != 0) {
                    ids.size();
                    ids.toString();
                    for (int i2 = 0; i2 < ids.size(); i2++) {
                        final UnionAdSlot slot = new UnionAdSlot.Builder().setSlotId(ids.get(i2)).setSlotType(AdTool.getAdTool().getAdxManager().getWfSlotType(ids.get(i2))).setAdCount(1).build();
                        WaterfallAdManager.getSlotCacheStatus(slot);
                        final List<So> wfSoList = AdErrorReporter.getWfList(slot.getSlotId());
                        // Slots without a waterfall source that has a unit id are skipped.
                        if (wfSoList != null && wfSoList.size() != 0 && !TextUtils.isEmpty(wfSoList.get(0).getSi())) {
                            CopyOnWriteArrayList<So> wfList = AdErrorReporter.buildRewardWfList(slot.getSlotId(), wfSoList);
                            // The waterfall position restarts at 0 before each run.
                            WaterfallAdManager.slotLoadIndex.put(slot.getSlotId(), 0);
                            WaterfallAdManager.loadParallelRewardVideo(WaterfallAdManager.this, wfList, slot, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                                @Override
                                public final void onError(int code, String msg) {
                                    AdEventReporter.onWaterfallEnd(slot);
                                    slot.getSlotId();
                                    // The error path passes "-1", so retryVideoLoad checks for an
                                    // empty cache; the load path passes the ad's wf sort, so it
                                    // checks for a full one.
                                    WaterfallAdManager.retryVideoLoad(WaterfallAdManager.this, slot.getSlotId(), "-1");
                                    WaterfallAdManager.postVideoRefresh(WaterfallAdManager.this);
                                }

                                @Override
                                public final void onLoad(UnionRewardVideoAd ad) {
                                    try {
                                        AdEventReporter.onWaterfallEnd(slot);
                                        Thread.currentThread().getName();
                                        slot.getSlotId();
                                        ad.getCpm();
                                        ad.getWfSort();
                                        String adId = ad.getAdInfo().adId;
                                        slot.getSlotId();
                                        WaterfallAdManager.rewardVideoAdCache.get(slot.getSlotId()).size();
                                        WaterfallAdManager.retryVideoLoad(WaterfallAdManager.this, slot.getSlotId(), ad.getWfSort());
                                        WaterfallAdManager.postVideoRefresh(WaterfallAdManager.this);
                                        // A loaded reward ad's cpm may start the highest-slot
                                        // preload through preloadHighestSlot.
                                        WaterfallAdManager.preloadHighestSlot(WaterfallAdManager.this, slot.getSlotId(), false, ad.getCpm());
                                    } catch (Exception e) {
                                        e.getMessage();
                                        WaterfallAdManager.retryVideoLoad(WaterfallAdManager.this, slot.getSlotId(), "-1");
                                        WaterfallAdManager.postVideoRefresh(WaterfallAdManager.this);
                                    }
                                }
                            }, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                                @Override
                                public final void onError(int code, String msg) {
                                    AdEventReporter.onWaterfallEnd(slot);
                                    WaterfallAdManager.retryVideoLoad(WaterfallAdManager.this, slot.getSlotId(), "-1");
                                    // No refresh is posted for the full-screen bidding slot, on
                                    // error or on load.
                                    if (AdTool.getAdTool().getAdxManager().getFullBiddingSlotId() != slot.getSlotId()) {
                                        WaterfallAdManager.postVideoRefresh(WaterfallAdManager.this);
                                    }
                                }

                                @Override
                                public final void onLoad(UnionFullScreenVideoAd ad) {
                                    try {
                                        ad.getCpm();
                                        AdEventReporter.onWaterfallEnd(slot);
                                        if (WaterfallAdManager.fullScreenVideoCache.containsKey(slot.getSlotId())) {
                                            WaterfallAdManager.fullScreenVideoCache.get(slot.getSlotId()).add(ad);
                                            Collections.sort(WaterfallAdManager.fullScreenVideoCache.get(Long.valueOf(slot.getSlotId())),
                                                    new FullComparatorSort());
                                        } else {
                                            List<UnionFullScreenVideoAd> adList = new ArrayList<>();
                                            adList.add(ad);
                                            WaterfallAdManager.fullScreenVideoCache.put(slot.getSlotId(), adList);
                                        }
                                        slot.getSlotId();
                                        WaterfallAdManager.fullScreenVideoCache.get(slot.getSlotId()).size();
                                        wfSoList.size();
                                        WaterfallAdManager.retryVideoLoad(WaterfallAdManager.this, slot.getSlotId(), ad.getWfSort());
                                        if (AdTool.getAdTool().getAdxManager().getFullBiddingSlotId() != slot.getSlotId()) {
                                            WaterfallAdManager.postVideoRefresh(WaterfallAdManager.this);
                                        }
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }, delay);
    }

    /**
     * Preloads every configured feed list slot after delay milliseconds, each with reset guards, a
     * waterfall chain and bidding requests. Null and non-positive ids are skipped. A throw stops
     * the remaining slots, because the catch sits outside the loop.
     */
    @Override // UnionAdManager
    public final void preloadFeedListWf(long delay) {
        long startDelay = delay < 0L ? 0L : delay;
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                try {
                    List<Long> feedListSlotIds = AdTool.getAdTool().getAdxManager().getFeedListSlotIds();
                    if (feedListSlotIds != null && !feedListSlotIds.isEmpty()) {
                        // The width is the screen width in dp minus 30. Slot type 1 takes the
                        // non-express branch in loadFeedWithAdapter for sources that have both
                        // kinds.
                        float width = UIUtils.getScreenWidthDp(AdTool.getAdTool().getContext()) - 30.0F;
                        for (Long slotId : feedListSlotIds) {
                            if (slotId != null && slotId.longValue() > 0L) {
                                UnionAdSlot unionAdSlot = new UnionAdSlot.Builder().setSlotId(slotId.longValue()).setExpressViewSize(width, 0.0F).setSlotType(1).setAdCount(1).build();
                                WaterfallAdManager.slotLoadingFlag.put(slotId, Boolean.FALSE);
                                WaterfallAdManager.slotRetryCount.put(slotId, -1);
                                WaterfallAdManager.slotBusyFlag.put(slotId, Boolean.FALSE);
                                AdEventReporter.onRequest(unionAdSlot, "nfp");
                                WaterfallAdManager.this.preloadFeedWaterfall(unionAdSlot);
                                WaterfallAdManager.preloadBsoFeed(WaterfallAdManager.this, unionAdSlot);
                            }
                        }
                    }
                } catch (Throwable th) {
                    th.getMessage();
                }
            }
        }, startDelay);
    }

    /**
     * Serves an interaction ad from cache when the slot has a waterfall source and AdSelector
     * returns one; otherwise it loads from the source chosen for the slot. A null slot gets error
     * -1.
     */
    @Override // UnionAdManager
    public final void loadInteractionExpressAdAsync(UnionAdSlot copySlot, UnionInteractionAd.UnionInteractionAdListener interactionadListener) {
        boolean hasWaterfallSource;
        UnionInteractionAd unionInteractionAd;
        boolean handled;
        List<UnionInteractionAd> adList;
        if (copySlot == null) {
            if (interactionadListener != null) {
                interactionadListener.onError(-1, "\u63d2\u5c4f\u5e7f\u544a\u8bf7\u6c42\u914d\u7f6e\u4e3a\u7a7a");
            }
            return;
        }
        List<So> soList = AdTool.getAdTool().getAdxManager().getWfSoList(copySlot.getSlotId());
        if (soList == null || soList.size() == 0 || TextUtils.isEmpty(soList.get(0).getSi())) {
            hasWaterfallSource = false;
        } else {
            hasWaterfallSource = true;
        }
        if (hasWaterfallSource) {
            // Without cached ads, or without a listener, the selector is still tried. With both,
            // the slot first copies the cache time, sort and cpm of the cache head.
            if (!AdCacheManager.hasInteractionCache(copySlot.getSlotId()) || interactionadListener == null) {
                unionInteractionAd = AdSelector.selectInteractionAd(copySlot.getSlotId());
                if (unionInteractionAd != null) {
                    AdEventReporter.onCacheHit(unionInteractionAd.getAdInfo());
                    adList = new ArrayList<>();
                    adList.add(unionInteractionAd);
                    if (interactionadListener != null) {
                        interactionadListener.onLoad(adList);
                    }
                    handled = true;
                } else {
                    handled = false;
                }
            } else {
                interactionAdCache.get(copySlot.getSlotId()).get(0).getCpm();
                interactionAdCache.get(copySlot.getSlotId()).get(0).getCacheTime();
                interactionAdCache.get(copySlot.getSlotId()).get(0).getWfSort();
                copySlot.setCache_time(interactionAdCache.get(copySlot.getSlotId()).get(0).getCacheTime());
                copySlot.setWf_switch("1");
                copySlot.setWf_sort(interactionAdCache.get(copySlot.getSlotId()).get(0).getWfSort());
                copySlot.setCpm(interactionAdCache.get(copySlot.getSlotId()).get(0).getCpm());
                interactionAdCache.get(copySlot.getSlotId()).get(0).source();
                unionInteractionAd = AdSelector.selectInteractionAd(copySlot.getSlotId());
                if (unionInteractionAd != null) {
                    AdEventReporter.onCacheHit(unionInteractionAd.getAdInfo());
                    adList = new ArrayList<>();
                    adList.add(unionInteractionAd);
                    interactionadListener.onLoad(adList);
                    handled = true;
                } else {
                    handled = false;
                }
            }
            if (handled) {
                return;
            }
        }
        copySlot.setWf_switch(hasWaterfallSource ? "1" : "0");
        InteractionAdLoader interactionAdLoader = new InteractionAdLoader(copySlot, interactionadListener);
        AdTypeInfo adTypeInfo = getAdTypeInfo(copySlot.getSlotId());
        copySlot.setUnitId(adTypeInfo.getUnitId());
        copySlot.setSlotType(adTypeInfo.getSt());
        AdEventReporter.onRequest(copySlot, adTypeInfo.getSource());
        loadInteractionWithAdapter(copySlot, adTypeInfo.getSource(), interactionadListener, interactionAdLoader, false);
    }

    /**
     * Full-screen entry: serves a winner chosen by AdSelector, with the best bidding full-screen
     * ad passed in. Otherwise it loads directly from the source chosen for the slot with wf_switch
     * "0" and is_fs "1".
     */
    @Override // UnionAdManager
    public final void loadFullScreenVideoAd(UnionAdSlot slot, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener) {
        if (!AdUnionTool.isAdInit) {
            AdUnionTool.getAdTool().initSDKByAppIdList();
        }
        if (slot == null) {
            if (listener != null) {
                listener.onError(-1, "\u5168\u5c4f\u89c6\u9891\u5e7f\u544a\u8bf7\u6c42\u914d\u7f6e\u4e3a\u7a7a");
            }
            return;
        }
        AdEventReporter.onLoadCall(slot, this.rewardVideoLoading);
        AdCacheManager.prepareSlot(slot);
        boolean handled = false;
        // The selector's winner, if any, is under AdSelector.winKey.
        Map<String, UnionFullScreenVideoAd> fullScreenMap = AdSelector.selectFullScreenAds(slot.getSlotId(), AdLoadHelper.getBestFullScreenAd(slot.getSlotId()));
        if (fullScreenMap.get(AdSelector.winKey) != null) {
            AdLoadHelper.handleFullScreenLoad(slot, fullScreenMap, listener);
            handled = true;
        }
        if (handled) {
            rewardVideoBuffer.clear();
            return;
        }
        AdTypeInfo adTypeInfo = getAdTypeInfo(slot.getSlotId());
        slot.setWf_switch("0");
        String source = adTypeInfo.getSource();
        String unitId = adTypeInfo.getUnitId();
        slot.setCpm(adTypeInfo.getCpm());
        slot.setWf_sort("" + adTypeInfo.getWf_sort());
        slot.setValid_time(adTypeInfo.getValid_time());
        slot.setSlotType(adTypeInfo.getSt());
        slot.setScreenType(adTypeInfo.getScreenType());
        slot.setUnitId(unitId);
        slot.setIs_fs("1");
        AdEventReporter.onRequest(slot, source);
        AdRequestConfig.Builder builder = new AdRequestConfig.Builder();
        builder.fullScreenListener = listener;
        builder.isCached = false;
        AdRequestConfig adRequestConfig = builder.build();
        adRequestConfig.adMetaData = new FullScreenAdLoader(slot, adRequestConfig, adTypeInfo.getSource());
        AdCloseHandler.loadFullScreenVideo(slot, adRequestConfig, adTypeInfo);
    }

    /**
     * Runs the feed waterfall for a slot one source per call. Each call requests the first source
     * of a rebuilt list, and both callbacks call this method again. The chain continues until the
     * retry count is reached, no source is left, or a load returns an empty result.
     */
    public final void preloadFeedWaterfall(UnionAdSlot unionAdSlot) {
        try {
            // Each call works on a fresh clone, so values set for one step do not leak into the
            // caller's slot.
            final UnionAdSlot unionAdSlot2 = unionAdSlot.clone();
            final long slotId = unionAdSlot2.getSlotId();
            List<So> soList = AdTool.getAdTool().getAdxManager().getWfSoList(slotId);
            boolean hasWaterfallSource = !(soList == null || soList.size() == 0 || TextUtils.isEmpty(soList.get(0).getSi()));
            if (slotRetryCount.containsKey(Long.valueOf(slotId))) {
                slotRetryCount.get(Long.valueOf(slotId)).intValue();
            }
            if (!hasWaterfallSource) {
                return;
            }
            // The list is rebuilt on each call; its first entry is what this step requests.
            List<So> wfList = AdErrorReporter.buildFeedWfList(soList, slotId);
            slotLoadIndex.put(slotId, 0);
            // The cache list is created before the guards, so the onLoad below can always append
            // to it.
            if (!feedAdCache.containsKey(Long.valueOf(slotId))) {
                feedAdCache.put(slotId, new ArrayList<>());
            }
            int retryCount = AdTool.getAdTool().getAdxManager().getRetryCount(slotId);
            if (slotLoadingFlag.containsKey(Long.valueOf(slotId)) && slotLoadingFlag.get(Long.valueOf(slotId)) != null && slotLoadingFlag.get(Long.valueOf(slotId)).booleanValue()) {
                return;
            }
            // Example after a seed of -1 with retry count 3: calls raise the count to 0, 1, 2 and
            // 3, so four requests run, and the fifth call returns here.
            if (slotRetryCount.containsKey(Long.valueOf(slotId)) && slotRetryCount.get(Long.valueOf(slotId)) != null && slotRetryCount.get(Long.valueOf(slotId)).intValue() >= retryCount) {
                slotRetryCount.get(Long.valueOf(slotId));
                return;
            }
            if (slotBusyFlag.containsKey(Long.valueOf(slotId)) && slotBusyFlag.get(Long.valueOf(slotId)) != null && slotBusyFlag.get(Long.valueOf(slotId)).booleanValue()) {
                return;
            }
            // Both flags are set before the request, and both callbacks clear them before
            // recursing, so the recursive call passes these guards.
            slotLoadingFlag.put(Long.valueOf(slotId), Boolean.TRUE);
            slotBusyFlag.put(Long.valueOf(slotId), Boolean.TRUE);
            if (!slotRetryCount.containsKey(Long.valueOf(slotId))) {
                slotRetryCount.put(Long.valueOf(slotId), -1);
            } else {
                slotRetryCount.put(Long.valueOf(slotId), slotRetryCount.get(Long.valueOf(slotId)).intValue() + 1);
            }
            // rty_cn carries the attempt number, 0 on the first attempt after a seed of -1.
            unionAdSlot2.setRty_cn(slotRetryCount.get(Long.valueOf(slotId)).intValue());
            AdTypeInfo adTypeInfo = toAdTypeInfo(wfList);
            if (adTypeInfo == null) {
                slotLoadingFlag.put(Long.valueOf(slotId), Boolean.FALSE);
                slotBusyFlag.put(Long.valueOf(slotId), Boolean.FALSE);
                return;
            }
            wfList.remove(0);
            UnionFeedAd.UnionFeedAdListener feedListener = new UnionFeedAd.UnionFeedAdListener() {
                @Override // UnionFeedAd.UnionFeedAdListener
                public final void onError(int code, String str) {
                    // An error moves on to the next attempt just as a load does.
                    WaterfallAdManager.slotLoadingFlag.put(Long.valueOf(slotId), Boolean.FALSE);
                    WaterfallAdManager.slotBusyFlag.put(Long.valueOf(slotId), Boolean.FALSE);
                    WaterfallAdManager.this.preloadFeedWaterfall(unionAdSlot2);
                }

                @Override // UnionFeedAd.UnionFeedAdListener
                public final void onLoad(List<UnionFeedAd> list) {
                    try {
                        WaterfallAdManager.slotLoadingFlag.put(Long.valueOf(slotId), Boolean.FALSE);
                        WaterfallAdManager.slotBusyFlag.put(Long.valueOf(slotId), Boolean.FALSE);
                        // An empty result makes get(0) throw; the catch leaves the flags cleared
                        // but does not recurse, so the chain stops. A null list stops it too.
                        if (list != null && list.get(0) != null) {
                            // Waterfall ads carry bidFlag "1", so the selector takes them out of this cache once shown.
                            for (UnionFeedAd ad : list) ad.getAdInfo().bidFlag = "1";
                            WaterfallAdManager.feedAdCache.get(Long.valueOf(slotId)).addAll(list);
                            Collections.sort(WaterfallAdManager.feedAdCache.get(Long.valueOf(slotId)), new ComparatorSort());
                            trimToCacheSize(WaterfallAdManager.feedAdCache.get(slotId), slotId);
                            WaterfallAdManager.feedAdCache.get(Long.valueOf(slotId)).size();
                            WaterfallAdManager.this.preloadFeedWaterfall(unionAdSlot2);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            };
            // The wrapper gets the list after its first entry was removed; that entry is requested
            // directly below.
            FeedWaterfall feedWaterfall = new FeedWaterfall(unionAdSlot2, wfList, feedListener);
            unionAdSlot2.setWf_switch("1");
            String adSourceName = adTypeInfo.getSource();
            String adUnitId = adTypeInfo.getUnitId();
            unionAdSlot2.setCpm(adTypeInfo.getCpm());
            unionAdSlot2.setWf_sort("" + adTypeInfo.getWf_sort());
            unionAdSlot2.setValid_time(adTypeInfo.getValid_time());
            unionAdSlot2.setUnitId(adUnitId);
            // true means loadFeedWithAdapter does not report the request again.
            loadFeedWithAdapter(unionAdSlot2, adSourceName, feedListener, feedWaterfall, true);
        } catch (CloneNotSupportedException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
        }
    }

    /**
     * Resets the slot's loading flag and retry count, then hands both the waterfall and the
     * bidding loads to BannerCache.
     */
    @Override // UnionAdManager
    public final void preloadBannerWf(UnionAdSlot copySlot) {
        if (copySlot != null) {
            slotLoadingFlag.put(copySlot.getSlotId(), Boolean.FALSE);
            slotRetryCount.put(copySlot.getSlotId(), -1);
            BannerCache.preloadWaterfall(copySlot);
            BannerCache.preloadBso(copySlot);
        }
    }

    /**
     * Generic feed preload. The dialog, feed-bidding and feed-list slots are excluded here; the
     * dialog and list slots are preloaded by preloadFeedDialog and preloadFeedListWf, which reset
     * the same guards.
     */
    @Override // UnionAdManager
    public final void preloadFeedWf(UnionAdSlot copySlot) {
        if (copySlot != null) {
            long feedDialogSlotId = AdTool.getAdTool().getAdxManager().getFeedDialogSlotId();
            long feedBiddingSlotId = AdTool.getAdTool().getAdxManager().getFeedBiddingSlotId();
            if (feedDialogSlotId != copySlot.getSlotId() && feedBiddingSlotId != copySlot.getSlotId()) {
                List<Long> feedIdList = AdTool.getAdTool().getAdxManager().getFeedListSlotIds();
                if (feedIdList == null || !feedIdList.contains(copySlot.getSlotId())) {
                    slotLoadingFlag.put(copySlot.getSlotId(), Boolean.FALSE);
                    slotRetryCount.put(copySlot.getSlotId(), -1);
                    slotBusyFlag.put(copySlot.getSlotId(), Boolean.FALSE);
                    AdEventReporter.onRequest(copySlot, "");
                    preloadFeedWaterfall(copySlot);
                    fetchBsoFeeds(copySlot);
                }
            }
        }
    }

    /**
     * Stores the slot for getHCpmFromCacheInsert, resets its guards and prunes stale bidding ads.
     * It then requests each bidding source on the slot's pool and posts the waterfall load on the
     * main handler. Without a waterfall source nothing loads, not even the bidding sources.
     */
    @Override // UnionAdManager
    public final void preloadInteractionAdWf(UnionAdSlot copySlot) {
        if (copySlot == null) {
            return;
        }
        this.interactionSlot = copySlot;
        long slotId = copySlot.getSlotId();
        // The count starts at 0 with the flag cleared, so retryInteraction's counter runs from 1
        // in this cycle.
        slotRetryCount.put(slotId, 0);
        slotLoadingFlag.put(slotId, Boolean.FALSE);
        List<So> soList = AdTool.getAdTool().getAdxManager().getWfSoList(copySlot.getSlotId());
        boolean hasWaterfallSource = !(soList == null || soList.size() == 0 || TextUtils.isEmpty(soList.get(0).getSi()));
        if (hasWaterfallSource) {
            List<Bso> bsoList = AdTool.getAdTool().getAdxManager().getBsoList(copySlot.getSlotId());
            if (bsoList != null && bsoList.size() > 0 && bsoList.size() > 0) {
                long bsoSlotId = copySlot.getSlotId();
                // Drop cached bidding ads from an older batch or that are no longer valid
                try {
                    if (interactionBsoAdCache.containsKey(bsoSlotId) && interactionBsoAdCache.get(bsoSlotId) != null && interactionBsoAdCache.get(bsoSlotId).size() > 0) {
                        interactionBsoAdCache.get(bsoSlotId).size();
                        // Walking backwards lets remove(i) run without shifting entries not yet
                        // checked.
                        for (int i = interactionBsoAdCache.get(bsoSlotId).size() - 1; i >= 0; i--) {
                            if (AdCacheManager.insertBatchId != interactionBsoAdCache.get(Long.valueOf(bsoSlotId)).get(i).getAdInfo().batchId
                                    || !interactionBsoAdCache.get(bsoSlotId).get(i).isValid()) {
                                String source = interactionBsoAdCache.get(bsoSlotId).get(i).getAdInfo().source;
                                String ecpm = String.valueOf(interactionBsoAdCache.get(bsoSlotId).get(i).getAdInfo().ecpm);
                                String adId = interactionBsoAdCache.get(bsoSlotId).get(i).getAdInfo().adId;
                                interactionBsoAdCache.get(bsoSlotId).get(i).isValid();
                                interactionBsoAdCache.get(bsoSlotId).remove(i);
                            }
                        }
                        interactionBsoAdCache.get(bsoSlotId).size();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                for (int i2 = 0; i2 < bsoList.size(); i2++) {
                    // One InteractionBsoTask per bidding source, on the pool returned for the slot
                    // id and 4.
                    ExecutorServiceFactory.getThreadPool(copySlot.getSlotId(), 4).submit(new InteractionBsoTask(this, copySlot, bsoList, i2));
                }
            }
            // The waterfall load is posted after the bidding tasks are submitted, and it gets the
            // unfiltered source list.
            this.mainHandler.post(new InteractionLoadTask(this, copySlot, soList));
        }
    }

    /**
     * Reports the request and, unless this is the splash bidding slot, runs the splash waterfall
     * from its first source. It then requests the bidding sources in every case.
     */
    @Override // UnionAdManager
    public final void preloadSplashAdWf(final UnionAdSlot copySlot, long timeout) {
        if (copySlot != null) {
            AdEventReporter.onRequest(copySlot, "");
            if (AdTool.getAdTool().getAdxManager().getSplashBiddingSlotId() != copySlot.getSlotId()) {
                List<So> soList = AdTool.getAdTool().getAdxManager().getWfSoList(copySlot.getSlotId());
                if (!(soList == null || soList.size() == 0 || TextUtils.isEmpty(soList.get(0).getSi()))) {
                    // A copy, so removing the first entry below leaves the configured list intact.
                    List<So> list = new ArrayList<>(soList);
                    list.size();
                    if (!splashAdCache.containsKey(copySlot.getSlotId())) {
                        splashAdCache.put(copySlot.getSlotId(), new ArrayList<>());
                    }
                    SplashLoadListener splashLoadListener = new SplashLoadListener(this, copySlot);
                    SplashWaterfall waterfallWrapper = new SplashWaterfall(copySlot, list, splashLoadListener, timeout);
                    AdTypeInfo chosenAd = toAdTypeInfo(list);
                    if (chosenAd != null) {
                        list.remove(0);
                        copySlot.setWf_switch("1");
                        String adUnitId = chosenAd.getUnitId();
                        copySlot.setCpm(chosenAd.getCpm());
                        copySlot.setWf_sort("" + chosenAd.getWf_sort());
                        copySlot.setValid_time(chosenAd.getValid_time());
                        copySlot.setUnitId(adUnitId);
                        loadSplashBySource(copySlot, chosenAd, splashLoadListener, waterfallWrapper, true, timeout);
                    }
                }
            }
            // Bidding splash requests go out even when the waterfall step was skipped or had no
            // source.
            preloadSplashBso(copySlot, timeout);
        }
    }

    /**
     * Splits the waterfall list into parallel request batches guarded by a barrier.
     */
    public static void loadParallelRewardVideo(WaterfallAdManager waterfallAdManager, List<So> wfList, UnionAdSlot copySlot,
                                               UnionRewardVideoAd.UnionRewardVideoAdListener listener,
                                               UnionFullScreenVideoAd.UnionFullScreenVideoAdListener unionFullScreenVideoAdListener) {
        // Without the bf setting, the configured parallel count is cut to 1 when the slot's reward
        // or full-screen cache is partly filled, when the count is not positive, or for
        // single-request and serial slots. With bf set, it is used as configured.
        int requestCount = AdTool.getAdTool().getAdxManager().getWfReqCount(copySlot.getSlotId());
        if (!AdTool.getAdTool().getAdxManager().wfIsBf(copySlot.getSlotId())) {
            // Example: request count 3 with 1 cached reward ad becomes 1; with 0 or 3 cached ads
            // it stays 3.
            if (rewardVideoAdCache.get(copySlot.getSlotId()) != null && rewardVideoAdCache.get(copySlot.getSlotId()).size() < requestCount
                    && rewardVideoAdCache.get(copySlot.getSlotId()).size() > 0 || fullScreenVideoCache.get(copySlot.getSlotId()) != null
                    && fullScreenVideoCache.get(copySlot.getSlotId()).size() < requestCount && fullScreenVideoCache.get(copySlot.getSlotId()).size() > 0) {
                requestCount = 1;
            }
            if (requestCount <= 0) {
                requestCount = 1;
            }
            if (AdCacheManager.isSingleRequestSlot(copySlot.getSlotId()) || AdCacheManager.isSerialSlot(copySlot.getSlotId())) {
                requestCount = 1;
            }
        }
        AdTypeInfo cachedInfo = toAdTypeInfo(wfList);
        // num is the batch size per request: 7 sources with 3 requests give ceil(7 / 3) = 3.
        int num = (int) Math.ceil(((double) wfList.size()) / requestCount);
        if (cachedInfo != null) {
            copySlot.setWf_switch("1");
            String adSourceName = cachedInfo.getSource();
            String unitId = cachedInfo.getUnitId();
            copySlot.setWf_sort("" + cachedInfo.getWf_sort());
            copySlot.setValid_time(cachedInfo.getValid_time());
            copySlot.setCpm(cachedInfo.getCpm());
            // The rpm is copied to the slot only for the "adx" and "ctest" sources.
            if ("adx".equalsIgnoreCase(adSourceName) || "ctest".equalsIgnoreCase(adSourceName)) {
                copySlot.setRpm(cachedInfo.getRpm());
            }
            copySlot.setUnitId(unitId);
            copySlot.setReq_count(requestCount);
            if ("fs".equalsIgnoreCase(cachedInfo.getVideoAdType())) {
                copySlot.setIs_fs("1");
            } else {
                copySlot.setIs_fs("0");
            }
            AdEventReporter.onRequest(copySlot, adSourceName);
            copySlot.getSlotId();
            // The pool is the one obtained for this slot id; each task also receives it.
            ExecutorService threadPool = ExecutorServiceFactory.getThreadPool(copySlot.getSlotId());
            // The barrier needs requestCount tasks to arrive before FeedBarrierAction runs with
            // the batch size.
            CyclicBarrier cyclicBarrier = new CyclicBarrier(requestCount, new FeedBarrierAction(waterfallAdManager, copySlot, num));
            cyclicBarrier.reset();
            AtomicInteger wfSuccessSize = new AtomicInteger(0);
            AtomicInteger requestCounter = new AtomicInteger(0);
            for (int i = 0; i < requestCount; i++) {
                // All tasks share the source list, both counters, the barrier and the pool, and
                // coordinate through these shared objects.
                threadPool.submit(new ParallelRewardTask(waterfallAdManager, copySlot, wfList, wfSuccessSize, requestCounter, unionFullScreenVideoAdListener, listener, cyclicBarrier, threadPool), "");
            }
        }
    }

    /**
     * Routes a feed request to the loader for its source string; any source not listed, including
     * "tt", goes to DownloadHelper. z true means the caller already reported the request. A null
     * slot gets error -1, and a liquid-only slot bypasses routing and reporting.
     */
    public static void loadFeedWithAdapter(final UnionAdSlot slot, final String adSourceFlag, final UnionFeedAd.UnionFeedAdListener listener, AdLoader adLoader, boolean z) {
        if (slot == null) {
            if (listener != null) {
                listener.onError(-1, "\u4fe1\u606f\u6d41\u5e7f\u544a\u8bf7\u6c42\u914d\u7f6e\u4e3a\u7a7a");
            }
        } else if (slot.isUseLiquidOnly()) {
            LiquidAdLoader.loadFeedAds(slot, listener, null);
        } else {
            if (!z) {
                AdEventReporter.onRequest(slot, adSourceFlag);
            }
            if ("adx".equalsIgnoreCase(adSourceFlag)) {
                // An ad count of 0 is replaced by the configured fetch count for the slot before
                // the load.
                if (slot.getAdCount() == 0) {
                    slot.setAdCount(AdTool.getAdTool().getAdxManager().getFetchCount(slot.getSlotId()));
                }
                LiquidAdLoader.loadFeedAds(slot, listener, adLoader);
            } else if ("gdt".equalsIgnoreCase(adSourceFlag)) {
                slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                // For sources with both kinds, slot type 1 takes the non-express loader and any
                // other type takes the express one.
                if (slot.getSlotType() != 1) {
                    GdtAdManager.loadExpressFeedAd(slot, listener, adLoader, "", z);
                } else {
                    GdtAdManager.loadFeedAd(slot, listener, adLoader, "", z);
                }
            } else if ("ssp".equalsIgnoreCase(adSourceFlag)) {
                if (slot.getSlotType() != 1) {
                    SspAdManager.loadExpressFeedAd(slot, listener, adLoader, "", z);
                } else {
                    SspAdManager.loadFeedAd2(slot, listener, adLoader, "", z);
                }
            } else if ("noah".equalsIgnoreCase(adSourceFlag)) {
                NoahAdBridge.loadFeed(slot, listener, adLoader, "", z);
            } else if ("ks".equalsIgnoreCase(adSourceFlag)) {
                KsAdManager.loadFeed(slot, listener, adLoader, "", z);
            } else if ("smb".equalsIgnoreCase(adSourceFlag)) {
                SigmobAdapter.loadFeedAd(slot, listener, adLoader, "", z);
            } else {
                DownloadHelper.loadFeed(slot, listener, adLoader, "", z);
            }
        }
    }

    /**
     * Routes an interaction request by source string after stamping the start time, falling back
     * to DownloadHelper for unknown sources. Exceptions thrown while dispatching are caught here,
     * and the listener gets no callback for them.
     */
    public static void loadInteractionWithAdapter(final UnionAdSlot slot, final String str, final UnionInteractionAd.UnionInteractionAdListener interactionadListener, AdLoader unionAdLoadListener, boolean z) {
        if (slot == null) {
            if (interactionadListener != null) {
                interactionadListener.onError(-1, "\u63d2\u5c4f\u5e7f\u544a\u8bf7\u6c42\u914d\u7f6e\u4e3a\u7a7a");
            }
            return;
        }
        try {
            slot.getUnitId();
            slot.setStartFetchTime(System.currentTimeMillis());
            if ("gdt".equalsIgnoreCase(str)) {
                slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                GdtAdManager.loadInteractionAd(slot, interactionadListener, unionAdLoadListener, "", z);
            } else if ("ks".equalsIgnoreCase(str)) {
                KsAdManager.loadInteraction(slot, interactionadListener, unionAdLoadListener, "", z);
            } else if ("ssp".equalsIgnoreCase(str)) {
                SspAdManager.loadInteractionAd(slot, interactionadListener, unionAdLoadListener, "", z);
            } else if ("tt".equalsIgnoreCase(str)) {
                DownloadHelper.loadInteraction(slot, interactionadListener, unionAdLoadListener, "", z);
            } else {
                DownloadHelper.loadInteraction(slot, interactionadListener, unionAdLoadListener, "", z);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Adds a reward ad to the slot's cache: it is appended and the list re-sorted when a list
     * exists, else stored as a one-item list. Exceptions are caught and dropped.
     */
    public static void cacheRewardVideoAd(long slotId, UnionRewardVideoAd ad) {
        try {
            if (rewardVideoAdCache.containsKey(slotId)) {
                rewardVideoAdCache.get(slotId).add(ad);
                Collections.sort(rewardVideoAdCache.get(Long.valueOf(slotId)), new ComparatorSort());
            } else {
                List<UnionRewardVideoAd> arrayList = new ArrayList<>();
                arrayList.add(ad);
                rewardVideoAdCache.put(slotId, arrayList);
            }
            String adId = ad.getAdInfo().adId;
            String ecpm = String.valueOf(ad.getAdInfo().ecpm);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Loads one bidding splash source. The AdTypeInfo carries slot type, unit id, valid time and
     * source but no cpm or sort, and no AdLoader wrapper is passed.
     */
    public static void loadSplashBso(UnionAdSlot slot, Bso bso, UnionSplashAd.UnionSplashAdListener listener, long timeout) {
        String unitId = bso.getSi();
        slot.setWf_switch("2");
        slot.setValid_time(bso.getVt());
        slot.setUnitId(unitId);
        AdTypeInfo adTypeInfo = new AdTypeInfo();
        adTypeInfo.setSt(slot.getSlotType());
        adTypeInfo.setUnitId(unitId);
        adTypeInfo.setValid_time(bso.getVt());
        adTypeInfo.setSource(bso.getId());
        loadSplashBySource(slot, adTypeInfo, listener, null, false, timeout);
    }

    public static void loadSplashBsoAd(UnionAdSlot slot, Bso bso, UnionSplashAd.UnionSplashAdListener listener, long timeout) {
        loadSplashBso(slot, bso, listener, timeout);
    }

    /**
     * Waterfall counterpart of loadSplashBso, which also carries the source's cpm and sets
     * wf_switch "1".
     */
    public static void loadSplashSoAd(UnionAdSlot slot, So so, UnionSplashAd.UnionSplashAdListener listener, long timeout) {
        String unitId = so.getSi();
        slot.setWf_switch("1");
        slot.setValid_time(so.getVt());
        slot.setUnitId(unitId);
        AdTypeInfo adTypeInfo = new AdTypeInfo();
        adTypeInfo.setSt(slot.getSlotType());
        adTypeInfo.setUnitId(unitId);
        adTypeInfo.setValid_time(so.getVt());
        adTypeInfo.setSource(so.getId());
        adTypeInfo.setCpm(so.getCpm());
        loadSplashBySource(slot, adTypeInfo, listener, null, false, timeout);
    }

    /**
     * Copies cpm, sort and valid time from adTypeInfo onto the slot, stamps the start time and
     * routes by source string, with unknown sources going to DownloadHelper. The "ks" branch is
     * the only one not given the timeout.
     */
    public static void loadSplashBySource(UnionAdSlot slot, AdTypeInfo adTypeInfo, UnionSplashAd.UnionSplashAdListener listener, AdLoader unionAdLoadListener, boolean z, long timeout) {
        String source = adTypeInfo.getSource();
        String unitId = adTypeInfo.getUnitId();
        slot.setCpm(adTypeInfo.getCpm());
        slot.setWf_sort("" + adTypeInfo.getWf_sort());
        slot.setValid_time(adTypeInfo.getValid_time());
        slot.setStartFetchTime(System.currentTimeMillis());
        if ("gdt".equalsIgnoreCase(source)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(unitId);
            GdtAdManager.loadSplashAdWithTimeout(slot, listener, unionAdLoadListener, "", timeout, z);
        } else if ("ks".equalsIgnoreCase(source)) {
            slot.setUnitId(unitId);
            KsAdManager.loadSplash(slot, listener, unionAdLoadListener, "", z);
        } else if ("ssp".equalsIgnoreCase(source)) {
            slot.setUnitId(unitId);
            SspAdManager.loadSplashAdWithTimeout(slot, listener, unionAdLoadListener, "", timeout, z);
        } else if ("noah".equalsIgnoreCase(source)) {
            slot.setUnitId(unitId);
            NoahAdBridge.loadSplash(slot, listener, unionAdLoadListener, "", timeout, z);
        } else if ("smb".equalsIgnoreCase(source)) {
            slot.setUnitId(unitId);
            SigmobAdapter.loadSplashAd(slot, listener, unionAdLoadListener, "", timeout, z);
        } else if ("gm".equalsIgnoreCase(source)) {
            slot.setUnitId(unitId);
            GromoreAds.loadSplash(slot, listener, unionAdLoadListener, "", timeout, z);
        } else if ("mep".equalsIgnoreCase(source)) {
            slot.setUnitId(unitId);
            MepAdHelper.loadSplash(slot, listener, unionAdLoadListener, "", timeout, z);
        } else {
            slot.setUnitId(unitId);
            DownloadHelper.loadSplash(slot, listener, unionAdLoadListener, "", timeout, z);
        }
    }

    /**
     * Reports the request and routes only "tt" and "gdt"; for any other source nothing is loaded
     * and the listener gets no callback.
     */
    public static void loadBannerBySource(UnionAdSlot slot, String str, UnionBannerAd.UnionBannerAdListener bannerListener, AdLoader unionAdLoadListener, boolean z) {
        AdEventReporter.onRequest(slot, str);
        if ("tt".equalsIgnoreCase(str)) {
            slot.getUnitId();
            DownloadHelper.loadBanner(slot, bannerListener, unionAdLoadListener, "", z);
        } else if ("gdt".equalsIgnoreCase(str)) {
            slot.getUnitId();
            GdtAdManager.loadBannerAd(slot, bannerListener, unionAdLoadListener, "", z);
        }
    }

    /**
     * Routes a draw video request by source string after stamping the start time and reporting it;
     * unknown sources go to DownloadHelper. A null slot gets error -1, and a liquid-only slot goes
     * straight to LiquidAdLoader.
     */
    public static void loadDrawBySource(UnionAdSlot copySlot, String source, UnionDrawVideoAd.UnionDrawVideoAdListener listener, AdLoader loader, boolean flag) {
        if (copySlot == null) {
            if (listener != null) {
                listener.onError(-1, "\u89c6\u9891\u6d41\u5e7f\u544a\u8bf7\u6c42\u914d\u7f6e\u4e3a\u7a7a");
            }
        } else if (copySlot.isUseLiquidOnly()) {
            LiquidAdLoader.loadDrawVideoAds(copySlot, listener, loader);
        } else {
            copySlot.setStartFetchTime(System.currentTimeMillis());
            AdEventReporter.onRequest(copySlot, source);
            if ("ks".equalsIgnoreCase(source)) {
                KsAdManager.loadDrawVideo(copySlot, loader, listener, "", flag);
            } else if ("gdt".equalsIgnoreCase(source)) {
                GdtAdManager.loadDrawVideoAd(copySlot, loader, listener, "", flag);
            } else {
                DownloadHelper.loadDrawVideo(copySlot, loader, listener, "", flag);
            }
        }
    }

    /**
     * No loader and z true: the request is not reported here, and the result goes straight to
     * adListener.
     */
    public static void loadFeedBySource(UnionAdSlot slot, String sourceName, UnionFeedAd.UnionFeedAdListener adListener) {
        loadFeedWithAdapter(slot, sourceName, adListener, null, true);
    }

    public static void loadInteractionBySource(UnionAdSlot copySlot, String source,
                                               UnionInteractionAd.UnionInteractionAdListener listener, AdLoader loader) {
        loadInteractionWithAdapter(copySlot, source, listener, loader, true);
    }

    /**
     * Holder for the shared instance, which the JVM creates when this class is first initialized,
     * on first use of getInstance or the field.
     */
    public static final class SharedHolder {
        public static WaterfallAdManager sharedInstance = new WaterfallAdManager();

        public static WaterfallAdManager getInstance() {
            return sharedInstance;
        }
    }
}
