/*
 * Presents a listening cash reward as a range and hands the chosen amount back to the caller.
 * maxReward is the headline figure and minReward the floor. show() keeps the task item and both
 * callbacks in fields. The button passes maxReward to onDoubleTrySee, the close icon passes
 * minReward to onShareClick, and each then dismisses.
 */
package com.ralvetix.etning.ui.main.earn.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.earn.TaskItem
import com.ralvetix.etning.base.BaseDialogFragment
import com.ralvetix.etning.databinding.DialogRewardCashBinding
import util.ScreenUtils

/**
 * Cash earned by listening. The button takes it after a reward video (double); closing takes it
 * without one (share). Either way the step is settled once.
 */
class ReadCashRewardDialog : BaseDialogFragment() {

    private lateinit var binding: DialogRewardCashBinding
    private var taskItem: TaskItem? = null
    private var onShareClick: ((TaskItem, Float) -> Unit)? = null
    private var onDoubleTrySee: ((TaskItem, Float) -> Unit)? = null

    override fun getPageId(): String = "read_cash_reward_dialog"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogRewardCashBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = false
        // A dialog recreated by the fragment manager has no item; it closes rather than stay stuck.
        val item = taskItem ?: return dismiss()
        // Two decimals, e.g. 0.3 shows as 0.30, while the floor line uses the Float's plain text,
        // so 0.1 shows as 0.1.
        binding.tvCashAmount.text = String.format("%.2f", item.maxReward)
        binding.tvRewardMin.text = "最低${item.minReward}元"
        binding.btnWatchVideoTxt.text = "看视频领取"
        binding.btnWatchVideo.startPulseAnimation(2000L, 1.05f)
        binding.btnWatchVideo.setOnClickListener {
            // The callback runs before dismiss, while the dialog is still attached.
            onDoubleTrySee?.invoke(item, item.maxReward)
            dismiss()
        }
        binding.ivClose.setOnClickListener {
            // Closing is not a plain cancel: it settles the reward at the minimum amount.
            onShareClick?.invoke(item, item.minReward)
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        val metrics = ScreenUtils.getDisplayMetrics(requireActivity())
        dialog?.window?.apply {
            setLayout((metrics.widthPixels * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            taskItem: TaskItem,
            onShareClick: (TaskItem, Float) -> Unit,
            onDoubleTrySee: (TaskItem, Float) -> Unit
        ) {
            ReadCashRewardDialog().apply {
                this.taskItem = taskItem
                this.onShareClick = onShareClick
                this.onDoubleTrySee = onDoubleTrySee
            }.show(fragmentManager, "ReadCashRewardDialog")
        }
    }
}
