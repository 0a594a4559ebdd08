/*
 * Cancellation callback for one semaphore slot: invoke forwards to a, which clears the slot at
 * index in the given segment.
 */
package app.semaphore

import r7.i_2

/**
 * 取消信号量获取的处理器
 * 将当前槽位标记为已取消
 */
class SemaphoreCancelHandler(
    @JvmField val segment: SemaphoreSegment,
    @JvmField val index: Int
) : i_2() {
    override fun a(cause: Throwable?) {
        segment.clearSlot(index)
    }

    override fun invoke(cause: Throwable?) = a(cause)

    override fun toString() = "CancelSemaphoreAcquisitionHandler[$segment, $index]"
}
