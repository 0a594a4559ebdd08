/*
 * Turns Bookmark entities into list rows. It inflates one row binding per holder, and convert
 * copies the bookmark's chapter name and content text into that row's two text views.
 */
package com.ralvetix.etning.ui.chapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvetix.etning.base.BaseBindingAdapter
import com.ralvetix.etning.base.VBViewHolder
import com.ralvetix.etning.data.db.entity.Bookmark
import com.ralvetix.etning.databinding.ItemBookmarkBinding

class BookMarkAdapter : BaseBindingAdapter<Bookmark, ItemBookmarkBinding>() {
    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ItemBookmarkBinding {
        return ItemBookmarkBinding.inflate(inflater, parent, false)
    }

    override fun convert(holder: VBViewHolder<ItemBookmarkBinding>, item: Bookmark) {
        val vb = holder.vb
        // Sets both fields on every bind, so a reused row never keeps text from an earlier
        // bookmark.
        vb.tvChapterName.text = item.chapterName
        vb.tvContent.text = item.content
    }
}
