/*
 * Shows a daily super red-packet dialog that cannot be cancelled and whose watch-video button
 * hands control to a callback from the caller. show is the entry point: it stores the task, the
 * watch callback and the dismiss callback on a new instance before showing it. When the caller
 * reports completion through the onFinish function it received, the dialog records the result and
 * dismisses itself. onDestroyView then passes that result to the dismiss callback, so closing
 * through the close icon reports false.
 */
package com.ralvetix.etning.ui.main.earn.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import analytics.TrackerFacade
import app.earn.PopupTask
import com.ralvetix.etning.base.BaseDialogFragment
import com.ralvetix.etning.databinding.DialogDailySuperWalletBinding
import util.ScreenUtils

/**
 * 每日超级红包弹窗
 * 用户点击"观看视频"按钮触发任务
 */
class DailySuperWalletDialog : BaseDialogFragment() {

    /**
     * Set in onCreateView; setupViews reads it, so setupViews must run after the view is inflated.
     */
    private lateinit var binding: DialogDailySuperWalletBinding

    private var onDismissCallback: ((Boolean) -> Unit)? = null
    /**
     * Stays false unless the watch-video flow finishes, and is read in onDestroyView.
     */
    private var isTaskFinished = false
    // 通过 show 传入的任务
    private var task: PopupTask? = null
    // 由使用方注入的“观看视频”点击回调
    private var onWatchVideoClick: ((onFinish: (Boolean) -> Unit) -> Unit)? = null
    companion object {
        private const val TAG = "DailySuperWalletDialog"
        fun show(
            fragmentManager: FragmentManager,
            task: PopupTask,
            onWatchVideoClick: ((onFinish: (Boolean) -> Unit) -> Unit),
            onDismiss: ((Boolean) -> Unit)?
        ) {
            val dialog = DailySuperWalletDialog()
            dialog.onWatchVideoClick = onWatchVideoClick
            dialog.onDismissCallback = onDismiss
            dialog.task = task
            dialog.show(fragmentManager, TAG)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogDailySuperWalletBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // Back presses and outside touches do not dismiss the dialog, leaving only the close
        // button and the onFinish path.
        isCancelable = false
        setupViews()
    }

    /**
     * 设置视图
     */
    private fun setupViews() {
        // 关闭按钮
        binding.ivClose.setOnClickListener {
            dismiss()
        }

        // 观看视频按钮
        binding.btnWatchVideo.setOnClickListener {
            TrackerFacade.reportEvent("u_super_wallet_dialog_click", null)
            (onWatchVideoClick)?.invoke {
                isTaskFinished = it
                dismiss()
            }
        }

        // 按钮微弱呼吸缩放动画
        binding.btnWatchVideo.startPulseAnimation(
            durationMs = 2000L,
            scaleFactor = 1.05f,
        )
        // Falls back to fixed text when no task or no desc was supplied.
        binding.tvDesc.text = task?.desc ?: "开红包必得现金"
    }


    override fun getPageId(): String {
        return "super_wallet_dialog"
    }

    override fun onStart() {
        super.onStart()
        // 设置弹窗大小为屏幕的 85%，确保完整可见
        val displayMetrics = ScreenUtils.getDisplayMetrics(requireActivity())
        val screenWidth = displayMetrics.widthPixels
        // On a 1080 px wide screen this gives 918 px, and the height wraps the content.
        val dialogWidth = (screenWidth * 0.85).toInt()

        dialog?.window?.apply {
            setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT)
            // A transparent window background means only the layout's own background is visible.
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Fires on every view teardown, passing false unless the video flow reported true.
        onDismissCallback?.invoke(isTaskFinished)
    }
}
