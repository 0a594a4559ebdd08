/*
 * Shows one Book's cover, name, author, category, score and introduction. start puts the Book into
 * DataStash and passes only the returned key in the "key" extra. onActivityCreated looks the Book
 * up by that key and closes the page if nothing comes back; otherwise it binds the fields and sets
 * the read button's click handler.
 */
package com.ralvetix.etning.ui.main.book

import android.content.Context
import android.os.Bundle
import com.ralvetix.etning.base.BaseActivity
import com.ralvetix.etning.data.db.entity.Book
import com.ralvetix.etning.databinding.ActivityBookInfoBinding
import app.view.handlers.CallbackClickListener
import launcher.ActivityLauncher as AdInfo
import app.reader.util.DataStash

/**
 * 小说详情页 Activity
 *
 * 功能概述
 * - 展示单本小说的详细信息：封面、书名、作者、分类、评分及简介；
 * - 通过 DataStash 接收数据源中的 Book 对象；
 * - 提供“立即阅读”的交互；
 * - 当前阅读与书架逻辑尚未实现，仅保留占位逻辑。
 *
 * 使用流程
 * 1. 调用 [BookInfoActivity.start] 启动页面并传入 Book；
 * 2. Activity 在 [onActivityCreated] 获取并绑定数据；
 * 3. 用户点击按钮后，执行对应的业务逻辑。
 */
class BookInfoActivity : BaseActivity<ActivityBookInfoBinding>() {

    override fun getPageId() = "BookInfoAc"

    companion object {
        fun start(context: Context, book: Book) {
            AdInfo.startActivity(
                context,
                BookInfoActivity::class.java,
                arrayOf<Pair<String, Any?>>("key" to DataStash.put(book))
            )
        }
    }

    /**
     * Assigned only after a successful lookup, and it is set before upBookInfo or initClick read
     * it.
     */
    private lateinit var book: Book

    override fun getViewBinding(): ActivityBookInfoBinding {
        return ActivityBookInfoBinding.inflate(layoutInflater)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        val key = intent.getStringExtra("key")
        val bookLocal = DataStash.take<Book>(key)
        // A missing key or an empty stash entry ends the activity at once, so book is never read
        // uninitialized.
        if (bookLocal == null) {
            finish()
            return
        }
        book = bookLocal
        upBookInfo()
        initClick()
    }

    private fun initClick() {
        binding.tvRead.setOnClickListener(CallbackClickListener {
            readBook()
        })
    }

    /**
     * 绑定小说数据到 UI
     */
    private fun upBookInfo() {
        // Name and author are passed along with the URL, as in BookAdapter, so the detail cover
        // loads the same way as the list item.
        binding.ivBook.load(book.coverImageUrl, book.bookName, book.authorName)
        binding.tvBookName.text = book.bookName
        binding.tvBookAuthor.text = book.authorName
        binding.tvStatus.text = book.categoryName
        // The score gets the same "分" suffix used in the list.
        binding.tvScore.text = "${book.bookScore}分"
        binding.tvTro.text = book.introduction
    }

    /**
     * 立即阅读（占位实现）
     */
    private fun readBook() {
    }

    /**
     * 检查书籍是否已在书架（占位实现）
     */
    private fun checkBookshelf() {
    }
}
