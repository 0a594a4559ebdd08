/*
 * Builds the splash view for one ad-exchange bid and drives its lifecycle. Attaching the view
 * fires the show and impress trackers, tells the listener and starts a five-second timer on the
 * main thread, and detaching cancels that timer. The skip label and the timer share one done flag,
 * so the listener gets either onAdSkip or onAdTimeOver, never both. A title tap reports a click
 * without ending the ad.
 */
package ads;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.entity.AdItem;
import com.lannevel.adx.sdk.tracker.LiquidAdTracker;

import lorveno.BidUtils;

/**
 * Splash ad of the ad exchange: a full view with the bid's title and a skip button, shown for
 * five seconds once attached.
 */
public final class SplashAdImpl implements LiquidSplashAd {
    private static final long SHOW_MS = 5000;
    private final AdItem.Bid bid;
    /**
     * Read when each event fires, so a listener set after getView still hears the later events.
     */
    private InteractionListener listener;

    public SplashAdImpl(AdItem.Bid bid) {
        this.bid = bid;
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView() {
        // Each call builds a new view with its own handler and done flag, so two views from one ad
        // time out separately.
        final FrameLayout root = new FrameLayout(AdTool.getAdTool().getContext());
        root.setBackgroundColor(Color.rgb(40, 60, 90));
        TextView title = new TextView(root.getContext());
        title.setTextColor(Color.WHITE);
        title.setTextSize(22);
        title.setGravity(Gravity.CENTER);
        title.setText(BidUtils.hasNativeAssets(bid) ? bid.getAdmnative().getAssets().get(0).getTitle() : "");
        root.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(root.getContext());
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(Color.argb(120, 0, 0, 0));
        skip.setPadding(24, 12, 24, 12);
        // Added after the title, so the skip label draws above the full-size title in the top-end
        // corner and takes the taps there.
        root.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        final Handler handler = new Handler(Looper.getMainLooper());
        // One-item array so both lambdas can flip the same flag.
        final boolean[] done = {false};
        final Runnable timeOver = () -> {
            if (done[0]) return;
            done[0] = true;
            if (listener != null) listener.onAdTimeOver();
        };
        skip.setOnClickListener(v -> {
            if (done[0]) return;
            done[0] = true;
            handler.removeCallbacks(timeOver);
            if (listener != null) listener.onAdSkip();
        });
        title.setOnClickListener(v -> {
            // A tap doesn't cancel the timer, so the ad can still time out or be skipped after a
            // click.
            BidUtils.handleClick(v, bid, 2, null);
            if (listener != null) listener.onAdClick(root);
        });
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                LiquidAdTracker.show(bid);
                LiquidAdTracker.impress(bid);
                if (listener != null) listener.onAdShow(root);
                // Each attach posts a fresh 5,000 ms: attached at 0 s, detached at 3 s and
                // attached again at 10 s gives time over at 15 s. The trackers and onAdShow also
                // repeat on each attach.
                handler.postDelayed(timeOver, SHOW_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(timeOver);
            }
        });
        return root;
    }
}
