/*
 * Binds one fixed-width cell per sign-in task, using the continuousWeekSignCash count from
 * progress to tick, dim and highlight days.
 */
package com.ralvetix.etning.ui.main.earn.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.earn.EarnTaskProgress
import app.earn.TaskItem
import com.ralvetix.etning.databinding.ItemWeekSignDayBinding
import com.sybetro.vbdf.guo.R

/**
 * The seven days of the sign-in week: days before the streak count are ticked, the next one is
 * highlighted, the last is tagged "最高".
 */
class WeekSignDayAdapter(
    private val tasks: List<TaskItem>,
    private val progress: EarnTaskProgress,
    private val itemWidth: Int
) : RecyclerView.Adapter<WeekSignDayAdapter.Holder>() {

    class Holder(val binding: ItemWeekSignDayBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemWeekSignDayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        /**
         * Replacing the inflated layout params gives every cell the width passed in, whatever the
         * layout declares.
         */
        binding.root.layoutParams = RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(binding)
    }

    override fun getItemCount(): Int = tasks.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = tasks[position]
        // A count of 2 ticks and dims days 1 and 2 and highlights day 3; once the count reaches
        // the list size, no day is highlighted.
        val signed = position < progress.continuousWeekSignCash
        // Any reward type other than "coin" is shown as a yuan amount with the ic_wechat icon and
        // keeps its decimals.
        val isCoin = item.rewardType == "coin"
        holder.binding.apply {
            tvDayTitle.text = "第${position + 1}天"
            tvReward.text = if (isCoin) "${item.maxReward.toInt()}" else "${item.maxReward}元"
            ivRewardType.setImageResource(if (isCoin) R.drawable.ic_coin else R.drawable.ic_wechat)
            ivDone.visibility = if (signed) View.VISIBLE else View.GONE
            // INVISIBLE keeps the tag's space on every other day, so the cells stay aligned.
            tvLabelMax.visibility = if (position == tasks.size - 1) View.VISIBLE else View.INVISIBLE
            llContainer.setBackgroundResource(
                if (position == progress.continuousWeekSignCash) R.drawable.bg_corner_fff5d5 else R.drawable.bg_corner_eeeeee
            )
            root.alpha = if (signed) 0.6f else 1f
        }
    }
}
