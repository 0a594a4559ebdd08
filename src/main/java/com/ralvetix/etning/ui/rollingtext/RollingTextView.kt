package com.ralvetix.etning.ui.rollingtext

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView whose number rolls from the old value to the new one. Text that is not a number, or
 * a change before the view is attached, is shown at once.
 */
class RollingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var animator: ValueAnimator? = null
    private var rolling = false

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Called from TextView's constructor too, before the fields above are set.
        if (rolling || !isAttachedToWindow) {
            super.setText(text, type)
            return
        }
        animator?.cancel()
        val from = this.text?.toString()?.toDoubleOrNull()
        val target = text?.toString()
        val to = target?.toDoubleOrNull()
        if (from == null || to == null || from == to) {
            super.setText(text, type)
            return
        }
        val decimals = target.substringAfter('.', "").length
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 600
            addUpdateListener {
                val value = from + (to - from) * (it.animatedValue as Float)
                val shown = if (it.animatedFraction >= 1f) target else String.format("%.${decimals}f", value)
                rolling = true
                super.setText(shown, type)
                rolling = false
            }
            start()
        }
    }
}
