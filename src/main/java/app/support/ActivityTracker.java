/*
 * Keeps one process-wide set of lifecycle flags and a weak reference to the current Activity.
 * Other code can read them without keeping that Activity alive.
 */
package app.support;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityTracker {
    public static ActivityTracker instance = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return ActivityTracker.instance;
    }

    public boolean started = false;
    public boolean resumed = false;
    public boolean paused = false;

    /**
     * Sets started together with resumed, and leaves paused unchanged.
     */
    public void markResumed() {
        resumed = true;
        started = true;
    }

    public WeakReference<Activity> activityRef;

    /**
     * Returns null before setActivity has run, and also once the referenced Activity has been
     * garbage-collected.
     */
    public Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }

        return null;
    }

    public void reset() {
        started = false;
        resumed = false;
        paused = false;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
