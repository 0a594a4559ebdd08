/*
 * Bottom menu whose report item opens ReportActivity for an album. show() puts the album id and
 * title into the fragment arguments, and they are read back from there on click. Both the report
 * item and the cancel item dismiss the dialog.
 */
package com.ralvetix.etning.ui.main.listen

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.ralvetix.etning.base.BaseDialogFragment
import com.ralvetix.etning.databinding.DialogListenMenuBinding
import com.ralvetix.etning.ui.report.ReportActivity

/**
 * 播放页“更多”菜单：举报当前专辑
 */
class ListenMenuDialog : BaseDialogFragment() {

    private lateinit var binding: DialogListenMenuBinding

    override fun getPageId(): String = "listen_menu_dialog"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogListenMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvReport.setOnClickListener {
            // A missing argument becomes an empty string, so the report screen never receives
            // null.
            ReportActivity.start(requireContext(), arguments?.getString(KEY_ALBUM_ID).orEmpty(), arguments?.getString(KEY_ALBUM_TITLE).orEmpty())
            dismiss()
        }
        binding.tvCancel.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        // Full width and pinned to the bottom; the transparent window background leaves only the
        // layout visible.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    companion object {
        private const val KEY_ALBUM_ID = "album_id"
        private const val KEY_ALBUM_TITLE = "album_title"

        fun show(fragmentManager: FragmentManager, albumId: String, albumTitle: String) {
            ListenMenuDialog().apply {
                // Arguments survive recreation of the fragment, unlike plain fields.
                arguments = Bundle().apply {
                    putString(KEY_ALBUM_ID, albumId)
                    putString(KEY_ALBUM_TITLE, albumTitle)
                }
            }.show(fragmentManager, "ListenMenu")
        }
    }
}
