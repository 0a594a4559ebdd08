/*
 * Writes a two-chapter EPUB to a temporary file with epublib, then checks that BookChapterParser
 * lists the chapter titles in order and reads the second chapter's text back.
 */
package app.reader.util

import com.ralvetix.etning.data.db.entity.Book
import nl.siegmann.epublib.domain.Resource
import nl.siegmann.epublib.epub.EpubWriter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BookChapterParserTest {
    @Test
    fun epubChaptersAreListedAndRead() {
        val epub = nl.siegmann.epublib.domain.Book()
        listOf("第一章 起" to "甲", "第二章 落" to "乙").forEachIndexed { i, (title, text) ->
            epub.addSection(title, Resource("<html><body><p>$text</p></body></html>".toByteArray(), "c$i.html"))
        }
        val file = File.createTempFile("two", ".epub").apply { deleteOnExit() }
        file.outputStream().use { EpubWriter().write(epub, it) }

        // The temporary file's path reaches the parser through coverImageUrl, with isEpub set.
        val book = Book(bookId = 7, coverImageUrl = file.path, isEpub = true)
        val chapters = BookChapterParser.parseChapters(book)
        assertEquals(listOf("第一章 起", "第二章 落"), chapters.map { it.chapterName })
        // Each section body holds a single paragraph, so after trimming only the second chapter's
        // text is left.
        assertEquals("乙", BookChapterParser.getChapterContent(book, chapters[1])!!.trim())
    }
}
