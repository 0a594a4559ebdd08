/*
 * Shows text one page at a time and turns pages on taps. setContent hands the text to
 * TextPageFactory, which splits it into pages and tracks the current index. upPages then copies
 * the previous, current and next page text into the three ReadPage views, of which only curPage is
 * in the layout.
 */
package com.ralvetix.etning.ui.read.page

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import page.ReadPage

/**
 * 翻页阅读视图：点右侧三分之一翻到下一页，左侧三分之一翻到上一页，中间点击交给 [onCenterClick]
 */
class PageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val prevPage = ReadPage(context)
    val curPage = ReadPage(context)
    val nextPage = ReadPage(context)
    val pageFactory = TextPageFactory()
    var onCenterClick: (() -> Unit)? = null

    var startX = 0f
    var startY = 0f
    var lastX = 0f
    var lastY = 0f
    var touchX = 0f
    var touchY = 0f

    init {
        curPage.textSize = 18f
        curPage.setTextColor(Color.parseColor("#333333"))
        curPage.setLineSpacing(0f, 1.4f)
        addView(curPage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setContent(text: String) {
        pageFactory.setText(text)
        upPages()
    }

    fun setTouchPoint(x: Int, y: Int) {
        lastX = touchX
        lastY = touchY
        touchX = x.toFloat()
        touchY = y.toFloat()
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                setTouchPoint(event.x.toInt(), event.y.toInt())
            }
            MotionEvent.ACTION_MOVE -> setTouchPoint(event.x.toInt(), event.y.toInt())
            MotionEvent.ACTION_UP -> {
                setTouchPoint(event.x.toInt(), event.y.toInt())
                when {
                    // Example with a width of 900: releasing at x above 600 goes forward, below
                    // 300 goes back, and from 300 to 600 counts as a center tap. On the last or
                    // first page the move returns false and nothing changes.
                    event.x > width * 2 / 3f -> if (pageFactory.moveToNext()) upPages()
                    event.x < width / 3f -> if (pageFactory.moveToPrev()) upPages()
                    else -> onCenterClick?.invoke()
                }
            }
        }
        // Consumes every event, so the view keeps receiving the moves and the release of the same
        // gesture.
        return true
    }

    private fun upPages() {
        prevPage.text = pageFactory.pageAt(pageFactory.index - 1)
        curPage.text = pageFactory.pageAt(pageFactory.index)
        nextPage.text = pageFactory.pageAt(pageFactory.index + 1)
        curPage.reset()
    }

    /**
     * 把正文按固定字数切成页
     */
    class TextPageFactory(private val pageChars: Int = 400) {
        private var pages: List<String> = emptyList()
        var index = 0
            private set

        fun setText(text: String) {
            // chunked cuts every pageChars characters, so 1000 characters at 400 give pages of
            // 400, 400 and 200. Empty text still yields one empty page, and the index returns to
            // 0.
            pages = text.chunked(pageChars).ifEmpty { listOf("") }
            index = 0
        }

        /**
         * An out-of-range index, such as -1 on the first page, returns an empty string.
         */
        fun pageAt(i: Int): String = pages.getOrNull(i).orEmpty()

        fun hasNext(): Boolean = index < pages.size - 1

        fun hasPrev(): Boolean = index > 0

        fun moveToNext(): Boolean = hasNext().also { if (it) index++ }

        fun moveToPrev(): Boolean = hasPrev().also { if (it) index-- }
    }
}
