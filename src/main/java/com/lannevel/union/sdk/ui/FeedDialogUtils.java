/*
 * Builds its dialog in code at run time. It takes one feed ad of the feed-dialog slot from
 * WaterfallAdManager, stacks its view over two buttons in a non-cancelable AlertDialog, and keeps
 * the dialog in a static field so dismissFeedDialog can close it. The shared flag
 * WaterfallAdManager.feedDialogShown makes later calls skip the dialog once one has been shown.
 */
package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import ad.bidding.WaterfallAdManager;
import ad.cache.AdEventReporter;
import app.union.feed.AdInfo;

/**
 * The "watch again" dialog after a reward video closes: a cached feed ad of the feed-dialog slot
 * with a choice to watch another video or take the reward; the reward listener hears
 * {@code onAdClose} once the dialog is gone, or at once when there is no feed ad to offer.
 */
public final class FeedDialogUtils {
    private static AlertDialog dialog;

    public interface AdRenderListener {
        void onRenderSuccess();

        void onRenderFail(String msg);
    }

    public static void showAgainDialog(final UnionRewardVideoAd.UnionRewardAdInteractionListener listener, AdInfo rewardInfo) {
        if (listener == null) {
            return;
        }
        Activity activity = UnionActivityUtils.getInstance().getCurrentNotAdActivity();
        long slotId = AdTool.getAdTool().getAdxManager().getFeedDialogSlotId();
        UnionFeedAd feedAd = null;
        // A feed ad is asked for only when the slot id is positive, the current non-ad activity
        // exists and is not finishing, and the shown flag is still false.
        if (slotId > 0 && activity != null && !activity.isFinishing() && !WaterfallAdManager.feedDialogShown) {
            feedAd = WaterfallAdManager.getInstance().loadFeedAd(new UnionAdSlot.Builder().setSlotId(slotId).setAdCount(1).build());
        }
        AdEventReporter.reportNoFeedDialog(feedAd != null);
        if (feedAd == null) {
            listener.onAdClose();
            return;
        }
        try {
            View adView = feedAd.getFeedAdView();
            feedAd.render();
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            // A view that still has a parent would make addView throw, so it is detached first.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            root.addView(adView);
            Button again = new Button(activity);
            again.setText("再看一个");
            root.addView(again);
            Button take = new Button(activity);
            take.setText("直接领取");
            root.addView(take);
            dialog = new AlertDialog.Builder(activity).setView(root).setCancelable(false).create();
            // Watch again calls onWatchAgain before dismissing, so the listener hears onWatchAgain
            // and then onAdClose from the dismiss listener.
            again.setOnClickListener(v -> {
                AdEventReporter.reportWatchAgain("1");
                listener.onWatchAgain();
                dismissFeedDialog();
            });
            take.setOnClickListener(v -> {
                AdEventReporter.reportRewardDirect("1");
                dismissFeedDialog();
            });
            // Either button ends here through dismiss, so a shown dialog yields a single
            // onAdClose.
            dialog.setOnDismissListener(d -> {
                dialog = null;
                listener.onAdClose();
            });
            dialog.show();
            WaterfallAdManager.feedDialogShown = true;
            AdEventReporter.reportShowAgainFeedDialog(rewardInfo == null ? "" : rewardInfo.cpm,
                    rewardInfo == null ? "" : rewardInfo.uuid,
                    feedAd.getAdInfo() == null ? "" : feedAd.getAdInfo().uuid, true);
        } catch (Exception e) {
            // A failure while building or showing reports the message, with String.valueOf turning
            // a null one into null, and still ends the reward flow with onAdClose.
            AdEventReporter.reportAgainDialogError(String.valueOf(e.getMessage()));
            dialog = null;
            listener.onAdClose();
        }
    }

    public static void dismissFeedDialog() {
        // Reading the field once keeps the null check and the dismiss on the same object, even if
        // the dismiss listener clears the field meanwhile.
        AlertDialog d = dialog;
        if (d != null && d.isShowing()) {
            d.dismiss();
        }
    }
}
