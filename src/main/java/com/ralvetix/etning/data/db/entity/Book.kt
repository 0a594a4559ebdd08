package com.ralvetix.etning.data.db.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 小说。本地书籍的 coverImageUrl 存放书籍文件路径
 */
@Keep
data class Book(
    @SerializedName("book_id") val bookId: Long = 0L,
    @SerializedName("book_name") val bookName: String = "",
    @SerializedName("author_name") val authorName: String = "",
    @SerializedName("book_status") val bookStatus: String = "",
    @SerializedName("category_name") val categoryName: String? = null,
    @SerializedName("channel_name") val channelName: String? = null,
    @SerializedName("cover_image_url") val coverImageUrl: String = "",
    @SerializedName("key_word") val keyWord: String? = null,
    @SerializedName("introduction") val introduction: String = "",
    @SerializedName("last_update_chapter_date") val lastUpdateChapterDate: String = "",
    @SerializedName("word_count") val wordCount: Long = 0L,
    @SerializedName("book_type_id") val bookTypeId: Int = 0,
    @SerializedName("book_score") val bookScore: String = "",
    @SerializedName("is_epub") val isEpub: Boolean = false
)
