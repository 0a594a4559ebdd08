package com.ralvetix.etning

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import stubserver.StubServer

/** Starts the stand-in server once per JVM and points the app at it; lets the main looper run while waiting. */
object StubHost {
    var server: StubServer? = null

    fun start(): StubServer {
        server?.let { return it }
        val started = StubServer.start(Integer.getInteger("stub.port", 0))
        System.setProperty("app.server", started.baseUrl())
        server = started
        return started
    }

    fun waitFor(timeoutMs: Long = 15000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return true
            Thread.sleep(20)
        }
        return condition()
    }
}
