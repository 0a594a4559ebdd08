package app.loadmore

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.BaseQuickAdapter

class LoadMoreHelper(@JvmField val adapter: BaseQuickAdapter<*, *>) {

    @JvmField
    var loadMoreListener: OnLoadMoreListener? = null

    @JvmField
    var loadMoreEnabled = false

    @JvmField
    var loading = false

    @JvmField
    var preloadThreshold = 1

    /**
     * Fires onLoadMore only when position is within preloadThreshold of the end; disabled or in-flight
     * loading skips it.
     */
    fun checkLoadMore(position: Int) {
        if (!loadMoreEnabled || loading) return
        if (position >= adapter.itemCount - preloadThreshold) {
            loadMoreListener?.onLoadMore()
        }
    }
}
