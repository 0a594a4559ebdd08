/*
 * Loads an animation resource and, when the large-style setting is on, sets its duration to zero
 * so it finishes at once.
 */
package app.media

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.AnimRes
import app.reader.util.AppSettings

object AnimationHelper {
    fun loadAnimation(context: Context, @AnimRes id: Int): Animation {
        val animation = AnimationUtils.loadAnimation(context, id)
        val isLargeStyle = AppSettings.isLargeStyle()
        if (isLargeStyle) {
            animation.duration = 0L
        }
        return animation
    }
}
