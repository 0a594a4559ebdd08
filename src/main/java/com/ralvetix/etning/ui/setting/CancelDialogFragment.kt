/*
 * Shows a non-cancelable confirmation dialog that runs a caller's callback only when the agree
 * button is pressed. The companion show() creates the fragment, stores the callback and shows it
 * under a fixed tag. onFragmentCreated then checks the callback and wires the buttons, and onStart
 * sizes the window. If the callback is missing, whether because show() got null or because the
 * fragment was recreated, the dialog closes as soon as it is created.
 */
package com.ralvetix.etning.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.ralvetix.etning.base.BaseDialogFragment
import com.ralvetix.etning.databinding.DialogCancelBinding
import util.ScreenUtils

class CancelDialogFragment : BaseDialogFragment() {
    private lateinit var binding: DialogCancelBinding
    /**
     * Set only through show(), so it is null in a recreated dialog; only the agree button invokes
     * it, while disagree just dismisses.
     */
    private var onDismissCallback: (() -> Unit)? = null

    override fun getPageId(): String = "cancel_dialog"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogCancelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentCreated(root: View, savedInstanceState: Bundle?) {
        // 设置不可点击消失
        isCancelable = false
        // A dialog recreated by the fragment manager has no callback; it closes rather than let
        // agree do nothing.
        if (onDismissCallback == null) return dismiss()
        initListeners()
    }

    private fun initListeners() {
        binding.btnAgree.setOnClickListener {
            // The callback runs before dismiss(), so its work starts while the dialog is still
            // showing.
            onDismissCallback?.invoke()
            dismiss()
        }
        binding.btnDisagree.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        val activity = requireActivity()
        val metrics: android.util.DisplayMetrics = ScreenUtils.getDisplayMetrics(activity)
        dialog?.window?.apply {
            // The window is 85% of the screen width, e.g. 1080 px gives 918 px, and its height
            // follows the content.
            val width = (metrics.widthPixels * 0.85).toInt()
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A transparent window background leaves only the layout's own drawing visible around
            // the content.
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    companion object {
        private const val TAG = "CancelDialogFragment"

        fun show(fragmentManager: FragmentManager, onDismiss: (() -> Unit)?) {
            CancelDialogFragment().apply {
                onDismissCallback = onDismiss
                show(fragmentManager, TAG)
            }
        }
    }
}
