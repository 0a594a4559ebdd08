/*
 * Binds category names into rows whose look follows each item's isChecked flag. A checked row gets
 * bold primary-colored text on white; the others get normal secondary text on the page background.
 */
package com.ralvetix.etning.ui.rank

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.rank.RankItem
import com.ralvetix.etning.base.BaseBindingAdapter
import com.ralvetix.etning.base.VBViewHolder
import com.ralvetix.etning.databinding.ItemTypeBinding
import com.sybetro.vbdf.guo.R

/**
 * 分类名列表，选中项白底加粗、主色文字
 */
class TypeAdapter : BaseBindingAdapter<RankItem, ItemTypeBinding>() {

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ItemTypeBinding {
        return ItemTypeBinding.inflate(inflater, parent, false)
    }

    /**
     * Style is read only when a row binds, so a changed isChecked shows only after that row is
     * bound again. Each branch sets all three properties, so a recycled row cannot keep an earlier
     * selection's look.
     */
    override fun convert(holder: VBViewHolder<ItemTypeBinding>, item: RankItem) {
        holder.vb.apply {
            tvType.text = item.name
            tvType.typeface = if (item.isChecked) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            tvType.setTextColor(ContextCompat.getColor(context, if (item.isChecked) R.color.colorPrimary else R.color.text_secondary))
            llBg.setBackgroundColor(ContextCompat.getColor(context, if (item.isChecked) R.color.white else R.color.page_bg))
        }
    }
}
