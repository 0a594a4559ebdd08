/*
 * Copies the activity's display metrics into a new object that callers can change freely; a null
 * activity gives an empty DisplayMetrics.
 */
package util

import android.app.Activity
import android.util.DisplayMetrics

object ScreenUtils {
    fun getDisplayMetrics(activity: Activity?): DisplayMetrics {
        val metrics = DisplayMetrics()
        activity?.resources?.displayMetrics?.let { metrics.setTo(it) }
        return metrics
    }

    fun getScreenMetrics(activity: Activity?): DisplayMetrics = getDisplayMetrics(activity)
}
