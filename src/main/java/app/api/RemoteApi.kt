package app.api

import mc.d_2
import mc.f_2
import mc.o_2
import mc.u_2
import mc.y
import okhttp3.MediaType
import okhttp3.RequestBody
import r7.e_2
import r7.x0

/**
 * 统一封装远端请求。
 *
 * 所有使用本类发起的网络请求，默认返回原始字符串（[String]），
 * 调用方可按需自行解析。
 */
object RemoteApi {

    interface ApiService {
        @f_2
        suspend fun getText(
            @y url: String,
            @u_2 params: Map<String, String?>
        ): String

        @mc.e_2
        @o_2
        suspend fun postForm(
            @y url: String,
            @d_2 params: Map<String, String?>,
        ): String

        @o_2
        suspend fun postJson(
            @y url: String,
            @mc.a_2 body: RequestBody
        ): String
    }

    /** 接口服务实例（懒加载） */
    private val service by lazy { ApiManager.getRetrofit().b(ApiService::class.java) }

    /**
     * 以 GET 方式请求文本。
     *
     * @return 原始返回字符串。
     */
    suspend fun fetchText(
        url: String,
        params: Map<String, String?>
    ): String = e_2.g(x0.b()) { service.getText(url, params) }

    /**
     * 以表单方式发送 POST。
     *
     * @return 原始返回字符串。
     */
    suspend fun postForm(
        url: String,
        params: Map<String, String?>
    ): String = e_2.g(x0.b()) { service.postForm(url, params) }

    /**
     * 以 JSON 方式发送 POST。
     *
     * @param json 已编码的 JSON 字符串。
     * @return 原始返回字符串。
     */
    suspend fun postJson(
        url: String,
        json: String
    ): String = e_2.g(x0.b()) {
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json)
        service.postJson(url, body)
    }
}
