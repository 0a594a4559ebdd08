// Stand-in for the Kuaishou ad SDK (not served): an express feed ad.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/**
 * Declares the feed ad's view, render and listener calls.
 */
public interface KsFeedAd {
    View getFeedView(Context context);

    int getMaterialType();

    void setAdInteractionListener(AdInteractionListener listener);

    void setVideoSoundEnable(boolean enable);

    void render(AdRenderListener listener);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    interface AdRenderListener {
        void onAdRenderSuccess(View view);

        void onAdRenderFailed(int code, String msg);
    }
}
