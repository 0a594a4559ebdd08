package com.ralvetix.etning.ui.main.book

import binding.bindViewHolder
import binding.viewHolderBinding
import android.view.ViewGroup
import com.ralvetix.etning.data.db.entity.Book
import com.ralvetix.etning.databinding.ItemBookBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sybetro.vbdf.guo.R
import app.view.handlers.ActionClickListener

/**
 * 图书适配器
 *
 * 功能：在 RecyclerView 中显示图书列表。
 * 每个条目展示封面、书名、描述、作者、字数、评分，并支持点击跳转到详情页。
 */
class BookAdapter : BaseQuickAdapter<Book, BaseViewHolder>(R.layout.item_book) {

    /**
     * 格式化字数为用户友好的文本
     *
     * @param count 原始字数。
     * @return 格式化后的字数字符串，例如 `"3万字"` 或 `"1280字"`。
     */
    private fun formatWordCount(count: Long): String {
        // Integer division truncates: 35800 shows as "3万字" and 10000 as "1万字". Counts below 10000
        // are shown as they are, for example "1280字".
        return if (count >= 10000) {
            "${count / 10000}万字"
        } else {
            "${count}字"
        }
    }

    /**
     * 创建默认的 ViewHolder(覆写基类方法)
     *
     * @param parent 父容器
     * @param viewType 视图类型
     * @return 绑定好视图的 BaseViewHolder
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The item binding is attached to each holder once at creation, so convert can fetch it
        // with viewHolderBinding instead of binding the views again.
        return super.onCreateDefViewHolder(parent, viewType).bindViewHolder(ItemBookBinding::bind)
    }

    /**
     * 绑定数据到视图(覆写基类方法)
     *
     * @param holder 当前 Item 的 ViewHolder。
     * @param item 当前 Item 的数据模型。
     */
    override fun convert(holder: BaseViewHolder, item: Book) {
        val binding = holder.viewHolderBinding<ItemBookBinding>()
        binding.ivCover.load(item.coverImageUrl, item.bookName, item.authorName)
        binding.tvTitle.text = item.bookName
        binding.tvDescription.text = item.introduction
        binding.tvAuthor.text = item.authorName
        binding.tvWordCount.text = formatWordCount(item.wordCount)
        binding.tvScore.text = "${item.bookScore}分"
        // The listener is set again on every bind, so a recycled row always opens the book it
        // currently shows.
        holder.itemView.setOnClickListener(ActionClickListener {
            BookInfoActivity.start(context, item)
        })
    }

}
