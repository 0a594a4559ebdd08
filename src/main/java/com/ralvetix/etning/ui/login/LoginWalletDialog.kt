/*
 * Non-cancelable promotion dialog that sends the user to LoginActivity and tells its caller, on
 * teardown, whether a full login was detected. A tap on the root opens LoginActivity and
 * dismisses, and the close icon only dismisses. Each resume with a logged-in, non-tourist account
 * marks the task finished and dismisses. onDestroyView passes that flag to the callback given to
 * show, so every other way of closing reports false.
 */
package com.ralvetix.etning.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.account.AccountManager
import com.ralvetix.etning.base.BaseDialogFragment
import com.ralvetix.etning.databinding.DialogLoginWalletBinding
import launcher.ActivityLauncher as ActivityStarter
import util.ScreenUtils
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class LoginWalletDialog : BaseDialogFragment() {

    private lateinit var binding: DialogLoginWalletBinding
    private var onDismissCallback: ((Boolean) -> Unit)? = null
    /**
     * Becomes true only in onResume, and onDestroyView reports its value.
     */
    private var isTaskFinished = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogLoginWalletBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = false
        setupViews()
    }

    private fun setupViews() {
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        // Handles taps not consumed by a child view. It dismisses right after starting
        // LoginActivity, so this path reports false to the callback.
        binding.root.setOnClickListener {
            ActivityStarter.startActivity(requireActivity(), LoginActivity::class.java, arrayOf())
            dismiss()
        }
        // Shows a number from 5000 to 9999, because Math.random() is below 1 and the added part
        // therefore tops out at 4999.
        binding.tvBottom.text = String.format("今日已有%d人提现", 5000 + (Math.random() * 5000).toInt())
        val parser = SVGAParser(context)
        parser.decodeFromAssets("anim/wallet_open.svga", object : SVGAParser.ParseCompletion {
            // Decoding finishes asynchronously, so the fragment may already be detached or its
            // view gone; returning early avoids touching binding in that state.
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // 检查Fragment的生命周期状态
                if (!isAdded || view == null) return

                val drawable = SVGADrawable(videoItem)
                binding.btnClaim.setImageDrawable(drawable)
                binding.btnClaim.startAnimation()
            }

            // A failed decode leaves btnClaim without the animation.
            override fun onError() {
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Tourist accounts don't count here; only a full login sets the flag before dismissing.
        if (AccountManager.getInstance().isLoggedIn() && !AccountManager.getInstance()
                .isTourist()
        ) {
            isTaskFinished = true
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The callback runs on each view teardown with whatever isTaskFinished holds at that
        // moment.
        onDismissCallback?.invoke(isTaskFinished)
    }

    override fun onStart() {
        super.onStart()
        val displayMetrics = ScreenUtils.getDisplayMetrics(requireActivity())
        dialog?.window?.apply {
            // Same 85%-width window and transparent background as LoginGuideDialog.
            setLayout(
                (displayMetrics.widthPixels * 0.85).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun getPageId(): String = "login_dialog"

    companion object {
        private const val TAG = "LoginWalletDialog"

        fun show(
            fragmentManager: FragmentManager,
            onDismiss: ((Boolean) -> Unit)?,
        ) {
            LoginWalletDialog().apply {
                onDismissCallback = onDismiss
            }.show(fragmentManager, TAG)
        }
    }
}
