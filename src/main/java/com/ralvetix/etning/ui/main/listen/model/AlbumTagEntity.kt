/*
 * Caches one album's tag list as a LitePal row, with the list stored as JSON text. fromTags writes
 * the row and toTags reads the list back.
 */
package com.ralvetix.etning.ui.main.listen.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.litepal.crud.LitePalSupport

/**
 * 专辑标签的数据库缓存，标签列表以 JSON 保存
 */
class AlbumTagEntity : LitePalSupport() {
    var albumId: Long = 0L
    var tagsJson: String = "[]"

    /**
     * Falls back to an empty list when the stored JSON is the literal null. The default "[]" also
     * reads as empty.
     */
    fun toTags(): List<AlbumMetadataValue> =
        Gson().fromJson(tagsJson, object : TypeToken<List<AlbumMetadataValue>>() {}.type) ?: emptyList()

    companion object {
        fun fromTags(albumId: Long, tags: List<AlbumMetadataValue>): AlbumTagEntity = AlbumTagEntity().apply {
            this.albumId = albumId
            tagsJson = Gson().toJson(tags)
        }
    }
}
