/*
 * Builds its children in code: a 24dp icon above an 11sp label, centered, plus a hidden red badge
 * in the top-end corner. The label's color comes from a color state list. setSelected passes the
 * selected state on to the icon and the label, so their state-based colors and drawables follow
 * the tab.
 */
package com.ralvetix.etning.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.sybetro.vbdf.guo.R

/**
 * One tab of the bottom bar: an icon over a label, with an optional badge at the top right.
 */
class CustomTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val icon = ImageView(context)
    private val label = TextView(context)
    private val badge = TextView(context)

    init {
        val dp = resources.displayMetrics.density
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(icon, LinearLayout.LayoutParams((24 * dp).toInt(), (24 * dp).toInt()))
            addView(label, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        // A color state list, so the label's color changes with the selected state that
        // setSelected passes down.
        label.setTextColor(ContextCompat.getColorStateList(context, R.color.selector_bottom_text))
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        badge.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
            setTextColor(Color.WHITE)
            setPadding((4 * dp).toInt(), 0, (4 * dp).toInt(), 0)
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#F23D3D"))
                // An 8dp radius gives a pill shape around one short line of 9sp text.
                cornerRadius = 8 * dp
            }
            // Stays hidden until showBadge is called.
            visibility = View.GONE
        }
        addView(badge, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    fun setIcon(@DrawableRes res: Int) = icon.setImageResource(res)

    fun setText(text: String) {
        label.text = text
    }

    fun showBadge(text: String) {
        badge.text = text
        badge.visibility = View.VISIBLE
    }

    fun hideBadge() {
        badge.visibility = View.GONE
    }

    /**
     * Forwards the state to the icon and the label, which do not inherit it from this frame on
     * their own.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        icon.isSelected = selected
        label.isSelected = selected
    }
}
