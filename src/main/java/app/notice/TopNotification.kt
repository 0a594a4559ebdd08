/*
 * Shows one slide-down notification banner at a time, inflated from a binding and added either to
 * the activity's decor view or to a dialog window's decor view. The show method fills in the
 * title, content, time and icon, pads the top by the status bar height, and slides the banner in.
 * Once the slide-in ends, it posts the dismiss runnable after the given duration. The dismiss
 * method slides the banner up and removes it. The currentView and isShowing fields track that one
 * banner, and a newer show that replaces the view keeps an older slide-out from clearing this
 * state.
 */
package app.notice

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.text.format.DateFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import com.ralvetix.etning.databinding.LayoutTopNotificationBinding
import java.util.Calendar

/**
 * 顶部通知工具，通过 Activity DecorView 实现。
 */
class TopNotification {
    private var currentView: View? = null
    private var isShowing = false
    /**
     * Kept as a single instance so that dismiss can cancel the pending auto-dismiss through
     * removeCallbacks.
     */
    private val dismissRunnable = Runnable { dismiss() }

    companion object {
    }

    private fun getStatusBarHeight(activity: Activity): Int {
        // When the platform dimension is not found, this returns 0, so the banner then gets only
        // the fixed top padding.
        val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) activity.resources.getDimensionPixelSize(resourceId) else 0
    }

    private fun formatTime(activity: Activity): String {
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        
        return if (DateFormat.is24HourFormat(activity)) {
            String.format("%02d:%02d", hour, minute)
        } else {
            val amPm = if (hour < 12) "上午" else "下午"
            // Maps 24-hour values to a 12-hour clock: hour 0 shows as 12, hour 13 as 1, and hour
            // 12 stays 12 with the afternoon marker.
            val displayHour = when {
                hour == 0 -> 12
                hour > 12 -> hour - 12
                else -> hour
            }
            String.format("%s %d:%02d", amPm, displayHour, minute)
        }
    }

    fun dismiss() {
        val view = currentView ?: return
        if (!isShowing) return

        // Cancels the timed dismiss, for example after a click, so it cannot run again for a
        // banner that is already leaving.
        view.removeCallbacks(dismissRunnable)

        // Slides up by the banner's own height so that it ends fully above its top edge.
        view.animate()
            .translationY(-view.height.toFloat())
            .setDuration(300L)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    (view.parent as? ViewGroup)?.removeView(view)
                    // 仅在没有新通知替换该视图时重置状态
                    if (this@TopNotification.currentView === view) {
                        this@TopNotification.currentView = null
                        this@TopNotification.isShowing = false
                    }
                }
            })
            .start()
    }

    /**
     * [dialogWindow] 可选：传入 Dialog 的 Window，
     * 通知会显示在 Dialog 之上。
     * 为 null 时显示在 Activity 顶层。
     */
    fun show(
        activity: Activity,
        title: String,
        content: CharSequence,
        time: String? = null,
        iconRes: Int? = null,
        duration: Long = 3000L,
        onClick: (() -> Unit)? = null,
        dialogWindow: Window? = null
    ) {
        // The isShowing flag stays true until the slide-out ends, so the old banner can still be
        // animating out while the new one is added.
        if (isShowing) dismiss()

        // 确定挂载容器和顶部偏移
        val mountView: ViewGroup
        val topOffset: Int
        if (dialogWindow != null) {
            // 挂载到 Dialog 的 DecorView，确保显示在 Dialog 之上
            mountView = dialogWindow.decorView as ViewGroup
            // Clipping is turned off on the decor view and its parent so that a banner shifted
            // above the dialog window is not cut off.
            topOffset = run {
                mountView.clipChildren = false
                mountView.clipToPadding = false
                (mountView.parent as? ViewGroup)?.apply {
                    clipChildren = false
                    clipToPadding = false
                }
                // 用屏幕坐标偏移补偿 window 的位置
                val loc = IntArray(2)
                // For a dialog drawn 200 px down the screen, loc[1] is 200 and topOffset becomes
                // -200, which moves the banner up to the screen's top.
                mountView.getLocationOnScreen(loc)
                -loc[1]
            }
        } else {
            mountView = activity.window.decorView as ViewGroup
            topOffset = 0
        }

        val binding = LayoutTopNotificationBinding.inflate(LayoutInflater.from(activity))

        // 设置状态栏高度 padding
        val statusBarHeight = getStatusBarHeight(activity)
        // Adds a fixed 18 pixels below the status bar height, replacing the layout's own top
        // padding.
        binding.root.setPadding(
            binding.root.paddingLeft,
            statusBarHeight + 18,
            binding.root.paddingRight,
            binding.root.paddingBottom
        )

        binding.tvTitle.text = title
        binding.tvContent.text = content
        binding.tvTime.text = time ?: formatTime(activity)

        if (iconRes != null) {
            binding.ivIcon.setImageResource(iconRes)
        }

        // A click runs the caller's action first, then starts the slide-out.
        binding.root.setOnClickListener {
            onClick?.invoke()
            dismiss()
        }

        // 添加到 Dialog Window（若提供）或 Activity DecorView
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.TOP
            if (dialogWindow != null && topOffset != 0) {
                topMargin = topOffset
            }
        }
        mountView.addView(binding.root, lp)
        // 确保通知显示在同容器其他子视图之上
        binding.root.bringToFront()
        currentView = binding.root
        isShowing = true

        // 动画从顶部滑入
        binding.root.measure(
            android.view.View.MeasureSpec.makeMeasureSpec(mountView.width, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED)
        )
        // The banner is not laid out yet, so its height comes from measuring at the container
        // width with unbounded height. It starts shifted up by that height and slides down to 0.
        val targetHeight = binding.root.measuredHeight
        binding.root.translationY = -targetHeight.toFloat()
        binding.root.animate()
            .translationY(0f)
            .setDuration(300L)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Timing starts only after the slide-in ends, so the banner stays fully
                    // visible for the given duration, 3000 ms by default.
                    binding.root.postDelayed(dismissRunnable, duration)
                }
            })
            .start()
    }
}
