/*
 * Binds Book items into book rows for a list that can load more pages. convert fills one row's
 * cover, name, introduction, author, word count and category, and makes a tap open
 * BookInfoActivity for that book. createViewBinding inflates each row without attaching it, so the
 * parent attaches it.
 */
package com.ralvetix.etning.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvetix.etning.base.BaseBindingAdapter
import com.ralvetix.etning.base.VBViewHolder
import com.ralvetix.etning.data.db.entity.Book
import com.ralvetix.etning.databinding.ItemBookCommonBinding
import com.ralvetix.etning.ui.main.book.BookInfoActivity
import com.chad.library.adapter.base.module.LoadMoreModule as AdapterModule
import app.media.TextFormatter
import app.view.handlers.ActionClickListener as ClickListenerWrapper
import com.sybetro.vbdf.guo.R

class SearchAdapter : BaseBindingAdapter<Book,ItemBookCommonBinding>(), AdapterModule {

    override fun convert(holder: VBViewHolder<ItemBookCommonBinding>, item: Book) {
        holder.vb.apply {
            ivCover.load(item.coverImageUrl,item.bookName,item.authorName)
            tvBookName.text = TextFormatter.format(item.bookName)
            tvBookDescription.text = TextFormatter.format(item.introduction)
            tvBookAuthor.text = TextFormatter.format(item.authorName)
            // Integer division drops the remainder: 125000 words gives 12, and anything under
            // 10000 gives 0.
            tvWord.text = context.getString(R.string.book_word, item.wordCount/10000)
            // A null category is shown as an empty string.
            tvCategory.text = TextFormatter.format(item.categoryName ?: "")
        }
        holder.itemView.setOnClickListener(ClickListenerWrapper {
            BookInfoActivity.start(context, item)
        })
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ItemBookCommonBinding {
        return ItemBookCommonBinding.inflate(inflater, parent, false)
    }
}
