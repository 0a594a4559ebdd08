/*
 * Shows the withdrawal history screen. start() launches it with a notice string. onActivityCreated
 * gets the ViewModel, styles the title bar, attaches the list adapter, subscribes to the record
 * LiveData and then asks the ViewModel to load. Each response fills the summary totals and shows
 * either the RecyclerView or an empty-state panel. The options menu adds one white-titled item
 * that opens the notice in H5Activity when the notice is non-empty.
 */
package com.ralvetix.etning.ui.withdraw

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.ralvetix.etning.base.BaseActivity
import com.ralvetix.etning.base.BaseBindingAdapter
import com.ralvetix.etning.base.VBViewHolder
import com.ralvetix.etning.databinding.ActivityExtractRecordBinding
import com.ralvetix.etning.databinding.ItemExtractRecordBinding
import com.ralvetix.etning.ui.h5.H5Activity
import com.sybetro.vbdf.guo.R
import analytics.TrackerFacade
import extract.ExtractRecord
import extract.ExtractRecordResp

class ExtractRecordActivity : BaseActivity<ActivityExtractRecordBinding>() {

    companion object {
        /**
         * Intent key shared by start() and the lazy notice property.
         */
        private const val EXTRA_NOTICE = "extra_notice"

        fun start(context: Context, notice: String) {
            val intent = Intent(context, ExtractRecordActivity::class.java)
            intent.putExtra(EXTRA_NOTICE, notice)
            context.startActivity(intent)
        }
    }

    /**
     * Read once, on first access; a missing extra becomes empty, which makes the menu item do
     * nothing but consume the click.
     */
    private val notice: String by lazy {
        intent.getStringExtra(EXTRA_NOTICE) ?: ""
    }

    private lateinit var viewModel: ExtractRecordViewModel
    private lateinit var recordAdapter: RecordAdapter

    override fun getViewBinding(): ActivityExtractRecordBinding {
        return ActivityExtractRecordBinding.inflate(layoutInflater)
    }

    /**
     * viewModel must be assigned before initObservers and loadData use it, and recordAdapter must
     * exist before the observer calls setList.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(ExtractRecordViewModel::class.java)
        initView()
        initObservers()
        loadData()
    }

    private fun initView() {
        // Posted so the styling runs after work already queued on the UI thread; the same block
        // runs again after the menu is created.
        binding.titleBar.post {
            binding.titleBar.transparent()
            binding.titleBar.setTitleTextColor(Color.WHITE)
            binding.titleBar.toolbar.navigationIcon?.setTint(Color.WHITE)
        }

        recordAdapter = RecordAdapter()
        binding.rvRecords.adapter = recordAdapter
    }

    private fun initObservers() {
        viewModel.extractRecordLiveData.observe(this) { resp: ExtractRecordResp ->
            binding.tvTotalEarnMoney.text = String.format("%.2f", resp.cashBalance + resp.coinCashBalance + resp.totalExtractMoney)
            binding.tvTotalExtractMoney.text = String.format("%.2f", resp.totalExtractMoney)
            
            // The current amount leaves out past withdrawals, so the same values give "1.75".
            binding.tvAmount.text = String.format("%.2f", resp.cashBalance + resp.coinCashBalance)
            if (resp.records.isEmpty()) {
                binding.rvRecords.visibility = View.GONE
                binding.llEmpty.visibility = View.VISIBLE
                // Server-provided catchDesc takes priority; otherwise a fixed "no withdrawal
                // records" text is shown.
                binding.tvEmpty.text = if (resp.catchDesc.isNotEmpty()) resp.catchDesc else "暂无提现记录"
            } else {
                binding.rvRecords.visibility = View.VISIBLE
                binding.llEmpty.visibility = View.GONE
                // The list is only replaced when non-empty; an empty response hides the
                // RecyclerView but leaves its old items in the adapter.
                recordAdapter.setList(resp.records)
            }
        }
    }

    private fun loadData() {
        viewModel.loadExtractRecord()
    }

    inner class RecordAdapter : BaseBindingAdapter<ExtractRecord, ItemExtractRecordBinding>() {

        override fun createViewBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ItemExtractRecordBinding {
            // attachToParent is false because the RecyclerView attaches each row itself.
            return ItemExtractRecordBinding.inflate(inflater, parent, false)
        }

        override fun convert(holder: VBViewHolder<ItemExtractRecordBinding>, item: ExtractRecord) {
            holder.vb.run {
                tvTitle.text = item.title
                // Two decimals plus a 元 suffix, e.g. 12.5 gives "12.50元".
                tvAmount.text = "${String.format("%.2f", item.withdrawNum)}元"
                tvTime.text = item.withdrawTime
                tvStatus.text = item.desc
                tvStatus.setTextColor(getStatusColor(item.status))

                // The reason row is shown only for status 1 with a non-empty reasonDesc; the else
                // branch hides it again because a recycled view may still be visible from an
                // earlier row.
                if (item.status == 1 && item.reasonDesc.isNotEmpty()) {
                    tvReason.visibility = View.VISIBLE
                    tvReason.text = item.reasonDesc
                } else {
                    tvReason.visibility = View.GONE
                }
            }
        }

        private fun getStatusColor(status: Int): Int {
            // Statuses 0, 1 and 2 each get their own color; any other value falls back to grey.
            return when (status) {
                0 -> Color.parseColor("#FF9800")
                1 -> Color.parseColor("#F44336")
                2 -> Color.parseColor("#4CAF50")
                else -> Color.parseColor("#999999")
            }
        }
    }

    override fun onCompatCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_withdraw_record, menu)

        val item = menu.findItem(R.id.menu_withdraw_record)
        // findItem returns null if the inflated menu lacks this id, and then the title is left
        // unstyled.
        if (item != null) {
            // 创建 SpannableString 并设置颜色
            val spannableTitle = SpannableString(item.title).apply {
                setSpan(ForegroundColorSpan(Color.WHITE), 0, length, 0)
            }
            item.title = spannableTitle
        }

        binding.titleBar.post {
            binding.titleBar.transparent()
            binding.titleBar.setTitleTextColor(Color.WHITE)
            binding.titleBar.toolbar.navigationIcon?.setTint(Color.WHITE)
        }
        return super.onCompatCreateOptionsMenu(menu)
    }

    override fun onCompatOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_withdraw_record) {
            if (notice.isNotEmpty()) {
                // Every "9." substring is removed from the notice before it is passed on with a
                // fixed title; the click is reported only when the page is opened.
                H5Activity.start(this, notice.replace("9.", ""), "提现说明")
                TrackerFacade.reportEvent("b_withdraw_tip_click", null)
            }
            // Returning true marks the item as handled even when notice is empty.
            return true
        }
        return super.onCompatOptionsItemSelected(item)
    }

    override fun getPageId(): String {
        return "ExtractRecordActivity"
    }
}
