/*
 * Serves album tag lists from three tiers in turn: an in-memory map, a LitePal table of
 * AlbumTagEntity rows, and a network fetch through QuabeRenApi, each result filling the tiers
 * above it. loadTags drives the flow, while readTags and writeTags expose the database step alone.
 * Concurrent calls for one album share a single load: the first caller launches a coroutine, and
 * later callers park their callbacks in loadingIds until notifyWaiting hands them the result.
 */
package app.media

import app.task.QuabeRenApi
import com.ralvetix.etning.ui.main.listen.model.AlbumMetadataValue
import com.ralvetix.etning.ui.main.listen.model.AlbumTagEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import org.litepal.LitePal
import java.util.concurrent.ConcurrentHashMap

/**
 * 专辑标签缓存（内存 + LitePal 数据库）
 * 读取顺序：内存 -> 数据库 -> 网络
 */
object AlbumTagCache {
    /**
     * Keyed by albumId. A stored list is served from memory on every later call; a failed load
     * leaves no entry, so a later call tries again.
     */
    private val tagCache = ConcurrentHashMap<Long, List<AlbumMetadataValue>>()
    /**
     * Present only while a load for that album is in flight; the list holds callbacks from callers
     * other than the one that started the load.
     */
    private val loadingIds = ConcurrentHashMap<Long, MutableList<(List<AlbumMetadataValue>) -> Unit>>()
    private val repository = QuabeRenApi()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // 信号量：最多同时3个请求
    private val semaphore = Semaphore(3)

    /**
     * 读取数据库缓存
     */
    suspend fun readTags(albumId: Long): List<AlbumMetadataValue>? {
        return readTagsFromDb(albumId)
    }

    /**
     * 写入数据库缓存
     */
    suspend fun writeTags(albumId: Long, tags: List<AlbumMetadataValue>): Any {
        return writeTagsToDb(albumId, tags)
    }

    /**
     * 获取标签
     * @param albumId 专辑ID
     * @param onResult 结果回调
     */
    fun loadTags(albumId: Long, onResult: (List<AlbumMetadataValue>) -> Unit) {
        // 1. 内存缓存
        tagCache[albumId]?.let {
            // A memory hit calls back synchronously on the caller's thread; every other path calls
            // back from a coroutine on the IO dispatcher.
            onResult(it)
            return
        }

        // 2. 防重复请求：同一专辑正在加载时只登记回调，结果到达后一并通知
        val waiting = loadingIds.putIfAbsent(albumId, mutableListOf())
        // putIfAbsent returns null only for the first caller, which then launches the load; a
        // later caller gets the existing list and only registers its callback.
        if (waiting != null) {
            synchronized(waiting) { waiting.add(onResult) }
            return
        }

        scope.launch {
            try {
                // 3. 尝试读数据库
                val cached = readTags(albumId)
                if (cached != null) {
                    tagCache[albumId] = cached
                    onResult(cached)
                    notifyWaiting(albumId, cached)
                    return@launch
                }

                // 4. 请求网络（带信号量限流）
                semaphore.acquire()
                try {
                    val tags = repository.fetchAlbumMetadata(albumId)
                    tagCache[albumId] = tags
                    // writeTags catches its own errors, so a failed database write still delivers
                    // the fetched tags.
                    writeTags(albumId, tags)
                    onResult(tags)
                    notifyWaiting(albumId, tags)
                } finally {
                    semaphore.release()
                }
            } catch (e: Exception) {
                // On failure onResult and waiting callbacks receive an empty list.
                e.printStackTrace()
                // 失败时不在内存中缓存，后续调用会重新加载
                tagCache.remove(albumId)
                notifyWaiting(albumId, emptyList())
                onResult(emptyList())
            } finally {
                // Removing the marker lets a later call start a new load; after a success, that
                // call is answered from tagCache instead.
                loadingIds.remove(albumId)
            }
        }
    }

    private fun notifyWaiting(albumId: Long, tags: List<AlbumMetadataValue>) {
        val waiting = loadingIds[albumId] ?: return
        // Callbacks are copied and the list cleared under the lock, then invoked after the lock is
        // released.
        synchronized(waiting) { waiting.toList().also { waiting.clear() } }.forEach { it(tags) }
    }

    private suspend fun readTagsFromDb(albumId: Long): List<AlbumMetadataValue>? =
        withContext(Dispatchers.IO) {
            try {
                // Yields null both when no row exists for the album and when the query throws, so
                // loadTags falls through to the network in either case.
                LitePal.where("albumId = ?", albumId.toString())
                    .findFirst(AlbumTagEntity::class.java)
                    ?.toTags()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    private suspend fun writeTagsToDb(albumId: Long, tags: List<AlbumMetadataValue>) =
        withContext(Dispatchers.IO) {
            try {
                val support = AlbumTagEntity.fromTags(albumId, tags)
                LitePal.deleteAll(AlbumTagEntity::class.java, "albumId = ?", albumId.toString())
                support.save()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
}
