package com.ralvetix.etning.utils

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ralvetix.etning.databinding.LayoutPermissionTipBinding

/**
 * Banner at the top of the screen that tells why a permission is asked while the system prompt
 * is up. One banner per activity, found again by its tag.
 */
object PermissionTipUtils {
    private const val TAG = "permission_tip"

    fun setTipVisible(activity: Activity, visible: Boolean, title: String = "", message: String = "") {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        content.findViewWithTag<FrameLayout>(TAG)?.let { content.removeView(it) }
        if (!visible) return
        val tip = LayoutPermissionTipBinding.inflate(activity.layoutInflater)
        tip.tvPermissionTitle.text = title
        tip.tvPermissionMessage.text = message
        val holder = FrameLayout(activity).apply { tag = TAG }
        holder.addView(tip.root, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        content.addView(holder, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
