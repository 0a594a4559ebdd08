package binding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.ralvetix.etning.base.BaseViewHolderWithBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Returns a new holder rather than the receiver, so callers must use the returned one.
 */
fun <VB : ViewBinding> BaseViewHolder.bindViewHolder(bind: (View) -> VB): BaseViewHolder {
    // Bind the item view and wrap it in a holder that keeps the binding.
    return BaseViewHolderWithBinding(bind(itemView))
}

@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> BaseViewHolder.viewHolderBinding(): VB {
    // Throws unless this holder was created through bindViewHolder.
    return (this as? BaseViewHolderWithBinding<VB>)?.binding ?: throw IllegalStateException(
            "The binding could not be found."
        )
}
