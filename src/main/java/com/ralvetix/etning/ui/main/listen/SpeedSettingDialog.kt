/*
 * Bottom dialog that shows and edits a playback speed through SpeedSeekBar, passing each change to
 * one listener. The starting speed comes from the arguments set by newInstance; the listener is a
 * plain field the caller sets after creation. Both drags and the reset go through changeSpeed,
 * which updates the label before reporting.
 */
package com.ralvetix.etning.ui.main.listen

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvetix.etning.base.BaseDialogFragment
import com.ralvetix.etning.databinding.DialogSpeedSettingBinding

/**
 * 倍速设置：拖动即生效，“重置”回到 1.0x
 */
class SpeedSettingDialog : BaseDialogFragment() {

    private lateinit var binding: DialogSpeedSettingBinding
    private var listener: ((Float) -> Unit)? = null

    fun setOnSpeedChangedListener(listener: (Float) -> Unit) {
        this.listener = listener
    }

    override fun getPageId(): String = "speed_setting_dialog"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogSpeedSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        binding.ivBack.setOnClickListener { dismiss() }
        // Without arguments the bar starts at 1.0x.
        binding.seekBarSpeed.speed = arguments?.getFloat(KEY_SPEED, 1f) ?: 1f
        // The value is read back from the bar, so the label shows the snapped step: 1.25 shows as
        // 1.3x.
        showSpeed(binding.seekBarSpeed.speed)
        binding.seekBarSpeed.setOnSpeedChangedListener { changeSpeed(it) }
        binding.tvReset.setOnClickListener {
            // Setting speed in code does not fire the bar's listener, so the reset reports through
            // changeSpeed itself.
            binding.seekBarSpeed.speed = 1f
            changeSpeed(1f)
        }
    }

    private fun changeSpeed(speed: Float) {
        showSpeed(speed)
        listener?.invoke(speed)
    }

    private fun showSpeed(speed: Float) {
        binding.tvCurrentSpeed.text = String.format("%.1fx", speed)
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
        private const val KEY_SPEED = "speed"

        fun newInstance(speed: Float) = SpeedSettingDialog().apply {
            arguments = Bundle().apply { putFloat(KEY_SPEED, speed) }
        }
    }
}
