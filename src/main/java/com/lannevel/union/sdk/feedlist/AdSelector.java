/*
 * Chooses which cached ad to show for feed, interaction, banner, splash, full-screen and reward
 * slots by merging each slot's bid list and waterfall list from WaterfallAdManager or BannerCache,
 * ordering them with ComparatorSort, and reporting win or loss prices back to the bid side. All
 * shared state lives in those static per-slot caches, which AdCacheManager checks, and in several
 * methods refreshes, before the selectors read them. The selectors consume an ad by removing or
 * clearing cache entries once it is handed out. pickFeedAds deduplicates and hands consumption to
 * takeFeedAds, while selectFeedAds gathers across many slots through collectBidFeedAds and
 * collectValidAd. The full-screen and reward methods weigh a separately loaded ad against the bid
 * list and return a map keyed by win and loss.
 */
package com.lannevel.union.sdk.feedlist;

import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.ks.KsAdManager;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import ad.banner.BannerCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ad.gromore.DownloadHelper;
import ad.gromore.MepAdHelper;
import ad.gromore.NoahAdBridge;
import ad.gromore.OpAdBridge;
import ad.gromore.SspAdManager;
import ad.gromore.GdtAdManager;
import ad.gromore.SigmobAdapter;

import ad.bidding.AdCacheManager;
import ad.bidding.WaterfallAdManager;
import ad.bidding.AdCacheUpdater;

/**
 * 负责实时竞价与瀑布流广告的筛选逻辑。
 */
public final class AdSelector {

    /**
     * Map keys used by selectRewardVideoAds; they are public and not final, so reassigning them
     * changes the keys that method writes, while selectFullScreenAds writes the literal strings
     * "win" and "loss" instead.
     */
    public static String winKey = "win";
    public static String lossKey = "loss";

    /**
     * Gathers valid ads from every positive slot id via collectBidFeedAds, then picks up to five
     * ads whose describeAd keys do not overlap and builds a backup list that caps how often each
     * key may appear. unRequestManualSlotIds is passed down unchanged to collectValidAd.
     */
    public static SelectedAds selectFeedAds(List<Long> slotIds, String unRequestManualSlotIds) {
        List<UnionFeedAd> selected = new ArrayList<>();
        List<UnionFeedAd> allAds = new ArrayList<>();

        // Null or empty input yields two empty lists rather than null, so callers can read both
        // fields without checks.
        if (slotIds == null || slotIds.isEmpty()) {
            return new SelectedAds(selected, allAds);
        }

        List<UnionFeedAd> candidates = new ArrayList<>();
        for (int i = 0; i < slotIds.size(); i++) {
            Long slotId = slotIds.get(i);
            // Null, zero and negative ids are skipped, but the index i still counts them, so
            // requestIndex is the position in slotIds, not a count of usable slots.
            if (slotId == null || slotId <= 0) {
                continue;
            }
            collectBidFeedAds(slotId, i, candidates, unRequestManualSlotIds);
        }

        if (candidates.isEmpty()) {
            return new SelectedAds(selected, allAds);
        }
        // Sorting before both passes makes the greedy pick favour whatever ComparatorSort puts
        // first, so the earlier ad wins any key clash.
        Collections.sort(candidates, new ComparatorSort());

        int maxCount = 5; // 限制每次最多展示5个广告
        // pickedKeys keeps the selected ads key-disjoint; pickedAds lets the backup pass skip ads
        // already chosen and relies on UnionFeedAd equality and hash code.
        Set<String> pickedKeys = new HashSet<>();
        Set<UnionFeedAd> pickedAds = new HashSet<>();
        for (UnionFeedAd ad : candidates) {
            if (selected.size() >= maxCount) {
                break;
            }
            if (ad == null || ad.getAdInfo() == null) {
                continue;
            }
            List<String> keys = FeedAdUtils.describeAd(ad);
            // An ad sharing even one key with an already selected ad is left out here, but it can
            // still enter the backup list below.
            if (FeedAdUtils.containsAny(keys, pickedKeys)) {
                continue;
            }
            selected.add(ad);
            pickedAds.add(ad);
            pickedKeys.addAll(keys);
        }

        // Counts each key of the selected ads to seed the backup pass, so a key starts at the
        // number of times it appears among the selected ads.
        Map<String, Integer> occurrenceMap = new HashMap<>();
        for (UnionFeedAd ad : selected) {
            for (String key : FeedAdUtils.describeAd(ad)) {
                Integer count = occurrenceMap.get(key);
                int next = (count == null ? 0 : count) + 1;
                occurrenceMap.put(key, next);
            }
        }

        // A remaining ad is rejected once any of its keys has reached 3. Example: key K appears in
        // one selected ad (count 1); the next two candidates with K join backup and raise it to 2
        // and then 3, and a fourth ad with K goes to overLimit.
        int occurrenceLimit = 3;
        List<UnionFeedAd> overLimit = new ArrayList<>();
        List<UnionFeedAd> backup = new ArrayList<>();
        for (UnionFeedAd ad : candidates) {
            if (ad == null || ad.getAdInfo() == null) {
                continue;
            }
            if (pickedAds.contains(ad)) {
                continue;
            }
            List<String> desc = FeedAdUtils.describeAd(ad);
            int maxCurrent = 0;
            for (String key : desc) {
                Integer count = occurrenceMap.get(key);
                if (count != null && count > maxCurrent) {
                    maxCurrent = count;
                }
            }
            // maxCurrent is the highest count among this ad's keys, so one saturated key is enough
            // to reject it; an ad whose keys were never counted has maxCurrent 0 and is kept.
            if (maxCurrent >= occurrenceLimit) {
                overLimit.add(ad);
            } else {
                // Accepted backups raise the counts at once, so acceptance depends on candidate
                // order and later ads see the earlier backups.
                backup.add(ad);
                for (String key : desc) {
                    Integer count = occurrenceMap.get(key);
                    int next = (count == null ? 0 : count) + 1;
                    occurrenceMap.put(key, next);
                }
            }
        }

        // allAds keeps the selected ads first, then the backups in sorted order; over-limit ads
        // are in neither list.
        allAds.addAll(selected);
        allAds.addAll(backup);


        allAds.size();
        overLimit.size();
        candidates.size();

        return new SelectedAds(selected, allAds);
    }

    /**
     * Picks one interaction ad for slotId from the refreshed bid list and the waterfall list,
     * reports second-price wins or losses through AdCacheUpdater, consumes a winning waterfall
     * entry, and returns null when nothing is cached or when bids fail the average-price test with
     * no waterfall configured.
     */
    public static UnionInteractionAd selectInteractionAd(long slotId) {
        List<UnionInteractionAd> ads = new ArrayList<>();
        try {
            ads.clear();
            //竞价缓存匹配
            if (AdCacheManager.hasInteractionBidAds(slotId)) {
                // The refresh runs before the bid list is copied so ads holds the updated entries;
                // an exception anywhere in this block is swallowed and leaves ads with whatever
                // was added so far.
                AdCacheManager.refreshInteractionBidAds(slotId);
                ads.addAll(WaterfallAdManager.interactionBsoAdCache.get(slotId));
                WaterfallAdManager.interactionBsoAdCache.get(slotId).size();
            }
            //瀑布流匹配
            if (AdCacheManager.hasInteractionWaterfallAds(slotId)) {
                ads.addAll(WaterfallAdManager.interactionAdCache.get(slotId));
                WaterfallAdManager.interactionAdCache.get(slotId).size();
            }

            //开始竞价
            Collections.sort(ads, new ComparatorSort());
            ads.size();

        } catch (Exception e) {
        }

        try {
            // Index 0 after sorting is the ad returned; sumAD1 is the next ad when present, or the
            // same ad when it is alone, and is the price passed with win notices. Example: sorted
            // [A, B] sends B with the win, sorted [A] sends A.
            if (ads.size() > 0) {
                UnionInteractionAd sumAD1 = ads.get(0);
                if (ads.size() >= 2) {
                    sumAD1 = ads.get(1);
                }
                //本地 有竞价缓存的情况下
                if (WaterfallAdManager.interactionBsoAdCache.containsKey(slotId) && WaterfallAdManager.interactionBsoAdCache.get(slotId) != null && WaterfallAdManager.interactionBsoAdCache.get(slotId).size() > 0) {
                    //没有配置瀑布流 直接二价 传递
                    if (WaterfallAdManager.interactionAdCache.get(slotId).size() == 0) {

                        //价格如果高于内卷价格  反传竞争价格
                        double cpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                        // With no waterfall ads, the bid list's own first entry must beat a
                        // positive average CPM from AdxManager. Example: average 10 and first bid
                        // "12" give bid index 0 a win notice and later indexes losses; "8", or an
                        // average of 0, reports every bid lost and returns null.
                        if (Double.parseDouble(WaterfallAdManager.interactionBsoAdCache.get(slotId).get(0).getCpm()) > cpm && cpm > 0) {
                            for (int i = 0; i < WaterfallAdManager.interactionBsoAdCache.get(slotId).size(); i++) {
                                if (i == 0) {
                                    // Only bid index 0 receives the win, carrying sumAD1 as the
                                    // price it beat; each later index is told it lost to bid entry
                                    // 0.
                                    AdCacheUpdater.notifyInteractionWin((long) slotId, sumAD1);
                                } else {
                                    AdCacheUpdater.notifyInteractionLoss((long) slotId, i, WaterfallAdManager.interactionBsoAdCache.get(slotId).get(0));
                                }
                            }
                        } else {
                            //更新竞价缓存
                            for (int i = 0; i < WaterfallAdManager.interactionBsoAdCache.get(slotId).size(); i++) {
                                // Every bid entry, index 0 included, is reported lost against bid
                                // entry 0 before null is returned, so nothing is shown for the
                                // slot.
                                AdCacheUpdater.notifyInteractionLoss((long) slotId, i, WaterfallAdManager.interactionBsoAdCache.get(slotId).get(0));
                            }

                            //竞价方 直接返回失败 其余返还竞价价格
                            return null;
                        }

                    } else {
                        //反传竞争胜出价格
                        for (int i = 0; i < WaterfallAdManager.interactionBsoAdCache.get(slotId).size(); i++) {
                            // With waterfall ads present, bid index 0 wins only when the top
                            // sorted ad carries flag "2"; otherwise every bid entry, index 0
                            // included, is reported lost to that top ad.
                            if (i == 0 && "2".equals(ads.get(0).getAdInfo().bidFlag)) {
                                AdCacheUpdater.notifyInteractionWin((long) slotId, sumAD1);
                            } else {
                                AdCacheUpdater.notifyInteractionLoss((long) slotId, i, ads.get(0));
                            }
                        }
                    }


                    String tempGdtPrice = ads.get(0).getAdInfo().cpm;
                    String gdtTempTag = ads.get(0).getAdInfo().source;

                    //内卷广告消耗掉
                    if ("1".equals(ads.get(0).getAdInfo().bidFlag)) {
                        // The code treats bidFlag "1" as a waterfall ad, so when such an ad wins,
                        // the entry at index 0 of the waterfall list is removed rather than the ad
                        // object itself; a bid winner is left in its list here.
                        if (WaterfallAdManager.interactionAdCache.containsKey(slotId) && WaterfallAdManager.interactionAdCache.get(slotId) != null && WaterfallAdManager.interactionAdCache.get(slotId).size() > 0) {
                            WaterfallAdManager.interactionAdCache.get(slotId).remove(0);
                        }
                    }
                    // Returning here skips the consumption block below, so the waterfall entry is
                    // not removed a second time.
                    return ads.get(0);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        //内卷广告消耗掉
        if (ads.size() > 0) {
            // Reached when the bid list is empty or the block above threw; the same flag "1" rule
            // removes the first waterfall entry, and the top ad is returned without any bid
            // notice.
            if ("1".equals(ads.get(0).getAdInfo().bidFlag)) {
                if (WaterfallAdManager.interactionAdCache.containsKey(slotId) && WaterfallAdManager.interactionAdCache.get(slotId) != null && WaterfallAdManager.interactionAdCache.get(slotId).size() > 0) {
                    WaterfallAdManager.interactionAdCache.get(slotId).remove(0);
                }
            }
        }
        // An empty merged list gives null.
        if (ads.size() > 0) {
            return ads.get(0);
        } else {
            return null;
        }
    }


    /**
     * Picks a splash ad for slotId or, when loss is true, reports every bid entry lost and returns
     * null. Unlike the interaction and banner selectors it does not refresh the bid list first,
     * and it sends notices straight to each source's adapter, chosen by the ad's source string.
     */
    public static UnionSplashAd selectSplashAd(long slotId, boolean loss) {

        List<UnionSplashAd> ads = new ArrayList<>();
        try {
            //竞价缓存匹配
            if (AdCacheManager.hasSplashBidAds(slotId)) {
                // Same merge as the other selectors without the refresh step; an exception leaves
                // ads partly filled and is swallowed.
                ads.addAll(WaterfallAdManager.splashBsoAdCache.get(slotId));
            }
            //瀑布流匹配
            if (AdCacheManager.hasSplashWaterfallAds(slotId)) {
                ads.addAll(WaterfallAdManager.splashAdCache.get(slotId));
            }

            //开始竞价
            Collections.sort(ads, new ComparatorSort());
            ads.size();

        } catch (Exception e) {
        }

        try {
            if (loss) {
                // In loss mode an empty list makes get(0) throw; the catch then reaches the final
                // return, which gives null because loss is true.
                UnionSplashAd sumAD1 = ads.get(0);
                if (ads.size() == 1) {
                    // A lone ad has its cpm string raised by 30 percent before it is sent as the
                    // winning price, and the new value is written into its AdInfo. Example: "10"
                    // becomes "13.0". With two or more ads the top ad's price is sent unchanged.
                    sumAD1.getAdInfo().cpm = Double.parseDouble(sumAD1.getAdInfo().cpm) * 1.3 + "";
                }


                //反传给竞争方

                //反传竞争方价格
                for (int i = 0; i < WaterfallAdManager.splashBsoAdCache.get(slotId).size(); i++) {
                    // Dispatches on the bid entry's source: gdt, tt, ks, ssp, op, noah, smb and
                    // mep each have their own loss call, and an entry with any other source gets
                    // no notice.
                    if ("gdt".equals(WaterfallAdManager.splashBsoAdCache.get(slotId).get(i).getAdInfo().source)) {
                        GdtAdManager.reportBiddingLoss(slotId, sumAD1, WaterfallAdManager.splashBsoAdCache.get(slotId).get(i));
                    } else if ("tt".equals(WaterfallAdManager.splashBsoAdCache.get(slotId).get(i).getAdInfo().source)) {
                        DownloadHelper.reportLoss(slotId, sumAD1, WaterfallAdManager.splashBsoAdCache.get(slotId).get(i));
                    } else if ("ks".equals(WaterfallAdManager.splashBsoAdCache.get(slotId).get(i).getAdInfo().source)) {
                        KsAdManager.reportLoss(slotId, sumAD1, WaterfallAdManager.splashBsoAdCache.get(slotId).get(i));
                    } else if ("ssp".equals(WaterfallAdManager.splashBsoAdCache.get(slotId).get(i).getAdInfo().source)) {
                        SspAdManager.reportBiddingLoss(slotId, sumAD1, WaterfallAdManager.splashBsoAdCache.get(slotId).get(i));
                    } else if ("op".equals(WaterfallAdManager.splashBsoAdCache.get(slotId).get(i).getAdInfo().source)) {
                        OpAdBridge.reportLoss(slotId, sumAD1, WaterfallAdManager.splashBsoAdCache.get(slotId).get(i));
                    } else if ("noah".equals(WaterfallAdManager.splashBsoAdCache.get(slotId).get(i).getAdInfo().source)) {
                        NoahAdBridge.reportLoss(slotId, sumAD1, WaterfallAdManager.splashBsoAdCache.get(slotId).get(i));
                    } else if ("smb".equals(WaterfallAdManager.splashBsoAdCache.get(slotId).get(i).getAdInfo().source)) {
                        SigmobAdapter.reportLoss(slotId, sumAD1, WaterfallAdManager.splashBsoAdCache.get(slotId).get(i));
                    } else if ("mep".equals(WaterfallAdManager.splashBsoAdCache.get(slotId).get(i).getAdInfo().source)) {
                        MepAdHelper.reportBidLoss(slotId, sumAD1, WaterfallAdManager.splashBsoAdCache.get(slotId).get(i));
                    }
                }

                String tempGdtPrice = ads.get(0).getAdInfo().cpm;
                String gdtTempTag = ads.get(0).getAdInfo().source;

                // Loss mode returns null even when ads exist, and the bid list is not cleared on
                // this path.
                return null;

            } else {


                if (ads.size() > 0) {
                    // sumAD1 is the second sorted ad when there is one, else the top ad, and is
                    // sent to the winning bid entry as the price it beat.
                    UnionSplashAd sumAD1 = ads.get(0);
                    if (ads.size() >= 2) {
                        sumAD1 = ads.get(1);
                    }

                    //反传竞争胜出价格
                    for (int i = 0; i < WaterfallAdManager.splashBsoAdCache.get(slotId).size(); i++) {
                        // Only bid index 0 can win, and only when the top sorted ad carries flag
                        // "2"; the same eight-source dispatch is used for wins and losses, with
                        // the top ad passed as the winner in each loss call.
                        if (i == 0 && "2".equals(ads.get(0).getAdInfo().bidFlag)) {
                            if ("gdt".equals(WaterfallAdManager.splashBsoAdCache.get(slotId).get(i).getAdInfo().source)) {
                                GdtAdManager.reportBiddingWin(slotId, WaterfallAdManager.splashBsoAdCache.get(slotId).get(i), sumAD1);
                            } else if ("tt".equals(WaterfallAdManager.splashBsoAdCache.get(slotId).get(i).getAdInfo().source)) {
                                DownloadHelper.reportWin(slotId, WaterfallAdManager.splashBsoAdCache.get(slotId).get(i), sumAD1);
                            } else if ("ks".equals(WaterfallAdManager.splashBsoAdCache.get(slotId).get(i).getAdInfo().source)) {
                                KsAdManager.reportWin(slotId, WaterfallAdManager.splashBsoAdCache.get(slotId).get(i), sumAD1);
                            } else if ("ssp".equals(WaterfallAdManager.splashBsoAdCache.get(slotId).get(i).getAdInfo().source)) {
                                SspAdManager.reportBiddingWin(slotId, WaterfallAdManager.splashBsoAdCache.get(slotId).get(i), sumAD1);
                            } else if ("op".equals(WaterfallAdManager.splashBsoAdCache.get(slotId).get(i).getAdInfo().source)) {
                                OpAdBridge.reportWin(slotId, WaterfallAdManager.splashBsoAdCache.get(slotId).get(i), sumAD1);
                            } else if ("noah".equals(WaterfallAdManager.splashBsoAdCache.get(slotId).get(i).getAdInfo().source)) {
                                NoahAdBridge.reportWin(slotId, WaterfallAdManager.splashBsoAdCache.get(slotId).get(i), sumAD1);
                            } else if ("smb".equals(WaterfallAdManager.splashBsoAdCache.get(slotId).get(i).getAdInfo().source)) {
                                SigmobAdapter.reportWin(slotId, WaterfallAdManager.splashBsoAdCache.get(slotId).get(i), sumAD1);
                            } else if ("mep".equals(WaterfallAdManager.splashBsoAdCache.get(slotId).get(i).getAdInfo().source)) {
                                MepAdHelper.reportBidWin(slotId, WaterfallAdManager.splashBsoAdCache.get(slotId).get(i), sumAD1);
                            }
                        } else {
                            if ("gdt".equals(WaterfallAdManager.splashBsoAdCache.get(slotId).get(i).getAdInfo().source)) {
                                GdtAdManager.reportBiddingLoss(slotId, ads.get(0), WaterfallAdManager.splashBsoAdCache.get(slotId).get(i));
                            } else if ("tt".equals(WaterfallAdManager.splashBsoAdCache.get(slotId).get(i).getAdInfo().source)) {
                                DownloadHelper.reportLoss(slotId, ads.get(0), WaterfallAdManager.splashBsoAdCache.get(slotId).get(i));
                            } else if ("ks".equals(WaterfallAdManager.splashBsoAdCache.get(slotId).get(i).getAdInfo().source)) {
                                KsAdManager.reportLoss(slotId, ads.get(0), WaterfallAdManager.splashBsoAdCache.get(slotId).get(i));
                            } else if ("ssp".equals(WaterfallAdManager.splashBsoAdCache.get(slotId).get(i).getAdInfo().source)) {
                                SspAdManager.reportBiddingLoss(slotId, ads.get(0), WaterfallAdManager.splashBsoAdCache.get(slotId).get(i));
                            } else if ("op".equals(WaterfallAdManager.splashBsoAdCache.get(slotId).get(i).getAdInfo().source)) {
                                OpAdBridge.reportLoss(slotId, ads.get(0), WaterfallAdManager.splashBsoAdCache.get(slotId).get(i));
                            } else if ("noah".equals(WaterfallAdManager.splashBsoAdCache.get(slotId).get(i).getAdInfo().source)) {
                                NoahAdBridge.reportLoss(slotId, ads.get(0), WaterfallAdManager.splashBsoAdCache.get(slotId).get(i));
                            } else if ("smb".equals(WaterfallAdManager.splashBsoAdCache.get(slotId).get(i).getAdInfo().source)) {
                                SigmobAdapter.reportLoss(slotId, ads.get(0), WaterfallAdManager.splashBsoAdCache.get(slotId).get(i));
                            } else if ("mep".equals(WaterfallAdManager.splashBsoAdCache.get(slotId).get(i).getAdInfo().source)) {
                                MepAdHelper.reportBidLoss(slotId, ads.get(0), WaterfallAdManager.splashBsoAdCache.get(slotId).get(i));
                            }
                        }
                    }

                    String tempGdtPrice = ads.get(0).getAdInfo().cpm;
                    String gdtTempTag = ads.get(0).getAdInfo().source;

                    //清除剩余竞价流量 并确保逻辑正确性
                    if (WaterfallAdManager.splashBsoAdCache.containsKey(slotId)) {
                        // After the notices the whole bid list for the slot is emptied, so later
                        // splash requests see no bid entries until the cache is filled again.
                        WaterfallAdManager.splashBsoAdCache.get(slotId).clear();
                    }

                    //广告消耗掉
                    if ("1".equals(ads.get(0).getAdInfo().bidFlag)) {
                        // A waterfall winner (flag "1") also removes the entry at waterfall index
                        // 0.
                        if (WaterfallAdManager.splashAdCache.containsKey(slotId) && WaterfallAdManager.splashAdCache.get(slotId) != null && WaterfallAdManager.splashAdCache.get(slotId).size() > 0) {
                            WaterfallAdManager.splashAdCache.get(slotId).remove(0);
                        }
                    }
                    return ads.get(0);
                }
            }

        } catch (Exception e) {
            e.getMessage();
        }

        // Reached when ads is empty or a step above threw; in non-loss mode a thrown exception
        // still returns the top ad, possibly before the caches were updated.
        if (ads.size() > 0 && !loss) {
            return ads.get(0);
        }

        return null;
    }


    /**
     * Returns up to requestCount feed ads for slotId, at least one when any are cached: merges and
     * sorts both lists, removes duplicates by dedup key, reports prices through AdCacheUpdater,
     * then consumes and returns the leading unique ads via takeFeedAds. An empty slot or any
     * exception yields an empty list.
     */
    public static List<UnionFeedAd> pickFeedAds(long slotId, int requestCount) {
        List<UnionFeedAd> ads = new ArrayList<>();
        try {
            ads.clear();
            //竞价缓存匹配
            if (AdCacheManager.hasFeedBidAds(slotId)) {
                AdCacheManager.refreshFeedBidAds(slotId);
                ads.addAll(WaterfallAdManager.bsoFeedAdCache.get(slotId));
            }
            //瀑布流匹配
            if (AdCacheManager.hasFeedWaterfallAds(slotId)) {
                ads.addAll(WaterfallAdManager.feedAdCache.get(slotId));
            }

            Collections.sort(ads, new ComparatorSort());
            if (ads.size() > 0) {
                List<UnionFeedAd> transAds = new ArrayList<>();
                List<UnionFeedAd> forbidAds = new ArrayList<>();
                Set<String> transWaySet = new HashSet<>();

                for (UnionFeedAd tempFeed : ads) {
                    // The dedup key is the first non-empty value among primaryDedupKey,
                    // secondaryDedupKey, tertiaryDedupKey and fallbackDedupKey; when all are empty
                    // it stays null.
                    String cpmsecode = null;
                    if (tempFeed != null && tempFeed.getAdInfo() != null) {
                        cpmsecode = tempFeed.getAdInfo().primaryDedupKey;
                        if (TextUtils.isEmpty(cpmsecode)) {
                            cpmsecode = tempFeed.getAdInfo().secondaryDedupKey;
                        }
                        if (TextUtils.isEmpty(cpmsecode)) {
                            cpmsecode = tempFeed.getAdInfo().tertiaryDedupKey;
                        }
                        if (TextUtils.isEmpty(cpmsecode)) {
                            cpmsecode = tempFeed.getAdInfo().fallbackDedupKey;
                        }
                        if (TextUtils.isEmpty(cpmsecode)) {
                            String sid = tempFeed.getAdInfo().sid;
                            String price = tempFeed.getAdInfo().cpm;
                            cpmsecode = null;
                        }
                    }

                    // 相同流放置到末位
                    if (cpmsecode != null && transWaySet
                            .contains(cpmsecode)) {
                        // Only the first ad with a given key reaches transAds; later ones go to
                        // forbidAds. Null-keyed ads, a null entry included, always go to transAds.
                        // Example: keys [k1, k1, null, k2] put the first, third and fourth ads in
                        // transAds and the second in forbidAds.
                        forbidAds.add(tempFeed);
                    } else {
                        if (cpmsecode != null) {
                            transWaySet.add(cpmsecode);
                        }
                        transAds.add(tempFeed);
                    }
                }

                ads.size();
                transAds.size();
                forbidAds.size();

                // transAds is never empty here because the first sorted ad cannot be a duplicate;
                // sumAD1 is its second entry when present.
                UnionFeedAd sumAD1 = transAds.get(0);
                if (transAds.size() >= 2) {
                    sumAD1 = transAds.get(1);
                }

                List<UnionFeedAd> exposedCandidates = transAds;
                // A requestCount of zero or less counts as 1, and exposeSize is capped at the size
                // of transAds, which keeps takeFeedAds' subList in range. Example: requestCount 3
                // with two unique ads gives exposeSize 2.
                int desiredCount = requestCount <= 0 ? 1 : requestCount;
                int exposeSize = Math.min(desiredCount, exposedCandidates.size());
                // Maps each exposed ad not flagged "1" to the ad right after it in transAds, or to
                // itself when it is last; that neighbour is the price sent when the ad is reported
                // as winning. Example: transAds [A, B, C] with exposeSize 2 and no "1" flags maps
                // A to B and B to C.
                Map<UnionFeedAd, UnionFeedAd> highestPriceMap = new HashMap<>();
                for (int i = 0; i < exposeSize; i++) {
                    UnionFeedAd base = exposedCandidates.get(i);
                    if ("1".equals(base.getAdInfo().bidFlag)) {
                        continue;
                    }
                    UnionFeedAd higherPrice = (i + 1 < exposedCandidates.size())
                            ? exposedCandidates.get(i + 1) : base;
                    highestPriceMap.put(base, higherPrice);

                }

                // bidCache holds feedAdCache, the waterfall list; null or empty means no waterfall
                // is configured for the slot.
                List<UnionFeedAd> bidCache = WaterfallAdManager.feedAdCache.get(slotId);
                //本地 有竞价缓存的情况下
                if (WaterfallAdManager.bsoFeedAdCache.containsKey(slotId) && WaterfallAdManager.bsoFeedAdCache.get(slotId) != null && WaterfallAdManager.bsoFeedAdCache.get(slotId).size() > 0) {
                    //没有配置瀑布流 直接二价 传递
                    if (bidCache == null || bidCache.size() == 0) {
                        // For the two special feed styles the average-price test is skipped: bid
                        // entries among the exposed ads get a win notice with their mapped
                        // neighbour, and the other bid entries get no notice.
                        if (isFeedStyleSpecial(slotId)) {
                            for (int i = 0; i < WaterfallAdManager.bsoFeedAdCache.get(slotId).size(); i++) {
                                UnionFeedAd bidAd = WaterfallAdManager.bsoFeedAdCache.get(slotId).get(i);
                                if (highestPriceMap.containsKey(bidAd)) {
                                    AdCacheUpdater.notifyFeedWin(slotId, highestPriceMap.get(bidAd));
                                }
                            }
                        } else {
                            //价格如果高于内卷均价 反传竞争价格
                            double cpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                            // Otherwise the first bid entry must beat a positive average CPM.
                            // Example: average 10 and first bid "12" send wins to exposed bid ads
                            // and losses against bid entry 0 to the rest; "8" reports every bid
                            // lost and returns an empty list without consuming anything.
                            if (Double.parseDouble(WaterfallAdManager.bsoFeedAdCache.get(slotId).get(0).getCpm()) > cpm && cpm > 0) {
                                for (int i = 0; i < WaterfallAdManager.bsoFeedAdCache.get(slotId).size(); i++) {
                                    UnionFeedAd bidAd = WaterfallAdManager.bsoFeedAdCache.get(slotId).get(i);
                                    if (highestPriceMap.containsKey(bidAd)) {
                                        UnionFeedAd exposeAd = highestPriceMap.get(bidAd);
                                        String cpm1 = exposeAd.getAdInfo().cpm;

                                        AdCacheUpdater.notifyFeedWin(slotId, exposeAd);
                                    } else {
                                        AdCacheUpdater.notifyFeedLoss(slotId, i, WaterfallAdManager.bsoFeedAdCache.get(slotId).get(0));
                                    }
                                }
                            } else {
                                //更新竞价缓存
                                for (int i = 0; i < WaterfallAdManager.bsoFeedAdCache.get(slotId).size(); i++) {
                                    AdCacheUpdater.notifyFeedLoss(slotId, i, WaterfallAdManager.bsoFeedAdCache.get(slotId).get(0));
                                }
                                //竞价方 直接返回失败 其余返还竞价价格
                                return new ArrayList<>();
                            }
                        }
                    } else {
                        // hasNoahBaseAd looks at the top of the full sorted list, before dedup;
                        // when it is true every bid entry gets a win notice, priced by its mapped
                        // neighbour or by sumAD1 for ads that are not exposed.
                        boolean hasNoahBaseAd = "noah".equals(ads.get(0).getAdInfo().source);
                        //反传竞争胜出价格
                        for (int i = 0; i < WaterfallAdManager.bsoFeedAdCache.get(slotId).size(); i++) {
                            UnionFeedAd bidAd = WaterfallAdManager.bsoFeedAdCache.get(slotId).get(i);
                            // Otherwise a bid entry outside the exposed set is reported lost
                            // against the top sorted ad.
                            if (!highestPriceMap.containsKey(bidAd) && !hasNoahBaseAd) {
                                AdCacheUpdater.notifyFeedLoss(slotId, i, ads.get(0));
                            } else {
                                UnionFeedAd exposeAd = highestPriceMap.getOrDefault(bidAd, sumAD1);
                                String cpm1 = exposeAd.getAdInfo().cpm;

                                AdCacheUpdater.notifyFeedWin(slotId, exposeAd);
                            }
                        }
                    }

                    // Both reporting paths end in the same consumption, while the early empty
                    // return above consumes nothing.
                    return takeFeedAds(transAds, forbidAds, slotId, exposeSize);
                }

                return takeFeedAds(transAds, forbidAds, slotId, exposeSize);
            }

        } catch (Exception e) {
        }

        return new ArrayList<>();
    }

    /**
     * Returns a new list with the first take entries of transAds and removes each of them from the
     * cache its flag points to: "1" from feedAdCache, anything else from bsoFeedAdCache. take must
     * not exceed transAds.size() or subList throws; forbidAds entries stay in their caches.
     */
    public static List<UnionFeedAd> takeFeedAds(List<UnionFeedAd> transAds,
            List<UnionFeedAd> forbidAds, long slotId, int take) {
        // subList is only a view of transAds, so copying it makes the returned list independent of
        // later changes to transAds.
        List<UnionFeedAd> advertos = new ArrayList<>(transAds.subList(0, take));

        List<UnionFeedAd> bidCache = WaterfallAdManager.feedAdCache.get(slotId);
        List<UnionFeedAd> refreshCache = WaterfallAdManager.bsoFeedAdCache.get(slotId);

        // 刷新外部缓存
        for (UnionFeedAd ad : advertos) {
            if ("1".equals(ad.getAdInfo().bidFlag)) {
                if (bidCache != null) {
                    // List.remove(Object) deletes only the first equal element, so each returned
                    // ad takes out one cache entry.
                    bidCache.remove(ad);
                }
            } else {
                if (refreshCache != null) {
                    refreshCache.remove(ad);
                }
            }
        }
        advertos.size();
        forbidAds.size();
        return advertos;
    }

    /**
     * Appends to target the valid ads cached for one slot, bid entries first and then waterfall
     * entries, refreshing the bid list first when it has entries. Returns early when neither cache
     * has ads; an exception stops the scan and leaves the ads already added in target.
     */
    public static void collectBidFeedAds(long slotId, int requestIndex, List<UnionFeedAd> target,
            String unRequestManualSlotIds) {
        try {
            boolean hasRefresh = AdCacheManager.hasFeedBidAds(slotId);
            if (hasRefresh) {
                AdCacheManager.refreshFeedBidAds(slotId);
            }
            boolean hasCached = AdCacheManager.hasFeedWaterfallAds(slotId);
            // Both checks run before the lists are read, so the refresh can change the bid list
            // that is then scanned.
            if (!hasRefresh && !hasCached) {
                return;
            }

            List<UnionFeedAd> refreshCache = WaterfallAdManager.bsoFeedAdCache.get(slotId);
            List<UnionFeedAd> cachedAds = WaterfallAdManager.feedAdCache.get(slotId);

            if (refreshCache != null) {
                for (UnionFeedAd ad : refreshCache) {
                    collectValidAd(ad, target, slotId, "bid", unRequestManualSlotIds);
                }
            }
            if (cachedAds != null) {
                for (UnionFeedAd ad : cachedAds) {
                    collectValidAd(ad, target, slotId, "wf", unRequestManualSlotIds);
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Reports one feed ad as lost: it removes the ad from the first configured feed slot whose
     * cache holds it and, for bid ads only, forwards a loss with the winner's price to the
     * source's adapter. Waterfall ads (flag "1") are only removed from the cache.
     */
    public static void notifyBidLoss(UnionFeedAd loser, UnionFeedAd winner) {
        if (loser == null || loser.getAdInfo() == null) {
            return;
        }

        // A null bidFlag also counts as a bid ad here, since only "1" is excluded.
        boolean bidLoss = loser.getAdInfo() != null && !"1".equals(loser.getAdInfo().bidFlag);
        long slotId = -1L;
        try {
            List<Long> feedSlots = AdTool.getAdTool().getAdxManager().getFeedListSlotIds();
            if (feedSlots != null) {
                // The scan stops at the first slot where remove succeeds, and that slot id is the
                // one reported; null or non-positive ids are skipped.
                for (Long sid : feedSlots) {
                    if (sid == null || sid <= 0) {
                        continue;
                    }
                    List<UnionFeedAd> cache = bidLoss
                            ? WaterfallAdManager.bsoFeedAdCache.get(sid)
                            : WaterfallAdManager.feedAdCache.get(sid);
                    if (cache != null && cache.remove(loser)) {
                        slotId = sid;
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            e.getMessage();
        }

        if (!bidLoss) {
            String source = loser.getAdInfo().source;
            String price = loser.getAdInfo().cpm;
            return;
        }

        // When no cache held the ad, the slot id stored in its AdInfo is used instead.
        if (slotId <= 0) {
            slotId = loser.getAdInfo().slotId;
        }
        // Without a winner the loser is reported against its own price.
        if (winner == null) {
            winner = loser;
        }

        if (loser.getAdInfo() == null) {
            return;
        }

        String source = loser.getAdInfo().source;
        try {
            // The current bid tag is written to the loser before the source check, so it is set
            // even when no adapter matches.
            loser.getAdInfo().bidTag = AdCacheManager.currentBidTag;
            // Only gdt, tt, ks, ssp and noah are reported here; op, smb, mep and other sources
            // return without a notice, though the ad has already been removed from its cache.
            if ("gdt".equals(source)) {
                GdtAdManager.reportBiddingLoss(slotId, winner, loser);
            } else if ("tt".equals(source)) {
                DownloadHelper.reportLoss(slotId, winner, loser);
            } else if ("ks".equals(source)) {
                KsAdManager.reportLoss(slotId, winner, loser);
            } else if ("ssp".equals(source)) {
                SspAdManager.reportBiddingLoss(slotId, winner, loser);
            } else if ("noah".equals(source)) {
                NoahAdBridge.reportLoss(slotId, winner, loser);
            } else {
                return;
            }
            String price = loser.getAdInfo().cpm;

            if (winner.getAdInfo() != null) {
                String winnerPrice = winner.getAdInfo().cpm;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    /**
     * Adds ad to target only when it is non-null, has AdInfo, is not already present and reports
     * itself valid, and returns whether it was added. contains uses equals over the whole target
     * list, so the same ad found in a second cache is not added twice.
     */
    public static boolean collectValidAd(UnionFeedAd ad, List<UnionFeedAd> target, long slotId,
            String channel, String type) {
        if (ad == null || ad.getAdInfo() == null || target.contains(ad)) {
            return false;
        }
        boolean valid = false;
        try {
            // An exception from isValid counts as invalid, so one broken ad is skipped instead of
            // stopping the caller's loop.
            valid = ad.isValid();
        } catch (Throwable ignore) {
        }
        if (!valid) {
            String source = ad.getAdInfo().source;
            String price = ad.getAdInfo().cpm;
            String trackingId = ad.getAdInfo().sid;
            return false;
        }
        target.add(ad);
        return true;
    }

    /**
     * Banner version of selectInteractionAd, reading BannerCache.bidAds and
     * BannerCache.waterfallAds and reporting through the banner calls of AdCacheUpdater; returns
     * null when nothing is cached or when bids fail the average-price test with no waterfall.
     */
    public static UnionBannerAd selectBannerAd(long slotId) {
        List<UnionBannerAd> ads = new ArrayList<>();
        try {
            ads.clear();
            //竞价缓存匹配
            if (AdCacheManager.hasBannerBidAds(slotId)) {
                AdCacheManager.refreshBannerBidAds(slotId);
                ads.addAll(BannerCache.bidAds.get(slotId));
                BannerCache.bidAds.get(slotId).size();
            }
            //瀑布流匹配
            if (AdCacheManager.hasBannerWaterfallAds(slotId)) {
                ads.addAll(BannerCache.waterfallAds.get(slotId));
                BannerCache.waterfallAds.get(slotId).size();
            }

            //开始竞价
            Collections.sort(ads, new ComparatorSort());
            ads.size();

        } catch (Exception e) {
        }

        try {
            if (ads.size() > 0) {
                UnionBannerAd sumAD1 = ads.get(0);
                if (ads.size() >= 2) {
                    sumAD1 = ads.get(1);
                }
                //本地 有竞价缓存的情况下
                if (BannerCache.bidAds.containsKey(slotId) && BannerCache.bidAds.get(slotId) != null && BannerCache.bidAds.get(slotId).size() > 0) {
                    //没有配置瀑布流 直接二价 传递
                    if (BannerCache.waterfallAds.get(slotId).size() == 0) {

                        //价格如果高于内卷均价  反传竞争价格
                        double cpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                        // Example: average CPM 10 and first bid "15" give bid index 0 a win notice
                        // priced at sumAD1 and later indexes losses to bid index 0; an average of
                        // 0 fails cpm > 0, so all bids lose and null is returned.
                        if (Double.parseDouble(BannerCache.bidAds.get(slotId).get(0).getCpm()) > cpm && cpm > 0) {
                            for (int i = 0; i < BannerCache.bidAds.get(slotId).size(); i++) {
                                if (i == 0) {
                                    //最优价格展示 其余反传最优价格
                                    AdCacheUpdater.notifyBannerWin((long) slotId, sumAD1);
                                } else {
                                    //更新竞价缓存
                                    AdCacheUpdater.notifyBannerLoss((long) slotId, i, BannerCache.bidAds.get(slotId).get(0));
                                }
                            }
                        } else {
                            //更新竞价缓存
                            for (int i = 0; i < BannerCache.bidAds.get(slotId).size(); i++) {
                                AdCacheUpdater.notifyBannerLoss((long) slotId, i, BannerCache.bidAds.get(slotId).get(0));
                            }

                            //竞价方 直接返回失败 其余返还竞价价格
                            return null;
                        }

                    } else {
                        //反传竞争胜出价格
                        for (int i = 0; i < BannerCache.bidAds.get(slotId).size(); i++) {
                            // With waterfall ads present, the win goes to bid index 0 only if the
                            // top sorted ad carries flag "2"; a waterfall winner makes every bid
                            // entry lose to it.
                            if (i == 0 && "2".equals(ads.get(0).getAdInfo().bidFlag)) {
                                //最优价格展示 其余反传最优价格
                                AdCacheUpdater.notifyBannerWin((long) slotId, sumAD1);
                            } else {
                                //更新竞价缓存
                                AdCacheUpdater.notifyBannerLoss((long) slotId, i, ads.get(0));
                            }
                        }
                    }


                    String tempGdtPrice = ads.get(0).getAdInfo().cpm;
                    String gdtTempTag = ads.get(0).getAdInfo().source;

                    //内卷广告消耗掉
                    if ("1".equals(ads.get(0).getAdInfo().bidFlag)) {
                        // A waterfall winner removes the entry at waterfall index 0 before being
                        // returned.
                        if (BannerCache.waterfallAds.containsKey(slotId) && BannerCache.waterfallAds.get(slotId) != null && BannerCache.waterfallAds.get(slotId).size() > 0) {
                            BannerCache.waterfallAds.get(slotId).remove(0);
                        }
                    }
                    return ads.get(0);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        //内卷广告消耗掉
        if (ads.size() > 0) {
            // Fallback for an empty bid list or an exception above: consume a waterfall winner,
            // then return the top ad or null.
            if ("1".equals(ads.get(0).getAdInfo().bidFlag)) {
                if (BannerCache.waterfallAds.containsKey(slotId) && BannerCache.waterfallAds.get(slotId) != null && BannerCache.waterfallAds.get(slotId).size() > 0) {
                    BannerCache.waterfallAds.get(slotId).remove(0);
                }
            }
        }
        if (ads.size() > 0) {
            return ads.get(0);
        } else {
            return null;
        }
    }

    /**
     * True only for two specific style codes from getFeedStyleBySid; a missing tool or manager, or
     * any throwable, leaves style 0 and gives false. pickFeedAds uses it to skip the average-price
     * test.
     */
    public static boolean isFeedStyleSpecial(long slotId) {
        int feedStyle = 0;
        try {
            if (AdTool.getAdTool() != null && AdTool.getAdTool().getAdxManager() != null) {
                feedStyle = AdTool.getAdTool().getAdxManager().getFeedStyleBySid(slotId);
            }
        } catch (Throwable ignore) {
        }
        return feedStyle == 4012
                || feedStyle == 4009;
    }

    /**
     * Reports every bid entry of the feed slot as lost against the top of the merged, sorted list,
     * refreshing the bid list first. It removes nothing from the caches itself, and does nothing
     * when the bid list is empty or an exception occurs.
     */
    public static void cleanupFeedAds(long slotId) {
        List<UnionFeedAd> ads = new ArrayList<>();
        try {
            ads.clear();
            //竞价缓存匹配
            if (AdCacheManager.hasFeedBidAds(slotId)) {
                AdCacheManager.refreshFeedBidAds(slotId);
                ads.addAll(WaterfallAdManager.bsoFeedAdCache.get(slotId));
            }
            //瀑布流匹配
            if (AdCacheManager.hasFeedWaterfallAds(slotId)) {
                ads.addAll(WaterfallAdManager.feedAdCache.get(slotId));
            }

            //开始竞价
            Collections.sort(ads, new ComparatorSort());
            if (ads.size() > 0) {
                //本地 有竞价缓存的情况下
                if (WaterfallAdManager.bsoFeedAdCache.containsKey(slotId) && WaterfallAdManager.bsoFeedAdCache.get(slotId) != null && WaterfallAdManager.bsoFeedAdCache.get(slotId).size() > 0) {
                    //反传竞争胜出价格
                    for (int i = 0; i < WaterfallAdManager.bsoFeedAdCache.get(slotId).size(); i++) {
                        String gdtTempTag = ads.get(0).getAdInfo().sid;
                        String tempGdtPrice = ads.get(0).getAdInfo().cpm;
                        AdCacheUpdater.notifyFeedLoss((long) slotId, i, ads.get(0));

                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Weighs a separately loaded full-screen ad (loadAd) against the slot's bid list in
     * fullScreenExtraCache and returns a map whose "win" entry is shown and whose "loss" entry,
     * when set, carries the price sent back. When no bid ads exist, the bids lose, or anything
     * throws, the map holds only win set to loadAd.
     */
    public static Map<String, UnionFullScreenVideoAd> selectFullScreenAds(long slotId, UnionFullScreenVideoAd loadAd) {
        Map<String, UnionFullScreenVideoAd> map = new HashMap<>();
        try {
            if (AdCacheManager.hasFullScreenBidAds(slotId)) {
                AdCacheManager.refreshFullScreenBidAds(slotId);

                // This branch covers no loaded ad, a null top bid, or a top bid not priced above
                // loadAd; the else branch handles a top bid that beats loadAd. Example: loadAd "5"
                // with top bid "9" goes to the else branch, with top bid "5" stays here.
                if (loadAd == null || WaterfallAdManager.fullScreenExtraCache.get(slotId).get(0) == null || !(Double.parseDouble(WaterfallAdManager.fullScreenExtraCache.get(slotId).get(0).getAdInfo().cpm) > Double.parseDouble(loadAd.getAdInfo().cpm))) {
                    double cpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                    String cpm1 = WaterfallAdManager.fullScreenExtraCache.get(slotId).get(0).getAdInfo().cpm;
                    //竞价胜过内卷
                    if (loadAd == null && WaterfallAdManager.fullScreenExtraCache.get(slotId).get(0) != null && Double.parseDouble(WaterfallAdManager.fullScreenExtraCache.get(slotId).get(0).getAdInfo().cpm) > cpm && cpm > 0) {

                        UnionFullScreenVideoAd transAd = loadAd;
                        //获取真实cpm 小于内卷就全丢 大于内卷 坐二价
                        if (WaterfallAdManager.fullScreenExtraCache.get(slotId).size() >= 2
                                && cpm < Double.parseDouble(WaterfallAdManager.fullScreenExtraCache.get(slotId).get(1).getAdInfo().cpm)) {
                            transAd = WaterfallAdManager.fullScreenExtraCache.get(slotId).get(1);
                        }

                        for (int i = 0; i < WaterfallAdManager.fullScreenExtraCache.get(slotId).size(); i++) {
                            if (i != 0) {
                                //更新竞价缓存
                                AdCacheUpdater.notifyFullScreenLoss((long) slotId, i, WaterfallAdManager.fullScreenExtraCache.get(slotId).get(0));

                            }
                        }

                        String tempTag = WaterfallAdManager.fullScreenExtraCache.get(slotId).get(0).getAdInfo().source;
                        String sid = WaterfallAdManager.fullScreenExtraCache.get(slotId).get(0).getAdInfo().sid;
                        String cpm3 = WaterfallAdManager.fullScreenExtraCache.get(slotId).get(0).getAdInfo().cpm;
                        String BidFlag = WaterfallAdManager.fullScreenExtraCache.get(slotId).get(0).getAdInfo().bidFlag;
                        // The winner's bidFlag is overwritten with "2", the value the other
                        // selectors check before sending a win notice.
                        WaterfallAdManager.fullScreenExtraCache.get(slotId).get(0).getAdInfo().bidFlag = "2";
                        map.put("win", WaterfallAdManager.fullScreenExtraCache.get(slotId).get(0));
                        map.put("loss", transAd);
                        return map;
                    } else {
                        if (loadAd != null) {
                            String loadCpm = loadAd.getAdInfo().cpm;
                        }

                        // When the top bid does not win, every bid entry, index 0 included, is
                        // reported lost with loadAd as the price, which is null if nothing was
                        // loaded; control then reaches the fallback, which returns loadAd as the
                        // winner.
                        for (int i = 0; i < WaterfallAdManager.fullScreenExtraCache.get(slotId).size(); i++) {
                            //更新竞价缓存
                            AdCacheUpdater.notifyFullScreenLoss((long) slotId, i, loadAd);
                        }
                    }
                } else {
                    // Here the top bid beats loadAd; loss is loadAd unless a second bid also beats
                    // it, in which case the second bid is sent. Example: loadAd "5" with bids [9,
                    // 7] sends the 7 ad; with bids [9, 4] sends loadAd.
                    UnionFullScreenVideoAd transAd = loadAd;
                    //获取真实cpm 小于内卷就全丢 大于内卷 坐二价
                    if (WaterfallAdManager.fullScreenExtraCache.get(slotId).size() >= 2
                            && Double.parseDouble(loadAd.getAdInfo().cpm) < Double.parseDouble(WaterfallAdManager.fullScreenExtraCache.get(slotId).get(1).getAdInfo().cpm)) {
                        transAd = WaterfallAdManager.fullScreenExtraCache.get(slotId).get(1);
                    }

                    //最低价反传定向 并将其余放入缓存
                    if (WaterfallAdManager.fullScreenExtraCache.get(slotId).get(0).getAdInfo() != null) {
                        // Bids after index 0 lose against the top bid; the top bid itself gets no
                        // notice here, only the win entry in the map.
                        for (int i = 0; i < WaterfallAdManager.fullScreenExtraCache.get(slotId).size(); i++) {
                            if (i != 0) {
                                //更新竞价缓存
                                AdCacheUpdater.notifyFullScreenLoss((long) slotId, i, WaterfallAdManager.fullScreenExtraCache.get(slotId).get(0));

                            }

                        }
                    }
                    String tempTag = WaterfallAdManager.fullScreenExtraCache.get(slotId).get(0).getAdInfo().source;
                    String sid = WaterfallAdManager.fullScreenExtraCache.get(slotId).get(0).getAdInfo().sid;
                    String cpm = WaterfallAdManager.fullScreenExtraCache.get(slotId).get(0).getAdInfo().cpm;
                    String BidFlag = WaterfallAdManager.fullScreenExtraCache.get(slotId).get(0).getAdInfo().bidFlag;
                    WaterfallAdManager.fullScreenExtraCache.get(slotId).get(0).getAdInfo().bidFlag = "2";
                    map.put("win", WaterfallAdManager.fullScreenExtraCache.get(slotId).get(0));
                    //反传给定向 或者分发至瀑布流
                    map.put("loss", transAd);
                    return map;
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        //定向方
        map.put("win", loadAd);
        return map;


    }


    /**
     * Reward-video version of selectFullScreenAds keyed by winKey and lossKey, with two
     * differences: waterfall reward ads are first merged into the bid list, and a loaded ad priced
     * "1" is compared using the slot's lowest CPM.
     */
    public static Map<String, UnionRewardVideoAd> selectRewardVideoAds(long slotId, UnionRewardVideoAd loadAd) {
        Map<String, UnionRewardVideoAd> map = new HashMap<>();
        try {

            if (AdCacheManager.hasRewardBidAds(slotId)) {
                //执行真实cpm归位逻辑
                if (WaterfallAdManager.waterfallRewardVideoCache.containsKey(slotId) && WaterfallAdManager.waterfallRewardVideoCache.get(slotId) != null && WaterfallAdManager.waterfallRewardVideoCache.get(slotId).size() > 0) {
                    // Moves every waterfall reward ad for the slot into bsoRewardVideoCache,
                    // creating that list if needed, re-sorts it and empties the waterfall list, so
                    // the rest of the method reads one combined list.
                    WaterfallAdManager.waterfallRewardVideoCache.get(slotId).size();
                    //添加到cacheList中
                    List<UnionRewardVideoAd> temp = new ArrayList<>(WaterfallAdManager.waterfallRewardVideoCache.get(slotId));

                    if (WaterfallAdManager.bsoRewardVideoCache.containsKey(slotId) && WaterfallAdManager.bsoRewardVideoCache.get(slotId) != null) {
                        WaterfallAdManager.bsoRewardVideoCache.get(slotId).addAll(temp);
                    } else {
                        WaterfallAdManager.bsoRewardVideoCache.put(slotId, temp);
                    }
                    Collections.sort(WaterfallAdManager.bsoRewardVideoCache.get(slotId), new ComparatorSort());
                    WaterfallAdManager.bsoRewardVideoCache.get(slotId).size();

                    // temp is a separate copy, so clearing the waterfall list does not empty the
                    // entries just added to the bid list.
                    WaterfallAdManager.waterfallRewardVideoCache.get(slotId).clear();
                }
                //竞价缓存匹配
                AdCacheManager.refreshRewardBidAds(slotId);

                // Same split as the full-screen method, but the top bid's price comes from
                // getCpm() rather than its AdInfo.
                if (loadAd == null || WaterfallAdManager.bsoRewardVideoCache.get(slotId).get(0) == null || !(Double.parseDouble(WaterfallAdManager.bsoRewardVideoCache.get(slotId).get(0).getCpm()) > Double.parseDouble(loadAd.getAdInfo().cpm))) {
                    double cpm = AdTool.getAdTool().getAdxManager().getAvgCpm(slotId);
                    //竞价胜过内卷
                    if (loadAd == null && WaterfallAdManager.bsoRewardVideoCache.get(slotId).get(0) != null && Double.parseDouble(WaterfallAdManager.bsoRewardVideoCache.get(slotId).get(0).getCpm()) > cpm && cpm > 0) {

                        for (int i = 0; i < WaterfallAdManager.bsoRewardVideoCache.get(slotId).size(); i++) {
                            if (i != 0) {
                                //更新竞价缓存
                                AdCacheUpdater.notifyRewardLoss((long) slotId, i, WaterfallAdManager.bsoRewardVideoCache.get(slotId).get(0));

                            }
                        }

                        String cpm3 = WaterfallAdManager.bsoRewardVideoCache.get(slotId).get(0).getCpm();
                        WaterfallAdManager.bsoRewardVideoCache.get(slotId).get(0).getAdInfo().bidFlag = "2";
                        map.put(winKey, WaterfallAdManager.bsoRewardVideoCache.get(slotId).get(0));
                        map.put(lossKey, loadAd);
                        return map;
                    } else {
                        for (int i = 0; i < WaterfallAdManager.bsoRewardVideoCache.get(slotId).size(); i++) {
                            //更新竞价缓存
                            AdCacheUpdater.notifyRewardLoss((long) slotId, i, loadAd);
                        }
                    }
                } else {
                    //本地 有竞价缓存的情况下
                    double tempPrice = Double.parseDouble(loadAd.getAdInfo().cpm);
                    boolean smallNeedUpdate = false;
                    // A loadAd whose getCpm() is "1" is compared at the slot's lowest CPM when
                    // that floor is above 1 and below the top bid; otherwise the loaded ad keeps
                    // the slot. Any other loadAd price lets the top bid win outright. Example:
                    // lowest 3 and top "8" give tempPrice 3; lowest 1 keeps loadAd and every bid
                    // gets a loss notice.
                    if ("1".equals(loadAd.getCpm())) {
                        int baseCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(slotId);
                        if (baseCpm > 1 && Double.parseDouble(WaterfallAdManager.bsoRewardVideoCache.get(slotId).get(0).getCpm()) > baseCpm) {
                            smallNeedUpdate = true;
                            tempPrice = (double) baseCpm;
                        }
                    } else {
                        smallNeedUpdate = true;
                    }

                    //获取真实cpm 小于内卷就全丢 大于内卷 坐二价
                    UnionRewardVideoAd transAd = loadAd;
                    // Example: tempPrice 3 with bids [8, 5] sends the 5 ad as loss; with bids [8,
                    // 2] sends loadAd.
                    if (WaterfallAdManager.bsoRewardVideoCache.get(slotId).size() >= 2
                            && tempPrice < Double.parseDouble(WaterfallAdManager.bsoRewardVideoCache.get(slotId).get(1).getAdInfo().cpm)) {
                        transAd = WaterfallAdManager.bsoRewardVideoCache.get(slotId).get(1);
                    }

                    if (smallNeedUpdate) {
                        //最低价反传定向 并将其余放入缓存
                        if (WaterfallAdManager.bsoRewardVideoCache.get(slotId).get(0).getAdInfo() != null) {
                            // The winning bid is marked with bidWinner and the slot it won before
                            // losses are sent for the other indexes.
                            WaterfallAdManager.bsoRewardVideoCache.get(slotId).get(0).getAdInfo().bidWinner = true;
                            WaterfallAdManager.bsoRewardVideoCache.get(slotId).get(0).getAdInfo().bidSlotId = slotId;
                            for (int i = 0; i < WaterfallAdManager.bsoRewardVideoCache.get(slotId).size(); i++) {
                                if (i != 0) {
                                    //更新竞价缓存
                                    AdCacheUpdater.notifyRewardLoss((long) slotId, i, WaterfallAdManager.bsoRewardVideoCache.get(slotId).get(0));

                                }

                            }
                        }
                        String cpm = WaterfallAdManager.bsoRewardVideoCache.get(slotId).get(0).getCpm();
                        String loadCpm = loadAd.getCpm();
                        WaterfallAdManager.bsoRewardVideoCache.get(slotId).get(0).getAdInfo().bidFlag = "2";
                        map.put(winKey, WaterfallAdManager.bsoRewardVideoCache.get(slotId).get(0));
                        //反传给定向 或者分发至瀑布流
                        map.put(lossKey, transAd);
                        return map;
                    } else {
                        // The loaded ad keeps the slot: every bid loses against it and the
                        // fallback below returns it as the winner.
                        for (int i = 0; i < WaterfallAdManager.bsoRewardVideoCache.get(slotId).size(); i++) {
                            //更新竞价缓存
                            AdCacheUpdater.notifyRewardLoss((long) slotId, i, loadAd);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        //定向方
        map.put(winKey, loadAd);
        return map;


    }

    /**
     * Pair returned by selectFeedAds: selectedAds holds up to five key-disjoint ads and allAds
     * holds those followed by the backup ads. The constructor stores the given lists as they are,
     * so the fields share them with the caller and their contents stay mutable although the fields
     * are final.
     */
    public static final class SelectedAds {

        public final List<UnionFeedAd> selectedAds;
        public final List<UnionFeedAd> allAds;

        public SelectedAds(List<UnionFeedAd> selectedAds, List<UnionFeedAd> allAds) {
            this.selectedAds = selectedAds;
            this.allAds = allAds;
        }
    }
}
