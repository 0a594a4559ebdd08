/*
 * Reads the platform's status_bar_height dimension by name and returns it in pixels.
 */
package app.sdk

import android.annotation.SuppressLint
import android.content.Context

object StatusBarUtils {
    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    fun getStatusBarHeight(context: Context?): Int {
        val res = context?.resources ?: return 0
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        // A zero id means the resource was not found. That case and a null context both return 0.
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    fun getHeight(context: Context?): Int = getStatusBarHeight(context)
}
