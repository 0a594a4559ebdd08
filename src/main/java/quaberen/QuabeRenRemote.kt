/*
 * Builds one Retrofit client for the album service on first use and forwards each suspend call to
 * the matching QuabeRenApi method, passing the arguments through unchanged. Every request goes
 * through the same OkHttp client, whose interceptors run in the order they are added:
 * HeaderInterceptor, then SignatureInterceptor, then ApiErrorInterceptor.
 */
package quaberen

import app.net.HeaderInterceptor
import app.quaberen.ApiErrorInterceptor
import app.quaberen.QuabeRenApi
import app.quaberen.SignatureInterceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * 第三方专辑接口的客户端：改写主机（服务器设置）、签名、错误映射
 */
object QuabeRenRemote {
    const val BASE_URL = "https://open.quaberen.example/"

    /**
     * lazy is synchronized by default, so concurrent first calls still build only one client.
     */
    private val api: QuabeRenApi by lazy {
        // 30 s limits apply to connecting and to waiting between reads.
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(SignatureInterceptor())
            .addInterceptor(ApiErrorInterceptor())
            .build()
        // Endpoint paths resolve against BASE_URL, whose trailing slash Retrofit requires; bodies
        // are parsed with Gson.
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(QuabeRenApi::class.java)
    }

    /**
     * Arguments keep their order; only page and count are non-null.
     */
    suspend fun searchAlbumList(
        industryId: Int?, id: Long?, title: String?, uid: Long?, nickname: String?, tags: String?,
        isPaid: Int?, priceType: Int?, categoryId: Long?, categoryName: String?,
        sortBy: String?, desc: Boolean?, page: Int, count: Int
    ) = api.searchAlbums(
        industryId, id, title, uid, nickname, tags, isPaid, priceType, categoryId, categoryName, sortBy, desc, page, count
    )

    suspend fun browseAlbums(albumId: Long, sort: String?, page: Int, count: Int, excludeFields: String?) =
        api.browseAlbums(albumId, sort, page, count, excludeFields)

    suspend fun fetchCategories() = api.getCategories()

    suspend fun fetchTags(categoryId: Int, type: Int) = api.getTags(categoryId, type)

    suspend fun fetchAlbumsByTag(
        categoryId: Int, calcDimension: Int, tagName: String?, page: Int, count: Int, containsPaid: Boolean?
    ) = api.getAlbums(categoryId, calcDimension, tagName, page, count, containsPaid)

    /**
     * The arguments are passed by name, so this wrapper's parameter order need not match the
     * api's.
     */
    suspend fun fetchTopAlbums(likeCount: Int, categoryId: Int) =
        api.getGuessLikeAlbums(categoryId = categoryId, likeCount = likeCount)

    suspend fun fetchHotSearchWords(top: Int, categoryId: Int?, industryId: Int?) =
        api.searchHotWords(top, categoryId, industryId)

    suspend fun fetchLastPlayTracks(albumId: Long, trackId: Long, count: Int, sort: String?, containsPaid: Boolean?) =
        api.getLastPlayTracks(albumId, trackId, count, sort, containsPaid)

    suspend fun fetchAlbumMetadata(albumId: Long) = api.getAlbumMetadata(albumId)

    /**
     * Returns the raw body for any path and form fields; the caller must close it or read it fully
     * to free the connection.
     */
    suspend fun postForm(path: String, params: Map<String, String>): ResponseBody = api.fetchRaw(path, params)
}
