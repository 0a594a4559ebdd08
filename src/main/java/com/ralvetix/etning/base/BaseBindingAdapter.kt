/*
 * Base for BaseQuickAdapter lists whose item holders carry a ViewBinding. Item views come from the
 * subclass's createViewBinding, which is why the layout id passed to the base is 0.
 */
package com.ralvetix.etning.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseBindingAdapter<T, VB : ViewBinding>(data: MutableList<T>? = null) :
    BaseQuickAdapter<T, VBViewHolder<VB>>(0, data) {

    abstract fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): VB

    /**
     * Inflates through the subclass binding instead of a layout resource id.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VBViewHolder<VB> {
        return VBViewHolder(createViewBinding(LayoutInflater.from(parent.context), parent))
    }

    // Holders of the adapter's own views (load-more footer, empty view) wrap the bare view.
    @Suppress("UNCHECKED_CAST")
    override fun createBaseViewHolder(view: View): VBViewHolder<VB> = VBViewHolder(ViewBinding { view } as VB)
}

/**
 * Holder that keeps the binding as vb, with its root view as the item view.
 */
class VBViewHolder<VB : ViewBinding>(val vb: VB) : BaseViewHolder(vb.root)
