/*
 * When AppState.encrypted is set, rewrites form requests so that a business_data field that looks
 * like JSON is sent as AesUtils.encrypt output. The request is then sent on. A successful response
 * whose JSON has ecp equal to 1 and a non-empty data string gets its body replaced by
 * AesUtils.decrypt of that string. Any other successful body is passed on unchanged, rebuilt from
 * the text already read.
 */
package app.net

import app.config.AppState
import app.support.DebugLog
import com.melneza.baseutils.AesUtils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject
import java.io.IOException

class DecryptInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // 加密请求体
        if (AppState.encrypted) {
            val requestBody = request.body()
            if (requestBody is FormBody) {
                val formBuilder = FormBody.Builder()
                // Set when a JSON-looking business_data value is met; only then is the request
                // rebuilt, so other form bodies go out as the original object.
                var hasEncryptedBusinessData = false
                val len = requestBody.size()
                if (len > 0) {
                    for (i in 0 until len) {
                        val name = requestBody.name(i)
                        val value = requestBody.value(i)
                        if ("business_data" == name) {
                            // Only values starting with { or [ after trimming count; for example "
                            // {"a":1}" is encrypted while "abc" is copied as it is.
                            if (value.trim().startsWith("{") || value.trim().startsWith("[")) {
                                try {
                                    formBuilder.add(name, AesUtils.encrypt(value))
                                    DebugLog.debugTagged("DecryptInterceptor", "加密 business_data")
                                } catch (e: Exception) {
                                    DebugLog.error("DecryptInterceptor", "加密失败: " + e.message)
                                    // On encryption failure the plain value is kept so the field
                                    // is not dropped from the form.
                                    formBuilder.add(name, value)
                                }
                                hasEncryptedBusinessData = true
                            } else {
                                formBuilder.add(name, value)
                            }
                        } else {
                            formBuilder.add(name, value)
                        }
                    }
                }
                if (hasEncryptedBusinessData) {
                    val newBuilder = request.newBuilder()
                    // Keeps the original HTTP method and swaps only the body; fields keep their
                    // order because each one is added in index order.
                    newBuilder.method(request.method(), formBuilder.build())
                    request = newBuilder.build()
                }
            }
        }

        val originalResponse = chain.proceed(request)
        // Error responses are returned untouched, with their body unread.
        if (!originalResponse.isSuccessful) {
            return originalResponse
        }
        val responseBody = originalResponse.body() ?: return originalResponse
        val mediaType = responseBody.contentType()
        // string() reads and closes the body, so every later return must build a new body from
        // this text.
        val body = responseBody.string()

        try {
            val jsonObject = JSONObject(body)
            // A missing ecp key leaves the body as sent; a body that is not a JSON object throws
            // and ends in the catch below.
            val isEncry = jsonObject.optInt("ecp", 0)
            if (isEncry == 1) {
                val data = jsonObject.optString("data", "")
                if (data.isNotEmpty()) {
                    val decryptData = AesUtils.decrypt(data)
                    return originalResponse.newBuilder()
                        .body(ResponseBody.create(mediaType, decryptData))
                        .build()
                }
            }
        } catch (e: Exception) {
            DebugLog.error("DecryptInterceptor", "解密失败: " + e.message)
            e.printStackTrace()
        }

        // Rebuilt with the same media type because the original stream was consumed above.
        return originalResponse.newBuilder()
            .body(ResponseBody.create(mediaType, body))
            .build()
    }
}
