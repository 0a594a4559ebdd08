/*
 * Binds each report category in the grid, showing only its name. The list is supplied by the
 * caller.
 */
package com.ralvetix.etning.ui.report

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvetix.etning.base.BaseBindingAdapter
import com.ralvetix.etning.base.VBViewHolder
import com.ralvetix.etning.databinding.ItemReportTypeBinding
import app.rank.ReportType

/**
 * Selection highlighting is not handled here. The activity sets isSelected on the row views
 * directly.
 */
class ReportTypeAdapter(data: MutableList<ReportType>) : BaseBindingAdapter<ReportType, ItemReportTypeBinding>(data) {

    override fun convert(holder: VBViewHolder<ItemReportTypeBinding>, item: ReportType) {
        holder.vb.apply {
            tvTypeName.text = item.name
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ItemReportTypeBinding {
        return ItemReportTypeBinding.inflate(inflater, parent, false)
    }
}
