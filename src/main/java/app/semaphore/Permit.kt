/*
 * Permit contract: acquire may suspend, release does not.
 */
package app.semaphore

 interface Permit {

    /**
     *  获取许可
     */
    suspend fun acquire()

    /**
     * 释放许可
     */
    fun release()

}
