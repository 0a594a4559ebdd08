/*
 * Turns error responses into QuabeRenApiException. intercept proceeds, peeks the whole body
 * without consuming it, and asks parseApiError for an error carried in a JSON body; if none is
 * found, any non-2xx status is rejected instead. Either way it calls logRequestError, closes the
 * response and throws. A successful response with no recognised error is returned untouched.
 */
package app.quaberen

import com.ralvetix.etning.network.quaberen.QuabeRenApiException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

class ApiErrorInterceptor : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val req = chain.request()
    val resp = chain.proceed(req)
    // peekBody leaves the body readable for later consumers; if reading fails, the fallback means
    // only the status check can reject the response.
    val raw = runCatching { resp.peekBody(Long.MAX_VALUE).string().trim() }.getOrDefault("")
    val mapped = parseApiError(raw, resp.code())
    if (mapped != null) {
      logRequestError(req, resp.code(), raw, mapped.message)
      resp.close()
      throw mapped
    }
    if (!resp.isSuccessful) {
      val msg = resp.message().ifBlank { "HTTP ${resp.code()}" }
      logRequestError(req, resp.code(), raw, msg)
      resp.close()
      throw QuabeRenApiException(resp.code(), msg)
    }
    return resp
  }

  fun parseApiError(body: String, httpCode: Int): QuabeRenApiException? {
    if (!body.startsWith("{")) return null
    return runCatching {
      val o = JSONObject(body)
      if (o.has("error_no") || o.has("error_code") || o.has("error_desc")) {
        val msg =
          listOf(
              o.optString("error_no"),
              o.optString("error_code"),
              o.optString("error_desc")
            )
            .filter { it.isNotBlank() }
            .joinToString(": ")
            .ifBlank { "HTTP $httpCode" }
        return QuabeRenApiException(httpCode, msg)
      }

      val hasEnvelopeCode = o.has("code") || o.has("ret")
      if (hasEnvelopeCode && o.has("msg")) {
        val code = if (o.has("code")) o.optInt("code", httpCode) else o.optInt("ret", httpCode)
        // Example: {"code":0,"msg":"ok"} on HTTP 200 passes, while the same body on HTTP 500, or
        // code 3 on HTTP 200, throws with the envelope code as the exception code.
        if (code != 0 || httpCode !in 200..299) {
          val msg = o.optString("msg").ifBlank { "HTTP $httpCode" }
          return QuabeRenApiException(code, msg)
        }
      }

      null
    }.getOrNull()
  }

  fun logRequestError(
    request: Request,
    httpCode: Int,
    body: String,
    message: String?
  ) {
    // 空实现，不做记录
  }
}
