/*
 * Implements a one-waiter suspend and resume signal whose _state is swapped atomically through an
 * AtomicReferenceFieldUpdater. null means inactive, NONE means armed with no waiter, PENDING means
 * an unlock came with no waiter, and a CancellableContinuation means a coroutine is suspended.
 * tryLock arms the signal from null, lock suspends or returns at once, unlock resumes the waiter
 * or records PENDING, and tryCancelPending rearms the signal to NONE.
 */
package sync

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import r7.k0_2

class Mutex {

    companion object {
        @JvmField
        val STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Mutex::class.java, Any::class.java, "_state")
    }

    @JvmField
    @Volatile
    var _state: Any? = null

    fun tryLock(): Boolean {
        if (_state != null) return false
        _state = StateSymbols.getNone()
        return true
    }

    /**
     * 挂起直到 [unlock] 被调用；若已处于待恢复状态则立即返回
     */
    suspend fun lock() = suspendCancellableCoroutine<Unit> { cont ->
        if (k0_2.a() && _state is CancellableContinuation<*>) throw AssertionError()
        // Succeeds only from NONE; any other state makes the CAS fail, and the coroutine resumes
        // at once instead of suspending.
        if (!STATE_UPDATER.compareAndSet(this, StateSymbols.getNone(), cont)) {
            if (k0_2.a() && _state != StateSymbols.getPending()) throw AssertionError()
            cont.resume(Unit)
        }
    }

    fun reset() {
        _state = null
    }

    /**
     * 若有挂起的协程则将其恢复，否则标记为待恢复
     */
    fun unlock() {
        while (true) {
            val state = _state
            // An inactive mutex ignores unlock, and an existing PENDING absorbs a repeated unlock.
            if (state == null) return
            if (state == StateSymbols.getPending()) return
            if (state == StateSymbols.getNone()) {
                if (STATE_UPDATER.compareAndSet(this, state, StateSymbols.getPending())) return
                continue
            }
            // The continuation is swapped back to NONE before it is resumed, so the resumed
            // coroutine sees the signal already rearmed.
            if (STATE_UPDATER.compareAndSet(this, state, StateSymbols.getNone())) {
                val cont = state as CancellableContinuation<Unit>
                return cont.resume(Unit)
            }
        }
    }

    /**
     * 重置为 NONE 状态
     * @return 之前是否处于待恢复状态
     */
    fun tryCancelPending(): Boolean {
        val state = STATE_UPDATER.getAndSet(this, StateSymbols.getNone())!!
        if (k0_2.a() && state is CancellableContinuation<*>) throw AssertionError()
        return state == StateSymbols.getPending()
    }
}
