/*
 * Collects form parameters and a retry count through chained setters, then execute posts the
 * request through RemoteApi inside a new main-dispatcher coroutine. Attempts repeat until one
 * succeeds or retryCount + 1 tries are used up, with a longer pause after each failed try. The
 * callback gets onStart first, then either onSuccess or onError, each followed by onComplete.
 */
package app.request

import app.api.RemoteApi
import app.network.callback.ApiCallback
import app.support.DebugLog
import com.ralvetix.etning.network.api.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Callback-based request builder with retries.
 * Network work is delegated to RemoteApi.
 */
class RetryRequestBuilder(
    private val url: String
) {
    private val params = mutableMapOf<String, String>()
    private var body: String? = null
    private var retryCount = 0
    
    fun addParam(key: String, value: String) = apply {
        params[key] = value
    }
    
    /**
     * A negative count makes repeat run no attempt, so nothing follows onStart.
     */
    fun setRetryCount(count: Int) = apply {
        retryCount = count
    }

    fun retryCount(count: Int) = setRetryCount(count)

    fun params(key: String, value: String) = addParam(key, value)

    fun <T> execute(callback: ApiCallback<T>) {
        callback.onStart()
        
        CoroutineScope(Dispatchers.Main).launch {
            var lastException: ApiException? = null
            // A retryCount of 2 gives three attempts: the first two pause 500 ms and 1000 ms after
            // failing, and the last does not pause.
            repeat(retryCount + 1) { attempt ->
                try {
                    @Suppress("UNCHECKED_CAST")
                    val result: T = if (body != null) {
                        RemoteApi.postJson(url, body!!) as T
                    } else {
                        RemoteApi.postForm(url, params) as T
                    }
                    callback.onSuccess(result)
                    callback.onComplete()
                    return@launch
                } catch (e: Exception) {
                    // Other exceptions are wrapped with code -1, so onError is passed an
                    // ApiException.
                    lastException = if (e is ApiException) e else ApiException(-1, e.message ?: "Unknown error")
                    if (attempt < retryCount) {
                        DebugLog.debugTagged("LegacyRequestBuilder", "请求失败，重试 ${attempt + 1}/$retryCount")
                        delay(500L * (attempt + 1))
                    }
                }
            }
            // Reached only when every attempt failed, because success returns from the launch
            // block.
            lastException?.let {
                callback.onError(it)
                callback.onComplete()
            }
        }
    }
}
