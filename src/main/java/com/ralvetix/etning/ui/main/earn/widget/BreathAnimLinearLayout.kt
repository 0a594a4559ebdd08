/*
 * Gives a LinearLayout the same endless pulse as BreathAnimButton through the shared breathe
 * function, with the same start, stop and detach handling.
 */
package com.ralvetix.etning.ui.main.earn.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Dialog button row that pulses to draw the eye.
 */
class BreathAnimLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var animator: ObjectAnimator? = null

    fun startPulseAnimation(durationMs: Long, scaleFactor: Float) {
        stopPulseAnimation()
        animator = breathe(this, durationMs, scaleFactor)
    }

    fun stopPulseAnimation() {
        animator?.cancel()
        animator = null
        // Resetting the scale after cancel returns the row to its normal size, even when it was
        // stopped mid-pulse.
        scaleX = 1f
        scaleY = 1f
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopPulseAnimation()
    }
}
