/*
 * An OkHttp interceptor that times chain.proceed and writes one line per response under the tag
 * Http. A call that throws logs nothing, and its exception propagates.
 */
package app.net

import app.support.DebugLog
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request's method, URL, status and time.
 */
class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        val response = chain.proceed(request)
        DebugLog.debugTagged("Http", "${request.method()} ${request.url()} -> ${response.code()} (${System.currentTimeMillis() - start}ms)")
        return response
    }
}
