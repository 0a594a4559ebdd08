/*
 * Reads the ad exchange config from the AdInfo singleton's adConfig and exposes it field by field:
 * per-slot values from the slot's Sl entry, app-wide values from the As block, and waterfall
 * sources from AdInfo's list for the slot. When the config or an entry is missing, a freshly built
 * default object is read instead, so getters return that object's field defaults rather than
 * failing. The load methods pass the slot, the current config and the listener on to AdSdkManager.
 */
package com.lannevel.adx.sdk;

import android.content.Context;

import com.lannevel.adx.sdk.base.AdConfig;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdTypeInfo;

import java.util.ArrayList;
import java.util.List;

import app.lorveno.AdSdkManager;
import config.AdInfo;

/**
 * The ad exchange's config as the mediation reads it (per-slot waterfalls, special slots,
 * switches and factors), and its ad requests.
 */
public class AdxManager {
    private String userInfo = "";

    /**
     * Read anew on each call, so every getter sees whatever config AdInfo holds at that moment.
     */
    private AdConfig config() {
        return AdInfo.getInstance().adConfig;
    }

    private AdSetting.Data.As as() {
        AdConfig config = config();
        return config == null ? new AdSetting.Data.As() : config.as();
    }

    private AdSetting.Data.As.Wf wf(long slotId) {
        AdConfig config = config();
        AdSetting.Data.As.Wf wf = config == null ? null : config.getWf(slotId);
        return wf == null ? new AdSetting.Data.As.Wf() : wf;
    }

    private AdSetting.Data.As.Sl sl(long slotId) {
        AdConfig config = config();
        AdSetting.Data.As.Sl sl = config == null ? null : config.getSl(slotId);
        return sl == null ? new AdSetting.Data.As.Sl() : sl;
    }

    /**
     * Only the user info string is stored, with null turned into an empty string; context and
     * extra are not read.
     */
    public void setUserInfo(Context context, String userInfo, String extra) {
        this.userInfo = userInfo == null ? "" : userInfo;
    }

    public String getUserInfo() {
        return userInfo;
    }

    // ads
    public void loadRewardVideoAd(LiquidAdSlot slot, LiquidRewardVideoAd.RewardVideoAdListener listener) {
        loadRewardVideoAd(slot, listener, false);
    }

    public void loadRewardVideoAd(LiquidAdSlot slot, LiquidRewardVideoAd.RewardVideoAdListener listener, boolean isBySdk) {
        // config() may be null here and is handed to AdSdkManager as it is.
        AdSdkManager.loadRewardVideoAd(slot, config(), listener, isBySdk);
    }

    public void loadFeedAd(LiquidAdSlot slot, LiquidFeedAd.FeedAdListener listener) {
        AdSdkManager.loadFeedAd(slot, config(), listener);
    }

    public void loadDrawVideoAd(LiquidAdSlot slot, LiquidDrawVideoAd.DrawVideoAdListener listener) {
        AdSdkManager.loadDrawVideoAd(slot, config(), listener);
    }

    public void loadSplashAd(LiquidAdSlot slot, LiquidSplashAd.SplashAdListener listener, long waitTime) {
        AdSdkManager.loadSplashAd(slot, config(), listener, waitTime);
    }

    // per slot
    public List<AdSetting.Data.As.Wf.So> getWfSoList(long slotId) {
        // Unlike getBsoList, this asks AdInfo rather than the slot's Wf, and returns whatever
        // AdInfo gives with no copy made here.
        return AdInfo.getInstance().getWfSoList(slotId);
    }

    public List<AdSetting.Data.As.Wf.Bso> getBsoList(long slotId) {
        // A copy, so callers can change the list without touching the config; a null bso would
        // make the ArrayList constructor throw NullPointerException.
        return new ArrayList<>(wf(slotId).bso);
    }

    public List<AdSetting.Data.As.Wf.Bso> getBsoListNew(long slotId) {
        return getBsoList(slotId);
    }

    /** the head of the slot's waterfall, or a "tt" source without unit when the slot has none */
    public AdTypeInfo chooseAdTypeInfo(long slotId) {
        AdTypeInfo info = new AdTypeInfo();
        List<AdSetting.Data.As.Wf.So> list = getWfSoList(slotId);
        if (list.isEmpty()) {
            info.setSource("tt");
            return info;
        }
        // Only the first source is used, so the list's order decides the choice; the same st value
        // fills both st and screenType.
        AdSetting.Data.As.Wf.So so = list.get(0);
        info.setSource(so.getId());
        info.setUnitId(so.getSi());
        info.setPlacementId(so.getPi());
        info.setVideoAdType(so.getVat());
        info.setCpm(so.getCpm());
        info.setRpm(so.getRpm());
        info.setWf_sort(so.getPos());
        info.setValid_time(so.getVt());
        info.setSt(so.getSt());
        info.setScreenType(so.getSt());
        return info;
    }

    public String chooseAdSource(long slotId) {
        // Goes through chooseAdTypeInfo, so an empty waterfall gives "tt".
        return chooseAdTypeInfo(slotId).getSource();
    }

    public String getAdUnitId(long slotId, String source) {
        // Returns the unit id of the first source whose id equals source; with no match, or a null
        // source, the result is an empty string.
        for (AdSetting.Data.As.Wf.So so : getWfSoList(slotId)) {
            if (so.getId() != null && so.getId().equals(source)) return so.getSi();
        }
        return "";
    }

    public long getSlotTimeout(long slotId) { return sl(slotId).timeout; }
    public int getWfSlotType(long slotId) { return sl(slotId).st; }
    public int getRetryCount(long slotId) { return sl(slotId).rc; }
    public int get06RetryCount(long slotId) { return sl(slotId).rc06; }
    public long getRetryDelayTime(long slotId) { return sl(slotId).rdt; }
    public int getCacheSize(long slotId) { return sl(slotId).cache_size; }
    public int getFetchCount(long slotId) { return sl(slotId).fc; }
    public int getWfReqCount(long slotId) { return sl(slotId).req; }
    /**
     * These flag getters treat exactly 1 as true; any other number, such as 2, reads false.
     */
    public boolean wfIsBd(long slotId) { return sl(slotId).bd == 1; }
    public boolean wfIsBf(long slotId) { return sl(slotId).bf == 1; }
    public boolean isFullScene(long slotId) { return sl(slotId).fs == 1; }
    public int getFeedStyleBySid(long slotId) { return sl(slotId).fstyle; }
    public int getLowestCpm(long slotId) { return sl(slotId).lcpm; }
    public double getAvgCpm(long slotId) { return sl(slotId).acpm; }
    public double getNoRwdCacheCpm(long slotId) { return sl(slotId).nrc_cpm; }
    public double getFeedRewardMultiple(long slotId) { return sl(slotId).frm; }

    // special slots
    public long getBiddingSlotId() { return as().bsid; }
    public long getHighestSlotId() { return as().hsid; }
    public long getOtherAdSlotId() { return as().osid; }
    public long getFullBiddingSlotId() { return as().fbsid; }
    public long getFeedBiddingSlotId() { return as().nbsid; }
    public long getSplashBiddingSlotId() { return as().sbsid; }
    public long getFeedDialogSlotId() { return as().fdsid; }
    public long getFeedListPageSlotId() { return as().flpsid; }
    /**
     * The list getters return copies, so editing them leaves the config unchanged; a null list in
     * As makes the copy throw NullPointerException.
     */
    public List<Long> getFeedListSlotIds() { return new ArrayList<>(as().flsids); }
    public List<Long> getSlotIdBuff() { return new ArrayList<>(as().buff); }
    public List<Long> getSlotIdBuffByNoWf() { return new ArrayList<>(as().buff_nwf); }

    // switches and factors
    public boolean isWaterfullEnable() { return AdInfo.getInstance().isWaterfullEnable(); }
    /**
     * As with the slot flags, only the value 1 counts as on.
     */
    public boolean isgm() { return as().gm == 1; }
    public boolean isTaskFeed() { return as().task_feed == 1; }
    public boolean isNotRemoveDuplicates() { return as().not_rm_dup == 1; }
    public boolean isLogoEnable() { return as().logo == 1; }
    public boolean isForbidPerm() { return as().forbid_perm == 1; }
    public boolean isIs_kw_rty_rwd() { return as().kw_rty_rwd == 1; }
    public boolean isVivoEnable() { return as().vivo == 1; }
    public boolean isClose() { return as().close == 1; }
    public String getIs_fs() { return as().is_fs; }
    public String getIs_tf() { return as().is_tf; }
    public String getNfpUnitId() { return as().nfp_unit_id; }
    public int getChannelId() {
        try {
            // channel_id is held as a string; text that is not an integer gives 0, and so does
            // null, since parseInt throws NumberFormatException for it.
            return Integer.parseInt(as().channel_id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    public double getFbsid_xs() { return as().fbsid_xs; }
    public double getNfpNbsidXs() { return as().nfp_nbsid_xs; }
    public double getNfpFbsidXs() { return as().nfp_fbsid_xs; }
    public double getFeedListK() { return as().feed_list_k; }
    public double getLcpc() { return as().lcpc; }
    /** whether Baidu ads of the slot are reward ads */
    public boolean getBdr(long slotId) { return as().bdr > 0; }
    public double getFullAdRewardTime() { return as().full_rt; }
    public long getFeedAdRewardTime() { return as().feed_rt; }
    public long getDefaultFeedAdRewardTime() { return as().def_feed_rt; }
    public int getFeedListMinFillCount() { return as().fl_min_fill; }
    public int getFeedListBrowseSec() { return as().fl_browse_sec; }
    public int getFeedListMatureBrowseSec() { return as().fl_mature_browse_sec; }
    public int getFeedListMatureReduceSec() { return as().fl_mature_reduce_sec; }
    public int getFeedListMatureCountdown() { return as().fl_mature_countdown; }
    public int getFeedListHabitMax() { return as().fl_habit_max; }
    public int getFeedListColdMax() { return as().fl_cold_max; }
    public int getInstalledStatusTime() { return as().installed_status_time; }
    public long getSplashTimeout() { return as().splash_to; }
    public long requestSlotConfigTime() { return as().req_slot_cfg_time; }
    public AdSetting.Data.As.Brc getBiddingRequestControl() { return as().brc; }
}
