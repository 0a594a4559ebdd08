/*
 * Renders one row per task for an AdapterView, each in a claimed, opening or awaiting state.
 * getView recycles rows through a holder kept in the root view's tag, and bindTask chooses the
 * state: a matching claimed record wins, then the selected position, otherwise the row is
 * clickable and reports taps via onItemClick. setSelectedPosition marks the opening row and
 * redraws all rows; that row runs a three-second progress animation that the other states cancel.
 */
package wallet

import android.animation.ValueAnimator
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.ralvetix.etning.databinding.ItemWalletRedPacketBinding
import com.sybetro.vbdf.guo.R
import app.earn.EarnTaskProgress.TaskClaimedRecord
import app.earn.TaskItem

class WalletRedPacketAdapter(
    private val context: Context,
    private val tasks: List<TaskItem>,
    private val completedTasks: List<TaskClaimedRecord>,
    private val onItemClick: (TaskItem, Int) -> Unit
) : android.widget.BaseAdapter() {

    /**
     * -1 matches no position, so initially no row is opening.
     */
    private var selectedPosition = -1

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // Redraws all rows so the previous opening row returns to its own state.
        notifyDataSetChanged()
    }

    override fun getCount(): Int = tasks.size

    override fun getItem(position: Int): TaskItem = tasks[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: android.view.ViewGroup): View {
        val holder: WalletViewHolder
        val binding: ItemWalletRedPacketBinding

        // No recycled row: inflate a new binding and store its holder in the root's tag for reuse.
        if (convertView == null) {
            binding = ItemWalletRedPacketBinding.inflate(LayoutInflater.from(context), parent, false)
            holder = WalletViewHolder(binding)
            binding.root.tag = holder
        } else {
            holder = convertView.tag as WalletViewHolder
            binding = holder.binding
        }

        // Runs for new and recycled rows alike, so every branch resets the views the other
        // branches change.
        holder.bindTask(tasks[position], position, completedTasks, selectedPosition, onItemClick)

        return binding.root
    }

    class WalletViewHolder(val binding: ItemWalletRedPacketBinding) {
        var animator: ValueAnimator? = null

        fun bindTask(
            taskItem: TaskItem,
            position: Int,
            completedTasks: List<TaskClaimedRecord>,
            openingPosition: Int,
            onItemClick: (TaskItem, Int) -> Unit
        ) {
            // The first record whose taskId equals the task's id decides the claimed state and
            // amount.
            val completedRecord = completedTasks.find { it.taskId == taskItem.id }
            val isCompleted = completedRecord != null
            // Claimed is checked first, so a claimed row never shows as opening even when
            // selected.
            val isOpening = (position == openingPosition)

            // 更新背景
            val backgroundRes = if (isCompleted) {
                R.drawable.bg_task_item_wallet_gain
            } else {
                R.drawable.bg_task_item_wallet
            }
            binding.llContainer.setBackgroundResource(backgroundRes)

            if (isCompleted) {
                // 已领取状态
                binding.tvStatus.text = "已领取"
                binding.tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                binding.progressBar.visibility = View.GONE
                binding.root.isClickable = false
                binding.tvAmount.visibility = View.VISIBLE

                // 从记录里取具体奖励金额（按类型区分单位）
                val record = completedRecord!!
                // Two decimals, then trailing zeros and any final dot stripped: 12.5 formats as
                // 12.50 and shows 12.5, while 3.0 shows 3.
                val formattedAmount = String.format("%.2f", record.amount)
                    .trimEnd('0').trimEnd('.')
                
                // Only the exact type coin gets 金币 (coins); every other type gets 元.
                val unit = if (record.rewardType == "coin") "金币" else "元"
                binding.tvAmount.text = "$formattedAmount$unit"

                // 停止动画
                stopAnimation()

            } else if (isOpening) {
                // 正在打开状态
                binding.tvStatus.text = "正在打开"
                binding.tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                binding.progressBar.visibility = View.VISIBLE
                binding.tvAmount.visibility = View.INVISIBLE
                binding.root.isClickable = false

                // 启动动画
                startAnimation()

            } else {
                // 待领取状态
                binding.tvStatus.text = "待领取"
                binding.tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                binding.progressBar.visibility = View.GONE
                binding.tvAmount.visibility = View.INVISIBLE
                binding.root.isClickable = true

                // 停止动画
                stopAnimation()

                // 设置点击监听
                binding.root.setOnClickListener {
                    onItemClick(taskItem, position)
                }
            }
        }

        fun startAnimation() {
            stopAnimation()

            animator = ValueAnimator.ofInt(0, 100).apply {
                duration = 3000 // 3秒动画
                addUpdateListener { animation ->
                    val animatedValue = animation.animatedValue as Int
                    binding.progressBar.progress = animatedValue
                }
                start()
            }
        }

        fun stopAnimation() {
            animator?.cancel()
            animator = null
            // Resetting keeps a recycled row from showing a previous row's partial progress.
            binding.progressBar.progress = 0
        }
    }
}
