/*
 * Holds the NONE and PENDING markers that Mutex compares against, plus a factory that wraps a
 * value in u2_2, using g_2.a in place of null.
 */
package sync

import sync.s2_2
import sync.u2_2
import w7.g_2
import x7.a0

object StateSymbols {
    @JvmField
    val NONE = a0("NONE")
    @JvmField
    val PENDING = a0("PENDING")

    @JvmStatic
    fun getNone(): a0 = NONE

    @JvmStatic
    fun getPending(): a0 = PENDING

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> wrapState(t: T?): s2_2<T> = u2_2(t ?: g_2.a)
}
