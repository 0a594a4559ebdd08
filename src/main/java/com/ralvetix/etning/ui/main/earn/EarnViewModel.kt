/*
 * Drives the earn screen: it launches repository requests and either posts the results to LiveData
 * fields or passes them to callbacks, and it tracks reading time while audio plays. startReading
 * starts two coroutines that share the isReading flag. One reports elapsed seconds every 30
 * seconds; the other adds one second per tick to dailyReadTimeLiveData and calls pauseReading once
 * the player stops. pauseReading cancels both loops and reports the remainder, and each report
 * resets readStartTime so no span is counted twice. Each upload replaces the daily total with the
 * server's figure and adds the seconds to a local per-book record.
 */
package com.ralvetix.etning.ui.main.earn

import android.app.Application
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import app.account.AccountManager
import app.earn.EarnTaskConfig
import app.earn.EarnTaskProgress
import app.earn.ExchangeCashResult
import app.earn.ScrollBanner
import app.earn.TaskSettleResult
import app.task.TaskRepository
import audio.CurrentBookHolder
import com.ralvetix.etning.App
import com.ralvetix.etning.base.BaseViewModel
import com.ralvetix.etning.data.db.entity.ReadRecord
import com.ralvetix.etning.service.AudioPlayerService
import extract.Balance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class EarnViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The interval is in milliseconds; the bounds are in seconds. Spans under 5 s are dropped and
     * longer spans are capped at 300 s.
     */
    private companion object {
        const val REPORT_INTERVAL = 30_000L
        const val MIN_REPORT_SECONDS = 5
        const val MAX_REPORT_SECONDS = 300
    }

    private val earnRepository by lazy { TaskRepository() }
    val tasksConfigLiveData = MutableLiveData<EarnTaskConfig>()
    val taskProgressLiveData = MutableLiveData<EarnTaskProgress>()

    /**
     * Starts at 0 so that loadTaskProgress can seed it from the server once; after that, later
     * loads leave it alone.
     */
    val dailyReadTimeLiveData = MutableLiveData(0)

    private var readReportJob: Job? = null
    private var readTickJob: Job? = null
    private var readStartTime = 0L
    private var isReading = false

    val scrollLiveData = MutableLiveData<ScrollBanner>()
    val balanceData = MutableLiveData<Balance>()
    private var currentBookId = ""

    /**
     * Calls fetchConfig and hands its apiData to onSuccess when success() holds. Otherwise it
     * passes the response code and message. A thrown exception gives code -1 with the exception
     * message, or the fixed fallback text if there is none.
     */
    fun exchangeCash(onSuccess: (result: ExchangeCashResult) -> Unit, onError: (code: Int, message: String) -> Unit) {
        launch({
            val res = earnRepository.fetchConfig()
            if(res.success()){
                onSuccess(res.apiData())
            }else{
                onError(res.code, res.message)
            }
        }, { e ->
            onError(-1, e.message ?: "网络异常")
        })
    }


    /**
     * 拉取钱包信息，更新余额与收益数据。
     */
    fun loadBalanceData() {
        launch {
            balanceData.postValue(earnRepository.fetchUserInfo())
        }
    }

    fun loadScrollData(reload: Boolean) {
        if (!canLoadEarnData()) return
        // Without reload, a banner that is already loaded is reused and no request is made.
        if (!reload && scrollLiveData.value != null) return
        launch({
            val res = earnRepository.fetchSceneConfig()
            scrollLiveData.postValue(res)
        })
    }

    fun loadTaskConfig(reload: Boolean) {
        // The request is skipped only when a non-empty task list is already cached; a null or
        // empty list always triggers a refetch.
        if(!reload && tasksConfigLiveData.value?.tasks != null && tasksConfigLiveData.value!!.tasks.isNotEmpty()) return
        launch({
            val result = earnRepository.fetchBalance()
            tasksConfigLiveData.postValue(result)
        })
    }

    fun loadTaskProgress(reload: Boolean) {
        if (!canLoadEarnData()) return
        if (!reload && taskProgressLiveData.value != null) return
        launch({
            val result = earnRepository.fetchTaskList()
            // Seeding only while the counter is 0 avoids overwriting seconds already counted by
            // the tick loop.
            if (dailyReadTimeLiveData.value != null && dailyReadTimeLiveData.value == 0) {
                dailyReadTimeLiveData.postValue(result.dailyReadTime)
            }
            taskProgressLiveData.postValue(result)
        })
    }

    fun settleTask(
        taskType: String,
        taskId: Int,
        supplement: Boolean = false,
        useVideo: Boolean = false,
        adRewardType: String = "",
        adRewardAmount: Float = 0f,
        onSuccess: (TaskSettleResult) -> Unit,
        onError: (message: String) -> Unit
    ) {
        // Any exception thrown by submitTaskReward goes to onError; the result is passed to
        // onSuccess without further checks.
        launch({
            val result = earnRepository.submitTaskReward(taskType, taskId, supplement, useVideo, adRewardType, adRewardAmount)
            onSuccess(result)
        }, { exception ->
            onError(exception.message ?: "结算失败")
        })
    }

    fun startReading(bookId: String = "") {
        // The guard makes repeated calls no-ops, so only one pair of loops runs at a time.
        if (isReading) {
            return
        }
        isReading = true
        currentBookId = bookId
        readStartTime = SystemClock.elapsedRealtime()
        readReportJob = launch {
            // Both loops check isReading, so they exit once pauseReading clears it, even if
            // cancellation lands later.
            while (isActive && isReading) {
                delay(REPORT_INTERVAL)
                reportAndReset(false)
            }
        }
        // 每秒累加今日阅读时长，播放停止时暂停计时
        readTickJob = launch {
            while (isActive && isReading) {
                delay(1000)
                // pauseReading clears isReading and cancels this job, so the next line skips the
                // increment and the loop ends.
                if (!AudioPlayerService.isPlaying()) pauseReading()
                if (isReading) dailyReadTimeLiveData.postValue((dailyReadTimeLiveData.value ?: 0) + 1)
            }
        }
    }

    fun pauseReading() {
        if (!isReading) {
            return
        }
        // The flag is cleared before cancelling and reporting, so a nested call from the tick loop
        // returns at the guard.
        isReading = false
        readReportJob?.cancel()
        readReportJob = null
        readTickJob?.cancel()
        readTickJob = null
        // The final report passes true, while the periodic reports pass false.
        reportAndReset(true)
    }

    private fun reportAndReset(updateTask: Boolean) {
        // Example: a start at 1,000,000 ms and a current time of 1,042,500 ms give 42 s, which is
        // uploaded. A 4 s span is dropped, and a 400 s span is sent as 300.
        val elapsed = ((SystemClock.elapsedRealtime() - readStartTime) / 1000).toInt()
        if (elapsed >= MIN_REPORT_SECONDS) {
            if (AccountManager.getInstance().isLoggedIn()) {
                uploadReadTime(elapsed.coerceAtMost(MAX_REPORT_SECONDS), updateTask)
            }
        }
        // The reset runs even when nothing was uploaded, so dropped or capped seconds never carry
        // over into the next report.
        readStartTime = SystemClock.elapsedRealtime()
    }

    private fun uploadReadTime(seconds: Int, updateTask: Boolean) {
        launch(Dispatchers.IO) {
            try {
                val data = earnRepository.updateReadTime(seconds, updateTask).apiData()
                // A missing or non-numeric field yields 0, which keeps the locally counted value.
                val totalSeconds = (data["daily_read_time"] as? Number)?.toInt() ?: 0
                if (totalSeconds > 0) {
                    dailyReadTimeLiveData.postValue(totalSeconds)
                }
                updateLocalReadRecord(seconds)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun updateLocalReadRecord(seconds: Int) {
        // Without a current book, no record is written. The stored time is looked up by book name
        // and rewritten as that total plus the new seconds.
        val bookName = CurrentBookHolder.currentBook()?.bookName ?: return
        val bookId = CurrentBookHolder.currentBook()?.bookId ?: return
        App.database.readRecordDao().let {
            val existing = it.getReadTime(bookName)
            val totalTime = (existing ?: 0L) + seconds
            val record = ReadRecord(
                bookName = bookName,
                bookId = bookId,
                readTime = totalTime
            )
            it.insert(record)
        }
    }

    /**
     * True only for logged-in users who are not tourists; the scroll and progress loads return
     * early otherwise.
     */
    fun canLoadEarnData(): Boolean {
        return AccountManager.getInstance().isLoggedIn() && !AccountManager.getInstance().isTourist()
    }
}
