/*
 * Extension helpers that replace one padding side and pass the view's current other three paddings
 * back unchanged, plus a text color read from a color resource.
 */
package app.common

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes

/**
 * 视图属性设置模块（扩展函数实现）
 * 提供便捷的视图操作API
 */
fun View.setBottomPadding(padding: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, padding)
}

fun TextView.setTextColorResource(@ColorRes colorRes: Int) {
    setTextColor(context.resources.getColor(colorRes))
}

fun View.setTopPadding(padding: Int) {
    setPadding(paddingLeft, padding, paddingRight, paddingBottom)
}
