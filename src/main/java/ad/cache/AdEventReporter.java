/*
 * Turns ad lifecycle moments into string maps and sends them through ReportHandler.onEvent under
 * fixed or caller-given event names. Covered moments include init, slot requests, fills, shows,
 * impressions, clicks, rewards, closes, installs, bidding comparisons and timeouts. Most maps
 * start from buildAdInfoMap, which copies an AdInfo's fields together with global SDK state and
 * device-detection flags; buildSummaryParams builds a merged map for scene-4 views that show
 * several ads. Many reporters also change shared state elsewhere: slot statistics through
 * adSlotManager.updateAdSlot, WaterfallAdManager fields, AdSlotTracker marks and on-screen view
 * tips. Bidding slots are buffered by cacheSlotForBidding and later sent together by
 * reportRealSlotUnion, so buffering must come before that flush. The last region holds alias
 * methods for the reporters.
 */
package ad.cache;

import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.receiver.InstalledReceiver;
import com.lannevel.union.sdk.utils.DailyCounter;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.lannevel.union.sdk.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import app.union.feed.AdInfo;

import ad.gromore.SspAdManager;

import ad.bidding.AdCacheManager;
import ad.bidding.AdDropChecker;
import ad.bidding.AdErrorReporter;
import ad.bidding.AdLoadHelper;
import ad.bidding.AdSlotTracker;
import ad.bidding.WaterfallAdManager;

import ad.device.DeviceInfo;

/**
 * 广告事件上报：通过 {@link ReportHandler#onEvent} 上报各类广告事件。
 */
public final class AdEventReporter {

  // region ============ 业务回调监听器（scene=4） ============

  /** feed 场景（scene=4）广告展示回调 */
  public interface ImpressCallback {

    /**
     * Called by reportAdImpress for scene-4 ads just before ad_impress_feed is sent. Any throwable
     * raised here is swallowed by the caller, so a failing listener cannot stop the report.
     */
    void onImpress(AdInfo info);
  }

  /** feed 场景（scene=4）广告点击回调 */
  public interface ClickCallback {

    /**
     * Called by reportAdClick for scene-4 ads after the slot click update and the clicked-ad
     * record, and before ad_click_feed is sent. Throwables raised here are swallowed by the
     * caller.
     */
    void onClick(AdInfo info);
  }

  /**
   * 安装事件回调。
   *
   * @param info       广告信息（可能为 null，如从 InstalledReceiver 触发）
   * @param pkgName    被安装的目标包名
   * @param source     事件来源：
   *                   <ul>
   *                     <li>"sdk"      —— {@link #reportInstalledBySdk}</li>
   *                     <li>"market"   —— {@link #reportInstalled}</li>
   *                     <li>"receiver" —— {@link #reportInstalledCallback}</li>
   *                   </ul>
   */
  public interface InstallCallback {

    /**
     * Reached only through notifyInstallListener, which drops the call when the resolved package
     * name is empty, so pkgName is never empty here. Throwables raised by an implementation are
     * swallowed by that method.
     */
    void onInstall(AdInfo info, String pkgName, String source);
  }

  /**
   * The host assigns these listeners directly. They are volatile, and each caller reads the field
   * once into a local before its null check, so a concurrent reset to null cannot slip in between
   * the check and the call.
   */
  public static volatile ImpressCallback feedImpressListener;
  public static volatile ClickCallback feedClickListener;
  /**
   * Used by all three install reporters through notifyInstallListener; a null value simply skips
   * the callback.
   */
  public static volatile InstallCallback installListener;

  // endregion

  // region ============ 初始化 ============

  public static void reportInit(String sourceName, int state, String msg) {
    // With a null AdInfo, buildAdInfoMap returns an empty map, so ad_init carries only these three
    // keys. The state is sent as its decimal text; for example, 1 becomes "1".
    Map<String, String> map = buildAdInfoMap(null);
    map.put("source", sourceName);
    map.put("init_success", String.valueOf(state));
    map.put("error_message", msg);
    ReportHandler.onEvent("ad_init", map);
  }
  // endregion

  // region ============ 策略下发 / 开屏 ============

  public static void reportGyInit(String sourceName, String msg) {
    // Unlike reportInit, init_success is fixed at "0" here rather than taken from the caller.
    Map<String, String> map = buildAdInfoMap(null);
    map.put("source", sourceName);
    map.put("init_success", "0");
    map.put("error_message", msg);
    ReportHandler.onEvent("ad_gy_init", map);
  }

  public static void reportPbStart(String page) {
    // Uses a plain map, so pb_start carries only the page key and no ad or device fields.
    Map<String, String> map = new HashMap<>();
    map.put("pb_pg", page);
    ReportHandler.onEvent("pb_start", map);
  }

  // endregion

  // region ============ 槽位相关 ============

  public static void reportSlotLoadError(UnionAdSlot cacheKey, String source, int errorCode, String s) {
    // A null slot still produces an ad_error event, just without slot_id, unitId and cpm; only the
    // source and the error fields are always present.
    Map<String, String> map = buildAdInfoMap(null);
    if (cacheKey != null) {
      map.put("slot_id", String.valueOf(cacheKey.getSlotId()));
      map.put("unitId", cacheKey.getUnitId());
    }
    map.put("source", source);
    map.put("error_code", String.valueOf(errorCode));
    map.put("error_message", s);
    if (cacheKey != null) {
      map.put("cpm", cacheKey.getCpm());
    }
    ReportHandler.onEvent("ad_error", map);
  }

  /** 更新槽位失败数据；命中丢弃规则时上报 ad_drop_thrid 并标记该 unitId */
  public static void reportThirdDrop(UnionAdSlot slot, String source, int errorCode, String errorMessage) {
    try {
      // Records the failure for this unitId in the slot manager whether or not the drop rule
      // matches. A null slot throws here, and the catch below then skips the whole method without
      // reporting.
      AdUnionTool.getAdTool().adSlotManager.updateAdSlot(slot.getUnitId(), 0, 0.0, 0, 0, errorCode, errorMessage, source);
      // When AdDropChecker matches, the method reports ad_drop_thrid, marks the unit dropped and
      // returns early, so the active mark below runs only for errors that do not match the rule.
      if (AdDropChecker.isDropError(source, errorCode, errorMessage)) {
        Map<String, String> map = buildAdInfoMap(null);
        map.put("slot_id", String.valueOf(slot.getSlotId()));
        map.put("unitId", slot.getUnitId());
        map.put("source", source);
        map.put("error_code", String.valueOf(errorCode));
        map.put("error_message", errorMessage);
        map.put("cpm", slot.getCpm());
        ReportHandler.onEvent("ad_drop_thrid", map);
        AdSlotTracker.markSlotDropped(slot.getUnitId());
        return;
      }
      // An error that does not match the drop rule leaves the unit marked active in AdSlotTracker.
      AdSlotTracker.markSlotActive(slot.getUnitId());
    } catch (Exception ignored) {
    }
  }

  public static void reportSlot(UnionAdSlot slot, String source) {
    //只上报非重试、非竞价、非 high、非 other 的槽位
    if (slot != null && slot.getRty_cn() <= 0
        && !slot.isBiddingSlot() && !slot.isHigh() && !slot.isOtherAD()) {
      // reportRealSlot is the unfiltered counterpart of this event. Any slot with rty_cn above
      // zero, or flagged as bidding, high or other, produces no ad_slot event at all.
      Map<String, String> map = new HashMap<>();
      map.put("is_fs", slot.getIs_fs());
      map.put("slot_id", String.valueOf(slot.getSlotId()));
      map.put("ad_count", String.valueOf(slot.getAdCount()));
      map.put("source", source);
      map.put("wf_switch", slot.getWf_switch());
      map.put("wf_sort", slot.getWf_sort());
      map.put("is_tf", AdTool.getAdTool().getAdxManager().getIs_tf());
      // For the sources adx and ctest (case-insensitive), rpm is sent unless it is the string "0",
      // in which case cpm is used; every other source sends cpm. Example: source "ADX" with rpm
      // "12" and cpm "8" sends "12", while rpm "0" sends "8".
      map.put("cpm", "adx".equalsIgnoreCase(source) || "ctest".equalsIgnoreCase(source) ?
          ("0".equals(slot.getRpm()) ? slot.getCpm() : slot.getRpm()) : slot.getCpm());
      // req_count is turned into text by string concatenation, so a value of 3 becomes "3".
      map.put("req_count", slot.getReq_count() + "");
      ReportHandler.onEvent("ad_slot", map);
    }
  }

  public static void reportRealSlot(UnionAdSlot slot, String source) {
    // Unlike reportSlot, no retry, bidding or type filter applies: any non-null slot is reported.
    // The event also carries unitId and the retry count rty_cn.
    if (slot != null) {
      Map<String, String> map = new HashMap<>();
      map.put("is_fs", slot.getIs_fs());
      map.put("slot_id", String.valueOf(slot.getSlotId()));
      map.put("unitId", slot.getUnitId());
      map.put("ad_count", String.valueOf(slot.getAdCount()));
      map.put("source", source);
      map.put("is_tf", AdTool.getAdTool().getAdxManager().getIs_tf());
      // Uses the same rpm-or-cpm choice as reportSlot for the adx and ctest sources.
      map.put("cpm", "adx".equalsIgnoreCase(source) || "ctest".equalsIgnoreCase(source) ?
          ("0".equals(slot.getRpm()) ? slot.getCpm() : slot.getRpm()) : slot.getCpm());
      map.put("wf_switch", slot.getWf_switch());
      map.put("wf_sort", slot.getWf_sort());
      map.put("rty_cn", slot.getRty_cn() + "");
      ReportHandler.onEvent("ad_real_slot", map);
    }
  }

  /**
   * @param cacheKey 广告slot
   * @param source   源头
   * @param bidding  true 且 wf_switch 不是 2/3 时先缓存，否则直接上报 ad_real_slot
   */
  public static void cacheSlotForBidding(UnionAdSlot cacheKey, String source, boolean bidding) {
    // Any exception from the buffer or from clone is swallowed, and in that case nothing is
    // buffered or reported.
    try {
      if (cacheKey != null) {
        // Buffering happens only when bidding is true and wf_switch is neither "2" nor "3".
        // Example: bidding with wf_switch "1" or null is buffered, while wf_switch "2", or bidding
        // false, sends ad_real_slot at once. The equals calls are made on the literals, so a null
        // wf_switch cannot throw.
        if (bidding && !"2".equals(cacheKey.getWf_switch()) && !"3".equals(cacheKey.getWf_switch())) {
          // Appends to the existing list for this slotId when that list is non-null. Otherwise a
          // new one-element list is stored, replacing any null mapping. The buffered item is
          // cacheKey.clone(), not the caller's object.
          if (WaterfallAdManager.slotBuffCache.containsKey(cacheKey.getSlotId())
              && WaterfallAdManager.slotBuffCache.get(cacheKey.getSlotId()) != null) {
            WaterfallAdManager.slotBuffCache.get(cacheKey.getSlotId()).add(cacheKey.clone());
          } else {
            List<UnionAdSlot> slotList = new ArrayList<>();
            slotList.add(cacheKey.clone());
            WaterfallAdManager.slotBuffCache.put(cacheKey.getSlotId(), slotList);
          }
        } else {
          reportRealSlot(cacheKey, source);
        }
      }
    } catch (Exception ignored) {
    }
  }

  /**
   * 上报缓存的竞价槽位 unitId 列表（ad_real_slot_union）。
   * cacheKey 为 null 时上报缓存中所有槽位。
   */
  public static void reportRealSlotUnion(UnionAdSlot cacheKey) {
    // The first branch needs a non-empty buffered list for this slotId. A non-null key with no
    // list, or with an empty list, matches neither branch, so only AdSlotTracker.clearSlots runs.
    try {
      if (cacheKey != null
          && WaterfallAdManager.slotBuffCache.containsKey(cacheKey.getSlotId())
          && WaterfallAdManager.slotBuffCache.get(cacheKey.getSlotId()) != null
          && WaterfallAdManager.slotBuffCache.get(cacheKey.getSlotId()).size() > 0) {
        Map<String, String> map = new HashMap<>();
        map.put("is_fs", cacheKey.getIs_fs());
        map.put("slot_id", String.valueOf(cacheKey.getSlotId()));
        map.put("is_tf", AdTool.getAdTool().getAdxManager().getIs_tf());
        map.put("wf_switch", cacheKey.getWf_switch());
        map.put("wf_sort", cacheKey.getWf_sort());
        map.put("rty_cn", cacheKey.getRty_cn() + "");
        // Joins the buffered unitIds and puts a comma after each one, skipping null entries; for
        // example, units "a" and "b" give "a,b,".
        StringBuilder sb = new StringBuilder();
        if (WaterfallAdManager.slotBuffCache.containsKey(cacheKey.getSlotId())
            && WaterfallAdManager.slotBuffCache.get(cacheKey.getSlotId()) != null) {
          for (int i = 0; i < WaterfallAdManager.slotBuffCache.get(cacheKey.getSlotId()).size(); i++) {
            if (WaterfallAdManager.slotBuffCache.get(cacheKey.getSlotId()).get(i) != null) {
              sb.append(WaterfallAdManager.slotBuffCache.get(cacheKey.getSlotId()).get(i).getUnitId()).append(",");
            }
          }
        }
        // The event is sent, and the list cleared, only if at least one unitId was appended. The
        // list object stays in the map emptied, so the next buffering round for this slotId
        // appends to it.
        if (!TextUtils.isEmpty(sb.toString())) {
          map.put("unitId_list", sb.toString());
          ReportHandler.onEvent("ad_real_slot_union", map);
          //上报完成，清空缓存
          if (WaterfallAdManager.slotBuffCache.get(cacheKey.getSlotId()) != null) {
            WaterfallAdManager.slotBuffCache.get(cacheKey.getSlotId()).clear();
          }
        }
      } else if (cacheKey == null) {
        // With a null key, every buffered slotId is visited, and is_fs is taken from the last
        // non-null slot in each list, defaulting to "0".
        Map<String, String> map = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Long, List<UnionAdSlot>> entry : WaterfallAdManager.slotBuffCache.entrySet()) {
          List<UnionAdSlot> slotList = entry.getValue();
          if (slotList != null && !slotList.isEmpty()) {
            long slotId = entry.getKey();
            String isFs = "0";
            for (int r = 0; r < slotList.size(); r++) {
              if (slotList.get(r) != null) {
                sb.append(slotList.get(r).getUnitId()).append(",");
                isFs = slotList.get(r).getIs_fs();
              }
            }
            if (!TextUtils.isEmpty(sb.toString())) {
              map.put("unitId_list", sb.toString());
              map.put("slot_id", String.valueOf(slotId));
              map.put("is_fs", isFs);
              ReportHandler.onEvent("ad_real_slot_union", map);
              //上报完成，清空缓存
              if (WaterfallAdManager.slotBuffCache != null) {
                WaterfallAdManager.slotBuffCache.clear();
              }
            }
          }
        }
      }
    } catch (Exception ex) {
      // Any exception in either branch is reported as ad_real_slot_union_error with its message
      // instead of being rethrown.
      Map<String, String> exmap = new HashMap<>();
      exmap.put("error_message", ex.getMessage());
      ReportHandler.onEvent("ad_real_slot_union_error", exmap);
    }
    // Runs after both branches and after the error path, so tracker slots are cleared on every
    // call, even when nothing was reported.
    AdSlotTracker.clearSlots();
  }

  public static void reportFeedSize(int width, int height, boolean isNfpDialog) {
    // Both sizes are sent as decimal text, and the dialog flag is sent as "true" or "false".
    Map<String, String> map = new HashMap<>();
    map.put("feed_width", String.valueOf(width));
    map.put("feed_height", String.valueOf(height));
    map.put("is_feed_dialog", String.valueOf(isNfpDialog));
    ReportHandler.onEvent("dialog_feed_size", map);
  }

  public static void reportWaterfallError(String msg) {
    // Sends only the message, with no slot or ad fields.
    Map<String, String> map = new HashMap<>();
    map.put("error_message", msg);
    ReportHandler.onEvent("ad_wf_error", map);
  }

  // endregion

  // region ============ 竞价 ============

  public static void reportBiddingCompare(String source, long slotId, AdInfo adInfo,
                                          Object cacheAd, String key) {
    // The caller supplies the event name in key. The map always starts from adInfo's fields plus
    // slot_id and the bidding source, and the branches below add details about the cached
    // competitor.
    Map<String, String> map = buildAdInfoMap(adInfo);
    map.put("slot_id", String.valueOf(slotId));
    //源头
    map.put("third_bidding_source", source);
    try {
      // With no cached ad, only compare_cpm is added, so compare_unitId and compare_source are
      // absent from the event.
      if (null == cacheAd) {
        //对比cpm是平均值
        map.put("compare_cpm", String.valueOf(AdTool.getAdTool().getAdxManager().getAvgCpm(slotId)));
      } else if (cacheAd instanceof UnionRewardVideoAd) {
        // For reward video, the slot's lowest cpm replaces the cached cpm when "1".endsWith(cpm)
        // holds and that lowest value is positive. Example: cached cpm "1" with lowest 30 sends
        // "30", while cached cpm "25" sends "25".
        int avgCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionRewardVideoAd) cacheAd).getAdInfo().slotId);
        String compareCpm = "1".endsWith(((UnionRewardVideoAd) cacheAd).getAdInfo().cpm) && avgCpm > 0 ? String.valueOf(avgCpm)
            : ((UnionRewardVideoAd) cacheAd).getAdInfo().cpm;
        map.put("compare_cpm", compareCpm);
        map.put("compare_unitId", ((UnionRewardVideoAd) cacheAd).getAdInfo().unitId);
        map.put("compare_source", ((UnionRewardVideoAd) cacheAd).getAdInfo().source);
        // Only the reward video branch adds compare_cpm_create and compare_source_create.
        map.put("compare_cpm_create", ((UnionRewardVideoAd) cacheAd).getAdInfo().compareCpmCreate);
        map.put("compare_source_create", ((UnionRewardVideoAd) cacheAd).getAdInfo().compareSourceCreate);
      } else if (cacheAd instanceof UnionFullScreenVideoAd) {
        // The full-screen, splash, banner and feed branches send the cached ad's cpm unchanged.
        map.put("compare_cpm", ((UnionFullScreenVideoAd) cacheAd).getAdInfo().cpm);
        map.put("compare_unitId", ((UnionFullScreenVideoAd) cacheAd).getAdInfo().unitId);
        map.put("compare_source", ((UnionFullScreenVideoAd) cacheAd).getAdInfo().source);
      } else if (cacheAd instanceof UnionSplashAd) {
        map.put("compare_cpm", ((UnionSplashAd) cacheAd).getAdInfo().cpm);
        map.put("compare_unitId", ((UnionSplashAd) cacheAd).getAdInfo().unitId);
        map.put("compare_source", ((UnionSplashAd) cacheAd).getAdInfo().source);
      } else if (cacheAd instanceof UnionInteractionAd) {
        // Interaction ads use the same lowest-cpm substitution as reward video, but without the
        // create fields.
        int avgCpm = AdTool.getAdTool().getAdxManager().getLowestCpm(((UnionInteractionAd) cacheAd).getAdInfo().slotId);
        String compareCpm = "1".endsWith(((UnionInteractionAd) cacheAd).getAdInfo().cpm) && avgCpm > 0 ? String.valueOf(avgCpm)
            : ((UnionInteractionAd) cacheAd).getAdInfo().cpm;
        map.put("compare_cpm", compareCpm);
        map.put("compare_unitId", ((UnionInteractionAd) cacheAd).getAdInfo().unitId);
        map.put("compare_source", ((UnionInteractionAd) cacheAd).getAdInfo().source);
      } else if (cacheAd instanceof UnionBannerAd) {
        map.put("compare_cpm", ((UnionBannerAd) cacheAd).getAdInfo().cpm);
        map.put("compare_unitId", ((UnionBannerAd) cacheAd).getAdInfo().unitId);
        map.put("compare_source", ((UnionBannerAd) cacheAd).getAdInfo().source);
      } else if (cacheAd instanceof UnionFeedAd) {
        map.put("compare_cpm", ((UnionFeedAd) cacheAd).getAdInfo().cpm);
        map.put("compare_unitId", ((UnionFeedAd) cacheAd).getAdInfo().unitId);
        map.put("compare_source", ((UnionFeedAd) cacheAd).getAdInfo().source);
      }
    } catch (Exception ignored) {
    }
    // A failure while reading the cached ad is swallowed, and the event is still sent with
    // whatever compare fields were already set. A cacheAd of any other type adds no compare
    // fields.
    ReportHandler.onEvent(key, map);
  }

  public static void reportBiddingError(String originSource, long slotId, String name, String msg) {
    // Sends only the bidding error details, with no ad fields.
    Map<String, String> exmap = new HashMap<>();
    exmap.put("msg", msg);
    exmap.put("slot_id", String.valueOf(slotId));
    exmap.put("errName", name);
    exmap.put("third_bidding_source", originSource);
    ReportHandler.onEvent("third_bidding_error", exmap);
  }

  // endregion

  // region ============ 通用广告生命周期 ============

  public static void reportAdShow(AdInfo adInfo) {
    // Scene-4 ads never send ad_show; their display is reported by reportAdImpress and
    // reportAdClick as feed events.
    if (adInfo != null && adInfo.scene == 4) {
      return;
    }
    Map<String, String> map = buildAdInfoMap(adInfo);
    if (adInfo != null) {
      // bx_info and ad_online_status are added only when non-empty, so the keys are absent rather
      // than blank.
      if (!TextUtils.isEmpty(adInfo.bxInfo)) map.put("bx_info", adInfo.bxInfo);
      if (!TextUtils.isEmpty(adInfo.onlineStatus)) map.put("ad_online_status", adInfo.onlineStatus);
    }
    // fcpm is read before this call's updateEcpmByAdSlot, so for scene 3 the event carries the
    // feed-dialog slot's value as it stood before this show.
    double fcpm = AdCacheManager.getEcpmByAdSlot(AdTool.getAdTool().getAdxManager().getFeedDialogSlotId());
    if (adInfo != null && adInfo.scene == 3) {
      try {
        long time = System.currentTimeMillis();
        long lastTime = AdTool.getLastLoadAdSlotConfigTime();
        long slotRequestTimeConfig = AdTool.getAdTool().getAdxManager().requestSlotConfigTime();
        // Slot config is reloaded when no load time is recorded (0) or when the elapsed
        // milliseconds reach the configured interval. Example: an interval of 600000 with the last
        // load 700000 ms ago triggers a reload.
        if (lastTime == 0 || (time - lastTime) >= slotRequestTimeConfig) {
          //超过配置间隔则重新拉取槽位配置
          AdTool.getAdTool().loadAdSlotConfig();
        }
        // A null or non-numeric cpm throws here and skips the slot-manager update, but the config
        // reload above has already run. The fcpm put and the report below still happen, because
        // the catch covers only this block.
        double adCpm = Double.parseDouble(adInfo.cpm);
        AdUnionTool.getAdTool().adSlotManager.updateAdSlot(adInfo.unitId, 0, adCpm, 0, 1, 0, "", adInfo.source);
      } catch (Exception ignored) {
      }
      map.put("fcpm", String.valueOf(fcpm));
      // Passes this ad's cpm text on to AdCacheManager for the ecpm value.
      AdCacheManager.updateEcpmByAdSlot(adInfo.cpm);
    }
    ReportHandler.onEvent("ad_show", map);
  }

  public static void reportAdImpress(AdInfo adInfo) {
    if (adInfo != null && adInfo.scene == 4) {
      // Scene-4 impressions only call the feed listener and send ad_impress_feed, then return. For
      // them, rewardGranted is not reset, no fcpm is added, and no view tips are shown.
      ImpressCallback listener = feedImpressListener;
      if (listener != null) {
        try {
          listener.onImpress(adInfo);
        } catch (Throwable ignored) {
        }
      }
      ReportHandler.onEvent("ad_impress_feed", buildAdInfoMap(adInfo));
      return;
    }
    // Each non-feed impression resets rewardGranted; it stays false until reportAdReward or
    // reportRewardVerify sets it to true.
    WaterfallAdManager.rewardGranted = false;
    Map<String, String> map = buildAdInfoMap(adInfo);
    // fcpm is read for every non-feed ad, but it is added to the map only for scene 3.
    double fcpm = AdCacheManager.getEcpmByAdSlot(AdTool.getAdTool().getAdxManager().getFeedDialogSlotId());
    if (adInfo != null && adInfo.scene == 3) {
      map.put("fcpm", String.valueOf(fcpm));
    }
    ReportHandler.onEvent("ad_impress", map);
    // After the event is sent, scene 3 updates the low-cpm counter and the ad source record and
    // adds the reward, click and countdown view tips. reportAdComplete, reportAdReward,
    // reportRewardVerify and reportAdClose remove the click and countdown tips again.
    if (adInfo != null && adInfo.scene == 3) {
      updateLcpcCounter(adInfo);
      SspAdManager.updateAdSource(adInfo);
      ViewUtils.addRewardViewTips();
      ViewUtils.addClickViewTips(adInfo);
      ViewUtils.addFullCountdownViewTips(adInfo);
    }
  }

  public static void reportAdClick(AdInfo adInfo) {
    if (adInfo != null && adInfo.scene == 4) {
      // Makes the same slot-manager update and clicked-ad record as the non-feed path. The
      // difference is that the feed listener runs before the event, and the event is
      // ad_click_feed.
      AdUnionTool.getAdTool().adSlotManager.updateAdSlot(adInfo.unitId, 0, 0.0, 1, 0, 0, "", adInfo.source);
      InstalledReceiver.recordClickedAd(adInfo.downloadPkgName, adInfo);
      ClickCallback listener = feedClickListener;
      if (listener != null) {
        try {
          listener.onClick(adInfo);
        } catch (Throwable ignored) {
        }
      }
      ReportHandler.onEvent("ad_click_feed", buildAdInfoMap(adInfo));
      return;
    }
    // A null adInfo still sends ad_click with an empty map, but skips the slot update and the
    // clicked-ad record.
    Map<String, String> map = buildAdInfoMap(adInfo);
    if (adInfo != null) {
      AdUnionTool.getAdTool().adSlotManager.updateAdSlot(adInfo.unitId, 0, 0.0, 1, 0, 0, "", adInfo.source);
      InstalledReceiver.recordClickedAd(adInfo.downloadPkgName, adInfo);
    }
    ReportHandler.onEvent("ad_click", map);
  }

  public static void reportAdComplete(AdInfo adInfo) {
    // The event is sent first. For scene 3 the click and countdown tips added at impression are
    // then removed.
    ReportHandler.onEvent("ad_complete", buildAdInfoMap(adInfo));
    if (adInfo != null && adInfo.scene == 3) {
      ViewUtils.removeClickViewTips();
      ViewUtils.removeFullCountdownViewTips();
    }
  }

  public static void reportAdReward(AdInfo adInfo) {
    // Sets rewardGranted even when adInfo is null, so any reward report counts as a grant for the
    // current ad.
    WaterfallAdManager.rewardGranted = true;
    ReportHandler.onEvent("ad_reward", buildAdInfoMap(adInfo));
    if (adInfo != null && adInfo.scene == 3) {
      ViewUtils.removeClickViewTips();
      ViewUtils.removeFullCountdownViewTips();
    }
  }

  public static void reportRewardVerify(AdInfo adInfo, boolean rewardVerify) {
    // Uses the same ad_reward event name as reportAdReward; the extra rewardVerify key is the only
    // difference. rewardGranted becomes true even when rewardVerify is false.
    WaterfallAdManager.rewardGranted = true;
    Map<String, String> aMap = buildAdInfoMap(adInfo);
    aMap.put("rewardVerify", String.valueOf(rewardVerify));
    ReportHandler.onEvent("ad_reward", aMap);
    if (adInfo != null && adInfo.scene == 3) {
      ViewUtils.removeClickViewTips();
      ViewUtils.removeFullCountdownViewTips();
    }
  }

  public static void reportAdError(long slotId, String source, int errorCode, String errorMessage) {
    // The event carries only the slot id and the error details, because the ad map starts empty.
    Map<String, String> map = buildAdInfoMap(null);
    map.put("slot_id", String.valueOf(slotId));
    map.put("source", source);
    map.put("error_code", String.valueOf(errorCode));
    map.put("error_message", errorMessage);
    ReportHandler.onEvent("ad_error", map);
  }

  public static void reportNoShow(AdInfo adInfo, String source) {
    // Uses a plain map, so ad_no_show carries only source, plus slot_id when adInfo is given, and
    // none of the full ad detail.
    Map<String, String> map = new HashMap<>();
    map.put("source", source);
    if (adInfo != null) {
      map.put("slot_id", String.valueOf(adInfo.slotId));
    }
    ReportHandler.onEvent("ad_no_show", map);
  }

  public static void reportSkip(AdInfo adInfo) {
    ReportHandler.onEvent("ad_skip", buildAdInfoMap(adInfo));
  }

  public static void reportAdClose(AdInfo adInfo) {
    // Seen ids in AdLoadHelper are cleared on every close, whatever the scene, while error records
    // and view tips are cleared only for scene 3.
    ReportHandler.onEvent("ad_close", buildAdInfoMap(adInfo));
    AdLoadHelper.clearSeenIds();
    if (adInfo != null && adInfo.scene == 3) {
      AdErrorReporter.clearErrors();
      ViewUtils.removeClickViewTips();
      ViewUtils.removeFullCountdownViewTips();
    }
  }

  public static void reportTimeOver(AdInfo adInfo) {
    ReportHandler.onEvent("ad_timeover", buildAdInfoMap(adInfo));
  }

  public static void reportExposureTime(AdInfo adInfo, long exposureTime) {
    // The exposure time is sent as its decimal text, on top of the full ad map.
    Map<String, String> map = buildAdInfoMap(adInfo);
    map.put("exposure_time", String.valueOf(exposureTime));
    ReportHandler.onEvent("ad_exposure", map);
  }

  public static void reportRenderFailed(String msg) {
    // Sends only the message, with no slot or ad fields.
    Map<String, String> map = new HashMap<>();
    map.put("error_message", msg);
    ReportHandler.onEvent("ad_render_failed", map);
  }

  public static void reportInstallStart(AdInfo adInfo) {
    ReportHandler.onEvent("ad_install_start", buildAdInfoMap(adInfo));
  }

  public static void reportDownloadStart(AdInfo adInfo) {
    ReportHandler.onEvent("ad_download_start", buildAdInfoMap(adInfo));
  }

  public static void reportDownloadInstall(String source, String pkgName, int id, int size, String msg) {
    // The values go by position, not by parameter name: id is sent as event_id, size as event_type
    // and msg as event_token.
    Map<String, String> map = buildAdInfoMap(null);
    map.put("source", source);
    map.put("download_pkg_name", pkgName);
    map.put("event_id", String.valueOf(id));
    map.put("event_type", String.valueOf(size));
    map.put("event_token", msg);
    ReportHandler.onEvent("download_install", map);
  }

  public static void reportDownloadUninstall(Map<String, String> appInfo, String source, String pkgName) {
    Map<String, String> map = buildAdInfoMap(null);
    if (appInfo != null) {
      // appInfo is flattened with the map's own toString, which for the standard map types gives
      // the {key=value, ...} form.
      map.put("app_info", appInfo.toString());
    }
    map.put("source", source);
    map.put("download_pkg_name", pkgName);
    ReportHandler.onEvent("download_uninstall", map);
  }

  /** 安装引导：clickInstall 为 true 时上报点击安装，否则上报引导展示 */
  public static void reportGuideInstall(Map<String, String> appInfo, String source, String pkgName,
                                        boolean clickInstall) {
    Map<String, String> map = buildAdInfoMap(null);
    if (appInfo != null) {
      map.put("app_info", appInfo.toString());
    }
    map.put("source", source);
    // Install guides use show_type "2" and open guides use "3". Both send ad_guide_show when not
    // clicked or opened, so show_type is what tells them apart.
    map.put("show_type", "2");
    map.put("download_pkg_name", pkgName);
    ReportHandler.onEvent(clickInstall ? "ad_guide_click_install" : "ad_guide_show", map);
  }

  /** 打开引导：opened 为 true 时上报打开，否则上报引导展示 */
  public static void reportGuideOpen(JSONObject appInfo, String source, String pkgName, boolean opened) {
    Map<String, String> map = buildAdInfoMap(null);
    if (appInfo != null) {
      // JSONObject.toString writes the app info as compact JSON text.
      map.put("app_info", appInfo.toString());
    }
    map.put("source", source);
    map.put("show_type", "3");
    map.put("download_pkg_name", pkgName);
    ReportHandler.onEvent(opened ? "ad_guide_open" : "ad_guide_show", map);
  }

  public static void reportInstalledCallback(String pkgName) {
    // The receiver path has no AdInfo, so the event carries only the package name, and the
    // listener gets a null info with source "receiver".
    Map<String, String> map = buildAdInfoMap(null);
    map.put("download_pkg_name", pkgName);
    ReportHandler.onEvent("installed_callback", map);
    notifyInstallListener(null, pkgName, "receiver");
  }

  public static void reportInstalled(AdInfo adInfo) {
    Map<String, String> map = buildAdInfoMap(adInfo);
    // The market path sets install_sr to "0" and the SDK path sets it to "1"; both send
    // ad_installed.
    map.put("install_sr", 0 + "");
    ReportHandler.onEvent("ad_installed", map);
    // A null adInfo passes a null package name, which notifyInstallListener rejects, so no
    // callback fires.
    notifyInstallListener(adInfo, adInfo == null ? null : adInfo.downloadPkgName, "market");
  }

  public static void reportInstalledBySdk(AdInfo adInfo, int type) {
    Map<String, String> map = buildAdInfoMap(adInfo);
    map.put("install_sr", 1 + "");
    // Only the SDK path sends install_type, as the decimal text of type.
    map.put("install_type", String.valueOf(type));
    ReportHandler.onEvent("ad_installed", map);
    notifyInstallListener(adInfo, adInfo == null ? null : adInfo.downloadPkgName, "sdk");
  }

  /** 通知安装回调；包名为空时取广告信息中的下载包名，仍为空则不回调 */
  public static void notifyInstallListener(AdInfo adInfo, String pkgName, String source) {
    // The listener is read once into a local, so a concurrent change to the field cannot null it
    // between the check and the call.
    InstallCallback listener = installListener;
    if (listener == null) {
      return;
    }
    // An explicit pkgName wins. Example: pkgName "" with downloadPkgName "p" calls back with "p",
    // while both empty skips the callback.
    if (TextUtils.isEmpty(pkgName) && adInfo != null) {
      pkgName = adInfo.downloadPkgName;
    }
    if (TextUtils.isEmpty(pkgName)) {
      return;
    }
    try {
      // Throwables from the host listener are swallowed, so install reporting goes on either way.
      listener.onInstall(adInfo, pkgName, source);
    } catch (Throwable ignored) {
    }
  }

  public static void reportFill(AdInfo adInfo) {
    // After ad_fill, the key that AdSlotTracker.resolveSlotKey gives for the unit is marked
    // active, the same mark reportThirdDrop sets for errors that are not dropped.
    ReportHandler.onEvent("ad_fill", buildAdInfoMap(adInfo));
    if (adInfo != null) {
      AdSlotTracker.markSlotActive(AdSlotTracker.resolveSlotKey(adInfo.unitId));
    }
  }

  public static void reportNoFeedDialog(boolean t) {
    Map<String, String> map = new HashMap<>();
    // The flag is sent as "true" or "false" under is_feed_dialog.
    map.put("is_feed_dialog", String.valueOf(t));
    ReportHandler.onEvent("disAgainNoFeedDialog", map);
  }

  public static void reportFillSame(AdInfo adInfo) {
    ReportHandler.onEvent("ad_fill_same", buildAdInfoMap(adInfo));
  }

  /** cpm 不高于 lcpc 时累加计数，否则清零；lcpc 为 0 时不处理 */
  public static void updateLcpcCounter(AdInfo adInfo) {
    // A zero lcpc turns counting off and leaves lowCpmCount untouched. Otherwise an equal cpm
    // counts as low: with lcpc 5.0, cpms 4, 5 and 6 give counts 1, 2 and then 0. A null adInfo or
    // an unparsable cpm throws, is swallowed, and leaves the count unchanged.
    try {
      if (AdTool.getAdTool().getAdxManager().getLcpc() == 0.0) {
        return;
      }
      if (Double.parseDouble(adInfo.cpm) <= AdTool.getAdTool().getAdxManager().getLcpc()) {
        WaterfallAdManager.lowCpmCount++;
      } else {
        WaterfallAdManager.lowCpmCount = 0;
      }
    } catch (Exception ignored) {
    }
  }

  // endregion

  // region ============ 系统 / 设备 / 调试 ============

  public static void reportSameRequestId(String requestID) {
    // The event carries only the repeated request id, because the ad map starts empty.
    Map<String, String> map = buildAdInfoMap(null);
    map.put("request_id", requestID);
    ReportHandler.onEvent("show_same_request_id", map);
  }

  public static void reportPlatformEvent(String platform, String eventName, String data) {
    // The caller supplies the event name; if it is null or empty, the map is built but nothing is
    // sent.
    Map<String, String> map = new HashMap<>();
    map.put("platform", platform);
    map.put("data", data);
    if (!TextUtils.isEmpty(eventName)) {
      ReportHandler.onEvent(eventName, map);
    }
  }

  public static void reportCacheTimeout(Object cacheKey) {
    // Unwraps a cached ad object to its AdInfo and copies the wrapper's cache time into that
    // AdInfo, so cache_time is filled. A bare AdInfo is reported as-is. A null or unknown type
    // reports an empty map, and an exception, such as a null getAdInfo, sends nothing.
    AdInfo adInfo = null;
    try {
      if (cacheKey != null && cacheKey instanceof UnionRewardVideoAd) {
        adInfo = ((UnionRewardVideoAd) cacheKey).getAdInfo();
        adInfo.cacheTime = ((UnionRewardVideoAd) cacheKey).getCacheTime();
      } else if (cacheKey != null && cacheKey instanceof UnionSplashAd) {
        adInfo = ((UnionSplashAd) cacheKey).getAdInfo();
        adInfo.cacheTime = ((UnionSplashAd) cacheKey).getCacheTime();
      } else if (cacheKey != null && cacheKey instanceof UnionFullScreenVideoAd) {
        adInfo = ((UnionFullScreenVideoAd) cacheKey).getAdInfo();
        adInfo.cacheTime = ((UnionFullScreenVideoAd) cacheKey).getCacheTime();
      } else if (cacheKey != null && cacheKey instanceof AdInfo) {
        adInfo = (AdInfo) cacheKey;
      } else if (cacheKey != null && cacheKey instanceof UnionInteractionAd) {
        adInfo = ((UnionInteractionAd) cacheKey).getAdInfo();
        adInfo.cacheTime = ((UnionInteractionAd) cacheKey).getCacheTime();
      } else if (cacheKey != null && cacheKey instanceof UnionBannerAd) {
        adInfo = ((UnionBannerAd) cacheKey).getAdInfo();
        adInfo.cacheTime = ((UnionBannerAd) cacheKey).getCacheTime();
      } else if (cacheKey != null && cacheKey instanceof UnionFeedAd) {
        adInfo = ((UnionFeedAd) cacheKey).getAdInfo();
        adInfo.cacheTime = ((UnionFeedAd) cacheKey).getCacheTime();
      }
      Map<String, String> map = buildAdInfoMap(adInfo);
      ReportHandler.onEvent("ad_cache_timeout", map);
    } catch (Exception ignored) {
    }
  }

  public static void reportShowTimeout(Object cacheKey) {
    // Only reward video, splash, full-screen and bare AdInfo are unwrapped here. Any other object,
    // including the interaction, banner and feed wrappers, sends ad_show_timeout with an empty
    // map.
    AdInfo adInfo = null;
    try {
      if (cacheKey != null && cacheKey instanceof UnionRewardVideoAd) {
        adInfo = ((UnionRewardVideoAd) cacheKey).getAdInfo();
        adInfo.cacheTime = ((UnionRewardVideoAd) cacheKey).getCacheTime();
      }
      if (cacheKey != null && cacheKey instanceof UnionSplashAd) {
        adInfo = ((UnionSplashAd) cacheKey).getAdInfo();
        adInfo.cacheTime = ((UnionSplashAd) cacheKey).getCacheTime();
      }
      if (cacheKey != null && cacheKey instanceof UnionFullScreenVideoAd) {
        adInfo = ((UnionFullScreenVideoAd) cacheKey).getAdInfo();
        adInfo.cacheTime = ((UnionFullScreenVideoAd) cacheKey).getCacheTime();
      }
      if (cacheKey != null && cacheKey instanceof AdInfo) {
        adInfo = (AdInfo) cacheKey;
      }
      Map<String, String> map = buildAdInfoMap(adInfo);
      ReportHandler.onEvent("ad_show_timeout", map);
    } catch (Exception ignored) {
    }
  }

  public static void reportAgainDialogError(String msg) {
    // Sends only the message, under the key msg.
    Map<String, String> map = new HashMap<>();
    map.put("msg", msg);
    ReportHandler.onEvent("show_again_dialog_error", map);
  }

  public static void reportTouch(UnionAdSlot slot, boolean isAdRequesting) {
    // slot_id is added only for a non-null slot, and the request flag is sent as "true" or
    // "false".
    Map<String, String> map = buildAdInfoMap(null);
    if (slot != null) {
      map.put("slot_id", String.valueOf(slot.getSlotId()));
    }
    map.put("isAdRequestPending", String.valueOf(isAdRequesting));
    ReportHandler.onEvent("ad_touch", map);
  }

  // endregion

  // region ============ 激励专用 ============

  public static void reportRenderFallback(long slotId, String uuid, String scene, boolean isForcedMature,
                                          double ygCpm, AdInfo renderFail, AdInfo rewardFallback,
                                          String result, String reason) {
    // Base fields come from the render-failed ad when present, otherwise from the fallback reward
    // ad, and with both null only the keys set here are sent. source and scene are then forced to
    // "nfp" and "4", overwriting what buildAdInfoMap put there.
    AdInfo base = renderFail != null ? renderFail : rewardFallback;
    Map<String, String> map = base != null ? buildAdInfoMap(base) : new HashMap<>();
    map.put("source", "nfp");
    map.put("slot_id", String.valueOf(slotId));
    map.put("uuid", uuid != null ? uuid : "");
    map.put("scene", "4");
    map.put("user_stage", scene != null ? scene : "");
    map.put("forced_mature", String.valueOf(isForcedMature));
    // Locale.US with four decimals keeps a dot separator whatever the device locale; for example,
    // 1.5 becomes "1.5000".
    map.put("yg_cpm", String.format(Locale.US, "%.4f", ygCpm));
    map.put("result", result);
    map.put("reason", reason);
    // Each ad is written as a JSON snapshot, and a null ad becomes "{}".
    map.put("render_fail_ad", buildRenderInfoJson(renderFail).toString());
    map.put("fallback_reward_ad", buildRenderInfoJson(rewardFallback).toString());
    // reward_cpm stays 0 when the fallback ad is missing, its cpm is empty or the cpm cannot be
    // parsed, and is then sent as "0.0000".
    double rewardCpm = 0;
    if (rewardFallback != null && !TextUtils.isEmpty(rewardFallback.cpm)) {
      try {
        rewardCpm = Double.parseDouble(rewardFallback.cpm);
      } catch (Throwable ignored) {
      }
    }
    map.put("reward_cpm", String.format(Locale.US, "%.4f", rewardCpm));
    ReportHandler.onEvent("ad_nfp_render_fallback", map);
  }

  /**
   * 构造广告快照 JSON：source / cpm / unitId / slot_id /
   * origin_slotId / request_id / wf_switch。
   */
  public static JSONObject buildRenderInfoJson(AdInfo info) {
    // A null info returns an empty object rather than null, so callers can call toString directly.
    // Null string fields are written as "", and the numeric ids are written as text. If a put
    // throws, the object keeps only the keys written before it.
    JSONObject json = new JSONObject();
    if (info == null) return json;
    try {
      json.put("source", info.source != null ? info.source : "");
      json.put("cpm", info.cpm != null ? info.cpm : "");
      json.put("unitId", info.unitId != null ? info.unitId : "");
      json.put("slot_id", String.valueOf(info.slotId));
      json.put("origin_slotId", String.valueOf(info.originSlotId));
      json.put("request_id", info.requestId != null ? info.requestId : "");
      json.put("wf_switch", info.wfSwitch != null ? info.wfSwitch : "");
    } catch (Throwable ignored) {
    }
    return json;
  }

  // endregion

  // region ============ 信息流专用 ============

  public static void reportWatchAgain(String type) {
    // Sends only the dialog type, under feed_dialog_type.
    Map<String, String> aMap = new HashMap<>();
    aMap.put("feed_dialog_type", type);
    ReportHandler.onEvent("ad_watch_again", aMap);
  }

  public static void reportRewardDirect(String type) {
    // Shares the key feed_dialog_type with reportWatchAgain but uses its own event name.
    Map<String, String> aMap = new HashMap<>();
    aMap.put("feed_dialog_type", type);
    ReportHandler.onEvent("reward_get_direct", aMap);
  }

  public static void reportShowAgainFeedDialog(String rewardCpm, String rewardUuid, String feedUuid,
                                               boolean isFeedDialog) {
    // The dialog type is fixed at "1" here, and the reward and feed uuids go under ruuid and
    // fuuid.
    Map<String, String> aMap = new HashMap<>();
    aMap.put("feed_dialog_type", "1");
    aMap.put("rcpm", rewardCpm);
    aMap.put("ruuid", rewardUuid);
    aMap.put("fuuid", feedUuid);
    aMap.put("is_feed_dialog", String.valueOf(isFeedDialog));
    ReportHandler.onEvent("show_again_feed_dialog", aMap);
  }

  public static void reportImpressSummary(long slotId, String uuid, String scene, boolean isForcedMature,
                                          double rewardCpm, double ygCpm, long exposureTime,
                                          List<AdInfo> infos) {
    // Mixed summaries reuse the single-ad event name ad_impress; the keys mixed, source "nfp" and
    // unitId_list from buildSummaryParams tell them apart. Every summary reporter passes isReward
    // false, so cpm is the sum over all cards.
    ReportHandler.onEvent("ad_impress", buildSummaryParams(slotId, uuid, scene, isForcedMature,
        rewardCpm, ygCpm, infos, exposureTime, false));
  }

  public static void reportAdExposureSummary(long slotId, String uuid, String scene, boolean isForcedMature,
                                             double rewardCpm, double ygCpm, long exposureTime,
                                             List<AdInfo> infos) {
    // Same summary map as the impression report, sent as ad_exposure.
    ReportHandler.onEvent("ad_exposure", buildSummaryParams(slotId, uuid, scene, isForcedMature,
        rewardCpm, ygCpm, infos, exposureTime, false));
  }

  public static void reportCloseWithProgress(long slotId, String uuid, String scene, boolean isForcedMature,
                                             double rewardCpm, double ygCpm, long exposureTime,
                                             int progress, boolean taskCompleted, String reason,
                                             List<AdInfo> infos) {
    // Adds the close details on top of the summary; a null reason is sent as "".
    Map<String, String> map = buildSummaryParams(slotId, uuid, scene, isForcedMature,
        rewardCpm, ygCpm, infos, exposureTime, false);
    map.put("progress", String.valueOf(progress));
    map.put("task_completed", String.valueOf(taskCompleted));
    map.put("reason", reason != null ? reason : "");
    ReportHandler.onEvent("ad_close", map);
  }

  public static void reportAdClickSummary(long slotId, String uuid, String scene, boolean isForcedMature,
                                          double rewardCpm, double ygCpm, long exposureTime,
                                          List<AdInfo> infos) {
    // Same summary map, sent under the single-ad event name ad_click.
    ReportHandler.onEvent("ad_click", buildSummaryParams(slotId, uuid, scene, isForcedMature,
        rewardCpm, ygCpm, infos, exposureTime, false));
  }

  /**
   * 构建混出汇总参数（含 unitId_list 明细及逗号拼接的各字段）。
   * 被 reportImpressSummary / reportAdExposureSummary / reportCloseWithProgress /
   * reportAdClickSummary 使用。
   */
  public static Map<String, String> buildSummaryParams(long slotId, String uuid,
                                                       String scene, boolean isForcedMature,
                                                       double rewardCpm, double ygCpm,
                                                       List<AdInfo> infos, long exposureTime,
                                                       boolean isReward) {
    // 第一条非 null 广告作为主 adInfo
    AdInfo first = null;
    // The first non-null ad seeds the base map through buildAdInfoMap. Many of its keys, including
    // cpm, source, unitId, title, request_id and wf_switch, are overwritten below with summary
    // values.
    if (infos != null) {
      for (AdInfo i : infos) {
        if (i != null) {
          first = i;
          break;
        }
      }
    }
    Map<String, String> map = first != null
        ? buildAdInfoMap(first) : new HashMap<String, String>();

    String isFsVal;
    try {
      // The global is_fs overrides the seeded ad's value, and any throwable from the lookup leaves
      // it "".
      isFsVal = AdTool.getAdTool().getAdxManager().getIs_fs();
    } catch (Throwable ignored) {
      isFsVal = "";
    }
    map.put("is_fs", isFsVal != null ? isFsVal : "");
    map.put("slot_id", String.valueOf(slotId));
    map.put("uuid", uuid != null ? uuid : "");
    // scene is always "4" here, and exposure_time is added only when positive, so a zero time
    // leaves any seeded value in place.
    map.put("scene", "4");
    map.put("user_stage", scene != null ? scene : "");
    map.put("forced_mature", String.valueOf(isForcedMature));
    map.put("reward_cpm", String.format(Locale.US, "%.4f", rewardCpm));
    if (exposureTime > 0) {
      map.put("exposure_time", String.valueOf(exposureTime));
    }
    // ad_count is the list size, including null entries; for example, [a, null, b] gives "3" even
    // though only a and b are listed below.
    map.put("ad_count", String.valueOf(infos == null ? 0 : infos.size()));

    // 第一条广告的 cpm
    double displayCpm = 0d;
    // displayCpm stays 0 when the first ad's cpm is empty or cannot be parsed.
    if (first != null && !TextUtils.isEmpty(first.cpm)) {
      try {
        displayCpm = Double.parseDouble(first.cpm);
      } catch (Throwable ignored) {
      }
    }

    StringBuilder cardSrcs = new StringBuilder();
    StringBuilder titles = new StringBuilder();
    StringBuilder pkgNames = new StringBuilder();
    StringBuilder appNames = new StringBuilder();
    StringBuilder reqIds = new StringBuilder();
    StringBuilder imgs = new StringBuilder();
    StringBuilder videos = new StringBuilder();
    StringBuilder links = new StringBuilder();
    // unitId_list 明细，格式：{"${unitId}" 或 "${source}@${requestId}": {slot_id, cpm, ...}}
    JSONObject unitIdsJson = new JSONObject();
    // 所有广告 cpm 之和
    double totalCpm = 0d;
    if (infos != null) {
      for (AdInfo ad : infos) {
        if (ad == null) continue;

        // A cpm that cannot be parsed adds nothing to the total, but the ad still appears in the
        // lists and in unitId_list.
        try {
          String c = ad.cpm;
          if (!TextUtils.isEmpty(c)) {
            totalCpm += Double.parseDouble(c);
          }
        } catch (Throwable ignored) {
        }

        // Each field's values are appended in list order; appendCsv turns a null value into "" and
        // places commas between entries.
        appendCsv(cardSrcs, ad.source);
        appendCsv(titles, ad.title);
        appendCsv(pkgNames, ad.downloadPkgName);
        appendCsv(appNames, ad.downloadAppName);
        appendCsv(reqIds, ad.requestId);
        appendCsv(imgs, ad.img);
        appendCsv(videos, ad.video);
        appendCsv(links, ad.link);

        // unitId_list key：优先用 unitId，缺失时退回 ${source}@${requestId}
        String key = ad.unitId;
        // Example of the fallback key: source "s" with a null requestId gives the key "s@".
        if (TextUtils.isEmpty(key)) {
          String src = ad.source != null ? ad.source : "";
          String rid = ad.requestId != null ? ad.requestId : "";
          key = src + "@" + rid;
        }

        try {
          JSONObject entry = new JSONObject();
          entry.put("slot_id", String.valueOf(ad.slotId));
          entry.put("cpm", ad.cpm != null ? ad.cpm : "");
          entry.put("source", ad.source != null ? ad.source : "");
          entry.put("request_id", ad.requestId != null ? ad.requestId : "");
          entry.put("wf_switch", ad.wfSwitch != null ? ad.wfSwitch : "");

          // key 重复时加 "#序号" 后缀，避免覆盖
          String finalKey = key;
          // Repeated keys get the suffixes #2, #3 and so on; for example, three ads with unitId
          // "u" become "u", "u#2" and "u#3", and the loop stops at the first unused suffix.
          int dup = 2;
          while (unitIdsJson.has(finalKey)) {
            finalKey = key + "#" + dup;
            dup++;
          }
          unitIdsJson.put(finalKey, entry);
        } catch (Throwable t) {
          t.getMessage();
        }
      }
    }

    // isReward 时取第一条广告的 cpm，否则取所有广告 cpm 之和
    double cpmVal = isReward ? displayCpm : totalCpm;
    map.put("cpm", String.format(Locale.US, "%.4f", cpmVal));
    map.put("yg_cpm", String.format(Locale.US, "%.4f", ygCpm));
    // Example: cards with cpm 3.0 and 2.5 and rewardCpm 4.0 give cpm "5.5000", loss_cpm "1.5000"
    // and ecpm "550", since ecpm is cpmVal times 100, rounded.
    map.put("loss_cpm", String.format(Locale.US, "%.4f", cpmVal - rewardCpm));
    map.put("mixed", "true");
    map.put("source", "nfp");
    map.put("card_sources", cardSrcs.toString());
    String sinkTag = "";
    try {
      // unitId becomes the nfp unit id from the adx manager rather than a card's unit, and it
      // stays "" if that lookup throws or returns null.
      sinkTag = AdTool.getAdTool().getAdxManager().getNfpUnitId();
    } catch (Throwable ignored) {
    }
    map.put("unitId", sinkTag != null ? sinkTag : "");
    map.put("unitId_list", unitIdsJson.toString());
    map.put("title", titles.toString());
    map.put("download_pkg_name", pkgNames.toString());
    map.put("download_app_name", appNames.toString());
    map.put("request_id", reqIds.toString());
    map.put("img", imgs.toString());
    map.put("video", videos.toString());
    map.put("link", links.toString());
    map.put("ecpm", "" + Math.round(cpmVal * 100));
    // wf_switch is fixed at "2" for every summary, replacing the seeded ad's value.
    map.put("wf_switch", "2");
    return map;
  }

  public static void appendCsv(StringBuilder sb, String value) {
    // A comma is added only when the builder already has content. Example: "a" then "b" gives
    // "a,b", and a null value adds "".
    if (sb.length() > 0) {
      sb.append(",");
    }
    sb.append(value != null ? value : "");
  }

  // endregion

  // region ============ 基础信息 ============

  /** 构建基础上报数据（包含广告详情） */
  public static Map<String, String> buildAdInfoMap(AdInfo adInfo) {
    // A null adInfo returns an empty map, although the global is_fs is still read first. Otherwise
    // the global is_fs wins whenever it is non-empty. Null fields of AdInfo are stored as null
    // values, which HashMap accepts.
    Map<String, String> map = new HashMap<>();
    String isFs = AdTool.getAdTool().getAdxManager().getIs_fs();
    if (adInfo != null) {
      map.put("is_fs", TextUtils.isEmpty(isFs) ? adInfo.isFs : isFs);
      map.put("slot_id", String.valueOf(adInfo.slotId));
      map.put("source", adInfo.source);
      map.put("is_gm", adInfo.isGm + "");
      map.put("uuid", adInfo.uuid);
      map.put("trans_uuid", adInfo.transUuid);
      map.put("is_force", adInfo.isForce + "");
      map.put("ad_watch_again_type", adInfo.adWatchAgainType + "");
      map.put("unitId", adInfo.unitId);
      map.put("scene", String.valueOf(adInfo.scene));
      map.put("origin", adInfo.origin);
      map.put("app_info", adInfo.appInfo);
      map.put("web_info", adInfo.webInfo);
      map.put("download_pkg_name", adInfo.downloadPkgName);
      map.put("download_app_name", adInfo.downloadAppName);
      map.put("link", adInfo.link);
      map.put("is_wechat_app_scheme", String.valueOf(adInfo.isWechatAppScheme));
      map.put("title", adInfo.title);
      map.put("is_app", String.valueOf(adInfo.isApp));
      map.put("video_duration", adInfo.videoDuration + "");
      map.put("img", adInfo.img);
      map.put("video", adInfo.video);
      map.put("type", adInfo.type + "");
      map.put("ecpm", adInfo.ecpm + "");
      map.put("ecpm_level", adInfo.ecpmLevel);
      map.put("wf_sort", adInfo.wfSort);
      map.put("wf_switch", adInfo.wfSwitch);
      map.put("cpm", adInfo.cpm);
      map.put("act", adInfo.act + "");
      map.put("req_count", adInfo.reqCount + "");
      map.put("cache_time", adInfo.cacheTime);
      map.put("app_category_name", adInfo.appCategoryName);
      map.put("demoUrl", adInfo.demoUrl);
      map.put("ad_company", adInfo.adCompany);
      //是否使用代理
      map.put("wifi_proxy", "" + DeviceInfo.checkWifiProxy(AdTool.getAdTool().getContext()));
      //只上报大于0的响应时间
      if (adInfo.respTime > 0) map.put("resp_time", adInfo.respTime + "");
      map.put("parse_type", adInfo.parseType + "");
      //原始源头上报（仅ymb使用）
      if ("ymb".equalsIgnoreCase(adInfo.source)) {
        map.put("ymb_source", adInfo.ymbSource);
      }
      // The retry count is sent under rty_cn, the same key that reportRealSlot uses for the slot's
      // retry count.
      map.put("rty_cn", adInfo.retryCount + "");
      map.put("request_id", adInfo.requestId);
      map.put("tag_id", adInfo.tagId);
      map.put("is_high_ad", adInfo.isHighAd + "");
      map.put("origin_slotId", adInfo.originSlotId + "");
      map.put("ad_cache_num", adInfo.adCacheNum + "");

      //设备环境检测结果
      map.put("isUserUsbDebug", DeviceInfo.usbDebug + "");
      map.put("serviceCounts", DeviceInfo.serviceCounts + "");
      map.put("isHook", DeviceInfo.hook + "");
      map.put("isEmulator", DeviceInfo.emulator + "");
      map.put("isRunningInVirtualApk", DeviceInfo.virtualApk + "");
      map.put("isWifiProxy", DeviceInfo.wifiProxy + "");
      map.put("isVPN", DeviceInfo.vpn + "");
      map.put("isXposedExistAndDisableIt", DeviceInfo.xposed + "");
      map.put("isRoot", DeviceInfo.root + "");
      map.put("is_tf", AdTool.getAdTool().getAdxManager().getIs_tf());

      map.put("gdt_ad_type", adInfo.gdtAdType + "");
      map.put("pro_type", adInfo.proType + "");
      // is_hu mirrors WaterfallAdManager.splashPending, and reward_step below is "2" once the feed
      // dialog has been shown and "1" before that.
      map.put("is_hu", WaterfallAdManager.splashPending + "");
      map.put("show_keyboard_num", SoftKeyboardUtil.getInstance().getShowKeyboardNum() + "");
      map.put("show_keyboard_num_2", SoftKeyboardUtil.getInstance().getShowKeyboardNum2() + "");
      map.put("show_keyboard_height", SoftKeyboardUtil.getInstance().getShowKeyboardNum2() + "");
      map.put("mixed", String.valueOf(adInfo.mixed));
      map.put("loss_cpm", adInfo.lossCpm + "");
      map.put("reward_step", WaterfallAdManager.feedDialogShown ? "2" : "1");
      map.put("can_show_dialog", DailyCounter.getInstance().getCanShowAd() + "");
      // feed_page_uuid and user_stage are added only when non-empty, so consumers see the key
      // missing rather than blank.
      if (!TextUtils.isEmpty(adInfo.feedPageUuid)) map.put("feed_page_uuid", adInfo.feedPageUuid);
      if (!TextUtils.isEmpty(adInfo.userStage)) map.put("user_stage", adInfo.userStage);
    }
    return map;
  }
  // endregion


  // region other names the adapters and the manager use for the reports above
  public static void onRequest(UnionAdSlot slot, String source) { reportSlot(slot, source); }
  /**
   * Each alias in this region passes its arguments on unchanged to one reporter above and adds no
   * logic of its own; reportTaskReward is the one exception. Several names share a target; for
   * example, onCacheHit, reportLoaded and reportLoadSuccess all send ad_show through reportAdShow.
   */
  public static void onLoadCall(UnionAdSlot slot, boolean requesting) { reportTouch(slot, requesting); }
  public static void onWaterfallEnd(UnionAdSlot slot) { reportRealSlotUnion(slot); }
  public static void onCacheHit(AdInfo adInfo) { reportAdShow(adInfo); }
  public static void reportWfError(String msg) { reportWaterfallError(msg); }
  public static void reportLoadError(long slotId, String source, int code, String msg) { reportAdError(slotId, source, code, msg); }
  public static void reportError(long slotId, String source, int code, String msg) { reportAdError(slotId, source, code, msg); }
  public static void reportLoadError(UnionAdSlot slot, String source, int code, String msg) { reportSlotLoadError(slot, source, code, msg); }
  public static void reportLoadFail(UnionAdSlot slot, String source, int code, String msg) { reportSlotLoadError(slot, source, code, msg); }
  public static void reportRequest(UnionAdSlot slot, String source) { reportRealSlot(slot, source); }
  public static void reportSplashRequest(UnionAdSlot slot, String source) { reportRealSlot(slot, source); }
  /**
   * The three-argument reportRequest can buffer the slot for bidding, while the two-argument
   * overload always sends ad_real_slot at once.
   */
  public static void reportRequest(UnionAdSlot slot, String source, boolean bidding) { cacheSlotForBidding(slot, source, bidding); }
  public static void reportRequestStart(UnionAdSlot slot, String source, boolean bidding) { cacheSlotForBidding(slot, source, bidding); }
  public static void recordLoaded(AdInfo adInfo) { reportFill(adInfo); }
  public static void reportLoaded(AdInfo adInfo) { reportAdShow(adInfo); }
  public static void reportLoadSuccess(AdInfo adInfo) { reportAdShow(adInfo); }
  public static void reportShow(AdInfo adInfo) { reportAdImpress(adInfo); }
  public static void reportClick(AdInfo adInfo) { reportAdClick(adInfo); }
  public static void reportClickTrack(AdInfo adInfo) { reportDownloadStart(adInfo); }
  public static void reportAppClick(AdInfo adInfo) { reportDownloadStart(adInfo); }
  public static void reportClose(AdInfo adInfo) { reportAdClose(adInfo); }
  public static void reportShowDuration(AdInfo adInfo, long time) { reportExposureTime(adInfo, time); }
  public static void reportPlayDuration(AdInfo adInfo, long time) { reportExposureTime(adInfo, time); }
  public static void reportVideoComplete(AdInfo adInfo) { reportAdComplete(adInfo); }
  public static void reportPlayEnd(AdInfo adInfo) { reportAdComplete(adInfo); }
  public static void reportRewardGranted(AdInfo adInfo) { reportAdReward(adInfo); }
  /**
   * This one-argument overload sends ad_reward without the rewardVerify key, while the
   * two-argument reportReward adds it.
   */
  public static void reportRewardVerify(AdInfo adInfo) { reportAdReward(adInfo); }
  public static void reportReward(AdInfo adInfo, boolean verify) { reportRewardVerify(adInfo, verify); }
  /**
   * Both dismiss aliases send ad_timeover, not ad_close, so they skip the seen-id and tip cleanup
   * done by reportAdClose.
   */
  public static void reportDismiss(AdInfo adInfo) { reportTimeOver(adInfo); }
  public static void reportSplashClose(AdInfo adInfo) { reportTimeOver(adInfo); }
  public static void reportShowError(AdInfo adInfo, String source) { reportNoShow(adInfo, source); }
  public static void reportShowNotReady(AdInfo adInfo, String source) { reportNoShow(adInfo, source); }
  public static void reportSdkInit(String source, int state, String msg) { reportInit(source, state, msg); }
  public static void reportInitError(String source, int state, String msg) { reportInit(source, state, msg); }
  public static void reportBidding(String source, long slotId, AdInfo adInfo, Object cacheAd, String key) { reportBiddingCompare(source, slotId, adInfo, cacheAd, key); }
  public static void reportBiddingResult(String source, long slotId, AdInfo adInfo, Object cacheAd, String key) { reportBiddingCompare(source, slotId, adInfo, cacheAd, key); }
  public static void reportDuplicate(AdInfo adInfo) { reportFillSame(adInfo); }
  public static void reportSlotDrop(UnionAdSlot slot, String source, int code, String msg) { reportThirdDrop(slot, source, code, msg); }
  public static void reportTaskResult(AdInfo adInfo, int type) { reportInstalledBySdk(adInfo, type); }
  public static void reportDownloadFinish(AdInfo adInfo) { reportInstallStart(adInfo); }
  public static void reportRenderFail(String msg) { reportRenderFailed(msg); }
  public static void reportPlatformData(String platform, String eventName, String data) { reportPlatformEvent(platform, eventName, data); }
  /**
   * The only alias with its own event: it sends ad_task_reward with the full ad map and changes no
   * state.
   */
  public static void reportTaskReward(AdInfo adInfo) { ReportHandler.onEvent("ad_task_reward", buildAdInfoMap(adInfo)); }
  public static Map<String, String> buildBaseParams(AdInfo adInfo) { return buildAdInfoMap(adInfo); }
  // endregion
}
