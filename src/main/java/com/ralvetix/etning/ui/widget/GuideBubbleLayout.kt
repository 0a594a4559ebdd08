/*
 * Draws the background of a FrameLayout as a rounded rectangle with a downward triangle under its
 * bottom edge, filled and optionally outlined. The child views sit inside the rectangular body.
 * updatePath builds the outline into a shared Path whenever the size or geometry changes, and
 * onDraw only paints that Path. Padding given by callers is kept separately, and updatePadding
 * adds the stroke and arrow allowance before passing it to the base class.
 */
package com.ralvetix.etning.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ralvetix.etning.R
import kotlin.math.min

class GuideBubbleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var bubbleBackgroundColor = Color.parseColor("#FF8C42")
        set(value) { field = value; invalidate() }

    var cornerRadius = dpToPx(14f)
        set(value) { field = value; updatePath(width, height); invalidate() }

    var arrowWidth = dpToPx(12f)
        set(value) { field = value; updatePath(width, height); invalidate() }

    /**
     * The arrow height is also reserved as bottom padding, so changing it reflows the children as
     * well as reshaping the outline.
     */
    var arrowHeight = dpToPx(7f)
        set(value) { field = value; updatePadding(); updatePath(width, height); requestLayout(); invalidate() }

    var arrowAlign = ARROW_ALIGN_CENTER
        set(value) { field = value; updatePath(width, height); invalidate() }

    /**
     * Pixel shift added to the aligned arrow position before clamping, so a large offset stops
     * beside the nearest bottom corner.
     */
    var arrowCenterOffset = 0f
        set(value) { field = value; updatePath(width, height); invalidate() }

    /**
     * A value of 0 turns off the outline in onDraw, even when strokeWidth is positive.
     */
    var strokeColor = 0
        set(value) { field = value; invalidate() }

    var strokeWidth = 0f
        set(value) { field = value; updatePadding(); updatePath(width, height); requestLayout(); invalidate() }

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val path = Path()

    /**
     * The padding as callers set it, before updatePadding adds the stroke and arrow allowance.
     */
    private var paddingLeft = 0
    private var paddingTop = 0
    private var paddingRight = 0
    private var paddingBottom = 0

    init {
        setWillNotDraw(false)
        // Padding from XML was applied by the base constructor without the override; keep it.
        paddingLeft = super.paddingLeft
        paddingTop = super.paddingTop
        paddingRight = super.paddingRight
        paddingBottom = super.paddingBottom
        val a = context.obtainStyledAttributes(attrs, R.styleable.GuideBubbleLayout)
        bubbleBackgroundColor = a.getColor(4, bubbleBackgroundColor)
        strokeColor = a.getColor(6, strokeColor)
        strokeWidth = a.getDimension(7, strokeWidth)
        cornerRadius = a.getDimension(5, cornerRadius)
        arrowWidth = a.getDimension(3, arrowWidth)
        arrowHeight = a.getDimension(2, arrowHeight)
        arrowAlign = a.getInt(0, ARROW_ALIGN_CENTER)
        arrowCenterOffset = a.getDimension(1, arrowCenterOffset)
        a.recycle()
        updatePadding()
    }

    private fun dpToPx(dp: Float) = context.resources.displayMetrics.density * dp

    /**
     * Returns early while the size is unknown. onSizeChanged calls it again after layout.
     */
    private fun updatePath(w: Int, h: Int) {
        if (w <= 0 || h <= 0) return
        path.reset()

        val halfStroke = strokeWidth / 2f
        // Example: h = 100, strokeWidth = 2 and arrowHeight = 7 give halfStroke 1 and bodyBottom
        // 92, with the arrow tip at 99.
        val bodyBottom = h - halfStroke - arrowHeight
        val rect = RectF(halfStroke, halfStroke, w - halfStroke, bodyBottom)
        val radius = cornerRadius.coerceAtMost(min(rect.width(), rect.height()) / 2f)

        val contentWidth = rect.width()
        // Half the arrow base is capped by the straight bottom edge between the corners. For a 198
        // px wide body and radius 14 the cap is 85, so a 12 px arrow keeps its half of 6.
        val arrowHalf = (arrowWidth / 2f).coerceAtMost(((contentWidth - radius * 2f) / 2f).coerceAtLeast(0f))
        // The arrow tip stays between the two bottom corners
        val minArrowCx = rect.left + radius + arrowHalf
        val maxArrowCx = rect.right - radius - arrowHalf
        val calculatedArrowCx = when (arrowAlign) {
            ARROW_ALIGN_LEFT -> rect.left + radius + arrowHalf
            ARROW_ALIGN_RIGHT -> rect.right - radius - arrowHalf
            else -> rect.centerX()
        }
        // With the body spanning 1 to 199, radius 14 and arrowHalf 6, the allowed range is 21 to
        // 179. Centered alignment gives 100, and an offset of 100 is clamped to 179.
        val arrowCx = (calculatedArrowCx + arrowCenterOffset).coerceIn(minArrowCx, maxArrowCx)

        // The outline runs clockwise. Each arcTo also draws a straight line from the current point
        // to the start of its arc.
        path.moveTo(rect.left + radius, rect.top)
        path.lineTo(rect.right - radius, rect.top)
        path.arcTo(RectF(rect.right - radius * 2, rect.top, rect.right, rect.top + radius * 2), -90f, 90f)
        path.lineTo(rect.right, rect.bottom - radius)
        path.arcTo(RectF(rect.right - radius * 2, rect.bottom - radius * 2, rect.right, rect.bottom), 0f, 90f)

        // The arrow is inserted in the bottom edge between the bottom-right and bottom-left arcs.
        path.lineTo(arrowCx + arrowHalf, rect.bottom)
        path.lineTo(arrowCx, h - halfStroke)
        path.lineTo(arrowCx - arrowHalf, rect.bottom)

        path.arcTo(RectF(rect.left, rect.bottom - radius * 2, rect.left + radius * 2, rect.bottom), 90f, 90f)
        path.lineTo(rect.left, rect.top + radius)
        path.arcTo(RectF(rect.left, rect.top, rect.left + radius * 2, rect.top + radius * 2), 180f, 90f)
        path.close()
    }

    override fun onDraw(canvas: Canvas) {
        fillPaint.color = bubbleBackgroundColor
        canvas.drawPath(path, fillPaint)
        if (strokeWidth > 0f && strokeColor != 0) {
            strokePaint.color = strokeColor
            strokePaint.strokeWidth = strokeWidth
            canvas.drawPath(path, strokePaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updatePath(w, h)
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        paddingLeft = left
        paddingTop = top
        paddingRight = right
        paddingBottom = bottom
        updatePadding()
    }

    // Adds room for the stroke and the arrow to the user padding
    private fun updatePadding() {
        // Half the stroke, rounded to the nearest pixel: a width of 3 gives 2 and a width of 2
        // gives 1.
        val strokePadding = (strokeWidth / 2f + 0.5f).toInt()
        super.setPadding(
            paddingLeft + strokePadding,
            paddingTop + strokePadding,
            paddingRight + strokePadding,
            paddingBottom + strokePadding + arrowHeight.toInt()
        )
    }

    companion object {
        /**
         * Values for arrowAlign. updatePath treats any other value as centered.
         */
        const val ARROW_ALIGN_LEFT = 0
        const val ARROW_ALIGN_CENTER = 1
        const val ARROW_ALIGN_RIGHT = 2
    }
}
