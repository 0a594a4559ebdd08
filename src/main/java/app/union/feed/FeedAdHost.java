/*
 * Wraps one loaded feed ad from any of several sources behind the UnionFeedAd interface. Each
 * constructor stores one source object and sets the source key ("tt", "gdt", "ks", "ssp", "smb",
 * "adx" or "noah"), and most methods branch on whichever source field is non-null. A host usually
 * calls getFeedAdView to inflate and fill a card, cached in container2 or gdtContainer, then
 * render to bind texts, logos, task hints and compliance links and to register click views with
 * the source SDK. Video feed styles skip the card and render through renderMall, renderAnchor or
 * renderNativeContent into getRootContainer. pause, resume and release drive the three task
 * trackers, and release sets finished so anchor callbacks stop forwarding events.
 */
package app.union.feed;

import ad.bidding.AdLoadHelper;
import ad.bidding.WaterfallAdManager;
import ad.cache.AdEventReporter;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.mobads.sdk.api.DislikeEvent;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdInteractionListener;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.feedlist.UnionFeedHelper;
import com.lannevel.union.sdk.ui.AdViewHolder;
import com.lannevel.union.sdk.ui.GDTAdViewHolder;
import com.lannevel.union.sdk.ui.NativeFeedAdActivity;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.noah.api.NativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.sigmob.sdk.base.models.SigImage;
import com.sigmob.windad.natives.AdAppInfo;
import com.sigmob.windad.natives.WindNativeAdData;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance holds one ad plus the views, holders and task trackers built for it. The public
 * fields are read at call time by the static accessors below and by the listener objects that
 * render creates with this instance, so a field set after render is still seen by those listeners.
 * The rendered flag keeps render from binding the same ad twice.
 */
public final class FeedAdHost implements UnionFeedAd {

    /**
     * Slot the ad was loaded for. getAdxFeedStyle looks the feed style up by its slot id, and
     * render(int, String) writes task duration and reward value into it before rendering. The adx
     * and gdt express constructors never set it, so it stays null for them and getFeedStyle then
     * resolves to 0.
     */
    public UnionAdSlot adSlot;
    /**
     * Receives every dislike outcome. The dialog helpers fall back to onSelected(0, fixed label,
     * false) on it whenever no dialog can be shown, so a host always learns that the user asked to
     * remove the ad.
     */
    public UnionFeedAd.DislikeCallback dislikeCallback;
    /**
     * Lazily created FrameLayout returned by getRootContainer for the video feed styles; release
     * drops the reference.
     */
    public ViewGroup container;
    /**
     * Card inflated for the tt, ssp, ks, smb and adx paths. Once it is set, createFeedView,
     * bindTtFeedAd, bindKsFeedAd and bindSigmobFeedAd return it unchanged, so a second
     * getFeedAdView call never inflates again.
     */
    public ViewGroup container2;
    // Cached feed style; -1 means not resolved yet.
    public int clickedIndex = -1;

    /**
     * Each constructor sets at most one of these source fields; the setters near the end can add
     * more later. Methods such as isVideoMaterial, setMute and pauseAdVideo test them in a fixed
     * order and act on the first non-null one, so that order decides the result when several are
     * set.
     */
    public TTFeedAd ttFeedAd;
    public KsFeedAd ksFeedAd;
    public KsNativeAd ksNativeAd;
    public NativeUnifiedADData gdtNativeAd;
    public NativeResponse nativeResponse;
    public WindNativeAdData sigmobAd;
    /**
     * Player view created by createFeedView for ssp video material. setMute, resumeAdVideo and
     * tryStartVideo use it as the ssp player handle; it stays null for every other source and for
     * ssp image ads.
     */
    public XNativeView baiduNativeView;

    /**
     * Holder for container2, set in the same step. Its subtype (task, video, group or large)
     * depends on which layout branch ran, and render casts it by checking instanceof, so a new
     * layout branch must create a matching holder.
     */
    public AdViewHolder viewHolder;

    /**
     * Builds the card for an ssp native response. Layout choice runs in order: task-card style,
     * then video or live material, then a group of three pictures when there are at least three
     * multi-pic urls and no main image, else a large single image. The card and holder are cached
     * in container2 and viewHolder; render fills the texts and registers clicks on them later.
     */
    public final View createFeedView(NativeResponse response) {
        // Repeat calls hand back the first card, so the views that render registered with the SDK
        // stay the ones on screen.
        if (container2 != null) {
            return container2;
        }
        // A null response with no cached card yields null, which getFeedAdView stores as feedView.
        if (response == null) {
            return null;
        }

        final Context context = AdUnionTool.getAdTool().getContext();
        // Task card: only the icon and the ad flag are filled here. The task title, duration and
        // reward texts are written later in render from the FeedRewardAd tracker.
        if (isTaskCard()) {
            container2 = (ViewGroup) LayoutInflater.from(context).
                    inflate(R.layout.union_gdt_task_card, null);
            container2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            AdViewHolder.TaskFeedAdViewHolder holder = new AdViewHolder.TaskFeedAdViewHolder(container2);
            viewHolder = holder;
            String url = response.getIconUrl();
            // Without an icon url the bundled task icon is shown. Glide failures are swallowed and
            // leave the icon view as inflated.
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
            // The ssp logo is always used on the task card flag, whatever the material.
            if (holder.mAdFlag != null) {
                holder.mAdFlag.setImageResource(R.drawable.bd_ad_logo);
                holder.mAdFlag.setVisibility(View.VISIBLE);
            }
            return container2;
        }

        // getMaterialType may throw for some responses; the catch leaves video false so such ads
        // take the image branches instead of failing.
        boolean video = false;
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

        // Video path. Style 4007 gets the compliance card, a configured feed list page gets the
        // list video card, and otherwise the standard video layout is used.
        if (video) {
            int res = R.layout.union_ad_video_feed;
            if (getFeedStyle() == F4007) {
                res = R.layout.union_feed_card_compliance;
            } else if (isFeedListPage()) {
                res = R.layout.union_feed_video_card;
            }
            container2 = (ViewGroup)
                    LayoutInflater.from(context).inflate(res, null);
            container2.setLayoutParams(new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The video holder is created before the 4007 tweaks below, which look children up by
            // id inside container2.
            viewHolder = new AdViewHolder.VideoAdViewHolder(container2);

            // In style 4007 the video root is hidden but is still found by id below, so the player
            // is built and attached to a hidden view while the visible video area is sized by
            // bindVideoCover.
            if (getFeedStyle() == F4007) {
                hideChildView(container2, R.id.video_root);
            }

            if (getFeedStyle() == F4007) {
                bindBaiduComplianceInfo(container2, response);
            }

            ViewGroup videoRoot = (ViewGroup) container2.findViewById(R.id.video_root);
            // The player starts muted, shows progress, fills the video root with match-parent
            // params, and render() draws the response into it. Any failure leaves the card without
            // a player, and baiduNativeView may then be set yet not attached.
            if (videoRoot != null) {
                try {
                    baiduNativeView = new XNativeView(context);
                    baiduNativeView.setNativeItem(response);
                    baiduNativeView.setVideoMute(true);
                    baiduNativeView.setShowProgress(true);
                    baiduNativeView.setBackgroundColor(Color.WHITE);
                    videoRoot.addView(baiduNativeView, new FrameLayout.LayoutParams(-1, -1));
                    baiduNativeView.render();
                } catch (Throwable e) {
                    e.getMessage();
                }
            }

            // Runs before the early return below, because the video branch skips the shared icon
            // and logo code at the end of this method and sets no logo.
            loadAdIcon(response.getIconUrl());

            // Sizes the video area 16:9 from the screen width and then from the cover's real
            // aspect once the image loads.
            if (getFeedStyle() == F4007) {
                bindVideoCover(container2, response.getImageUrl(), false);
            }

            return container2;
        }

        // Example: three multi-pic urls and an empty main image url give the group card; three
        // urls plus a main image url, or only two urls, give the large card.
        if (response.getMultiPicUrls() != null && response.getMultiPicUrls().size() >= 3
                && TextUtils.isEmpty(response.getImageUrl())) {
            group = true;
        }

        if (group) {
            createGroupView(context);
            try {
                // The cast holds because createGroupView has just set a GroupAdViewHolder. Only
                // the first three urls are loaded; a load failure is swallowed and may leave later
                // images empty.
                AdViewHolder.GroupAdViewHolder groupAdViewHolder = (AdViewHolder.GroupAdViewHolder) viewHolder;
                List<String> urls = response.getMultiPicUrls();
                Glide.with(context).load(urls.get(0)).into(groupAdViewHolder.mGroupImage1);
                Glide.with(context).load(urls.get(1)).into(groupAdViewHolder.mGroupImage2);
                Glide.with(context).load(urls.get(2)).into(groupAdViewHolder.mGroupImage3);
            } catch (Throwable e) {
            }
        } else {
            createLargeView(context);

            if (getFeedStyle() == F4007) {
                // The compliance card also shows developer, version and the three link rows for
                // image ads in style 4007.
                bindBaiduComplianceInfo(container2, response);
            }

            // Image fallback order: main image, then first multi-pic url, then the icon url, so a
            // card always shows something when any url exists.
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

        // Reached only by the group and large branches; the task and video branches returned
        // earlier.
        loadAdIcon(response.getIconUrl());
        showAdLogo(viewHolder.mLogo, "ssp", response);
        return container2;
    }

    /**
     * Feed style codes as returned by the ADX manager. Several methods below compare
     * getFeedStyle() with the same values written as plain literals, so both forms must change
     * together.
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
     * Asks the ADX manager on every call, without caching. Returns 0 when the tool or manager is
     * missing or any step throws, which includes a null adSlot.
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
     * Resolves the style once and caches it in clickedIndex, so later changes in the ADX manager
     * never switch the layout of an ad that already chose one. Styles 4007 to 4013 are kept as
     * they are; any other value becomes 4013 when the manager reports a task feed, else 0.
     * Example: the manager returns 4000 and isTaskFeed is true, so the cached style is 4013. With
     * a null adSlot the style is 0.
     */
    public final int getFeedStyle() {
        if (clickedIndex == -1) {
            int index = 0;
            if (adSlot != null) {
                int styleIndex = getAdxFeedStyle();
                boolean custom = false;
                // Style 4000 is not in this list, so it never becomes the cached style; it only
                // matters to isFeedListPage.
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
            // Stored even when 0, so -1 never comes back and the manager is asked only on the
            // first call.
            clickedIndex = index;
        }
        return clickedIndex;
    }

    /**
     * Not cached, unlike getFeedStyle. A raw ADX style of 4000 forces false; otherwise true only
     * when the manager has a feed list page slot id above 0. Any error gives false, which selects
     * the non-list layouts.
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
     * These styles render through getRootContainer and the mall, anchor or native-content paths
     * instead of an inflated card, both in getFeedAdView and in render.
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
     * Uses the first non-null source object in a fixed order. Codes treated as video: gdt pattern
     * 2, tt image modes 5, 15 and 166, smb pattern 1, ssp material VIDEO only (LIVE is not counted
     * here, while createFeedView counts it), and ks material types 1 and 8. Anything else, or any
     * exception, gives false.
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
     * Returns true when some player received the call. The ks feed ad takes a sound-enabled flag,
     * so the value is inverted: mute true becomes sound false. A host holding only a tt feed ad or
     * a ks native ad gets false.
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
     * Returns "" when no source matches or a getter throws, but an SDK getter that returns null
     * passes null through; getTitle turns that into "".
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

    /**
     * Reports whether a pause was issued. The ssp player view is not paused here, yet its branch
     * still returns true. tt and ks feed ads are not handled and give false.
     */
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

    /**
     * Static helper for ks native ads; exceptions from the SDK are swallowed and the call does
     * nothing on null.
     */
    public static void startAdVideo(KsNativeAd ksNativeAd) {
        if (ksNativeAd != null) {
            try {
                ksNativeAd.startVideo();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Accepts either holder family as Object, since the two video holder types share no common
     * type known here. Other holders, or a holder without the button, are left untouched.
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
            // On a feed list page the button is hidden and gets no listener; otherwise clicks go
            // to InteractionListener.onWatchVideoClick through onWatchVideoClick.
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
     * Prefers the SDK's own function click. If that throws, the function link is opened through
     * openUrl instead, which itself swallows a null link.
     */
    private void clickFunction(NativeResponse ad) {
        try {
            ad.functionClick();
        } catch (Throwable e) {
            openUrl(ad.getAppFunctionLink());
        }
    }

    /**
     * Same pattern as clickFunction for the permission page: SDK click first, link url on failure.
     */
    private void clickPermission(NativeResponse ad) {
        try {
            ad.permissionClick();
        } catch (Throwable e) {
            openUrl(ad.getAppPermissionLink());
        }
    }

    /**
     * Created once and reused for every video-style render. The current activity is used as
     * context when present, else the ad tool's context.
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

    /**
     * Shows the tt SDK dislike dialog and forwards its three callbacks to dislikeCallback through
     * the static accessor, so the callback current at event time is used. When the SDK returns no
     * dialog, or anything throws, dislikeCallback gets onSelected(0, fixed label, false) directly.
     */
    private void showDislike(TTFeedAd ttFeedAd, View container) {
        try {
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
                // No SDK dialog: the ad is reported as disliked at once with position 0 and
                // enforce false.
                UnionFeedAd.DislikeCallback callback = dislikeCallback;
                if (callback != null) {
                    callback.onSelected(0, "\u7528\u6237\u53cd\u9988", false);
                }
            }
        } catch (Exception e) {
            // Errors take the same fallback as a missing dialog, so a dislike request never goes
            // unanswered when a callback is set.
            e.getMessage();
            UnionFeedAd.DislikeCallback callback = dislikeCallback;
            if (callback != null) {
                callback.onSelected(0, "\u7528\u6237\u53cd\u9988", false);
            }
        }
    }

    /**
     * Click-handler form: the View argument is ignored and an empty url does nothing, while
     * openTtFunctionDesc passes the url to openUrl without a check.
     */
    private void openFunctionDesc(ComplianceInfo info, View view) {
        String functionDescUrl = info.getFunctionDescUrl();
        if (!TextUtils.isEmpty(functionDescUrl)) {
            openUrl(functionDescUrl);
        }
    }

    /**
     * Privacy link handler for tt compliance info; empty urls are skipped.
     */
    private void openPrivacy(ComplianceInfo info, View view) {
        String privacyUrl = info.getPrivacyUrl();
        if (!TextUtils.isEmpty(privacyUrl)) {
            openUrl(privacyUrl);
        }
    }

    /**
     * No empty check here; a null or empty url reaches openUrl, where a failing parse or start is
     * swallowed.
     */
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

    /**
     * A null app info or an empty agreement url is ignored, and any exception is swallowed, so the
     * privacy link never crashes the card.
     */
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
     * Sets both icon and content description, so accessibility services announce the current mute
     * state; toggleGdtMute calls it on each click.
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
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        // An empty or null package name counts as not installed, so only a real package lookup can
        // switch the label to open.
        boolean installed = isAppInstalled(context, packageName);
        int res;
        // Example: empty text, app not installed and download true gives the download label; a
        // text containing a download keyword while the app is installed becomes the open label;
        // any other non-empty text is kept as given.
        if (TextUtils.isEmpty(text)) {
            if (!installed) {
                res = download ? R.string.feed_ad_action_download
                        : R.string.feed_ad_action_landing;
            } else {
                res = R.string.feed_ad_action_open;
            }
            text = context.getString(res);
        } else if (installed && isDownloadText(text)) {
            res = R.string.feed_ad_action_open;
            text = context.getString(res);
        }
        // Only a non-empty result is written, so the layout's own text stays when every source is
        // empty.
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    /**
     * Logo binder for ssp cards, passed to bindTexts in render for style 4010.
     */
    public static void loadBaiduLogo(NativeResponse response, ImageView view) {
        showAdLogo(view, "ssp", response);
    }

    public static void loadTtLogo(TTFeedAd ad, ImageView view) {
        showAdLogo(view, "tt", ad);
    }

    /**
     * Adapter that lets a Runnable serve as a click listener body. Exceptions propagate to the
     * click dispatch, unlike runSafely, which swallows them.
     */
    public static void runRunnable(Runnable runnable, View view) {
        runnable.run();
    }

    /**
     * Static accessors such as this one read fields at call time for the anonymous listener
     * classes, so values set after render are still seen.
     */
    public static UnionAdSlot getAdSlot(FeedAdHost host) {
        return host.adSlot;
    }

    /**
     * Title falls back to desc when empty. The description row is hidden when desc is empty or
     * equals the title after trimming, so the same text never appears twice. Example: title "Game
     * " and desc "Game" hide the row; title "Game" and desc "Play now" show both.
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
        // A null title skips the comparison, and the title view has already been given desc in
        // that case.
        if (!TextUtils.isEmpty(title) && title.trim().equals(desc.trim())) {
            holder.mDescription.setVisibility(View.GONE);
            return;
        }
        holder.mDescription.setVisibility(View.VISIBLE);
        holder.mDescription.setText(desc);
    }

    /**
     * Same rules as bindTitleDesc for the GDTAdViewHolder family; render uses it for gdt native
     * cards.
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
     * Starts an ACTION_VIEW intent from the current activity. Without an activity nothing happens;
     * parse or start failures, including a null url or a url no app can open, are swallowed.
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

    /**
     * Set by release. Anchor callbacks and the posted anchor registration read it through
     * finishedOf and return early once it is true. It is volatile, so the value written by release
     * is seen by readers on other threads.
     */
    public volatile boolean finished;
    /**
     * The next three listeners are set by the host before render and used only by the video feed
     * styles; release drops them.
     */
    public UnionFeedAd.MallListener mallListener;
    public UnionFeedAd.AnchorListener anchorListener;
    public UnionFeedAd.NativeContentListener nativeContentListener;
    /**
     * Last view returned by getFeedAdView; performAdClick clicks it when the action view does not
     * handle the click.
     */
    public View feedView;
    /**
     * Run by runPendingAction; exceptions from it are swallowed.
     */
    public Runnable pendingAction;
    /**
     * Last action code passed to setTaskHint, such as "download", "open", "browse" or "unknown".
     */
    public volatile String adCode;
    /**
     * Card for gdt native ads, kept apart from container2. createGdtFeedView returns it on repeat
     * calls and render binds it through gdtViewHolder.
     */
    public ViewGroup gdtContainer;
    public GDTAdViewHolder gdtViewHolder;
    /**
     * Guards render against running twice. Set at the end of render, by renderAnchor and
     * renderMall on success, and by markRendered from the native content success callback.
     */
    public boolean rendered;
    /**
     * Extra views collected by setClickViews; release drops them.
     */
    public List<View> clickViews;
    /**
     * The child with the action id inside the last feed view; performAdClick tries it first.
     */
    public View actionView;
    public UnionFeedAd.InteractionListener interactionListener;
    public UnionFeedAd.TaskRewardListener taskRewardListener;
    /**
     * Wall-clock creation time in milliseconds; isValid and getCacheTime measure the ad's age from
     * it.
     */
    public long createTime = 0L;
    /**
     * Source key set by the constructor. It selects branches in getFeedAdView, render,
     * getMaterialType and isValid; the setters below change source objects but never this key.
     */
    public String source;
    public ExpressResponse expressResponse;
    /**
     * Loading metadata such as title, cpm, validity and package name. The gdt constructors leave
     * it null until setAdInfo is called.
     */
    public AdInfo adInfo;
    /**
     * Stored by the constructors and only reported through isPreloaded.
     */
    public boolean preloaded;
    public TTNativeExpressAd ttExpressAd;
    public LiquidFeedAd liquidFeedAd;
    public NativeAd noahAd;
    public NativeExpressADView gdtExpressView;

    /**
     * Every constructor stamps createTime so isValid can expire the ad. The ssp express and native
     * constructors share the "ssp" key, so later code tells them apart by which field is non-null.
     */
    public FeedAdHost(ExpressResponse response, AdInfo adInfo, boolean preloaded, UnionAdSlot adSlot) {
        this.source = "ssp";
        this.expressResponse = response;
        this.adInfo = adInfo;
        this.preloaded = preloaded;
        this.adSlot = adSlot;
        createTime = System.currentTimeMillis();
    }

    public FeedAdHost(NativeResponse response, AdInfo adInfo, boolean preloaded, UnionAdSlot adSlot) {
        this.source = "ssp";
        this.nativeResponse = response;
        this.adInfo = adInfo;
        this.preloaded = preloaded;
        this.adSlot = adSlot;
        createTime = System.currentTimeMillis();
    }

    /**
     * The tt feed constructor takes no preloaded flag, so preloaded stays false.
     */
    public FeedAdHost(TTFeedAd feedAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "tt";
        this.ttFeedAd = feedAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * tt express ads share the "tt" key with feed ads; render and getFeedAdView check ttFeedAd
     * first and ttExpressAd second.
     */
    public FeedAdHost(TTNativeExpressAd expressAd, AdInfo adInfo, boolean preloaded, UnionAdSlot adSlot) {
        this.source = "tt";
        this.ttExpressAd = expressAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.preloaded = preloaded;
        this.adSlot = adSlot;
    }

    public FeedAdHost(KsFeedAd feedAd, AdInfo adInfo, boolean preloaded, UnionAdSlot adSlot) {
        this.source = "ks";
        this.ksFeedAd = feedAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.preloaded = preloaded;
        this.adSlot = adSlot;
    }

    public FeedAdHost(KsNativeAd nativeAd, AdInfo adInfo, boolean preloaded, UnionAdSlot adSlot) {
        this.source = "ks";
        this.ksNativeAd = nativeAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.preloaded = preloaded;
        this.adSlot = adSlot;
    }

    /**
     * No slot is stored, so getFeedStyle resolves to 0 for adx ads and render-time task handling
     * does not apply to them.
     */
    public FeedAdHost(LiquidFeedAd liquidFeedAd, AdInfo adInfo) {
        this.source = "adx";
        this.liquidFeedAd = liquidFeedAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
    }

    public FeedAdHost(NativeAd nativeAd, AdInfo adInfo, boolean preloaded, UnionAdSlot adSlot) {
        this.source = "noah";
        this.noahAd = nativeAd;
        this.adInfo = adInfo;
        this.preloaded = preloaded;
        this.adSlot = adSlot;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * No slot and no adInfo: isValid uses the default hold, getCpm reports "0" and getWfSort
     * reports "".
     */
    public FeedAdHost(NativeExpressADView expressView) {
        this.source = "gdt";
        this.gdtExpressView = expressView;
        this.adInfo = null;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * gdt native ads get a slot but no adInfo, so task trackers and reports receive null metadata
     * until setAdInfo is called.
     */
    public FeedAdHost(NativeUnifiedADData nativeAd, UnionAdSlot adSlot) {
        this.source = "gdt";
        this.gdtNativeAd = nativeAd;
        this.adInfo = null;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * The smb key is also what showAdLogo and setAdFlag use to pick the bundled smb logo.
     */
    public FeedAdHost(WindNativeAdData sigmobAd, AdInfo adInfo, boolean preloaded, UnionAdSlot adSlot) {
        this.source = "smb";
        this.sigmobAd = sigmobAd;
        this.adInfo = adInfo;
        this.preloaded = preloaded;
        this.adSlot = adSlot;
        this.createTime = System.currentTimeMillis();
    }

    public static void showGdtAdLogo(NativeUnifiedADData data, ImageView view) {
        showAdLogo(view, "gdt", data);
    }

    private void openSigmobPrivacy(AdAppInfo info) {
        openUrl(info.getPrivacyAgreementUrl());
    }

    /**
     * Always returns true; called from the native-content success callback so a later render call
     * does nothing.
     */
    public static boolean markRendered(FeedAdHost host) {
        host.rendered = true;
        return true;
    }

    public static void showSigmobAdLogo(WindNativeAdData data, ImageView view) {
        showAdLogo(view, "smb", data);
    }

    /**
     * Returns the callback current at call time; the tt dislike dialog in showDislike reads it on
     * every event.
     */
    public static UnionFeedAd.DislikeCallback getDislikeCallback2(FeedAdHost host) {
        return host.dislikeCallback;
    }

    public static void runAction(Runnable runnable, View view) {
        runnable.run();
    }


    /**
     * Reports the chosen index and its label with enforce false. Example: picking the second item
     * gives onSelected(1, items[1], false). The title argument does not affect the result.
     */
    private void onFallbackDislikeSelected(String title, String[] reasons, DialogInterface dialog, int which) {
        String reason = reasons[which];
        UnionFeedAd.DislikeCallback callback = dislikeCallback;
        if (callback != null) {
            callback.onSelected(which, reasons[which], false);
        }
    }

    /**
     * Maps the dialog position back to the DislikeEvent at the same index in the SDK's list, so
     * showSspDislike must build the reasons array in list order. The SDK is told first, then the
     * callback; a bad cast or index is swallowed and also skips the callback.
     */
    private void onSspDislikeSelected(List list, NativeResponse response, String[] reasons, DialogInterface dialog,
            int which) {
        try {
            DislikeEvent event = (DislikeEvent) list.get(which);
            response.dislikeClick(event);
            event.getDislikeType();
            event.getDislikeName();
            UnionFeedAd.DislikeCallback callback = dislikeCallback;
            if (callback != null) {
                callback.onSelected(which, reasons[which], false);
            }
            return;
        } catch (Exception e) {
            e.getMessage();
            return;
        }
    }

    /**
     * When the SDK dislike callback was registered, the click is forwarded to the hidden 1x1 view
     * that render handed to the SDK as its dislike view; otherwise the local fallback dialog is
     * shown.
     */
    private void onSigmobCloseClick(boolean useSdkClose, ImageView view, View clicked) {
        if (useSdkClose) {
            view.performClick();
            return;
        }
        showDislikeDialog("Sigmob");
    }

    /**
     * Static accessor read by listener classes that hold this host.
     */
    public static boolean isPreloaded(FeedAdHost host) {
        return host.preloaded;
    }

    /**
     * The one-element array holds the mute state shared with the click lambda that
     * bindVideoAdHolder creates. It starts true, and each click flips it, updates the icon and
     * then mutes or unmutes the player.
     */
    private void toggleGdtMute(boolean[] muted, GDTAdViewHolder.VideoAdViewHolder holder, NativeUnifiedADData data,
            View view) {
        muted[0] ^= true;
        updateMuteIcon(holder.mAudioBtn, muted[0]);
        data.setVideoMute(muted[0]);
    }


    /**
     * Uses a package manager lookup; any failure, including an unknown package name, counts as not
     * installed. A null context or empty name gives false without a lookup.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }


    /** Whether the button text is empty or only asks to view / learn more. */
    public static boolean isGenericActionText(String text) {
        // An empty or null text counts as generic, so resolveActionType returns "unknown" when
        // nothing else identifies the ad.
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        String trimmed = text.trim();
        // Matches a fixed list of escaped keywords first, then English words case-insensitively.
        // Example: "Read now" matches "read" and "Review" matches "view", so both are generic;
        // "Shop" matches nothing and gives false.
        if (!trimmed.contains("\u67e5\u770b") && !trimmed.contains("\u8be6\u60c5") && !trimmed.contains("\u4e86\u89e3")
                && !trimmed.contains("\u70b9\u51fb") && !trimmed.contains("\u9605\u8bfb") && !trimmed.contains("\u67e5\u8be2")
                && !trimmed.contains("\u66f4\u591a")) {
            String lower = trimmed.toLowerCase();
            if (!lower.contains("learn") && !lower.contains("more") && !lower.contains("view") && !lower.contains("detail")
                    && !lower.contains("read")) {
                return false;
            }
        }
        return true;
    }

    public static View getFeedView(FeedAdHost host) {
        return host.feedView;
    }

    public static AdInfo getAdConfig(FeedAdHost host) {
        return host.adInfo;
    }

    /**
     * Asks for a video view with the flag true first and retries with false when that throws or
     * returns null. Returns null when both attempts fail or the inputs are null.
     */
    public static View getKsVideoView(Context context, KsNativeAd ad) {
        if (context != null && ad != null) {
            try {
                View videoView = ad.getVideoView(context, true);
                if (videoView != null) {
                    return videoView;
                }
            } catch (Throwable e) {}
            try {
                return ad.getVideoView(context, false);
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Fallback dislike dialogs for gdt and ks cards, passed to showClickableView for their
     * feedback buttons.
     */
    private void showGdtFallbackDislike() {
        showDislikeDialog("GDT");
    }

    private void showKsFallbackDislike() {
        showDislikeDialog("KS");
    }

    /**
     * Static accessor used by the anchor and native-content callbacks to reach the host's
     * interaction listener at event time.
     */
    public static UnionFeedAd.InteractionListener getInteractionListener2(FeedAdHost host) {
        return host.interactionListener;
    }

    /**
     * Cancelling the fallback dialog reports onCancel, so hosts can tell a dismissed dialog from a
     * selection.
     */
    private void onFallbackDislikeCancel(DialogInterface dialog) {
        UnionFeedAd.DislikeCallback callback = dislikeCallback;
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Stores code into adCode and returns it unchanged.
     */
    public static String setSlotId(FeedAdHost host, String code) {
        host.adCode = code;
        return code;
    }

    /**
     * Feedback-button handler for style 4010: reports a close with enforce true and shows no
     * dialog.
     */
    private void onCloseClick(View view) {
        UnionFeedAd.DislikeCallback callback = dislikeCallback;
        if (callback != null) {
            callback.onSelected(0, "close", true);
        }
    }

    /** Classifies the ad's action as "open", "download", "browse" or "unknown". */
    public static String resolveActionType(Context context, String actionText, String packageName, boolean isDownloadAd) {
        // Checks run in order: open keywords, then download keywords (open if the package is
        // already installed), then the isDownloadAd flag, then any package name, and only then the
        // generic-text test. Example: "Learn more" with no package on a non-download ad gives
        // "unknown"; "Shop" gives "browse"; "Install" gives "download" unless the package is
        // installed.
        if (!TextUtils.isEmpty(actionText)) {
            String trimmed = actionText.trim();
            if (trimmed.contains("\u6253\u5f00") || trimmed.contains("\u542f\u52a8") || trimmed.contains("\u7acb\u5373\u4f53\u9a8c")
                    || trimmed.toLowerCase().contains("open")) {
                return "open";
            }
            if (trimmed.contains("\u4e0b\u8f7d") || trimmed.contains("\u5b89\u88c5") || trimmed.toLowerCase().contains("download")
                    || trimmed.toLowerCase().contains("install")) {
                if (isAppInstalled(context, packageName)) {
                    return "open";
                }
                return "download";
            }
        }
        if (isDownloadAd) {
            if (isAppInstalled(context, packageName)) {
                return "open";
            }
            return "download";
        }
        // A package name alone is enough to treat the ad as an app ad, even with a landing-style
        // button text.
        if (!TextUtils.isEmpty(packageName)) {
            if (isAppInstalled(context, packageName)) {
                return "open";
            }
            return "download";
        }
        if (isGenericActionText(actionText)) {
            return "unknown";
        }
        return "browse";
    }

    /** Sets the view's height to keep the media's aspect, at most 70% of the screen height. */
    public static void resizeToAspect(View view, int mediaHeight, int mediaWidth, int targetWidth) {
        // Zero or negative sizes leave the view untouched, which also avoids a division by zero.
        if (view != null && mediaHeight > 0 && mediaWidth > 0 && targetWidth > 0) {
            // Computed in long so large products do not overflow int. Example: media 720 high and
            // 1280 wide at target width 1080 gives 720 * 1080 / 1280 = 607 px.
            int height = (int) ((long) mediaHeight * targetWidth / mediaWidth);
            // The cap uses the display height, not the parent's; a 1920 px tall screen caps the
            // height at 1344 px.
            int maxHeight = (int) (view.getResources().getDisplayMetrics().heightPixels * 0.7F);
            if (height > maxHeight) {
                height = maxHeight;
            }
            // A view without layout params keeps its size, since there is nothing to write the
            // height into.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
                view.requestLayout();
            }
        }
    }

    /**
     * Returns the trimmed button text, or null when it is empty or the SDK throws; render treats
     * null as a cue to use the default label.
     */
    public static String getSspActionText(NativeResponse response) {
        try {
            String actButtonString = response.getActButtonString();
            if (!TextUtils.isEmpty(actButtonString)) {
                return actButtonString.trim();
            }
        } catch (Throwable e) {}
        return null;
    }

    private void openTtPermission(ComplianceInfo info) {
        openUrl(info.getPermissionUrl());
    }

    /**
     * Same contract as getSspActionText for the gdt call-to-action text.
     */
    public static String getGdtActionText(NativeUnifiedADData data) {
        try {
            String ctaText = data.getCTAText();
            if (!TextUtils.isEmpty(ctaText)) {
                return ctaText.trim();
            }
        } catch (Throwable e) {}
        return null;
    }

    /**
     * tt permission link handler; empty urls are skipped.
     */
    private void onTtPermissionClick(ComplianceInfo info, View view) {
        String permissionUrl = info.getPermissionUrl();
        if (!TextUtils.isEmpty(permissionUrl)) {
            openUrl(permissionUrl);
        }
    }

    /**
     * Static forwarder to setTaskHint, kept for callers that only hold the host.
     */
    public static void renderGroup(FeedAdHost host, ViewGroup group, String code) {
        host.setTaskHint(group, code);
    }

    /**
     * Same flow as showDislike but reads dislikeCallback directly. An SDK without a dialog reports
     * onSelected(0, fixed label, false); an exception here is swallowed without that report.
     */
    private void showTtDislike(TTFeedAd ad) {
        try {
            TTAdDislike dislikeDialog = ad.getDislikeDialog(UnionActivityUtils.getInstance().getCurrentNotAdActivity());
            if (dislikeDialog != null) {
                dislikeDialog.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public final void onCancel() {
                        if (dislikeCallback != null) {
                            dislikeCallback.onCancel();
                        }
                    }

                    @Override
                    public final void onSelected(int position, String value, boolean enforce) {
                        if (dislikeCallback != null) {
                            dislikeCallback.onSelected(position, value, enforce);
                        }
                    }

                    @Override
                    public final void onShow() {
                        if (dislikeCallback != null) {
                            dislikeCallback.onShow();
                        }
                    }
                });
                dislikeDialog.showDislikeDialog();
                return;
            }
            // No SDK dialog: the dislike is reported at once with position 0.
            UnionFeedAd.DislikeCallback callback = dislikeCallback;
            if (callback != null) {
                callback.onSelected(0, "\u7528\u6237\u53cd\u9988", false);
            }
            return;
        } catch (Throwable e) {
            e.getMessage();
            return;
        }
    }

    /**
     * Static forwarder to bindTaskInfo.
     */
    public static void bindTaskHolder(FeedAdHost host, AdViewHolder.TaskFeedAdViewHolder holder) {
        host.bindTaskInfo(holder);
    }

    /**
     * A null app info throws inside the try and is swallowed, so a gdt ad without app info leaves
     * the permission click doing nothing.
     */
    private void onGdtPermissionClick(NativeUnifiedADData data, View view) {
        try {
            String permissionsUrl = data.getAppMiitInfo().getPermissionsUrl();
            if (!TextUtils.isEmpty(permissionsUrl)) {
                openUrl(permissionsUrl);
            }
            return;
        } catch (Exception e) {
            e.getMessage();
            return;
        }
    }

    /**
     * Cancel handler for the ssp dislike dialog; reports onCancel.
     */
    private void onSspDislikeCancel(DialogInterface dialog) {
        UnionFeedAd.DislikeCallback callback = dislikeCallback;
        if (callback != null) {
            callback.onCancel();
        }
    }

    private void openSigmobPermission(AdAppInfo info) {
        openUrl(info.getPermissionsUrl());
    }

    /**
     * Forwards the watch button click to the host's interaction listener, if any.
     */
    private void onWatchVideoClick(View view) {
        UnionFeedAd.InteractionListener listener = interactionListener;
        if (listener != null) {
            listener.onWatchVideoClick(view);
        }
    }

    /**
     * Same as runRunnable; bindDeveloperLinks uses it for the privacy link.
     */
    public static void runClickAction(Runnable runnable, View view) {
        runnable.run();
    }

    /** Shows only the media view with the given id among image, video and video root. */
    public static void showOnlyMedia(View view, int visibleId) {
        // A null root does nothing.
        if (view == null) {
            return;
        }
        int[] ids = {com.lannevel.union.sdk.R.id.image, com.lannevel.union.sdk.R.id.video,
                com.lannevel.union.sdk.R.id.video_root};
        // Children missing from the layout are skipped. 0 and 8 are View.VISIBLE and View.GONE, so
        // exactly the matching child is shown.
        for (int index = 0; index < 3; index++) {
            int id = ids[index];
            View child = view.findViewById(id);
            if (child != null) {
                child.setVisibility(id == visibleId ? 0 : 8);
            }
        }
    }

    /**
     * Static alias of resizeToAspect with the same arguments.
     */
    public static void resizeMedia(View view, int mediaHeight, int mediaWidth, int targetWidth) {
        resizeToAspect(view, mediaHeight, mediaWidth, targetWidth);
    }

    public static boolean isDownloadText(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Lowercasing after the trim makes the English matches case-insensitive; "INSTALL NOW" is
        // true. The escaped keywords are matched as they are.
        String lower = text.trim().toLowerCase();
        return lower.contains("\u4e0b\u8f7d") || lower.contains("\u5b89\u88c5") || lower.contains("download")
                || lower.contains("install");
    }

    /**
     * Prefers the SDK privacy click; if it throws, the privacy link is opened through openUrl.
     */
    private void openSspPrivacy(NativeResponse response) {
        try {
            response.privacyClick();
            return;
        } catch (Throwable e) {
            openUrl(response.getAppPrivacyLink());
            return;
        }
    }

    /**
     * No empty check; an empty url reaches openUrl, where failures are swallowed.
     */
    private void openKsPermission(KsNativeAd ad) {
        openUrl(ad.getPermissionInfoUrl());
    }

    /**
     * Shows the tt SDK's backup view in place of a mall feed. The view is detached from any
     * earlier parent first, because a view can have only one parent. The listener is told even
     * when no view was available, with null.
     */
    public static void showMallFallback(ViewGroup group, UnionFeedAd.MallListener listener) {
        View view = null;
        try {
            view = TTAdSdk.getEcMallBackUpView();
        } catch (Throwable e) {}
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            group.addView(view, new ViewGroup.LayoutParams(-1, -1));
        }
        if (listener != null) {
            listener.onMallFallback(view);
        }
    }

    /**
     * Reads the permission url from the gdt app info and opens it; used for the permission link in
     * style 4010.
     */
    private void openGdtPermission(NativeUnifiedADData data) {
        openUrl(data.getAppMiitInfo().getPermissionsUrl());
    }

    /** Fills title and description; in title-only mode the description row and ad flag are hidden. */
    public static void bindTexts(ViewGroup group, AdViewHolder holder, boolean titleOnly, String title, String description,
            Consumer<ImageView> logoBinder) {
        // Nothing happens unless both group and holder exist. Null title or description become
        // empty text rather than leaving old text.
        if (group != null && holder != null) {
            // Title-only mode hides the description row and the bottom ad flag; render uses it for
            // download ads in style 4010.
            if (titleOnly) {
                TextView mTitle = holder.mTitle;
                if (mTitle != null) {
                    mTitle.setText(TextUtils.isEmpty(title) ? "" : title);
                }
                View descRow = group.findViewById(com.lannevel.union.sdk.R.id.desc_row);
                if (descRow != null) {
                    descRow.setVisibility(8);
                }
                View adFlag = group.findViewById(com.lannevel.union.sdk.R.id.ad_flag_desc);
                if (adFlag != null) {
                    adFlag.setVisibility(8);
                }
                return;
            }
            TextView mTitle = holder.mTitle;
            if (mTitle != null) {
                mTitle.setText(TextUtils.isEmpty(title) ? "" : title);
            }
            View descRow = group.findViewById(com.lannevel.union.sdk.R.id.desc_row);
            if (descRow != null) {
                descRow.setVisibility(0);
            }
            TextView mDescription = holder.mDescription;
            if (mDescription != null) {
                mDescription.setVisibility(0);
                holder.mDescription.setText(TextUtils.isEmpty(description) ? "" : description);
            }
            View adFlag = group.findViewById(com.lannevel.union.sdk.R.id.ad_flag_desc);
            // The bottom ad flag is shown only when it is an ImageView and a logo binder was
            // given. The developer row is hidden in this mode whenever it exists.
            if (adFlag instanceof ImageView && logoBinder != null) {
                logoBinder.accept((ImageView) adFlag);
                adFlag.setVisibility(0);
            }
            View developRow = group.findViewById(com.lannevel.union.sdk.R.id.develop_ll);
            if (developRow != null) {
                developRow.setVisibility(8);
            }
        }
    }

    /**
     * Used for click handlers that may throw, such as the permission link and the feedback button;
     * exceptions are swallowed.
     */
    public static void runSafely(Runnable runnable, View view) {
        try {
            runnable.run();
            return;
        } catch (Throwable e) {
            e.getMessage();
            return;
        }
    }

    /**
     * Read by anchor callbacks and the posted anchor registration before they act.
     */
    public static boolean finishedOf(FeedAdHost host) {
        return host.finished;
    }

    /**
     * Instance forms of the static accessors, returning the same fields.
     */
    public UnionFeedAd.InteractionListener getInteractionListener2() {
        return interactionListener;
    }

    public UnionFeedAd.DislikeCallback getDislikeCallback2() {
        return dislikeCallback;
    }

    public AdInfo getAdConfig() {
        return adInfo;
    }

    public UnionAdSlot getAdSlot() {
        return adSlot;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public View getFeedView() {
        return feedView;
    }

    /**
     * Runs the pending action of this instance through the static helper.
     */
    public void runPendingAction() {
        runPendingAction(this);
    }

    /**
     * Static accessors for the three task trackers; each returns null after release.
     */
    public static FeedRewardTimer getSecondaryListener(FeedAdHost host) {
        return host.appTaskState;
    }

    public static RewardTaskTracker getTertiaryListener(FeedAdHost host) {
        return host.bannerTimer;
    }

    public static FeedRewardAd getQuaternaryListener(FeedAdHost host) {
        return host.quaternaryListener;
    }

    /**
     * No-op when group is null or lacks the id.
     */
    public static void hideChildView(ViewGroup group, int id) {
        View view = group == null ? null : group.findViewById(id);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Exceptions from the action are swallowed; a null action does nothing.
     */
    public static void runPendingAction(FeedAdHost host) {
        Runnable runnable = host.pendingAction;
        if (runnable != null) {
            try {
                runnable.run();
            } catch (Throwable e) {}
        }
    }

    /**
     * Builds a dialog from the SDK's own dislike list. An empty list falls back to the generic
     * dialog. A missing activity or any error reports onSelected(0, fixed label, false).
     */
    private void showSspDislike(NativeResponse response) {
        try {
            // The dialog needs an activity that is not an ad screen; without one the dislike is
            // reported directly.
            Activity currentNotAdActivity = UnionActivityUtils.getInstance().getCurrentNotAdActivity();
            if (currentNotAdActivity == null) {
                UnionFeedAd.DislikeCallback callback = dislikeCallback;
                if (callback != null) {
                    callback.onSelected(0, "\u7528\u6237\u53cd\u9988", false);
                }
                return;
            }
            List dislikeList = response.getDislikeList();
            if (dislikeList != null && !dislikeList.isEmpty()) {
                // The reasons array mirrors the list index for index, which onSspDislikeSelected
                // relies on when it maps a tapped row back to its DislikeEvent.
                String[] reasons = new String[dislikeList.size()];
                for (int index = 0; index < dislikeList.size(); index++) {
                    DislikeEvent event = (DislikeEvent) dislikeList.get(index);
                    String dislikeName;
                    if (event != null) {
                        dislikeName = event.getDislikeName();
                    } else {
                        dislikeName = null;
                    }
                    // Null events or names get a fixed default label, so no row is blank.
                    if (dislikeName == null) {
                        dislikeName = "\u4e0d\u611f\u5174\u8da3";
                    }
                    reasons[index] = dislikeName;
                }
                // onShow fires before the dialog is built, so a host sees onShow even if show()
                // then throws into the catch below.
                UnionFeedAd.DislikeCallback callback = dislikeCallback;
                if (callback != null) {
                    callback.onShow();
                }
                // Item taps go to onSspDislikeSelected with the original list; a dismiss goes to
                // onSspDislikeCancel.
                new AlertDialog.Builder(currentNotAdActivity)
                        .setTitle("\u4e3a\u4ec0\u4e48\u4e0d\u559c\u6b22\u6b64\u5e7f\u544a\uff1f")
                        .setItems(reasons, (dialog, which) -> onSspDislikeSelected(dislikeList, response, reasons, dialog, which))
                        .setOnCancelListener(dialog -> onSspDislikeCancel(dialog)).show();
                return;
            }
            // SDK gave no reasons: show the generic two-item dialog instead.
            showDislikeDialog("SSP-fallback");
            return;
        } catch (Throwable e) {
            // Any failure is reported as a plain dislike so the host can still remove the ad.
            e.getMessage();
            UnionFeedAd.DislikeCallback callback = dislikeCallback;
            if (callback != null) {
                callback.onSelected(0, "\u7528\u6237\u53cd\u9988", false);
            }
            return;
        }
    }

    /**
     * Does nothing for a null view.
     */
    public static void loadIcon(ImageView view, String url) {
        if (view == null) {
            return;
        }
        // An empty url hides the icon instead of leaving a blank slot.
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(8);
            return;
        }
        view.setVisibility(0);
        try {
            // Center-cropped with 10 px rounded corners; load errors are swallowed after the view
            // is already visible.
            Glide.with(view.getContext()).load(url).centerCrop()
                    .transform(new RoundedCorners(10)).into(view);
        } catch (Throwable e) {}
    }

    /**
     * No empty check; openUrl swallows failures.
     */
    private void openTtFunctionDesc(ComplianceInfo info) {
        openUrl(info.getFunctionDescUrl());
    }

    /** Shows the logo of the ad source, or hides the view for sources without one. */
    public static void showAdLogo(ImageView view, String source, Object ad) {
        // A null view does nothing, so callers can pass optional holder fields directly.
        if (view == null) {
            return;
        }
        try {
            // tt prefers the logo bitmap from the SDK and falls back to the bundled tt logo; smb,
            // ssp, gdt and ks use bundled drawables; any other key, such as "adx" or "noah", hides
            // the view.
            if ("tt".equals(source)) {
                Bitmap bitmap = null;
                try {
                    if (ad instanceof TTFeedAd) {
                        bitmap = ((TTFeedAd) ad).getAdLogo();
                    }
                } catch (Throwable e) {}
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else {
                    view.setImageResource(com.lannevel.union.sdk.R.drawable.tt_ad_logo);
                }
                view.setVisibility(0);
                return;
            }
            if ("smb".equals(source)) {
                view.setImageResource(com.lannevel.union.sdk.R.drawable.sigmob_ad_logo);
                view.setVisibility(0);
                return;
            }
            if ("ssp".equals(source)) {
                view.setImageResource(com.lannevel.union.sdk.R.drawable.bd_ad_logo);
                view.setVisibility(0);
                return;
            }
            if ("gdt".equals(source)) {
                view.setImageResource(com.lannevel.union.sdk.R.drawable.gdt_ad_logo);
                view.setVisibility(0);
                return;
            }
            if ("ks".equals(source)) {
                view.setImageResource(com.lannevel.union.sdk.R.drawable.ks_ad_logo);
                view.setVisibility(0);
                return;
            }
            // Unknown source key: hide the logo rather than show a wrong one.
            view.setVisibility(8);
            return;
        } catch (Throwable e) {
            e.getMessage();
            return;
        }
    }

    // Default validity of a loaded ad: 20 minutes
    private static final int DEFAULT_HOLD_DURATION = 1200_000;
    /**
     * Wrapper view that renderMall adds to the host container. pause hides it, resume shows it
     * again and release detaches it.
     */
    public View adView;
    /**
     * Task tracker for gdt task cards, created in render; pause, resume and release adjust its
     * flags.
     */
    public FeedRewardTimer appTaskState;
    /**
     * Task tracker for tt task cards, created in render when the style is 4013.
     */
    public RewardTaskTracker bannerTimer;
    /**
     * Task tracker for ssp task cards; release marks it reported before dropping it.
     */
    public FeedRewardAd quaternaryListener;

    /**
     * Checks only the native object belonging to the source key, so express ads, adx and noah give
     * UNKNOWN. Group thresholds differ by source: tt image mode 4, gdt pattern 3, ssp three or
     * more multi-pic urls, smb pattern 3, ks types 3 or 5. Any exception also gives UNKNOWN.
     */
    @Override
    public final MaterialType getMaterialType() {

        try {
            if ("tt".equalsIgnoreCase(source) && ttFeedAd != null) {
                int mode = ttFeedAd.getImageMode();
                if (mode == 5
                        || mode == 15
                        || mode == 166) {
                    return MaterialType.VIDEO;
                } else if (mode == 4) {
                    return MaterialType.GROUP_IMAGE;
                } else {
                    return MaterialType.SINGLE_IMAGE;
                }
            }
            if ("gdt".equalsIgnoreCase(source) && gdtNativeAd != null) {
                int patternType = gdtNativeAd.getAdPatternType();
                if (patternType == 2) {
                    return MaterialType.VIDEO;
                } else if (patternType == 3) {
                    return MaterialType.GROUP_IMAGE;
                } else {
                    return MaterialType.SINGLE_IMAGE;
                }
            }
            if ("ssp".equalsIgnoreCase(source) && nativeResponse != null) {
                if (nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
                    return MaterialType.VIDEO;
                } else if (nativeResponse.getMultiPicUrls() != null && nativeResponse.getMultiPicUrls().size() >= 3) {
                    return MaterialType.GROUP_IMAGE;
                } else {
                    return MaterialType.SINGLE_IMAGE;
                }
            }
            if ("smb".equalsIgnoreCase(source) && sigmobAd != null) {
                int patternType = sigmobAd.getAdPatternType();
                if (patternType == 1) {
                    return MaterialType.VIDEO;
                } else if (patternType == 3) {
                    return MaterialType.GROUP_IMAGE;
                } else {
                    return MaterialType.SINGLE_IMAGE;
                }
            }
            if ("ks".equalsIgnoreCase(source)) {
                // -1 means no ks native object was found, which falls through to UNKNOWN.
                int materialType = -1;
                if (ksNativeAd != null) {
                    materialType = ksNativeAd.getMaterialType();
                } else if (ksFeedAd != null) {
                    materialType = ksFeedAd.getMaterialType();
                }
                if (materialType >= 0) {
                    if (materialType == 1
                            || materialType == 8) {
                        return MaterialType.VIDEO;
                    } else if (materialType == 3
                            || materialType == 5) {
                        return MaterialType.GROUP_IMAGE;
                    } else {
                        return MaterialType.SINGLE_IMAGE;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return MaterialType.UNKNOWN;
    }

    /**
     * adx uses the ad's own title; other sources use adInfo.title. An empty title falls back to
     * getAdDescription, and null ends as "".
     */
    @Override
    public final String getTitle() {
        String resultTitle;
        if("adx".equalsIgnoreCase(source) && liquidFeedAd != null) {
            resultTitle = liquidFeedAd.getTitle();
        } else {
            resultTitle = adInfo != null ? adInfo.title : "";
        }
        if (TextUtils.isEmpty(resultTitle)) {
            resultTitle = getAdDescription();
        }
        return resultTitle == null ? "" : resultTitle;
    }

    /**
     * Sets finished first, so anchor callbacks that check finishedOf stop forwarding while
     * teardown runs. Views, holders and listeners are only dropped; the tt express ad, gdt
     * objects, the tt feed ad and the smb ad are destroyed. The tt widget listener is cleared at
     * the start, and the tt feed ad itself is destroyed near the end.
     */
    @Override
    public final void release() {
        finished = true;
        try {
            if (ttFeedAd != null) {
                ttFeedAd.setEasyPlayWidgetListener(null);
            }
        } catch (Throwable ex) {
        }
        container = null;

        mallListener = null;

        anchorListener = null;

        nativeContentListener = null;
        if(liquidFeedAd != null) {
            liquidFeedAd = null;
        }
        if(container2 != null) {
            container2 = null;
        }

        if(viewHolder != null) {
            viewHolder = null;
        }

        if(ttExpressAd != null) {
            ttExpressAd.destroy();
            ttExpressAd = null;
        }
        if (gdtNativeAd != null) {
            gdtNativeAd.destroy();
            gdtNativeAd = null;
        }
        if (gdtExpressView != null) {
            gdtExpressView.destroy();
            gdtExpressView = null;
        }
        if (gdtContainer != null) {
            gdtContainer = null;
        }
        if (gdtViewHolder != null) {
            gdtViewHolder = null;
        }

        if (clickViews != null) {
            clickViews = null;
        }

        // The gdt tracker is marked rewarded, its timeout is cancelled and its timing flags are
        // cleared before it is dropped; resume skips a null tracker, so nothing completes for this
        // ad afterwards.
        if (appTaskState != null) {
            appTaskState.rewarded = true;
            appTaskState.cancelTimeout();
            appTaskState.startTime = 0L;
            appTaskState.elapsedMs = 0L;
            appTaskState.skipRewardCheck = false;
            appTaskState.timeoutPending = false;
            appTaskState.pending = false;
            appTaskState.rewardOnTimeout = true;
            appTaskState = null;
        }

        // The tt tracker is marked completed and its timer cancelled in the same way before the
        // reference is dropped.
        if (bannerTimer != null) {
            bannerTimer.completed = true;
            bannerTimer.cancelTimer();
            bannerTimer.startTimeMs = 0;
            bannerTimer.elapsedMs = 0;
            bannerTimer.timerRunning = false;
            bannerTimer.finished = false;
            bannerTimer.rewardPending = false;
            bannerTimer.rewardFlagSet = false;
            bannerTimer.canReward = true;
            bannerTimer = null;
        }

        if (quaternaryListener != null) {
            quaternaryListener.reported = true;
            quaternaryListener = null;
        }

        // The mall wrapper is removed from its parent so the host layout no longer shows it.
        if(adView != null) {
            if(adView.getParent() instanceof ViewGroup) {
                ((ViewGroup)adView.getParent()).removeView(adView);
            }
            adView = null;
        }
        if (ttFeedAd != null) {
            try {
                ttFeedAd.destroy();
            } catch (Throwable ignored) {
            }
            ttFeedAd = null;
        }
        if(sigmobAd != null){
            sigmobAd.destroy();
            sigmobAd = null;
        }
    }

    /**
     * Source-specific type code: the adx type, the tt express interaction type or the gdt native
     * pattern type. Every other case, including tt feed ads, gives 0.
     */
    @Override
    public final int getType() {
        if("adx".equalsIgnoreCase(source) && liquidFeedAd != null) {
            return liquidFeedAd.getType();
        }
        if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            return ttExpressAd.getInteractionType();
        }
        if ("gdt".equalsIgnoreCase(source) && gdtNativeAd != null) {
            return gdtNativeAd.getAdPatternType();
        }
        return 0;
    }

    @Override
    public final String getSource() {
        return source;
    }

    /**
     * True only for tt feed ads whose media extra info carries a non-empty style_category.
     */
    @Override
    public final boolean isAnchorAd() {
        return !TextUtils.isEmpty(getAnchorStyleCategory());
    }

    /**
     * Tries the action button first, then the whole feed view when it is a different view.
     * View.performClick returns true only when a click listener ran, so false means neither view
     * handled it.
     */
    @Override
    public final boolean performAdClick() {
        try {
            if (actionView != null && actionView.performClick()) {
                return true;
            }
            if (feedView != null && feedView != actionView && feedView.performClick()) {
                return true;
            }
        } catch (Throwable ex) {
            ex.getMessage();
        }
        return false;
    }

    @Override
    public final ExpressResponse getSspExpressFeedAd() {
        return expressResponse;
    }

    @Override
    public final TTNativeExpressAd getTtNativeExpressAd() {
        return ttExpressAd;
    }

    /**
     * "" when there is no adInfo.
     */
    @Override
    public final String getWfSort() {
        return adInfo == null ? "" : adInfo.wfSort;
    }

    @Override
    public final TTFeedAd getTTFeedAd() {
        return ttFeedAd;
    }

    @Override
    public final NativeResponse getSspFeedAd() {
        return nativeResponse;
    }

    @Override
    public final NativeAd getNoahFeedAd() {
        return noahAd;
    }

    /**
     * Clears the reward-on-timeout and can-reward flags that resume sets back to true, and hides
     * the mall view while the ad is paused.
     */
    @Override
    public final void pause() {
        if(appTaskState != null) {
            appTaskState.rewardOnTimeout = false;
        }

        if(bannerTimer != null) {
            bannerTimer.canReward = false;
        }

        if(adView != null) {
            adView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Listener the task trackers receive in render; it must be set before render to reach them.
     */
    @Override
    public final TaskRewardListener getTaskRewardListener() {
        return taskRewardListener;
    }

    /**
     * Fills the gdt video holder after bindMediaView: watch button, mute toggle and app info rows.
     * In style 4007 the ad description becomes the title and the app name the second line, and a
     * missing app info hides the icon and developer row. In other styles the app name replaces the
     * title. Without app info it returns before any link listener is set.
     */
    public final void bindVideoAdHolder(final ViewGroup root,
                                        final GDTAdViewHolder.VideoAdViewHolder videoHolder,
                                        final NativeUnifiedADData data) {
        try {
            bindWatchVideoButton(videoHolder);

            if (videoHolder.mAudioBtn != null) {
                // On a feed list page the mute button is hidden and the video is kept muted;
                // otherwise it starts muted with a working toggle.
                if (isFeedListPage()) {
                    videoHolder.mAudioBtn.setVisibility(View.GONE);
                    data.setVideoMute(true);
                } else {
                    videoHolder.mAudioBtn.setVisibility(View.VISIBLE);
                    final boolean[] isMute = {true};
                    updateMuteIcon(videoHolder.mAudioBtn, isMute[0]);
                    data.setVideoMute(true);
                    videoHolder.mAudioBtn.setOnClickListener(v -> toggleGdtMute(isMute, videoHolder, data, v));
                }
            }

            // The developer row is looked up in the card root, not the holder, since the holder
            // has no field for it.
            LinearLayout developLl = root.findViewById(R.id.develop_ll);
            boolean isAppStyle = getFeedStyle() == 4007;
            boolean hasMiitInfo = data.getAppMiitInfo() != null;
            if (isAppStyle) {
                if (!hasMiitInfo) {
                    if (videoHolder.mIcon != null) {
                        videoHolder.mIcon.setVisibility(View.GONE);
                    }
                    if (developLl != null) {
                        developLl.setVisibility(View.GONE);
                    }
                    return;
                } else {
                    // Description first, title as fallback, so the larger text leads in the
                    // compliance card.
                    String adTitle = data.getDesc();
                    if (TextUtils.isEmpty(adTitle)) {
                        adTitle = data.getTitle();
                    }
                    if (videoHolder.mTitle != null) {
                        videoHolder.mTitle.setText(adTitle);
                    }
                    final String gdtAppName = data.getAppMiitInfo().getAppName();
                    if (videoHolder.mDescription != null) {
                        videoHolder.mDescription.setText(gdtAppName);
                    }
                    if (videoHolder.mIcon != null) {
                        final String iconUrl = data.getIconUrl();
                        if (!TextUtils.isEmpty(iconUrl)) {
                            videoHolder.mIcon.setVisibility(View.VISIBLE);
                            try {
                                Glide.with(root.getContext()).load(iconUrl).centerCrop().transform(new RoundedCorners(10)).into(videoHolder.mIcon);
                            } catch (Throwable ignored) {
                            }
                        } else {
                            videoHolder.mIcon.setVisibility(View.GONE);
                        }
                    }
                    if (developLl != null) {
                        developLl.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Outside 4007 the icon is loaded when there is a url, but it is never hidden here
                // when the url is missing.
                if (videoHolder.mIcon != null && !TextUtils.isEmpty(data.getIconUrl())) {
                    try {
                        Glide.with(root.getContext()).load(data.getIconUrl()).centerCrop().transform(new RoundedCorners(10)).into(videoHolder.mIcon);
                    } catch (Throwable ignored) {
                    }
                    data.getIconUrl();
                }
                if (data.getAppMiitInfo() == null) {
                    if (developLl != null) {
                        developLl.setVisibility(View.GONE);
                    }
                    return;
                }
                if (developLl != null) {
                    developLl.setVisibility(View.VISIBLE);
                }
            }

            // Outside 4007 a non-empty app name overrides the title that render bound earlier.
            if (!isAppStyle && videoHolder.mTitle != null) {
                final String gdtAppName = data.getAppMiitInfo().getAppName();
                if (!TextUtils.isEmpty(gdtAppName)) {
                    videoHolder.mTitle.setText(gdtAppName);
                }
            }

            // Developer and version rows appear only when their values are non-empty; the prefixes
            // are fixed literals.
            if (videoHolder.mDeveloperInfo != null) {
                String gdtAuthorName = data.getAppMiitInfo().getAuthorName();
                if (!TextUtils.isEmpty(gdtAuthorName)) {
                    videoHolder.mDeveloperInfo.setVisibility(View.VISIBLE);
                    videoHolder.mDeveloperInfo.setText(String.format("开发者: %s", gdtAuthorName));
                }
            }

            if (videoHolder.mVersionInfo != null) {
                String gdtVersionName = data.getAppMiitInfo().getVersionName();
                if (!TextUtils.isEmpty(gdtVersionName)) {
                    videoHolder.mVersionInfo.setVisibility(View.VISIBLE);
                    videoHolder.mVersionInfo.setText(String.format("版本号: %s", gdtVersionName));
                }
            }

            // Permission clicks go through the guarded handler; privacy clicks go through
            // openAgreement, which is also guarded.
            if (videoHolder.mPermissionLink != null) {
                videoHolder.mPermissionLink.setOnClickListener(v -> onGdtPermissionClick(data, v));
            }

            if (videoHolder.mPrivacyLink != null) {
                videoHolder.mPrivacyLink.setOnClickListener(v -> openAgreement(data, v));
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Acts only on the ad icon inside container2, so it must run after the card is inflated; gdt
     * cards load their icon in createGdtFeedView instead.
     */
    public final void loadAdIcon(String adIcon) {
        // No card or empty url: nothing changes and the icon keeps its layout visibility.
        if(container2 == null || TextUtils.isEmpty(adIcon)) {
            return;
        }
        ImageView iconView = container2.findViewById(R.id.ad_icon);
        if(iconView == null) {
            return;
        }
        iconView.setVisibility(View.VISIBLE);
        // Corner radius is 8 dp in pixels; at density 3 that is 24 px. If that request throws, a
        // plain load is tried without rounding.
        try {
            Glide.with(AdUnionTool.getAdTool().getContext()).load(adIcon).centerCrop().transform(
                    new RoundedCorners((int) (AdUnionTool.getAdTool().getContext().getResources().getDisplayMetrics().density * 8))).into(iconView);
        } catch (Throwable ignored) {
            try {
                Glide.with(AdUnionTool.getAdTool().getContext()).load(adIcon).into(iconView);
            } catch (Throwable ignored2) {
            }
        }
    }

    /**
     * First the age check: adInfo.validDuration when positive, else the default hold. Then per
     * source: gdt asks its express view or native ad and is false without either, noah asks its
     * ad, ssp express asks the response, smb requires the data object. Everything else, including
     * ssp native and tt, is valid while young.
     */
    @Override
    public final boolean isValid() {
        // Example: an ad created 25 minutes ago without adInfo exceeds the default hold and is
        // invalid; with validDuration 1800000 it stays valid for 30 minutes.
        long hold = adInfo != null && adInfo.validDuration > 0L ? adInfo.validDuration : (long) DEFAULT_HOLD_DURATION;
        if (System.currentTimeMillis() - createTime >= hold) {
            return false;
        }
        if("gdt".equals(source)) {
            if(gdtExpressView != null) {
                return gdtExpressView.isValid();
            }
            if(gdtNativeAd != null) {
                return gdtNativeAd.isValid();
            }
            return false;
        }
        if("noah".equals(source) && noahAd != null) {
            return noahAd.isValid();
        }
        // ssp native responses skip this check and fall through to true.
        if("ssp".equals(source)) {
            if(expressResponse != null) {
                return expressResponse.isAdAvailable();
            }
        }
        if("smb".equals(source)) {
            if(sigmobAd == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Always records adCode, even without a root. The hint is hidden while
     * UnionFeedHelper.whiteSegment is set; otherwise the text depends on the code, and any code
     * other than download, install or unknown shows a text with the configured seconds.
     */
    public final void setTaskHint(ViewGroup root, String adCode) {
        this.adCode = adCode;
        if(root == null) {
            return;
        }
        View hintView;
        try {
            hintView = root.findViewById(R.id.task_hint);
        } catch(Throwable ignored) {
            return;
        }
        if(!(hintView instanceof TextView)) {
            return;
        }
        TextView hintLabel = (TextView) hintView;
        int visibility;
        if (UnionFeedHelper.whiteSegment != null) {
            visibility = View.GONE;
        } else {
            // 15 seconds unless the habit rule gives a positive frequency; a failing rule lookup
            // keeps 15.
            int totalSeconds = 15;
            try {
                UnionFeedHelper.FeedSegmentConfig config = UnionFeedHelper.buildHabitStageRule(UnionFeedHelper.FeedOpenSource.HABIT);
                if (config != null && config.habitFrequency > 0) {
                    totalSeconds = config.habitFrequency;
                }
            } catch(Throwable ignored) {
            }
            // Codes are compared case-insensitively, so "DOWNLOAD" picks the same text as
            // "download".
            if ("download".equalsIgnoreCase(adCode)) {
                hintLabel.setText("下载安装即可完成任务");
            } else if ("install".equalsIgnoreCase(adCode)) {
                hintLabel.setText("安装即可完成任务");
            } else if ("unknown".equalsIgnoreCase(adCode)) {
                hintLabel.setText("查看广告完成任务即可领奖");
            } else {
                hintLabel.setText("浏览 " + totalSeconds + " 秒即可完成任务");
            }
            visibility = View.VISIBLE;
        }
        hintLabel.setVisibility(visibility);
    }

    /**
     * Finds the ad_flag image in the card and shows the logo for the key passed as adFlagUrl. A
     * missing or non-image flag view returns early.
     */
    public final void setAdFlag(ViewGroup placeholder, String adFlagUrl, Object fallbackFlag) {
        if (placeholder == null) return;
        ImageView flagView = null;
        try {
            View found = placeholder.findViewById(R.id.ad_flag);
            if (found instanceof ImageView) {
                flagView = (ImageView) found;
            } else {
                return;
            }
        } catch (Throwable ex) {
            return;
        }
        // fallbackFlag is the SDK object; showAdLogo only reads it for the tt key.
        showAdLogo(flagView, adFlagUrl, fallbackFlag);
        // In style 4013 the flag keeps its parent's background and padding; all other styles strip
        // them.
        if (getFeedStyle() == 4013) return;
        try {
            View flagParent = flagView.getParent() instanceof View ? (View) flagView.getParent() : null;
            if (flagParent != null) {
                flagParent.setBackground(null);
                flagParent.setPadding(0, 0, 0, 0);
            }
        } catch (Throwable ex) {
            ex.getMessage();
        }
    }

    /**
     * Hides the developer row when both developer and version are empty, and then sets no link
     * listeners. Style 4010 shows raw values; other styles add fixed prefixes. Each link gets a
     * listener only when its runnable is non-null: the permission link runs through runSafely, the
     * function and privacy links run the runnable directly.
     */
    public final void bindDeveloperLinks(ViewGroup root, String developer, String version,
                                         Runnable openFunction, Runnable openPermissions, Runnable openPrivacy) {
        if (root == null) return;
        try {
            LinearLayout developerLl = root.findViewById(R.id.develop_ll);
            TextView developerTv = root.findViewById(R.id.developer_info);
            TextView versionTv = root.findViewById(R.id.version_number);
            TextView functionTv = root.findViewById(R.id.function_link);
            TextView permissionTv = root.findViewById(R.id.permission_link);
            TextView privacyTv = root.findViewById(R.id.privacy_link);

            // Empty developer and version means no app compliance data, so the whole row is
            // hidden.
            if (TextUtils.isEmpty(developer) && TextUtils.isEmpty(version)) {
                if (developerLl != null) developerLl.setVisibility(View.GONE);
                return;
            }
            if (developerLl != null) developerLl.setVisibility(View.VISIBLE);

            if (developerTv != null && !TextUtils.isEmpty(developer)) {
                developerTv.setVisibility(View.VISIBLE);
                String developerText = (getFeedStyle() != 4010)
                        ? String.format("开发者: %s", developer)
                        : developer;
                developerTv.setText(developerText);
            }

            if (versionTv != null && !TextUtils.isEmpty(version)) {
                versionTv.setVisibility(View.VISIBLE);
                String versionText = (getFeedStyle() != 4010)
                        ? String.format("版本号: %s", version)
                        : version;
                versionTv.setText(versionText);
            }

            // A null runnable leaves the link without a listener, as for the gdt function link.
            if (functionTv != null && openFunction != null) {
                functionTv.setOnClickListener(v -> runRunnable(openFunction, v));
            }
            if (permissionTv != null && openPermissions != null) {
                permissionTv.setOnClickListener(v -> runSafely(openPermissions, v));
            }
            if (privacyTv != null && openPrivacy != null) {
                privacyTv.setOnClickListener(v -> runClickAction(openPrivacy, v));
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * ks video view attached into the video root by bindKsFeedAd.
     */
    public View adView2;

    /**
     * Builds the tt card, cached in container2. Branch order: task card, video image modes 5, 15
     * and 166, group for mode 4 with at least three images outside style 4007, otherwise a large
     * image. Texts, compliance links and click registration are done later in render.
     */
    public final View bindTtFeedAd(TTFeedAd tTFeedAd) {
        ViewGroup viewGroup = this.container2;
        if (viewGroup != null) {
            return viewGroup;
        }
        Bitmap bitmap = null;
        if (tTFeedAd == null) {
            return null;
        }
        Context context = AdUnionTool.getAdTool().getContext();
        AdInfo adInfo = this.adInfo;
        // configured card height is in dp, converted to px here
        int dp2px = adInfo != null ? (int) ((((float) context.getResources().getDisplayMetrics().densityDpi) / 160.0f) * ((float) adInfo.cardHeight)) : 0;
        tTFeedAd.getImageMode();
        boolean z = tTFeedAd.getImageMode() == 15 || tTFeedAd.getImageMode() == 166 || tTFeedAd.getImageMode() == 5;
        // Task card: icon and ad flag only; the task texts are written in render through the
        // RewardTaskTracker.
        if (isTaskCard()) {
            this.container2 = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.union_gdt_task_card, (ViewGroup) null);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the configured height applies only when
            // non-zero.
            this.container2.setLayoutParams(new ViewGroup.LayoutParams(-1, dp2px == 0 ? -2 : dp2px));
            AdViewHolder.TaskFeedAdViewHolder taskFeedAdViewHolder = new AdViewHolder.TaskFeedAdViewHolder(this.container2);
            this.viewHolder = taskFeedAdViewHolder;
            String imageUrl = tTFeedAd.getIcon() != null ? tTFeedAd.getIcon().getImageUrl() : null;
            if (!TextUtils.isEmpty(imageUrl) && taskFeedAdViewHolder.mTaskIcon != null) {
                try {
                    ((RequestBuilder) Glide.with(context).load(imageUrl).centerCrop()).into(taskFeedAdViewHolder.mTaskIcon);
                } catch (Throwable unused) {
                }
            } else if (taskFeedAdViewHolder.mTaskIcon != null) {
                taskFeedAdViewHolder.mTaskIcon.setImageResource(R.drawable.union_ad_task_icon);
            }
            if (taskFeedAdViewHolder.mAdFlag != null) {
                try {
                    bitmap = tTFeedAd.getAdLogo();
                } catch (Throwable unused2) {
                }
                if (bitmap != null) {
                    taskFeedAdViewHolder.mAdFlag.setImageBitmap(bitmap);
                } else {
                    taskFeedAdViewHolder.mAdFlag.setImageResource(R.drawable.tt_ad_logo);
                }
                taskFeedAdViewHolder.mAdFlag.setVisibility(View.VISIBLE);
            }
            return this.container2;
        }
        else if (z) {
            // Layout order: 4007 compliance card, then the tt list video card on a feed list page,
            // then the standard tt video layout.
            this.container2 = (ViewGroup) LayoutInflater.from(context).inflate(getFeedStyle() == 4007 ? R.layout.union_feed_card_compliance : isFeedListPage() ? R.layout.union_feed_video_card_tt : R.layout.union_ad_tt_video_feed, (ViewGroup) null);
            this.container2.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            this.viewHolder = new AdViewHolder.VideoAdViewHolder(this.container2);
            if (getFeedStyle() == 4007) {
                hideChildView(this.container2, R.id.video);
            }
            if (getFeedStyle() == 4007) {
                // In style 4007 only mode 15 counts as vertical. With a 1080 px wide screen the
                // video area is 1920 px high for mode 15 (then capped at 70% of the screen height)
                // and 607 px otherwise, until the cover image's real aspect replaces it.
                z = tTFeedAd.getImageMode() == 15;
                String str = (tTFeedAd.getImageList() == null || tTFeedAd.getImageList().isEmpty() || tTFeedAd.getImageList().get(0) == null) ? null : tTFeedAd.getImageList().get(0).getImageUrl();
                bindVideoCover(this.container2, str, z);
            }
        }
        else if (tTFeedAd.getImageMode() == 4 && tTFeedAd.getImageList() != null && tTFeedAd.getImageList().size() >= 3 && getFeedStyle() != 4007) {
            // The cast below holds because createGroupView has just set a GroupAdViewHolder; only
            // the first three images are loaded.
            createGroupView(context);
            try {
                AdViewHolder.GroupAdViewHolder groupAdViewHolder = (AdViewHolder.GroupAdViewHolder) this.viewHolder;
                Glide.with(context).load(tTFeedAd.getImageList().get(0).getImageUrl()).into(groupAdViewHolder.mGroupImage1);
                Glide.with(context).load(tTFeedAd.getImageList().get(1).getImageUrl()).into(groupAdViewHolder.mGroupImage2);
                Glide.with(context).load(tTFeedAd.getImageList().get(2).getImageUrl()).into(groupAdViewHolder.mGroupImage3);
            } catch (Throwable unused3) {
            }
        } else {
            // The large card shows the first image when there is one; failures are swallowed.
            createLargeView(context);
            try {
                if (tTFeedAd.getImageList() != null && !tTFeedAd.getImageList().isEmpty()) {
                    String imageUrl2 = tTFeedAd.getImageList().get(0).getImageUrl();
                    Glide.with(context).load(imageUrl2).into(((AdViewHolder.LargeAdViewHolder) this.viewHolder).mLargeImage);
                }
            } catch (Throwable unused4) {
            }
        }
        // Icon and logo are set for every non-task branch; the task branch returned earlier with
        // its own flag.
        if (tTFeedAd.getIcon() != null) {
            loadAdIcon(tTFeedAd.getIcon().getImageUrl());
        }
        showAdLogo(this.viewHolder.mLogo, "tt", tTFeedAd);
        return this.container2;
    }

    /**
     * Builds the ks card and, unlike tt and gdt, also binds texts, task hint, feedback and click
     * registration here, because render skips getFeedAdView and has no ks native branch. The card
     * is cached in container2.
     */
    public final View bindKsFeedAd(KsNativeAd ksNativeAd) {
        String imageUrl;
        ViewGroup viewGroup = this.container2;
        if (viewGroup != null) {
            return viewGroup;
        }
        if (ksNativeAd == null) {
            return null;
        }
        Context context = AdUnionTool.getAdTool().getContext();
        boolean z = true;
        ViewGroup group;
        // Video layouts for material types 1 and 8, except in style 4010, which shows video
        // material as a large image.
        if ((ksNativeAd.getMaterialType() == 1 || ksNativeAd.getMaterialType() == 8) && getFeedStyle() != 4010) {
            group = (ViewGroup) LayoutInflater.from(context).inflate(getFeedStyle() == 4007 ? R.layout.union_feed_card_compliance : isFeedListPage() ? R.layout.union_feed_video_card : R.layout.union_ad_video_feed, (ViewGroup) null);
            group.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            if (getFeedStyle() == 4007) {
                hideChildView(group, R.id.video_root);
            }
            // The SDK video view is placed into the video root; in 4007 that root was just hidden.
            ViewGroup viewGroup2 = (ViewGroup) group.findViewById(R.id.video_root);
            if (viewGroup2 != null) {
                Context currentActivity = UnionActivityUtils.getInstance().getCurrentActivity();
                if (currentActivity == null) {
                    currentActivity = context;
                }
                // The current activity is preferred as context for the SDK video view, with the ad
                // tool's context as fallback.
                View ksVideoView = getKsVideoView(currentActivity, ksNativeAd);
                this.adView2 = ksVideoView;
                if (ksVideoView != null) {
                    // A view can have only one parent, so the video view is detached first if it
                    // was attached elsewhere.
                    if (ksVideoView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) this.adView2.getParent()).removeView(this.adView2);
                    }
                    viewGroup2.addView(this.adView2, new FrameLayout.LayoutParams(-1, -1));
                }
            }
            // Compliance style sizes the video area from the ks cover image.
            if (getFeedStyle() == 4007) {
                try {
                    KsImage videoCoverImage = ksNativeAd.getVideoCoverImage();
                    imageUrl = (videoCoverImage == null || !videoCoverImage.isValid()) ? null : videoCoverImage.getImageUrl();
                } catch (Throwable unused) {
                    imageUrl = null;
                }
                bindVideoCover(group, imageUrl, false);
            }
        } else {
            createLargeView(context);
            // createLargeView already set container2; group copies it so the shared assignment
            // below works for both branches.
            group = this.container2;
            try {
                boolean z2 = getFeedStyle() == 4010;
                AdViewHolder adViewHolder2 = this.viewHolder;
                if (adViewHolder2 instanceof AdViewHolder.LargeAdViewHolder) {
                    ImageView imageView = ((AdViewHolder.LargeAdViewHolder) adViewHolder2).mLargeImage;
                    // Outside 4010 the image height is fixed at 180 dp and the picture is
                    // fit-centred on a placeholder colour; at density 3 that is 540 px.
                    if (imageView != null && !z2) {
                        float f = context.getResources().getDisplayMetrics().density;
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.height = (int) (f * 180.0f);
                            imageView.setLayoutParams(layoutParams);
                        }
                        imageView.setAdjustViewBounds(false);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        imageView.setBackgroundColor(context.getResources().getColor(R.color.feed_media_placeholder));
                    }
                }
                AdViewHolder adViewHolder3 = this.viewHolder;
                if (adViewHolder3 instanceof AdViewHolder.LargeAdViewHolder) {
                    // Image fallback: first valid image, then a valid video cover; invalid images
                    // are skipped.
                    List<KsImage> imageList = ksNativeAd.getImageList();
                    String imageUrl2 = (imageList == null || imageList.isEmpty() || imageList.get(0) == null || !imageList.get(0).isValid()) ? null : imageList.get(0).getImageUrl();
                    if (TextUtils.isEmpty(imageUrl2)) {
                        try {
                            KsImage videoCoverImage2 = ksNativeAd.getVideoCoverImage();
                            if (videoCoverImage2 != null && videoCoverImage2.isValid()) {
                                imageUrl2 = videoCoverImage2.getImageUrl();
                            }
                        } catch (Throwable unused2) {
                        }
                    }
                    if (!TextUtils.isEmpty(imageUrl2)) {
                        ((RequestBuilder) Glide.with(context).load(imageUrl2).fitCenter()).into(((AdViewHolder.LargeAdViewHolder) this.viewHolder).mLargeImage);
                    }
                }
            } catch (Throwable unused3) {
            }
        }
        this.container2 = group;
        // Compliance links only for styles 4007 and 4010; the runnables open the ks introduction,
        // permission and privacy pages.
        if (getFeedStyle() == 4007 || getFeedStyle() == 4010) {
            try {
                bindDeveloperLinks(this.container2, ksNativeAd.getCorporationName(), ksNativeAd.getAppVersion(), new Runnable() {
                    @Override
                    public final void run() {
                        FeedAdHost.this.openKsIntroduction(ksNativeAd);
                    }
                }, new Runnable() {
                    @Override
                    public final void run() {
                        FeedAdHost.this.openKsPermission(ksNativeAd);
                    }
                }, new Runnable() {
                    @Override
                    public final void run() {
                        FeedAdHost.this.openKsPrivacy(ksNativeAd);
                    }
                });
            } catch (Throwable th) {
                th.getMessage();
            }
        }
        if (this.container2 != null) {
            try {
                ViewGroup viewGroup3 = this.container2;
                TextView textView = (TextView) viewGroup3.findViewById(R.id.title);
                TextView textView2 = (TextView) viewGroup3.findViewById(R.id.desc);
                TextView textView3 = (TextView) viewGroup3.findViewById(R.id.action);
                ImageView imageView2 = (ImageView) viewGroup3.findViewById(R.id.ad_icon);
                // str is the empty default for every text below, and is later reused as the 4007
                // title.
                String str = "";
                // Title fallback: app name, product name, then ad source.
                if (textView != null) {
                    String appName = ksNativeAd.getAppName();
                    if (TextUtils.isEmpty(appName)) {
                        appName = ksNativeAd.getProductName();
                    }
                    if (TextUtils.isEmpty(appName)) {
                        appName = ksNativeAd.getAdSource();
                    }
                    textView.setText(TextUtils.isEmpty(appName) ? str : appName);
                }
                if (textView2 != null) {
                    textView2.setText(TextUtils.isEmpty(ksNativeAd.getAdDescription()) ? str : ksNativeAd.getAdDescription());
                }
                // z starts true and is kept only when the interaction type is 1; it is then the
                // download flag for the action text and the task hint.
                try {
                    if (ksNativeAd.getInteractionType() != 1) {
                        z = false;
                    }
                } catch (Throwable unused4) {
                    z = false;
                }
                if (textView3 != null) {
                    bindActionText(textView3, ksNativeAd.getActionDescription(), ksNativeAd.getAppPackageName(), z);
                }
                String appName2 = ksNativeAd.getAppName();
                if (TextUtils.isEmpty(appName2)) {
                    appName2 = ksNativeAd.getProductName();
                }
                if (TextUtils.isEmpty(appName2)) {
                    appName2 = str;
                }
                String adDescription = TextUtils.isEmpty(ksNativeAd.getAdDescription()) ? str : ksNativeAd.getAdDescription();
                // Style 4007 swaps roles: the description, or the app name when empty, becomes the
                // title, and the app name becomes a second line that is hidden when it equals the
                // title.
                if (getFeedStyle() == 4007) {
                    if (TextUtils.isEmpty(appName2)) {
                        appName2 = ksNativeAd.getAdSource();
                    }
                    if (TextUtils.isEmpty(adDescription)) {
                        adDescription = appName2;
                    }
                    if (textView != null) {
                        if (!TextUtils.isEmpty(adDescription)) {
                            str = adDescription;
                        }
                        textView.setText(str);
                    }
                    if (textView2 != null) {
                        if (!TextUtils.isEmpty(appName2) && !appName2.equals(adDescription)) {
                            textView2.setText(appName2);
                            textView2.setVisibility(View.VISIBLE);
                        } else {
                            textView2.setVisibility(View.GONE);
                        }
                    }
                    // In 4007 the icon is shown only for a non-empty app icon url.
                    String appIconUrl = ksNativeAd.getAppIconUrl();
                    if (!TextUtils.isEmpty(appIconUrl)) {
                        loadIcon(imageView2, appIconUrl);
                    } else {
                        if (imageView2 != null) {
                            imageView2.setVisibility(View.GONE);
                        }
                    }
                } else if (imageView2 != null) {
                    // Other styles load the icon through loadAdIcon, which finds the same icon
                    // view inside container2.
                    loadAdIcon(ksNativeAd.getAppIconUrl());
                }
                // The ks logo goes into the ad flag, whose parent loses background and padding
                // except in style 4013.
                setAdFlag(this.container2, "ks", ksNativeAd);
                // Style 4010 overrides the texts bound earlier with app name and description and
                // shows the bottom ks logo instead of the developer row.
                if (getFeedStyle() == 4010) {
                    View findViewById = this.container2.findViewById(R.id.desc_row);
                    View findViewById2 = this.container2.findViewById(R.id.ad_flag_desc);
                    View findViewById3 = this.container2.findViewById(R.id.develop_ll);
                    if (textView != null && !TextUtils.isEmpty(appName2)) {
                        textView.setText(appName2);
                    }
                    if (textView2 != null) {
                        textView2.setVisibility(View.VISIBLE);
                        textView2.setText(adDescription);
                    }
                    if (findViewById != null) {
                        findViewById.setVisibility(View.VISIBLE);
                    }
                    if (findViewById2 instanceof ImageView) {
                        ((ImageView) findViewById2).setImageResource(R.drawable.ks_ad_logo);
                        findViewById2.setVisibility(View.VISIBLE);
                    }
                    if (findViewById3 != null) {
                        findViewById3.setVisibility(View.GONE);
                    }
                }
                // Task hint action from the ks action text, package and download flag, e.g.
                // "download" for an uninstalled app ad.
                setTaskHint(this.container2, resolveActionType(this.container2.getContext(), ksNativeAd.getActionDescription(), ksNativeAd.getAppPackageName(), z));
                // Style 4010 turns this into a close button; other styles open the fallback
                // dislike dialog.
                showClickableView(this.container2.findViewById(R.id.feedback_btn), new Runnable() {
                    @Override
                    public final void run() {
                        FeedAdHost.this.showKsFallbackDislike();
                    }
                });
                // Click views: action, title, description, icon and the visible media, which is
                // the video root when visible, otherwise the image.
                List<View> arrayList = new ArrayList<>();
                if (textView3 != null) {
                    arrayList.add(textView3);
                }
                if (textView != null) {
                    arrayList.add(textView);
                }
                if (textView2 != null) {
                    arrayList.add(textView2);
                }
                if (imageView2 != null) {
                    arrayList.add(imageView2);
                }
                View findViewById4 = this.container2.findViewById(R.id.video_root);
                if (findViewById4 == null || findViewById4.getVisibility() != View.VISIBLE) {
                    View findViewById5 = this.container2.findViewById(R.id.image);
                    if (findViewById5 != null) {
                        findViewById4 = findViewById5;
                    }
                }
                if (findViewById4 != null) {
                    arrayList.add(findViewById4);
                }
                // Registration needs an activity; without one the card is returned with no SDK
                // click handling attached.
                Activity currentActivity2 = UnionActivityUtils.getInstance().getCurrentActivity();
                if (currentActivity2 != null) {
                    ksNativeAd.registerViewForInteraction(currentActivity2, this.container2, arrayList, new KsInteractionListener(this));
                }
            } catch (Throwable th2) {
                th2.getMessage();
                return this.container2;
            }
            try {
                ksNativeAd.setVideoPlayListener(new KsVideoPlayListener(this, ksNativeAd));
            } catch (Throwable unused5) {
            }
        }
        return this.container2;
    }

    /**
     * Task card means style 4013 and decides the task layouts in every bind method and in render.
     */
    public final boolean isTaskCard() {
        return getFeedStyle() == 4013;
    }

    /**
     * Always builds a large-image card for smb. Video material hides the image and shows the video
     * container, which render fills through the SDK.
     */
    public final View bindSigmobFeedAd(final WindNativeAdData windNativeAdData) {
        ViewGroup viewGroup = this.container2;
        if (viewGroup != null) {
            return viewGroup;
        }
        if (windNativeAdData == null) {
            return null;
        }
        Context context = AdUnionTool.getAdTool().getContext();
        createLargeView(context);
        // Compliance links for 4007 and 4010; a missing app info hides the developer row through
        // empty values.
        if (getFeedStyle() == 4007 || getFeedStyle() == 4010) {
            try {
                AdAppInfo adAppInfo = windNativeAdData.getAdAppInfo();
                if (adAppInfo == null) {
                    bindDeveloperLinks(this.container2, null, null, null, null, null);
                } else {
                    bindDeveloperLinks(this.container2, adAppInfo.getAuthorName(), adAppInfo.getVersionName(), new Runnable() {
                        @Override
                        public final void run() {
                            FeedAdHost.this.openAppDescription(adAppInfo);
                        }
                    }, new Runnable() {
                        @Override
                        public final void run() {
                            FeedAdHost.this.openSigmobPermission(adAppInfo);
                        }
                    }, new Runnable() {
                        @Override
                        public final void run() {
                            FeedAdHost.this.openSigmobPrivacy(adAppInfo);
                        }
                    });
                }
            } catch (Throwable th) {
                th.getMessage();
            }
        }
        // In 4010 the feedback button becomes a close button with no dialog.
        if (getFeedStyle() == 4010) {
            showClickableView(this.container2.findViewById(R.id.feedback_btn), null);
        }
        // The cast holds because createLargeView has just set a LargeAdViewHolder.
        final AdViewHolder.LargeAdViewHolder largeAdViewHolder = (AdViewHolder.LargeAdViewHolder) this.viewHolder;
        boolean z = false;
        // Interaction type 1 is treated as a download ad here and in render.
        try {
            z = windNativeAdData.getInteractionType() == 1;
        } catch (Throwable unused) {
        }
        try {
            String title = windNativeAdData.getTitle();
            String desc = windNativeAdData.getDesc();
            // 4007: download ads show the description as title and the title below it; other ads
            // show the title first, each falling back to the other when empty.
            if (getFeedStyle() == 4007) {
                if (z) {
                    if (TextUtils.isEmpty(desc)) {
                        desc = title;
                    }
                    if (TextUtils.isEmpty(title)) {
                        title = desc;
                    }
                    TextView textView3 = largeAdViewHolder.mTitle;
                    if (textView3 != null) {
                        textView3.setText(desc);
                    }
                    TextView textView4 = largeAdViewHolder.mDescription;
                    if (textView4 != null) {
                        textView4.setText(title);
                    }
                } else {
                    TextView textView5 = largeAdViewHolder.mTitle;
                    if (textView5 != null) {
                        textView5.setText(TextUtils.isEmpty(title) ? desc : title);
                    }
                    TextView textView6 = largeAdViewHolder.mDescription;
                    if (textView6 != null) {
                        textView6.setText(!TextUtils.isEmpty(desc) ? desc : title);
                    }
                }
                // In 4007 the icon is shown only for download ads with a non-empty icon url; all
                // others hide it.
                ImageView imageView = (ImageView) this.container2.findViewById(R.id.ad_icon);
                if (imageView != null) {
                    if (z) {
                        String iconUrl = windNativeAdData.getIconUrl();
                        if (!TextUtils.isEmpty(iconUrl)) {
                            imageView.setVisibility(View.VISIBLE);
                            ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(iconUrl).centerCrop()).transform(new RoundedCorners(10))).into(imageView);
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                }
            } else if (getFeedStyle() == 4010) {
                // 4010: download ads show only the title (desc if the title is empty); other ads
                // show desc as title (title if desc is empty) and the title, or desc when it is
                // empty, below, with the smb logo at the bottom.
                bindTexts(this.container2, largeAdViewHolder, z, (z ? !TextUtils.isEmpty(title) : TextUtils.isEmpty(desc)) ? title : desc, z ? "" : TextUtils.isEmpty(title) ? desc : title, new Consumer<ImageView>() {
                    @Override
                    public final void accept(ImageView imageView) {
                        FeedAdHost.showSigmobAdLogo(windNativeAdData, imageView);
                    }
                });
                setAdFlag(this.container2, "smb", windNativeAdData);
            } else {
                if (largeAdViewHolder.mTitle != null) {
                    largeAdViewHolder.mTitle.setText(TextUtils.isEmpty(title) ? desc : title);
                }
                if (largeAdViewHolder.mDescription != null) {
                    largeAdViewHolder.mDescription.setText(!TextUtils.isEmpty(desc) ? desc : title);
                }
            }
        } catch (Throwable unused2) {
        }
        // Action text falls back to default labels and uses adInfo.packageName to detect an
        // installed app.
        try {
            if (largeAdViewHolder.mAction != null) {
                bindActionText(largeAdViewHolder.mAction, windNativeAdData.getCTAText(), this.adInfo != null ? this.adInfo.packageName : null, z);
            }
        } catch (Throwable unused3) {
        }
        // Skipped in 4007, where the icon was handled above.
        try {
            if (getFeedStyle() != 4007) {
                loadAdIcon(windNativeAdData.getIconUrl());
            }
        } catch (Throwable unused4) {
        }
        try {
            if (largeAdViewHolder.mLogo != null) {
                largeAdViewHolder.mLogo.setVisibility(View.VISIBLE);
                largeAdViewHolder.mLogo.setImageResource(R.drawable.sigmob_ad_logo);
            }
        } catch (Throwable unused5) {
        }
        // Pattern 1 is treated as video; an exception counts as image material.
        boolean isVideo;
        try {
            isVideo = windNativeAdData.getAdPatternType() == 1;
        } catch (Throwable unused6) {
            isVideo = false;
        }
        // Video material hides the large image and reveals the video container that render binds.
        ViewGroup viewGroup2 = (ViewGroup) this.container2.findViewById(R.id.video);
        if (isVideo && viewGroup2 != null) {
            if (largeAdViewHolder.mLargeImage != null) {
                largeAdViewHolder.mLargeImage.setVisibility(View.GONE);
            }
            viewGroup2.setVisibility(View.VISIBLE);
        } else if (largeAdViewHolder.mLargeImage != null) {
            largeAdViewHolder.mLargeImage.setVisibility(View.VISIBLE);
            try {
                List<SigImage> imageList = windNativeAdData.getImageList();
                // Image fallback: first image url, then the icon url.
                String imageUrl = (imageList == null || imageList.isEmpty()) ? null : imageList.get(0).getImageUrl();
                if (TextUtils.isEmpty(imageUrl)) {
                    imageUrl = windNativeAdData.getIconUrl();
                }
                if (!TextUtils.isEmpty(imageUrl)) {
                    Glide.with(context).load(imageUrl).into(largeAdViewHolder.mLargeImage);
                }
            } catch (Throwable unused7) {
            }
        }
        return this.container2;
    }

    /**
     * Source keys matched by getFeedAdView's switch; other methods compare the same literals
     * directly.
     */
    private static final String SOURCE_TT = "tt";//头条
    private static final String SOURCE_GDT = "gdt";//广点通
    private static final String SOURCE_KS = "ks";//快手
    private static final String SOURCE_SSP = "ssp";//百度
    private static final String SOURCE_ADX = "adx";//ADX
    private static final String SOURCE_NOAH = "noah";//诺亚
    private static final String SOURCE_SMB = "smb";// SigMob

    /**
     * View returned for ks feed ads by getFeedAdView.
     */
    public View ksFeedView;

    /**
     * @param nativeUnifiedADData 广点通广告数据
     * @return 广点通信息流视图
     */
    public final View createGdtFeedView(NativeUnifiedADData nativeUnifiedADData) {

        // Returns the cached card on repeat calls, so render always binds the same views.
        if (gdtContainer != null) {
            return gdtContainer;
        }

        if (nativeUnifiedADData == null) {
            return null;
        }

        Context context = AdUnionTool.getAdTool().getContext();
        int feedVideoHeight = 0;

        // feedHeight in dp converted to px; for example 120 dp at densityDpi 320 is 240 px. Only
        // the task card uses it.
        if (adInfo != null) {
            // dp 转 px
            int dpi = (int) (context.getResources().getDisplayMetrics().densityDpi);
            feedVideoHeight = (int) (adInfo.feedHeight * (context.getResources().getDisplayMetrics().densityDpi / 160.f));
        }

        nativeUnifiedADData.getAdPatternType();

        // Pattern 2 is the video pattern for gdt here, in isVideoMaterial and in render.
        boolean video = nativeUnifiedADData.getAdPatternType() == 2;

        // 单图样式下视频素材按大图展示
        boolean largePic = video && getFeedStyle() == 4010;

        // Three branches follow: video card, image card (including video in 4010) and task card;
        // they cover every case, so the final return is a safety net.
        boolean isTaskCard = isTaskCard();
        if (!isTaskCard && video && !largePic) {
            int layoutId = 0;
            // Layout order: 4007 compliance card, list-page video card, then the gdt video layout.
            if (getFeedStyle() == 4007) {
                layoutId = R.layout.union_feed_card_compliance;
            } else if (isFeedListPage()) {
                layoutId = R.layout.union_feed_video_card;
            } else {
                layoutId = R.layout.union_ad_gdt_video_feed;
            }

            gdtContainer = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
            gdtContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // In 4007 the video root is hidden while the media view is later bound by render into
            // the holder's video view.
            if (getFeedStyle() == 4007) {
                hideChildView(gdtContainer, R.id.video_root);
            }

            gdtViewHolder = new GDTAdViewHolder.VideoAdViewHolder(gdtContainer);

            if (getFeedStyle() == 4007) {
                String coverUrl = nativeUnifiedADData.getImgUrl();
                bindVideoCover(gdtContainer, coverUrl, false);
            }

            // Outside 4007 the icon is loaded here with 8 dp rounded corners and a plain-load
            // retry; 4007 fills it later in bindVideoAdHolder.
            if (getFeedStyle() != 4007) {
                String iconUrl = nativeUnifiedADData.getIconUrl();
                if (!TextUtils.isEmpty(iconUrl)) {
                    ImageView imageView = gdtContainer.findViewById(R.id.ad_icon);
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                        try {
                            Glide.with(context).load(iconUrl)
                                    .centerCrop()
                                    .transform(new RoundedCorners((int) (8 * context.getResources().getDisplayMetrics().density))).into(imageView);
                        } catch (Throwable e) {
                            try {
                                Glide.with(context).load(iconUrl).into(imageView);
                            } catch (Throwable ths) {
                            }
                        }
                    }
                }
            }

            return gdtContainer;
        } else if (!isTaskCard && (!video || largePic)) {

            // Group needs pattern 3 and at least three images; styles 4007 and 4010 always use the
            // single-image card.
            boolean isGroupPic = false;
            if (nativeUnifiedADData.getAdPatternType() == 3) {
                List<String> imgList = nativeUnifiedADData.getImgList();
                if (imgList != null && imgList.size() >= 3) {
                    isGroupPic = true;
                }
            }

            if (getFeedStyle() == 4007 || getFeedStyle() == 4010) {
                isGroupPic = false;
            }

            if (isGroupPic) {
                // List pages use the shared group card, others the gdt group layout.
                int layoutId = isFeedListPage() ? R.layout.union_feed_card_group : R.layout.listitem_gdt_ad_group_pic;
                gdtContainer = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
                gdtContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                GDTAdViewHolder.GroupAdViewHolder groupAdViewHolder = new GDTAdViewHolder.GroupAdViewHolder(gdtContainer);
                gdtViewHolder = groupAdViewHolder;
                try {
                    List<String> imgList = nativeUnifiedADData.getImgList();
                    Glide.with(context).load(imgList.get(0)).into(groupAdViewHolder.mGroupImage1);
                    Glide.with(context).load(imgList.get(1)).into(groupAdViewHolder.mGroupImage2);
                    Glide.with(context).load(imgList.get(2)).into(groupAdViewHolder.mGroupImage3);
                } catch (Throwable e) {
                }

            } else {

                // Same style order as createLargeView but with the gdt large-picture layout as
                // default.
                int layoutId = 0;
                if (getFeedStyle() == 4007) {
                    layoutId = R.layout.union_feed_card_compliance;
                } else if (getFeedStyle() == 4010) {
                    layoutId = R.layout.union_feed_card_single_image;
                } else if (isFeedListPage()) {
                    layoutId = R.layout.union_feed_card;
                } else {
                    layoutId = R.layout.listitem_gdt_ad_large_pic;
                }

                gdtContainer = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
                gdtContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                gdtViewHolder = new GDTAdViewHolder.LargeAdViewHolder(gdtContainer);

                // An empty image url leaves the large image as inflated.
                String imgUrl = nativeUnifiedADData.getImgUrl();
                if (!TextUtils.isEmpty(imgUrl)) {
                    Glide.with(context).load(imgUrl).into(((GDTAdViewHolder.LargeAdViewHolder) gdtViewHolder).mLargeImage);
                }

            }

            // The icon code is shared by the group and single-image branches.
            String iconUrl = nativeUnifiedADData.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageView imageView = gdtContainer.findViewById(R.id.ad_icon);
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    try {
                        Glide.with(context).load(iconUrl)
                                .centerCrop()
                                .transform(new RoundedCorners((int) (8 * context.getResources().getDisplayMetrics().density))).into(imageView);
                    } catch (Throwable e) {
                        try {
                            Glide.with(context).load(iconUrl).into(imageView);
                        } catch (Throwable ths) {
                        }
                    }
                }
            }

            return gdtContainer;
        } else if (isTaskCard) {
            // Task card: only the holder is created here; render fills icon, flag, title and task
            // texts.
            gdtContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.union_gdt_task_card, null);

            // Configured height when non-zero, otherwise wrap content.
            int feedHeight = feedVideoHeight != 0 ? feedVideoHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
            gdtContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, feedHeight));
            gdtViewHolder = new GDTAdViewHolder.TaskFeedAdViewHolder(gdtContainer);
            return gdtContainer;
        }

        return gdtContainer;
    }

    /**
     * Layout by style: 4007 compliance card, 4010 single-image card, list-page card, else the
     * plain large picture. Sets container2 and viewHolder as side effects, which every caller
     * relies on before casting the holder.
     */
    public final ViewGroup createLargeView(Context context) {

        int layoutId = 0;
        if (getFeedStyle() == 4007) {
            layoutId = R.layout.union_feed_card_compliance;
        } else if (getFeedStyle() == 4010) {
            layoutId = R.layout.union_feed_card_single_image;
        } else if (isFeedListPage()) {
            layoutId = R.layout.union_feed_card;
        } else {
            layoutId = R.layout.listitem_ad_large_pic;
        }

        ViewGroup container = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Replaces any earlier card; callers check container2 before calling to avoid building
        // twice.
        container2 = container;
        viewHolder = new AdViewHolder.LargeAdViewHolder(container);

        // 单图样式：大图按背景轮廓裁剪
        if (getFeedStyle() == 4010) {
            AdViewHolder.LargeAdViewHolder largeAdViewHolder = (AdViewHolder.LargeAdViewHolder) viewHolder;
            if (largeAdViewHolder.mLargeImage != null) {
                largeAdViewHolder.mLargeImage.setClipToOutline(true);
                largeAdViewHolder.mLargeImage.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            }
        }

        return container;
    }

    /**
     * Ignores the feed style except through isFeedListPage; callers reach it only when a group
     * layout is wanted.
     */
    public final ViewGroup createGroupView(Context context) {
        int layoutId = 0;
        boolean listPage = isFeedListPage();
        layoutId = listPage ? R.layout.union_feed_card_group : R.layout.listitem_ad_group_pic;

        ViewGroup container = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container2 = container;
        viewHolder = new AdViewHolder.GroupAdViewHolder(container);
        return container;
    }

    // 恢复视频播放，恢复失败时重新开始播放
    public final boolean resumeAdVideo() {
        // gdt and smb try resume first and start on failure; ks always starts, and the ssp player
        // view resumes. False when no player exists or the fallback also throws.
        try {
            NativeUnifiedADData gdtAd = gdtNativeAd;
            if (gdtAd != null) {
                try {
                    gdtAd.resumeVideo();
                } catch (Throwable e) {
                    gdtNativeAd.startVideo();
                }
                return true;
            }
            WindNativeAdData windAd = sigmobAd;
            if (windAd != null) {
                try {
                    windAd.resumeVideo();
                } catch (Throwable e) {
                    sigmobAd.startVideo();
                }
                return true;
            }
            KsNativeAd ksAd = ksNativeAd;
            if (ksAd != null) {
                ksAd.startVideo();
                return true;
            }
            XNativeView nativeView = baiduNativeView;
            if (nativeView != null) {
                nativeView.resume();
                return true;
            }
        } catch (Throwable throwable) {
            throwable.getMessage();
        }
        return false;
    }

    /**
     * Always makes the view visible. Style 4010 replaces the given action with onCloseClick;
     * otherwise a null runnable leaves any earlier listener, and a non-null one runs through
     * runSafely.
     */
    public final void showClickableView(View view, Runnable runnable) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        if (getFeedStyle() == 4010) {
            view.setOnClickListener(clicked -> onCloseClick(clicked));
            return;
        }
        if (runnable == null) {
            return;
        }
        view.setOnClickListener(clicked -> runSafely(runnable, clicked));
    }

    /**
     * Cover url per source, first non-null field wins: gdt image or first list image; tt valid
     * video cover or first valid image; smb video cover or first image; ssp only for video
     * material; ks valid cover or first valid image. Returns null otherwise, including non-video
     * ssp.
     */
    public final String getCoverImageUrl() {
        try {
            String coverUrl = null;
            NativeUnifiedADData gdtAd = gdtNativeAd;
            if (gdtAd != null) {
                String imgUrl = gdtAd.getImgUrl();
                if (!TextUtils.isEmpty(imgUrl)) {
                    return imgUrl;
                }
                List<String> imgList = gdtNativeAd.getImgList();
                if (imgList != null && !imgList.isEmpty()) {
                    return imgList.get(0);
                }
                return null;
            }
            TTNativeAd ttAd = ttFeedAd;
            if (ttAd != null) {
                TTImage videoCoverImage = ttAd.getVideoCoverImage();
                if (videoCoverImage != null && videoCoverImage.isValid()) {
                    return videoCoverImage.getImageUrl();
                }
                if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {
                    TTImage image = ttFeedAd.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        coverUrl = image.getImageUrl();
                    }
                }
                return coverUrl;
            }
            WindNativeAdData windAd = sigmobAd;
            if (windAd != null) {
                String videoCoverImageUrl = windAd.getVideoCoverImageUrl();
                if (!TextUtils.isEmpty(videoCoverImageUrl)) {
                    return videoCoverImageUrl;
                }
                List<SigImage> imageList = sigmobAd.getImageList();
                if (imageList != null && !imageList.isEmpty()) {
                    SigImage image = imageList.get(0);
                    if (image != null) {
                        coverUrl = image.getImageUrl();
                    }
                }
                return coverUrl;
            }
            NativeResponse response = nativeResponse;
            if (response != null) {
                try {
                    // Non-video ssp responses fall through to the ks check and usually end with
                    // null.
                    if (response.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
                        String imageUrl = nativeResponse.getImageUrl();
                        if (!TextUtils.isEmpty(imageUrl)) {
                            return imageUrl;
                        }
                        List<String> multiPicUrls = nativeResponse.getMultiPicUrls();
                        if (multiPicUrls != null && !multiPicUrls.isEmpty()) {
                            return multiPicUrls.get(0);
                        }
                        return null;
                    }
                } catch (Throwable e) {
                }
            }
            KsNativeAd ksAd = ksNativeAd;
            if (ksAd != null) {
                KsImage videoCoverImage = ksAd.getVideoCoverImage();
                if (videoCoverImage != null && videoCoverImage.isValid()) {
                    return videoCoverImage.getImageUrl();
                }
                List<KsImage> imageList = ksNativeAd.getImageList();
                if (imageList != null && !imageList.isEmpty()) {
                    KsImage image = imageList.get(0);
                    if (image != null && image.isValid()) {
                        coverUrl = image.getImageUrl();
                    }
                }
            }
            return coverUrl;
        } catch (Throwable throwable) {
            throwable.getMessage();
            return null;
        }
    }

    // 按横竖屏比例设置视频区域尺寸，并按封面图实际尺寸调整
    public final void bindVideoCover(View root, String coverUrl, boolean vertical) {
        // Nothing to size without a root.
        if (root == null) {
            return;
        }
        // Prefers the visible video view, else the video root, so hidden views are not resized in
        // place of the shown one.
        View videoView = root.findViewById(R.id.video);
        if (videoView == null || videoView.getVisibility() != View.VISIBLE) {
            View videoRoot = root.findViewById(R.id.video_root);
            if (videoRoot != null) {
                videoView = videoRoot;
            }
        }
        if (videoView == null) {
            return;
        }
        // Default 16:9, or 9:16 tall when vertical, at screen width; 1080 px wide gives 607 px, or
        // 1920 px before the 70% cap.
        resizeToAspect(videoView, vertical ? 16 : 9, vertical ? 9 : 16, root.getResources().getDisplayMetrics().widthPixels);
        // Without a cover url the default aspect stays.
        if (TextUtils.isEmpty(coverUrl)) {
            return;
        }
        try {
            View target = videoView;
            Glide.with(root.getContext()).asBitmap().load(coverUrl).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    // After the cover loads, its real aspect replaces the default. The view's
                    // laid-out width is used when known, else the screen width; a cover 1280 wide
                    // and 720 high in a 1080 px view gives 607 px.
                    int width = target.getWidth() > 0 ? target.getWidth() : root.getResources().getDisplayMetrics().widthPixels;
                    resizeToAspect(target, bitmap.getHeight(), bitmap.getWidth(), width);
                }
            });
        } catch (Throwable e) {
        }
    }

    /**
     * Fills the developer row from the publisher and app version. The three links go to SDK clicks
     * with url fallbacks; a null response does nothing.
     */
    public final void bindBaiduComplianceInfo(ViewGroup group, NativeResponse response) {
        if (response == null) {
            return;
        }
        try {
            bindDeveloperLinks(group, response.getPublisher(), response.getAppVersion(),
                    () -> clickFunction(response),
                    () -> clickPermission(response),
                    () -> openSspPrivacy(response));
        } catch (Throwable throwable) {
            throwable.getMessage();
        }
    }

    /**
     * Seconds since construction as a string, truncated; 90500 ms gives "90".
     */
    @Override
    public final String getCacheTime() {
        return (System.currentTimeMillis() - createTime) / 1000 + "";
    }

    /**
     * Returns the current listener, null when none was set.
     */
    @Override
    public final InteractionListener getInteractionListener() {
        return interactionListener != null ? interactionListener : null;
    }

    /**
     * Video feed styles return the root container. Otherwise it builds or fetches the view for the
     * source key; any exception yields null. feedView and actionView are reset on every call, so
     * performAdClick always uses the latest view.
     */
    @Override
    public final View getFeedAdView() {
        if (TextUtils.isEmpty(source)) {
            return null;
        }

        if (isVideoFeedStyle()) {
            return getRootContainer();
        }

        View view = null;
        try {
            switch (source) {
                // tt feed ads get an inflated card; express ads hand over the SDK's own view.
                case SOURCE_TT:
                    if (ttFeedAd != null) {
                        view = bindTtFeedAd(ttFeedAd);
                    } else if (ttExpressAd != null) {
                        view = ttExpressAd.getExpressAdView();
                    }
                    break;
                case SOURCE_GDT:
                    if (gdtNativeAd != null) {
                        view = createGdtFeedView(gdtNativeAd);
                    } else if (gdtExpressView != null) {
                        view = gdtExpressView;
                    }
                    break;
                // ks native ads are fully bound here; ks feed ads use the SDK feed view for the
                // current activity.
                case SOURCE_KS:
                    if (ksNativeAd != null) {
                        view = bindKsFeedAd(ksNativeAd);
                    } else if (ksFeedAd != null) {
                        view = ksFeedAd.getFeedView(UnionActivityUtils.getInstance().getCurrentActivity());
                        ksFeedView = view;
                    }
                    break;
                case SOURCE_SSP:
                    // Slot type 0 uses the SDK's FeedNativeView instead of an inflated card. The
                    // response must be an XAdNativeResponse, otherwise the cast throws and the
                    // result is null.
                    if (nativeResponse != null && adSlot != null && adSlot.getSlotType() == 0) {
                        FeedNativeView feedNativeView = new FeedNativeView(UnionActivityUtils.getInstance().getCurrentActivity());
                        feedView = feedNativeView;
                        if (feedNativeView.getParent() != null) {
                            ((ViewGroup) feedNativeView.getParent()).removeView(feedNativeView);

                        }
                        feedNativeView.setAdData((XAdNativeResponse) nativeResponse);
                        view = feedView;
                    } else if (nativeResponse != null) {
                        view = createFeedView(nativeResponse);
                    } else if (expressResponse != null) {
                        view = expressResponse.getExpressAdView();
                    }
                    break;
                case SOURCE_ADX:
                    if (liquidFeedAd != null) {

                        //adx 这里要求，只有大图

                        //1，如果之前没有赋值
                        if (container2 == null) {
                            if (liquidFeedAd == null) {
                                break;
                            }

                            // adx always builds a large card; the logo shows only when the ADX
                            // manager enables it.
                            Context context = AdUnionTool.getAdTool().getContext();
                            createLargeView(context);

                            String imgUrl = liquidFeedAd.getImageUrl();
                            if (!TextUtils.isEmpty(imgUrl)) {
                                Glide.with(context).load(imgUrl).into(((AdViewHolder.LargeAdViewHolder) viewHolder).mLargeImage);
                            }

                            Bitmap logoBitmap = liquidFeedAd.getLogo();
                            if (logoBitmap != null && AdTool.getAdTool().getAdxManager().isLogoEnable()) {
                                viewHolder.mLogo.setImageBitmap(logoBitmap);
                                viewHolder.mLogo.setVisibility(View.VISIBLE);
                            }
                        }

                        // Returns the cached card on later calls.
                        view = container2;
                    }
                    break;
                case SOURCE_NOAH:
                    if (noahAd != null) {
                        view = noahAd.getView(UnionActivityUtils.getInstance().getCurrentActivity());
                    }
                    break;
                case SOURCE_SMB:
                    if (sigmobAd != null) {
                        view = bindSigmobFeedAd(sigmobAd);
                    }
                    break;
                default:
                    break;
            }
        } catch (Throwable throwable) {
            throwable.getMessage();
            view = null;
        }

        // Replaces the previous feed view even when this call produced null.
        feedView = view;
        actionView = null;
        if (feedView != null) {
            try {
                // Cached for performAdClick; a card without an action view leaves it null.
                View action = feedView.findViewById(R.id.action);
                if (action != null) {
                    actionView = action;
                }
            } catch (Throwable e) {
            }
        }

        return view;
    }

    /**
     * Reads style_category from the tt media extra info. Null for other sources, when the entry is
     * missing or empty, or when the lookup throws.
     */
    @Override
    public final String getAnchorStyleCategory() {
        String styleCategory = null;
        try {
            if (ttFeedAd != null && ttFeedAd.getMediaExtraInfo() != null) {
                Object value = ttFeedAd.getMediaExtraInfo().get("style_category");
                if (value != null && !TextUtils.isEmpty(String.valueOf(value))) {
                    styleCategory = String.valueOf(value);
                }
                String creativeId = adInfo != null ? adInfo.creativeId : null;
                String mediaAdId = adInfo != null ? adInfo.mediaAdId : null;
                return styleCategory;
            }
        } catch (Throwable throwable) {
        }

        String creativeId = adInfo != null ? adInfo.creativeId : null;
        return styleCategory;
    }

    /**
     * "0" when adInfo is missing.
     */
    @Override
    public final String getCpm() {
        return adInfo != null ? adInfo.cpm : "0";
    }

    /**
     * Returns the current callback, null when none was set.
     */
    @Override
    public final DislikeCallback getDislikeCallback() {
        return dislikeCallback != null ? dislikeCallback : null;
    }

    @Override
    public final NativeUnifiedADData getGdtFeedAd() {
        return gdtNativeAd;
    }

    @Override
    public final KsFeedAd getKsFeedAd() {
        return ksFeedAd;
    }

    @Override
    public final NativeExpressADView getGdtExpressFeedAd() {
        return gdtExpressView;
    }

    @Override
    public final KsNativeAd getKsNativeAd() {
        return ksNativeAd;
    }

    @Override
    public final AdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * Runs once per instance. Video feed styles render into the root container through the special
     * paths: 4012 mall, 4009 anchor when the ad is one, otherwise native content. Other styles
     * make sure the card exists, report the show, then bind per source and register clicks;
     * rendered is set at the end even when a branch did nothing.
     */
    @Override
    public final void render() {
        if (rendered) {
            return;
        }
        // The video-style paths return before the end of this method, so rendered is set by those
        // paths themselves or by markRendered.
        if (isVideoFeedStyle()) {
            ViewGroup parent = getRootContainer();
            int style = getFeedStyle();
            if (style == 4012) {
                renderMall(parent, mallListener);
            } else if (style == 4009) {
                if (isAnchorAd()) {
                    renderAnchor(parent, anchorListener);
                } else {
                    renderNativeContent(parent, nativeContentListener);
                }
            } else {
                renderNativeContent(parent, nativeContentListener);
            }
            return;
        }
        // ks and noah are excluded: ks binds inside getFeedAdView, and noah has no binding branch
        // here.
        if (container2 == null &&
                !"ks".equalsIgnoreCase(source) &&
                !"noah".equalsIgnoreCase(source)) {
            getFeedAdView();
        }
        // The show is reported before SDK registration, for every non-video style.
        AdEventReporter.reportAdShow(adInfo);
        if ("adx".equalsIgnoreCase(source) && liquidFeedAd != null) {
            final ViewGroup parent = container2;
            final AdViewHolder holder = viewHolder;
            // adx: the ad's description goes into the title and its title into the description;
            // type 5 counts as a download ad.
            if (holder != null && liquidFeedAd != null) {
                if (holder.mTitle != null) {
                    holder.mTitle.setText(liquidFeedAd.getDescreption());
                }
                if (holder.mDescription != null) {
                    holder.mDescription.setText(liquidFeedAd.getTitle());
                }
                if (holder.mAction != null) {
                    holder.mAction.setText(liquidFeedAd.getType() == 5
                            ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                }
                // The card is passed as both container and click view.
                liquidFeedAd.registerInteraction(parent, parent, new LiquidFeedListener(this, parent));
                if (liquidFeedAd.getType() == 5) {
                    liquidFeedAd.setDownloadListener(new LiquidDownloadListener(this));
                }
            }
        } else if ("tt".equalsIgnoreCase(source) && ttFeedAd != null) {
            final ViewGroup parent = container2;
            final AdViewHolder holder = viewHolder;
            final TTFeedAd ad = ttFeedAd;
            if (holder != null && ad != null) {

                // isTask needs the task style and a task holder. With the task style but another
                // holder, the tracker is still created while the task texts are skipped.
                boolean isTask = isTaskCard() && holder instanceof AdViewHolder.TaskFeedAdViewHolder;

                if (isTaskCard()){
                    try {
                        // Tracker creation failures fall back to no tracker; task info is bound
                        // only when the tracker has a minimum duration.
                        bannerTimer = new RewardTaskTracker(ad, adSlot,
                                taskRewardListener, adInfo, parent.getContext());
                        if(isTask && bannerTimer.hasMinDuration){
                            AdViewHolder.TaskFeedAdViewHolder taskHolder = (AdViewHolder.TaskFeedAdViewHolder) holder;
                            if (taskHolder.mTitle != null) {
                                taskHolder.mTitle.setText(ad.getTitle());
                            }

                            bindTaskInfo(taskHolder);
                        }
                    }catch (Exception e){
                        bannerTimer = null;
                        e.getMessage();
                    }

                }else {
                    // Non-task styles drop any earlier tracker.
                    bannerTimer = null;
                }

                // Developer name: compliance app name, else the ad title.
                String developerName = null;
                try {
                    ComplianceInfo info = ad.getComplianceInfo();
                    if (info != null && !TextUtils.isEmpty(info.getAppName())) {
                        developerName = info.getAppName();
                    }
                } catch (Throwable ignore) {
                }
                if (TextUtils.isEmpty(developerName)) {
                    developerName = ad.getTitle();
                }
                // Interaction type 4 is the download case for tt; an exception counts as not
                // download.
                boolean isDownload;
                try {
                    isDownload = ad.getInteractionType() == 4;
                } catch (Throwable ignore) {
                    isDownload = false;
                }
                // Task cards keep their own action text.
                if(!isTask){
                    if (holder.mAction != null) {
                        String sourceInfo = adInfo != null ? adInfo.sourceInfo : null;
                        bindActionText(holder.mAction, ad.getButtonText(), sourceInfo, isDownload);
                    }
                }

                // 4010: download ads show only the developer name; others show the description
                // (the title if empty) with the title below, plus the tt logo and compliance
                // links.
                if (!isTask && getFeedStyle() == 4010) {
                    if (!isDownload) {
                        developerName = ad.getDescription();
                    }
                    // Example: not a download, description empty, so the title is used as the main
                    // line.
                    String desc = !isDownload && TextUtils.isEmpty(developerName) ? ad.getTitle() : developerName;
                    String title = isDownload ? "" : ad.getTitle();
                    bindTexts(parent, holder, isDownload, desc, title, view -> loadTtLogo(ad, view));
                    setAdFlag(parent, "tt",ad);
                    try {
                        ComplianceInfo info = ad.getComplianceInfo();
                        if (info == null) {
                            bindDeveloperLinks(parent, null, null, null, null, null);
                        } else {
                            bindDeveloperLinks(parent, info.getDeveloperName(), info.getAppVersion(),
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            FeedAdHost.this.openTtFunctionDesc(info);
                                        }
                                    },
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            FeedAdHost.this.openTtPermission(info);
                                        }
                                    },
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            FeedAdHost.this.openPrivacyUrl(info);
                                        }
                                    });
                        }
                    } catch (Throwable t) {
                        t.getMessage();
                    }
                } else if(!isTask){
                    // 4007 picks the main text by length below and a source line from compliance
                    // or ad source.
                    if (getFeedStyle() == 4007) {
                        String titleText = ad.getTitle();
                        String descText = ad.getDescription();
                        // The longer of title and description becomes the main text
                        String mainText;
                        // Example: title 12 chars and description 30 chars makes the description
                        // the main text; when either one is empty, the other is used.
                        if (!TextUtils.isEmpty(titleText) && !TextUtils.isEmpty(descText)
                                ? titleText.length() >= descText.length() : TextUtils.isEmpty(descText)) {
                            mainText = titleText;
                        } else {
                            mainText = descText;
                        }
                        String sourceText = null;
                        try {
                            ComplianceInfo info = ad.getComplianceInfo();
                            if (info != null) {
                                sourceText = info.getAppName();
                            }
                        } catch (Throwable ignore) {
                        }
                        if (TextUtils.isEmpty(sourceText)) {
                            sourceText = ad.getSource();
                        }
                        // The source line uses the compliance app name, else the ad source; when
                        // it is missing or equals the main text, the other of title and
                        // description is used if it differs.
                        if (TextUtils.isEmpty(sourceText) || sourceText.equals(mainText)) {
                            if (mainText.equals(titleText)) {
                                titleText = descText;
                            }
                            if (!TextUtils.isEmpty(titleText) && !titleText.equals(mainText)) {
                                sourceText = titleText;
                            }
                        }
                        bindTitleDesc(holder, mainText, sourceText);
                    } else {
                        bindTitleDesc(holder, developerName, ad.getDescription());
                    }

                    // Flag parent loses background and padding except in style 4013.
                    setAdFlag(parent, "tt",ad);
                }

                {
                    String sourceInfo = adInfo != null ? adInfo.sourceInfo : null;
                    // The task hint uses the text actually shown on the button when there is one,
                    // so hint and label agree.
                    String actionText = (holder.mAction != null && holder.mAction.getText() != null)
                            ? holder.mAction.getText().toString()
                            : ad.getButtonText();
                    setTaskHint(parent, resolveActionType(parent.getContext(), actionText, sourceInfo, isDownload));
                    // The feedback button opens the tt dislike dialog, or acts as close in style
                    // 4010.
                    showClickableView(parent.findViewById(R.id.feedback_btn), new Runnable() {
                        @Override
                        public void run() {
                            FeedAdHost.this.showTtDislike(ad);
                        }
                    });
                }

                // The whole card is always clickable; for video the player slot is added as both
                // clickable and creative view.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(parent);
                List<View> creativeViews = new ArrayList<>();
                // Same video modes as isVideoMaterial: 5, 15 and 166.
                boolean isVideoAd = ad.getImageMode() == 5
                        || ad.getImageMode() == 15
                        || ad.getImageMode() == 166;
                if (isVideoAd && !isTask && holder instanceof AdViewHolder.VideoAdViewHolder) {
                    try {
                        AdViewHolder.VideoAdViewHolder videoHolder = (AdViewHolder.VideoAdViewHolder) holder;
                        View adView = ad.getAdView();
                        if (adView != null) {
                            View slot = videoHolder.mVideo;
                            if (slot instanceof ViewGroup) {
                                ViewGroup videoParent = (ViewGroup) slot;
                                View videoRoot = videoParent.findViewById(R.id.video_root);
                                // The SDK view goes into the video root when the slot contains
                                // one, after removing old children so only one player remains.
                                videoParent = videoRoot instanceof ViewGroup ? (ViewGroup) videoRoot : videoParent;
                                if (adView.getParent() instanceof ViewGroup) {
                                    ((ViewGroup) adView.getParent()).removeView(adView);
                                }
                                videoParent.removeAllViews();
                                videoParent.addView(adView, new ViewGroup.LayoutParams(-1, -1));
                                clickableViews.add(videoParent);
                                creativeViews.add(videoParent);
                            }
                        }
                        ad.getImageMode();
                        try {
                            ComplianceInfo info = ad.getComplianceInfo();
                            // Without a developer name the plain title and description are shown
                            // with no icon or developer row; with one, the app info rows and
                            // compliance links are filled.
                            boolean hasDeveloper = info != null && !TextUtils.isEmpty(info.getDeveloperName());
                            LinearLayout developerContainer = parent.findViewById(R.id.develop_ll);
                            if (!hasDeveloper) {
                                if (videoHolder.mTitle != null) {
                                    String title = ad.getTitle();
                                    if (TextUtils.isEmpty(title)) {
                                        title = ad.getDescription();
                                    }
                                    videoHolder.mTitle.setText(title);
                                }
                                if (videoHolder.mDescription != null) {
                                    videoHolder.mDescription.setText(ad.getDescription());
                                }
                                if (videoHolder.mIcon != null) {
                                    videoHolder.mIcon.setVisibility(View.GONE);
                                }
                                if (developerContainer != null) {
                                    developerContainer.setVisibility(View.GONE);
                                }
                            } else {
                                if (developerContainer != null) {
                                    developerContainer.setVisibility(View.VISIBLE);
                                }
                                String desc2 = ad.getDescription();
                                if (TextUtils.isEmpty(desc2)) {
                                    desc2 = ad.getTitle();
                                }
                                String appName = info.getAppName();
                                if (TextUtils.isEmpty(appName)) {
                                    appName = ad.getTitle();
                                }
                                // With description d and app name a, the title is d and the second
                                // line a; when d is empty, the title is a and the second line is
                                // hidden.
                                boolean descEmpty = TextUtils.isEmpty(desc2);
                                String title = descEmpty ? appName : desc2;
                                if (videoHolder.mTitle != null) {
                                    videoHolder.mTitle.setText(title);
                                }
                                if (videoHolder.mDescription != null) {
                                    if (descEmpty) {
                                        videoHolder.mDescription.setText("");
                                        videoHolder.mDescription.setVisibility(View.GONE);
                                    } else {
                                        videoHolder.mDescription.setVisibility(View.VISIBLE);
                                        videoHolder.mDescription.setText(appName);
                                    }
                                }
                                if (videoHolder.mIcon != null && ad.getIcon() != null) {
                                    videoHolder.mIcon.setVisibility(View.VISIBLE);
                                    Glide.with(parent.getContext()).load(ad.getIcon().getImageUrl())
                                            .centerCrop()
                                            .transform(new RoundedCorners(10))
                                            .into(videoHolder.mIcon);
                                    ad.getIcon().getImageUrl();
                                } else if (videoHolder.mIcon != null) {
                                    videoHolder.mIcon.setVisibility(View.GONE);
                                }
                                if (videoHolder.mDeveloperInfo != null) {
                                    String devName = info.getDeveloperName();
                                    if (!TextUtils.isEmpty(devName)) {
                                        videoHolder.mDeveloperInfo.setVisibility(View.VISIBLE);
                                        videoHolder.mDeveloperInfo.setText(String.format("开发者: %s", devName));
                                    }
                                }
                                if (videoHolder.mVersionInfo != null) {
                                    String version = info.getAppVersion();
                                    if (!TextUtils.isEmpty(version)) {
                                        videoHolder.mVersionInfo.setVisibility(View.VISIBLE);
                                        videoHolder.mVersionInfo.setText(String.format("版本号: %s", version));
                                    }
                                }
                                if (videoHolder.mFunctionLink != null) {
                                    videoHolder.mFunctionLink.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FeedAdHost.this.openFunctionDesc(info, v);
                                        }
                                    });
                                }
                                if (videoHolder.mPermissionLink != null) {
                                    videoHolder.mPermissionLink.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FeedAdHost.this.onTtPermissionClick(info, v);
                                        }
                                    });
                                }
                                if (videoHolder.mPrivacyLink != null) {
                                    videoHolder.mPrivacyLink.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FeedAdHost.this.openPrivacy(info, v);
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        // A failure while setting the action button skips the feedback and watch button setup
                        try {
                            if (videoHolder.mAction != null) {
                                videoHolder.mAction.setVisibility(View.VISIBLE);
                                String actionText = ad.getButtonText();
                                if (!TextUtils.isEmpty(actionText)) {
                                    videoHolder.mAction.setText(actionText);
                                }
                            }
                            try {
                                if (videoHolder.mFeedbackBtn != null) {
                                    videoHolder.mFeedbackBtn.setVisibility(View.VISIBLE);
                                    videoHolder.mFeedbackBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FeedAdHost.this.showDislike(ad, v);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                            bindWatchVideoButton(videoHolder);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        // The action button counts as a creative view for video ads.
                        if (videoHolder.mAction != null) {
                            creativeViews.add(videoHolder.mAction);
                        }
                        creativeViews.size();
                    } catch (Throwable t) {
                        t.getMessage();
                    }
                } else if (isVideoAd && !isTask) {
                    ad.getImageMode();
                }
                // The card is always a creative view as well.
                creativeViews.add(parent);
                // Listener classes receive this host to forward clicks and shows to the host's
                // listeners.
                ad.registerViewForInteraction(parent, clickableViews, creativeViews,
                        new TtNativeAdListener(this));

                // Video callbacks only for the video image modes.
                if (isVideoAd) {
                    ad.setVideoAdListener(new TtVideoAdListener(this));
                }

                if (ad.getInteractionType() == 4) {
                    // The action view is handed to the download listener only when there is no
                    // task tracker, so task cards keep their own label.
                    TextView actionView = bannerTimer == null ? holder.mAction : null;
                    ad.setDownloadListener(new TtDownloadViewListener(this, actionView, holder));
                }
            }
        } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            // tt express: dislike and interaction listeners are set first, the download listener
            // only for interaction type 4, and then the SDK renders its own view.
            if (ttExpressAd != null) {
                ttExpressAd.setDislikeCallback(UnionActivityUtils.getInstance().getCurrentActivity(),
                        new TtDislikeListener(this));
                ttExpressAd.setExpressInteractionListener(new TtExpressAdListener(this));
                if (ttExpressAd.getInteractionType() == 4) {
                    ttExpressAd.setDownloadListener(new TtDownloadListener(this));
                }
            }
            ttExpressAd.render();
        } else if ("gdt".equalsIgnoreCase(source) && gdtNativeAd != null) {
            // gdt native binding uses gdtContainer and gdtViewHolder from createGdtFeedView.
            final ViewGroup parent = gdtContainer;
            final GDTAdViewHolder holder = gdtViewHolder;
            if (holder != null && gdtNativeAd != null) {

                // The title prefers the app name from the app info when it is non-empty.
                String title = gdtNativeAd.getTitle();
                String desc = gdtNativeAd.getDesc();
                try {
                    if (gdtNativeAd.getAppMiitInfo() != null && !TextUtils.isEmpty(gdtNativeAd.getAppMiitInfo().getAppName())) {
                        title = gdtNativeAd.getAppMiitInfo().getAppName();
                    }
                } catch (Throwable ignore) {
                }
                // A long title that is much longer than the description is shown as the description instead
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc) &&
                        (gdtNativeAd.getAppMiitInfo() == null || TextUtils.isEmpty(gdtNativeAd.getAppMiitInfo().getAppName()))) {
                    int titleLen = title.length();
                    int descLen = desc.length();
                    // Example: title 30 chars and description 12 swap, since 30 >= 10 and 30 >=
                    // 18; title 12 and description 10 do not, since 12 < 15.
                    if (titleLen >= 10 && titleLen >= (descLen * 3) / 2) {
                        String t = desc;
                        desc = title;
                        title = t;
                    }
                }
                // 4007: the description (or title) is the main text and the app name (or title)
                // the second line.
                if (getFeedStyle() == 4007) {
                    String mainText = null;
                    try {
                        if (gdtNativeAd.getAppMiitInfo() != null) {
                            mainText = gdtNativeAd.getAppMiitInfo().getAppName();
                        }
                    } catch (Throwable ignore) {
                    }
                    if (TextUtils.isEmpty(mainText)) {
                        mainText = gdtNativeAd.getTitle();
                    }
                    String descText = gdtNativeAd.getDesc();
                    if (TextUtils.isEmpty(descText)) {
                        descText = gdtNativeAd.getTitle();
                    }
                    bindGdtTitleDesc(holder, descText, mainText);
                } else {
                    bindGdtTitleDesc(holder, title, desc);
                }

                // Task cards keep the action text set from their tracker below.
                if(!isTaskCard()){
                    if (holder.mAction != null) {
                        String actionText = getGdtActionText(gdtNativeAd);
                        try {
                            // App ads with status 1 get a fixed open label; an empty result falls
                            // back to the download or landing string.
                            if (gdtNativeAd.isAppAd() && gdtNativeAd.getAppStatus() == 1) {
                                actionText = "立即打开";
                            }
                        } catch (Throwable ignore) {
                        }
                        if (!TextUtils.isEmpty(actionText)) {
                            holder.mAction.setText(actionText);
                        } else {
                            holder.mAction.setText(gdtNativeAd.isAppAd()
                                    ? R.string.feed_ad_action_download
                                    : R.string.feed_ad_action_landing);
                        }
                    }
                }

                setAdFlag(parent, "gdt",gdtNativeAd);

                // 4010 mirrors bindTexts by hand: app ads show only the title; others show the
                // description as title with the title below and the gdt bottom logo.
                if (getFeedStyle() == 4010) {
                    boolean isDownload = gdtNativeAd.isAppAd();
                    String primaryTitle = isDownload ? title : desc;
                    String secondaryDesc = isDownload ? "" : title;
                    Consumer<ImageView> logoBinder = logoView -> showGdtAdLogo(gdtNativeAd, logoView);
                    if (parent != null) {
                        if (isDownload) {
                            TextView actionView = holder.mTitle;
                            if (actionView != null) {
                                actionView.setText(TextUtils.isEmpty(primaryTitle) ? "" : primaryTitle);
                            }
                            View accessWrapper = parent.findViewById(R.id.desc_row);
                            if (accessWrapper != null) {
                                accessWrapper.setVisibility(View.GONE);
                            }
                            View bottomLogo = parent.findViewById(R.id.ad_flag_desc);
                            if (bottomLogo != null) {
                                bottomLogo.setVisibility(View.GONE);
                            }
                        } else {
                            TextView titleText = holder.mTitle;
                            if (titleText != null) {
                                titleText.setText(TextUtils.isEmpty(primaryTitle) ? "" : primaryTitle);
                            }
                            View descRow = parent.findViewById(R.id.desc_row);
                            if (descRow != null) {
                                descRow.setVisibility(View.VISIBLE);
                            }
                            TextView descText = holder.mDescription;
                            if (descText != null) {
                                descText.setVisibility(View.VISIBLE);
                                descText.setText(TextUtils.isEmpty(secondaryDesc) ? "" : secondaryDesc);
                            }
                            View bottomLogo = parent.findViewById(R.id.ad_flag_desc);
                            if (bottomLogo instanceof ImageView) {
                                logoBinder.accept((ImageView) bottomLogo);
                                bottomLogo.setVisibility(View.VISIBLE);
                            }
                            View developerInfo = parent.findViewById(R.id.develop_ll);
                            if (developerInfo != null) {
                                developerInfo.setVisibility(View.GONE);
                            }
                        }
                    }
                    try {
                        if (gdtNativeAd.getAppMiitInfo() == null) {
                            bindDeveloperLinks(parent, null, null, null, null, null);
                        } else {
                            // No function link for gdt, so that label gets no listener.
                            bindDeveloperLinks(parent, gdtNativeAd.getAppMiitInfo().getAuthorName(),
                                    gdtNativeAd.getAppMiitInfo().getVersionName(), null,
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            FeedAdHost.this.openGdtPermission(gdtNativeAd);
                                        }
                                    },
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            FeedAdHost.this.openPrivacyAgreement(gdtNativeAd);
                                        }
                                    });
                        }
                    } catch (Throwable t) {
                        t.getMessage();
                    }
                }

                {
                    // Task hint: browse for non-app ads, open for app status 1, otherwise
                    // download.
                    String action;
                    if (!gdtNativeAd.isAppAd()) {
                        action = "browse";
                    } else {
                        int status = -1;
                        try {
                            status = gdtNativeAd.getAppStatus();
                        } catch (Throwable ignore) {
                        }
                        action = status == 1 ? "open" : "download";
                    }
                    setTaskHint(parent, action);
                }

                showClickableView(parent.findViewById(R.id.feedback_btn), new Runnable() {
                    @Override
                    public void run() {
                        FeedAdHost.this.showGdtFallbackDislike();
                    }
                });

                // Task layout only when the holder really is a gdt task holder.
                boolean isTask = isTaskCard() && holder instanceof GDTAdViewHolder.TaskFeedAdViewHolder;
                GDTAdViewHolder.TaskFeedAdViewHolder taskHolder = isTask
                        ? (GDTAdViewHolder.TaskFeedAdViewHolder) holder : null;
                if (isTask) {
                    String iconUrl = gdtNativeAd.getIconUrl();
                    if (!TextUtils.isEmpty(iconUrl)) {
                        Glide.with(parent.getContext()).load(iconUrl).centerCrop().into(taskHolder.mTaskIcon);
                    } else if (taskHolder.mTaskIcon != null) {
                        taskHolder.mTaskIcon.setImageResource(R.drawable.union_ad_task_icon);
                    }
                    if (taskHolder.mAdFlag != null) {
                        taskHolder.mAdFlag.setImageResource(R.drawable.gdt_ad_logo);
                    }
                    if (taskHolder.mTitle != null) {
                        taskHolder.mTitle.setText(gdtNativeAd.getTitle());
                    }
                }

                // Non-task styles drop any tracker. Task styles build one from this ad and, when
                // it is valid, fill the action name, duration and reward texts.
                if (!isTaskCard()){
                    appTaskState = null;
                }else {
                    try {
                        appTaskState = new FeedRewardTimer(gdtNativeAd, adSlot,taskRewardListener,adInfo);
                        if(appTaskState.isValidTask){
                            title = appTaskState.taskActionName;
                            gdtNativeAd.getECPM();
                            // Task style with a non-task holder: the tracker updates the
                            // description and the action shows the task name.
                            if(!isTask){
                                appTaskState.taskTextView = holder.mDescription;
                                appTaskState.updateTextView();
                                if (holder.mAction != null && !TextUtils.isEmpty(title)) {
                                    holder.mAction.setText(title);
                                }
                            }else {
                                if(adInfo != null){
                                    String extra = adInfo.taskExtra;
                                }

                                String durationTitle;

                                // Non-browse tasks show the action name; browse tasks show a verb
                                // prefix chosen by keywords in the action name followed by the
                                // remaining seconds and a unit.
                                if(!appTaskState.isBrowseTask()){
                                    durationTitle = TextUtils.isEmpty(appTaskState.taskActionName) ? "" : appTaskState.taskActionName;
                                }else {
                                    long duration = appTaskState.remainingSeconds();
                                    String prefix = "浏览";
                                    if (appTaskState.taskActionName != null) {
                                        if (appTaskState.taskActionName.contains("试玩小游戏")) {
                                            prefix = "试玩";
                                        } else if (appTaskState.taskActionName.contains("观看短剧") || appTaskState.taskActionName.contains("观看直播")) {
                                            prefix = "观看";
                                        }
                                    }
                                    durationTitle = prefix + duration + "秒";
                                }

                                if (taskHolder.mTaskDuration != null) {
                                    taskHolder.mTaskDuration.setText(durationTitle);
                                    taskHolder.mTaskDuration.setVisibility(
                                            TextUtils.isEmpty(durationTitle) ? View.GONE : View.VISIBLE);
                                }

                                // Reward value from the tracker's slot, empty when missing.
                                String amount = appTaskState.slot == null ? "" : appTaskState.slot.getTaskRewardValue();
                                if(TextUtils.isEmpty(amount)){
                                    amount = "";
                                }
                                if (taskHolder.mTvCash != null) {
                                    taskHolder.mTvCash.setText(amount);
                                }
                                if (taskHolder.mDescGo != null) {
                                    taskHolder.mDescGo.setVisibility(View.GONE);
                                }
                                if (taskHolder.mDescription != null) {
                                    String titleName = appTaskState.nativeAd == null ? "" : appTaskState.nativeAd.getTitle();
                                    if(appTaskState.isBrowseTask()){
                                        String descri = appTaskState.nativeAd == null ? "" : appTaskState.nativeAd.getDesc();
                                        if(!TextUtils.isEmpty(descri)){
                                            titleName = descri;
                                        }
                                    }
                                    // Description: action name plus the ad title, or the
                                    // description for browse tasks when it is non-empty.
                                    String description = appTaskState.taskActionName + (TextUtils.isEmpty(titleName) ? "" : titleName);

                                    taskHolder.mDescription.setText("去"+description);
                                }
                            }
                        }
                    }catch(Exception e){
                        // Any failure leaves no tracker, so resume skips gdt task handling.
                        appTaskState = null;
                        e.getMessage();
                    }
                }

                // The event listener is set before bindAdToView registers the views.
                gdtNativeAd.setNativeAdEventListener(new GdtEventListener(this, parent, gdtNativeAd, holder));

                // Click views depend on the holder subtype; task holders add their action name,
                // texts and icon.
                List<View> clickableViews = new ArrayList<>();
                if (holder.mAction != null) {
                    clickableViews.add(holder.mAction);
                }
                if (holder.mAdGroup != null) {
                    clickableViews.add(holder.mAdGroup);
                }
                if (holder.mTitle != null) {
                    clickableViews.add(holder.mTitle);
                }
                if (holder.mDescription != null) {
                    clickableViews.add(holder.mDescription);
                }
                if (holder instanceof GDTAdViewHolder.VideoAdViewHolder) {
                    ImageView icon = ((GDTAdViewHolder.VideoAdViewHolder) holder).mIcon;
                    if (icon != null) {
                        clickableViews.add(icon);
                    }
                } else if (holder instanceof GDTAdViewHolder.LargeAdViewHolder) {
                    ImageView image = ((GDTAdViewHolder.LargeAdViewHolder) holder).mLargeImage;
                    if (image != null) {
                        clickableViews.add(image);
                    }
                } else if (holder instanceof GDTAdViewHolder.GroupAdViewHolder) {
                    GDTAdViewHolder.GroupAdViewHolder groupHolder = (GDTAdViewHolder.GroupAdViewHolder) holder;
                    if (groupHolder.mGroupImage1 != null) {
                        clickableViews.add(groupHolder.mGroupImage1);
                    }
                    if (groupHolder.mGroupImage2 != null) {
                        clickableViews.add(groupHolder.mGroupImage2);
                    }
                    if (groupHolder.mGroupImage3 != null) {
                        clickableViews.add(groupHolder.mGroupImage3);
                    }
                }
                if (isTask && holder instanceof GDTAdViewHolder.TaskFeedAdViewHolder) {
                    GDTAdViewHolder.TaskFeedAdViewHolder taskHolder2 = (GDTAdViewHolder.TaskFeedAdViewHolder) holder;
                    if (taskHolder2.mTaskActionName != null) {
                        clickableViews.add(taskHolder2.mTaskActionName);
                    }
                    if (taskHolder2.mTitle != null) {
                        clickableViews.add(taskHolder2.mTitle);
                    }
                    if (taskHolder2.mDescription != null) {
                        clickableViews.add(taskHolder2.mDescription);
                    }
                    if (taskHolder2.mTaskIcon != null) {
                        clickableViews.add(taskHolder2.mTaskIcon);
                    }
                }

                AdUnionTool.getAdTool().getContext();
                // Place the SDK's ad logo off-screen
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                // Gravity 51 equals TOP | LEFT (48 | 3), and the -1000 margins place the logo
                // outside the visible area.
                params.gravity = 51;
                params.leftMargin = -1000;
                params.topMargin = -1000;
                gdtNativeAd.bindAdToView(UnionActivityUtils.getInstance().getCurrentActivity(),
                        holder.mContainer, params, clickableViews);

                // Media binding only for pattern 2 outside task cards, muted auto-play with cover
                // image and detail page, and no user controls.
                if (gdtNativeAd.getAdPatternType() == 2 && !(holder instanceof GDTAdViewHolder.TaskFeedAdViewHolder)
                        && !isTaskCard()) {
                    if (holder instanceof GDTAdViewHolder.VideoAdViewHolder) {
                        GDTAdViewHolder.VideoAdViewHolder videoHolder = (GDTAdViewHolder.VideoAdViewHolder) holder;
                        VideoOption builder = new VideoOption.Builder()
                                .setAutoPlayPolicy(1)
                                .setAutoPlayMuted(true)
                                .setNeedCoverImage(true)
                                .setNeedProgressBar(false)
                                .setEnableDetailPage(true)
                                .setEnableUserControl(false)
                                .build();
                        gdtNativeAd.bindMediaView(videoHolder.mVideo, builder, new GdtVideoListener(this, gdtNativeAd));
                        // App info rows and mute toggle are filled after the media view is bound.
                        bindVideoAdHolder(parent, videoHolder, gdtNativeAd);
                    }
                }
            }
        } else if ("gdt".equalsIgnoreCase(source) && gdtExpressView != null) {
            // gdt express views render themselves.
            gdtExpressView.render();
        } else if ("ssp".equalsIgnoreCase(source) && nativeResponse != null) {
            final ViewGroup parent = container2;
            final AdViewHolder holder = viewHolder;
            // ssp native needs either slot type 0, which uses FeedNativeView, or an inflated card
            // with a holder.
            if (nativeResponse != null && ((adSlot != null && adSlot.getSlotType() == 0) || (parent != null && holder != null))) {

                // Slot type 0 only attaches the dislike listener; the SDK view handles the rest.
                if (adSlot != null && adSlot.getSlotType() == 0) {
                    ((XAdNativeResponse) nativeResponse).setAdDislikeListener(new BaiduDislikeListener(this));
                } else {
                    final NativeResponse response = nativeResponse;
                    // Task texts only apply with a task holder.
                    boolean isTask = isTaskCard() && holder instanceof AdViewHolder.TaskFeedAdViewHolder;
                    if (!isTaskCard()){
                        quaternaryListener = null;
                    }else {
                        try {
                            quaternaryListener =  new FeedRewardAd(response, adSlot,taskRewardListener,adInfo);
                        }catch (Exception e) {
                            quaternaryListener = null;
                            e.getMessage();
                        }
                    }

                    String primaryText = "";
                    String secondaryText = "";
                    // Task texts only when the tracker exists and reports an action.
                    if(isTask && quaternaryListener != null && quaternaryListener.hasAction){
                        AdViewHolder.TaskFeedAdViewHolder taskHolder = (AdViewHolder.TaskFeedAdViewHolder) holder;
                        if (taskHolder.mTitle != null) {
                            taskHolder.mTitle.setText(quaternaryListener.getTitle());
                        }
                        String duration = "";
                        if(quaternaryListener != null){
                            // actionKind "1" uses the action text as is. Otherwise the seconds
                            // come from rewardTime, else the slot's minimum duration, else 10,
                            // with a different prefix for actionType 6.
                            if("1".equals(quaternaryListener.actionKind)){
                                duration = quaternaryListener.actionText;
                            }else {
                                long seconds;
                                if(quaternaryListener.rewardTime  > 0 ){
                                    seconds = quaternaryListener.rewardTime;
                                }else {
                                    seconds = quaternaryListener.adSlot == null ? 0 : quaternaryListener.adSlot.getTaskMinRewardViewDurationMs();
                                    if(seconds <= 0){
                                        seconds = 10;
                                    }
                                }
                                String prefix;
                                if(quaternaryListener.actionType == 6){
                                    prefix = "打开浏览";
                                }else {
                                    prefix = "浏览";
                                }

                                duration = prefix + seconds +"秒";
                            }

                            if (taskHolder.mTaskDuration != null) {
                                taskHolder.mTaskDuration.setText(duration);
                                taskHolder.mTaskDuration.setVisibility(
                                        TextUtils.isEmpty(duration) ? View.GONE : View.VISIBLE);
                            }

                            String amount = quaternaryListener.adSlot == null ? "" : quaternaryListener.adSlot.getTaskRewardValue();
                            if(TextUtils.isEmpty(amount)){
                                amount = "";
                            }
                            if (taskHolder.mTvCash != null) {
                                taskHolder.mTvCash.setText(amount);
                            }

                            if (taskHolder.mDescGo != null) {
                                taskHolder.mDescGo.setVisibility(View.GONE);
                            }

                            if (taskHolder.mDescription != null) {
                                String titleName = TextUtils.isEmpty(quaternaryListener.getTitle()) ? "" : quaternaryListener.getTitle();
                                String cnt = quaternaryListener.actionText + titleName;
                                String description = "去"+cnt;
                                taskHolder.mDescription.setText(description);
                            }
                        }
                    }else if(!isTask){
                        // Primary text: brand name, adInfo brand name, then description. Secondary
                        // text: title, adInfo title, then description.
                        if (!TextUtils.isEmpty(response.getBrandName())) {
                            primaryText = response.getBrandName();
                        } else {
                            primaryText = (adInfo != null && !TextUtils.isEmpty(adInfo.brandName))
                                    ? adInfo.brandName : response.getDesc();
                        }
                        if (!TextUtils.isEmpty(response.getTitle())) {
                            secondaryText = response.getTitle();
                        } else {
                            secondaryText = (adInfo != null && !TextUtils.isEmpty(adInfo.title))
                                    ? adInfo.title : response.getDesc();
                        }
                        // 4007 swaps the two and shows the icon only for download ads, action type
                        // 2.
                        if (getFeedStyle() == 4007) {
                            bindTitleDesc(holder, secondaryText, primaryText);
                            boolean isDownload = false;
                            try {
                                isDownload = response.getAdActionType() == 2;
                            } catch (Throwable ignore) {
                            }
                            ImageView icon = parent.findViewById(R.id.ad_icon);
                            if (icon != null) {
                                // For non-download ads the url is null, which makes loadIcon hide
                                // the icon.
                                String imageUrl = isDownload
                                        ? (!TextUtils.isEmpty(response.getIconUrl()) ? response.getIconUrl()
                                                : (adInfo != null ? adInfo.iconUrl : response.getIconUrl()))
                                        : null;
                                loadIcon(icon, imageUrl);
                            }
                        } else {
                            bindTitleDesc(holder, primaryText, secondaryText);
                        }

                        // Empty action text falls back to the download or landing label by action
                        // type.
                        if (holder.mAction != null) {
                            String actionText = getSspActionText(response);
                            if (!TextUtils.isEmpty(actionText)) {
                                holder.mAction.setText(actionText);
                            } else {
                                holder.mAction.setText(response.getAdActionType() == 2
                                        ? R.string.feed_ad_action_download
                                        : R.string.feed_ad_action_landing);
                            }
                        }
                    }

                    // ssp logo in the flag; parent styling stripped except in style 4013.
                    setAdFlag(parent, "ssp",response);

                    boolean isDownload = false;
                    try {
                        isDownload = response.getAdActionType() == 2;
                    } catch (Throwable ignore) {
                    }
                    String sourceInfo = adInfo != null ? adInfo.sourceInfo : null;
                    String actionText = getSspActionText(response);
                    // The task hint uses the raw SDK button text, not the label shown.
                    setTaskHint(parent, resolveActionType(parent.getContext(), actionText, sourceInfo, isDownload));
                    if(!isTask){
                        // 4010: download ads show only the primary text; others show secondary as
                        // title and primary below, with the ssp logo and compliance links.
                        if (getFeedStyle() == 4010) {
                            String title = isDownload ? primaryText : secondaryText;
                            String desc = isDownload ? "" : primaryText;
                            bindTexts(parent, holder, isDownload, title, desc, view -> loadBaiduLogo(response, view));
                            bindBaiduComplianceInfo(parent, response);
                        }

                    }

                    showClickableView(parent.findViewById(R.id.feedback_btn), new Runnable() {
                        @Override
                        public void run() {
                            FeedAdHost.this.showSspDislike(response);
                        }
                    });

                    // Parent, action, title and description are clickable; action, media image and
                    // parent are creative views.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(parent);
                    if (holder.mAction != null) {
                        clickableViews.add(holder.mAction);
                    }
                    if (holder.mTitle != null) {
                        clickableViews.add(holder.mTitle);
                    }
                    if (holder.mDescription != null) {
                        clickableViews.add(holder.mDescription);
                    }

                    List<View> creativeViews = new ArrayList<>();
                    if (holder.mAction != null) {
                        creativeViews.add(holder.mAction);
                    }
                    if (holder instanceof AdViewHolder.LargeAdViewHolder) {
                        ImageView large = ((AdViewHolder.LargeAdViewHolder) holder).mLargeImage;
                        if (large != null) {
                            creativeViews.add(large);
                        }
                    } else if (holder instanceof AdViewHolder.SmallAdViewHolder) {
                        ImageView small = ((AdViewHolder.SmallAdViewHolder) holder).mSmallImage;
                        if (small != null) {
                            creativeViews.add(small);
                        }
                    }
                    creativeViews.add(parent);

                    response.registerViewForInteraction(parent, clickableViews, creativeViews,
                            new BaiduInteractionListener(this, response, parent));
                }
            }
        } else if ("ssp".equalsIgnoreCase(source) && expressResponse != null) {
            // ssp express: close, privacy, dislike and interaction listeners are attached, then
            // the SDK renders.
            if (expressResponse != null) {
                expressResponse.setAdCloseListener(new BaiduCloseListener(this));
                expressResponse.setAdPrivacyListener(new BaiduDownloadWindowListener(this));
                expressResponse.setAdDislikeListener(new BaiduExpressDislikeListener(this));
                expressResponse.setInteractionListener(new BaiduExpressInteractionListener(this, expressResponse));
            }
            expressResponse.render();
        } else if ("ks".equalsIgnoreCase(source) && ksFeedAd != null) {
            // ks feed ads only get the interaction listener; the view itself was created in
            // getFeedAdView.
            if (ksFeedAd != null) {
                ksFeedAd.setAdInteractionListener(new FeedKsInteractionListener(this));
            }
        } else if ("smb".equalsIgnoreCase(source) && sigmobAd != null) {
            // smb binds into the card built by bindSigmobFeedAd, looking views up by id.
            final ViewGroup parent = container2;
            final WindNativeAdData ad = sigmobAd;
            if (parent != null && ad != null) {

                TextView actionView = parent.findViewById(R.id.action);
                TextView titleView = parent.findViewById(R.id.title);
                ImageView imageView = parent.findViewById(R.id.image);
                ViewGroup videoContainer = parent.findViewById(R.id.video);
                // smb logo in the flag before the click wiring.
                setAdFlag(parent, "smb", ad);

                boolean isDownload;
                try {
                    isDownload = ad.getInteractionType() == 1;
                } catch (Throwable ignore) {
                    isDownload = false;
                }
                String sourceInfo = adInfo != null ? adInfo.sourceInfo : null;
                String cta = null;
                try {
                    cta = ad.getCTAText();
                } catch (Throwable ignore) {
                }
                // Task hint from the SDK call-to-action text and adInfo.sourceInfo.
                setTaskHint(parent, resolveActionType(parent.getContext(), cta, sourceInfo, isDownload));
                View feedbackView = parent.findViewById(R.id.feedback_btn);
                if (feedbackView != null) {
                    feedbackView.setVisibility(View.VISIBLE);
                }

                // Hidden 1x1 view handed to the SDK as the dislike trigger
                ImageView transparentView = new ImageView(parent.getContext());
                transparentView.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
                transparentView.setVisibility(View.INVISIBLE);
                parent.addView(transparentView);

                // dislikeEnabled is true only when an activity was available for the SDK dislike
                // callback. It decides whether the feedback button forwards to the hidden view or
                // shows the local dialog, and whether the hidden view goes to
                // bindViewForInteraction.
                boolean dislikeEnabled = false;
                try {
                    Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
                    if (activity != null) {
                        ad.setDislikeInteractionCallback(activity, new SigmobDislikeListener(this));
                        dislikeEnabled = true;
                    }
                } catch (Throwable t) {
                    t.getMessage();
                }
                // Effectively-final copy for the anonymous listener.
                boolean finalDislikeEnabled = dislikeEnabled;
                if (feedbackView != null) {
                    feedbackView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FeedAdHost.this.onSigmobCloseClick(finalDislikeEnabled, transparentView, v);
                        }
                    });
                }

                // Title, action and image are clickable; action and image are creative views, plus
                // the video container for video ads.
                List<View> clickableViews = new ArrayList<>();
                if (titleView != null) {
                    clickableViews.add(titleView);
                }
                if (actionView != null) {
                    clickableViews.add(actionView);
                }
                if (imageView != null) {
                    clickableViews.add(imageView);
                }

                List<View> creativeViews = new ArrayList<>();
                if (actionView != null) {
                    creativeViews.add(actionView);
                }
                if (imageView != null) {
                    creativeViews.add(imageView);
                }

                boolean isVideo;
                try {
                    isVideo = ad.getAdPatternType() == 1;
                } catch (Throwable ignore) {
                    isVideo = false;
                }

                if (isVideo && videoContainer != null) {
                    try {
                        // 4007 fixes the video area at 200 dp, which is 600 px at density 3.
                        if (getFeedStyle() == 4007) {
                            ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
                            if (params != null) {
                                float density = parent.getResources().getDisplayMetrics().density;
                                params.height = (int) (200.0f * density);
                                videoContainer.setLayoutParams(params);
                            }
                        }
                        // The SDK view replaces any earlier content of the video container.
                        View adView = ad.getAdView();
                        if (adView != null) {
                            if (adView.getParent() instanceof ViewGroup) {
                                ((ViewGroup) adView.getParent()).removeView(adView);
                            }
                            videoContainer.removeAllViews();
                            videoContainer.addView(adView, new ViewGroup.LayoutParams(-1, -1));
                            creativeViews.add(videoContainer);
                        }
                        ad.bindMediaView(videoContainer, new SigmobVideoListener(this, ad));
                    } catch (Throwable t) {
                        t.getMessage();
                    }
                } else if (imageView != null) {
                    // Image material binds the single image view starting at index 0.
                    try {
                        List<ImageView> images = new ArrayList<>();
                        images.add(imageView);
                        ad.bindImageViews(images, 0);
                    } catch (Throwable ignore) {
                    }
                }

                // null tells the SDK there is no dislike view when the callback could not be set.
                ImageView dislikeView = finalDislikeEnabled ? transparentView : null;
                try {
                    ad.bindViewForInteraction(parent, clickableViews, creativeViews, dislikeView,
                            new SigmobNativeEventListener(this, parent));
                } catch (Throwable t) {
                    t.getMessage();
                }
            }
        }
        // Set after every branch, even when a branch skipped binding because a holder or container
        // was missing.
        rendered = true;
    }

    /**
     * Writes task overrides into the slot before rendering: a positive duration and a non-empty
     * reward value. Without a slot they are dropped. render still returns early if it already ran.
     */
    @Override
    public final void render(int taskSecond, String taskCash) {
        UnionAdSlot slot = adSlot;
        if(null != slot){
            if(taskSecond>0){
                slot.setTaskMinRewardViewDurationMs(taskSecond);
            }
            if (!TextUtils.isEmpty(taskCash)) {
                adSlot.setTaskRewardValue(taskCash);
            }
        }
        render();
    }

    /**
     * Only tt feed ads with a style category render as an anchor; everything else reports
     * onAnchorRenderFail(null).
     */
    @Override
    public final void renderAnchor(ViewGroup container, UnionFeedAd.AnchorListener anchorInteractionListener) {
        // A null container fails at once with null data.
        if (container == null) {
            if (anchorInteractionListener != null) {
                anchorInteractionListener.onAnchorRenderFail(null);
            }
            return;
        }
        if (ttFeedAd != null && isAnchorAd()) {
            try {
                final TTFeedAd ad = ttFeedAd;
                ViewGroup hostLayout = container;
                // Containers other than FrameLayout or RelativeLayout get a full-size FrameLayout
                // wrapper, and the anchor is bound to that wrapper.
                if (!(hostLayout instanceof FrameLayout) && !(hostLayout instanceof RelativeLayout)) {
                    FrameLayout wrapper = new FrameLayout(hostLayout.getContext());
                    hostLayout.addView(wrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    hostLayout = wrapper;
                }
                final ViewGroup realContainer = hostLayout;
                // Read before setting the widget listener; metaJson is read from adInfo and may be
                // null.
                final String styleCategory = getAnchorStyleCategory();
                final String metaJson = adInfo != null ? adInfo.metaJson : null;
                // SDK widget events are forwarded unless release already ran.
                ad.setEasyPlayWidgetListener(new TTNativeAd.EasyPlayWidgetListener() {
                    public void onCanRenderSuccess(JSONObject data) {
                        if (finishedOf(FeedAdHost.this)) {
                            return;
                        }
                        if (anchorInteractionListener != null) {
                            anchorInteractionListener.onAnchorRenderSuccess(data);
                        }
                    }

                    public void onCanRenderFail(JSONObject data) {
                        if (finishedOf(FeedAdHost.this)) {
                            return;
                        }
                        if (anchorInteractionListener != null) {
                            anchorInteractionListener.onAnchorRenderFail(data);
                        }
                    }

                    public void onClose() {
                        if (finishedOf(FeedAdHost.this)) {
                            return;
                        }
                        if (anchorInteractionListener != null) {
                            anchorInteractionListener.onAnchorClose();
                        }
                    }

                    // Reports the container's screen position and size as point [x, y] and size
                    // [w, h]; for example a 1080 by 300 container at (0, 600) gives point [0, 600]
                    // and size [1080, 300]. Returns null before layout, when width or height is 0.
                    public JSONObject getEstimatedInteractionArea() {
                        try {
                            int w = realContainer.getWidth();
                            int h = realContainer.getHeight();
                            if (w <= 0 || h <= 0) {
                                return null;
                            }
                            int[] loc = new int[2];
                            realContainer.getLocationOnScreen(loc);
                            JSONArray point = new JSONArray();
                            point.put(loc[0]);
                            point.put(loc[1]);
                            JSONArray size = new JSONArray();
                            size.put(w);
                            size.put(h);
                            JSONObject area = new JSONObject();
                            area.put("point", point);
                            area.put("size", size);
                            int pxX = loc[0];
                            int pxY = loc[1];
                            return area;
                        } catch (Throwable e) {
                            e.getMessage();
                            return null;
                        }
                    }

                    // Info events are forwarded even after release.
                    public void onInfo(JSONObject info) {
                        if (anchorInteractionListener != null) {
                            anchorInteractionListener.onAnchorInfo(info);
                        }
                    }
                });
                // The wrapper is the only click and creative view.
                final List clickViews = new ArrayList<>();
                clickViews.add(realContainer);
                // Show is reported when binding starts; impression is reported later from
                // onAdShow.
                AdEventReporter.reportAdShow(adInfo);
                final TTNativeAd.AdInteractionListener listener = new TTNativeAd.AdInteractionListener() {
                    public void onAdCreativeClick(View view, TTNativeAd nativeAd) {
                        if (getInteractionListener2(FeedAdHost.this) != null) {
                            getInteractionListener2(FeedAdHost.this).onAdClick(view);
                        }
                        AdEventReporter.reportAdClick(getAdConfig(FeedAdHost.this));
                    }

                    // Impression reports, records the recent ad class and preloads the next
                    // waterfall for the slot.
                    public void onAdShow(TTNativeAd nativeAd) {
                        if (getInteractionListener2(FeedAdHost.this) != null) {
                            getInteractionListener2(FeedAdHost.this).onAdShow(realContainer);
                        }
                        AdEventReporter.reportAdImpress(getAdConfig(FeedAdHost.this));
                        if (getAdSlot(FeedAdHost.this) != null) {
                            WaterfallAdManager.getInstance().preloadFeedWf(getAdSlot(FeedAdHost.this));
                        }
                        if (getAdConfig(FeedAdHost.this) != null) {
                            AdLoadHelper.addRecentId(getAdConfig(FeedAdHost.this).classType);
                        }
                    }

                    public void onAdClicked(View view, TTNativeAd nativeAd) {
                        if (getInteractionListener2(FeedAdHost.this) != null) {
                            getInteractionListener2(FeedAdHost.this).onAdClick(view);
                        }
                        AdEventReporter.reportAdClick(getAdConfig(FeedAdHost.this));
                    }
                };
                // Registration is posted to the container's message queue and is skipped if
                // release ran before it.
                realContainer.post(new Runnable() {
                    public void run() {
                        if (finishedOf(FeedAdHost.this)) {
                            return;
                        }
                        ad.registerViewForInteraction(realContainer, clickViews, clickViews, listener);
                    }
                });
                // rendered becomes true before the posted registration has run, and it stays true
                // even if that registration is skipped.
                rendered = true;
                return;
            } catch (Throwable e) {
                // Any failure reports onAnchorRenderFail(null).
                e.getMessage();
                if (anchorInteractionListener != null) {
                    anchorInteractionListener.onAnchorRenderFail(null);
                }
                return;
            }
        }
        // Non-anchor or non-tt ads fail without binding.
        getAnchorStyleCategory();
        if (anchorInteractionListener != null) {
            anchorInteractionListener.onAnchorRenderFail(null);
        }
    }

    /**
     * Only tt feed ads with an SDK ad view are shown. A missing view, another source or an error
     * shows the SDK backup view through showMallFallback.
     */
    @Override
    public final void renderMall(ViewGroup container, UnionFeedAd.MallListener mallListener) {
        if (container == null) {
            if (mallListener != null) {
                mallListener.onMallFallback(null);
            }
            return;
        }
        if("tt".equalsIgnoreCase(source) && null != ttFeedAd){
            try {
                View tp = ttFeedAd.getAdView();
                if(tp==null){
                    showMallFallback(container, mallListener);
                    return;
                }else if(tp.getParent() instanceof ViewGroup){
                    ((ViewGroup)tp.getParent()).removeView(tp);
                }
                // The SDK view sits inside a full-size FrameLayout added to the container; adView
                // keeps that frame for pause, resume and release.
                FrameLayout adArea = new FrameLayout(container.getContext());
                container.addView(adArea, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                adArea.addView(tp, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                adView = adArea;
                ttFeedAd.setAdInteractionListener(new TTAdInteractionListener() {
                    public void onAdEvent(int event, Map map) {
                        // Event 2 is forwarded to onMallReward. Event 200 carries a "bound" value
                        // parsed as an int for onMallScrollBound; parse failures are ignored.
                        if(event==2){
                            if (mallListener != null) {
                                mallListener.onMallReward(event, map);
                            }
                            return;
                        }
                        if (event == 200 && map != null && mallListener != null) {
                            try {
                                int bound = Integer.parseInt(String.valueOf(map.get("bound")));
                                mallListener.onMallScrollBound(bound);
                            } catch (Throwable th) {
                            }
                        }
                    }
                });
                AdEventReporter.reportAdShow(adInfo);
                // Clicks are not forwarded; only the show reports impression, records the recent
                // id, preloads the waterfall and calls onMallShow.
                ttFeedAd.registerViewForInteraction(adArea, adArea, new TTNativeAd.AdInteractionListener() {
                    public void onAdClicked(View view, TTNativeAd tTNativeAd) {
                    }

                    public void onAdCreativeClick(View view, TTNativeAd tTNativeAd) {

                    }
                    public void onAdShow(TTNativeAd tTNativeAd) {
                        AdEventReporter.reportAdImpress(getAdConfig(FeedAdHost.this));
                        if (getInteractionListener2(FeedAdHost.this) != null) {
                            getInteractionListener2(FeedAdHost.this).onAdShow(tp);
                        }
                        if (getAdConfig(FeedAdHost.this) != null) {
                            AdLoadHelper.addRecentId(getAdConfig(FeedAdHost.this).classType);
                        }
                        if (getAdSlot(FeedAdHost.this) != null) {
                            WaterfallAdManager.getInstance().preloadFeedWf(getAdSlot(FeedAdHost.this));
                        }
                        if (mallListener != null) {
                            mallListener.onMallShow(tp);
                        }
                    }
                });
                // rendered only on success; the fallback paths leave it false.
                rendered = true;
                return;
            } catch (Throwable e) {
                e.getMessage();
                showMallFallback(container, mallListener);
                return;
            }
        }
        showMallFallback(container, mallListener);
    }

    /**
     * Needs an activity: the current one, else the container's context when it is an Activity.
     * Wraps the source object in UnionAdWrapper; smb uses a different constructor plus a setter. A
     * new FrameLayout is added to the container on each call.
     */
    @Override
    public final void renderNativeContent(ViewGroup container, UnionFeedAd.NativeContentListener listener) {
        // Failures are reported with a text reason to the listener.
        if (container == null) {
            if (listener != null) {
                listener.onRenderFail("container is null");
            }
            return;
        }
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        if (activity == null && (container.getContext() instanceof Activity)) {
            activity = (Activity) container.getContext();
        }
        if (activity == null) {
            if (listener != null) {
                listener.onRenderFail("no activity");
            }
            return;
        }
        UnionAdWrapper wrapper = null;
        // Sources without a native object here, such as adx, noah or express ads, end in
        // onRenderFail.
        if ("tt".equalsIgnoreCase(source) && ttFeedAd != null) {
            wrapper = new UnionAdWrapper(ttFeedAd, adInfo);
        } else {
            if ("ssp".equalsIgnoreCase(source) && this.nativeResponse != null) {
                wrapper = new UnionAdWrapper(this.nativeResponse, adInfo);
            } else if ("gdt".equalsIgnoreCase(source) && this.gdtNativeAd != null) {
                wrapper = new UnionAdWrapper(this.gdtNativeAd, adInfo);
            } else if ("ks".equalsIgnoreCase(source) && this.ksNativeAd != null) {
                wrapper = new UnionAdWrapper(this.ksNativeAd, adInfo);
            } else if ("smb".equalsIgnoreCase(source) && this.sigmobAd != null) {
                wrapper = new UnionAdWrapper(adInfo, "smb");
                wrapper.setSigmobData(this.sigmobAd);
            }
        }
        if (wrapper == null) {
            if (listener != null) {
                listener.onRenderFail("unsupported source for native content: " + source);
            }
            return;
        }
        // Styles 4008 and 4009 hide the wrapper's text; 4009 also sets ready.
        if (getFeedStyle() == 4008 || getFeedStyle() == 4009) {
            wrapper.hideText = true;
        }
        if (getFeedStyle() == 4009) {
            wrapper.ready = true;
        }
        final FrameLayout frameLayout = new FrameLayout(activity);
        container.addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        try {
            // Show is reported before renderAd runs.
            AdEventReporter.reportAdShow(adInfo);
            wrapper.renderAd(activity, frameLayout, new NativeFeedAdActivity.AdRenderCallback() {
                @Override
                public void onRenderSuccess() {
                    // render() returns before its own rendered flag for video styles, so this
                    // success callback is what stops a second render.
                    markRendered(FeedAdHost.this);
                    if (listener != null) {
                        listener.onRenderSuccess();
                    }
                }

                @Override
                public void onAdClick() {
                    if (getInteractionListener2(FeedAdHost.this) != null) {
                        getInteractionListener2(FeedAdHost.this).onAdClick(frameLayout);
                    }
                    if (listener != null) {
                        listener.onAdClick(frameLayout);
                    }
                    AdEventReporter.reportAdClick(getAdConfig(FeedAdHost.this));
                }

                @Override
                public void onRenderFail(String reason) {
                    // Failures only notify; rendered stays false, so render may be tried again.
                    if (listener != null) {
                        listener.onRenderFail(reason);
                    }
                }

                @Override
                public void onAdShow() {
                    if (getInteractionListener2(FeedAdHost.this) != null) {
                        getInteractionListener2(FeedAdHost.this).onAdShow(frameLayout);
                    }
                    if (listener != null) {
                        listener.onAdShow(frameLayout);
                    }
                    AdEventReporter.reportAdImpress(getAdConfig(FeedAdHost.this));
                }
            });
        } catch (Throwable e) {
            e.getMessage();
            if (listener != null) {
                listener.onRenderFail(e.getMessage());
            }
        }
    }

    /**
     * The gdt ad is destroyed instead of resumed when its tracker already rewarded. Then both
     * trackers re-enable reward and settle pending work, and the mall view is shown again.
     */
    @Override
    public final void resume() {
        boolean resumeGdt = "gdt".equalsIgnoreCase(this.source) && this.gdtNativeAd != null;
        if (resumeGdt) {
            if (this.appTaskState != null && this.appTaskState.rewarded) {
                this.gdtNativeAd.destroy();
                this.gdtNativeAd = null;
            } else {
                this.gdtNativeAd.resume();
            }
        }
        final FeedRewardTimer taskTimer = this.appTaskState;
        if (taskTimer != null) {
            // Re-arms reward on timeout that pause cleared.
            taskTimer.rewardOnTimeout = true;
            // gdt tracker cases by priority: a timeout that fired while paused completes; for
            // actions 1 or 2 a skip flag completes and a pending flag reports a cancelled install;
            // for action 3 the time away is added and compared with durationMs.
            if (taskTimer.isValidTask && !taskTimer.rewarded && taskTimer.timeoutPending) {
                taskTimer.timeoutPending = false;
                taskTimer.complete();
            } else {
                boolean action1or2 = "1".equals(taskTimer.taskAction) || "2".equals(taskTimer.taskAction);
                if (taskTimer.isValidTask && !taskTimer.rewarded && action1or2 && taskTimer.skipRewardCheck) {
                    taskTimer.skipRewardCheck = false;
                    taskTimer.complete();
                } else if (taskTimer.isValidTask && !taskTimer.rewarded && action1or2 && taskTimer.pending) {
                    taskTimer.pending = false;
                    taskTimer.reportNotCompleted("INSTALL_CANCELLED");
                } else if (taskTimer.isValidTask && !taskTimer.rewarded && "3".equals(taskTimer.taskAction) && taskTimer.startTime > 0L) {
                    // Example: startTime 10000 ms, now 16000 ms and elapsed 4000 give 10000 ms;
                    // below a 15000 ms minimum it reports not completed and starts timing again.
                    long now = SystemClock.elapsedRealtime();
                    taskTimer.elapsedMs += Math.max(0L, now - taskTimer.startTime);
                    taskTimer.startTime = 0L;
                    taskTimer.cancelTimeout();
                    if (taskTimer.elapsedMs < taskTimer.durationMs) {
                        taskTimer.reportNotCompleted("RETURN_BEFORE_MIN_DURATION");
                        taskTimer.start();
                    } else {
                        taskTimer.complete();
                    }
                }
            }
        }
        // tt tracker: with a minimum duration, not completed, finished set and action 1, it
        // completes at once. Otherwise action 1 with a pending reward waits for the install, a
        // running timer completes, and action 3 adds the time away and compares it with
        // minDurationMs without restarting.
        final RewardTaskTracker s = this.bannerTimer;
        if (s != null) {
            // Re-enables reward that pause disabled.
            s.canReward = true;
            if (!s.hasMinDuration || s.completed || !s.finished || !"1".equals(s.taskAction)) {
                if (s.hasMinDuration && !s.completed && "1".equals(s.taskAction) && s.rewardPending) {
                    // Reward only once the target app is actually installed
                    if (RewardTaskTracker.isAppInstalled(s.context, s.packageName)) {
                        s.rewardPending = false;
                        s.complete();
                    } else if (s.rewardFlagSet) {
                        // App not installed yet: reported once as pending, since the flag is
                        // cleared.
                        s.rewardFlagSet = false;
                        s.notifyNotCompleted("INSTALL_PENDING");
                    }
                } else if (s.hasMinDuration && !s.completed && s.timerRunning) {
                    s.timerRunning = false;
                    s.complete();
                } else if (s.hasMinDuration && !s.completed && "3".equals(s.taskAction) && s.startTimeMs > 0L) {
                    // Example: 20000 ms elapsed against a 15000 ms minimum completes; 10000 ms
                    // reports not completed.
                    long now = SystemClock.elapsedRealtime();
                    s.elapsedMs += Math.max(0L, now - s.startTimeMs);
                    s.startTimeMs = 0L;
                    s.cancelTimer();
                    if (s.elapsedMs >= s.minDurationMs) {
                        s.complete();
                    } else {
                        s.notifyNotCompleted("RETURN_BEFORE_MIN_DURATION");
                    }
                }
            } else {
                s.finished = false;
                s.rewardPending = false;
                s.complete();
            }
        }
        // Shows the mall view that pause hid.
        View view = this.adView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Generic two-item dialog used when a source gives no dislike list; action is passed through
     * to the selection handler. No activity, or any error, reports onSelected(0, fixed label,
     * false), and with no callback nothing is shown.
     */
    public final void showDislikeDialog(String action) {
        try {
            Activity activity = UnionActivityUtils.getInstance().getCurrentNotAdActivity();
            if (activity == null) {
                UnionFeedAd.DislikeCallback callback = this.dislikeCallback;
                if (callback != null) {
                    callback.onSelected(0, "用户反馈", false);
                    return;
                }
                return;
            }
            String[] items = {"广告不感兴趣", "广告内容质量差"};
            // onShow fires before the dialog is built.
            UnionFeedAd.DislikeCallback callback2 = this.dislikeCallback;
            if (callback2 != null) {
                callback2.onShow();
            }
            new AlertDialog.Builder(activity)
                    .setTitle("为什么不喜欢此广告？")
                    .setItems(items, (dialog, which) -> onFallbackDislikeSelected(action, items, dialog, which))
                    .setOnCancelListener(dialog -> onFallbackDislikeCancel(dialog))
                    .show();
        } catch (Throwable e) {
            e.getMessage();
            UnionFeedAd.DislikeCallback callback3 = this.dislikeCallback;
            if (callback3 != null) {
                callback3.onSelected(0, "用户反馈", false);
            }
        }
    }

    @Override
    public final void setAdInfo(AdInfo info) {
        this.adInfo = info;
    }

    @Override
    public final void setAnchorListener(UnionFeedAd.AnchorListener listener) {
        this.anchorListener = listener;
    }

    /**
     * Null or empty lists are ignored. The first list is kept by reference and later lists are
     * appended to it, so the caller's first list grows.
     */
    @Override
    public final void setClickViews(List<View> views) {
        if (views == null || views.size() == 0) {
            return;
        }
        if (this.clickViews == null || this.clickViews.size() == 0) {
            this.clickViews = views;
        } else {
            this.clickViews.addAll(views);
        }
    }

    @Override
    public final void setDislikeCallback(UnionFeedAd.DislikeCallback callback) {
        this.dislikeCallback = callback;
    }

    @Override
    public final void setGdtExpressFeedAd(NativeExpressADView ad) {
        this.gdtExpressView = ad;
    }

    @Override
    public final void setInteractionListener(UnionFeedAd.InteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public final void setKsFeedAd(KsFeedAd ad) {
        this.ksFeedAd = ad;
    }

    @Override
    public final void setKsNativeAd(KsNativeAd ad) {
        this.ksNativeAd = ad;
    }

    @Override
    public final void setMallListener(UnionFeedAd.MallListener listener) {
        this.mallListener = listener;
    }

    @Override
    public final void setNativeContentListener(UnionFeedAd.NativeContentListener listener) {
        this.nativeContentListener = listener;
    }

    @Override
    public final void setSspFeedAd(NativeResponse ad) {
        this.nativeResponse = ad;
    }

    @Override
    public final void setTaskRewardListener(UnionFeedAd.TaskRewardListener listener) {
        this.taskRewardListener = listener;
    }

    /**
     * Reads adInfo.source, unlike getSource, and is null without adInfo.
     */
    @Override
    public final String source() {
        return this.adInfo != null ? this.adInfo.source : null;
    }

    @Override
    public final void setTtNativeExpressAd(TTNativeExpressAd ad) {
        this.ttExpressAd = ad;
    }

    /**
     * Starts playback rather than resuming, checking the same players in the same order as
     * resumeAdVideo; the ssp player view only resumes.
     */
    public final boolean tryStartVideo() {
        try {
            if (this.gdtNativeAd != null) {
                this.gdtNativeAd.startVideo();
                return true;
            }
            if (this.sigmobAd != null) {
                this.sigmobAd.startVideo();
                return true;
            }
            if (this.ksNativeAd != null) {
                this.ksNativeAd.startVideo();
                return true;
            }
            if (this.baiduNativeView != null) {
                this.baiduNativeView.resume();
                return true;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return false;
    }

    /**
     * Cover first, then ssp image, first multi-pic url and icon, then gdt icon, valid tt icon, ks
     * app icon and adx image; null when none exists or a getter throws.
     */
    public final String resolveImageUrl() {
        String cover = getCoverImageUrl();
        if (!TextUtils.isEmpty(cover)) {
            return cover;
        }
        try {
            if (this.nativeResponse != null) {
                String img = this.nativeResponse.getImageUrl();
                if (!TextUtils.isEmpty(img)) {
                    return img;
                }
                List<String> imgs = this.nativeResponse.getMultiPicUrls();
                if (imgs != null && !imgs.isEmpty() && !TextUtils.isEmpty(imgs.get(0))) {
                    return imgs.get(0);
                }
                String icon1 = this.nativeResponse.getIconUrl();
                if (!TextUtils.isEmpty(icon1)) {
                    return icon1;
                }
            }
            if (this.gdtNativeAd != null) {
                String icon = this.gdtNativeAd.getIconUrl();
                if (!TextUtils.isEmpty(icon)) {
                    return icon;
                }
            }
            if (this.ttFeedAd != null && this.ttFeedAd.getIcon() != null && this.ttFeedAd.getIcon().isValid()) {
                return this.ttFeedAd.getIcon().getImageUrl();
            }
            if (this.ksNativeAd != null && !TextUtils.isEmpty(this.ksNativeAd.getAppIconUrl())) {
                return this.ksNativeAd.getAppIconUrl();
            }
            if (this.liquidFeedAd != null && !TextUtils.isEmpty(this.liquidFeedAd.getImageUrl())) {
                return this.liquidFeedAd.getImageUrl();
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return null;
    }

    public final void bindTaskInfo(AdViewHolder.TaskFeedAdViewHolder vh) {
        // Nothing is bound without a RewardTaskTracker. The duration text is hidden when it is
        // empty, and the "go" hint is always hidden.
        if (vh == null || this.bannerTimer == null) {
            return;
        }
        // The tracker's display text is shown as the duration and hides the row when empty.
        String taskStr = this.bannerTimer.getDisplayText();
        if (vh.mTaskDuration != null) {
            vh.mTaskDuration.setText(taskStr);
            vh.mTaskDuration.setVisibility(TextUtils.isEmpty(taskStr) ? View.GONE : View.VISIBLE);
        }
        // The reward value goes straight into the cash view, even when empty.
        String amount = this.bannerTimer.getRewardValue();
        if (vh.mTvCash != null) {
            vh.mTvCash.setText(amount);
        }
        if (vh.mDescGo != null) {
            vh.mDescGo.setVisibility(View.GONE);
        }
        // The description is a fixed prefix followed by the tracker's display title.
        if (vh.mDescription != null) {
            vh.mDescription.setText("去" + this.bannerTimer.getDisplayTitle());
        }
    }
}
