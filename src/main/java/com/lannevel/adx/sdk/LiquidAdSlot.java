/*
 * Carries one ad request's parameters: the Builder sets slot id, orientation, app and web info and
 * the plugin flag, while the waterfall fields (price, sort, source, unit, retry and request
 * counts, fetch start time) have public setters and can change after build.
 */
package com.lannevel.adx.sdk;

/**
 * One request to the ad exchange, copied from the union slot.
 */
public class LiquidAdSlot {
    /**
     * slotId has no setter outside the Builder, so it stays fixed once built unless the Builder is
     * used again.
     */
    private long slotId;
    /**
     * Orientation is 1 unless the Builder sets it; the string fields start empty and become null
     * only if a setter passes null.
     */
    private int orientation = 1;
    private String appInfo = "";
    private String webInfo = "";
    private boolean plugin;
    private String cache_time = "";
    private String cpm = "";
    private String rpm = "";
    private String wf_sort = "";
    private String wf_switch = "";
    private long valid_time;
    private String source = "";
    private String is_fs = "";
    private boolean is_force;
    private String unitId = "";
    private int rty_cn;
    private int req_count;
    private long startFetchTime;

    public long getSlotId() { return slotId; }
    public int getOrientation() { return orientation; }
    public String getAppInfo() { return appInfo; }
    public String getWebInfo() { return webInfo; }
    public boolean isPlugin() { return plugin; }
    public String getCache_time() { return cache_time; }
    public void setCache_time(String v) { cache_time = v; }
    public String getCpm() { return cpm; }
    public void setCpm(String v) { cpm = v; }
    public String getRpm() { return rpm; }
    public void setRpm(String v) { rpm = v; }
    public String getWf_sort() { return wf_sort; }
    public void setWf_sort(String v) { wf_sort = v; }
    public String getWf_switch() { return wf_switch; }
    public void setWf_switch(String v) { wf_switch = v; }
    public long getValid_time() { return valid_time; }
    public void setValid_time(long v) { valid_time = v; }
    public String getSource() { return source; }
    public void setSource(String v) { source = v; }
    public String getIs_fs() { return is_fs; }
    public void setIs_fs(String v) { is_fs = v; }
    public boolean isIs_force() { return is_force; }
    public void setIs_force(boolean v) { is_force = v; }
    public String getUnitId() { return unitId; }
    public void setUnitId(String v) { unitId = v; }
    public int getRty_cn() { return rty_cn; }
    public void setRty_cn(int v) { rty_cn = v; }
    public int getReq_count() { return req_count; }
    public void setReq_count(int v) { req_count = v; }
    public long getStartFetchTime() { return startFetchTime; }
    public void setStartFetchTime(long v) { startFetchTime = v; }

    public static class Builder {
        /**
         * Every setter writes into this one instance and build returns that same object, so
         * calling setters after build, or building twice, changes a slot already handed out.
         */
        private final LiquidAdSlot slot = new LiquidAdSlot();

        public Builder setSlotId(long v) { slot.slotId = v; return this; }
        public Builder setOrientation(int v) { slot.orientation = v; return this; }
        public Builder setAppInfo(String v) { slot.appInfo = v; return this; }
        public Builder setWebInfo(String v) { slot.webInfo = v; return this; }
        public Builder setPlugin(boolean v) { slot.plugin = v; return this; }
        public LiquidAdSlot build() { return slot; }
    }
}
