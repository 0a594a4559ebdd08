// Stand-in for the Pangle (CSJ/GroMore) ad SDK (not served): one loaded feed, express or full-screen ad, with its
// own request id; a bound or rendered view reports shown; a full-screen show calls shown, complete, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One object serves every feed, express and full-screen ad. Its getters return fixed values
 * whatever the request, such as image mode 3, interaction type 3, a null icon, logo and compliance
 * info, and no images.
 */
final class TTAd implements TTFeedAd, TTNativeExpressAd, TTFullScreenVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String requestId = UUID.randomUUID().toString();
    private ExpressAdInteractionListener expressListener;
    private FullScreenVideoAdInteractionListener fullScreenListener;
    private View view;

    TTAd(Context context) {
        this.context = context;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", requestId);
        return info;
    }

    @Override
    public int getInteractionType() {
        return 3;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, TTNativeAd.AdInteractionListener listener) {
        // Only click listeners are wired. The show callback is posted whether or not the views
        // ever appear on screen.
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(view -> listener.onAdClicked(view, this));
        if (creativeViews != null) for (View v : creativeViews) v.setOnClickListener(view -> listener.onAdCreativeClick(view, this));
        handler.post(() -> listener.onAdShow(this));
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, View clickView, TTNativeAd.AdInteractionListener listener) {
        if (clickView != null) clickView.setOnClickListener(view -> listener.onAdClicked(view, this));
        handler.post(() -> listener.onAdShow(this));
    }

    @Override
    public View getExpressAdView() {
        if (view == null) view = new FrameLayout(context);
        return view;
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        expressListener = listener;
    }

    @Override
    public void render() {
        // The listener is read when the post runs, so one set just after render still gets the
        // calls. Success is reported at size 0 by 0, followed at once by a show.
        handler.post(() -> {
            if (expressListener == null) return;
            expressListener.onRenderSuccess(getExpressAdView(), 0, 0);
            expressListener.onAdShow(getExpressAdView(), getInteractionType());
        });
    }

    /**
     * Showing an interstitial and setting a dislike callback do nothing here.
     */
    @Override
    public void showInteractionExpressAd(Activity activity) {
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        fullScreenListener = listener;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes ritScenes, String scene) {
        // No video plays. Show, complete and close arrive in one post, and nothing happens if no
        // listener is set by then.
        handler.post(() -> {
            if (fullScreenListener == null) return;
            fullScreenListener.onAdShow();
            fullScreenListener.onVideoComplete();
            fullScreenListener.onAdClose();
        });
    }

    @Override
    public void setVideoAdListener(VideoAdListener listener) {
    }

    @Override
    public String getTitle() {
        return "Pangle ad";
    }

    @Override
    public String getDescription() {
        return "Pangle ad";
    }

    @Override
    public String getSource() {
        return "tt";
    }

    @Override
    public String getButtonText() {
        return "";
    }

    @Override
    public TTImage getIcon() {
        return null;
    }

    @Override
    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    @Override
    public TTImage getVideoCoverImage() {
        return null;
    }

    @Override
    public int getImageMode() {
        return 3;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public ComplianceInfo getComplianceInfo() {
        return null;
    }

    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public TTAdDislike getDislikeDialog(Activity activity) {
        return null;
    }

    @Override
    public void setEasyPlayWidgetListener(EasyPlayWidgetListener listener) {
    }

    @Override
    public void setAdInteractionListener(TTAdInteractionListener listener) {
    }
}
