/*
 * Binds one cell per new-user sign-in task, using the signed-day count from progress to tick, dim
 * and highlight cells.
 */
package com.ralvetix.etning.ui.main.earn.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.earn.EarnTaskProgress
import app.earn.TaskItem
import com.ralvetix.etning.databinding.ItemNewUWeekSignDayBinding
import com.sybetro.vbdf.guo.R

/**
 * The new-user sign-in days (the dialog's grid gives the 7th two columns): signed days are
 * ticked, today's is highlighted, the last carries the "最高" tag.
 */
class NewUserWeekSignAdapter(
    private val tasks: List<TaskItem>,
    private val progress: EarnTaskProgress
) : RecyclerView.Adapter<NewUserWeekSignAdapter.Holder>() {

    class Holder(val binding: ItemNewUWeekSignDayBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemNewUWeekSignDayBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = tasks.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = tasks[position]
        // With newUWeekSignDays at 3, positions 0 to 2 are ticked and dimmed and position 3 is
        // highlighted; a count at or past the list size highlights none.
        val signed = position < progress.newUWeekSignDays
        val isCash = item.rewardType == "cash"
        holder.binding.apply {
            // Day titles count from 1.
            tvDayTitle.text = "第${position + 1}天"
            // Cash keeps its decimals, so 0.5 shows "0.5", while coin amounts are truncated to
            // whole numbers.
            tvReward.text = if (isCash) "${item.maxReward}" else "${item.maxReward.toInt()}"
            tvRewardUnit.text = if (isCash) "元" else "金币"
            ivDone.visibility = if (signed) View.VISIBLE else View.GONE
            // INVISIBLE rather than GONE keeps the tag's space, so every cell lays out alike.
            flMaxTag.visibility = if (position == tasks.size - 1) View.VISIBLE else View.INVISIBLE
            llItemBg.setBackgroundResource(
                if (position == progress.newUWeekSignDays) R.drawable.bg_corner_fff5d5 else R.drawable.bg_corner_eeeeee
            )
            root.alpha = if (signed) 0.6f else 1f
        }
    }
}
