/*
 * Lock contract in which both lock and unlock take an owner object.
 */
package app.semaphore

/**
 * 带持有者参数的锁
 */
interface OwnerLock {
    suspend fun lock(owner: Any?)

    fun unlock(owner: Any?)
}
