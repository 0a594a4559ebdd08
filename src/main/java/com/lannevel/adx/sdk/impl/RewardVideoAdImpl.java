/*
 * Wraps a bid for the reward-video interface. The caller assigns the public bid and backup-list
 * fields after construction, reads price and identity from the bid, and calls showRewardVideoAd.
 * That method launches playback through AdSdkManager using the bid's uuid. The download and
 * interaction listeners are only stored here and returned through their getters.
 */
package com.lannevel.adx.sdk.impl;

import android.app.Activity;

import com.lannevel.adx.sdk.LiquidAdDownloadListener;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.adx.sdk.entity.AdItem;

import java.io.Serializable;
import java.util.List;

import app.lorveno.AdSdkManager;
import lorveno.BidUtils;

public final class RewardVideoAdImpl implements LiquidRewardVideoAd, Serializable {

    public AdItem.Bid bid;

    private LiquidAdDownloadListener downloadListener;
    private InteractionListener interactionListener;
    public List<String> adxBackupList;

    /**
     * This is set in the constructor, so the cache age counts from object creation, not from when
     * the bid is assigned.
     */
    private long createTime = 0l;

    public RewardVideoAdImpl() {
        createTime = System.currentTimeMillis();
    }

    /**
     * 获取缓存时间（秒）
     */
    @Override
    public final String getCacheTime() {

        // Integer division truncates, e.g. an object created 2500 ms ago reports "2".
        return ((System.currentTimeMillis() - createTime) / 1000)+"";
    }

    @Override
    public final List<String> getAdxBackupList() {
        return adxBackupList;
    }

    @Override
    public final String getCpm() {
        if (bid != null){
            return bid.getCpm();
        }

        return "0";
    }


    @Override
    public final String getExtraInfo() {
        if (BidUtils.isValidBid(bid)){
            return bid.getExtraInfo();
        }

        return null;
    }

    @Override
    public final String getPayload() {
        if (BidUtils.isValidBid(bid)){
            return bid.getAdSystem();
        }

        return null;
    }

    @Override
    public final int getType() {
        if (bid != null && BidUtils.hasNativeAssets(bid)) {
            return bid.getAction();
        }

        return 0;
    }

    @Override
    public final String getUuid() {
        // Either check is enough, so a bid that fails isValidBid but has native assets still
        // yields its uuid.
        if (BidUtils.isValidBid(bid) || BidUtils.hasNativeAssets(bid)){
            return bid.getUuid();
        }

        return null;
    }

    @Override
    public final String getId() {
        return bid != null && BidUtils.hasNativeAssets(bid) ? String.valueOf(bid.getAdmnative().getAdId()) : "";
    }

    @Override
    public final boolean isApp() {
        // A null bid also counts as an app ad; otherwise only action value 5 does.
        return bid == null || bid.getAction() == 5;
    }

    @Override
    public final void setDownloadListener(LiquidAdDownloadListener listener) {
        this.downloadListener = listener;
    }

    @Override
    public final LiquidAdDownloadListener getDownloadListener() {
        return downloadListener;
    }

    @Override
    public final void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public final void showRewardVideoAd(Activity activity, boolean autoDismiss) {
        // Orientation 1 is used only when there is no bid, and in that case getUuid hands null to
        // the activity launcher.
        int orientation = 1;

        if (bid != null) {
            orientation = bid.getOrientation();
        }

        AdSdkManager.startRewardVideoActivity(activity, orientation, getUuid(), autoDismiss);
    }

    @Override
    public final InteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public final String source() {
        return "adx";
    }
}
