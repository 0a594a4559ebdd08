/*
 * Converts dp to whole pixels, rounding halves up.
 */
package app.sdk

import android.content.Context
import android.content.res.Resources

object DimenUtils {
    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int {
        val density = (context?.resources ?: Resources.getSystem()).displayMetrics.density
        // With density 2.75, 10 dp is 27.5, and adding 0.5 gives 28. A null context uses the
        // system resources.
        return (dp * density + 0.5f).toInt()
    }

    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int = dpToPx(context, dp)

    @JvmStatic
    fun dp(context: Context?, dp: Float): Int = dpToPx(context, dp)
}
