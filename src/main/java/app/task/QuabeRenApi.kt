/*
 * Wraps a remote service for albums, tracks, categories, tags and hot search words behind suspend
 * functions that callers must invoke from a coroutine. Every query method hands its arguments to
 * QuabeRenRemote inside executeRequest, which moves the call onto Dispatchers.IO and turns
 * QuabeRenApiException into ApiException. The three reporting methods build a string-to-string
 * form map, serialising record lists to JSON with a fresh Gson instance per call, and send it
 * through postForm, which also runs inside executeRequest. The class keeps no state between calls.
 */
package app.task

import app.listen.stats.AlbumBrowseRecord
import app.listen.stats.TrackPlayRecord
import quaberen.QuabeRenRemote
import com.ralvetix.etning.network.api.ApiException
import com.ralvetix.etning.network.quaberen.QuabeRenApiException
import com.ralvetix.etning.ui.main.listen.model.AlbumMetadataValue
import com.ralvetix.etning.ui.main.listen.model.QuabeRenAlbum
import com.ralvetix.etning.ui.main.listen.model.QuabeRenAlbumBrowseResp
import com.ralvetix.etning.ui.main.listen.model.QuabeRenAlbumListResp
import com.ralvetix.etning.ui.main.listen.model.QuabeRenCategory
import com.ralvetix.etning.ui.main.listen.model.QuabeRenHotSearchWord
import com.ralvetix.etning.ui.main.listen.model.QuabeRenLastPlayTracksResp
import com.ralvetix.etning.ui.main.listen.model.QuabeRenTag
import com.google.gson.Gson
import okhttp3.ResponseBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no fields, so any number of instances behave the same.
 */
class QuabeRenApi {

    /**
     * 第三方 App 对接 - 专辑列表（含标签过滤、更多参数）
     */
    suspend fun searchAlbumList(
        industryId: Int? = null,
        id: Long? = null,
        title: String? = null,
        uid: Long? = null,
        nickname: String? = null,
        tags: String? = null,
        isPaid: Int? = null,
        priceType: Int? = null,
        categoryId: Long? = null,
        categoryName: String? = null,
        sortBy: String? = null,
        desc: Boolean? = null,
        page: Int = 1,
        count: Int = 20
    ): QuabeRenAlbumListResp {
        // Arguments are passed by position, so their order must match
        // QuabeRenRemote.searchAlbumList exactly; a swapped pair of same-typed values such as
        // categoryId and uid would still compile.
        return executeRequest {
            QuabeRenRemote.searchAlbumList(
                industryId, id, title, uid, nickname, tags,
                isPaid, priceType, categoryId, categoryName,
                sortBy, desc, page, count
            )
        }
    }

    /**
     * 第三方 App 对接 - 浏览专辑
     */
    suspend fun browseAlbums(
        albumId: Long,
        sort: String? = "asc",
        page: Int = 1,
        count: Int = 20,
        excludeFields: String? = null
    ): QuabeRenAlbumBrowseResp {
        // The default "asc" applies only when sort is omitted; passing null explicitly forwards
        // null to the remote call.
        return executeRequest {
            QuabeRenRemote.browseAlbums(albumId, sort, page, count, excludeFields)
        }
    }

    /**
     * 开放分类接口
     */
    suspend fun fetchCategories(): List<QuabeRenCategory> {
        // The list from the remote call is returned as is, so an empty list reaches the caller
        // unchanged.
        return executeRequest {
            QuabeRenRemote.fetchCategories()
        }
    }

    /**
     * 开放标签接口
     */
    suspend fun fetchTags(
        categoryId: Int,
        type: Int
    ): List<QuabeRenTag> {
        return executeRequest {
            QuabeRenRemote.fetchTags(categoryId, type)
        }
    }

    /**
     * 开放专辑标签查询接口
     */
    suspend fun fetchAlbumsByTag(
        categoryId: Int,
        calcDimension: Int,
        tagName: String?,
        page: Int,
        count: Int,
        containsPaid: Boolean?
    ): QuabeRenAlbumListResp {
        return executeRequest {
            QuabeRenRemote.fetchAlbumsByTag(categoryId, calcDimension, tagName, page, count, containsPaid)
        }
    }

    /**
     * 按 likeCount 与分类获取专辑列表
     */
    suspend fun fetchTopAlbums(
        likeCount: Int,
        categoryId: Int
    ): List<QuabeRenAlbum> {
        return executeRequest {
            QuabeRenRemote.fetchTopAlbums(likeCount, categoryId)
        }
    }

    /**
     * 开放热搜词接口
     */
    suspend fun fetchHotSearchWords(
        top: Int,
        categoryId: Int? = null,
        industryId: Int? = null
    ): List<QuabeRenHotSearchWord> {
        return executeRequest {
            QuabeRenRemote.fetchHotSearchWords(top, categoryId, industryId)
        }
    }

    /**
     * 第三方 App 对接 - 获取最近播放记录
     */
    suspend fun fetchLastPlayTracks(
        albumId: Long,
        trackId: Long,
        count: Int = 20,
        sort: String? = null,
        containsPaid: Boolean? = null
    ): QuabeRenLastPlayTracksResp {
        // When sort and containsPaid are omitted, they are forwarded as null rather than filled in
        // here.
        return executeRequest {
            QuabeRenRemote.fetchLastPlayTracks(albumId, trackId, count, sort, containsPaid)
        }
    }

    /**
     * 上报设备激活
     */
    suspend fun reportDeviceActivation(
        extRecords: String?
    ): ResponseBody {
        val params = mutableMapOf<String, String>()
        // A null or empty extRecords leaves the map empty, but the request is still posted, just
        // with no fields.
        if (!extRecords.isNullOrEmpty()) {
            params["ext_records"] = extRecords
        }
        return postForm(
            "/ximalayaos-openapi-xm/openapi-collector-app/reporting/device_activate",
            params
        )
    }

    /**
     * 上报专辑浏览记录 (最多 20 条)
     */
    suspend fun uploadAlbumBrowseRecords(
        browseRecords: List<AlbumBrowseRecord>
    ): ResponseBody {
        // The check runs before any serialisation or network work: 20 records pass, and 21 throw
        // at once. Because it sits outside executeRequest, the IllegalArgumentException reaches
        // the caller on the caller's own dispatcher and is never turned into ApiException.
        if (browseRecords.size > 20) {
            throw IllegalArgumentException("批量上传的浏览记录条数不能超过 20 条")
        }
        val params = mutableMapOf<String, String>()
        // Gson turns the whole list into one JSON array string, so an empty list is sent as "[]".
        val recordsJson = Gson().toJson(browseRecords)
        params["browse_records"] = recordsJson
        return postForm(
            "/ximalayaos-openapi-xm/openapi-collector-app/album_browse_records",
            params
        )
    }

    /**
     * 批量上传声音播放记录
     */
    suspend fun uploadTrackRecords(
        trackRecords: List<TrackPlayRecord>
    ): ResponseBody {
        val params = mutableMapOf<String, String>()
        // Unlike the browse upload, no count limit is checked here, so every record in
        // trackRecords goes into a single request.
        val recordsJson = Gson().toJson(trackRecords)
        params["track_records"] = recordsJson
        // This fixed source value is added to every track upload alongside the records.
        params["source"] = "third_app_service"
        return postForm(
            "/ximalayaos-openapi-xm/openapi-collector-app/track_batch_records",
            params
        )
    }

    /**
     * 获取专辑元数据，code 非 0 时抛出 QuabeRenApiException
     */
    suspend fun fetchAlbumMetadata(
        albumId: Long
    ): List<AlbumMetadataValue> {
        return executeRequest {
            val result = QuabeRenRemote.fetchAlbumMetadata(albumId)
            // Because this throw happens inside executeRequest, the caller receives it as
            // ApiException carrying the same code and msg, not as QuabeRenApiException.
            if (result.code != 0) {
                throw QuabeRenApiException(result.code, result.msg)
            }
            // Data is returned only when code is 0.
            result.data
        }
    }

    /**
     * The path is passed on unchanged and the params map is sent as the form. The three reporting
     * methods reach the network only through this method.
     */
    suspend fun postForm(
        path: String,
        params: Map<String, String>
    ): ResponseBody {
        return executeRequest {
            QuabeRenRemote.postForm(path, params)
        }
    }

    /**
     * 在 IO 调度器上执行请求，并将 QuabeRenApiException 转换为 ApiException
     */
    suspend fun <T> executeRequest(block: suspend () -> T): T {
        // Any QuabeRenApiException thrown inside block is rethrown as ApiException with the same
        // code and message, so callers only need to catch ApiException; all other exceptions pass
        // through unchanged.
        return withContext(Dispatchers.IO) {
            try {
                block()
            } catch (e: QuabeRenApiException) {
                // The new exception is built from the code and message alone, and e is not
                // attached to it.
                throw ApiException(e.code, e.message)
            }
        }
    }
}
