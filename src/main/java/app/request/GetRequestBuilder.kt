/*
 * Collects query parameters and sends one text fetch through RemoteApi, reporting to an
 * ApiCallback. onStart runs synchronously on the calling thread. onSuccess or onError then runs on
 * the main dispatcher, followed by onComplete.
 */
package app.request

import app.api.RemoteApi
import app.network.callback.ApiCallback
import com.ralvetix.etning.network.api.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 请求构建器
 */
class GetRequestBuilder(
    private val url: String
) {
    private val params = mutableMapOf<String, String>()
    
    /**
     * Repeating a key replaces its earlier value.
     */
    fun addParam(key: String, value: String) = apply {
        params[key] = value
    }

    fun <T> execute(callback: ApiCallback<T>) {
        callback.onStart()
        
        // The scope is created here for this call and is not tied to any lifecycle. This class
        // never cancels it.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                @Suppress("UNCHECKED_CAST")
                val result = RemoteApi.fetchText(url, params) as T
                callback.onSuccess(result)
                callback.onComplete()
            } catch (e: Exception) {
                // Non-API failures are wrapped with code -1, and a null message becomes "Unknown
                // error".
                val exception = if (e is ApiException) e else ApiException(-1, e.message ?: "Unknown error")
                callback.onError(exception)
                callback.onComplete()
            }
        }
    }
}
