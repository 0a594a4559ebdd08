/*
 * Forwards KsNativeAd click and show events to the host's interaction listener and reports them
 * against the host's ad config when one exists. A show also starts the ad's video through
 * FeedAdHost.startAdVideo.
 */
package app.union.feed;

import android.content.DialogInterface;
import android.view.View;

import com.kwad.sdk.api.KsNativeAd;

import ad.cache.AdEventReporter;

public final class KsInteractionListener implements KsNativeAd.AdInteractionListener {

    private final FeedAdHost host;

    public KsInteractionListener(FeedAdHost host) {
        this.host = host;
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ad) {
        if (FeedAdHost.getInteractionListener2(host) != null) {
            FeedAdHost.getInteractionListener2(host).onAdClick(view);
        }
        if (FeedAdHost.getAdConfig(host) != null) AdEventReporter.reportAdClick(FeedAdHost.getAdConfig(host));
    }

    @Override
    public void onAdShow(KsNativeAd ad) {
        if (FeedAdHost.getInteractionListener2(host) != null) {
            // The show is forwarded with a null view because this SDK event supplies none.
            FeedAdHost.getInteractionListener2(host).onAdShow(null);
        }
        if (FeedAdHost.getAdConfig(host) != null) AdEventReporter.reportAdImpress(FeedAdHost.getAdConfig(host));
        // KsVideoPlayListener also calls startAdVideo when playback is ready, so it can be called
        // twice for one ad.
        FeedAdHost.startAdVideo(ad);
    }

    @Override
    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
        return false;
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }
}
