/*
 * Consumes every touch on the pager, which stops swiping by hand.
 */
package utils

import android.annotation.SuppressLint
import androidx.viewpager.widget.ViewPager

object ViewPagerUtils {
    @SuppressLint("ClickableViewAccessibility")
    fun lockSwipe(viewPager: ViewPager) {
        viewPager.setOnTouchListener { _, _ -> true }
    }
}
