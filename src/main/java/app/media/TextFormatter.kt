/*
 * The one display-text helper; text made only of whitespace comes back empty.
 */
package app.media

/**
 * 显示用文字：去掉首尾空白，null 显示为空
 */
object TextFormatter {
    fun format(text: String?): String = text?.trim().orEmpty()
}
