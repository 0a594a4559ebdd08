/*
 * Adds common parameters and a sig to outgoing requests. intercept collects the existing
 * parameters, from the query for GET or from a form body otherwise. AdClickReporter then builds
 * and normalizes the common set. A GET gets a rebuilt query holding every parameter plus sig. A
 * form request keeps its body and carries the common parameters and sig in its URL query. Any
 * other body passes through unsigned.
 */
package app.quaberen

import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/** 参数按字典序以 & 拼接后取 Base64，再以 appSecret 做 HmacSHA1，最后取 MD5 小写十六进制作为 sig */
class SignatureInterceptor : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    var request = chain.request()
    val method = request.method()
    val mergedParams: Map<String, String> =
      if (method.equals("GET", ignoreCase = true)) {
        queryToMap(request.url())
      } else {
        val body = request.body()
        if (body is FormBody) formBodyToMap(body) else emptyMap()
      }

    val withCommon =
      AdClickReporter.buildCommonParams(request.url().encodedPath(), mergedParams)
    val normalized = AdClickReporter.normalizeParams(withCommon)

    request =
      if (method.equals("GET", ignoreCase = true)) {
        signUrlRequest(request.url(), request, normalized)
      } else if (request.body() is FormBody) {
        signFormRequest(request.body() as FormBody, request, normalized)
      } else {
        request
      }

    return chain.proceed(request)
  }

  fun formBodyToMap(body: FormBody): LinkedHashMap<String, String> {
    val p = LinkedHashMap<String, String>()
    for (i in 0 until body.size()) {
      p[body.name(i)] = body.value(i)
    }
    return p
  }

  fun queryToMap(url: HttpUrl): LinkedHashMap<String, String> {
    val p = LinkedHashMap<String, String>()
    for (name in url.queryParameterNames()) {
      // A repeated name keeps only its first value, because queryParameter returns the first
      // match.
      p[name] = url.queryParameter(name) ?: ""
    }
    return p
  }

  fun signFormRequest(
    body: FormBody,
    req: Request,
    commonParams: Map<String, String>
  ): Request {
    val p = formBodyToMap(body).toMutableMap()
    // putIfAbsent keeps the body's own value when a common key repeats, so the signature covers
    // the body value while the URL still receives the common one.
    for ((k, v) in commonParams) p.putIfAbsent(k, v)
    p["sig"] = SignUtils.sign(p, AdClickReporter.appSecret())
    val builder = req.url().newBuilder()
    for ((k, v) in commonParams) builder.addQueryParameter(k, v)
    builder.addQueryParameter("sig", p["sig"]!!)
    val newUrl = builder.build()
    return req
      .newBuilder()
      .url(newUrl)
      .header("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
      .method(req.method(), body)
      .build()
  }

  fun signUrlRequest(
    url: HttpUrl,
    req: Request,
    commonParams: Map<String, String>
  ): Request {
    val p = queryToMap(url).toMutableMap()
    for ((k, v) in commonParams) p.putIfAbsent(k, v)
    p["sig"] = SignUtils.sign(p, AdClickReporter.appSecret())
    // query(null) clears the old query so each key appears once. Keys follow the map's insertion
    // order, and sig comes last unless the query already carried one.
    val builder = url.newBuilder().query(null)
    for ((k, v) in p) builder.addQueryParameter(k, v)
    return req.newBuilder().url(builder.build()).build()
  }
}
