package app.union.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsNativeAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.ui.AdViewHolder;
import com.lannevel.union.sdk.ui.GDTAdViewHolder;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.sigmob.windad.natives.AdAppInfo;
import com.sigmob.windad.natives.WindNativeAdData;
import java.util.List;

/**
 * Wraps one feed ad from whichever network field is set. Each method checks those fields in its
 * own fixed order and acts on the first non-null one.
 */
public final class FeedAdHost implements UnionFeedAd {

    public UnionAdSlot adSlot;
    public UnionFeedAd.DislikeCallback dislikeCallback;
    public ViewGroup container;
    public ViewGroup container2;
    // Cached feed style; -1 means not resolved yet.
    public int clickedIndex = -1;

    public TTFeedAd ttFeedAd;
    public KsFeedAd ksFeedAd;
    public KsNativeAd ksNativeAd;
    public NativeUnifiedADData gdtNativeAd;
    public NativeResponse nativeResponse;
    public WindNativeAdData sigmobAd;
    public XNativeView baiduNativeView;

    public AdViewHolder viewHolder;

    /**
     * Builds the view once and caches it in container2. Later calls return that same view,
     * whatever response they pass. Layout is chosen in this order: task card, video, three-image
     * group, single image.
     */
    public final View createFeedView(NativeResponse response) {
        // The cache check comes before the null check, so a cached view is returned even for a
        // null response.
        if (container2 != null) {
            return container2;
        }
        if (response == null) {
            return null;
        }

        final Context context = AdUnionTool.getAdTool().getContext();
        // Task cards skip the material type check entirely and always get the task card layout.
        if (isTaskCard()) {
            container2 = (ViewGroup) LayoutInflater.from(context).
                    inflate(R.layout.union_gdt_task_card, null);
            container2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            AdViewHolder.TaskFeedAdViewHolder holder = new AdViewHolder.TaskFeedAdViewHolder(container2);
            viewHolder = holder;
            String url = response.getIconUrl();
            // A non-empty URL goes to Glide and any load error is swallowed. The default task icon
            // is used only when the URL is empty.
            if (!TextUtils.isEmpty(url) && holder.mTaskIcon != null) {
                try {
                    Glide.with(context).
                            load(url).
                            centerCrop().
                            into(holder.mTaskIcon);
                } catch (Throwable e) {
                }
            } else {
                if (holder.mTaskIcon != null) {
                    holder.mTaskIcon.setImageResource(R.drawable.union_ad_task_icon);
                }
            }
            if (holder.mAdFlag != null) {
                holder.mAdFlag.setImageResource(R.drawable.bd_ad_logo);
                holder.mAdFlag.setVisibility(View.VISIBLE);
            }
            return container2;
        }

        boolean video = false;
        // If getMaterialType throws, the ad is treated as non-video. Both VIDEO and LIVE material
        // take the video layout.
        try {
            NativeResponse.MaterialType type = response.getMaterialType();
            video = (type == NativeResponse.MaterialType.VIDEO ||
                    type == NativeResponse.MaterialType.LIVE);
        } catch (Throwable e) {
        }

        boolean group = false;
        try {
            response.getMaterialType();
            response.getImageUrl();
            if (response.getMultiPicUrls() != null) {
                response.getMultiPicUrls().size();
            }
        } catch (Throwable e) {
        }

        if (video) {
            int res = R.layout.union_ad_video_feed;
            // F4007 takes precedence over the feed list page layout.
            if (getFeedStyle() == F4007) {
                res = R.layout.union_feed_card_compliance;
            } else if (isFeedListPage()) {
                res = R.layout.union_feed_video_card;
            }
            container2 = (ViewGroup)
                    LayoutInflater.from(context).inflate(res, null);
            container2.setLayoutParams(new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            viewHolder = new AdViewHolder.VideoAdViewHolder(container2);

            // For F4007 the video container is hidden and the cover image is bound to the
            // compliance card below instead.
            if (getFeedStyle() == F4007) {
                hideChildView(container2, R.id.video_root);
            }

            if (getFeedStyle() == F4007) {
                bindBaiduView(container2, response);
            }

            ViewGroup videoRoot = (ViewGroup) container2.findViewById(R.id.video_root);
            if (videoRoot != null) {
                try {
                    // Kept in baiduNativeView so setMute can reach it later. The video starts
                    // muted.
                    baiduNativeView = new XNativeView(context);
                    baiduNativeView.setNativeItem(response);
                    baiduNativeView.setVideoMute(true);
                    baiduNativeView.setShowProgress(true);
                    baiduNativeView.setBackgroundColor(Color.WHITE);
                    // -1 is MATCH_PARENT for both width and height.
                    videoRoot.addView(baiduNativeView, new FrameLayout.LayoutParams(-1, -1));
                    baiduNativeView.render();
                } catch (Throwable e) {
                    e.getMessage();
                }
            }

            loadAdIcon(response.getIconUrl());

            if (getFeedStyle() == F4007) {
                bindVideoCover(container2, response.getImageUrl(), false);
            }

            return container2;
        }

        // Group layout needs at least three extra pictures and no main image. For example, three
        // URLs with an empty image give a group, while three URLs plus a main image give a single
        // view.
        if (response.getMultiPicUrls() != null && response.getMultiPicUrls().size() >= 3
                && TextUtils.isEmpty(response.getImageUrl())) {
            group = true;
        }

        if (group) {
            createGroupView(context);
            try {
                // Indexes 0 to 2 exist because of the size check above. Any failure here,
                // including the cast, leaves the images unset.
                AdViewHolder.GroupAdViewHolder groupAdViewHolder = (AdViewHolder.GroupAdViewHolder) viewHolder;
                List<String> urls = response.getMultiPicUrls();
                Glide.with(context).load(urls.get(0)).into(groupAdViewHolder.mGroupImage1);
                Glide.with(context).load(urls.get(1)).into(groupAdViewHolder.mGroupImage2);
                Glide.with(context).load(urls.get(2)).into(groupAdViewHolder.mGroupImage3);
            } catch (Throwable e) {
            }
        } else {
            createSingleView(context);

            if (getFeedStyle() == F4007) {
                bindBaiduView(container2, response);
            }

            // Image fallback order: main image, then first extra picture, then icon. If all are
            // empty, no image is loaded.
            String image = response.getImageUrl();
            if (TextUtils.isEmpty(image) && response.getMultiPicUrls() != null && !response.getMultiPicUrls().isEmpty()) {
                image = (String) response.getMultiPicUrls().get(0);
            }
            if (TextUtils.isEmpty(image)) {
                image = response.getIconUrl();
            }
            if (!TextUtils.isEmpty(image)) {
                Glide.with(context).load(image).into(((AdViewHolder.LargeAdViewHolder) viewHolder).mLargeImage);
            }
        }

        loadAdIcon(response.getIconUrl());
        loadAdImage(viewHolder.mLogo, "ssp", response);
        return container2;
    }

    /**
     * Feed style codes from the adx manager. 4000 is only checked in isFeedListPage. 4007 to 4013
     * are taken as custom styles.
     */
    private static final int F4000 = 4000;
    private static final int F4007 = 4007;
    private static final int F4008 = 4008;
    private static final int F4009 = 4009;
    private static final int F4010 = 4010;
    private static final int F4011 = 4011;
    private static final int F4012 = 4012;
    private static final int F4013 = 4013;

    /**
     * Returns 0 when the tool or manager is missing, or when anything throws, such as a null
     * adSlot.
     */
    public final int getAdxFeedStyle() {
        try {
            if (AdTool.getAdTool() == null || AdTool.getAdTool().getAdxManager() == null) {
                return 0;
            }
            return AdTool.getAdTool().getAdxManager().getFeedStyleBySid(adSlot.getSlotId());
        } catch (Throwable e) {
        }
        return 0;
    }

    /**
     * Resolved on first call and then cached, including a 0 computed while adSlot was still null.
     * The result is 0, one of 4007 to 4013, or 4013 for a task feed.
     */
    public final int getFeedStyle() {
        if (clickedIndex == -1) {
            int index = 0;
            if (adSlot != null) {
                int styleIndex = getAdxFeedStyle();
                boolean custom = false;
                // Any other value, 4000 included, falls through to the task feed check.
                switch (styleIndex) {
                    case F4007:
                    case F4008:
                    case F4009:
                    case F4010:
                    case F4011:
                    case F4012:
                    case F4013:
                        custom = true;
                        break;
                }
                if (custom) {
                    index = styleIndex;
                } else if (AdTool.getAdTool() != null && AdTool.getAdTool().getAdxManager() != null) {
                    boolean task = AdTool.getAdTool().getAdxManager().isTaskFeed();
                    if (task) {
                        index = F4013;
                    }
                }
            }
            // The cached value is never reset, so later changes on the manager side are not seen.
            clickedIndex = index;
        }
        return clickedIndex;
    }

    /**
     * Style 4000 forces false even when a list page slot id is set. Otherwise a slot id above 0
     * means a list page.
     */
    public final boolean isFeedListPage() {
        try {
            if (getAdxFeedStyle() == F4000) {
                return false;
            }
            if (AdTool.getAdTool() != null && AdTool.getAdTool().getAdxManager() != null) {
                if (AdTool.getAdTool().getAdxManager().getFeedListPageSlotId() > 0L) {
                    return true;
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Video styles are 4008, 4009, 4011 and 4012. 4007, 4010 and 4013 are not.
     */
    public final boolean isVideoFeedStyle() {
        int style = getFeedStyle();
        if (style == F4012) {
            return true;
        } else if (style == F4008 || style == F4011) {
            return true;
        } else if (style == F4009) {
            return true;
        }
        return false;
    }

    /**
     * Video means pattern type 2 for gdtNativeAd, image mode 5, 15 or 166 for ttFeedAd, pattern
     * type 1 for sigmobAd, and material type 1 or 8 for either Ks ad. For nativeResponse only
     * VIDEO counts, not LIVE as in createFeedView.
     */
    public final boolean isVideoMaterial() {
        try {
            if (gdtNativeAd != null) {
                return gdtNativeAd.getAdPatternType() == 2;
            } else if (ttFeedAd != null) {
                int type = ttFeedAd.getImageMode();
                return type == 5 ||
                        type == 15 ||
                        type == 166;
            } else if (sigmobAd != null) {
                return sigmobAd.getAdPatternType() == 1;
            } else if (nativeResponse != null) {
                try {
                    return nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO;
                } catch (Throwable e) {
                }
            } else if (ksNativeAd != null) {
                int type = ksNativeAd.getMaterialType();
                return type == 1 ||
                        type == 8;
            } else if (ksFeedAd != null) {
                int type = ksFeedAd.getMaterialType();
                return type == 1 ||
                        type == 8;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Returns true when a call was made. Ks takes a sound-enabled flag, so the value is inverted.
     * ttFeedAd and ksNativeAd alone return false.
     */
    public final boolean setMute(boolean mute) {
        try {
            if (gdtNativeAd != null) {
                gdtNativeAd.setVideoMute(mute);
                return true;
            } else if (sigmobAd != null) {
                sigmobAd.setVideoMute(mute);
                return true;
            } else if (ksFeedAd != null) {
                ksFeedAd.setVideoSoundEnable(!mute);
                return true;
            } else if (baiduNativeView != null) {
                baiduNativeView.setVideoMute(mute);
                return true;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return false;
    }

    /**
     * Returns "" when no ad is set or a call throws. A null from the ad object is passed through.
     */
    public final String getAdDescription() {
        try {
            if (ttFeedAd != null) {
                return ttFeedAd.getDescription();
            } else if (gdtNativeAd != null) {
                return gdtNativeAd.getDesc();
            } else if (nativeResponse != null) {
                return nativeResponse.getDesc();
            } else if (ksNativeAd != null) {
                return ksNativeAd.getAdDescription();
            } else if (sigmobAd != null) {
                return sigmobAd.getDesc();
            }
        } catch (Throwable e) {
        }
        return "";
    }

    public final boolean pauseAdVideo() {
        try {
            if (gdtNativeAd != null) {
                gdtNativeAd.pauseVideo();
                return true;
            } else if (sigmobAd != null) {
                sigmobAd.pauseVideo();
                return true;
            } else if (ksNativeAd != null) {
                ksNativeAd.pauseVideo();
                return true;
            } else if (baiduNativeView != null) {
                return true;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return false;
    }

    public static void startAdVideo(KsNativeAd ksNativeAd) {
        if (ksNativeAd != null) {
            try {
                ksNativeAd.startVideo();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Takes any object, but only the two video holder types carry the button. On a feed list page
     * the button is hidden and gets no listener.
     */
    public final void bindWatchVideoButton(Object holder) {
        Button button = null;
        try {
            if (holder instanceof AdViewHolder.VideoAdViewHolder) {
                button = ((AdViewHolder.VideoAdViewHolder) holder).mWatchVideoBtn;
            } else if (holder instanceof GDTAdViewHolder.VideoAdViewHolder) {
                button = ((GDTAdViewHolder.VideoAdViewHolder) holder).mWatchVideoBtn;
            }
            if (button == null) {
                return;
            }
            if (isFeedListPage()) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(v -> onWatchVideoClick(v));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * If the SDK click throws, the function link is opened directly instead.
     */
    private void clickFunction(NativeResponse ad) {
        try {
            ad.functionClick();
        } catch (Throwable e) {
            openUrl(ad.getAppFunctionLink());
        }
    }

    /**
     * If the SDK click throws, the permission link is opened directly instead.
     */
    private void clickPermission(NativeResponse ad) {
        try {
            ad.permissionClick();
        } catch (Throwable e) {
            openUrl(ad.getAppPermissionLink());
        }
    }

    /**
     * Created lazily. It prefers the current activity as context and uses the tool context when
     * there is none.
     */
    public final ViewGroup getRootContainer() {
        if (container == null) {
            Context context = UnionActivityUtils.getInstance().getCurrentActivity();
            if (context == null) {
                context = AdUnionTool.getAdTool().getContext();
            }
            container = new FrameLayout(context);
        }
        return container;
    }

    private void showDislike(TTFeedAd ttFeedAd, View container) {
        try {
            // The dislike dialog is attached to the current non-ad activity.
            TTAdDislike ttAdDislike = ttFeedAd.getDislikeDialog(UnionActivityUtils.getInstance().getCurrentNotAdActivity());
            if (ttAdDislike != null) {
                ttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {
                        if (getDislikeCallback2(FeedAdHost.this) != null) {
                            getDislikeCallback2(FeedAdHost.this).onShow();
                        }
                    }

                    @Override
                    public void onSelected(int i, String s, boolean b) {
                        if (getDislikeCallback2(FeedAdHost.this) != null) {
                            getDislikeCallback2(FeedAdHost.this).onSelected(i, s, b);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (getDislikeCallback2(FeedAdHost.this) != null) {
                            getDislikeCallback2(FeedAdHost.this).onCancel();
                        }
                    }
                });
                ttAdDislike.showDislikeDialog();
            } else {
                // With no dialog, or on any exception below, the callback still gets a selection
                // at index 0 with a fixed label and false. This way the caller always learns of
                // the dislike.
                UnionFeedAd.DislikeCallback callback = dislikeCallback;
                if (callback != null) {
                    callback.onSelected(0, "\u7528\u6237\u53cd\u9988", false);
                }
            }
        } catch (Exception e) {
            e.getMessage();
            UnionFeedAd.DislikeCallback callback = dislikeCallback;
            if (callback != null) {
                callback.onSelected(0, "\u7528\u6237\u53cd\u9988", false);
            }
        }
    }

    private void openFunctionDesc(ComplianceInfo info, View view) {
        String functionDescUrl = info.getFunctionDescUrl();
        if (!TextUtils.isEmpty(functionDescUrl)) {
            openUrl(functionDescUrl);
        }
    }

    private void openPrivacy(ComplianceInfo info, View view) {
        String privacyUrl = info.getPrivacyUrl();
        if (!TextUtils.isEmpty(privacyUrl)) {
            openUrl(privacyUrl);
        }
    }

    private void openPrivacyUrl(ComplianceInfo info) {
        openUrl(info.getPrivacyUrl());
    }

    private void openKsPrivacy(KsNativeAd ad) {
        openUrl(ad.getAppPrivacyUrl());
    }

    private void openKsIntroduction(KsNativeAd ad) {
        openUrl(ad.getIntroductionInfoUrl());
    }

    private void openPrivacyAgreement(NativeUnifiedADData data) {
        openUrl(data.getAppMiitInfo().getPrivacyAgreement());
    }

    private void openAgreement(NativeUnifiedADData data, View view) {
        try {
            String privacyAgreement = data.getAppMiitInfo().getPrivacyAgreement();
            if (!TextUtils.isEmpty(privacyAgreement)) {
                openUrl(privacyAgreement);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void openAppDescription(AdAppInfo info) {
        openUrl(info.getDescriptionUrl());
    }

    /**
     * A true mute value shows the volume-off icon, and each state sets its own content
     * description.
     */
    public static void updateMuteIcon(ImageView view, boolean mute) {
        try {
            if (mute) {
                view.setImageResource(R.drawable.ic_volume_off);
                view.setContentDescription("\u9759\u97f3");
                return;
            }
            view.setImageResource(R.drawable.ic_volume_on);
            view.setContentDescription("\u53d6\u6d88\u9759\u97f3");
        } catch (Exception e) {
            e.getMessage();
        }
    }

    // Falls back to a default label when the ad gives none, and shows "open" for installed apps.
    public static void bindActionText(TextView view, String text, String packageName, boolean download) {
        // A null view does nothing, so callers may pass holder fields that are absent from a
        // layout.
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        boolean installed = isAppInstalled(context, packageName);
        int res;
        if (TextUtils.isEmpty(text)) {
            if (!installed) {
                res = download ? R.string.feed_ad_action_download
                        : R.string.feed_ad_action_landing;
            } else {
                res = R.string.feed_ad_action_open;
            }
            text = context.getString(res);
        } else if (installed && isDownloadAction(text)) {
            res = R.string.feed_ad_action_open;
            text = context.getString(res);
        }
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    public static void loadBaiduLogo(NativeResponse response, ImageView view) {
        loadAdImage(view, "ssp", response);
    }

    public static void loadTtLogo(TTFeedAd ad, ImageView view) {
        loadAdImage(view, "tt", ad);
    }

    public static void runRunnable(Runnable runnable, View view) {
        runnable.run();
    }

    public static UnionAdSlot adSlotOf(FeedAdHost host) {
        return host.adSlot;
    }

    /**
     * The title falls back to desc. Desc is hidden when empty or when it equals the title after
     * trimming. For example, title " Sale " and desc "Sale" hide the description.
     */
    public static void bindTitleDesc(AdViewHolder holder, String title, String desc) {
        if (holder == null) {
            return;
        }
        TextView titleView = holder.mTitle;
        if (titleView != null) {
            titleView.setText(TextUtils.isEmpty(title) ? desc : title);
        }
        if (holder.mDescription == null) {
            return;
        }
        if (TextUtils.isEmpty(desc)) {
            holder.mDescription.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(title) && title.trim().equals(desc.trim())) {
            holder.mDescription.setVisibility(View.GONE);
            return;
        }
        holder.mDescription.setVisibility(View.VISIBLE);
        holder.mDescription.setText(desc);
    }

    /**
     * Same rules as bindTitleDesc, applied to the GDT holder.
     */
    public static void bindGdtTitleDesc(GDTAdViewHolder holder, String title, String desc) {
        if (holder == null) {
            return;
        }
        TextView titleView = holder.mTitle;
        if (titleView != null) {
            titleView.setText(TextUtils.isEmpty(title) ? desc : title);
        }
        if (holder.mDescription == null) {
            return;
        }
        if (TextUtils.isEmpty(desc)) {
            holder.mDescription.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(title) && title.trim().equals(desc.trim())) {
            holder.mDescription.setVisibility(View.GONE);
            return;
        }
        holder.mDescription.setVisibility(View.VISIBLE);
        holder.mDescription.setText(desc);
    }

    /**
     * Does nothing without a current activity. A null URL or a URL with no handling app ends in a
     * caught exception.
     */
    public static void openUrl(String url) {
        try {
            Activity currentActivity = UnionActivityUtils.getInstance().getCurrentActivity();
            if (currentActivity != null) {
                currentActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
