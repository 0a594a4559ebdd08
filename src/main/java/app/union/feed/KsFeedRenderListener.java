/*
 * Passes a KsFeedAd render outcome to an optional FeedDialogUtils render listener. Success goes
 * straight through, and a failure is turned into a single "code:message" string.
 */
package app.union.feed;

import android.view.View;

import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

public final class KsFeedRenderListener implements KsFeedAd.AdRenderListener {
    private final UnionAdWrapper wrapper;
    private final FeedDialogUtils.AdRenderListener renderListener;

    KsFeedRenderListener(UnionAdWrapper wrapper, FeedDialogUtils.AdRenderListener renderListener) {
        this.wrapper = wrapper;
        this.renderListener = renderListener;
    }

    @Override
    public void onAdRenderSuccess(View view) {
        if (renderListener != null) {
            renderListener.onRenderSuccess();
        }
    }

    @Override
    public void onAdRenderFailed(int i, String s) {
        if (renderListener != null) {
            // For example, code 3 with message "empty" becomes "3:empty".
            renderListener.onRenderFail(i + ":" + s);
        }
    }
}
