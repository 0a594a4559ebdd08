/*
 * Plain holder for one chosen source's ids, prices and waterfall settings. It is filled through
 * setters and read through getters, and it has no logic of its own, so nothing here checks or
 * converts the values it holds.
 */
package com.lannevel.adx.sdk.entity;

/**
 * The source chosen for a real-time request of one slot.
 */
public class AdTypeInfo {
    /**
     * The string fields start as empty strings, so a fresh instance returns "" rather than null
     * until a setter stores null.
     */
    private String unitId = "";
    private String placementId = "";
    private String source = "";
    private String videoAdType = "";
    /**
     * Prices are kept as text. A caller that compares them must parse them itself, and the empty
     * default will not parse as a number.
     */
    private String cpm = "";
    private String rpm = "";
    /**
     * The numeric fields read as zero until they are set.
     */
    private int wf_sort;
    private long valid_time;
    private int st;
    private int screenType;

    public String getUnitId() { return unitId; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
    public String getPlacementId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getVideoAdType() { return videoAdType; }
    public void setVideoAdType(String videoAdType) { this.videoAdType = videoAdType; }
    public String getCpm() { return cpm; }
    public void setCpm(String cpm) { this.cpm = cpm; }
    public String getRpm() { return rpm; }
    public void setRpm(String rpm) { this.rpm = rpm; }
    public int getWf_sort() { return wf_sort; }
    public void setWf_sort(int wf_sort) { this.wf_sort = wf_sort; }
    public long getValid_time() { return valid_time; }
    public void setValid_time(long valid_time) { this.valid_time = valid_time; }
    public int getSt() { return st; }
    public void setSt(int st) { this.st = st; }
    public int getScreenType() { return screenType; }
    public void setScreenType(int screenType) { this.screenType = screenType; }
}
