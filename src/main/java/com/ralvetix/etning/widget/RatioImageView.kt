/*
 * An image view that rounds its corners by clipping the canvas. When a width:height ratio
 * attribute is set, it also derives its height from its measured width. Both the ratio and the
 * radius are read once, from XML attributes, in the constructor.
 */
package com.ralvetix.etning.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.ralvetix.etning.R

class RatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var widthRatio = 0f
    private var heightRatio = 0f
    /**
     * Defaults to 10 dp in pixels, for example 20 px at density 2.0. The attribute overrides it.
     */
    private var cornerRadius = context.resources.displayMetrics.density * 10f

    private val path = Path()
    private val rectF = RectF()

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.RatioImageView)
            val ratioString = typedArray.getString(R.styleable.RatioImageView_ratio)
            cornerRadius = typedArray.getDimension(
                R.styleable.RatioImageView_corner_radius,
                context.resources.displayMetrics.density * 10f
            )
            typedArray.recycle()
            // The ratio string was already read, so it is still valid after recycle.
            ratioString?.let { parseRatio(it) }
        }
    }

    // The ratio is given as "width:height"
    private fun parseRatio(ratio: String) {
        // For example, "16:9" gives 16 and 9. Text without a colon, or a part that is not a
        // number, leaves a value at 0, and the ratio is then not used.
        val parts = ratio.split(":")
        if (parts.size == 2) {
            widthRatio = parts[0].toFloatOrNull() ?: 0f
            heightRatio = parts[1].toFloatOrNull() ?: 0f
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Skips the clip before layout, when the size is still zero.
        if (width > 0 && height > 0) {
            path.reset()
            rectF.set(0f, 0f, width.toFloat(), height.toFloat())
            path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)
            canvas.clipPath(path)
        }
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (widthRatio > 0 && heightRatio > 0) {
            val measuredWidth = measuredWidth
            // For example, a width of 320 at 16:9 gives 320*9/16 = 180. The result is cut to an
            // integer, and the height spec is ignored.
            val height = (measuredWidth * heightRatio / widthRatio).toInt()
            setMeasuredDimension(measuredWidth, height)
        }
    }
}
