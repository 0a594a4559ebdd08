/*
 * Waits the given time, then reloads the fragment's data and shows a notice, but only if the
 * fragment is still attached with a view.
 */
package com.ralvetix.etning.ui.main.earn

import kotlinx.coroutines.CoroutineScope
import app.support.ToastUtils

suspend fun CoroutineScope.refreshAfterDelay(delayMillis: Long, fragment: EarnFragment) {
    kotlinx.coroutines.delay(delayMillis)
    if (fragment.isAdded && fragment.view != null) {
        fragment.loadData(true)
        ToastUtils.show(fragment, "新的一天，数据已刷新")
    }
}
