/*
 * Turns a play count into a short label through one private rounding helper.
 */
package media

import java.util.Locale

/**
 * 播放量格式化：不足一万原样显示，否则以“万”“亿”为单位保留一位小数，如 12345 → 1.2万
 */
object PlayCountFormatter {
    fun format(count: Long): String = when {
        count >= 100_000_000L -> unit(count / 100_000_000.0, "亿")
        // 99,999,999 gives 9999.9999, which prints as 10000万, so it is shown as 1亿 instead.
        count >= 10_000L -> unit(count / 10_000.0, "万").let { if (it == "10000万") unit(1.0, "亿") else it }
        else -> count.coerceAtLeast(0).toString()
    }

    private fun unit(value: Double, unit: String): String =
        String.format(Locale.US, "%.1f", value).removeSuffix(".0") + unit
}
