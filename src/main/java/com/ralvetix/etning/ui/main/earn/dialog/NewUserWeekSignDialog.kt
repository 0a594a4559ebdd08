/*
 * Shows a full-screen dialog that cannot be cancelled, with a seven-day sign-in grid, a total
 * maximum reward and one claim button. The companion show sets the task, shared view model and
 * dismiss callback on a new instance before showing it. onFragmentCreated fills the title and sets
 * up the grid layout, then observes the view model's progress LiveData. Each progress emission
 * rebuilds the grid adapter and works out the button label and click action again. Claiming
 * settles today's item through the view model and, on success, posts a bus event and shows a top
 * notification.
 */
package com.ralvetix.etning.ui.main.earn.dialog

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.earn.EarnTask
import app.earn.EarnTaskProgress
import app.earn.TaskItem
import app.notice.TopNotification
import app.sdk.DimenUtils
import analytics.TrackerFacade
import com.ralvetix.etning.base.BaseDialogFragment
import com.ralvetix.etning.databinding.DialogNewUWeekSignBinding
import com.ralvetix.etning.ui.MainActivity
import com.ralvetix.etning.ui.main.earn.EarnViewModel
import com.ralvetix.etning.ui.main.earn.adapter.NewUserWeekSignAdapter
import com.ralvetix.etning.ui.withdraw.WithdrawActivity
import com.ralvetix.etning.utils.PermissionTipUtils
import com.ralvetix.etning.utils.viewbindingdelegate.viewBindingFragment
import com.sybetro.vbdf.guo.R
import bus.EventBus
import launcher.ActivityLauncher

/**
 * 新人七日签到弹窗
 *
 * - 显示7天签到进度网格 + 今日领取按钮
 */
class NewUserWeekSignDialog : BaseDialogFragment() {

    /**
     * The binding binds the root already inflated in onCreateView instead of inflating again, so
     * it is only usable while the view exists.
     */
    private val binding: DialogNewUWeekSignBinding by viewBindingFragment {
        DialogNewUWeekSignBinding.bind(requireView())
    }

    /**
     * These three fields are set only by the companion show and are not kept in arguments, so an
     * instance rebuilt by the fragment manager has all of them null.
     */
    private var earnTask: EarnTask? = null
    private var sharedViewModel: EarnViewModel? = null
    private var onDismissCallback: (() -> Unit)? = null

    /**
     * A null item means there is nothing to claim, and nothing happens. The button stays disabled
     * until a result arrives. On success the bus event is posted before the attachment check, so
     * listeners get the result even after the dialog is gone. Cash and non-cash rewards pick
     * different titles, icons and messages. The green span covers only the amount and its unit: an
     * amount of 0.3 colours the first four characters. Tapping the notification opens
     * WithdrawActivity.
     */
    private fun handleSignSettle(task: EarnTask, taskItem: TaskItem?) {
        if (taskItem == null) return
        binding.btnClaim.isEnabled = false
        sharedViewModel?.settleTask(
            taskType = task.type,
            taskId = taskItem.id,
            onSuccess = { settleData ->
                EventBus.get<Any>("taskSettleSuccess").post(settleData)
                if (view == null || !isAdded) return@settleTask
                binding.btnClaim.isEnabled = true
                val rewardAmount = settleData.rewardAmount
                val baseStr = "${rewardAmount}元"
                val msg = if (settleData.rewardType == "cash") {
                    "${baseStr}收款成功，可提现至微信"
                } else {
                    "${baseStr}金币奖励到账成功"
                }
                val spannable = SpannableString(msg)
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#00CA68")),
                    0,
                    baseStr.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val title = "${if (settleData.rewardType == "cash") "现金打款" else "金币到账"}通知"
                val iconRes = if (settleData.rewardType == "cash") R.drawable.ic_notify_wx else R.drawable.ic_coin_big
                val dialogWindow = dialog?.window
                TopNotification().show(
                    activity = requireActivity(),
                    title = title,
                    content = spannable,
                    iconRes = iconRes,
                    onClick = {
                        ActivityLauncher.start(requireActivity(), WithdrawActivity::class.java, arrayOf())
                    },
                    dialogWindow = dialogWindow
                )
                TrackerFacade.reportEvent("u_new_week_sign_success", mapOf("id" to taskItem.id.toString()))
            },
            onError = {
                if (view == null) return@settleTask
                binding.btnClaim.isEnabled = true
            }
        )
    }

    /**
     * newUWeekSignDays works as a zero-based index of today's item. With 3 days done and 7 tasks,
     * today is tasks[3]. Once it reaches the task count there is no item, and the other label is
     * shown.
     */
    private fun initButtons(task: EarnTask, progress: EarnTaskProgress) {
        val currentDay = progress.newUWeekSignDays
        val totalDays = task.tasks.size
        val isTodaySigned = progress.isNewUWeekSignedToday()
        val todayTaskItem = if (currentDay < totalDays) task.tasks[currentDay] else null

        binding.btnClaim.startPulseAnimation(2000, 1.05f)

        // 根据签到进度选择按钮文字
        binding.btnClaim.apply {
            // The claim label appears only when today is unsigned and days remain. Every other
            // state, including already signed today, gets the more-rewards label.
            when {
                !isTodaySigned && currentDay < totalDays -> {
                    binding.tvButtonText.text = "打卡提现"
                }
                else -> {
                    binding.tvButtonText.text = "去领更多奖励"
                }
            }
        }

        // The branch is chosen by comparing the label set above, so these literals must match it.
        // The more-rewards path casts the host to MainActivity, switches to tab index 2 and closes
        // the dialog. The other path settles the item captured when this listener was set.
        binding.btnClaim.setOnClickListener {
            val buttonText = binding.tvButtonText.text
            if (buttonText == "去领更多奖励") {
                // 状态：更多奖励 -> 切换Tab并关闭弹窗
                TrackerFacade.reportEvent("u_new_u_sign_dialog_more_click", null)
                val mainActivity = requireActivity() as MainActivity
                mainActivity.switchToTab(2, false)
                dismiss()
            } else {
                // 状态：签到提现 -> 处理签到逻辑
                TrackerFacade.reportEvent("u_new_u_sign_dialog_sign_click", null)
                handleSignSettle(task, todayTaskItem)
            }
        }
    }

    private fun initRecyclerView() {
        // Days 1–4 fill the first row of four columns. Days 5 and 6 take columns 0 and 1 of the
        // second row, and position 6 spans columns 2 and 3.
        val layoutManager = GridLayoutManager(context, 4)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // 第7天（索引6）占2列
                return if (position == 6) 2 else 1
            }
        }
        val rvSignDays = binding.rvSignDays
        rvSignDays.layoutManager = layoutManager

        rvSignDays.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                val density = DimenUtils.dpToPx(rvSignDays.context, 4f)
                // spanIndex repeats the column each position gets from the span lookup above, so
                // the two must change together.
                val spanIndex = when {
                    position in 0..3 -> position
                    position == 4 || position == 5 -> position - 4
                    position == 6 -> 2
                    else -> 0
                }
                // With d = 8px, left/right offsets are 0/6, 2/4, 4/2 and 6/0 for columns 0–3.
                // Every item loses 6px in total, and neighbouring items end up d apart.
                outRect.left = density * spanIndex / 4
                outRect.right = density - (density * (spanIndex + 1) / 4)
                if (position < 4) {
                    // 第1-4天（第一行）增加垂直间距
                    outRect.bottom = DimenUtils.dpToPx(rvSignDays.context, 12f)
                }
            }
        })
    }

    private fun updateRecyclerView(task: EarnTask, progress: EarnTaskProgress) {
        // A fresh adapter is set on every progress emission instead of updating the existing one.
        binding.rvSignDays.adapter = NewUserWeekSignAdapter(task.tasks, progress)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DialogNewUWeekSignBinding.inflate(inflater, container, false).root
    }

    /**
     * This also runs after the early dismiss for a missing task, so the caller's callback fires in
     * that case too.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activity?.let { PermissionTipUtils.setTipVisible(it, false) }
        onDismissCallback?.invoke()
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // A dialog recreated by the fragment manager has no task; it closes rather than show empty.
        if (earnTask == null) return dismiss()
        TrackerFacade.reportEvent("u_new_u_sign_dialog_show", null)

        // With cancel off, back presses and outside taps do nothing. Only the close icon or the
        // more-rewards action closes the dialog.
        isCancelable = false
        // The empty listener makes the content view clickable, so taps on it are consumed instead
        // of reaching views beneath.
        view.findViewById<View>(com.lannevel.adx.sdk.R.id.ll_content)?.setOnClickListener { }

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        // 计算7天签到的最高奖励总额
        var maxEarn = 0.0
        earnTask?.tasks?.forEach { 
            maxEarn += it.maxReward
        }
        // Totals of 1 or more are rounded to whole numbers, so 12.6 shows as 13. Smaller totals
        // keep one decimal, so 0.5 shows as 0.5.
        binding.tvTitleMax.text = if (maxEarn >= 1) {
            String.format("%.0f", maxEarn)
        } else {
            String.format("%.1f", maxEarn)
        }

        initRecyclerView()

        // earnTask is non-null here because the method returned earlier otherwise. With a null
        // view model nothing is observed, and the grid and button stay unset. Each emission
        // re-sets the click listener and calls the pulse animation again.
        sharedViewModel?.taskProgressLiveData?.observe(viewLifecycleOwner) { progress ->
            updateRecyclerView(earnTask!!, progress)
            initButtons(earnTask!!, progress)
        }
    }

    override fun onStart() {
        super.onStart()
        // The window fills the screen with a transparent background, so only the layout's own
        // content is visible.
        dialog?.window?.apply {
            setLayout(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun getPageId(): String = "new_u_week_sign_dialog"

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            earnTask: EarnTask,
            viewModel: EarnViewModel,
            onDismiss: (() -> Unit)? = null
        ) {
            // The fields are assigned before show so they are in place when onFragmentCreated
            // runs.
            val dialog = NewUserWeekSignDialog().apply {
                this.earnTask = earnTask
                this.sharedViewModel = viewModel
                this.onDismissCallback = onDismiss
            }
            dialog.show(fragmentManager, "NewUserWeekSignDialog")
        }
    }
}
