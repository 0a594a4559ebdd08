/*
 * Stores, through LitePal, a book read on a device and its read time.
 */
package com.ralvetix.etning.data.db.entity

import androidx.annotation.Keep
import java.io.Serializable
import org.litepal.crud.LitePalSupport

@Keep
class ReadRecord(
    var androidId: String = "",
    var bookName: String = "",
    var bookId: Long = 0,
    var readTime: Long = 0
) : LitePalSupport(), Serializable
