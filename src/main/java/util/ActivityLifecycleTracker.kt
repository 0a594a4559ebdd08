/*
 * Counts started activities: the drop to 0 marks the move to the background, stamps the time and
 * starts a background splash load, and the next rise to 1 hands that time to AdManager, which
 * decides on HotSplashActivity. Created and resumed activities are passed on to ActivityTracker.
 */
package util

import ad.AdManager
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import app.support.ActivityTracker
import com.ralvetix.etning.ui.welcome.HotSplashActivity
import com.ralvetix.etning.ui.welcome.WelcomeActivity

/**
 * Keeps the current activity for ActivityTracker, and shows the hot splash ad when the app comes back
 * from the background after long enough.
 */
object ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    private var startedCount = 0
    private var backgroundEnterTime = 0L

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityTracker.getInstance().setActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // backgroundEnterTime stays 0 until the first stop, so a cold start never opens the hot
        // splash.
        startedCount++
        if (startedCount == 1 && backgroundEnterTime > 0L) {
            val enterTime = backgroundEnterTime
            backgroundEnterTime = 0L
            // The check is skipped when the returning screen is the welcome or hot splash screen
            // itself.
            if (activity !is WelcomeActivity && activity !is HotSplashActivity &&
                AdManager.getInstance().shouldReloadSplash(enterTime)
            ) {
                activity.startActivity(Intent(activity, HotSplashActivity::class.java))
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        ActivityTracker.getInstance().setActivity(activity)
        ActivityTracker.getInstance().markResumed()
    }

    override fun onActivityPaused(activity: Activity) {
        ActivityTracker.getInstance().paused = true
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        if (startedCount == 0) {
            backgroundEnterTime = System.currentTimeMillis()
            AdManager.getInstance().loadSplashAdInBackground()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The reference is cleared only if it still points at this activity, since a newer
        // activity may already have replaced it.
        if (ActivityTracker.getInstance().getActivity() === activity) ActivityTracker.getInstance().activityRef = null
    }
}
