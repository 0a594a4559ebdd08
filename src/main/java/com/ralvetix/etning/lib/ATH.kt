/*
 * Static theming helpers for Java callers: one turns off ViewPager overscroll from API 29 up and
 * leaves other views as they are, the other tints a SwitchCompat by its checked state.
 */
package com.ralvetix.etning.lib

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.widget.SwitchCompat
import androidx.viewpager.widget.ViewPager

object ATH {
    @JvmStatic
    fun applyTheme(view: View) {
        if (view is ViewPager && android.os.Build.VERSION.SDK_INT >= 29) {
            view.overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    /** Tints a switch's thumb and track with the given colour when checked. */
    @JvmStatic
    fun r(switch: SwitchCompat, @ColorInt color: Int) {
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        switch.thumbTintList = ColorStateList(states, intArrayOf(color, Color.parseColor("#FAFAFA")))
        // The track keeps the colour's RGB, but its alpha byte becomes 0x66, about 40 % opacity.
        switch.trackTintList = ColorStateList(states, intArrayOf(color and 0x00FFFFFF or 0x66000000, Color.parseColor("#BDBDBD")))
    }
}
