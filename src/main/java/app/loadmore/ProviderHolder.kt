/*
 * Holds one process-wide, reassignable load-more view, defaulting to DefaultLoadMoreView.
 */
package app.loadmore

import app.ui.adapter.DefaultLoadMoreView
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView

object ProviderHolder {

    @JvmStatic
    var provider: BaseLoadMoreView = DefaultLoadMoreView()
}
