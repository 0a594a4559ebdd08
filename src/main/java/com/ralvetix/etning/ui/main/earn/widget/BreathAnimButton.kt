/*
 * Runs an endless scale pulse on views. breathe builds and starts the animator, and the button
 * keeps the one it started so it can cancel it. Each start cancels the previous animator first, so
 * repeated starts never stack.
 */
package com.ralvetix.etning.ui.main.earn.widget

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Task button that slowly grows and shrinks while it waits for a tap.
 */
class BreathAnimButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var animator: ObjectAnimator? = null

    fun startBreathAnimation(duration: Long = 1000L, scale: Float = 1.08f) {
        stopBreathAnimation()
        animator = breathe(this, duration, scale)
    }

    fun stopBreathAnimation() {
        animator?.cancel()
        animator = null
        // Cancel leaves the view at whatever scale it had reached, so the scale is reset to 1 by
        // hand.
        scaleX = 1f
        scaleY = 1f
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling on detach stops an infinite animator from running on a view that is no longer
        // on screen.
        stopBreathAnimation()
    }
}

/** One scale up and back per duration, repeated until cancelled. */
internal fun breathe(target: Any, duration: Long, scale: Float): ObjectAnimator =
    ObjectAnimator.ofPropertyValuesHolder(
        target,
        PropertyValuesHolder.ofFloat("scaleX", 1f, scale, 1f),
        PropertyValuesHolder.ofFloat("scaleY", 1f, scale, 1f)
    ).apply {
        // The duration covers the whole 1 → scale → 1 cycle: 1000 ms with 1.08 peaks at 8% larger
        // around 500 ms. The animator finds the scaleX and scaleY setters on the target by name.
        this.duration = duration
        repeatCount = ValueAnimator.INFINITE
        start()
    }
