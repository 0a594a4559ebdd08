package com.ralvetix.etning.ui.main.listen.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 第三方接口的专辑模型
 */
@Keep
data class QuabeRenAlbum(
    /**
     * 本专辑的唯一标识id
     */
    @SerializedName("id")
    val id: Long,
    /**
     * 类型标识
     */
    @SerializedName("kind")
    val kind: String? = null,
    /**
     * 专辑所属的分类id
     */
    @SerializedName("category_id")
    val categoryId: Int? = null,
    /**
     * 专辑标题
     */
    @SerializedName("album_title")
    val albumTitle: String? = null,
    /**
     * 专辑的标签
     */
    @SerializedName("album_tags")
    val albumTags: String? = null,
    /**
     * 专辑简介
     */
    @SerializedName("album_intro")
    val albumIntro: String? = null,
    /**
     * 专辑封面图片的url
     */
    @SerializedName("cover_url")
    val coverUrl: String? = null,
    @SerializedName("cover_url_small")
    val coverUrlSmall: String? = null,
    @SerializedName("cover_url_middle")
    val coverUrlMiddle: String? = null,
    @SerializedName("cover_url_large")
    val coverUrlLarge: String? = null,
    /**
     * 专辑内音频是否按自然顺序排列
     */
    @SerializedName("tracks_natural_ordered")
    val tracksNaturalOrdered: Boolean? = null,
    /**
     * 本专辑所属主播的信息
     */
    @SerializedName("announcer")
    val announcer: QuabeRenAnnouncer? = null,
    /**
     * 本专辑的播放量
     */
    @SerializedName("play_count")
    val playCount: Long? = null,
    /**
     * 本专辑的收藏数
     */
    @SerializedName("favorite_count")
    val favoriteCount: Long? = null,
    /**
     * 本专辑的分享数
     */
    @SerializedName("share_count")
    val shareCount: Long? = null,
    /**
     * 本专辑的订阅数
     */
    @SerializedName("subscribe_count")
    val subscribeCount: Long? = null,
    /**
     * 本专辑的音频数量
     */
    @SerializedName("include_track_count")
    val includeTrackCount: Int? = null,
    /**
     * 本专辑的最近更新声音
     */
    @SerializedName("last_uptrack")
    val lastUptrack: QuabeRenLastUptrack? = null,
    /**
     * 本专辑的内音频是否允许缓存
     */
    @SerializedName("can_download")
    val canDownload: Boolean? = null,
    /**
     * 本专辑是否已经完结
     * 1：是
     * 0：否
     */
    @SerializedName("is_finished")
    val isFinished: Int? = null,
    /**
     * 本专辑最近一次更新的时间戳
     */
    @SerializedName("updated_at")
    val updatedAt: Long? = null,
    /**
     * 本专辑创建的时间戳
     */
    @SerializedName("created_at")
    val createdAt: Long? = null,
    /**
     * 本专辑是否收费
     */
    @SerializedName("is_paid")
    val isPaid: Boolean? = null,
    /**
     * 本专辑预计的音频总数量
     */
    @SerializedName("estimated_track_count")
    val estimatedTrackCount: Int? = null,
    /**
     * 本专辑的富文本格式简介（带样式的简介）
     */
    @SerializedName("album_rich_intro")
    val albumRichIntro: String? = null,
    /**
     * 本专辑免费的声音数量
     */
    @SerializedName("free_track_count")
    val freeTrackCount: Int? = null,
    /**
     * 本专辑免费的声音id集合
     */
    @SerializedName("free_track_ids")
    val freeTrackIds: String? = null,
    /**
     * 本专辑的营销简介
     */
    @SerializedName("sale_intro")
    val saleIntro: String? = null,
    /**
     * 是否有试听
     */
    @SerializedName("has_sample")
    val hasSample: Boolean? = null,
    @SerializedName("composed_price_type")
    val composedPriceType: Int? = null,
    @SerializedName("price_type_detail")
    val priceTypeDetail: String? = null,
    /**
     * 本专辑综合评分
     */
    @SerializedName("album_score")
    val albumScore: String? = null,
    /**
     * 是否为vip免费专辑
     */
    @SerializedName("is_vipfree")
    val isVipfree: Boolean? = null,
    /**
     * 是否为vip专享专辑
     */
    @SerializedName("is_vip_exclusive")
    val isVipExclusive: Boolean? = null,
    /**
     * 本专辑是否可免费收听
     */
    @SerializedName("is_free_listen")
    val isFreeListen: Boolean? = null,
    /**
     * 专辑包装封面图片的url
     */
    @SerializedName("wrap_cover_url")
    val wrapCoverUrl: String? = null,
    /**
     * 本专辑的短简介
     */
    @SerializedName("short_intro")
    val shortIntro: String? = null,
    /**
     * 本专辑的富文本短简介
     */
    @SerializedName("short_rich_intro")
    val shortRichIntro: String? = null,
    @SerializedName("quality_score")
    val qualityScore: String? = null,
    /**
     * 本专辑是否参加活动
     */
    @SerializedName("is_activity")
    val isActivity: Boolean? = null,
    @SerializedName("is_gradient_activity")
    val isGradientActivity: Boolean? = null,
    /**
     * 本专辑是否是自制内容，1：是
     */
    @SerializedName("homemade")
    val homemade: Int? = null,
    /**
     * 本专辑的卖点
     */
    @SerializedName("selling_point")
    val sellingPoint: String? = null,
    /**
     * 本专辑的推荐理由
     */
    @SerializedName("recommend_reason")
    val recommendReason: String? = null
)
