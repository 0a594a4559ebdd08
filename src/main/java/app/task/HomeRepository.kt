package app.task

import app.api.BookRepository
import app.support.GsonHolder

/**
 * Home requests of the app's own server.
 */
class HomeRepository {
    suspend fun getTabs() = BookRepository.fetchBookTabs()

    /** gender is the app's 0 (male) or 1 (female); the server numbers them 1 and 2. */
    suspend fun getBookList(type: String, beginIndex: Int, gender: Int?) = BookRepository.fetchBookList(
        GsonHolder.gson.toJson(mapOf("type" to type, "begin_index" to beginIndex, "gender" to gender?.plus(1)))
    )

    /** Reports that the user agreed to the privacy policy; throws when the server refuses. */
    suspend fun reportAgreement() {
        BookRepository.fetchRawData(GsonHolder.gson.toJson(mapOf("agree" to 1))).apiData()
    }
}
