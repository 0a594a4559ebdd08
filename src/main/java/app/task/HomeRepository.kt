package app.task

import app.api.BookRepository
import app.support.GsonHolder

/**
 * Home requests of the app's own server.
 */
class HomeRepository {
    /** Reports that the user agreed to the privacy policy; throws when the server refuses. */
    suspend fun reportAgreement() {
        BookRepository.fetchRawData(GsonHolder.gson.toJson(mapOf("agree" to 1))).apiData()
    }
}
