/*
 * Sends GET, form POST or JSON POST requests through one Retrofit service and returns the raw
 * response body as a String. The service is created from ApiManager.getRetrofit on first use, so
 * ApiManager.init must run first. Each request runs on Dispatchers.IO. An absolute @Url replaces
 * the base URL, and a relative one resolves against it.
 */
package app.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * 统一封装远端请求。
 *
 * 所有使用本类发起的网络请求，默认返回原始字符串（[String]），
 * 调用方可按需自行解析。
 */
object RemoteApi {

    /**
     * String return types are served by the scalars converter registered in ApiManager.
     */
    interface ApiService {
        @GET
        suspend fun getText(
            @Url url: String,
            @QueryMap params: Map<String, String?>
        ): String

        /**
         * Each map entry becomes a key=value pair in the URL-encoded body.
         */
        @FormUrlEncoded
        @POST
        suspend fun postForm(
            @Url url: String,
            @FieldMap params: Map<String, String?>,
        ): String

        @POST
        suspend fun postJson(
            @Url url: String,
            @Body body: RequestBody
        ): String
    }

    /** 接口服务实例（懒加载） */
    private val service by lazy { ApiManager.getRetrofit().create(ApiService::class.java) }

    /**
     * 以 GET 方式请求文本。
     *
     * @return 原始返回字符串。
     */
    suspend fun fetchText(
        url: String,
        params: Map<String, String?>
    ): String = withContext(Dispatchers.IO) { service.getText(url, params) }

    /**
     * 以表单方式发送 POST。
     *
     * @return 原始返回字符串。
     */
    suspend fun postForm(
        url: String,
        params: Map<String, String?>
    ): String = withContext(Dispatchers.IO) { service.postForm(url, params) }

    /**
     * 以 JSON 方式发送 POST。
     *
     * @param json 已编码的 JSON 字符串。
     * @return 原始返回字符串。
     */
    suspend fun postJson(
        url: String,
        json: String
    ): String = withContext(Dispatchers.IO) {
        // The charset in the media type makes OkHttp encode the string as UTF-8.
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json)
        service.postJson(url, body)
    }
}
