package lorveno;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.lannevel.adx.sdk.LiquidAdDownloadListener;
import com.lannevel.adx.sdk.entity.AdItem;
import com.lannevel.adx.sdk.tracker.LiquidAdTracker;

import app.lorveno.AdSdkManager;

/**
 * Checks on an ad exchange bid and its click handling.
 */
public class BidUtils {
    public static boolean isValidBid(AdItem.Bid bid) {
        return bid != null && !TextUtils.isEmpty(bid.getUuid());
    }

    public static boolean hasNativeAssets(AdItem.Bid bid) {
        return bid != null && bid.getAdmnative() != null && bid.getAdmnative().getAssets() != null
                && !bid.getAdmnative().getAssets().isEmpty();
    }

    /**
     * reports the click and opens the bid's landing page; an app-download bid (action 5) tells the download listener
     * and is kept by its package for the install report
     */
    public static void handleClick(View view, AdItem.Bid bid, int from, LiquidAdDownloadListener listener) {
        if (bid == null) return;
        LiquidAdTracker.click(bid);
        if (bid.getAction() == 5) AdSdkManager.cacheInstallBid(bid.getPackageName(), bid);
        if (bid.getAction() == 5 && listener != null) listener.onDownloadStarted();
        String url = bid.getAdmnative() == null ? null : bid.getAdmnative().getLandingUrl();
        if (view != null && !TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }
}
