/*
 * Takes a reward ad from AdSdkManager by the intent's cache index and builds a full-screen black
 * layout in code, with a clickable title and a countdown badge. It reports show and impression
 * before it starts the timer. A main-thread handler ticks once a second, and when the count
 * reaches zero complete() fires the reward callbacks once. close() stops the timer, reports
 * onAdClose, drops the ad and finishes; for a forced ad the badge and back can reach it only after
 * completion.
 */
package com.lannevel.adx.sdk.ad.video;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.adx.sdk.impl.RewardVideoAdImpl;
import com.lannevel.adx.sdk.tracker.LiquidAdTracker;

import app.lorveno.AdSdkManager;
import lorveno.BidUtils;

/**
 * Plays a cached reward video of the ad exchange: a countdown of the play time, then the reward,
 * then the close button (before the end too, unless the ad is forced).
 */
public class RewardVideoActivity extends Activity {
    /**
     * Length of the countdown in ticks; at one tick per 1000 ms the reward fires about 15 seconds
     * after onCreate.
     */
    static final int PLAY_SECONDS = 15;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardVideoAdImpl ad;
    private TextView countdown;
    private int left = PLAY_SECONDS;
    private boolean completed;
    private boolean forced;

    /**
     * Each run lowers left by one and reposts itself while left stays above zero, so from 15 the
     * badge reads 14s down to 1s and the fifteenth run calls complete() without reposting.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            if (left > 0) {
                countdown.setText(left + "s");
                handler.postDelayed(this, 1000);
            } else {
                complete();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no ad comes back for this index, the activity finishes before it creates any view
        // or tracks anything.
        ad = AdSdkManager.removeCachedRewardAd(getIntent().getStringExtra("ad_cache_index"));
        forced = getIntent().getBooleanExtra("ad_is_force", false);
        if (ad == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        TextView title = new TextView(this);
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER);
        // get(0) is only reached when hasNativeAssets is true; otherwise the title is blank.
        title.setText(BidUtils.hasNativeAssets(ad.bid) ? ad.bid.getAdmnative().getAssets().get(0).getTitle() : "");
        title.setOnClickListener(v -> {
            BidUtils.handleClick(v, ad.bid, 3, ad.getDownloadListener());
            if (listener() != null) listener().onAdClick(ad.getType());
        });
        root.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        countdown = new TextView(this);
        countdown.setTextColor(Color.WHITE);
        countdown.setBackgroundColor(Color.argb(120, 0, 0, 0));
        countdown.setPadding(24, 12, 24, 12);
        countdown.setText(left + "s");
        countdown.setOnClickListener(v -> {
            // Before completion a forced ad ignores taps, while a non-forced one closes early and
            // skips the reward callbacks.
            if (completed || !forced) close();
        });
        root.addView(countdown, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        LiquidAdTracker.show(ad.bid);
        LiquidAdTracker.impress(ad.bid);
        if (listener() != null) listener().onAdShow();
        // The timer starts last, so the first tick comes one second after the show callbacks.
        handler.postDelayed(tick, 1000);
    }

    private LiquidRewardVideoAd.InteractionListener listener() {
        // Null-safe because close() clears ad, after which no callback fires.
        return ad == null ? null : ad.getInteractionListener();
    }

    private void complete() {
        // Guards against a second reward even if complete() is reached again.
        if (completed) return;
        completed = true;
        countdown.setText("关闭");
        if (listener() != null) {
            listener().onVideoComplete();
            listener().onRewardVerify();
        }
    }

    private void close() {
        handler.removeCallbacks(tick);
        if (listener() != null) listener().onAdClose();
        ad = null;
        finish();
    }

    @Override
    public void onBackPressed() {
        if (completed || !forced) close();
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks when the activity is destroyed without close(), so tick never updates a
        // dead view or fires the reward later.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
