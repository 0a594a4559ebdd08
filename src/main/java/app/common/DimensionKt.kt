package app.common

import android.content.Context

/**
 * 将像素转换为 dp
 *
 * @param px 像素值
 * @return 转换后的 dp 值
 */
fun Context.toDp(px: Int): Float {
    val scale = resources.displayMetrics.density
    // No rounding is done. For example, 30 px at density 3.0 gives 10.0 dp.
    return px / scale
}
