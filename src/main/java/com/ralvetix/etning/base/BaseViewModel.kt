/*
 * AndroidViewModel that is its own main-thread coroutine scope and is cancelled in onCleared.
 * launch runs a block and sends any error other than cancellation to onError. execute hands a
 * block to Call.async, which by default runs it on the IO dispatcher.
 */
package com.ralvetix.etning.base

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import coroutine.Call
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException

open class BaseViewModel(application: Application) : AndroidViewModel(application),
    CoroutineScope by MainScope() {

    val context: Context get() = getApplication()

    /**
     * Shortcut with a no-op error handler.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = launch(block, {})

    fun launch(
        block: suspend CoroutineScope.() -> Unit,
        onError: (Throwable) -> Unit = {},
        showLoading: Boolean = true,
        isShowLoading: Boolean = showLoading
    ): Job {
        // Calling launch on a CoroutineScope-typed value resolves to the coroutines extension; the
        // member launch would call itself.
        val scope: CoroutineScope = this
        return scope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Other errors are printed and passed to onError, so they do not crash the scope.
                e.printStackTrace()
                onError(e)
            }
        }
    }

    fun <T> execute(
        scope: CoroutineScope = this,
        context: CoroutineContext = Dispatchers.IO,
        block: suspend CoroutineScope.() -> T
    ): Call<T> {
        return Call.async(scope, context, block)
    }

    /**
     * Cancels all coroutines of this view model when it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        cancel()
    }
}
