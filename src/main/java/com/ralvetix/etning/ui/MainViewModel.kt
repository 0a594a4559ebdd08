/*
 * Holds the newest listening-history record in LiveData and sends a device activation report
 * through a lazily created API client. Loading runs the database query on the IO dispatcher, then
 * publishes either the record or null on failure.
 */
package com.ralvetix.etning.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.task.QuabeRenApi
import com.ralvetix.etning.base.BaseViewModel
import com.ralvetix.etning.data.db.entity.ListenHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.litepal.LitePal

class MainViewModel(application: Application) : BaseViewModel(application) {
    /**
     * QuabeRenApi is created on first access through repository.
     */
    private val repositoryDelegate by lazy {
        QuabeRenApi()
    }

    /**
     * Null means either no history row exists or the last query failed.
     */
    val latestListenHistory = MutableLiveData<ListenHistory?>()

    val repository: QuabeRenApi
        get() = repositoryDelegate

    fun appUpdate() {
        launch {
        }
    }

    fun loadLatestListenHistory() {
        execute {
            withContext(Dispatchers.IO) {
                // Descending updateTime with limit 1 picks the most recently updated row;
                // firstOrNull gives null for an empty table.
                LitePal
                    .order("updateTime desc")
                    .limit(1)
                    .find(ListenHistory::class.java)
                    .firstOrNull()
            }
        }.onSuccess {
            latestListenHistory.value = it
        }.onFailure {
            latestListenHistory.value = null
        }
    }

    /**
     * 上报设备激活
     * @param deviceId 设备 ID
     * @param onSuccess 上报成功回调
     * @param onError 上报失败回调
     */
    fun reportDeviceActivate(
        deviceId: String? = null,
        onSuccess: (() -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null
    ) {
        // onSuccess runs only if reportDeviceActivation returns without throwing; any thrown error
        // goes to onError instead.
        launch(
            block = {
                repository.reportDeviceActivation(deviceId)
                onSuccess?.invoke()
            },
            onError = { throwable ->
                onError?.invoke(throwable)
            }
        )
    }
}
