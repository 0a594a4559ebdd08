/*
 * Wraps one scrollable child so that the nearest ancestor ViewPager2 does not take over drags the
 * child can still use. On each intercepted touch event it finds that pager, checks whether the
 * first child can scroll along the pager's orientation, and sets
 * requestDisallowInterceptTouchEvent on its parent. ACTION_DOWN stores the start point that later
 * ACTION_MOVE events measure against, and ACTION_UP or ACTION_CANCEL clear the flag.
 */
package com.ralvetix.etning.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class NestedScrollableHost @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private var startX: Float = 0f
    private var startY: Float = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Walks up the parent chain until it reaches a ViewPager2, and gives null if a non-View parent
     * or the top of the tree comes first.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) v = v.parent as? View
            return v as? ViewPager2
        }

    private fun canScroll(child: View, orientation: Int, delta: Int): Boolean =
        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) child.canScrollHorizontally(delta) else child.canScrollVertically(delta)

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleParentIntercept(e)
        // The helper only toggles the parent's flag and never consumes the event, so interception
        // itself is still decided by FrameLayout.
        return super.onInterceptTouchEvent(e)
    }

    // Keeps the parent ViewPager2 from intercepting while the first child can still scroll in the drag direction.
    private fun handleParentIntercept(e: MotionEvent) {
        val pager = parentViewPager ?: return
        if (childCount <= 0) return
        val child = getChildAt(0)
        val orientation = pager.orientation
        // If the child cannot scroll either way along the pager's axis, the method returns without
        // touching the flag and the pager swipes as usual.
        val canScrollCurrent = canScroll(child, orientation, -1) || canScroll(child, orientation, 1)
        if (!canScrollCurrent) return
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
                // The gesture is claimed at once on down, and later move events decide whether to
                // release it.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - startX
                val dy = e.y - startY
                val isHoriz = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                // The movement along the pager's axis is halved so that a cross-axis drag wins ties.
                val scaledDx = abs(dx) * if (isHoriz) .5f else 1f
                val scaledDy = abs(dy) * if (isHoriz) 1f else .5f
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // This branch is taken for a cross-axis drag. For example, a horizontal pager
                    // with dx 40 and dy 30 gives a scaled dx of 20 and a scaled dy of 30, so the
                    // flag is cleared and ancestors may intercept.
                    if (isHoriz == (scaledDy > scaledDx)) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // The direction is the negated drag delta, so a leftward drag (dx below 0)
                        // checks whether the child can scroll forward. The pager stays blocked
                        // only while it can.
                        val dir = if (isHoriz) -dx.toInt() else -dy.toInt()
                        parent.requestDisallowInterceptTouchEvent(canScroll(child, orientation, dir))
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(false)
        }
    }
}
