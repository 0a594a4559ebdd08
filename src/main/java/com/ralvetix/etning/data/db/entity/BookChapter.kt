package com.ralvetix.etning.data.db.entity

/**
 * 书籍章节。本地 txt 书籍的 chapterUrl 为 "start:end" 字符区间，epub 书籍为书脊序号
 */
data class BookChapter(
    val id: Long,
    val bookId: Long,
    val index: Int,
    val chapterName: String,
    val start: Long,
    val tag: String,
    val end: Long,
    val chapterUrl: String?
)
