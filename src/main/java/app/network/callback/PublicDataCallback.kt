/*
 * Gives ApiCallback empty start, error and completion handlers, so subclasses need to handle only
 * success. The success path looks at the response's _public field.
 */
package app.network.callback

import android.text.TextUtils
import app.account.AccountManager
import com.ralvetix.etning.network.api.ApiException
import org.json.JSONObject

/**
 * 支持 _public 字段处理的网络回调
 */
abstract class PublicDataCallback<T> : ApiCallback<T>() {
    
    override fun onStart() {
    }
    
    override fun onError(error: ApiException) {
    }
    
    override fun onComplete() {
    }
    
    /**
     * 成功回调，自动处理 _public 字段
     */
    override fun onSuccess(data: T) {
        // 处理 _public 字段
        try {
            // If toString does not give JSON object text, JSONObject throws; the exception is
            // caught and printed, so onSuccess never throws.
            val jsonObject = JSONObject(data.toString())
            val publicJson = jsonObject.optString("_public")
            if (!TextUtils.isEmpty(publicJson) && publicJson != "{}") {
                AccountManager.getInstance()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    companion object
}
