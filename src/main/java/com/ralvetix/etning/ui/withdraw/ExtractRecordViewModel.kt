/*
 * Fetches the withdrawal record list through the repository inside the base class's launch and
 * posts it to one LiveData; a screen calls loadExtractRecord and observes extractRecordLiveData
 * for the result.
 */
package com.ralvetix.etning.ui.withdraw

import android.app.Application
import androidx.lifecycle.MutableLiveData
import task.WithdrawRepository
import com.ralvetix.etning.base.BaseViewModel
import extract.ExtractRecordResp

class ExtractRecordViewModel(
    application: Application
) : BaseViewModel(application) {

    private val withdrawRepository by lazy { WithdrawRepository() }

    val extractRecordLiveData = MutableLiveData<ExtractRecordResp>()

    fun loadExtractRecord() {
        launch(
            block = {
                val result = withdrawRepository.extractRecord()
                extractRecordLiveData.postValue(result)
            },
        )
    }
}
