/*
 * Keeps the chosen report category and sends reports through ReportRepository, which is created on
 * first use.
 */
package com.ralvetix.etning.ui.report

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.ralvetix.etning.base.BaseViewModel
import app.task.ReportRepository

class ReportViewModel(application: Application) : BaseViewModel(application) {

    private val reportRepository by lazy { ReportRepository() }

    val reportSuccess = MutableLiveData<Boolean>()
    val selectedType = MutableLiveData<String>()

    fun selectType(typeName: String) {
        // postValue hands the value to the main thread, so selectedType.value may still hold the
        // old value right after this returns.
        selectedType.postValue(typeName)
    }

    fun submitReport(albumId: String, reportType: String, reason: String) {
            launch {
                // Success is posted only if this call returns without throwing.
                reportRepository.submitReport(albumId, reportType, reason)
                reportSuccess.postValue(true)
            }
    }
}
