/*
 * Builds its own background in code: a pill filled with the accent color, under white text.
 * Nothing is read from XML attributes for the shape or colors.
 */
package com.ralvetix.etning.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.sybetro.vbdf.guo.R

/**
 * 强调色圆角底、白字的按钮文字
 */
class AccentBgTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        background = GradientDrawable().apply {
            // A radius of 100dp is larger than half of any usual button height, so the ends are
            // fully round.
            cornerRadius = 100 * resources.displayMetrics.density
            setColor(ContextCompat.getColor(context, R.color.colorAccent))
        }
        setTextColor(Color.WHITE)
    }
}
