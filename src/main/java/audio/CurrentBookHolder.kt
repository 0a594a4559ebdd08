/*
 * Keeps one process-wide Book reference, which hold replaces or clears with null.
 */
package audio

import com.ralvetix.etning.data.db.entity.Book

/**
 * 正在阅读的书籍，阅读页打开时持有，关闭时清除
 */
object CurrentBookHolder {
    private var book: Book? = null

    fun currentBook(): Book? = book

    fun hold(book: Book?) {
        this.book = book
    }
}
