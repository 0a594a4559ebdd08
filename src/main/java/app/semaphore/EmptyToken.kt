package app.semaphore

/**
 * 空状态标记
 *
 * @property value 加锁时保存的对象
 */
class EmptyToken(@JvmField val value: Any?) {
    /**
     * The stored value is printed as-is, so null shows as Empty[null].
     */
    override fun toString() = "Empty[$value]"
}
