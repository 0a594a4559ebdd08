// Stand-in for the Kuaishou ad SDK (not served): a splash ad.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/**
 * Declares the splash ad's view call and listener.
 */
public interface KsSplashScreenAd {
    boolean isAdEnable();

    View getView(Context context, SplashScreenAdInteractionListener listener);

    interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
