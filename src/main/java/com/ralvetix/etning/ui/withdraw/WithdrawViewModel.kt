/*
 * Runs repository calls for withdraw config, balance and a withdraw request through the base
 * class's launch, and posts each result to its own LiveData for the screen to observe; the request
 * also reports to the caller's callbacks.
 */
package com.ralvetix.etning.ui.withdraw

import android.app.Application
import androidx.lifecycle.MutableLiveData
import task.WithdrawRepository
import com.ralvetix.etning.base.BaseViewModel
import extract.Balance
import extract.ExtractConfig
import extract.ExtractOption
import extract.ExtractResult

class WithdrawViewModel(application: Application) : BaseViewModel(application) {

    private val withdrawRepository by lazy { WithdrawRepository() }

    val extractConfigLiveData = MutableLiveData<ExtractConfig>()
    val balanceLiveData = MutableLiveData<Balance>()
    val extractResultLiveData = MutableLiveData<ExtractResult>()

    /**
     * Only the option's id is sent. postValue hands the result to observers later on the main
     * thread, so onSuccess may run before they see it. A failure whose exception has no message
     * reaches onError as the fixed fallback text.
     */
    fun extract(item: ExtractOption, extractType: String, onSuccess: (ExtractResult) -> Unit, onError: (String) -> Unit) {
        launch(
            block = {
                val result = withdrawRepository.extract(item.id, extractType)
                extractResultLiveData.postValue(result)
                onSuccess(result)
            },
            onError = {
                onError(it.message ?: "提现失败")
            }
        )
    }

    fun loadBalance() {
        launch(
            block = {
                val result = withdrawRepository.balance()
                balanceLiveData.postValue(result)
            },
        )
    }

    fun loadExtractConfig() {
        launch(
            block = {
                val result = withdrawRepository.extractConfig()
                extractConfigLiveData.postValue(result)
            },
        )
    }
}
