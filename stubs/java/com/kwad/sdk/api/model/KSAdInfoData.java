// Stand-in for the Kuaishou ad SDK (not served): the data of a reward retry task.
package com.kwad.sdk.api.model;

import java.util.List;

/**
 * A mutable holder of one retry task's ad data, made by obtain(); the first five setters return
 * this so calls can chain, and the rest return void. The llsid is set through setLlisd, and the
 * image list is read back through getImageUrlArray.
 */
public class KSAdInfoData {
    private String llsid;
    private int convertType;
    private String productName;
    private String adDescription;
    private String appIconUrl;
    private String adSource;
    private List<String> imageList;
    private String videoUrl;
    private String videoCoverImageUrl;
    private int materialType;
    private String appName;
    private int interactionType;
    private long creativeId;

    public static KSAdInfoData obtain() {
        return new KSAdInfoData();
    }

    public KSAdInfoData setLlisd(String llsid) {
        this.llsid = llsid;
        return this;
    }

    public String getLlsid() {
        return llsid;
    }

    public KSAdInfoData setConvertType(int convertType) {
        this.convertType = convertType;
        return this;
    }

    public int getConvertType() {
        return convertType;
    }

    public KSAdInfoData setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public KSAdInfoData setAdDescription(String adDescription) {
        this.adDescription = adDescription;
        return this;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public KSAdInfoData setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
        return this;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public List<String> getImageUrlArray() {
        return imageList;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoCoverImageUrl(String videoCoverImageUrl) {
        this.videoCoverImageUrl = videoCoverImageUrl;
    }

    public String getVideoCoverImageUrl() {
        return videoCoverImageUrl;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setCreativeId(long creativeId) {
        this.creativeId = creativeId;
    }

    public long getCreativeId() {
        return creativeId;
    }
}
