/*
 * Copies the fields of a BookListResp into a new Book entity, using empty text when author name,
 * introduction or last update date is null, and turning bookStatus into a string.
 */
package app.rank

import com.ralvetix.etning.data.db.entity.Book
import com.ralvetix.etning.data.model.BookListResp

fun BookListResp.toBook(): Book {
    return Book(
        authorName = authorName ?: "",
        bookId = bookId,
        bookName = bookName,
        bookStatus = bookStatus.toString(),
        categoryName = categoryName,
        channelName = channelName,
        coverImageUrl = coverImageUrl,
        keyWord = keyWord,
        introduction = introduction ?: "",
        lastUpdateChapterDate = lastUpdateChapterDate ?: "",
        wordCount = wordCount,
        bookTypeId = bookTypeId
    )
}
