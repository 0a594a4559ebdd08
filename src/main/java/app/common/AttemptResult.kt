package app.common

/**
 * 尝试结果包装类
 */
data class AttemptResult<T> @PublishedApi internal constructor(
    val value: T?,
    val error: Throwable?
) {
}
