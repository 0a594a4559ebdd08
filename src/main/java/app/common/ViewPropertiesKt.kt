/*
 * Thin extension wrappers that pass a color, drawable resource or line count straight to the
 * matching Android view setter; the expression-bodied forms below are aliases for the same calls.
 */
package app.common

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * 视图属性设置模块（扩展函数实现）
 * 提供便捷的视图操作API
 */
fun View.setBackgroundColor(@ColorInt color: Int) {
    // Kotlin prefers a member function over an extension with the same signature, so this call
    // goes to View's own setter and does not recurse.
    setBackgroundColor(color)
}

fun View.setBackgroundResource(@DrawableRes drawableRes: Int) {
    setBackgroundResource(drawableRes)
}

fun ImageView.setImageResource(@DrawableRes drawableRes: Int) {
    setImageResource(drawableRes)
}

fun TextView.setLines(lines: Int) {
    setLines(lines)
}

fun TextView.setTextColor(@ColorInt color: Int) {
    setTextColor(color)
}

fun TextView.applyTextColor(@ColorInt color: Int) = setTextColor(color)

fun View.applyBackgroundResource(@DrawableRes drawableRes: Int) = setBackgroundResource(drawableRes)

fun ImageView.setImageRes(@DrawableRes drawableRes: Int) = setImageResource(drawableRes)
