package app.union.feed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.interstitial.api.ATInterstitial;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.SplashAd;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.adapter.KsInterstitialVideoConfig;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.ui.NativeFeedAdActivity;
import com.lannevel.union.sdk.utils.PkgInstallUtils;
import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.gromore.GdtAdManager;
import ad.gromore.MepAdHelper;
import ad.gromore.SspAdManager;

/**
 * Full-screen ad of any network: an SDK interstitial or full-screen ad, or a native ad that
 * {@link NativeFeedAdActivity} shows full screen in place of a reward video.
 */
public final class UnionAdWrapper implements UnionFullScreenVideoAd {
    public static int ttCounter;

    public AdInfo adInfo;
    public String adSource;
    public long lastShowTime;
    public long showTime;
    public Runnable installRunnable;
    public boolean needAdLabel = true;
    public boolean hideText;
    public boolean ready;
    public int clickCount;
    public FeedDialogUtils.AdRenderListener renderListener;
    private UnionFullScreenAdInteractionListener interactionListener;
    private View card;
    private final long createTime = System.currentTimeMillis();

    public NativeUnifiedADData gdtNativeAd;
    public UnifiedInterstitialAD gdtInterstitial;
    public NativeExpressADView gdtExpressView;
    public SplashAD gdtSplashAd;
    public ExpressInterstitialAd sspInterstitial;
    public ExpressResponse sspExpressResponse;
    public SplashAd sspSplashAd;
    public NativeResponse sspNativeResponse;
    public WindNewInterstitialAd interstitialAd;
    public WindSplashAD sigmobSplashAd;
    public WindNativeUnifiedAd windUnifiedAd;
    public WindNativeAdData smbAd;
    public ATInterstitial atInterstitial;
    public PtgInteractionAd ptgInteraction;
    public PtgSplashAd ptgSplashAd;
    public TTFeedAd ttFeedAd;
    public KsNativeAd ksNativeAd;
    public KsFeedAd ksFeedAd;
    public TTNativeExpressAd ttExpressAd;
    public TTFullScreenVideoAd ttFullScreenAd;
    public CSJSplashAd csjSplashAd;
    public KsInterstitialAd ksInterstitialAd;
    public KsSplashScreenAd ksSplashAd;

    public UnionAdWrapper(AdInfo adInfo, String source) {
        this.adInfo = adInfo;
        this.adSource = source;
    }

    public UnionAdWrapper(TTFeedAd ad, AdInfo adInfo) {
        this(adInfo, "tt");
        this.ttFeedAd = ad;
    }

    public UnionAdWrapper(NativeResponse ad, AdInfo adInfo) {
        this(adInfo, "ssp");
        this.sspNativeResponse = ad;
    }

    public UnionAdWrapper(ExpressResponse ad, AdInfo adInfo) {
        this(adInfo, "ssp");
        this.sspExpressResponse = ad;
    }

    public UnionAdWrapper(NativeUnifiedADData ad, AdInfo adInfo) {
        this(adInfo, "gdt");
        this.gdtNativeAd = ad;
    }

    public UnionAdWrapper(KsNativeAd ad, AdInfo adInfo) {
        this(adInfo, "ks");
        this.ksNativeAd = ad;
    }

    public static AdInfo getAdInfo(UnionAdWrapper w) {
        return w.adInfo;
    }

    public static AdInfo getAdInfoField(UnionAdWrapper w) {
        return w.adInfo;
    }

    public static UnionFullScreenAdInteractionListener getRewardListener(UnionAdWrapper w) {
        return w.interactionListener;
    }

    public static void incrementClickCount(UnionAdWrapper w) {
        w.clickCount++;
    }

    public static int getClickCount(UnionAdWrapper w) {
        return w.clickCount;
    }

    public void setSigmobData(WindNativeAdData data) {
        this.smbAd = data;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public String getCacheTime() {
        return (System.currentTimeMillis() - createTime) / 1000 + "";
    }

    @Override
    public String getCpm() {
        return adInfo == null ? "0" : adInfo.cpm;
    }

    @Override
    public String getId() {
        return adInfo == null ? "" : adInfo.adId;
    }

    @Override
    public String getWfSort() {
        return adInfo == null ? "" : adInfo.wfSort;
    }

    @Override
    public String source() {
        return adInfo != null && !TextUtils.isEmpty(adInfo.source) ? adInfo.source : adSource;
    }

    @Override
    public boolean isApp() {
        return adInfo != null && adInfo.isApp;
    }

    @Override
    public boolean isClose() {
        return adInfo != null && "1".equals(adInfo.closeFlag);
    }

    @Override
    public boolean isValid() {
        long valid = adInfo != null && adInfo.validTime > 0 ? adInfo.validTime : 600000;
        if (System.currentTimeMillis() - createTime >= valid) return false;
        if (gdtInterstitial != null) return gdtInterstitial.isValid();
        if (gdtNativeAd != null) return gdtNativeAd.isValid();
        if (sspInterstitial != null) return sspInterstitial.isReady();
        if (interstitialAd != null) return interstitialAd.isReady();
        if (atInterstitial != null) return atInterstitial.isAdReady();
        return true;
    }

    @Override
    public UnionFullScreenAdInteractionListener getAdInteractionListener() {
        return interactionListener;
    }

    @Override
    public void setUnionFullScreenAdInteractionListener(UnionFullScreenAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        if (gdtInterstitial != null) {
            GdtAdManager.showInterstitialFullScreen(gdtInterstitial, activity);
        } else if (sspInterstitial != null) {
            SspAdManager.showInterstitial(sspInterstitial, adInfo, activity);
        } else if (interstitialAd != null) {
            interstitialAd.show(new HashMap<>());
        } else if (atInterstitial != null) {
            atInterstitial.show(activity);
        } else if (ptgInteraction != null) {
            MepAdHelper.showInteraction(ptgInteraction, adInfo, activity);
        } else if (ttFullScreenAd != null) {
            ttFullScreenAd.setFullScreenVideoAdInteractionListener(new TtFullScreenListener(this, interactionListener));
            if (ttFullScreenAd.getInteractionType() == 4) ttFullScreenAd.setDownloadListener(new TtDownloadListener(this));
            ttFullScreenAd.showFullScreenVideoAd(activity, null, null);
        } else if (ksInterstitialAd != null) {
            ksInterstitialAd.setAdInteractionListener(new KsInterstitialListener(this, interactionListener));
            ksInterstitialAd.showInterstitialAd(activity, new KsInterstitialVideoConfig());
        } else {
            NativeFeedAdActivity.start(activity, this, interactionListener);
        }
    }

    /** Binds the native ad into a card inside {@code container}; the SDK reports show and click. */
    public void renderAd(Activity activity, ViewGroup container, NativeFeedAdActivity.AdRenderCallback callback) {
        View sdkView = sdkView(activity, callback);
        if (sdkView != null) {
            container.removeAllViews();
            container.addView(sdkView);
            return;
        }
        boolean gdt = gdtNativeAd != null;
        card = LayoutInflater.from(activity).inflate(gdt ? R.layout.union_ad_gdt_video_feed : R.layout.union_ad_video_feed, container, false);
        TextView title = card.findViewById(R.id.title);
        TextView desc = card.findViewById(R.id.desc);
        TextView action = card.findViewById(R.id.action);
        ImageView icon = card.findViewById(R.id.ad_icon);
        if (title != null) title.setText(hideText ? "" : getTitle());
        if (desc != null) desc.setText(hideText ? "" : getDescription());
        if (action != null) action.setText(isAppDownload() ? "立即下载" : "查看详情");
        if (icon != null && !TextUtils.isEmpty(getIconUrl())) Glide.with(activity).load(getIconUrl()).into(icon);
        container.removeAllViews();
        container.addView(card);
        List<View> clicks = new ArrayList<>();
        clicks.add(card);
        if (action != null) clicks.add(action);
        if (gdt) {
            gdtNativeAd.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    callback.onAdShow();
                }

                @Override
                public void onADClicked() {
                    callback.onAdClick();
                }

                @Override
                public void onADError(AdError error) {
                    callback.onRenderFail(error == null ? "gdt" : error.getErrorMsg());
                }

                @Override
                public void onADStatusChanged() {
                }
            });
            gdtNativeAd.bindAdToView(activity, (NativeAdContainer) card, null, clicks);
        } else if (ksNativeAd != null) {
            ksNativeAd.registerViewForInteraction(activity, (ViewGroup) card, clicks, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ad) {
                    callback.onAdClick();
                }

                @Override
                public void onAdShow(KsNativeAd ad) {
                    callback.onAdShow();
                }

                @Override
                public boolean handleDownloadDialog(android.content.DialogInterface.OnClickListener listener) {
                    return false;
                }

                @Override
                public void onDownloadTipsDialogShow() {
                }

                @Override
                public void onDownloadTipsDialogDismiss() {
                }
            });
        } else if (ttFeedAd != null) {
            ttFeedAd.registerViewForInteraction((ViewGroup) card, clicks, clicks, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    callback.onAdClick();
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    callback.onAdClick();
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    callback.onAdShow();
                }
            });
        } else if (sspNativeResponse != null) {
            sspNativeResponse.registerViewForInteraction(card, clicks, clicks, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() {
                    callback.onAdShow();
                }

                @Override
                public void onADExposureFailed(int reason) {
                    callback.onRenderFail("ssp " + reason);
                }

                @Override
                public void onADStatusChanged() {
                }

                @Override
                public void onAdClick() {
                    callback.onAdClick();
                }

                @Override
                public void onAdUnionClick() {
                }

                @Override
                public void adActRewardSuccess() {
                }

                @Override
                public void adActReward(int remaining) {
                }
            });
        } else if (smbAd != null) {
            smbAd.bindViewForInteraction((ViewGroup) card, clicks, clicks, null, new com.sigmob.windad.natives.NativeADEventListener() {
                @Override
                public void onAdExposed() {
                    callback.onAdShow();
                }

                @Override
                public void onAdClicked() {
                    callback.onAdClick();
                }

                @Override
                public void onAdDetailShow() {
                }

                @Override
                public void onAdDetailDismiss() {
                }

                @Override
                public void onAdError(WindAdError error) {
                    callback.onRenderFail(error == null ? "smb" : error.getMessage());
                }
            });
        } else {
            callback.onRenderFail("no native ad");
            return;
        }
        callback.onRenderSuccess();
    }

    /** The view of an ad its SDK renders (express, splash); its listeners tell the host of render and close. */
    private View sdkView(Activity activity, NativeFeedAdActivity.AdRenderCallback callback) {
        FeedDialogUtils.AdRenderListener render = new FeedDialogUtils.AdRenderListener() {
            @Override
            public void onRenderSuccess() {
                callback.onRenderSuccess();
            }

            @Override
            public void onRenderFail(String msg) {
                callback.onRenderFail(msg);
            }
        };
        // A splash plays and closes by itself, then tells its end as a render failure: the host page closes.
        FeedDialogUtils.AdRenderListener end = new FeedDialogUtils.AdRenderListener() {
            @Override
            public void onRenderSuccess() {
                callback.onRenderSuccess();
            }

            @Override
            public void onRenderFail(String msg) {
                activity.finish();
            }
        };
        if (ttExpressAd != null) {
            ttExpressAd.setDislikeCallback(activity, new TtDislikeCallback(this));
            ttExpressAd.setExpressInteractionListener(new TtExpressInteractionListener(this, interactionListener, render));
            if (ttExpressAd.getInteractionType() == 4) ttExpressAd.setDownloadListener(new TtSimpleDownloadListener(this));
            ttExpressAd.render();
            return ttExpressAd.getExpressAdView();
        } else if (csjSplashAd != null) {
            csjSplashAd.setSplashAdListener(new CsjSplashAdListener(this, interactionListener, end));
            if (csjSplashAd.getInteractionType() == 4) csjSplashAd.setDownloadListener(new TtAppDownloadListener(this));
            return csjSplashAd.getSplashView();
        } else if (ksSplashAd != null) {
            return ksSplashAd.getView(activity, new KsSplashListener(this, end));
        } else if (ksFeedAd != null) {
            ksFeedAd.setAdInteractionListener(new KsFeedInteractionListener(this, interactionListener));
            ksFeedAd.render(new KsFeedRenderListener(this, render));
            return ksFeedAd.getFeedView(activity);
        }
        return null;
    }

    public boolean isAppDownload() {
        if (gdtNativeAd != null) return gdtNativeAd.isAppAd();
        if (ksNativeAd != null) return ksNativeAd.getInteractionType() == 1;
        if (sspNativeResponse != null) return sspNativeResponse.getAdActionType() == 2;
        if (smbAd != null) return smbAd.getInteractionType() == 1;
        return adInfo != null && adInfo.isApp;
    }

    public String getAppPackageName() {
        if (ksNativeAd != null) return ksNativeAd.getAppPackageName();
        return adInfo == null ? null : adInfo.packageName;
    }

    public String getTitle() {
        if (gdtNativeAd != null) return gdtNativeAd.getTitle();
        if (ksNativeAd != null) return ksNativeAd.getAppName();
        if (ttFeedAd != null) return ttFeedAd.getTitle();
        if (sspNativeResponse != null) return sspNativeResponse.getTitle();
        if (smbAd != null) return smbAd.getTitle();
        return adInfo == null ? "" : adInfo.title;
    }

    public String getDescription() {
        if (gdtNativeAd != null) return gdtNativeAd.getDesc();
        if (ksNativeAd != null) return ksNativeAd.getAdDescription();
        if (ttFeedAd != null) return ttFeedAd.getDescription();
        if (sspNativeResponse != null) return sspNativeResponse.getDesc();
        if (smbAd != null) return smbAd.getDesc();
        return adInfo == null ? "" : adInfo.description;
    }

    public String getIconUrl() {
        if (gdtNativeAd != null) return gdtNativeAd.getIconUrl();
        if (ksNativeAd != null) return ksNativeAd.getAppIconUrl();
        if (ttFeedAd != null && ttFeedAd.getIcon() != null) return ttFeedAd.getIcon().getImageUrl();
        if (sspNativeResponse != null) return sspNativeResponse.getIconUrl();
        if (smbAd != null) return smbAd.getIconUrl();
        return adInfo == null ? null : adInfo.iconUrl;
    }

    /** The CTA reads "open" once the advertised app is installed. */
    public void resetCtaText(Activity activity) {
        View action = activity.findViewById(R.id.action);
        if (action instanceof TextView && PkgInstallUtils.isAPKInstalled(getAppPackageName())) {
            ((TextView) action).setText(R.string.feed_ad_action_open);
        }
    }

    public void pauseMedia() {
        if (gdtNativeAd != null) gdtNativeAd.pauseVideo();
        if (ksNativeAd != null) ksNativeAd.pauseVideo();
        if (smbAd != null) smbAd.pauseVideo();
    }

    public void resumeMedia() {
        if (gdtNativeAd != null) gdtNativeAd.resumeVideo();
        if (ksNativeAd != null) ksNativeAd.startVideo();
        if (smbAd != null) smbAd.resumeVideo();
    }

    public void stopMedia() {
        pauseMedia();
    }

    public void destroy() {
        if (gdtNativeAd != null) gdtNativeAd.destroy();
        if (smbAd != null) smbAd.destroy();
    }

    public boolean hasDislikeMenu(Activity activity) {
        return sspNativeResponse != null && sspNativeResponse.getDislikeList() != null && !sspNativeResponse.getDislikeList().isEmpty();
    }

    public void showDislikeMenu(Activity activity) {
        if (hasDislikeMenu(activity)) {
            sspNativeResponse.dislikeClick(sspNativeResponse.getDislikeList().get(0));
        }
    }

    /** Shows the network's ad mark; false when there is none to show. */
    public boolean showAdLogo(Activity activity, ImageView view) {
        String source = source();
        int res = "gdt".equals(source) ? R.drawable.gdt_ad_logo : "ks".equals(source) ? R.drawable.ks_ad_logo
                : "tt".equals(source) ? R.drawable.tt_ad_logo : "ssp".equals(source) ? R.drawable.bd_ad_logo
                : "smb".equals(source) ? R.drawable.sigmob_ad_logo : 0;
        if (res == 0 || view == null) return false;
        view.setImageResource(res);
        view.setVisibility(View.VISIBLE);
        return true;
    }

    /** Clicks the bound card as the user would. */
    public void performClickAction() {
        if (card != null) card.performClick();
    }
}
