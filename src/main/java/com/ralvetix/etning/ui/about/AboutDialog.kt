/*
 * Shows a dialog with the app's installed version name and a close button. onCreate applies the
 * dialog style, onCreateView inflates the binding, and onFragmentCreated fills the version text
 * and wires the close button. onStart sizes the window each time the dialog becomes visible. The
 * binding lives only between onCreateView and onDestroyView.
 */
package com.ralvetix.etning.ui.about

import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvetix.etning.base.BaseDialogFragment
import com.ralvetix.etning.databinding.DialogAboutBinding
import com.sybetro.vbdf.guo.R
import util.ScreenUtils

class AboutDialog : BaseDialogFragment() {

    private var _binding: DialogAboutBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView clears the backing field, so only
     * view callbacks may use it.
     */
    private val binding get() = _binding!!

    override fun getPageId(): String = "about_dialog"

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseDialog2)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): View {
        _binding = DialogAboutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentCreated(view: View, savedInstanceState: android.os.Bundle?) {
        initViews()
    }

    private fun initViews() {
        // Reads the version name from the package manager for this app's own package; if that
        // lookup fails, the text shows "1.0.0".
        val versionName = try {
            val packageInfo = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            "1.0.0"
        }
        binding.tvVersion.text = "版本 $versionName"
        binding.btnClose.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        ScreenUtils.getDisplayMetrics(requireActivity()).let {
            dialog?.window?.apply {
                // Width is 85% of the screen, e.g. a 1080 px wide display gives 918 px; height
                // wraps the content.
                setLayout((it.widthPixels * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment no longer keeps the destroyed view hierarchy.
        _binding = null
    }

    companion object {
        /**
         * Creates a fresh instance on every call and shows it under the tag "AboutDialog".
         */
        fun show2(fragmentManager: androidx.fragment.app.FragmentManager) {
            AboutDialog().show(fragmentManager, "AboutDialog")
        }
    }
}
