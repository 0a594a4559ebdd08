/*
 * A single ValueAnimator drives the sweep angle from 0 to 360 degrees every five seconds,
 * repeating forever. onDraw paints a faint full track plus an arc of that sweep. start builds the
 * animator or resumes it. stop discards it, and a later start begins again from zero. Detaching
 * from the window stops it.
 */
package com.ralvetix.etning.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Ring that fills once per cycle while listening earns coins. Each full ring calls onCycle and
 * starts again; pause keeps the current fill, stop clears it.
 */
class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val stroke = 3 * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        color = Color.parseColor("#33FF8C42")
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#FF8C42")
    }
    private val oval = RectF()
    private var sweep = 0f
    private var animator: ValueAnimator? = null
    /**
     * Replaced on every start call, so the latest caller receives the cycle callbacks.
     */
    private var onCycle: (() -> Unit)? = null

    fun start(onCycle: () -> Unit) {
        this.onCycle = onCycle
        // If an animator already exists, a paused one resumes and a running one is left alone.
        // Only the callback changes, and the fill is not restarted.
        animator?.let {
            if (it.isPaused) it.resume()
            return
        }
        animator = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = CYCLE_MS
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                sweep = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                // Fires each time the sweep wraps, that is, after every five seconds of unpaused
                // running.
                override fun onAnimationRepeat(animation: Animator) {
                    this@CircleProgressView.onCycle?.invoke()
                }
            })
            start()
        }
    }

    fun pause() {
        animator?.pause()
    }

    fun stop() {
        animator?.cancel()
        // Setting this to null makes the next start build a fresh animator from a zero sweep.
        animator = null
        sweep = 0f
        invalidate()
    }

    /**
     * Still true while paused. isRunning is false in that state.
     */
    fun isStarted(): Boolean = animator != null

    fun isRunning(): Boolean = animator?.let { it.isRunning && !it.isPaused } ?: false

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insets by half the stroke so the ring is not clipped. At density 2, the stroke is 6px,
        // so in a 100px view the oval spans 3 to 97.
        val half = stroke / 2
        oval.set(half, half, width - half, height - half)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        // Starts at -90 degrees, the top of the ring, and sweeps clockwise.
        canvas.drawArc(oval, -90f, sweep, false, progressPaint)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    private companion object {
        // calcNextStepCoins counts coins per 5 s of listening.
        const val CYCLE_MS = 5_000L
    }
}
