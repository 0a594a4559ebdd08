package app.listen.stats

import com.google.gson.annotations.SerializedName

/**
 * 单条曲目播放记录。
 */
data class TrackPlayRecord(
    /** 曲目 id */
    @SerializedName("track_id")
    val trackId: Long,

    /** 专辑 id */
    @SerializedName("album_id")
    val albumId: Long,

    /** 曲目时长 */
    @SerializedName("duration")
    val duration: Int,

    /** 收听秒数 */
    @SerializedName("played_secs")
    val playedSecs: Int,

    /** 开始播放的时间戳 */
    @SerializedName("started_at")
    val startedAt: Long,

    /** 播放类型 */
    @SerializedName("play_type")
    val playType: Int = 0,

    /** 业务类型 */
    @SerializedName("business_type")
    val businessType: Int? = null,

    /** 频道 id */
    @SerializedName("channel_id")
    val channelId: Int? = null,

    /** 场景 id（可选） */
    @SerializedName("scene_id")
    val sceneId: Int? = null,

    /** 专题 id（可选） */
    @SerializedName("topic_id")
    val topicId: Int? = null
)
