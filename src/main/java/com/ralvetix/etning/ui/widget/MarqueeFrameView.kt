/*
 * Draws a short colored line that travels around the rounded-rectangle border of a FrameLayout,
 * drawn over the children and faded at both ends. updatePath builds the border and caches its
 * length in pathMeasure. A repeating linear ValueAnimator sweeps progress from 0 to 1. On each
 * frame, dispatchDraw maps progress to a distance along the border and draws the line in small
 * pieces, each with its own alpha. The animator starts on attach, on becoming visible, on a size
 * change or on a speed change, and stops on detach or when hidden.
 */
package com.ralvetix.etning.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.ralvetix.etning.R
import kotlin.math.max
import kotlin.math.min

class MarqueeFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val path = Path()
    private val pathMeasure = PathMeasure()
    private var pathLength = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val segPos = FloatArray(2)
    private val segPos2 = FloatArray(2)
    /**
     * Reused buffer that receives each piece extracted by pathMeasure. It is reset before every
     * use.
     */
    private val segPath = Path()

    var cornerRadius: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                updatePath()
                invalidate()
            }
        }

    var lineWidth: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                paint.strokeWidth = value
                updatePath()
                invalidate()
            }
        }

    /**
     * This also resets fadeLength to a fifth of the length, so a custom fadeLength must be set
     * afterwards.
     */
    var lineLength: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                fadeLength = value * 0.2f
                invalidate()
            }
        }

    /**
     * Pixels per second along the border. A change restarts the animation.
     */
    var speed: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                startAnimator()
            }
        }
    var fadeLength: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    var lineColor: Int = Color.RED
        set(value) {
            if (field != value) {
                field = value
                paint.color = value
                invalidate()
            }
        }

    private var animator: ValueAnimator? = null
    /**
     * Fraction of the border, from 0 to 1, at which the line begins. The animator sets it on every
     * frame.
     */
    private var progress = 0f

    init {
        context.obtainStyledAttributes(attrs, R.styleable.MarqueeFrameView).apply {
            cornerRadius = getDimension(0, 16f)
            lineWidth = getDimension(4, 4f)
            lineLength = getDimension(2, 100f)
            speed = getDimension(3, 200f)
            lineColor = getColor(1, Color.RED)
            fadeLength = lineLength * 0.2f
            recycle()
        }

        paint.strokeWidth = lineWidth
        setWillNotDraw(false)
    }

    // Alpha fades in and out over fadeLength at both ends of the line
    private fun alphaAt(globalProg: Float): Float {
        // With fadeLength at 20% of lineLength, f = 0.2. A position of 0.1 then gets alpha 0.5, a
        // position of 0.5 gets 1, and a position of 0.9 gets 0.5.
        val f = fadeLength / lineLength
        return when {
            globalProg < f -> globalProg / f
            globalProg > 1 - f -> (1 - globalProg) / f
            else -> 1f
        }
    }

    private fun drawSegment(canvas: Canvas, s: Float, e: Float, travel: Float, len: Float) {
        if (s >= e) return
        val span = e - s
        // Splits the span into pieces of about 15 px, at least two, so the alpha can change along
        // it. For example, a 60 px span gives four pieces of 15.
        val sub = max(2, (span / 15).toInt())
        val step = span / sub
        for (i in 0 until sub) {
            val distS = s + step * i
            val distE = s + step * (i + 1)
            // Position within the whole line. travel counts the length already drawn by an earlier
            // segment, so the fade stays continuous across the wrap point.
            val localProg = (travel + step * i) / len
            val a = alphaAt(localProg)
            paint.shader = null
            // Alpha is written into the paint for this piece only, and lineColor keeps the base
            // RGB.
            paint.color = Color.argb(
                (a * 255).toInt(),
                Color.red(lineColor),
                Color.green(lineColor),
                Color.blue(lineColor)
            )
            segPath.reset()
            pathMeasure.getSegment(distS, distE, segPath, true)
            canvas.drawPath(segPath, paint)
        }
    }

    fun start() {
        startAnimator()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val len = pathLength
        if (len <= 0f) return

        val start = progress * len
        // Example: len 1000, progress 0.95 and lineLength 100 give start 950 and end 50. So 950 to
        // 1000 is drawn with travel 0, then 0 to 50 with travel 50.
        val end = (start + lineLength) % len

        // The line wraps past the end of the path when end falls before start
        if (end > start) {
            drawSegment(canvas, start, end, 0f, lineLength)
        } else {
            drawSegment(canvas, start, len, 0f, lineLength)
            drawSegment(canvas, 0f, end, len - start, lineLength)
        }
    }

    private fun startAnimator() {
        // Does nothing before the border exists. onSizeChanged calls it again once the size is
        // known.
        if (pathLength <= 0f || speed <= 0f) return
        animator?.cancel()
        // The duration is one full lap: an 800 px border at 200 px per second takes 4000 ms.
        val duration = (pathLength / speed * 1000).toLong()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    private fun stopAnimator() {
        animator?.cancel()
        animator = null
    }

    private fun updatePath() {
        if (width <= 0 || height <= 0) return

        path.reset()
        val inset = lineWidth / 2
        val rect = RectF(inset, inset, width - inset, height - inset)
        // Inset by half the line width so the stroke stays inside the bounds. The radius is capped
        // at half the shorter side.
        val radius = kotlin.math.min(cornerRadius, min(rect.width(), rect.height()) / 2)
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        pathMeasure.setPath(path, false)
        pathLength = pathMeasure.length
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimator()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updatePath()
        // Restarts so the lap duration matches the new border length.
        startAnimator()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) start() else stopAnimator()
    }

}
