package app.ui.adapter

import android.view.View
import android.view.ViewGroup
import com.chad.library.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import util.LoadMoreInflater

class DefaultLoadMoreView : Provider() {

    /**
     * Each state getter looks up a child of the row inflated below.
     */
    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.d)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.e)
    }

    override fun getLoadCompleteView(holder: BaseViewHolder): View {
        return holder.getView(R.id.f)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.g)
    }

    /**
     * R.layout.a must contain R.id.d, e, f and g, or the getters above fail at lookup.
     */
    public override fun inflateLoadMoreView(parent: ViewGroup): View {
        return LoadMoreInflater.inflate(parent, R.layout.a)
    }

}
