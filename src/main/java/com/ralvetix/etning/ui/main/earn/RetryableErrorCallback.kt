/*
 * Maps an error code to an action: code -2011 runs the retry callback, and any other code shows a
 * generic network-error toast.
 */
package com.ralvetix.etning.ui.main.earn

import app.support.ToastUtils

class RetryableErrorCallback(
    private val onRetry: () -> Unit,
    private val fragment: EarnFragment
) {
    fun onRetryableError(code: Int, errorMsg: String) {
        if (code == -2011) onRetry() else ToastUtils.show(fragment, "网络异常，请重试")
    }
}
