package feed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.DislikeEvent;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsNativeAd;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.ui.AdViewHolder;
import com.lannevel.union.sdk.ui.GDTAdViewHolder;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.noah.api.NativeAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.sigmob.windad.natives.AdAppInfo;
import com.sigmob.windad.natives.WindNativeAdData;
import java.util.List;
import java.util.function.Consumer;

/**
 * Feed ad that wraps the ad object of one of several ad SDKs and exposes it as a {@link UnionFeedAd}.
 */
public final class FeedAdHost implements UnionFeedAd {
    public FeedAdReporter reporter;
    public FeedAdBinder binder;
    public FeedAdPresenter presenter;
    public View cachedView;
    /**
     * volatile makes a write from one thread visible to reads on others.
     */
    public volatile boolean finished;
    public ViewGroup container;
    public UnionFeedAd.MallListener mallListener;
    public UnionFeedAd.AnchorListener anchorListener;
    public UnionFeedAd.NativeContentListener nativeContentListener;
    public View feedView;
    public View coverView;
    public XNativeView baiduVideoView;
    public Runnable pendingAction;
    public volatile String adCode;
    public ViewGroup holderRoot;
    public AdViewHolder viewHolder;
    public ViewGroup gdtHolderRoot;
    public GDTAdViewHolder gdtViewHolder;
    public boolean rendered;
    public List<View> clickViews;
    public View actionView;
    public View extraView;
    public UnionFeedAd.InteractionListener interactionListener;
    public UnionFeedAd.TaskRewardListener taskRewardListener;
    public UnionFeedAd.DislikeCallback dislikeCallback;
    public long createTime = 0L;
    /**
     * -1 means no position has been assigned.
     */
    public int position = -1;
    public String source;
    public ExpressResponse expressResponse;
    public AdInfo adInfo;
    public boolean preloaded;
    public UnionAdSlot adSlot;
    public NativeResponse nativeResponse;
    public TTFeedAd ttFeedAd;
    public TTNativeExpressAd ttExpressAd;
    public KsFeedAd ksFeedAd;
    public KsNativeAd ksNativeAd;
    public LiquidFeedAd liquidFeedAd;
    public NativeAd noahAd;
    public NativeExpressADView gdtExpressView;
    public NativeUnifiedADData gdtNativeAd;
    public WindNativeAdData sigmobAd;

    public FeedAdHost(ExpressResponse response, AdInfo adInfo, boolean preloaded, UnionAdSlot adSlot) {
        // source picks the logo in showAdLogo. Each constructor fills exactly one SDK field and
        // leaves the others null.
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
     * preloaded stays false for this source.
     */
    public FeedAdHost(TTFeedAd feedAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "tt";
        this.ttFeedAd = feedAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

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
     * Both "gdt" constructors leave adInfo null, so adInfoOf returns null for them.
     */
    public FeedAdHost(NativeExpressADView expressView) {
        this.source = "gdt";
        this.gdtExpressView = expressView;
        this.adInfo = null;
        this.createTime = System.currentTimeMillis();
    }

    public FeedAdHost(NativeUnifiedADData nativeAd, UnionAdSlot adSlot) {
        this.source = "gdt";
        this.gdtNativeAd = nativeAd;
        this.adInfo = null;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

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
     * Always returns true, so it can be used where a boolean result is expected.
     */
    public static boolean markRendered(FeedAdHost host) {
        host.rendered = true;
        return true;
    }

    public static void showSigmobAdLogo(WindNativeAdData data, ImageView view) {
        showAdLogo(view, "smb", data);
    }

    public static UnionFeedAd.DislikeCallback dislikeCallbackOf(FeedAdHost host) {
        return host.dislikeCallback;
    }

    public static void runAction(Runnable runnable, View view) {
        runnable.run();
    }

    public static FeedAdReporter reporterOf(FeedAdHost host) {
        return host.reporter;
    }

    private void onFallbackDislikeSelected(String title, String[] reasons, DialogInterface dialog, int which) {
        String reason = reasons[which];
        UnionFeedAd.DislikeCallback callback = dislikeCallback;
        if (callback != null) {
            callback.onSelected(which, reasons[which], false);
        }
    }

    /**
     * which indexes both the SDK dislike list and reasons, so the two must stay in the same order.
     * showSspDislike builds them that way.
     */
    private void onSspDislikeSelected(List list, NativeResponse response, String[] reasons, DialogInterface dialog,
            int which) {
        // Any exception ends the handler without reaching the callback.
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

    private void onSigmobCloseClick(boolean useSdkClose, ImageView view, View clicked) {
        // With useSdkClose the click is forwarded to the given view's own handler. Otherwise the
        // generic dialog is shown.
        if (useSdkClose) {
            view.performClick();
            return;
        }
        showFallbackDislike("Sigmob");
    }

    public static boolean preloadedOf(FeedAdHost host) {
        return host.preloaded;
    }

    private void toggleGdtMute(boolean[] muted, GDTAdViewHolder.VideoAdViewHolder holder, NativeUnifiedADData data,
            View view) {
        // The one-element array is a mutable flag the click lambda can share. Each click flips it
        // and updates the icon and then the SDK in that order.
        muted[0] ^= true;
        setMuteIcon(holder.mAudioBtn, muted[0]);
        data.setVideoMute(muted[0]);
    }

    public static FeedAdBinder binderOf(FeedAdHost host) {
        return host.binder;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                // getPackageInfo throws when the package is absent. Any throwable therefore reads
                // as not installed.
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

    public static FeedAdPresenter presenterOf(FeedAdHost host) {
        return host.presenter;
    }

    /** Whether the button text is empty or only asks to view / learn more. */
    public static boolean isGenericActionText(String text) {
        // Null or empty text is treated as generic, not as a real call to action.
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        String trimmed = text.trim();
        // Keywords match by substring, so "review" counts as generic because it contains "view".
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

    public static View feedViewOf(FeedAdHost host) {
        return host.feedView;
    }

    public static AdInfo adInfoOf(FeedAdHost host) {
        return host.adInfo;
    }

    public static View getKsVideoView(Context context, KsNativeAd ad) {
        if (context != null && ad != null) {
            try {
                // The video view is requested with true first. It falls back to false only when
                // that returns null or throws. The result is null if both fail.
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

    private void showGdtFallbackDislike() {
        showFallbackDislike("GDT");
    }

    private void showKsFallbackDislike() {
        showFallbackDislike("KS");
    }

    public static UnionFeedAd.InteractionListener interactionListenerOf(FeedAdHost host) {
        return host.interactionListener;
    }

    private void onFallbackDislikeCancel(DialogInterface dialog) {
        UnionFeedAd.DislikeCallback callback = dislikeCallback;
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Returns the code so the assignment can be used as an expression.
     */
    public static String assignAdCode(FeedAdHost host, String code) {
        host.adCode = code;
        return code;
    }

    private void onCloseClick(View view) {
        UnionFeedAd.DislikeCallback callback = dislikeCallback;
        if (callback != null) {
            // The close button reports index 0 with enforce set to true. Dialog selections pass
            // false.
            callback.onSelected(0, "close", true);
        }
    }

    /** Classifies the ad's action as "open", "download", "browse" or "unknown". */
    public static String resolveActionType(Context context, String actionText, String packageName, boolean isDownloadAd) {
        if (!TextUtils.isEmpty(actionText)) {
            String trimmed = actionText.trim();
            // Open keywords are checked before download keywords, so text matching both yields
            // "open".
            if (trimmed.contains("\u6253\u5f00") || trimmed.contains("\u542f\u52a8") || trimmed.contains("\u7acb\u5373\u4f53\u9a8c")
                    || trimmed.toLowerCase().contains("open")) {
                return "open";
            }
            if (trimmed.contains("\u4e0b\u8f7d") || trimmed.contains("\u5b89\u88c5") || trimmed.toLowerCase().contains("download")
                    || trimmed.toLowerCase().contains("install")) {
                // A download ad whose package is already installed is classed as "open".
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
        // A package name alone implies an app ad, even when the text and the flag say nothing.
        if (!TextUtils.isEmpty(packageName)) {
            if (isAppInstalled(context, packageName)) {
                return "open";
            }
            return "download";
        }
        // Only text with none of the view or learn keywords counts as "browse". Empty text with no
        // package and no download flag ends here as "unknown".
        if (isGenericActionText(actionText)) {
            return "unknown";
        }
        return "browse";
    }

    /** Sets the view's height to keep the media's aspect, at most 70% of the screen height. */
    public static void resizeToAspect(View view, int mediaHeight, int mediaWidth, int targetWidth) {
        // Zero or negative sizes leave the layout untouched, which also keeps mediaWidth from
        // being a zero divisor.
        if (view != null && mediaHeight > 0 && mediaWidth > 0 && targetWidth > 0) {
            // Multiplying as long keeps large media sizes from overflowing int before the
            // division. For example, 720 high, 1280 wide, at width 1080 gives 777600 / 1280 = 607.
            int height = (int) ((long) mediaHeight * targetWidth / mediaWidth);
            // The cap is 70% of the display height, so a tall portrait image on a 2400 px screen
            // stops at 1680.
            int maxHeight = (int) (view.getResources().getDisplayMetrics().heightPixels * 0.7F);
            if (height > maxHeight) {
                height = maxHeight;
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // A view with no layout params yet is not resized at all.
            if (layoutParams != null) {
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
                view.requestLayout();
            }
        }
    }

    public static String getSspActionText(NativeResponse response) {
        try {
            String actButtonString = response.getActButtonString();
            // Blank text yields null, and non-blank text is returned trimmed.
            if (!TextUtils.isEmpty(actButtonString)) {
                return actButtonString.trim();
            }
        } catch (Throwable e) {}
        return null;
    }

    private void openTtPermission(ComplianceInfo info) {
        openUrl(info.getPermissionUrl());
    }

    public static String getGdtActionText(NativeUnifiedADData data) {
        try {
            String ctaText = data.getCTAText();
            // Blank text yields null, and non-blank text is returned trimmed.
            if (!TextUtils.isEmpty(ctaText)) {
                return ctaText.trim();
            }
        } catch (Throwable e) {}
        return null;
    }

    private void onTtPermissionClick(ComplianceInfo info, View view) {
        String permissionUrl = info.getPermissionUrl();
        if (!TextUtils.isEmpty(permissionUrl)) {
            openUrl(permissionUrl);
        }
    }

    public static void attach(FeedAdHost host, ViewGroup group, String code) {
        host.attachTo(group, code);
    }

    private void showTtDislike(TTFeedAd ad) {
        try {
            TTAdDislike dislikeDialog = ad.getDislikeDialog(UnionActivityUtils.getInstance().getCurrentNotAdActivity());
            // With no SDK dialog, a default reason is reported as a non-enforced selection in
            // place of showing a dialog.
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

    public static void bindTask(FeedAdHost host, AdViewHolder.TaskFeedAdViewHolder holder) {
        host.bindTaskHolder(holder);
    }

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

    private void onSspDislikeCancel(DialogInterface dialog) {
        UnionFeedAd.DislikeCallback callback = dislikeCallback;
        if (callback != null) {
            callback.onCancel();
        }
    }

    private void openSigmobPermission(AdAppInfo info) {
        openUrl(info.getPermissionsUrl());
    }

    private void onWatchVideoClick(View view) {
        UnionFeedAd.InteractionListener listener = interactionListener;
        if (listener != null) {
            listener.onWatchVideoClick(view);
        }
    }

    public static void runClickAction(Runnable runnable, View view) {
        runnable.run();
    }

    /** Shows only the media view with the given id among image, video and video root. */
    public static void showOnlyMedia(View view, int visibleId) {
        if (view == null) {
            return;
        }
        int[] ids = {com.lannevel.union.sdk.R.id.image, com.lannevel.union.sdk.R.id.video,
                com.lannevel.union.sdk.R.id.video_root};
        // 0 is VISIBLE and 8 is GONE. Ids missing from the layout are skipped. An id outside the
        // three hides all of them.
        for (int index = 0; index < 3; index++) {
            int id = ids[index];
            View child = view.findViewById(id);
            if (child != null) {
                child.setVisibility(id == visibleId ? 0 : 8);
            }
        }
    }

    public static void resizeMedia(View view, int mediaHeight, int mediaWidth, int targetWidth) {
        resizeToAspect(view, mediaHeight, mediaWidth, targetWidth);
    }

    public static boolean isDownloadText(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // The whole text is lowercased, so the check is case-insensitive. Null or empty text is
        // never a download.
        String lower = text.trim().toLowerCase();
        return lower.contains("\u4e0b\u8f7d") || lower.contains("\u5b89\u88c5") || lower.contains("download")
                || lower.contains("install");
    }

    private void openSspPrivacy(NativeResponse response) {
        // If the SDK privacy click throws, the app privacy link is opened directly.
        try {
            response.privacyClick();
            return;
        } catch (Throwable e) {
            openUrl(response.getAppPrivacyLink());
            return;
        }
    }

    private void openKsPermission(KsNativeAd ad) {
        openUrl(ad.getPermissionInfoUrl());
    }

    public static void showMallFallback(ViewGroup group, UnionFeedAd.MallListener listener) {
        View view = null;
        try {
            view = TTAdSdk.getEcMallBackUpView();
        } catch (Throwable e) {}
        if (view != null) {
            // A View may have only one parent, and addView would throw if the view were still
            // attached elsewhere.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // -1 is MATCH_PARENT for both width and height.
            group.addView(view, new ViewGroup.LayoutParams(-1, -1));
        }
        // The listener is notified even when no fallback view was obtained, receiving null.
        if (listener != null) {
            listener.onMallFallback(view);
        }
    }

    private void openGdtPermission(NativeUnifiedADData data) {
        openUrl(data.getAppMiitInfo().getPermissionsUrl());
    }

    /** Fills title and description; in title-only mode the description row and ad flag are hidden. */
    public static void bindTexts(ViewGroup group, AdViewHolder holder, boolean titleOnly, String title, String description,
            Consumer<ImageView> logoBinder) {
        if (group != null && holder != null) {
            // Title-only mode returns early, so the description view keeps its previous text and
            // visibility.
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
            // The ad flag is made visible only when it is an ImageView and a binder is given.
            // Otherwise its visibility is left unchanged.
            if (adFlag instanceof ImageView && logoBinder != null) {
                logoBinder.accept((ImageView) adFlag);
                adFlag.setVisibility(0);
            }
            // The develop row is always hidden in full mode.
            View developRow = group.findViewById(com.lannevel.union.sdk.R.id.develop_ll);
            if (developRow != null) {
                developRow.setVisibility(8);
            }
        }
    }

    public static void runSafely(Runnable runnable, View view) {
        // Any throwable from the runnable is swallowed.
        try {
            runnable.run();
            return;
        } catch (Throwable e) {
            e.getMessage();
            return;
        }
    }

    public static boolean finishedOf(FeedAdHost host) {
        return host.finished;
    }

    public static void runPendingAction(FeedAdHost host) {
        // The action is not cleared after running, so each call runs it again. Its failures are
        // swallowed.
        Runnable runnable = host.pendingAction;
        if (runnable != null) {
            try {
                runnable.run();
            } catch (Throwable e) {}
        }
    }

    private void showSspDislike(NativeResponse response) {
        try {
            // With no usable activity a dialog cannot be built, so a default reason is reported as
            // a selection straight away.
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
                String[] reasons = new String[dislikeList.size()];
                for (int index = 0; index < dislikeList.size(); index++) {
                    DislikeEvent event = (DislikeEvent) dislikeList.get(index);
                    String dislikeName;
                    // A null event or a null name gets the default reason text, so every dialog
                    // row has a label.
                    if (event != null) {
                        dislikeName = event.getDislikeName();
                    } else {
                        dislikeName = null;
                    }
                    if (dislikeName == null) {
                        dislikeName = "\u4e0d\u611f\u5174\u8da3";
                    }
                    reasons[index] = dislikeName;
                }
                UnionFeedAd.DislikeCallback callback = dislikeCallback;
                // onShow fires before the dialog is built and shown.
                if (callback != null) {
                    callback.onShow();
                }
                new AlertDialog.Builder(currentNotAdActivity)
                        .setTitle("\u4e3a\u4ec0\u4e48\u4e0d\u559c\u6b22\u6b64\u5e7f\u544a\uff1f")
                        .setItems(reasons, (dialog, which) -> onSspDislikeSelected(dislikeList, response, reasons, dialog, which))
                        .setOnCancelListener(dialog -> onSspDislikeCancel(dialog)).show();
                return;
            }
            // An empty or null SDK dislike list falls through to the generic dialog.
            showFallbackDislike("SSP-fallback");
            return;
        } catch (Throwable e) {
            // Any failure still reports a default selection, so the caller always gets an outcome.
            e.getMessage();
            UnionFeedAd.DislikeCallback callback = dislikeCallback;
            if (callback != null) {
                callback.onSelected(0, "\u7528\u6237\u53cd\u9988", false);
            }
            return;
        }
    }

    public static void loadIcon(ImageView view, String url) {
        if (view == null) {
            return;
        }
        // Null or empty URL hides the icon. A later valid URL makes it visible again.
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(8);
            return;
        }
        view.setVisibility(0);
        try {
            // RoundedCorners takes a radius in pixels. Load errors are swallowed and leave the
            // view as it was.
            Glide.with(view.getContext()).load(url).centerCrop()
                    .transform(new RoundedCorners(10)).into(view);
        } catch (Throwable e) {}
    }

    private void openTtFunctionDesc(ComplianceInfo info) {
        openUrl(info.getFunctionDescUrl());
    }

    /** Shows the logo of the ad source, or hides the view for sources without one. */
    public static void showAdLogo(ImageView view, String source, Object ad) {
        if (view == null) {
            return;
        }
        try {
            if ("tt".equals(source)) {
                Bitmap bitmap = null;
                // The SDK's own logo bitmap is preferred for "tt", falling back to the bundled
                // drawable when ad is not a TTFeedAd or returns null.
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
            // Sources with no bundled logo, such as "adx" and "noah", get the view hidden.
            view.setVisibility(8);
            return;
        } catch (Throwable e) {
            e.getMessage();
            return;
        }
    }
}
