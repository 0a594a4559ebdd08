/*
 * Base class for page-turn animations that run over a PageView. It reads the view's current, next
 * and previous pages and its touch coordinates, and it drives a decelerating Scroller. A gesture
 * begins with onDown, which clears the state flags. fling or startScroll then starts the Scroller,
 * sets isRunning and isStarted, and redraws the view. Each call to scrollAnim moves the view's
 * touch point to the Scroller's position. When the Scroller finishes, scrollAnim calls onAnimStop
 * once and resets the flags through stopScroll.
 */
package com.ralvetix.etning.ui.read.page.delegate

import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.annotation.CallSuper
import com.ralvetix.etning.ui.read.page.PageView
import com.google.android.material.snackbar.Snackbar
import com.sybetro.vbdf.guo.R
import page.ReadPage
import kotlin.math.abs

abstract class PageDelegate(val pageView: PageView) {
    val context: Context = pageView.context

    /**
     * Both sizes are read when the delegate is built, when the view may not be laid out yet.
     * setViewSize replaces them, and startScroll divides by them, so they must be nonzero before a
     * scroll starts.
     */
    var viewWidth = pageView.width
    var viewHeight = pageView.height

    val scroller: Scroller by lazy { Scroller(pageView.context, DecelerateInterpolator()) }

    /**
     * Made once with empty text. hasNext and hasPrev set the message before each show.
     */
    val snackBar: Snackbar by lazy { Snackbar.make(pageView, "", Snackbar.LENGTH_SHORT) }

    var isMoved = false

    /**
     * Starts true and is cleared only by onDown.
     */
    var noNext = true

    var isCancel = false

    var isRunning = false

    var isStarted = false

    open var direction = Direction.NONE
        /**
         * Overrides must call this setter through super, or the new direction is never stored.
         */
        @CallSuper
        set(value) {
            field = value
        }

    val currentPage: ReadPage get() = pageView.curPage
    val nextPage: ReadPage get() = pageView.nextPage
    val prevPage: ReadPage get() = pageView.prevPage

    val startX: Float get() = pageView.startX
    val startY: Float get() = pageView.startY
    val lastX: Float get() = pageView.lastX
    val lastY: Float get() = pageView.lastY
    val touchX: Float get() = pageView.touchX
    val touchY: Float get() = pageView.touchY

    /**
     * Puts the current page back into its starting state as soon as a delegate is attached to the
     * view.
     */
    init {
        currentPage.reset()
    }

    abstract fun drawMove(canvas: Canvas)

    abstract fun onTouch(event: MotionEvent)

    open fun onScroll() {}

    open fun onDestroy() {}

    abstract fun abortAnim()

    abstract fun onAnimStart(animationSpeed: Int)

    abstract fun onAnimStop()

    abstract fun nextPageByAnim(animationSpeed: Int)

    abstract fun prevPageByAnim(animationSpeed: Int)

    fun onDown() {
        isMoved = false
        noNext = false
        isRunning = false
        isCancel = false
        direction = Direction.NONE
    }

    open fun fling(
        startX: Int, startY: Int, velocityX: Int, velocityY: Int,
        minX: Int, maxX: Int, minY: Int, maxY: Int
    ) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY)
        isRunning = true
        isStarted = true
        pageView.invalidate()
    }

    fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, animationSpeed: Int) {
        // The duration grows with the share of the view that is crossed, using integer division.
        // With speed 300, dx -540 and width 1080 the Scroller gets 150 ms. With speed 100, dx 300
        // and width 1080 it gets 27 ms.
        val duration = if (dx != 0) {
            animationSpeed * abs(dx) / viewWidth
        } else {
            animationSpeed * abs(dy) / viewHeight
        }
        scroller.startScroll(startX, startY, dx, dy, duration)
        isRunning = true
        isStarted = true
        pageView.invalidate()
    }

    fun scrollAnim() {
        if (scroller.computeScrollOffset()) {
            pageView.setTouchPoint(scroller.currX, scroller.currY)
        } else if (isStarted) {
            onAnimStop()
            stopScroll()
        }
    }

    fun stopScroll() {
        // isStarted is cleared at once. isMoved and isRunning are cleared only in a posted task,
        // after the current frame, and the view is then redrawn.
        isStarted = false
        pageView.post {
            isMoved = false
            isRunning = false
            pageView.invalidate()
        }
    }

    // Shows a hint when there is no next page
    fun hasNext(): Boolean {
        val hasNext = pageView.pageFactory.hasNext()
        // If the hint is already on screen it is not shown again, so repeated swipes at the edge
        // do not restart it.
        if (!hasNext && !snackBar.isShown) {
            snackBar.setText(R.string.no_next_page)
            snackBar.show()
        }
        return hasNext
    }

    // Shows a hint when there is no previous page
    fun hasPrev(): Boolean {
        val hasPrev = pageView.pageFactory.hasPrev()
        if (!hasPrev && !snackBar.isShown) {
            snackBar.setText(R.string.no_prev_page)
            snackBar.show()
        }
        return hasPrev
    }

    open fun changePage(direction: Direction) {
        // Requests made while an animation is running are dropped. Page changes made in code
        // always use speed 100.
        if (isRunning) return
        when (direction) {
            Direction.NEXT -> nextPageByAnim(100)
            Direction.PREV -> prevPageByAnim(100)
            else -> return
        }
    }

    open fun setViewSize(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
    }

    enum class Direction {
        NONE, PREV, NEXT
    }
}
