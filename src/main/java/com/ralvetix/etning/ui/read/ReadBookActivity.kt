/*
 * Opens a book and shows its name, author and introduction as paged text. The book comes from
 * DataStash under the intent's "key" extra, or else from CurrentBookHolder. It is then held in
 * CurrentBookHolder while the page is open.
 */
package com.ralvetix.etning.ui.read

import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.reader.util.DataStash
import audio.CurrentBookHolder
import com.ralvetix.etning.base.BaseActivity
import com.ralvetix.etning.data.db.entity.Book
import com.ralvetix.etning.databinding.ActivityReadBookBinding
import com.ralvetix.etning.help.ReadBookConfig

/**
 * 阅读页：显示传入的书（或正在阅读的书）的书名与简介，点击左右翻页、中部显示或隐藏菜单
 */
class ReadBookActivity : BaseActivity<ActivityReadBookBinding>() {

    override fun getViewBinding() = ActivityReadBookBinding.inflate(layoutInflater)

    override fun getPageId() = "ReadBookAc"

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        val book = DataStash.take<Book>(intent.getStringExtra("key")) ?: CurrentBookHolder.currentBook()
        if (book == null) {
            Toast.makeText(this, "暂无阅读中的书籍", Toast.LENGTH_SHORT).show()
            finish()
            // Returns early so no view setup runs when there is no book.
            return
        }
        CurrentBookHolder.hold(book)
        binding.root.background = ReadBookConfig.bg
        binding.pageView.onCenterClick = {
            binding.readMenu.visibility = if (binding.readMenu.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.pageView.setContent("${book.bookName}\n${book.authorName}\n\n${book.introduction}")
    }

    override fun onDestroy() {
        super.onDestroy()
        // isFinishing is false when the activity is destroyed only to be recreated, such as on
        // rotation. The held book survives that case and is released only on a real exit.
        if (isFinishing) CurrentBookHolder.hold(null)
    }
}
