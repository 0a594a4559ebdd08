package feed;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsNativeAd;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.feedlist.UnionFeedHelper;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.ui.AdViewHolder;
import com.lannevel.union.sdk.ui.GDTAdViewHolder;
import com.noah.api.NativeAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.sigmob.windad.natives.WindNativeAdData;
import java.util.List;

/**
 * Holds one loaded feed ad from any of several SDKs. source names the SDK ("tt", "gdt", "ssp",
 * "smb", "ks", "adx", "noah"), and methods read the matching field only when source matches and
 * that field is non-null.
 */
public final class FeedAdHost implements UnionFeedAd {

    // Default validity of a loaded ad: 20 minutes
    private static final int DEFAULT_HOLD_DURATION = 1200_000;

    public NativeUnifiedADData gdtNativeAd;
    public TTFeedAd ttFeedAd;
    public WindNativeAdData sigmobAd;
    public KsFeedAd ksFeedAd;
    public KsNativeAd ksNativeAd;
    public NativeExpressADView gdtExpressView;
    public TTNativeExpressAd ttExpressAd;
    public NativeResponse nativeResponse;
    public ExpressResponse expressResponse;
    public NativeAd noahAd;
    public AdInfo adInfo;
    public volatile String adCode;
    public long createTime = 0;
    public String source;

    public ViewGroup container2;
    public View adView;
    public ViewGroup container;

    public View actionView;
    public View feedView;

    public MallListener mallListener;
    public AnchorListener anchorListener;
    public NativeContentListener nativeContentListener;
    public TaskRewardListener taskRewardListener;
    public volatile boolean finished;

    public GDTAdViewHolder gdtViewHolder;
    public AdViewHolder viewHolder;
    public LiquidFeedAd liquidFeedAd;

    public ViewGroup gdtContainer;
    public List<View> clickViews;
    public FeedRewardTimer appTaskState;
    public RewardTaskTracker bannerTimer;
    public FeedRewardAd quaternaryListener;

    @Override
    public final MaterialType getMaterialType() {

        // A source only matches when its SDK object is non-null; otherwise the checks fall
        // through. Any exception from an SDK getter also yields UNKNOWN.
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
            // The native ad wins over the feed ad when both are set. -1 means neither is loaded
            // and falls through to UNKNOWN.
            if ("ks".equalsIgnoreCase(source)) {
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

    @Override
    public final String getTitle() {
        String resultTitle;
        if("adx".equalsIgnoreCase(source) && liquidFeedAd != null) {
            resultTitle = liquidFeedAd.getTitle();
        } else {
            resultTitle = adInfo != null ? adInfo.title : "";
        }
        // Falls back to the ad description when the title is empty; never returns null.
        if (TextUtils.isEmpty(resultTitle)) {
            resultTitle = getAdDescription();
        }
        return resultTitle == null ? "" : resultTitle;
    }

    @Override
    public final void release() {
        // Set first so code polling this volatile flag sees the release before any SDK object is
        // destroyed.
        finished = true;
        try {
            if (ttFeedAd != null) {
                // The widget listener is cleared here, and the ad itself is destroyed only near
                // the end of release.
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

        // The task state is marked rewarded and its timeout cancelled before the fields are reset
        // and the reference dropped.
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

        // Detach the view from whatever parent holds it before dropping the reference.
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

    @Override
    public final int getType() {
        // The returned values come from different SDK APIs, so they mean something only together
        // with getSource(); 0 when nothing matches.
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

    @Override
    public final boolean isAnchorAd() {
        // An ad counts as an anchor ad exactly when it has a non-empty anchor style category.
        return !TextUtils.isEmpty(getAnchorStyleCategory());
    }

    @Override
    public final boolean performAdClick() {
        try {
            if (actionView != null && actionView.performClick()) {
                return true;
            }
            // feedView is tried only when it is a different view, so one view is never clicked
            // twice. performClick is true only when a listener handled the click.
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

    @Override
    public final void pause() {
        // These flags are set back to true by release.
        if(appTaskState != null) {
            appTaskState.rewardOnTimeout = false;
        }

        if(bannerTimer != null) {
            bannerTimer.canReward = false;
        }

        if(adView != null) {
            // INVISIBLE rather than GONE, so the view keeps its layout space.
            adView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final TaskRewardListener getTaskRewardListener() {
        return taskRewardListener;
    }

    public final void bindVideoAdHolder(final ViewGroup root,
                                        final GDTAdViewHolder.VideoAdViewHolder videoHolder,
                                        final NativeUnifiedADData data) {
        try {
            bindWatchVideoButton(videoHolder);

            if (videoHolder.mAudioBtn != null) {
                // On the feed list page the video stays muted and the user gets no audio toggle.
                if (isFeedListPage()) {
                    videoHolder.mAudioBtn.setVisibility(View.GONE);
                    data.setVideoMute(true);
                } else {
                    videoHolder.mAudioBtn.setVisibility(View.VISIBLE);
                    // A one-element array so the click lambda can flip the mute state it captures;
                    // the video always starts muted.
                    final boolean[] isMute = {true};
                    setVolumeIcon(videoHolder.mAudioBtn, isMute[0]);
                    data.setVideoMute(true);
                    videoHolder.mAudioBtn.setOnClickListener(v -> toggleVideoMute(isMute, videoHolder, data, v));
                }
            }

            LinearLayout developLl = root.findViewById(R.id.develop_ll);
            boolean isAppStyle = getFeedStyle() == 4007;
            boolean hasMiitInfo = data.getAppMiitInfo() != null;
            // In app style without MIIT info, the icon and developer row are hidden and the method
            // returns before the title, description or links are bound.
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
                    // The description is preferred as the title here, with the ad title as
                    // fallback.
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
                                // RoundedCorners takes pixels, so the radius is 10 px regardless
                                // of screen density.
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
                if (videoHolder.mIcon != null && !TextUtils.isEmpty(data.getIconUrl())) {
                    try {
                        Glide.with(root.getContext()).load(data.getIconUrl()).centerCrop().transform(new RoundedCorners(10)).into(videoHolder.mIcon);
                    } catch (Throwable ignored) {
                    }
                    data.getIconUrl();
                }
                // Every getAppMiitInfo() call after this block relies on these early returns
                // having ruled out null.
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

            if (!isAppStyle && videoHolder.mTitle != null) {
                final String gdtAppName = data.getAppMiitInfo().getAppName();
                if (!TextUtils.isEmpty(gdtAppName)) {
                    videoHolder.mTitle.setText(gdtAppName);
                }
            }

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

            if (videoHolder.mPermissionLink != null) {
                videoHolder.mPermissionLink.setOnClickListener(v -> openGdtPermissions(data, v));
            }

            if (videoHolder.mPrivacyLink != null) {
                videoHolder.mPrivacyLink.setOnClickListener(v -> openAgreement(data, v));
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    public final void loadAdIcon(String adIcon) {
        if(container2 == null || TextUtils.isEmpty(adIcon)) {
            return;
        }
        ImageView iconView = container2.findViewById(R.id.ad_icon);
        if(iconView == null) {
            return;
        }
        iconView.setVisibility(View.VISIBLE);
        try {
            // Corner radius is 8 dp in pixels. Example: at density 3.0 the radius is 24 px.
            Glide.with(AdUnionTool.getAdTool().getContext()).load(adIcon).centerCrop().transform(
                    new RoundedCorners((int) (AdUnionTool.getAdTool().getContext().getResources().getDisplayMetrics().density * 8))).into(iconView);
        } catch (Throwable ignored) {
            // If the rounded load throws, retry a plain load with no transform.
            try {
                Glide.with(AdUnionTool.getAdTool().getContext()).load(adIcon).into(iconView);
            } catch (Throwable ignored2) {
            }
        }
    }

    @Override
    public final boolean isValid() {
        // Hold time comes from adInfo.validDuration when positive, else 1,200,000 ms. Example:
        // loaded at createTime = 1,000 ms, the ad turns invalid at 1,201,000 ms because the check
        // uses >=. createTime must be set on load; left at 0, the elapsed time is the whole epoch
        // and the ad always counts as expired.
        long hold = adInfo != null && adInfo.validDuration > 0L ? adInfo.validDuration : (long) DEFAULT_HOLD_DURATION;
        if (System.currentTimeMillis() - createTime >= hold) {
            return false;
        }
        // Source matching below is case-sensitive. An ssp ad without an express response, and any
        // source not named here, counts as valid once the hold time check passes.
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

    public final void setTaskHint(ViewGroup root, String adCode) {
        // Stored even when root is null or has no hint label.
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
        // Any white segment hides the hint whatever the ad code.
        if (UnionFeedHelper.whiteSegment != null) {
            visibility = View.GONE;
        } else {
            // Defaults to 15 seconds unless the habit rule gives a positive frequency. Example:
            // habitFrequency 30 gives "浏览 30 秒即可完成任务".
            int totalSeconds = 15;
            try {
                UnionFeedHelper.FeedSegmentConfig config = UnionFeedHelper.buildHabitStageRule(UnionFeedHelper.FeedOpenSource.HABIT);
                if (config != null && config.habitFrequency > 0) {
                    totalSeconds = config.habitFrequency;
                }
            } catch(Throwable ignored) {
            }
            // Codes match case-insensitively; a null or unlisted code gets the seconds text.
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

    public final void setAdFlag(ViewGroup placeholder, String adFlagUrl, Object fallbackFlag) {
        if (placeholder == null) return;
        ImageView flagView = null;
        try {
            // Returns silently when the placeholder has no ImageView with this id.
            View found = placeholder.findViewById(R.id.ad_flag);
            if (found instanceof ImageView) {
                flagView = (ImageView) found;
            } else {
                return;
            }
        } catch (Throwable ex) {
            return;
        }
        loadAdImage(flagView, adFlagUrl, fallbackFlag);
        // In style 4013 the flag's parent keeps its background and padding; other styles clear
        // both.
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

            // With neither developer nor version there is nothing to show, so the row is hidden
            // and no links are bound.
            if (TextUtils.isEmpty(developer) && TextUtils.isEmpty(version)) {
                if (developerLl != null) developerLl.setVisibility(View.GONE);
                return;
            }
            if (developerLl != null) developerLl.setVisibility(View.VISIBLE);

            if (developerTv != null && !TextUtils.isEmpty(developer)) {
                developerTv.setVisibility(View.VISIBLE);
                // Style 4010 shows the raw value without the label prefix.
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

            // Each link is bound only when both its view and its action exist.
            if (functionTv != null && openFunction != null) {
                functionTv.setOnClickListener(v -> runRunnable(openFunction, v));
            }
            if (permissionTv != null && openPermissions != null) {
                permissionTv.setOnClickListener(v -> runOnClick(openPermissions, v));
            }
            if (privacyTv != null && openPrivacy != null) {
                privacyTv.setOnClickListener(v -> runClickAction(openPrivacy, v));
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

}
