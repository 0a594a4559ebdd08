/*
 * Binds a fixed list of treasure-box tasks into equal-width tiles. Each box's lock status and
 * claimed amount come from the shared progress object. The status is computed during binding and
 * captured in the click listener, so a tap reports the status as of the last bind.
 */
package com.ralvetix.etning.ui.main.earn.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.earn.EarnTaskProgress
import app.earn.TaskItem
import com.ralvetix.etning.databinding.ItemTreasureBoxBinding

/**
 * One tile per treasure box: its reward, dimmed once opened. A tap reports the box, its position
 * and its lock status (0 locked, 1 open, 2 opened).
 */
class TreasureBoxAdapter(
    private val boxes: List<TaskItem>,
    private val taskProgress: EarnTaskProgress?,
    private val itemWidth: Int,
    private val currentBoxIndex: Int,
    private val onStatusChanged: (TaskItem, Int, Int) -> Unit
) : RecyclerView.Adapter<TreasureBoxAdapter.Holder>() {

    class Holder(val binding: ItemTreasureBoxBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemTreasureBoxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        /**
         * Every tile gets the width the caller passes; only the height is left to the layout.
         */
        binding.root.layoutParams = RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(binding)
    }

    override fun getItemCount(): Int = boxes.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = boxes[position]
        // With no progress object every box counts as status 0; the last argument tells the lookup
        // whether this is the first box.
        val status = taskProgress?.getTaskLockStatus(item.id, item.lockTime, item.lockTimeType, position == 0) ?: 0
        val claimed = taskProgress?.dailyTreasureBoxClaimedTasks?.firstOrNull { it.taskId == item.id }
        holder.binding.tvTreasureReward.text = when {
            // A claimed record wins and shows the amount actually paid. Otherwise an open box, or
            // the box at currentBoxIndex, shows its maxReward, e.g. 50.0 as +50. Any other box
            // gets the waiting label.
            claimed != null -> "已领${claimed.amount.toInt()}"
            status == 1 || position == currentBoxIndex -> "+${item.maxReward.toInt()}"
            else -> "待开启"
        }
        holder.binding.ivTreasureBox.alpha = if (status == 2) 0.4f else 1f
        holder.itemView.setOnClickListener { onStatusChanged(item, position, status) }
    }
}
