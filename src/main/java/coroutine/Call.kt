/*
 * async launches the block on the main dispatcher and switches to the given context while it runs,
 * so the success and failure callbacks run on the main thread. onSuccess and onFailure chain on
 * the returned object. cancel cancels the job, and cancellation is rethrown, so neither callback
 * fires.
 */
package coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * A block run in a scope on a given context; its result or error is handed on the main thread.
 */
class Call<T> private constructor() {
    private var job: Job? = null
    private var success: ((T) -> Unit)? = null
    private var failure: ((Throwable) -> Unit)? = null

    /**
     * The callbacks are read only when the block finishes, so setting them right after async
     * returns is in time.
     */
    fun onSuccess(block: (T) -> Unit): Call<T> {
        success = block
        return this
    }

    fun onFailure(block: (Throwable) -> Unit): Call<T> {
        failure = block
        return this
    }

    fun cancel() {
        job?.cancel()
    }

    companion object {
        fun <T> async(scope: CoroutineScope, context: CoroutineContext, block: suspend CoroutineScope.() -> T): Call<T> {
            val call = Call<T>()
            // Launched on Main, so the callbacks run on the main thread after withContext returns.
            call.job = scope.launch(Dispatchers.Main) {
                try {
                    val value = withContext(context, block)
                    call.success?.invoke(value)
                } catch (e: CancellationException) {
                    // Rethrown so that cancelling does not reach the failure callback.
                    throw e
                } catch (e: Throwable) {
                    call.failure?.invoke(e)
                }
            }
            return call
        }
    }
}
