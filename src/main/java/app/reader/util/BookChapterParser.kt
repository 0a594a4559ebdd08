/*
 * Splits a book file into chapter records and later reads one chapter's text back, choosing the
 * EPUB or plain-text path by book.isEpub and using book.coverImageUrl as the file path. Each
 * chapter's chapterUrl carries the locator its reader expects: the spine index as text for EPUB,
 * or character offsets "start:end" into the decoded text for plain files. Every read re-opens and
 * re-decodes the whole file, so text offsets only line up because readTextFile decodes the same
 * bytes the same way each time.
 */
package app.reader.util

import com.ralvetix.etning.data.db.entity.Book
import com.ralvetix.etning.data.db.entity.BookChapter
import nl.siegmann.epublib.epub.EpubReader as EpubBookReader
import nl.siegmann.epublib.domain.TOCReference
import java.io.File
import java.io.FileInputStream
import java.nio.charset.Charset

object BookChapterParser {

    /**
     * Matches a heading at a line start: up to four spaces, tabs or ideographic spaces, then 第, a
     * run of Arabic, full-width or Chinese numerals, one unit character such as 章 or 回, and up to
     * 30 more characters on that line; group 1 is the heading without the indent.
     */
    val chapterTitleRegex = Regex(
        """^[ \t　]{0,4}(第[\d零〇一二两三四五六七八九十百千万壹贰叁肆伍陆柒捌玖拾佰仟０-９]+[章节篇回集卷][^\n]{0,30})""",
        RegexOption.MULTILINE,
    )

    val htmlTagRegex = Regex("<[^>]+>")
    val htmlEntityRegex = Regex("&(amp|lt|gt|nbsp|quot|apos|#\\d+);")

    fun parseChapters(book: Book): List<BookChapter> {
        val file = File(book.coverImageUrl)
        // A missing file yields no chapters rather than an error.
        if (!file.exists()) return emptyList()
        return when {
            book.isEpub -> parseEpubChapters(book, file)
            else -> parseTextChapters(book, file)
        }
    }

    fun getChapterContent(book: Book, chapter: BookChapter): String? {
        val file = File(book.coverImageUrl)
        if (!file.exists()) return null
        return when {
            book.isEpub -> readEpubChapter(file, chapter)
            else -> readTextChapter(file, chapter)
        }
    }

    fun parseEpubChapters(book: Book, file: File): List<BookChapter> {
        val epubBook = try {
            FileInputStream(file).use { EpubBookReader().readEpub(it) }
        } catch (_: Exception) {
            return emptyList()
        }
        val tocRefs = epubBook.tableOfContents.tocReferences
        // Maps table-of-contents entries by resource href so spine items can borrow their titles;
        // when two entries share an href, the later one wins.
        val tocMap: MutableMap<String?, TOCReference> = mutableMapOf()
        tocRefs.forEach { tocMap[it.resource?.href] = it }
        val chapters = mutableListOf<BookChapter>()
        epubBook.spine.spineReferences.forEachIndexed { idx, ref ->
            val tocRef = tocMap[ref.resource?.href]
            // The title falls back from the TOC entry to the resource title to a numbered name, so
            // spine item 0 with neither becomes 第1章.
            val title = tocRef?.title
                ?: ref.resource?.title?.takeIf { it.isNotBlank() }
                ?: "第${idx + 1}章"
            chapters.add(
                BookChapter(
                    idx.toLong(),
                    book.bookId,
                    idx,
                    title,
                    0L,
                    "",
                    0L,
                    idx.toString(),
                )
            )
        }
        return chapters
    }

    fun readEpubChapter(file: File, chapter: BookChapter): String? {
        val idx = chapter.chapterUrl?.toIntOrNull() ?: return null
        val epubBook = try {
            FileInputStream(file).use { EpubBookReader().readEpub(it) }
        } catch (_: Exception) {
            return null
        }
        val spineRefs = epubBook.spine.spineReferences
        // Spine indexes past the end return null instead of throwing.
        if (idx >= spineRefs.size) return null
        val resource = spineRefs[idx].resource ?: return null
        return try {
            stripHtml(resource.reader.readText())
        } catch (_: Exception) {
            null
        }
    }

    fun parseTextChapters(book: Book, file: File): List<BookChapter> {
        val content = readTextFile(file)
        val chapters = mutableListOf<BookChapter>()

        val matches = chapterTitleRegex.findAll(content).toList()
        // Without any heading, the whole text becomes one chapter named after the book, e.g.
        // "0:5000" for 5000 characters.
        if (matches.isEmpty()) {
            chapters.add(
                BookChapter(
                    0L,
                    book.bookId,
                    0,
                    book.bookName,
                    0L,
                    "",
                    0L,
                    "0:${content.length}",
                )
            )
            return chapters
        }

        // More than 100 characters before the first heading become a 序章 chapter; a shorter lead-in
        // falls outside every chapter range.
        if (matches[0].range.first > 100) {
            chapters.add(
                BookChapter(
                    0L,
                    book.bookId,
                    0,
                    "序章",
                    0L,
                    "",
                    0L,
                    "0:${matches[0].range.first}",
                )
            )
        }

        matches.forEachIndexed { idx, match ->
            val start = match.range.first
            // Each chapter runs up to the next heading, and the last one to the end; headings at 0
            // and 500 in 1200 characters give "0:500" and "500:1200".
            val end = if (idx < matches.size - 1) matches[idx + 1].range.first else content.length
            chapters.add(
                BookChapter(
                    chapters.size.toLong(),
                    book.bookId,
                    chapters.size,
                    match.groupValues[1].trim(),
                    0L,
                    "",
                    0L,
                    "$start:$end",
                )
            )
        }
        return chapters
    }

    fun readTextChapter(file: File, chapter: BookChapter): String? {
        val range = chapter.chapterUrl ?: return null
        val sep = range.indexOf(':')
        if (sep < 0) return null
        val start = range.substring(0, sep).toIntOrNull() ?: return null
        val end = range.substring(sep + 1).toIntOrNull() ?: return null
        val content = readTextFile(file)
        if (start >= content.length) return null
        return content.substring(start, minOf(end, content.length))
    }

    fun readTextFile(file: File): String {
        val bytes = file.readBytes()
        // A UTF-8 byte order mark forces UTF-8 and is skipped.
        if (bytes.size >= 3 && bytes[0] == 0xEF.toByte() && bytes[1] == 0xBB.toByte() && bytes[2] == 0xBF.toByte()) {
            return String(bytes, 3, bytes.size - 3, Charsets.UTF_8)
        }
        var result = String(bytes, Charsets.UTF_8)
        var replaceCount = 0
        for (ch in result) {
            if (ch == '\uFFFD') replaceCount++
        }
        // Integer percentage of replacement characters, with +1 keeping an empty file from
        // dividing by zero; 3 in 100 characters gives 300/101 = 2, enough to switch to GBK.
        val replaceRate = replaceCount * 100 / (result.length + 1)
        if (replaceRate >= 2) {
            result = String(bytes, Charset.forName("GBK"))
        }
        return result
    }

    fun stripHtml(html: String): String {
        var result = html
        // Script and style blocks are removed with their contents first, because the generic tag
        // pass would leave their text behind.
        result = result.replace(Regex("<script[^>]*>[\\s\\S]*?</script>", RegexOption.IGNORE_CASE), "")
        result = result.replace(Regex("<style[^>]*>[\\s\\S]*?</style>", RegexOption.IGNORE_CASE), "")
        // Closing block tags and br tags become newlines before the other tags are deleted, so
        // paragraph breaks survive.
        result = result.replace(Regex("</(p|div|h[1-6]|br|li|tr)>", RegexOption.IGNORE_CASE), "\n")
        result = result.replace(Regex("<br\\s*/?>", RegexOption.IGNORE_CASE), "\n")
        result = htmlTagRegex.replace(result, "")
        // Entities are decoded after tags are removed, so a decoded "<" is never taken as a tag.
        // Only decimal numeric entities are handled, e.g. "&#65;" becomes "A".
        result = htmlEntityRegex.replace(result) { m ->
            when (m.groupValues[1].lowercase()) {
                "amp" -> "&"
                "lt" -> "<"
                "gt" -> ">"
                "nbsp" -> " "
                "quot" -> "\""
                "apos" -> "'"
                else -> {
                    val code = m.groupValues[1].removePrefix("#")
                    val num = code.toIntOrNull()
                    num?.toChar()?.toString() ?: m.value
                }
            }
        }
        return result.trim()
    }
}
