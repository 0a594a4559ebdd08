/*
 * Keeps its tabs in adding order and rebuilds every child view whenever a tab or the center button
 * is added. Each child gets an equal weight. selectTab marks exactly one tab as selected and
 * reports the index. A click on the center button goes to a separate listener, which can be set
 * before or after the button.
 */
package com.ralvetix.etning.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

/**
 * The main screen's bottom bar: tabs split in two halves around a centre button.
 */
class CustomBottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val tabs = ArrayList<CustomTabView>()
    private var centerButton: View? = null
    private var onTabSelected: ((Int) -> Unit)? = null
    private var onCenterClick: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun addTab(tab: CustomTabView) {
        val position = tabs.size
        tabs.add(tab)
        // The position is captured when the tab is added, and it equals the tab's index in the
        // list.
        tab.setOnClickListener { selectTab(position) }
        layoutTabs()
    }

    fun setCenterButton(view: View) {
        centerButton = view
        view.setOnClickListener { onCenterClick?.invoke() }
        layoutTabs()
    }

    fun getTab(position: Int): CustomTabView? = tabs.getOrNull(position)

    fun selectTab(position: Int) {
        // An out-of-range index changes nothing and does not call the listener.
        if (position !in tabs.indices) return
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == position }
        // Called even when the tab was already selected.
        onTabSelected?.invoke(position)
    }

    fun setOnTabSelectedListener(listener: (Int) -> Unit) {
        onTabSelected = listener
    }

    fun setOnCenterButtonClickListener(listener: () -> Unit) {
        onCenterClick = listener
    }

    private fun layoutTabs() {
        removeAllViews()
        // The left half gets the extra tab when the count is odd. With 4 tabs, half is 2, and the
        // center sits between tabs 1 and 2. With 5 tabs, half is 3.
        val half = (tabs.size + 1) / 2
        tabs.forEachIndexed { i, tab ->
            if (i == half) addCenter()
            addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        // With zero tabs or one tab, the loop never reaches half, so the center is appended at the
        // end.
        if (tabs.size < 2) addCenter()
    }

    private fun addCenter() {
        val button = centerButton ?: return
        val holder = FrameLayout(context)
        // Keeps the button's own width and height if it has layout params; otherwise it wraps its
        // content.
        val size = button.layoutParams ?: FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        holder.addView(button, FrameLayout.LayoutParams(size.width, size.height, Gravity.CENTER))
        addView(holder, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
    }
}
