/*
 * Gives implementers a log tag built from their runtime class name through getClassTag.
 */
package app.common

/**
 * 日志标签接口
 */
interface LogTagged {
    /**
     * 默认实现：基于类名生成标签
     */
    fun getLogTag(): String {
        return javaClass.getClassTag()
    }
}
