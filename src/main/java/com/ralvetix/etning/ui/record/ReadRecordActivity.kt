/*
 * Shows the reading history as a list of book names with formatted reading times. On creation the
 * activity builds the adapter first, then loads all records from the read-record DAO and passes
 * them to the adapter. The order matters: initData uses the lateinit adapter, so calling it first
 * would throw UninitializedPropertyAccessException.
 */
package com.ralvetix.etning.ui.record

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvetix.etning.App
import com.ralvetix.etning.base.BaseActivity
import com.ralvetix.etning.base.BaseBindingAdapter
import com.ralvetix.etning.base.VBViewHolder
import com.ralvetix.etning.data.db.entity.ReadRecord
import com.ralvetix.etning.databinding.ActivityReadRecordBinding
import com.ralvetix.etning.databinding.ItemReadRecordBinding
import app.sdk.TimerUtils

class ReadRecordActivity : BaseActivity<ActivityReadRecordBinding>() {
    lateinit var adapter: RecordAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        initView()

        initData()
    }

    private fun initData() {
        // Loads the history in one synchronous call. An empty result leaves the list empty.
        val data = App.database.readRecordDao().getHistory()
        adapter.setList(data)
    }

    private fun initView() {
        adapter = RecordAdapter()
        binding.recyclerView.adapter = adapter
    }

    override fun getViewBinding(): ActivityReadRecordBinding {
        return ActivityReadRecordBinding.inflate(layoutInflater)
    }

    override fun getPageId(): String {
        return "ReadRecordAc"
    }

    inner class RecordAdapter : BaseBindingAdapter<ReadRecord, ItemReadRecordBinding>() {
        /**
         * Binds one record to a row.
         */
        override fun convert(holder: VBViewHolder<ItemReadRecordBinding>, item: ReadRecord) {
            holder.vb.apply {
                tvBookName.text = item.bookName
                // readTime is narrowed to Int before TimerUtils.formatDuration turns it into
                // display text.
                tvReadTime.text = TimerUtils.formatDuration(item.readTime.toInt())
            }
        }

        override fun createViewBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ItemReadRecordBinding = ItemReadRecordBinding.inflate(inflater, parent, false)
    }
}
