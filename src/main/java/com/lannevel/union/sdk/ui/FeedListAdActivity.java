/*
 * Shows a scrolling column of the ad's feed views, with a countdown and a disabled close button.
 * The ad arrives through a static field set by start and taken once in onCreate, and the countdown
 * length comes from the resolved feed-list stage. When the countdown finishes it marks the reward,
 * enables close and back, and reports completion. onDestroy closes out the listener if there is
 * one, first reporting a failed reward when the countdown did not finish.
 */
package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.feedlist.FeedListStage;

import app.union.feed.FeedListRewardAd;

/**
 * A list of feed ads shown in place of a reward video: the user browses for the stage's seconds,
 * then the reward is verified and the page may be closed.
 */
public class FeedListAdActivity extends Activity {
    /**
     * Hands the ad from start to onCreate, since the Intent carries no ad, so a second start
     * before onCreate replaces the first ad.
     */
    private static volatile FeedListRewardAd sPendingAd;

    private FeedListRewardAd mAd;
    private CountDownTimer mTimer;
    private boolean mRewarded;

    public static void start(Activity activity, UnionRewardVideoAd ad) {
        // The ad must be a FeedListRewardAd, and any other implementation throws
        // ClassCastException here.
        sPendingAd = (FeedListRewardAd) ad;
        activity.startActivity(new Intent(activity, FeedListAdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAd = sPendingAd;
        // Clearing the field means a re-created instance finds null and finishes at once.
        sPendingAd = null;
        if (mAd == null || !mAd.isValid()) {
            finish();
            return;
        }
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        final TextView countdown = new TextView(this);
        column.addView(countdown);
        for (UnionFeedAd feedAd : mAd.adList) {
            View view = feedAd.getFeedAdView();
            if (view == null) {
                continue;
            }
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            column.addView(view);
            feedAd.render();
        }
        final Button close = new Button(this);
        close.setText("关闭");
        close.setEnabled(false);
        close.setOnClickListener(v -> finish());
        column.addView(close);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        setContentView(scroll);
        if (mAd.listener != null) {
            mAd.listener.onAdShow();
        }
        FeedListStage.StageConfig config = FeedListStage.buildConfig(FeedListStage.resolveStage());
        // For example, browseSec 15 and leadSec 20 give a 20 s timer of 20,000 ms, and if both are
        // 0 the timer still runs for 1 s.
        int seconds = Math.max(1, Math.max(config.browseSec, config.leadSec));
        mTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 rounds up, so 19,400 ms left shows 20s rather than 19s.
                countdown.setText(config.title + " " + (millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                countdown.setText(config.buttonText);
                mRewarded = true;
                close.setEnabled(true);
                if (mAd.listener != null) {
                    mAd.listener.onVideoComplete();
                    // The stage's reward type goes in the amount argument, with code 0 and an
                    // empty message.
                    mAd.listener.onRewardVerify(true, config.rewardType, 0, "");
                }
            }
        }.start();
        SharedPreferences prefs = FeedListStage.getPrefs();
        if (prefs != null) {
            // Counts each page that got past the validity check, and a null prefs object skips the
            // count.
            prefs.edit().putInt("feed_list_show_count", prefs.getInt("feed_list_show_count", 0) + 1).apply();
        }
    }

    @Override
    public void onBackPressed() {
        if (mRewarded) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mAd != null && mAd.listener != null) {
            if (!mRewarded) {
                mAd.listener.onRewardVerify(false, 0, 0, "");
            }
            mAd.listener.onAdClose();
        }
        super.onDestroy();
    }
}
