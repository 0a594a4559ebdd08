/*
 * Lays small tagged text labels over the current ad activity's window and takes them off again.
 * Each label kind has its own tag, which stops it from being added twice and lets remove find it.
 * All view work is posted to the activity's UI thread.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.union.feed.AdInfo;

/**
 * Small hint labels laid over a reward or full-screen ad while it plays.
 */
public class ViewUtils {
    private static final String CLICK_TAG = "union_click_tips";
    private static final String COUNTDOWN_TAG = "union_countdown_tips";
    private static final String REWARD_TAG = "union_reward_tips";

    /**
     * The gravity places the label within the decor view, for example at the top start or the
     * bottom center.
     */
    private static void add(String tag, String text, int gravity) {
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        // With no activity available, nothing is shown and no error is raised.
        if (activity == null) return;
        // Views may only be changed on the UI thread, and runOnUiThread runs the block at once if
        // the caller is already on it.
        activity.runOnUiThread(() -> {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            // A label with this tag already on screen is kept, so repeated calls show only one
            // copy.
            if (decor.findViewWithTag(tag) != null) return;
            TextView tip = new TextView(activity);
            tip.setTag(tag);
            tip.setText(text);
            tip.setTextColor(Color.WHITE);
            // Alpha 140 out of 255 gives a black background at about 55% opacity behind the white
            // text.
            tip.setBackgroundColor(Color.argb(140, 0, 0, 0));
            tip.setPadding(20, 10, 20, 10);
            // FrameLayout.LayoutParams are used because the decor view lays out its children as a
            // FrameLayout, which honours the gravity.
            decor.addView(tip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        });
    }

    private static void remove(String tag) {
        // The activity is looked up again at removal time, so a label added to an earlier activity
        // is not found if the current one has changed.
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            View tip = decor.findViewWithTag(tag);
            if (tip != null) decor.removeView(tip);
        });
    }

    public static void addRewardViewTips() {
        add(REWARD_TAG, "看完视频领奖励", Gravity.TOP | Gravity.START);
    }

    public static void addClickViewTips(AdInfo adInfo) {
        // Only app ads get the click hint.
        if (adInfo != null && adInfo.isApp) add(CLICK_TAG, "点击下载体验", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public static void addFullCountdownViewTips(AdInfo adInfo) {
        // The countdown is skipped when rewardTime is not positive, and the value is cast to int
        // before it leads the text, so 15 gives a label starting with 15.
        if (adInfo != null && adInfo.rewardTime > 0) add(COUNTDOWN_TAG, (int) adInfo.rewardTime + "秒后可领奖励", Gravity.TOP | Gravity.END);
    }

    public static void removeClickViewTips() {
        remove(CLICK_TAG);
    }

    /**
     * The countdown label and the reward label are cleared together.
     */
    public static void removeFullCountdownViewTips() {
        remove(COUNTDOWN_TAG);
        remove(REWARD_TAG);
    }
}
