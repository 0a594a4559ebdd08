package app.union.feed;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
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
import com.lannevel.union.sdk.ui.AdViewHolder;
import com.lannevel.union.sdk.ui.GDTAdViewHolder;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.noah.api.NativeAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.sigmob.sdk.base.models.SigImage;
import com.sigmob.windad.natives.WindNativeAdData;
import java.util.List;

/**
 * Wraps one feed ad from one of several ad sources. The source code decides which of the
 * per-source fields getFeedAdView reads. Built views are cached in fields such as gdtContainer and
 * container2, so repeated calls reuse one instance.
 */
public final class UnionFeedAdImpl implements UnionFeedAd {

    private static final String SOURCE_TT = "tt";//头条
    private static final String SOURCE_GDT = "gdt";//广点通
    private static final String SOURCE_KS = "ks";//快手
    private static final String SOURCE_SSP = "ssp";//百度
    private static final String SOURCE_ADX = "adx";//ADX
    private static final String SOURCE_NOAH = "noah";//诺亚
    private static final String SOURCE_SMB = "smb";// SigMob

    public View ksFeedView;
    public XNativeView xNativeView;
    public Runnable pendingAction;
    public volatile String adCode;
    public ViewGroup container2;
    public AdViewHolder viewHolder;
    public ViewGroup gdtContainer;
    public GDTAdViewHolder gdtViewHolder;
    public View feedView;
    public View actionView;
    public InteractionListener interactionListener;
    public UnionFeedAd.DislikeCallback dislikeCallback;
    public long createTime = 0L;//创建时间，ms
    public String source;
    public ExpressResponse expressResponse;
    public AdInfo adInfo;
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

    /**
     * @param nativeUnifiedADData 广点通广告数据
     * @return 广点通信息流视图
     */
    public final View createGdtFeedView(NativeUnifiedADData nativeUnifiedADData) {

        // Once built, this container is returned on every call, even if a different
        // nativeUnifiedADData is passed. A new view is only built while gdtContainer is null.
        if (gdtContainer != null) {
            return gdtContainer;
        }

        if (nativeUnifiedADData == null) {
            return null;
        }

        Context context = AdUnionTool.getAdTool().getContext();
        int feedVideoHeight = 0;

        if (adInfo != null) {
            // dp 转 px
            int dpi = (int) (context.getResources().getDisplayMetrics().densityDpi);
            // densityDpi / 160 is the dp-to-px scale. For example, feedHeight 200 at 480 dpi gives
            // 200 * 3 = 600 px. The height stays 0 when adInfo is null, and the task-card branch
            // then uses WRAP_CONTENT.
            feedVideoHeight = (int) (adInfo.feedHeight * (context.getResources().getDisplayMetrics().densityDpi / 160.f));
        }

        nativeUnifiedADData.getAdPatternType();

        // Only pattern type 2 counts as video. Type 3 is checked below for the multi-image layout.
        boolean video = nativeUnifiedADData.getAdPatternType() == 2;

        // 单图样式下视频素材按大图展示
        boolean largePic = video && getFeedStyle() == 4010;

        boolean isTaskCard = isTaskCard();
        // A task card takes precedence over the media type. Otherwise there are two cases: a video
        // card, or an image card, which also covers video under style 4010.
        if (!isTaskCard && video && !largePic) {
            int layoutId = 0;
            if (getFeedStyle() == 4007) {
                layoutId = R.layout.union_feed_card_compliance;
            } else if (isFeedListPage()) {
                layoutId = R.layout.union_feed_video_card;
            } else {
                layoutId = R.layout.union_ad_gdt_video_feed;
            }

            gdtContainer = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
            gdtContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The compliance layout hides its video area. bindVideoCover still sizes R.id.video if
            // that view itself is visible; otherwise it sizes video_root.
            if (getFeedStyle() == 4007) {
                hideChildView(gdtContainer, R.id.video_root);
            }

            gdtViewHolder = new GDTAdViewHolder.VideoAdViewHolder(gdtContainer);

            if (getFeedStyle() == 4007) {
                String coverUrl = nativeUnifiedADData.getImgUrl();
                bindVideoCover(gdtContainer, coverUrl, false);
            }


            // Under style 4007 the icon is never loaded.
            if (getFeedStyle() != 4007) {
                String iconUrl = nativeUnifiedADData.getIconUrl();
                if (!TextUtils.isEmpty(iconUrl)) {
                    ImageView imageView = gdtContainer.findViewById(R.id.ad_icon);
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                        // The icon gets 8 dp rounded corners, which is 24 px at density 3.0. If
                        // that load throws, a plain load is tried, and a second failure is
                        // swallowed so the container is still returned.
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

            boolean isGroupPic = false;
            // The group layout needs at least three images, because slots are filled from indices
            // 0, 1 and 2.
            if (nativeUnifiedADData.getAdPatternType() == 3) {
                List<String> imgList = nativeUnifiedADData.getImgList();
                if (imgList != null && imgList.size() >= 3) {
                    isGroupPic = true;
                }
            }

            // Styles 4007 and 4010 always use a single-image layout, even when three or more
            // images exist.
            if (getFeedStyle() == 4007 || getFeedStyle() == 4010) {
                isGroupPic = false;
            }

            if (isGroupPic) {
                int layoutId = isFeedListPage() ? R.layout.union_feed_card_group : R.layout.listitem_gdt_ad_group_pic;
                gdtContainer = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
                gdtContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                GDTAdViewHolder.GroupAdViewHolder groupAdViewHolder = new GDTAdViewHolder.GroupAdViewHolder(gdtContainer);
                gdtViewHolder = groupAdViewHolder;
                // If loading any of the three images throws, the rest are skipped silently. Slots
                // already requested keep their loads.
                try {
                    List<String> imgList = nativeUnifiedADData.getImgList();
                    Glide.with(context).load(imgList.get(0)).into(groupAdViewHolder.mGroupImage1);
                    Glide.with(context).load(imgList.get(1)).into(groupAdViewHolder.mGroupImage2);
                    Glide.with(context).load(imgList.get(2)).into(groupAdViewHolder.mGroupImage3);
                } catch (Throwable e) {
                }


            } else {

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

                // With an empty image URL, the large image view is left without content.
                String imgUrl = nativeUnifiedADData.getImgUrl();
                if (!TextUtils.isEmpty(imgUrl)) {
                    Glide.with(context).load(imgUrl).into(((GDTAdViewHolder.LargeAdViewHolder) gdtViewHolder).mLargeImage);
                }

            }

            String iconUrl = nativeUnifiedADData.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageView imageView = gdtContainer.findViewById(R.id.ad_icon);
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    // Same icon handling as the video branch: 8 dp rounded corners, then a plain
                    // load if that throws, with a second failure ignored.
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
            gdtContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.union_gdt_task_card, null);

            // A value of 0 means no feed height was derived, because adInfo was null or feedHeight
            // was 0. In that case the card wraps its content.
            int feedHeight = feedVideoHeight != 0 ? feedVideoHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
            gdtContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, feedHeight));
            gdtViewHolder = new GDTAdViewHolder.TaskFeedAdViewHolder(gdtContainer);
            return gdtContainer;
        }


        return gdtContainer;
    }

    /**
     * Inflates a large-image card and stores it in container2 and viewHolder, replacing any
     * earlier ones. Layout choice by style matches the image branch of createGdtFeedView, apart
     * from the final fallback layout.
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
     * Inflates a three-image card and, like createLargeView, replaces container2 and viewHolder.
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
                // This ad is always started rather than resumed.
                ksAd.startVideo();
                return true;
            }
            XNativeView nativeView = xNativeView;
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
     * Under style 4010 the click always goes to onSingleImageClick and runnable is ignored, even
     * when it is null. In other styles a null runnable leaves the view visible with no new
     * listener.
     */
    public final void showClickableView(View view, Runnable runnable) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        if (getFeedStyle() == 4010) {
            view.setOnClickListener(clicked -> onSingleImageClick(clicked));
            return;
        }
        if (runnable == null) {
            return;
        }
        view.setOnClickListener(clicked -> runOnClick(runnable, clicked));
    }

    /**
     * The first non-null source field wins. Each source prefers its cover or main image and falls
     * back to the first list image. Returns null when nothing is found or anything throws.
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
            // nativeResponse only yields a cover for VIDEO material. Other material types fall
            // through to the ksNativeAd check.
            NativeResponse response = nativeResponse;
            if (response != null) {
                try {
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
            // coverUrl stays null here unless the ksNativeAd image list set it.
            return coverUrl;
        } catch (Throwable throwable) {
            throwable.getMessage();
            return null;
        }
    }

    // 按横竖屏比例设置视频区域尺寸，并按封面图实际尺寸调整
    public final void bindVideoCover(View root, String coverUrl, boolean vertical) {
        if (root == null) {
            return;
        }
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
        // The area is sized against the full screen width before the image loads, so it has a size
        // even if the URL is empty or the load fails. At 1080 px width, 16:9 corresponds to about
        // 607 px of height.
        applyAspectRatio(videoView, root.getResources().getDisplayMetrics().widthPixels, vertical ? 9 : 16, vertical ? 16 : 9);
        if (TextUtils.isEmpty(coverUrl)) {
            return;
        }
        try {
            View target = videoView;
            // This callback can run before the target has been measured. While getWidth() is 0,
            // the screen width is used for the fit.
            Glide.with(root.getContext()).asBitmap().load(coverUrl).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    int width = target.getWidth() > 0 ? target.getWidth() : root.getResources().getDisplayMetrics().widthPixels;
                    fitToImageSize(target, width, bitmap.getWidth(), bitmap.getHeight());
                }
            });
        } catch (Throwable e) {
        }
    }

    public final void bindBaiduComplianceInfo(ViewGroup group, NativeResponse response) {
        if (response == null) {
            return;
        }
        try {
            bindComplianceInfo(group, response.getPublisher(), response.getAppVersion(),
                    () -> openBaiduPrivacy(response),
                    () -> openBaiduPermission(response),
                    () -> openBaiduFunction(response));
        } catch (Throwable throwable) {
            throwable.getMessage();
        }
    }

    @Override
    public final String getCacheTime() {
        // Whole seconds since createTime as a string, truncated: 2500 ms gives "2". If createTime
        // was never set from 0, this is seconds since the epoch.
        return (System.currentTimeMillis() - createTime) / 1000 + "";
    }

    @Override
    public final InteractionListener getInteractionListener() {
        return interactionListener != null ? interactionListener : null;
    }

    @Override
    public final View getFeedAdView() {
        // A null or empty source yields no view and leaves feedView and actionView untouched.
        if (TextUtils.isEmpty(source)) {
            return null;
        }

        // Video feed styles return the root container directly. This path skips source dispatch
        // and does not update feedView or actionView.
        if (isVideoFeedStyle()) {
            return getRootContainer();
        }

        View view = null;
        try {
            switch (source) {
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
                case SOURCE_KS:
                    if (ksNativeAd != null) {
                        view = bindKsFeedAd(ksNativeAd);
                    } else if (ksFeedAd != null) {
                        // The express feed view is built against the current activity and kept in
                        // ksFeedView.
                        view = ksFeedAd.getFeedView(UnionActivityUtils.getInstance().getCurrentActivity());
                        ksFeedView = view;
                    }
                    break;
                case SOURCE_SSP:
                    // With slot type 0, a new FeedNativeView is created on every call. If
                    // nativeResponse is not an XAdNativeResponse, the cast throws and the outer
                    // catch yields a null view.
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

                            // This source only uses the large-image layout. It is built once into
                            // container2, and later calls return that same container.
                            Context context = AdUnionTool.getAdTool().getContext();
                            createLargeView(context);

                            String imgUrl = liquidFeedAd.getImageUrl();
                            if (!TextUtils.isEmpty(imgUrl)) {
                                Glide.with(context).load(imgUrl).into(((AdViewHolder.LargeAdViewHolder) viewHolder).mLargeImage);
                            }


                            Bitmap logoBitmap = liquidFeedAd.getLogo();
                            // The logo is shown only when the ad supplies a bitmap and logo
                            // display is enabled.
                            if (logoBitmap != null && AdTool.getAdTool().getAdxManager().isLogoEnable()) {
                                viewHolder.mLogo.setImageBitmap(logoBitmap);
                                viewHolder.mLogo.setVisibility(View.VISIBLE);
                            }
                        }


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
            // Any failure while building yields null, which then also clears feedView and
            // actionView below.
            throwable.getMessage();
            view = null;
        }

        // feedView is replaced on every dispatched call, including with null. actionView is reset
        // first, so an action view from an earlier feed view never survives.
        feedView = view;
        actionView = null;
        if (feedView != null) {
            try {
                View action = feedView.findViewById(R.id.action);
                if (action != null) {
                    actionView = action;
                }
            } catch (Throwable e) {
            }
        }

        return view;
    }

    @Override
    public final String getAnchorStyleCategory() {
        String styleCategory = null;
        try {
            // Only the tt feed ad supplies a style category, read from its media extra info. A
            // missing, null or empty value gives null.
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

    @Override
    public final String getCpm() {
        // Returns "0" when no ad info is attached.
        return adInfo != null ? adInfo.cpm : "0";
    }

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
}
