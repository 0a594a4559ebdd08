/*
 * Holds one page of book lists parsed by Gson; each list stays null when its key is missing.
 */
package com.ralvetix.etning.data.model

import androidx.annotation.Keep
import com.ralvetix.etning.data.db.entity.Book
import com.google.gson.annotations.SerializedName

/**
 * page and pageSize have no SerializedName, so Gson matches them by field name.
 */
@Keep
data class BookListData(
    @SerializedName("list")
    val list: List<Book>? = null,
    
    @SerializedName("top_picks_list")
    val topPicksList: List<Book>? = null,
    
    @SerializedName("like_list")
    val likeList: List<Book>? = null,
    
    val page: Int = 0,
    
    val pageSize: Int = 0
)
