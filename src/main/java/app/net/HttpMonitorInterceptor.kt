/*
 * Times each call through the rest of the chain and records its outcome with one HttpMonitor held
 * per interceptor, passing the response or exception on unchanged.
 */
package app.net

import okhttp3.Connection
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Traces each request and reports its status code and duration to [HttpMonitor].
 */
class HttpMonitorInterceptor : Interceptor {
    private val monitor = HttpMonitor()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val connection: Connection? = chain.connection()
        log("--> " + request.method() + ' ' + request.url()
                + (if (connection != null) (" " + connection.protocol()) else ""))
        log("thread id=" + Thread.currentThread().id)
        val startTime = System.currentTimeMillis()
        val response: Response
        // A thrown exception is reported with code -1 and the elapsed time, then rethrown so
        // callers still see the failure.
        response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            log("<-- HTTP FAILED: $e")
            val usedTime = System.currentTimeMillis() - startTime
            monitor.report(HttpMonitor.RequestStatus(request.url().toString(), -1, usedTime))
            throw e
        }
        if (response != null) {
            // The time covers everything after this interceptor, including the network and any
            // later interceptors.
            val tookMs = System.currentTimeMillis() - startTime
            monitor.report(HttpMonitor.RequestStatus(request.url().toString(), response.code(), tookMs))
            // log does nothing, so these lines only build strings.
            log("<-- " + response.code()
                    + (if (response.message().isNotEmpty()) (" " + response.message()) else "")
                    + ' ' + response.request().url()
                    + " (" + tookMs + "ms")
        }
        return response
    }

    companion object {
        // Log output is disabled.
        private fun log(message: String) {}
    }
}
