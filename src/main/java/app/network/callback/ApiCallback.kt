package app.network.callback

import com.ralvetix.etning.network.api.ApiException

/**
 * 网络请求回调
 */
abstract class ApiCallback<T> {
    /**
     * 请求开始回调
     */
    abstract fun onStart()
    
    /**
     * 请求成功回调
     */
    abstract fun onSuccess(data: T)
    
    /**
     * 请求失败回调
     */
    abstract fun onError(error: ApiException)
    
    /**
     * 请求完成回调
     */
    abstract fun onComplete()
}
