/*
 * Rocks the layout side to side by posting a self-rescheduling runnable on the view's own queue,
 * which fires a rotation animation once per interval. Interval, angle and repeat count come from
 * XML attributes or from start() arguments. The enabled flag keeps a start request across detach
 * and reattach. The posted flag prevents a second runnable from being scheduled and makes a
 * pending one exit after stop() or detach.
 */
package com.ralvetix.etning.ui.main.earn.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.ralvetix.etning.R

class ShakeAnimLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var enabled = false

    private var animator: ObjectAnimator? = null

    private var shakeRunnable: Runnable? = null
    private var posted = false

    private var intervalMillis = 10_000L
    private var angle = 15f
    private var repeatCount = 0

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.ShakeAnimLinearLayout)
            // Attributes are read by index: 1 gives the interval in milliseconds, 0 the angle, and
            // 2 the repeat count.
            intervalMillis = array.getInt(1, 10_000).toLong()
            angle = array.getFloat(0, 15f)
            repeatCount = array.getInt(2, 0)
            array.recycle()
        }
    }

    private fun startAnimation() {
        // A shake that is still running is not restarted, so that tick is skipped.
        if (animator?.isRunning == true) return
        animator?.cancel()

        // With angle 15 the view turns to -15, 15, -15, 15, -15, 15 and then 0 degrees over 2200
        // ms.
        animator = ObjectAnimator.ofFloat(
            this,
            "rotation",
            0f,
            -angle,
            angle,
            -angle,
            angle,
            -angle,
            angle,
            0f
        ).apply {
            duration = 2200
            repeatCount = this@ShakeAnimLinearLayout.repeatCount
            repeatMode = ObjectAnimator.RESTART
            start()
        }
    }

    fun start(
        intervalMillis: Long = this.intervalMillis,
        angle: Float = this.angle,
        repeatCount: Int = this.repeatCount
    ) {
        this.intervalMillis = intervalMillis
        this.angle = angle
        this.repeatCount = repeatCount
        enabled = true


        // While the view is detached the request is only recorded; onAttachedToWindow calls
        // start() again with the stored values.
        if (!isAttachedToWindow) return
        if (posted) return
        posted = true

        shakeRunnable = object : Runnable {
            override fun run() {
                if (!posted) return
                startAnimation()
                // The field is read on each tick, so a new interval passed to start() applies from
                // the next reschedule.
                postDelayed(this, this@ShakeAnimLinearLayout.intervalMillis)
            }
        }
        postDelayed(shakeRunnable!!, this.intervalMillis)
    }

    fun stop() {
        enabled = false

        posted = false
        shakeRunnable?.let {
            removeCallbacks(it)
            shakeRunnable = null
        }
        animator?.cancel()
        animator = null
        rotation = 0f
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (enabled) {
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Unlike stop(), this leaves enabled set, so shaking resumes when the view is reattached.
        posted = false
        shakeRunnable?.let {
            removeCallbacks(it)
            shakeRunnable = null
        }
        animator?.cancel()
        animator = null
        rotation = 0f
    }
}
