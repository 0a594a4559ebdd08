/*
 * Segment holding semaphore slots in an atomic array whose length, like n(), is SemaphoreKt.h();
 * clearSlot writes SemaphoreKt.e() into one slot, then calls o().
 */
package app.semaphore

import java.util.concurrent.atomic.AtomicReferenceArray

import kotlinx.coroutines.sync.SemaphoreKt

import x7.x

/**
 * 信号量内部数据结构
 */
class SemaphoreSegment(id: Long, prev: SemaphoreSegment?, pointers: Int) :
    x<SemaphoreSegment>(id, prev, pointers) {
    /**
     * 槽位
     */
    @JvmField
    var slots = AtomicReferenceArray<Any?>(SemaphoreKt.h())

    override fun n(): Int = SemaphoreKt.h()

    /**
     *   将槽位置为取消标记
     *
     */
    fun clearSlot(index: Int) {
        slots.set(index, SemaphoreKt.e())
        o()
    }

    override fun toString() = "SemaphoreSegment[id=${m()}, hashCode=${hashCode()}]"
}
