/*
 * Bottom dialog for a sleep timer: fixed chapter counts, fixed minute counts, a custom minute
 * count, and a toggle to finish the current chapter. The chosen button id and the toggle live in
 * the companion object. They persist across dialog instances until clearStatus resets them, and
 * each new instance restores its selection from them. Every choice goes through choose(), which
 * records the id, reports mode, value and flag to the listener, and dismisses.
 */
package com.ralvetix.etning.ui.main.listen

import android.app.AlertDialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.ralvetix.etning.base.BaseDialogFragment
import com.ralvetix.etning.databinding.DialogCustomTimeInputBinding
import com.ralvetix.etning.databinding.DialogTimerSettingBinding

/**
 * 定时关闭：听完 1–3 集，或 10/30/60/90 分钟及自定义分钟数；可选到时后播完本集再停。
 * 选中的选项保存在伴生对象里，定时结束时由 [clearStatus] 清除。
 */
class TimerSettingDialog : BaseDialogFragment() {

    /**
     * CHAPTER values are chapter counts; TIME values are minutes.
     */
    enum class TimerMode { CHAPTER, TIME }

    private lateinit var binding: DialogTimerSettingBinding
    private var listener: ((TimerMode, Int, Boolean) -> Unit)? = null

    fun setOnTimerSetListener(listener: (mode: TimerMode, value: Int, autoPlayChapter: Boolean) -> Unit) {
        this.listener = listener
    }

    override fun getPageId(): String = "timer_setting_dialog"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogTimerSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        binding.ivBack.setOnClickListener { dismiss() }
        // The toggle is saved to the companion at once, even if the dialog then closes without a
        // choice.
        binding.ivFinishChapterCheck.isSelected = finishChapter
        binding.layoutFinishChapter.setOnClickListener {
            finishChapter = !finishChapter
            binding.ivFinishChapterCheck.isSelected = finishChapter
        }
        // Comparing view ids works across instances because each inflation of the same layout
        // gives the buttons the same ids.
        mapOf(binding.btnChapter1 to 1, binding.btnChapter2 to 2, binding.btnChapter3 to 3).forEach { (button, count) ->
            button.isSelected = selectedId == button.id
            button.setOnClickListener { choose(button.id, TimerMode.CHAPTER, count) }
        }
        mapOf(binding.btnTime10 to 10, binding.btnTime30 to 30, binding.btnTime60 to 60, binding.btnTime90 to 90)
            .forEach { (button, minutes) ->
                button.isSelected = selectedId == button.id
                button.setOnClickListener { choose(button.id, TimerMode.TIME, minutes) }
            }
        binding.btnTimeCustom.isSelected = selectedId == binding.btnTimeCustom.id
        binding.btnTimeCustom.setOnClickListener { showCustomInput() }
    }

    private fun choose(id: Int, mode: TimerMode, value: Int) {
        selectedId = id
        // The finish-chapter flag is passed only in TIME mode; a chapter timer always reports
        // false.
        listener?.invoke(mode, value, mode == TimerMode.TIME && finishChapter)
        dismiss()
    }

    private fun showCustomInput() {
        val input = DialogCustomTimeInputBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(requireContext()).setView(input.root).create()
        input.btnCancel.setOnClickListener { dialog.dismiss() }
        input.btnConfirm.setOnClickListener {
            // toIntOrNull rejects blank text, non-digits and numbers beyond Int range; "45 "
            // becomes 45 after the trim.
            val minutes = input.etCustomTime.text.toString().trim().toIntOrNull()
            if (minutes == null || minutes <= 0) {
                Toast.makeText(requireContext(), "请输入分钟数", Toast.LENGTH_SHORT).show()
                // Returning keeps the input dialog open so the user can correct the value.
                return@setOnClickListener
            }
            dialog.dismiss()
            // The custom button's id is recorded, so reopening shows the custom button selected
            // rather than any minute value.
            choose(binding.btnTimeCustom.id, TimerMode.TIME, minutes)
        }
        dialog.show()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    companion object {
        /**
         * NO_ID matches no button, so nothing starts selected.
         */
        private var selectedId = View.NO_ID
        private var finishChapter = false

        fun newInstance() = TimerSettingDialog()

        /** 定时结束后清除选中状态 */
        fun clearStatus() {
            selectedId = View.NO_ID
            finishChapter = false
        }
    }
}
