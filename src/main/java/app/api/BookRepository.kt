/*
 * Wraps the Retrofit ApiService in a singleton that callers use as a suspend-function facade over
 * the backend. The service is built once, on first use, from ApiManager's Retrofit instance. Every
 * method after that forwards to one ApiService call. Some methods hand back the raw ApiResult or
 * ResponseBody; the rest call apiData() on the response and return the plain model.
 */
package app.api

import app.earn.AdSettleResult
import app.earn.EarnTaskConfig
import app.earn.EarnTaskProgress
import app.earn.ExchangeCashResult
import app.earn.ScrollBanner
import app.earn.TaskSettleResult
import app.network.api.ApiService
import com.ralvetix.etning.data.model.BookListData
import com.ralvetix.etning.data.model.BookTabResp
import com.ralvetix.etning.data.model.ChapterContentResp
import com.ralvetix.etning.data.model.ChaptersResp
import com.ralvetix.etning.network.api.ApiResult
import extract.Balance
import extract.ExtractConfig
import extract.ExtractRecordResp
import extract.ExtractResult
import okhttp3.ResponseBody

object BookRepository {

    /**
     * Lazy delegation defers creating the Retrofit proxy until first access; Kotlin's default lazy
     * mode is synchronized, so concurrent first callers share one instance.
     */
    val service: ApiService by lazy {
        ApiManager.getRetrofit().create(ApiService::class.java)
    }

    /**
     * Returns the wrapper from settleAd unchanged, so the caller must inspect the ApiResult
     * itself.
     */
    suspend fun fetchShelf(businessData: String): ApiResult<AdSettleResult> {
        return service.settleAd(businessData)
    }

    suspend fun fetchMapData(businessData: String): ApiResult<Map<String, Any>> {
        return service.reportAdShow(businessData)
    }

    suspend fun fetchRawData(businessData: String): ApiResult<Any> {
        return service.reportAgreement(businessData)
    }

    suspend fun fetchLegacyMap(businessData: String): ApiResult<Map<String, Any>> {
        return service.calcReward(businessData)
    }

    suspend fun fetchConfig(): ApiResult<ExchangeCashResult> {
        return service.exchangeCoin()
    }

    /**
     * Unlike the ApiResult-returning methods above, the value comes through apiData(), so callers
     * get the model type directly.
     */
    suspend fun fetchBookDetail(businessData: String): ExtractResult {
        return service.extractCoin(businessData).apiData()
    }

    suspend fun fetchUserInfo(): Balance {
        return service.fetchCoinBalance().apiData()
    }

    suspend fun fetchBookList(businessData: String): BookListData {
        return service.fetchBookList(businessData).apiData()
    }

    suspend fun fetchBookTabs(): List<BookTabResp> {
        return service.fetchBookTabs().apiData()
    }

    suspend fun fetchChapterContent(businessData: String): ChapterContentResp {
        return service.fetchChapterContent(businessData).apiData()
    }

    suspend fun fetchChapters(businessData: String): ChaptersResp {
        return service.fetchChapters(businessData).apiData()
    }

    suspend fun fetchCategory(): EarnTaskConfig {
        return service.fetchTaskConfig().apiData()
    }

    suspend fun fetchAccount(): ExtractConfig {
        return service.fetchExtractConfig().apiData()
    }

    suspend fun fetchBanner(): ExtractRecordResp {
        return service.fetchExtractRecord().apiData()
    }

    /**
     * The url goes straight to downloadFile and the ResponseBody is returned unread; the caller
     * owns it and must read or close it.
     */
    suspend fun downloadBody(url: String): ResponseBody {
        return service.downloadFile(url)
    }

    suspend fun fetchReadRecord(businessData: String): ScrollBanner {
        return service.fetchScrollMessage(businessData).apiData()
    }

    suspend fun fetchHomeConfig(): EarnTaskProgress {
        return service.fetchTaskProgress().apiData()
    }

    /**
     * The return type is Any, so callers get whatever apiData() yields without a typed model.
     */
    suspend fun fetchPayInfo(businessData: String): Any {
        return service.reportEvent(businessData).apiData()
    }

    suspend fun fetchCoverInfo(businessData: String): TaskSettleResult {
        return service.settleTask(businessData).apiData()
    }

    suspend fun fetchAltMap(businessData: String): ApiResult<Map<String, Any>> {
        return service.updateReadTime(businessData)
    }

    suspend fun fetchSettings(businessData: String): Any {
        return service.modifyRecommendSwitch(businessData).apiData()
    }
}
