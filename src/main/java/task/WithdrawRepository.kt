/*
 * Each suspend method switches to Dispatchers.IO and returns what one BookRepository call gives,
 * typed as the withdrawal model the method declares.
 */
package task

import app.api.BookRepository
import app.support.GsonHolder.gson as GSON
import extract.Balance
import extract.ExtractConfig
import extract.ExtractRecordResp
import extract.ExtractResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 提现数据仓库，代理HTTP请求
 */
class WithdrawRepository {

    suspend fun extract(id: Int, type: String): ExtractResult = withContext(Dispatchers.IO) {
        // The id and type reach the call as one Gson JSON string, so id 3 and type "a" give
        // {"id":3,"type":"a"}.
        BookRepository.fetchBookDetail(GSON.toJson(mapOf("id" to id, "type" to type)))
    }

    suspend fun balance(): Balance = withContext(Dispatchers.IO) {
        BookRepository.fetchUserInfo()
    }

    suspend fun extractConfig(): ExtractConfig = withContext(Dispatchers.IO) {
        BookRepository.fetchAccount()
    }

    suspend fun extractRecord(): ExtractRecordResp = withContext(Dispatchers.IO) {
        BookRepository.fetchBanner()
    }
}
