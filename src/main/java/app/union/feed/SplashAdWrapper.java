/*
 * Holds one loaded splash ad from one of several ad SDKs, chosen by the sdkType string, along with
 * its AdInfo, creation time and the app's interaction listener. Callers fill the matching SDK
 * field through a constructor or setter, may check isValid, and then call render with a container.
 * Render reports a show event, attaches per-SDK adapters that turn SDK callbacks into reports and
 * InteractionListener calls, and inserts the ad view. The remaining accessors expose ad info
 * fields, with fixed defaults when no ad info is set.
 */
package app.union.feed;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.utils.PkgInstallUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;

import java.util.concurrent.atomic.AtomicInteger;

import ad.cache.AdEventReporter;
import ad.gromore.GromoreAds;
import ad.gromore.GdtAdManager;
import ad.gromore.MepAdHelper;
import ad.gromore.SigmobAdapter;

/**
 * UnionSplashAd 实现。
 * 封装各广告平台的开屏广告，负责广告的展示与交互监听。
 */
public final class SplashAdWrapper implements UnionSplashAd {

    public static AtomicInteger loadCounter = new AtomicInteger(0);
    public static AtomicInteger showCounter = new AtomicInteger(0);

    // ad sdk
    public CSJSplashAd ttSplashAd;
    /**
     * isValid and render read only the field that matches sdkType; an ad stored in another field
     * is ignored.
     */
    public LiquidSplashAd liquidSplashAd;
    public SplashAd sspSplashAd;
    public SplashAD gdtSplashAd;
    public com.noah.api.SplashAd noahSplashAd;
    public KsSplashScreenAd ksSplashAd;
    public WindSplashAD smbSplashAd;
    public View vivoSplashView;
    public CSJSplashAd gromoreSplashAd;
    public PtgSplashAd ptgSplashAd;

    // adInfo
    public AdInfo adInfo;
    /**
     * Compared case-sensitively in isValid but case-insensitively in render.
     */
    public String sdkType;
    /**
     * Set at construction; it drives both the expiry check in isValid and the age returned by
     * getCacheTime.
     */
    public long createTime = 0;

    // callback
    public InteractionListener interactionListener;

    // Accessors used by the listener classes
    public static AdInfo peekAdInfo(SplashAdWrapper w) { return w.adInfo; }
    /**
     * The listener classes read adInfo through peekAdInfo on each event, so setAdInfo after render
     * changes what later reports carry. Only the ks listener also reads the app listener this way.
     */
    public static InteractionListener peekInteractionListener(SplashAdWrapper w) { return w.interactionListener; }

    /**
     * Used for SDKs that are filled in later through setters. adInfo stays null until setAdInfo,
     * so the accessors return their defaults until then.
     */
    public SplashAdWrapper(String sdkType) {
        this.createTime = System.currentTimeMillis();
        this.adInfo = null;
        this.sdkType = sdkType;
    }

    /**
     * Fixes sdkType to "tt"; the ad info can still be replaced later through setAdInfo.
     */
    public SplashAdWrapper(CSJSplashAd ttSplashAd, AdInfo adInfo) {
        this.createTime = System.currentTimeMillis();
        this.sdkType = "tt";
        this.ttSplashAd = ttSplashAd;
        this.adInfo = adInfo;
    }

    public SplashAdWrapper(KsSplashScreenAd ksSplashAd, AdInfo adInfo) {
        this.createTime = System.currentTimeMillis();
        this.sdkType = "ks";
        this.ksSplashAd = ksSplashAd;
        this.adInfo = adInfo;
    }

    /**
     * Checks age first, then asks the SDK object whether it is ready. Types with no check here,
     * such as tt and adx, and any type whose SDK object is null, count as valid once the age check
     * passes.
     */
    @Override
    public boolean isValid() {
        // default validity: 10 minutes
        long timeout = (adInfo != null && adInfo.validDuration > 0) ? adInfo.validDuration : (10 * 60 * 1000);
        // With validDuration 0 or no ad info, the limit is 600000 ms. An ad created 601 s ago
        // therefore fails here whatever the SDK says, and because the test is >=, exactly 600000
        // ms also fails.
        long nowLong = System.currentTimeMillis();
        if (nowLong - createTime >= timeout) {
            return false;
        }

        if ("gdt".equals(sdkType)) {
            if (gdtSplashAd != null) {
                return gdtSplashAd.isValid();
            }
        } else if ("ssp".equals(sdkType)) {
            if (sspSplashAd != null) {
                return sspSplashAd.isReady();
            }
        } else if ("noah".equals(sdkType)) {
            if (noahSplashAd != null) {
                return noahSplashAd.isValid();
            }
        } else if ("smb".equals(sdkType)) {
            if (smbSplashAd != null) {
                return smbSplashAd.isReady();
            }
        } else if ("ks".equals(sdkType)) {
            if (ksSplashAd != null) {
                return ksSplashAd.isAdEnable();
            }
        } else if ("gm".equals(sdkType)) {
            // Both the ad and its mediation manager must be non-null; otherwise this falls through
            // to true.
            if (gromoreSplashAd != null && gromoreSplashAd.getMediationManager() != null) {
                return gromoreSplashAd.getMediationManager().isReady();
            }
        } else if ("mep".equals(sdkType)) {
            if (ptgSplashAd != null) {
                return ptgSplashAd.isReady();
            }
        }
        return true;
    }

    /**
     * Returns true once a matching branch has handed the container to the SDK. Returns false for a
     * null container, or when sdkType has no branch with a non-null ad. Every branch that is taken
     * clears the container's existing children first.
     */
    @Override
    public boolean render(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return false;
        }

        // ADX is the only branch that sends no show report here; its adapter forwards callbacks
        // without reporting.
        if ("adx".equalsIgnoreCase(sdkType) && liquidSplashAd != null) {
            // The listener is captured now, so a setInteractionListener call after render does not
            // reach this adapter.
            final InteractionListener listener = this.interactionListener;
            if (liquidSplashAd != null) {
                liquidSplashAd.setInteractionListener(new LiquidInteractionAdapter(this, listener));
            }
            viewGroup.removeAllViews();
            viewGroup.addView(liquidSplashAd.getView());
            return true;
        } else if ("tt".equalsIgnoreCase(sdkType) && ttSplashAd != null) {
            AdEventReporter.reportAdShow(adInfo);

            final InteractionListener listener = this.interactionListener;
            if (ttSplashAd != null) {
                ttSplashAd.setSplashAdListener(new CsjSplashListener(this, listener));

                if (ttSplashAd.getInteractionType() == 4) {
                    // A new CsjDownloadListener is made on each render, so its once-only download
                    // and install reports start over each time the ad is rendered.
                    ttSplashAd.setDownloadListener(new CsjDownloadListener(this));
                }
            }

            viewGroup.removeAllViews();
            viewGroup.addView(ttSplashAd.getSplashView());
            return true;
        } else if ("gm".equalsIgnoreCase(sdkType) && gromoreSplashAd != null) {
            // Called with the mediation manager and ad info before the show report, so that report
            // receives the ad info after this call.
            GromoreAds.applyBestEcpm(gromoreSplashAd.getMediationManager(), adInfo);
            AdEventReporter.reportAdShow(adInfo);

            final CSJSplashAd splashAd = gromoreSplashAd;
            final InteractionListener listener = this.interactionListener;
            if (splashAd != null) {
                splashAd.setSplashAdListener(new GromoreSplashListener(this, splashAd, listener));
            }

            viewGroup.removeAllViews();
            viewGroup.addView(gromoreSplashAd.getSplashView());
            return true;
        } else if ("gdt".equalsIgnoreCase(sdkType) && gdtSplashAd != null) {
            AdEventReporter.reportAdShow(adInfo);
            viewGroup.removeAllViews();
            // Unlike tt and gm, no listener is attached here; GdtAdManager adds the ad to the
            // container, using the ad info.
            GdtAdManager.showSplashAdWithInfo(viewGroup, gdtSplashAd, adInfo);
            return true;
        } else if ("ssp".equalsIgnoreCase(sdkType) && sspSplashAd != null) {
            AdEventReporter.reportAdShow(adInfo);
            viewGroup.removeAllViews();
            sspSplashAd.show(viewGroup);
            return true;
        } else if ("smb".equalsIgnoreCase(sdkType) && smbSplashAd != null) {
            AdEventReporter.reportAdShow(adInfo);
            viewGroup.removeAllViews();
            SigmobAdapter.showSplashAd(smbSplashAd, viewGroup);
            return true;
        } else if ("ks".equalsIgnoreCase(sdkType) && ksSplashAd != null) {
            AdEventReporter.reportAdShow(adInfo);
            viewGroup.removeAllViews();
            // The view is built for the current activity. Its anonymous listener reads both the ad
            // info and the app listener through the peek accessors at event time.
            View ksView = ksSplashAd.getView(UnionActivityUtils.getInstance()
                    .getCurrentActivity(),
                    new KsSplashScreenAd.SplashScreenAdInteractionListener() {

                        @Override
                        public void onAdClicked() {
                            AdEventReporter.reportAdClick(peekAdInfo(SplashAdWrapper.this));
                            if (peekInteractionListener(SplashAdWrapper.this) != null) {
                                // Click and show pass a null view to the app listener, because
                                // this SDK callback supplies none.
                                peekInteractionListener(SplashAdWrapper.this).onAdClick(null);
                            }
                        }

                        @Override
                        public void onAdShowError(int errorCode, String extra) {
                            // A show error is reported, tagged "ks" with its code and extra text,
                            // and then forwarded to the app as a skip.
                            AdEventReporter.reportAdError(peekAdInfo(SplashAdWrapper.this).slotId, "ks", errorCode, extra);
                            if (peekInteractionListener(SplashAdWrapper.this) != null) {
                                peekInteractionListener(SplashAdWrapper.this).onAdSkip();
                            }
                        }

                        @Override
                        public void onAdShowStart() {
                            AdEventReporter.reportAdImpress(peekAdInfo(SplashAdWrapper.this));
                            if (peekInteractionListener(SplashAdWrapper.this) != null) {
                                peekInteractionListener(SplashAdWrapper.this).onAdShow(null);
                            }
                        }

                        @Override
                        public void onAdShowEnd() {
                            // The end of display maps to a time-over report and callback, while
                            // onSkippedAd below maps to a skip.
                            AdEventReporter.reportTimeOver(peekAdInfo(SplashAdWrapper.this));
                            if (peekInteractionListener(SplashAdWrapper.this) != null) {
                                peekInteractionListener(SplashAdWrapper.this).onAdTimeOver();
                            }
                        }

                        @Override
                        public void onSkippedAd() {
                            AdEventReporter.reportSkip(peekAdInfo(SplashAdWrapper.this));
                            if (peekInteractionListener(SplashAdWrapper.this) != null) {
                                peekInteractionListener(SplashAdWrapper.this).onAdSkip();
                            }
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }

                        @Override
                        public void onDownloadTipsDialogCancel() {

                        }
                    });
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the view fills the container in both
            // directions.
            ksView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            viewGroup.addView(ksView);
            return true;
        } else if ("noah".equalsIgnoreCase(sdkType) && noahSplashAd != null) {
            AdEventReporter.reportAdShow(adInfo);
            viewGroup.removeAllViews();
            if (noahSplashAd != null) {
                noahSplashAd.showSplashAd(viewGroup);
            }
            return true;
        } else if ("mep".equalsIgnoreCase(sdkType) && ptgSplashAd != null) {
            AdEventReporter.reportAdShow(adInfo);

            final InteractionListener listener = this.interactionListener;
            if (ptgSplashAd != null) {
                // Both Ptg listeners are created fresh on each render, with the app listener
                // captured at this point.
                ptgSplashAd.setSplashInteractionListener(new PtgInteractionListener(this, listener, ptgSplashAd));
                ptgSplashAd.setDownloadListener(new PtgDownloadListener(this));
            }

            viewGroup.removeAllViews();
            // Display is delegated to MepAdHelper, with the container and ad info.
            MepAdHelper.showSplash(ptgSplashAd, viewGroup, adInfo);
            return true;
        }

        return false;
    }

    /**
     * Setters only store the object and never change sdkType, so the type given to the generic
     * constructor must already match for render to use it.
     */
    @Override
    public void setSplashAd(SplashAD splashAd) {
        this.gdtSplashAd = splashAd;
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void setBdSplashAd(SplashAd bdSplashAd) {
        this.sspSplashAd = bdSplashAd;
    }

    @Override
    public void setNoahSplashAd(com.noah.api.SplashAd noahSplashAd) {
        this.noahSplashAd = noahSplashAd;
    }

    @Override
    public void setVivoSplashAdView(View vivoSplashAdView) {
        this.vivoSplashView = vivoSplashAdView;
    }

    @Override
    public void setGromoreSplashAd(CSJSplashAd gromoreSplashAd) {
        this.gromoreSplashAd = gromoreSplashAd;
    }

    @Override
    public CSJSplashAd getTTSplashAd() {
        return ttSplashAd;
    }

    @Override
    public SplashAD getSplashAD() {
        return gdtSplashAd;
    }

    @Override
    public com.noah.api.SplashAd getNoahSplashAd() {
        return noahSplashAd;
    }

    @Override
    public SplashAd getBdSplashAd() {
        return sspSplashAd;
    }

    @Override
    public KsSplashScreenAd getKsSplashAd() {
        return ksSplashAd;
    }

    @Override
    public View getVivoSplashView() {
        return vivoSplashView;
    }

    @Override
    public CSJSplashAd getGromoreSplashAd() {
        return gromoreSplashAd;
    }

    @Override
    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    /**
     * Replacing the ad info after render also changes the reports that listeners send later, since
     * they read it through peekAdInfo.
     */
    @Override
    public void setAdInfo(AdInfo ad) {
        this.adInfo = ad;
    }

    @Override
    public AdInfo getAdInfo() {
        return this.adInfo;
    }

    @Override
    public String getWfSort() {
        // Returns an empty string when there is no ad info, whereas source returns null and getCpm
        // returns "0".
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;
    }

    @Override
    public String source() {
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }

    @Override
    public String getPkgName() {
        // The package name is returned only when PkgInstallUtils.isMatchPkgName accepts it for the
        // ad's source. Otherwise this returns null, just as it does with no ad info.
        if (adInfo != null && PkgInstallUtils.isMatchPkgName(adInfo.pkgName, adInfo.source)) {
            return adInfo.pkgName;
        }
        return null;
    }

    @Override
    public String getId() {
        if (adInfo != null) {
            return adInfo.adId;
        }
        return "";
    }

    @Override
    public String getCpm() {
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return "0";
    }

    @Override
    public String getCacheTime() {
        long nowLong = System.currentTimeMillis();
        // Whole seconds since construction, truncated; for example, 4999 ms gives "4".
        long time = (nowLong - this.createTime) / 1000L;
        return time + "";
    }
}
