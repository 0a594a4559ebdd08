/*
 * Remembers the last activity set for showing ads and the last non-ad activity, each through a
 * weak reference. Each getter falls back to the ActivityTracker's activity when its reference is
 * unset, has been collected, or points to a finishing activity.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

import app.support.ActivityTracker;

/**
 * The activity ads are shown over: the last one set here, else the app's current one.
 */
public class UnionActivityUtils {
    private static final UnionActivityUtils INSTANCE = new UnionActivityUtils();
    /**
     * Weak references let an activity that is no longer used be garbage-collected even though this
     * singleton still refers to it.
     */
    private WeakReference<Activity> current;
    private WeakReference<Activity> currentNotAd;

    public static UnionActivityUtils getInstance() {
        return INSTANCE;
    }

    public void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public void setCurrentNotAdActivity(Activity activity) {
        currentNotAd = new WeakReference<>(activity);
    }

    public Activity getCurrentActivity() {
        Activity activity = current == null ? null : current.get();
        // A finishing activity is skipped because views added to it would disappear with it.
        if (activity == null || activity.isFinishing()) activity = ActivityTracker.getInstance().getActivity();
        return activity;
    }

    /** the app's own screen under an ad screen */
    public Activity getCurrentNotAdActivity() {
        // Same fallback as getCurrentActivity, but applied to the separately stored non-ad
        // activity.
        Activity activity = currentNotAd == null ? null : currentNotAd.get();
        if (activity == null || activity.isFinishing()) activity = ActivityTracker.getInstance().getActivity();
        return activity;
    }
}
