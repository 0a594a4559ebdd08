package app.union.feed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.ui.AdViewHolder;
import com.lannevel.union.sdk.ui.GDTAdViewHolder;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.noah.api.NativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.sigmob.windad.natives.WindNativeAdData;
import ad.cache.AdEventReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class UnionFeedAdImpl implements UnionFeedAd {
    public volatile String adCode;
    public UnionAdSlot adSlot;
    public ViewGroup container2;
    public ViewGroup gdtContainer;
    public GDTAdViewHolder gdtViewHolder;
    public AdViewHolder viewHolder;
    public String source;

    public TTFeedAd ttFeedAd;
    public TTNativeExpressAd ttExpressAd;
    public KsFeedAd ksFeedAd;
    public NativeResponse nativeResponse;
    public ExpressResponse expressResponse;
    public LiquidFeedAd liquidFeedAd;
    public NativeUnifiedADData gdtNativeAd;
    public NativeExpressADView gdtExpressView;
    public WindNativeAdData sigmobAd;
    public NativeAd noahAd;

    public AdInfo adInfo;

    public UnionFeedAd.TaskRewardListener taskRewardListener;
    public RewardTaskTracker bannerTimer;
    public FeedRewardTimer appTaskState;
    public FeedRewardAd quaternaryListener;

    /**
     * Set only as the last step of render(); once true, render() returns at once, so listeners and
     * views are bound once per instance. The video feed style path returns before reaching that
     * step and leaves this false, so later calls run that path again.
     */
    public boolean rendered;

    public UnionFeedAd.MallListener mallListener;
    public UnionFeedAd.AnchorListener anchorListener;
    public UnionFeedAd.NativeContentListener nativeContentListener;

    @Override
    public final void render() {
        if (rendered) {
            return;
        }
        // Video feed styles go to their dedicated renderers and skip the show report and all the
        // network branches below.
        if (isVideoFeedStyle()) {
            ViewGroup parent = getRootContainer();
            int style = getFeedStyle();
            // Style 4012 always uses the mall renderer. Style 4009 picks anchor or native content
            // by isAnchorAd(). Any other video style uses native content.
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
        // getFeedAdView() runs only while container2 is still null, and never for the ks or noah
        // sources.
        if (container2 == null &&
                !"ks".equalsIgnoreCase(source) &&
                !"noah".equalsIgnoreCase(source)) {
            getFeedAdView();
        }
        // Reported before any binding for every source not on the video-style path, even if no
        // branch below matches or binding later throws.
        AdEventReporter.reportAdShow(adInfo);
        if ("adx".equalsIgnoreCase(source) && liquidFeedAd != null) {
            final ViewGroup parent = container2;
            final AdViewHolder holder = viewHolder;
            if (holder != null && liquidFeedAd != null) {
                if (holder.mTitle != null) {
                    holder.mTitle.setText(liquidFeedAd.getDescreption());
                }
                if (holder.mDescription != null) {
                    holder.mDescription.setText(liquidFeedAd.getTitle());
                }
                if (holder.mAction != null) {
                    // Type 5 counts as a download, both for this label and for the download
                    // listener below.
                    holder.mAction.setText(liquidFeedAd.getType() == 5
                            ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                }
                // The same container is passed as both view arguments and is also given to the
                // listener.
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

                // Both a task card and a task view holder are required. A task card with an
                // ordinary holder still builds the tracker but is laid out like a normal feed.
                boolean isTask = isTaskCard() && holder instanceof AdViewHolder.TaskFeedAdViewHolder;

                if (isTaskCard()){
                    try {
                        // If the constructor throws, bannerTimer stays null. In that case the
                        // download listener below is handed the action button.
                        bannerTimer = new RewardTaskTracker(ad, adSlot,
                                taskRewardListener, adInfo, parent.getContext());
                        // Task title and info are bound only when the tracker reports a minimum
                        // duration; otherwise the task holder keeps its current texts.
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
                    bannerTimer = null;
                }

                // Prefers the compliance app name and falls back to the ad title. Compliance calls
                // are wrapped because they may throw.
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
                boolean isDownload;
                try {
                    // Type 4 counts as a download; if the call throws the ad is treated as a
                    // non-download.
                    isDownload = ad.getInteractionType() == 4;
                } catch (Throwable ignore) {
                    isDownload = false;
                }
                if(!isTask){
                    if (holder.mAction != null) {
                        String sourceInfo = adInfo != null ? adInfo.sourceInfo : null;
                        setActionText(holder.mAction, ad.getButtonText(), sourceInfo, isDownload);
                    }
                }

                // For non-download ads the description replaces developerName and falls back to
                // the title when empty. Download ads get an empty title line and keep the app name
                // or title as description.
                if (!isTask && getFeedStyle() == 4010) {
                    if (!isDownload) {
                        developerName = ad.getDescription();
                    }
                    String desc = !isDownload && TextUtils.isEmpty(developerName) ? ad.getTitle() : developerName;
                    String title = isDownload ? "" : ad.getTitle();
                    bindFeedTexts(parent, holder, isDownload, desc, title,new Consumer<View>(){
                        @Override
                        public void accept(View view) {
                            UnionFeedAdImpl.this.showDislike(ad, view);
                        }
                    });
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
                                            UnionFeedAdImpl.this.openFunctionDescPage(info);
                                        }
                                    },
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            UnionFeedAdImpl.this.openPermissionUrl(info);
                                        }
                                    },
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            UnionFeedAdImpl.this.openPrivacy(info);
                                        }
                                    });
                        }
                    } catch (Throwable t) {
                        t.getMessage();
                    }
                } else if(!isTask){
                    if (getFeedStyle() == 4007) {
                        String titleText = ad.getTitle();
                        String descText = ad.getDescription();
                        // The longer of title and description becomes the main text
                        String mainText;
                        // Ties go to the title. If either text is empty, the title wins only when
                        // the description is empty. Examples: title "abc" and description "abcd"
                        // give "abcd"; "" and "x" give "x"; both empty give the title.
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
                        // With no source text, or one equal to the main text, the other of title
                        // and description becomes the source line if it is non-empty and differs.
                        // Example: title "A game" (6 chars), description "Play now" (8), no app
                        // name or source: main is "Play now" and source is "A game".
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

                    setAdFlag(parent, "tt",ad);
                }

                {
                    // Runs for every tt feed ad, task or not. Text already on the button wins over
                    // the ad's raw button text, so labels set above carry into the hint.
                    String sourceInfo = adInfo != null ? adInfo.sourceInfo : null;
                    String actionText = (holder.mAction != null && holder.mAction.getText() != null)
                            ? holder.mAction.getText().toString()
                            : ad.getButtonText();
                    setTaskHint(parent, resolveButtonAction(parent.getContext(), actionText, sourceInfo, isDownload));
                    setClickAction(parent.findViewById(R.id.feedback_btn), new Runnable() {
                        @Override
                        public void run() {
                            UnionFeedAdImpl.this.showTtDislikeDialog(ad);
                        }
                    });
                }

                // The container is always clickable and is appended last to the creative views,
                // after any video slot and action button.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(parent);
                List<View> creativeViews = new ArrayList<>();
                // Image modes 5, 15 and 166 are treated as video here and for the video listener
                // below.
                boolean isVideoAd = ad.getImageMode() == 5
                        || ad.getImageMode() == 15
                        || ad.getImageMode() == 166;
                if (isVideoAd && !isTask && holder instanceof AdViewHolder.VideoAdViewHolder) {
                    // Everything here is guarded. A failure stops the rest of the video setup, but
                    // registration below still runs with the views gathered so far.
                    try {
                        AdViewHolder.VideoAdViewHolder videoHolder = (AdViewHolder.VideoAdViewHolder) holder;
                        View adView = ad.getAdView();
                        if (adView != null) {
                            View slot = videoHolder.mVideo;
                            if (slot instanceof ViewGroup) {
                                ViewGroup videoParent = (ViewGroup) slot;
                                // The video goes into the child with id video_root when present,
                                // otherwise into the slot itself.
                                View videoRoot = videoParent.findViewById(R.id.video_root);
                                videoParent = videoRoot instanceof ViewGroup ? (ViewGroup) videoRoot : videoParent;
                                // The SDK view is detached from any old parent first, because
                                // addView throws IllegalStateException for a view that already has
                                // a parent.
                                if (adView.getParent() instanceof ViewGroup) {
                                    ((ViewGroup) adView.getParent()).removeView(adView);
                                }
                                // Old content of the slot is cleared so only this ad's view
                                // remains; -1 is MATCH_PARENT.
                                videoParent.removeAllViews();
                                videoParent.addView(adView, new ViewGroup.LayoutParams(-1, -1));
                                clickableViews.add(videoParent);
                                creativeViews.add(videoParent);
                            }
                        }
                        ad.getImageMode();
                        try {
                            ComplianceInfo info = ad.getComplianceInfo();
                            // A developer name decides the layout. Without one, the icon and
                            // developer row are hidden and the texts come straight from the ad.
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
                                // With a developer name, the title line shows the description (or
                                // the title) and the description line shows the app name. When
                                // description and title are both empty, the app name moves to the
                                // title line and the description line is hidden.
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
                                    // RoundedCorners takes its radius in pixels, here 10 px.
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
                                    // Developer and version rows are made visible only for a
                                    // non-empty value; otherwise they keep their current
                                    // visibility.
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
                                            UnionFeedAdImpl.this.openFunctionDesc(info, v);
                                        }
                                    });
                                }
                                if (videoHolder.mPermissionLink != null) {
                                    videoHolder.mPermissionLink.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            UnionFeedAdImpl.this.openPermissionPage(info, v);
                                        }
                                    });
                                }
                                if (videoHolder.mPrivacyLink != null) {
                                    videoHolder.mPrivacyLink.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            UnionFeedAdImpl.this.openPrivacyUrl(info, v);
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
                            // Caught separately so a feedback-button failure still lets the watch
                            // button be bound.
                            try {
                                if (videoHolder.mFeedbackBtn != null) {
                                    videoHolder.mFeedbackBtn.setVisibility(View.VISIBLE);
                                    videoHolder.mFeedbackBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            UnionFeedAdImpl.this.showFeedbackDislike(ad, v);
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
                        // Added as a creative view even if setting its text failed.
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
                creativeViews.add(parent);
                ad.registerViewForInteraction(parent, clickableViews, creativeViews,
                        new TtNativeAdListener(this));

                if (isVideoAd) {
                    ad.setVideoAdListener(new TtVideoAdListener(this));
                }

                if (ad.getInteractionType() == 4) {
                    // With a task tracker the download listener receives a null action view;
                    // without one it receives the holder's button.
                    TextView actionView = bannerTimer == null ? holder.mAction : null;
                    ad.setDownloadListener(new TtDownloadViewListener(this, actionView, holder));
                }
            }
        } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            if (ttExpressAd != null) {
                // Dislike needs the current activity. All listeners are attached before render()
                // so they exist when the render result arrives.
                ttExpressAd.setDislikeCallback(UnionActivityUtils.getInstance().getCurrentActivity(),
                        new TtDislikeListener(this));
                ttExpressAd.setExpressInteractionListener(new TtExpressAdListener(this));
                if (ttExpressAd.getInteractionType() == 4) {
                    ttExpressAd.setDownloadListener(new TtDownloadListener(this));
                }
            }
            ttExpressAd.render();
        } else if ("gdt".equalsIgnoreCase(source) && gdtNativeAd != null) {
            final ViewGroup parent = gdtContainer;
            final GDTAdViewHolder holder = gdtViewHolder;
            if (holder != null && gdtNativeAd != null) {

                // Title prefers the MIIT app name. The swap below is skipped when that name is
                // present.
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
                    // Integer arithmetic. Description of 10 chars: a 15-char title swaps and a
                    // 14-char title does not. Description of 7 chars: the limit is 10, so a
                    // 10-char title swaps. A title under 10 chars never swaps.
                    if (titleLen >= 10 && titleLen >= (descLen * 3) / 2) {
                        String t = desc;
                        desc = title;
                        title = t;
                    }
                }
                // Style 4007 ignores the swap above. Description (or title) goes first, and app
                // name (or title) goes second.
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

                if(!isTaskCard()){
                    if (holder.mAction != null) {
                        String actionText = getCtaText(gdtNativeAd);
                        try {
                            // App status 1 replaces the SDK's call-to-action with the fixed open
                            // label. If the label ends up empty, the button falls back to the
                            // download or landing string.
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

                // App ads show the title alone and hide the description row and bottom logo. Other
                // ads show the description as title and the title as description, with the logo at
                // the bottom and the developer row hidden.
                if (getFeedStyle() == 4010) {
                    boolean isDownload = gdtNativeAd.isAppAd();
                    String primaryTitle = isDownload ? title : desc;
                    String secondaryDesc = isDownload ? "" : title;
                    Consumer<ImageView> logoBinder = logoView -> setGdtLogo(gdtNativeAd, logoView);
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
                            // GDT passes no function-description action; only permission and
                            // privacy links are bound.
                            bindDeveloperLinks(parent, gdtNativeAd.getAppMiitInfo().getAuthorName(),
                                    gdtNativeAd.getAppMiitInfo().getVersionName(), null,
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            UnionFeedAdImpl.this.openGdtPermissionPage(gdtNativeAd);
                                        }
                                    },
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            UnionFeedAdImpl.this.openMiitPrivacy(gdtNativeAd);
                                        }
                                    });
                        }
                    } catch (Throwable t) {
                        t.getMessage();
                    }
                }

                {
                    // Non-app ads map to "browse", app status 1 to "open", and anything else to
                    // "download". If getAppStatus throws, status stays -1 and gives "download".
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

                setClickAction(parent.findViewById(R.id.feedback_btn), new Runnable() {
                    @Override
                    public void run() {
                        UnionFeedAdImpl.this.logGdtError();
                    }
                });

                // Computed after the common text binding, so for task holders the texts set above
                // may be replaced below.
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

                if (!isTaskCard()){
                    appTaskState = null;
                }else {
                    // Any failure while building or applying the task state leaves appTaskState
                    // null.
                    try {
                        appTaskState = new FeedRewardTimer(gdtNativeAd, adSlot,taskRewardListener,adInfo);
                        if(appTaskState.isValidTask){
                            // title is reused for the task action name; from here it only feeds
                            // the action button.
                            title = appTaskState.taskActionName;
                            gdtNativeAd.getECPM();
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

                                if(!appTaskState.isBrowseTask()){
                                    durationTitle = TextUtils.isEmpty(appTaskState.taskActionName) ? "" : appTaskState.taskActionName;
                                }else {
                                    // Prefix chosen by keywords in the action name. Example: 30
                                    // remaining seconds with no keyword match gives "浏览30秒".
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

                                // A null slot and an empty value both give empty text.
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
                                    // Browse tasks prefer the ad description over its title.
                                    if(appTaskState.isBrowseTask()){
                                        String descri = appTaskState.nativeAd == null ? "" : appTaskState.nativeAd.getDesc();
                                        if(!TextUtils.isEmpty(descri)){
                                            titleName = descri;
                                        }
                                    }
                                    String description = appTaskState.taskActionName + (TextUtils.isEmpty(titleName) ? "" : titleName);

                                    taskHolder.mDescription.setText("去"+description);
                                }
                            }
                        }
                    }catch(Exception e){
                        appTaskState = null;
                        e.getMessage();
                    }
                }

                // Event listener is set before bindAdToView.
                gdtNativeAd.setNativeAdEventListener(new GdtEventListener(this, parent, gdtNativeAd, holder));

                // Clickable views are collected one by one. Unlike the tt and ssp branches, the
                // container itself is not added.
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
                // 51 is Gravity.TOP | Gravity.LEFT (48 | 3). With -1000 px margins the logo sits
                // outside the visible area, and -2 is WRAP_CONTENT.
                params.gravity = 51;
                params.leftMargin = -1000;
                params.topMargin = -1000;
                gdtNativeAd.bindAdToView(UnionActivityUtils.getInstance().getCurrentActivity(),
                        holder.mContainer, params, clickableViews);

                // Pattern type 2 gets a media view only for non-task cards with a video holder.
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
                        bindVideoAdHolder(parent, videoHolder, gdtNativeAd);
                    }
                }
            }
        } else if ("gdt".equalsIgnoreCase(source) && gdtExpressView != null) {
            gdtExpressView.render();
        } else if ("ssp".equalsIgnoreCase(source) && nativeResponse != null) {
            final ViewGroup parent = container2;
            final AdViewHolder holder = viewHolder;
            if (parent != null && holder != null && nativeResponse != null) {

                // Slot type 0 only gets the dislike listener; no texts are bound and no views are
                // registered. The cast requires the response to be an XAdNativeResponse, or it
                // throws ClassCastException.
                if (adSlot != null && adSlot.getSlotType() == 0) {
                    ((XAdNativeResponse) nativeResponse).setAdDislikeListener(new BaiduDislikeListener(this));
                } else {
                    final NativeResponse response = nativeResponse;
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
                    // Task layout needs a task card, a task holder, a reward ad that built without
                    // error, and hasAction.
                    if(isTask && quaternaryListener != null && quaternaryListener.hasAction){
                        AdViewHolder.TaskFeedAdViewHolder taskHolder = (AdViewHolder.TaskFeedAdViewHolder) holder;
                        if (taskHolder.mTitle != null) {
                            taskHolder.mTitle.setText(quaternaryListener.getTitle());
                        }
                        String duration = "";
                        if(quaternaryListener != null){
                            // Action kind "1" shows actionText as-is. Otherwise seconds come from
                            // rewardTime if above 0, then the slot value, then 10. Example:
                            // rewardTime 0 and slot value 0 give "浏览10秒"; with action type 6 the
                            // result is "打开浏览10秒".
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
                        // Primary text falls back from brand name to adInfo.brandName to the
                        // description. Secondary text falls back from title to adInfo.title to the
                        // description.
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
                        // Style 4007 puts the secondary text first. The icon is loaded only for
                        // download ads; other ads pass a null URL.
                        if (getFeedStyle() == 4007) {
                            bindTitleDesc(holder, secondaryText, primaryText);
                            boolean isDownload = false;
                            try {
                                isDownload = response.getAdActionType() == 2;
                            } catch (Throwable ignore) {
                            }
                            ImageView icon = parent.findViewById(R.id.ad_icon);
                            if (icon != null) {
                                // Uses the response icon, then adInfo's icon when adInfo exists.
                                // Otherwise it uses the response's empty icon value.
                                String imageUrl = isDownload
                                        ? (!TextUtils.isEmpty(response.getIconUrl()) ? response.getIconUrl()
                                                : (adInfo != null ? adInfo.iconUrl : response.getIconUrl()))
                                        : null;
                                loadRoundedImage(icon, imageUrl);
                            }
                        } else {
                            bindTitleDesc(holder, primaryText, secondaryText);
                        }

                        if (holder.mAction != null) {
                            String actionText = getActButtonText(response);
                            if (!TextUtils.isEmpty(actionText)) {
                                holder.mAction.setText(actionText);
                            } else {
                                holder.mAction.setText(response.getAdActionType() == 2
                                        ? R.string.feed_ad_action_download
                                        : R.string.feed_ad_action_landing);
                            }
                        }
                    }

                    setAdFlag(parent, "ssp",response);

                    // Recomputed for every ssp path, task or not, before the hint is set.
                    boolean isDownload = false;
                    try {
                        isDownload = response.getAdActionType() == 2;
                    } catch (Throwable ignore) {
                    }
                    String sourceInfo = adInfo != null ? adInfo.sourceInfo : null;
                    String actionText = getActButtonText(response);
                    setTaskHint(parent, resolveButtonAction(parent.getContext(), actionText, sourceInfo, isDownload));
                    if(!isTask){
                        if (getFeedStyle() == 4010) {
                            // Download ads: title is the primary text and description is empty.
                            // Other ads: title is the secondary text and description is the
                            // primary text.
                            String title = isDownload ? primaryText : secondaryText;
                            String desc = isDownload ? "" : primaryText;
                            bindFeedTexts(parent, holder, isDownload, title, desc,new Consumer<View>() {
                                @Override
                                public void accept(View view) {
                                    UnionFeedAdImpl.this.onPrivacyClick(response);
                                }
                            });
                            bindBaiduView(parent, response);
                        }

                    }

                    setClickAction(parent.findViewById(R.id.feedback_btn), new Runnable() {
                        @Override
                        public void run() {
                            UnionFeedAdImpl.this.showDislikeDialog(response);
                        }
                    });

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
            // Listeners are attached before render() is called.
            if (expressResponse != null) {
                expressResponse.setAdCloseListener(new BaiduCloseListener(this));
                expressResponse.setAdPrivacyListener(new BaiduDownloadWindowListener(this));
                expressResponse.setAdDislikeListener(new BaiduDislikeListener2(this));
                expressResponse.setInteractionListener(new BaiduInteractionListener2(this, expressResponse));
            }
            expressResponse.render();
        } else if ("ks".equalsIgnoreCase(source) && ksFeedAd != null) {
            // For ks only the interaction listener is set; this method binds no views for it.
            if (ksFeedAd != null) {
                ksFeedAd.setAdInteractionListener(new FeedKsInteractionListener(this));
            }
        } else if ("smb".equalsIgnoreCase(source) && sigmobAd != null) {
            final ViewGroup parent = container2;
            final WindNativeAdData ad = sigmobAd;
            if (parent != null && ad != null) {

                TextView actionView = parent.findViewById(R.id.action);
                TextView titleView = parent.findViewById(R.id.title);
                ImageView imageView = parent.findViewById(R.id.image);
                ViewGroup videoContainer = parent.findViewById(R.id.video);
                setAdFlag(parent, "smb", ad);

                boolean isDownload;
                try {
                    // For this network, type 1 counts as a download; if the call throws, the ad is
                    // treated as a non-download.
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
                setTaskHint(parent, resolveButtonAction(parent.getContext(), cta, sourceInfo, isDownload));
                View feedbackView = parent.findViewById(R.id.feedback_btn);
                if (feedbackView != null) {
                    feedbackView.setVisibility(View.VISIBLE);
                }

                // Hidden 1x1 view handed to the SDK as the dislike trigger
                ImageView transparentView = new ImageView(parent.getContext());
                transparentView.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
                transparentView.setVisibility(View.INVISIBLE);
                // Added to parent once per instance, since rendered stops a second pass.
                parent.addView(transparentView);

                // True only when a current activity exists and setting the callback did not throw.
                // Only then is the transparent view passed to the SDK as the dislike view, and the
                // feedback click receives the same flag.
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
                // Copy made so the anonymous listener can capture it; Java only lets inner classes
                // capture effectively final locals.
                boolean finalDislikeEnabled = dislikeEnabled;
                if (feedbackView != null) {
                    feedbackView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UnionFeedAdImpl.this.onSigmobClickFallback(finalDislikeEnabled, transparentView, v);
                        }
                    });
                }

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

                // Title is clickable but not a creative view.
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

                // Style 4007 fixes the height to 200 dp; at density 3.0 that is 600 px.
                if (isVideo && videoContainer != null) {
                    try {
                        if (getFeedStyle() == 4007) {
                            ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
                            if (params != null) {
                                float density = parent.getResources().getDisplayMetrics().density;
                                params.height = (int) (200.0f * density);
                                videoContainer.setLayoutParams(params);
                            }
                        }
                        View adView = ad.getAdView();
                        if (adView != null) {
                            if (adView.getParent() instanceof ViewGroup) {
                                ((ViewGroup) adView.getParent()).removeView(adView);
                            }
                            videoContainer.removeAllViews();
                            videoContainer.addView(adView, new ViewGroup.LayoutParams(-1, -1));
                            creativeViews.add(videoContainer);
                        }
                        // Called even when getAdView() returned null.
                        ad.bindMediaView(videoContainer, new SigmobVideoListener(this, ad));
                    } catch (Throwable t) {
                        t.getMessage();
                    }
                } else if (imageView != null) {
                    try {
                        List<ImageView> images = new ArrayList<>();
                        images.add(imageView);
                        ad.bindImageViews(images, 0);
                    } catch (Throwable ignore) {
                    }
                }

                ImageView dislikeView = finalDislikeEnabled ? transparentView : null;
                try {
                    ad.bindViewForInteraction(parent, clickableViews, creativeViews, dislikeView,
                            new SigmobNativeEventListener(this, parent));
                } catch (Throwable t) {
                    t.getMessage();
                }
            }
        }
        rendered = true;
    }

}
