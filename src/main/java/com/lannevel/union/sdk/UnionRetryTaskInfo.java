/*
 * Carries one retry task as a plain mutable bean whose fields are read and written only through
 * their own getter and setter, with no checks. A field left unset stays null, or 0 for the numeric
 * ones. Nothing here validates or converts the values, and toString gives a short form for logs.
 */
package com.lannevel.union.sdk;

import java.util.List;

/**
 * A reward retry task as the ad network describes it; stored locally until it is converted.
 */
public class UnionRetryTaskInfo {
    private String llsid;
    private int convertType;
    private String productName;
    private String adDescription;
    private String appIconUrl;
    private String adSource;
    /**
     * The setter keeps the passed list itself, so later changes to that list show through
     * getImageUrlArray.
     */
    private List<String> imageUrlArray;
    private String videoUrl;
    private String videoCoverImageUrl;
    /**
     * The int codes convertType, materialType and interactionType have no values defined in this
     * class and read as 0 until their setters run.
     */
    private int materialType;
    private String appName;
    private int interactionType;
    private long creativeId;
    private String platform;

    public String getLlsid() { return llsid; }
    public void setLlsid(String llsid) { this.llsid = llsid; }
    public int getConvertType() { return convertType; }
    public void setConvertType(int convertType) { this.convertType = convertType; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getAdDescription() { return adDescription; }
    public void setAdDescription(String adDescription) { this.adDescription = adDescription; }
    public String getAppIconUrl() { return appIconUrl; }
    public void setAppIconUrl(String appIconUrl) { this.appIconUrl = appIconUrl; }
    public String getAdSource() { return adSource; }
    public void setAdSource(String adSource) { this.adSource = adSource; }
    public List<String> getImageUrlArray() { return imageUrlArray; }
    public void setImageUrlArray(List<String> imageUrlArray) { this.imageUrlArray = imageUrlArray; }
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public String getVideoCoverImageUrl() { return videoCoverImageUrl; }
    public void setVideoCoverImageUrl(String videoCoverImageUrl) { this.videoCoverImageUrl = videoCoverImageUrl; }
    public int getMaterialType() { return materialType; }
    public void setMaterialType(int materialType) { this.materialType = materialType; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public int getInteractionType() { return interactionType; }
    public void setInteractionType(int interactionType) { this.interactionType = interactionType; }
    public long getCreativeId() { return creativeId; }
    public void setCreativeId(long creativeId) { this.creativeId = creativeId; }
    public String getPlatform() { return platform; }
    public void setPlatform(String platform) { this.platform = platform; }

    /**
     * Prints only llsid, convertType, productName and platform, leaving out the URLs, descriptions
     * and other fields. Unset strings appear as null; for example, a fresh instance gives
     * UnionRetryTaskInfo{llsid=null, convertType=0, productName=null, platform=null}.
     */
    @Override
    public String toString() {
        return "UnionRetryTaskInfo{llsid=" + llsid + ", convertType=" + convertType + ", productName=" + productName
                + ", platform=" + platform + "}";
    }
}
