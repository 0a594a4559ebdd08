/*
 * Wraps each server call behind the earning-task screens in a suspend function that runs on
 * Dispatchers.IO, so callers may call it from the main thread. Calls that send data put their
 * arguments into a HashMap under snake_case keys, turn it into a JSON string with the shared Gson
 * instance, and pass that string to one BookRepository method. The other calls forward to
 * BookRepository with no body. The class holds no state; only submitTask reads or changes outside
 * state (AppState, MmkvStore) while building its body.
 */
package app.task

import app.api.BookRepository
import app.config.AppState
import device.DeviceInfoCollector
import app.earn.AdSettleResult
import app.earn.EarnTaskConfig
import app.earn.EarnTaskProgress
import app.earn.ExchangeCashResult
import app.earn.ScrollBanner
import app.earn.TaskSettleResult
import app.support.GsonHolder.gson as GSON
import app.support.MmkvStore
import com.ralvetix.etning.App
import com.ralvetix.etning.network.api.ApiResult
import extract.Balance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 赚钱任务数据仓库，代理HTTP请求
 */
class TaskRepository {
    /**
     * The name says balance, but the call made is BookRepository.fetchCategory and the result is
     * an EarnTaskConfig.
     */
    suspend fun fetchBalance(): EarnTaskConfig = withContext(Dispatchers.IO) {
        BookRepository.fetchCategory()
    }

    suspend fun fetchTaskList(): EarnTaskProgress = withContext(Dispatchers.IO) {
        BookRepository.fetchHomeConfig()
    }

    suspend fun submitTaskReward(
        taskType: String,
        taskId: Int,
        supplement: Boolean,
        preSettle: Boolean,
        adRewardType: String,
        adReward: Float,
    ): TaskSettleResult = withContext(Dispatchers.IO) {
        // The map holds Int, Boolean, Float and String values, and Gson writes each as its own
        // JSON type, so taskId 3 is sent as 3, not "3".
        val params = HashMap<String, Any>()
        params["task_type"] = taskType
        params["task_id"] = taskId
        params["supplement"] = supplement
        params["pre"] = preSettle
        params["reward_type"] = adRewardType
        params["reward_amount"] = adReward
        val body = GSON.toJson(params)
        BookRepository.fetchCoverInfo(body)
    }

    /**
     * Every parameter but scene has a default, so a call that gives only scene still sends every
     * key, with empty strings, task_id -1 and false flags.
     */
    suspend fun submitTask(
        scene: String,
        taskType: String = "",
        taskId: Int = -1,
        ecpm: String = "",
        source: String = "",
        adId: String = "",
        adType: String = "",
        isOWatch: Boolean = false,
        isClose: Boolean = false,
        isMore: Boolean = false,
    ): ApiResult<AdSettleResult> = withContext(Dispatchers.IO) {
        val params = HashMap<String, Any>()
        params["scene"] = scene
        params["task_type"] = taskType
        params["task_id"] = taskId
        params["ecpm"] = ecpm
        params["source"] = source
        params["ad_id"] = adId
        params["ad_type"] = adType
        params["is_close"] = isClose
        params["is_more"] = isMore
        params["o_watch"] = isOWatch
        // App.tag is used when it is non-empty; otherwise the value stored under "dev_token" in
        // MmkvStore is read, falling back to App.tag.
        params["dev_token"] = App.tag.ifEmpty { MmkvStore.getString("dev_token", App.tag) }
        params["activity_date"] = AppState.getCurrentDate()
        // recordWatchAd runs on every submitTask call, so building this body also changes
        // AppState, even if the request later fails.
        params["activity_num"] = AppState.recordWatchAd(AppState.getCurrentDate())
        // If collectBlackBox throws, the exception is swallowed and the body is sent without a
        // black_box key rather than failing the submit.
        try {
            params["black_box"] = DeviceInfoCollector.collectBlackBox()
        } catch (e: Exception) {
            // 采集失败时不上传 black_box
        }
        val body = GSON.toJson(params)
        BookRepository.fetchShelf(body)
    }

    suspend fun reportAdReward(
        scene: String,
        rewardType: String,
        ecpm: String,
        source: String,
        adId: String,
        adType: String,
    ): ApiResult<Map<String, Any>> = withContext(Dispatchers.IO) {
        val params = HashMap<String, Any>()
        params["scene"] = scene
        params["reward_type"] = rewardType
        params["ecpm"] = ecpm
        params["source"] = source
        params["ad_id"] = adId
        params["ad_type"] = adType
        val body = GSON.toJson(params)
        BookRepository.fetchMapData(body)
    }

    suspend fun reportAdClick(
        scene: String,
        taskType: String,
        taskId: Int,
        ecpm: String,
        source: String,
        adId: String,
        adType: String,
        isClose: Boolean,
        more: Boolean,
    ): ApiResult<Map<String, Any>> = withContext(Dispatchers.IO) {
        val params = HashMap<String, Any>()
        params["scene"] = scene
        params["task_type"] = taskType
        params["task_id"] = taskId
        params["ecpm"] = ecpm
        params["source"] = source
        params["ad_id"] = adId
        params["ad_type"] = adType
        params["is_close"] = isClose
        // This endpoint receives the key "more", while submitTask sends "is_more" for its own
        // flag.
        params["more"] = more
        val body = GSON.toJson(params)
        BookRepository.fetchLegacyMap(body)
    }

    suspend fun updateReadTime(
        readSeconds: Int,
        updateTask: Boolean,
    ): ApiResult<Map<String, Any>> = withContext(Dispatchers.IO) {
        val params = HashMap<String, Any>()
        params["read_seconds"] = readSeconds
        params["update_task"] = updateTask
        val body = GSON.toJson(params)
        BookRepository.fetchAltMap(body)
    }

    suspend fun fetchConfig(): ApiResult<ExchangeCashResult> = withContext(Dispatchers.IO) {
        BookRepository.fetchConfig()
    }

    suspend fun fetchSceneConfig(
        scene: String = "default",
    ): ScrollBanner = withContext(Dispatchers.IO) {
        val params = HashMap<String, Any>()
        params["scene"] = scene
        val body = GSON.toJson(params)
        BookRepository.fetchReadRecord(body)
    }

    /**
     * The result is a Balance taken straight from BookRepository.fetchUserInfo, with no body sent.
     */
    suspend fun fetchUserInfo(): Balance = withContext(Dispatchers.IO) {
        BookRepository.fetchUserInfo()
    }
}
