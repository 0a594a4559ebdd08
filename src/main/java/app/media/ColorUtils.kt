/*
 * Helpers for packed ARGB ints: an alpha of 0.5 becomes the byte 0x7F, and isDark compares
 * weighted luminance against 127.5.
 */
package app.media

import android.graphics.Color

object ColorUtils {
    fun withAlpha(color: Int, alpha: Float): Int =
        (color and 0x00FFFFFF) or ((alpha.coerceIn(0f, 1f) * 255).toInt() shl 24)

    fun isDark(color: Int): Boolean =
        0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color) < 127.5
}
