/*
 * Builds a log tag from a class's simple name, cut to at most 23 characters.
 */
package app.common

@PublishedApi
internal fun Class<*>.getClassTag(): String {
    return buildTag(this)
}

/**
 * 构建LOG TAG
 */
private fun buildTag(clazz: Class<*>): String {
    val tag = clazz.simpleName
    // 处理超过23字符的情况
    return if (tag.length > 23) tag.substring(0, 23) else tag
}
