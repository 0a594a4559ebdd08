/*
 * Draws a horizontal track with one dot per box, filling the track and dots up to boxesOpened.
 * Nothing is drawn until bindProgress supplies a count and an item width. Each call replaces all
 * four values and redraws. Positions come from centerOf, so the drawing depends on item width and
 * spacing, not on the view's own width.
 */
package com.ralvetix.etning.ui.main.earn.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Track under the treasure boxes, drawn at the same positions as the boxes so it scrolls with
 * them (the dialog calls scrollTo with the list's offset). It is filled up to the last opened box.
 */
class TreasureProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFE9D6") }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF8C42") }
    private var totalItems = 0
    private var boxesOpened = 0
    private var itemWidth = 0
    private var itemSpacing = 0

    fun bindProgress(totalItems: Int, boxesOpened: Int, itemWidth: Int, itemSpacing: Int) {
        this.totalItems = totalItems
        // The fill can never pass the last box, and a negative count draws no fill.
        this.boxesOpened = boxesOpened.coerceIn(0, totalItems)
        this.itemWidth = itemWidth
        this.itemSpacing = itemSpacing
        invalidate()
    }

    /**
     * Pixel center of a box: with width 100 and spacing 20, index 2 is at 2 * 120 + 50 = 290.
     */
    private fun centerOf(index: Int) = index * (itemWidth + itemSpacing) + itemWidth / 2f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (totalItems == 0 || itemWidth == 0) return
        val cy = height / 2f
        // The bar is 6 dp high with 3 dp rounded ends; dots are 10 dp across.
        val half = 3 * density
        val radius = 5 * density
        canvas.drawRoundRect(centerOf(0), cy - half, centerOf(totalItems - 1), cy + half, half, half, trackPaint)
        if (boxesOpened > 0) {
            // With one box open this rectangle has zero width, so only the first dot shows as
            // filled.
            canvas.drawRoundRect(centerOf(0), cy - half, centerOf(boxesOpened - 1), cy + half, half, half, fillPaint)
        }
        for (i in 0 until totalItems) {
            canvas.drawCircle(centerOf(i), cy, radius, if (i < boxesOpened) fillPaint else trackPaint)
        }
    }
}
