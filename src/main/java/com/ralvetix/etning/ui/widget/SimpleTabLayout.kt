/*
 * Builds a horizontal row of text tabs, each with an indicator bar below it, from a list of
 * titles. setTabs rebuilds the child views together with the parallel lists tabViews and
 * indicators, which share positions with the tab indices. selectTab, which is also reached by
 * clicking a tab, stores the index, restyles every tab through updateTabStyles and then notifies
 * the listener.
 */
package com.ralvetix.etning.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sybetro.vbdf.guo.R

class SimpleTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val tabViews = mutableListOf<TextView>()
    private val indicators = mutableListOf<View>()
    /**
     * setTabs does not reset this value, so after a rebuild the same index is highlighted. If the
     * new list is shorter, no tab is highlighted.
     */
    private var selectedIndex = 0
    private var tabSelectedListener: ((Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL
    }

    fun setTabs(tabTitles: List<String>) {
        removeAllViews()
        tabViews.clear()
        indicators.clear()
        tabTitles.forEachIndexed { index, title ->
            val tabContainer = LinearLayout(context).apply {
                orientation = VERTICAL
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                gravity = Gravity.CENTER_HORIZONTAL
            }

            val textView = TextView(context).apply {
                text = title
                gravity = Gravity.CENTER_VERTICAL
                setPadding(context.dpToPx(16f), context.dpToPx(8f), context.dpToPx(16f), context.dpToPx(8f))
                // A height of 0 with weight 1 makes the text fill whatever container height is
                // left after the 5dp indicator.
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f)
            }

            val indicator = View(context).apply {
                layoutParams = LayoutParams(context.dpToPx(36f), context.dpToPx(5f))
                setBackgroundResource(R.drawable.bg_tab_indicator_gradient)
                visibility = View.INVISIBLE
            }

            tabViews.add(textView)
            indicators.add(indicator)

            tabContainer.addView(textView)
            tabContainer.addView(indicator)
            // Each click listener captures its own index from the loop.
            tabContainer.setOnClickListener { selectTab(index) }
            addView(tabContainer)
        }
        updateTabStyles()
    }

    fun selectTab(index: Int) {
        // Selecting the current tab or an out-of-range index does nothing. With 3 tabs, index 3 is
        // rejected because the last valid index is 2. Because selectedIndex starts at 0, an
        // initial selectTab(0) neither restyles nor fires the listener.
        if (index == selectedIndex || index < 0 || index > tabViews.size - 1) return
        selectedIndex = index
        updateTabStyles()
        // The listener runs after restyling and only when the selection actually changed.
        tabSelectedListener?.invoke(index)
    }

    /**
     * Replaces any earlier listener and is not invoked for the tab already selected.
     */
    fun setOnTabSelectedListener(listener: (Int) -> Unit) {
        this.tabSelectedListener = listener
    }

    private fun updateTabStyles() {
        tabViews.forEachIndexed { index, textView ->
            if (index == selectedIndex) {
                textView.setTextColor(Color.BLACK)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                textView.setTypeface(null, Typeface.BOLD)
                // Unselected indicators are made INVISIBLE rather than GONE, so they keep their
                // space and the tab height stays the same.
                indicators[index].visibility = View.VISIBLE
            } else {
                textView.setTextColor(Color.parseColor("#474B4C"))
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                textView.setTypeface(null, Typeface.NORMAL)
                indicators[index].visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Converts dp to pixels using the display density and truncates the result. For example, 16dp
     * at density 2.0 gives 32px.
     */
    private fun Context.dpToPx(dp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
            .toInt()
    }
}
