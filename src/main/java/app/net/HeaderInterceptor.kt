package app.net

import app.config.Endpoints
import app.support.CookieHelper
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the device cookie with every request, to the host the server setting names.
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder().url(Endpoints.resolve(request.url()))
        val cookie = CookieHelper.getCookie()
        if (cookie.isNotEmpty()) builder.header("Cookie", cookie)
        return chain.proceed(builder.build())
    }
}
