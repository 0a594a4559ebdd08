/*
 * Forwards named channel lookups to LiveEventBus; the get, channel and with variants differ only
 * in declared type, and @JvmName gives the typed overloads their own JVM names, since erasure
 * would otherwise clash them with the untyped ones.
 */
package bus

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Config
import com.jeremyliao.liveeventbus.core.Observable

/**
 * The app's event channels, keyed by name, over LiveEventBus.
 */
object EventBus {
    fun get(key: String): Observable<Any> = LiveEventBus.get(key)

    @JvmName("getTyped")
    fun <T> get(key: String): Observable<T> = LiveEventBus.get(key)

    fun <T> get(key: String, type: Class<T>): Observable<T> = LiveEventBus.get(key, type)

    fun channel(key: String): Observable<Any> = get(key)

    @JvmName("channelTyped")
    fun <T> channel(key: String): Observable<T> = LiveEventBus.get(key)

    fun <T> with(key: String): Observable<T> = LiveEventBus.get(key)

    fun config(): Config = LiveEventBus.config()
}
