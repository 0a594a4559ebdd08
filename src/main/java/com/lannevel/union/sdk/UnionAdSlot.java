/*
 * A mutable request object. The app sets the request part (slot id, type, count, size, force)
 * through Builder, and the waterfall values for each tried source are stored through the plain
 * setters. Most waterfall values are text and stay empty until set, while flags and counters start
 * false or zero. clone gives a field-by-field copy, and since every field is a primitive or a
 * String, the copy shares nothing mutable with the original.
 */
package com.lannevel.union.sdk;

/**
 * One ad request: the slot id and size the app asks for, plus the waterfall fields
 * (unit id, price, sort, switch, validity) the mediation fills in for each source it tries.
 */
public class UnionAdSlot implements Cloneable {
    /**
     * slotId comes from the app's request, while the waterfall fields below can be overwritten for
     * each source.
     */
    private long slotId;
    private int slotType;
    /**
     * One ad is asked for unless the caller sets otherwise, and no range check is made on the
     * value.
     */
    private int adCount = 1;
    /**
     * Width and height start at 0 and are only ever set together, through setExpressViewSize.
     */
    private float expressViewWidth;
    private float expressViewHeight;
    private int scene;
    private boolean isForce;
    private String unitId = "";
    private String placementId = "";
    private String appId = "";
    /**
     * Prices, sort order, switch, status and cache time are all strings. Callers must parse them
     * and handle the empty default.
     */
    private String cpm = "";
    private String rpm = "";
    private String is_fs = "";
    private String wf_sort = "";
    private String wf_switch = "";
    private String ad_online_staus = "";
    private String cache_time = "";
    private String appInfo = "";
    private String webInfo = "";
    private String taskRewardValue = "";
    /**
     * req_count and rty_cn are counters set from outside; nothing in this class increments them.
     */
    private int req_count;
    private int rty_cn;
    private int screenType;
    private int template;
    /**
     * Orientation defaults to 1 rather than 0.
     */
    private int orientation = 1;
    private int adWatchAgain;
    private long taskMinRewardViewDurationMs;
    /**
     * startFetchTime and valid_time are raw longs, and their unit and clock are whatever the
     * setter's caller uses.
     */
    private long startFetchTime;
    private long valid_time;
    /**
     * bidding and biddingSlot, like high and highSlot, are separate flags, and each is set on its
     * own.
     */
    private boolean bidding;
    private boolean biddingSlot;
    private boolean high;
    private boolean highSlot;
    private boolean otherAD;
    private boolean useLiquidOnly;

    /**
     * super.clone copies every field, so changing the copy never shows in the original. The throws
     * clause comes from Object.clone, and because Cloneable is implemented that exception is not
     * raised.
     */
    @Override
    public UnionAdSlot clone() throws CloneNotSupportedException {
        return (UnionAdSlot) super.clone();
    }

    public long getSlotId() { return slotId; }
    public void setSlotId(long slotId) { this.slotId = slotId; }
    public int getSlotType() { return slotType; }
    public void setSlotType(int slotType) { this.slotType = slotType; }
    public int getAdCount() { return adCount; }
    public void setAdCount(int adCount) { this.adCount = adCount; }
    public float getExpressViewWidth() { return expressViewWidth; }
    public float getExpressViewHeight() { return expressViewHeight; }
    public int getScene() { return scene; }
    public void setExpressViewSize(float width, float height) { expressViewWidth = width; expressViewHeight = height; }
    /**
     * The getter and setter use the is_force naming, while the field and Builder use isForce; all
     * of them read or write the same flag.
     */
    public boolean isIs_force() { return isForce; }
    public void setIs_force(boolean isForce) { this.isForce = isForce; }
    public String getUnitId() { return unitId; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
    public String getPlacementId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getCpm() { return cpm; }
    public void setCpm(String cpm) { this.cpm = cpm; }
    public String getRpm() { return rpm; }
    public void setRpm(String rpm) { this.rpm = rpm; }
    public String getIs_fs() { return is_fs; }
    public void setIs_fs(String is_fs) { this.is_fs = is_fs; }
    public String getWf_sort() { return wf_sort; }
    public void setWf_sort(String wf_sort) { this.wf_sort = wf_sort; }
    public String getWf_switch() { return wf_switch; }
    public void setWf_switch(String wf_switch) { this.wf_switch = wf_switch; }
    public String getAd_online_staus() { return ad_online_staus; }
    public void setAd_online_staus(String status) { this.ad_online_staus = status; }
    public String getCache_time() { return cache_time; }
    public void setCache_time(String cache_time) { this.cache_time = cache_time; }
    public String getAppInfo() { return appInfo; }
    public void setAppInfo(String appInfo) { this.appInfo = appInfo; }
    public String getWebInfo() { return webInfo; }
    public void setWebInfo(String webInfo) { this.webInfo = webInfo; }
    public String getTaskRewardValue() { return taskRewardValue; }
    public void setTaskRewardValue(String value) { this.taskRewardValue = value; }
    public long getTaskMinRewardViewDurationMs() { return taskMinRewardViewDurationMs; }
    public void setTaskMinRewardViewDurationMs(long value) { this.taskMinRewardViewDurationMs = value; }
    public int getReq_count() { return req_count; }
    public void setReq_count(int req_count) { this.req_count = req_count; }
    public int getRty_cn() { return rty_cn; }
    public void setRty_cn(int rty_cn) { this.rty_cn = rty_cn; }
    public int getScreenType() { return screenType; }
    public void setScreenType(int screenType) { this.screenType = screenType; }
    public int getTemplate() { return template; }
    public void setTemplate(int template) { this.template = template; }
    public int getOrientation() { return orientation; }
    public void setOrientation(int orientation) { this.orientation = orientation; }
    public int getAdWatchAgain() { return adWatchAgain; }
    public void setAdWatchAgain(int adWatchAgain) { this.adWatchAgain = adWatchAgain; }
    public long getStartFetchTime() { return startFetchTime; }
    public void setStartFetchTime(long startFetchTime) { this.startFetchTime = startFetchTime; }
    public long getValid_time() { return valid_time; }
    public void setValid_time(long valid_time) { this.valid_time = valid_time; }
    public boolean isBidding() { return bidding; }
    public void setBidding(boolean bidding) { this.bidding = bidding; }
    public boolean isBiddingSlot() { return biddingSlot; }
    public void setBiddingSlot(boolean biddingSlot) { this.biddingSlot = biddingSlot; }
    public boolean isHigh() { return high; }
    public void setHigh(boolean high) { this.high = high; }
    public boolean isHighSlot() { return highSlot; }
    public void setHighSlot(boolean highSlot) { this.highSlot = highSlot; }
    public boolean isOtherAD() { return otherAD; }
    public void setOtherAD(boolean otherAD) { this.otherAD = otherAD; }
    public boolean isUseLiquidOnly() { return useLiquidOnly; }
    /**
     * Always returns false for this class.
     */
    public boolean isPlugin() { return false; }
    public void setUseLiquidOnly(boolean useLiquidOnly) { this.useLiquidOnly = useLiquidOnly; }

    /**
     * Builder sets only the request part. build returns the same slot object each time, so Builder
     * calls made after build still change it.
     */
    public static class Builder {
        private final UnionAdSlot slot = new UnionAdSlot();

        public Builder setSlotId(long slotId) { slot.slotId = slotId; return this; }
        public Builder setSlotType(int slotType) { slot.slotType = slotType; return this; }
        public Builder setAdCount(int adCount) { slot.adCount = adCount; return this; }
        public Builder setExpressViewSize(float width, float height) { slot.setExpressViewSize(width, height); return this; }
        public Builder setIsForce(boolean isForce) { slot.isForce = isForce; return this; }
        public UnionAdSlot build() { return slot; }
    }
}
