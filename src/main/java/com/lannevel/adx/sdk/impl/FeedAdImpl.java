/*
 * Adapts one bid to the feed-ad interface, reading almost every display field from the first asset
 * of the bid's native markup. When the bid or its assets are missing, it falls back to empty
 * strings, null or fixed numbers. Callers read the display fields, may set a download listener,
 * and then call registerInteraction once their views exist. That call reports show and impression
 * through the tracker and wires the click view so clicks go to the shared bid click handler with
 * the download listener held here.
 */
package com.lannevel.adx.sdk.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidAdDownloadListener;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.adx.sdk.R;
import com.lannevel.adx.sdk.entity.AdItem;
import com.lannevel.adx.sdk.tracker.LiquidAdTracker;

import java.io.Serializable;

import lorveno.BidUtils;

public final class FeedAdImpl implements LiquidFeedAd, Serializable {

    /**
     * Every getter that reads the native markup uses asset index 0 and no other.
     */
    private AdItem.Bid bid;
    /**
     * This field is read when a click happens, not captured at registration, so a listener set
     * after registerInteraction still reaches the click handler.
     */
    private LiquidAdDownloadListener downloadListener;

    public FeedAdImpl(AdItem.Bid bid) {
        this.bid = bid;
    }

    @Override
    public final String getDescreption() {
        if (bid == null || !BidUtils.hasNativeAssets(bid)) {
            return "";
        }

        return bid.getAdmnative().getAssets().get(0).getData();
    }

    @Override
    public final String getExtraInfo() {
        if (BidUtils.isValidBid(bid)){
            return bid.getExtraInfo();
        }

        return null;
    }

    @Override
    public final int getImageScaleType() {
        return BidUtils.hasNativeAssets(bid) ? bid.getAdmnative().getAssets().get(0).getPicLocOpt() : 2;
    }

    @Override
    public final String getImageUrl() {
        if (BidUtils.hasNativeAssets(bid)) {
            AdItem.Bid.Admnative.Assets.Img img = bid.getAdmnative().getAssets().get(0).getImg();
            if (img == null || TextUtils.isEmpty(img.getUrl())) {
                // A primary image with no URL counts as missing, so the secondary image is tried;
                // if that also has no URL, the method returns "".
                img = bid.getAdmnative().getAssets().get(0).getImg2();
            }

            if (img != null && !TextUtils.isEmpty(img.getUrl())) {
                return img.getUrl();
            }
        }


        return "";
    }


    @Override
    public final String getImageUrl3() {
        if (BidUtils.hasNativeAssets(bid)) {
            AdItem.Bid.Admnative.Assets.Img img = bid.getAdmnative().getAssets().get(0).getImg4();
            if (img != null && !TextUtils.isEmpty(img.getUrl())) {
                return img.getUrl();
            }
        }

        return "";
    }

    @Override
    public final Bitmap getLogo() {
        if (AdTool.getAdTool().getContext() != null) {
            int resId;
            // The ad system is compared to this literal ignoring case to choose one of two bundled
            // logo resources; any other value gets the second resource.
            if ("huzhong".equalsIgnoreCase(bid.getAdSystem())) {
                resId = R.mipmap.ad_logo_hz;
            } else {
                resId = R.mipmap.ad_logo_jg;
            }

            // A new Bitmap is decoded from resources on every call; the method returns null only
            // when AdTool has no context.
            return BitmapFactory.decodeResource(AdTool.getAdTool().getContext().getResources(), resId);
        }

        return null;
    }

    @Override
    public final int getMode() {
        if (bid != null && BidUtils.hasNativeAssets(bid)) {
            return bid.getAdmnative().getAssets().get(0).getCreativeType();
        }

        return -1;
    }

    @Override
    public final String getPayload() {
        if (BidUtils.isValidBid(bid)) {
            return bid.getAdSystem();
        }

        return null;
    }

    @Override
    public final String getTitle() {
        String title = "";
        if (bid != null && BidUtils.hasNativeAssets(bid)) {
            title = bid.getAdmnative().getAssets().get(0).getTitle();
            if (AdTool.getAdTool().isDebug()) {
                // In debug mode the ad system is appended in parentheses, e.g. title "Sale" with
                // system "abc" becomes "Sale(abc)".
                title += "(" + bid.getAdSystem() + ")";
            }
        }
        return title;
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
        if (BidUtils.isValidBid(bid)){
            return bid.getUuid();
        }

        return null;
    }

    @Override
    public final String getimageUrl2() {
        if (BidUtils.hasNativeAssets(bid)) {
            AdItem.Bid.Admnative.Assets.Img img = bid.getAdmnative().getAssets().get(0).getImg3();
            if (img != null && !TextUtils.isEmpty(img.getUrl())) {
                return img.getUrl();
            }
        }

        return "";
    }

    @Override
    public final void registerInteraction(final ViewGroup container, final View clickView, final InteractionListener interactionListener) {
        if (container == null) {
            throw new IllegalArgumentException("container不能为null");
        }

        if (clickView == null) {
            throw new IllegalArgumentException("clickViews不能为null");
        }

        // onAdShow and both tracker reports fire as soon as registration runs, not when the view
        // is actually drawn; calling this again reports them again and replaces the click
        // listener.
        if (interactionListener != null) {
            interactionListener.onAdShow(this);
        }

        if (bid != null) {
            LiquidAdTracker.show(bid);
            LiquidAdTracker.impress(bid);
        }

        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Index 0 is passed to the shared click handler with whatever download listener is
                // current; the interaction listener is told of the click only after the handler
                // returns.
                BidUtils.handleClick(clickView, bid, 0, downloadListener);

                if (interactionListener != null) {
                    interactionListener.onAdClick(clickView, FeedAdImpl.this);
                }
            }
        });
    }

    @Override
    public final void setDownloadListener(LiquidAdDownloadListener listener) {
        this.downloadListener = listener;
    }
}
