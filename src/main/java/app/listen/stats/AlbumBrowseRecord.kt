package app.listen.stats

import com.google.gson.annotations.SerializedName

/**
 * 专辑浏览记录条目
 */
data class AlbumBrowseRecord(
    /** 专辑 id */
    @SerializedName("album_id")
    val albumId: Long,

    /** 单曲 id（可选） */
    @SerializedName("track_id")
    val trackId: Long? = null,

    /** 浏览时间戳 */
    @SerializedName("browsed_at")
    val browsedAt: Long,

    /** 业务类型 */
    @SerializedName("business_type")
    val businessType: Int? = null,

    /** 频道 id */
    @SerializedName("channel_id")
    val channelId: Int? = null
)
