/*
 * Carries one book's fields read from JSON, each property mapped from its snake_case key by
 * SerializedName.
 */
package com.ralvetix.etning.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin gives the class a no-argument constructor; Gson can use
 * it, leaving 0, an empty string or null for keys missing from the JSON.
 */
@Keep
data class BookListResp(
    @SerializedName("book_id") val bookId: Long = 0L,
    @SerializedName("book_name") val bookName: String = "",
    @SerializedName("author_name") val authorName: String? = null,
    @SerializedName("book_status") val bookStatus: Int = 0,
    @SerializedName("category_name") val categoryName: String? = null,
    @SerializedName("channel_name") val channelName: String? = null,
    @SerializedName("cover_image_url") val coverImageUrl: String = "",
    @SerializedName("key_word") val keyWord: String? = null,
    @SerializedName("introduction") val introduction: String? = null,
    @SerializedName("last_update_chapter_date") val lastUpdateChapterDate: String? = null,
    @SerializedName("word_count") val wordCount: Long = 0L,
    @SerializedName("book_type_id") val bookTypeId: Int = 0
)
