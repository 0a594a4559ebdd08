/*
 * Forwards each handled message to a weakly referenced listener; once the listener is garbage
 * collected, messages are silently dropped.
 */
package ad

import android.os.Handler
import android.os.Message
import java.lang.ref.WeakReference

class WeakHandler(handler: MessageListener) : Handler() {
    private val listenerRef: WeakReference<MessageListener> = WeakReference(handler)

    interface MessageListener {
        fun handleMsg(msg: Message)
    }

    override fun handleMessage(msg: Message) {
        listenerRef.get()?.handleMsg(msg)
    }
}
