/*
 * Maps the seek bar's integer progress to a playback speed, one step per 0.1x, and reports user
 * drags through a single speed listener.
 */
package com.ralvetix.etning.ui.main.listen

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * 倍速拖动条：0.5x–3.0x，步长 0.1
 */
class SpeedSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSeekBar(context, attrs) {

    private var onSpeedChanged: ((Float) -> Unit)? = null

    /**
     * Progress 7 reads as 0.5 + 0.7 = 1.2.
     */
    var speed: Float
        get() = MIN_SPEED + progress / 10f
        set(value) {
            // Out-of-range values are clamped and then rounded to the nearest step. For example,
            // 1.25 gives round(7.5) = 8, which reads back as 1.3, and 4.0 is held at 25.
            progress = Math.round((value.coerceIn(MIN_SPEED, MAX_SPEED) - MIN_SPEED) * 10)
        }

    init {
        // (3.0 - 0.5) * 10 = 25 steps.
        max = Math.round((MAX_SPEED - MIN_SPEED) * 10)
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Changes made through speed in code have fromUser false, so they do not call the
                // listener.
                if (fromUser) onSpeedChanged?.invoke(speed)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    fun setOnSpeedChangedListener(listener: (Float) -> Unit) {
        onSpeedChanged = listener
    }

    companion object {
        const val MIN_SPEED = 0.5f
        const val MAX_SPEED = 3.0f
    }
}
