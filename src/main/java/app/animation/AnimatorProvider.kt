/*
 * Default methods that each wrap the given BaseQuickAdapter in a newly built helper or module and
 * return it, so implementers inherit all three factories unless they override them.
 */
package app.animation

import app.loadmore.DragAndSwipeHelper
import app.loadmore.LoadMoreHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule

interface AnimatorProvider {
    /**
     * Nothing is cached: every call constructs a separate DragAndSwipeHelper tied to this adapter.
     */
    fun createAlphaInAnimator(baseQuickAdapter: BaseQuickAdapter<*, *>): DragAndSwipeHelper {
        return DragAndSwipeHelper(baseQuickAdapter)
    }

    /**
     * Each call builds a fresh BaseLoadMoreModule for the adapter passed in.
     */
    fun createScaleInAnimator(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return BaseLoadMoreModule(baseQuickAdapter)
    }

    fun createSlideInAnimator(baseQuickAdapter: BaseQuickAdapter<*, *>): LoadMoreHelper {
        return LoadMoreHelper(baseQuickAdapter)
    }
}
