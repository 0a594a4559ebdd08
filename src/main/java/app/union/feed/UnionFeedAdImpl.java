package app.union.feed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.baidu.mobads.sdk.api.XNativeView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.ui.AdViewHolder;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.sigmob.sdk.base.models.SigImage;
import com.sigmob.windad.natives.AdAppInfo;
import com.sigmob.windad.natives.WindNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class UnionFeedAdImpl implements UnionFeedAd {
    public AdInfo adInfo;
    public Runnable pendingAction;
    public ViewGroup container2;
    public ViewGroup gdtContainer;
    public XNativeView baiduNativeView;
    public AdViewHolder viewHolder;
    public View adView2;

    public final View bindTtFeedAd(TTFeedAd tTFeedAd) {
        // Once container2 is set, every later call returns it unchanged, whatever ad is passed.
        // container2 must be cleared before a different ad can be bound.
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
        // Image modes 15, 166 and 5 use the video layout. All other modes fall through to the
        // group or large layouts.
        boolean z = tTFeedAd.getImageMode() == 15 || tTFeedAd.getImageMode() == 166 || tTFeedAd.getImageMode() == 5;
        if (isTaskCard()) {
            this.container2 = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.union_gdt_task_card, (ViewGroup) null);
            // A dp2px of 0, from a missing adInfo or a zero cardHeight, falls back to
            // WRAP_CONTENT. Example: densityDpi 480 and cardHeight 100 give 480 / 160 * 100 = 300
            // px.
            this.container2.setLayoutParams(new ViewGroup.LayoutParams(-1, dp2px == 0 ? -2 : dp2px));
            AdViewHolder.TaskFeedAdViewHolder taskFeedAdViewHolder = new AdViewHolder.TaskFeedAdViewHolder(this.container2);
            this.viewHolder = taskFeedAdViewHolder;
            String imageUrl = tTFeedAd.getIcon() != null ? tTFeedAd.getIcon().getImageUrl() : null;
            // A non-empty URL loads the remote icon, and a Glide failure leaves the view
            // untouched. Only an empty URL gets the bundled icon.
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
                    // getAdLogo may throw. bitmap then stays null and the bundled logo is used.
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
            // Layout priority: style 4007 takes the compliance card, then the feed list page,
            // otherwise the default video feed.
            this.container2 = (ViewGroup) LayoutInflater.from(context).inflate(getFeedStyle() == 4007 ? R.layout.union_feed_card_compliance : isFeedListPage() ? R.layout.union_feed_video_card_tt : R.layout.union_ad_tt_video_feed, (ViewGroup) null);
            this.container2.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            this.viewHolder = new AdViewHolder.VideoAdViewHolder(this.container2);
            if (getFeedStyle() == 4007) {
                hideChildView(this.container2, R.id.video);
            }
            if (getFeedStyle() == 4007) {
                // Under style 4007, z is reused as the third argument to bindVideoCover. It is
                // true only for image mode 15, not for 166 or 5.
                z = tTFeedAd.getImageMode() == 15;
                // Null when the image list is null, empty or starts with a null entry.
                String str = (tTFeedAd.getImageList() == null || tTFeedAd.getImageList().isEmpty() || tTFeedAd.getImageList().get(0) == null) ? null : tTFeedAd.getImageList().get(0).getImageUrl();
                bindVideoCover(this.container2, str, z);
            }
        }
        else if (tTFeedAd.getImageMode() == 4 && tTFeedAd.getImageList() != null && tTFeedAd.getImageList().size() >= 3 && getFeedStyle() != 4007) {
            // The group layout needs at least three images, so indices 0 to 2 exist. Style 4007
            // with image mode 4 falls to the large view instead. A null image entry throws and is
            // swallowed, leaving that slot empty.
            createGroupView(context);
            try {
                // This cast relies on createGroupView having stored a GroupAdViewHolder. If it did
                // not, the cast throws inside the try and no image loads.
                AdViewHolder.GroupAdViewHolder groupAdViewHolder = (AdViewHolder.GroupAdViewHolder) this.viewHolder;
                Glide.with(context).load(tTFeedAd.getImageList().get(0).getImageUrl()).into(groupAdViewHolder.mGroupImage1);
                Glide.with(context).load(tTFeedAd.getImageList().get(1).getImageUrl()).into(groupAdViewHolder.mGroupImage2);
                Glide.with(context).load(tTFeedAd.getImageList().get(2).getImageUrl()).into(groupAdViewHolder.mGroupImage3);
            } catch (Throwable unused3) {
            }
        } else {
            createLargeView(context);
            try {
                if (tTFeedAd.getImageList() != null && !tTFeedAd.getImageList().isEmpty()) {
                    String imageUrl2 = tTFeedAd.getImageList().get(0).getImageUrl();
                    Glide.with(context).load(imageUrl2).into(((AdViewHolder.LargeAdViewHolder) this.viewHolder).mLargeImage);
                }
            } catch (Throwable unused4) {
            }
        }
        if (tTFeedAd.getIcon() != null) {
            loadAdIcon(tTFeedAd.getIcon().getImageUrl());
        }
        // viewHolder is non-null here because every branch that reaches this line has set it.
        loadAdImage(this.viewHolder.mLogo, "tt", tTFeedAd);
        return this.container2;
    }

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
        // Material types 1 and 8 take the video layout. Style 4010 always takes the large-image
        // path, even for those types.
        if ((ksNativeAd.getMaterialType() == 1 || ksNativeAd.getMaterialType() == 8) && getFeedStyle() != 4010) {
            group = (ViewGroup) LayoutInflater.from(context).inflate(getFeedStyle() == 4007 ? R.layout.union_feed_card_compliance : isFeedListPage() ? R.layout.union_feed_video_card : R.layout.union_ad_video_feed, (ViewGroup) null);
            group.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            if (getFeedStyle() == 4007) {
                hideChildView(group, R.id.video_root);
            }
            ViewGroup viewGroup2 = (ViewGroup) group.findViewById(R.id.video_root);
            if (viewGroup2 != null) {
                // The video view is built with the current activity when there is one, otherwise
                // with the app context.
                Context currentActivity = UnionActivityUtils.getInstance().getCurrentActivity();
                if (currentActivity == null) {
                    currentActivity = context;
                }
                View ksVideoView = getKsVideoView(currentActivity, ksNativeAd);
                this.adView2 = ksVideoView;
                if (ksVideoView != null) {
                    // A View can have only one parent, and addView throws IllegalStateException
                    // otherwise, so the video view is first detached from any earlier container.
                    if (ksVideoView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) this.adView2.getParent()).removeView(this.adView2);
                    }
                    viewGroup2.addView(this.adView2, new FrameLayout.LayoutParams(-1, -1));
                }
            }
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
            group = this.container2;
            try {
                boolean z2 = getFeedStyle() == 4010;
                AdViewHolder adViewHolder2 = this.viewHolder;
                if (adViewHolder2 instanceof AdViewHolder.LargeAdViewHolder) {
                    ImageView imageView = ((AdViewHolder.LargeAdViewHolder) adViewHolder2).mLargeImage;
                    if (imageView != null && !z2) {
                        float f = context.getResources().getDisplayMetrics().density;
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        if (layoutParams != null) {
                            // Fixed 180 dp height; for example, density 2.0 gives 360 px. This is
                            // skipped under 4010, where z2 is true.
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
                    List<KsImage> imageList = ksNativeAd.getImageList();
                    // Only a non-null, valid first image counts. Otherwise the video cover is
                    // tried.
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
        // container2 is assigned only here, after both branches, so the video branch's layout is
        // kept. The early return at the top of this method depends on this.
        this.container2 = group;
        // Developer links are bound only for styles 4007 and 4010, and a failure there does not
        // stop the text binding below.
        if (getFeedStyle() == 4007 || getFeedStyle() == 4010) {
            try {
                bindDeveloperLinks(this.container2, ksNativeAd.getCorporationName(), ksNativeAd.getAppVersion(), new Runnable() {
                    @Override
                    public final void run() {
                        UnionFeedAdImpl.this.openIntroduction(ksNativeAd);
                    }
                }, new Runnable() {
                    @Override
                    public final void run() {
                        UnionFeedAdImpl.this.openKsPermissionInfo(ksNativeAd);
                    }
                }, new Runnable() {
                    @Override
                    public final void run() {
                        UnionFeedAdImpl.this.openAppPrivacy(ksNativeAd);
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
                String str = "";
                if (textView != null) {
                    // Title fallback order: app name, then product name, then ad source, then
                    // empty text.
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
                // z starts true at its declaration and ends true only when the interaction type is
                // 1. It is false when the call throws.
                try {
                    if (ksNativeAd.getInteractionType() != 1) {
                        z = false;
                    }
                } catch (Throwable unused4) {
                    z = false;
                }
                if (textView3 != null) {
                    setActionText(textView3, ksNativeAd.getActionDescription(), ksNativeAd.getAppPackageName(), z);
                }
                String appName2 = ksNativeAd.getAppName();
                if (TextUtils.isEmpty(appName2)) {
                    appName2 = ksNativeAd.getProductName();
                }
                if (TextUtils.isEmpty(appName2)) {
                    appName2 = str;
                }
                String adDescription = TextUtils.isEmpty(ksNativeAd.getAdDescription()) ? str : ksNativeAd.getAdDescription();
                // Under 4007 the title shows the description, with the app name standing in when
                // the description is empty. The desc view shows the app name only when it differs
                // from that text, and is hidden otherwise.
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
                    String appIconUrl = ksNativeAd.getAppIconUrl();
                    if (!TextUtils.isEmpty(appIconUrl)) {
                        loadRoundedImage(imageView2, appIconUrl);
                    } else {
                        if (imageView2 != null) {
                            imageView2.setVisibility(View.GONE);
                        }
                    }
                } else if (imageView2 != null) {
                    loadAdIcon(ksNativeAd.getAppIconUrl());
                }
                setAdFlag(this.container2, "ks", ksNativeAd);
                // Style 4010 overrides the texts set earlier. The title becomes the app name when
                // there is one, and desc is always made visible, even with empty text.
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
                setTaskHint(this.container2, resolveButtonAction(this.container2.getContext(), ksNativeAd.getActionDescription(), ksNativeAd.getAppPackageName(), z));
                setClickAction(this.container2.findViewById(R.id.feedback_btn), new Runnable() {
                    @Override
                    public final void run() {
                        UnionFeedAdImpl.this.logKsError();
                    }
                });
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
                // The clickable media view is video_root when it is visible, otherwise the image
                // view. If there is no image view, video_root is still used even when hidden, and
                // nothing is added only when both are missing.
                if (findViewById4 == null || findViewById4.getVisibility() != View.VISIBLE) {
                    View findViewById5 = this.container2.findViewById(R.id.image);
                    if (findViewById5 != null) {
                        findViewById4 = findViewById5;
                    }
                }
                if (findViewById4 != null) {
                    arrayList.add(findViewById4);
                }
                // Registration needs an Activity. With no current activity the views are shown but
                // never registered for interaction.
                Activity currentActivity2 = UnionActivityUtils.getInstance().getCurrentActivity();
                if (currentActivity2 != null) {
                    ksNativeAd.registerViewForInteraction(currentActivity2, this.container2, arrayList, new KsInteractionListener(this));
                }
            } catch (Throwable th2) {
                th2.getMessage();
                // Any failure while binding returns the view as it stands. The video play listener
                // below is then never set.
                return this.container2;
            }
            try {
                ksNativeAd.setVideoPlayListener(new KsVideoPlayListener(this, ksNativeAd));
            } catch (Throwable unused5) {
            }
        }
        return this.container2;
    }

    public final boolean isTaskCard() {
        return getFeedStyle() == 4013;
    }

    public final View bindSigmobFeedAd(final WindNativeAdData windNativeAdData) {
        ViewGroup viewGroup = this.container2;
        if (viewGroup != null) {
            return viewGroup;
        }
        if (windNativeAdData == null) {
            return null;
        }
        Context context = AdUnionTool.getAdTool().getContext();
        // Sigmob always uses the large layout. Video versus image is decided later by visibility
        // alone.
        createLargeView(context);
        if (getFeedStyle() == 4007 || getFeedStyle() == 4010) {
            try {
                AdAppInfo adAppInfo = windNativeAdData.getAdAppInfo();
                if (adAppInfo == null) {
                    // With no app info, bindDeveloperLinks is still called, with every argument
                    // null.
                    bindDeveloperLinks(this.container2, null, null, null, null, null);
                } else {
                    bindDeveloperLinks(this.container2, adAppInfo.getAuthorName(), adAppInfo.getVersionName(), new Runnable() {
                        @Override
                        public final void run() {
                            UnionFeedAdImpl.this.openDescription(adAppInfo);
                        }
                    }, new Runnable() {
                        @Override
                        public final void run() {
                            UnionFeedAdImpl.this.openPermissionsPage(adAppInfo);
                        }
                    }, new Runnable() {
                        @Override
                        public final void run() {
                            UnionFeedAdImpl.this.openPrivacyAgreement(adAppInfo);
                        }
                    });
                }
            } catch (Throwable th) {
                th.getMessage();
            }
        }
        if (getFeedStyle() == 4010) {
            setClickAction(this.container2.findViewById(R.id.feedback_btn), null);
        }
        // This cast is outside any try, so it relies on createLargeView having stored a
        // LargeAdViewHolder. Any other holder throws a ClassCastException to the caller.
        final AdViewHolder.LargeAdViewHolder largeAdViewHolder = (AdViewHolder.LargeAdViewHolder) this.viewHolder;
        boolean z = false;
        try {
            // z stays false when the interaction type is unreadable.
            z = windNativeAdData.getInteractionType() == 1;
        } catch (Throwable unused) {
        }
        try {
            String title = windNativeAdData.getTitle();
            String desc = windNativeAdData.getDesc();
            if (getFeedStyle() == 4007) {
                // With z, title and desc each fall back to the other and are then shown swapped:
                // mTitle gets desc and mDescription gets title. Example: title "A", desc "" shows
                // "A" in both.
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
                ImageView imageView = (ImageView) this.container2.findViewById(R.id.ad_icon);
                if (imageView != null) {
                    // The icon is shown only for interaction type 1 with a non-empty URL, with 10
                    // px rounded corners.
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
                // With z, the first text is title, or desc when title is empty, and the second
                // text is empty. Without z, the first text is desc unless desc is empty, and the
                // second is title unless title is empty. Example: no z, title "T", desc "D" gives
                // "D" and "T".
                bindFeedTexts(this.container2, largeAdViewHolder, z, (z ? !TextUtils.isEmpty(title) : TextUtils.isEmpty(desc)) ? title : desc, z ? "" : TextUtils.isEmpty(title) ? desc : title, new Consumer<ImageView>() {
                    @Override
                    public final void accept(ImageView imageView) {
                        UnionFeedAdImpl.setSigmobLogo(windNativeAdData, imageView);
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
        try {
            if (largeAdViewHolder.mAction != null) {
                setActionText(largeAdViewHolder.mAction, windNativeAdData.getCTAText(), this.adInfo != null ? this.adInfo.packageName : null, z);
            }
        } catch (Throwable unused3) {
        }
        try {
            // Style 4007 handles the icon above, so it is skipped here.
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
        boolean isVideo;
        try {
            // Only pattern type 1 is treated as video. A throwing call falls back to the image
            // path.
            isVideo = windNativeAdData.getAdPatternType() == 1;
        } catch (Throwable unused6) {
            isVideo = false;
        }
        ViewGroup viewGroup2 = (ViewGroup) this.container2.findViewById(R.id.video);
        // A video ad without an R.id.video container falls back to the image path.
        if (isVideo && viewGroup2 != null) {
            if (largeAdViewHolder.mLargeImage != null) {
                largeAdViewHolder.mLargeImage.setVisibility(View.GONE);
            }
            viewGroup2.setVisibility(View.VISIBLE);
        } else if (largeAdViewHolder.mLargeImage != null) {
            largeAdViewHolder.mLargeImage.setVisibility(View.VISIBLE);
            try {
                List<SigImage> imageList = windNativeAdData.getImageList();
                // Takes the first image, or the icon URL when there is none. A null first entry
                // throws and is swallowed.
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
}
