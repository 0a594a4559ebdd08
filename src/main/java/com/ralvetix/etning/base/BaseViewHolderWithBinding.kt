/*
 * Recycler holder that keeps the ViewBinding for its root view.
 */
package com.ralvetix.etning.base

import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BaseViewHolderWithBinding<VB : ViewBinding>(val binding: VB) : BaseViewHolder(binding.root)
