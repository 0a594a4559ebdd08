/*
 * Digits collect in a buffer up to four, and then onComplete takes the full PIN down one of two
 * paths chosen by the start flag. In setup, the PIN is asked for twice and saved to the default
 * shared preferences, and then the teen-mode main screen opens. Otherwise, the PIN is compared
 * with the saved one; on a match, it is removed and MainActivity is launched, and the activities
 * below this one in the task are closed. Teen mode counts as on while a non-empty password is
 * saved.
 */
package com.ralvetix.etning.ui.teen

import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import com.ralvetix.etning.base.BaseActivity
import com.ralvetix.etning.databinding.ActivityTeenModePasswordBinding
import com.ralvetix.etning.ui.MainActivity
import launcher.ActivityLauncher

/**
 * Four-digit PIN pad: sets the teen-mode password (entered twice), or checks it to leave teen mode.
 */
class TeenModePasswordActivity : BaseActivity<ActivityTeenModePasswordBinding>() {
    /**
     * Digits typed so far. press stops it at four and onComplete empties it, so between PINs it
     * holds zero to three characters.
     */
    private val input = StringBuilder()
    /**
     * The first setup entry, kept until the second entry matches or differs. Null means the next
     * full PIN is taken as the first entry.
     */
    private var firstEntry: String? = null
    /**
     * Read from the intent on first use. A missing extra means setup.
     */
    private val settingUp by lazy { intent.getBooleanExtra(EXTRA_SET, true) }

    override fun getViewBinding() = ActivityTeenModePasswordBinding.inflate(layoutInflater)

    override fun getPageId(): String = "TeenModePasswordAc"

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        binding.tvHint.text = if (settingUp) "请设置4位数字密码" else "请输入密码以关闭青少年模式"
        val digits = listOf(binding.btn0, binding.btn1, binding.btn2, binding.btn3, binding.btn4,
            binding.btn5, binding.btn6, binding.btn7, binding.btn8, binding.btn9)
        // The list runs btn0 to btn9 in order, so each button's index is the digit it types.
        digits.forEachIndexed { n, button: TextView -> button.setOnClickListener { press(n) } }
        binding.btnDelete.setOnClickListener {
            // The guard makes delete on an empty buffer do nothing.
            if (input.isNotEmpty()) input.deleteCharAt(input.length - 1)
            showDots()
        }
        showDots()
    }

    private fun press(digit: Int) {
        // Taps after the fourth digit are ignored until onComplete clears the buffer.
        if (input.length >= 4) return
        input.append(digit)
        binding.tvError.visibility = View.INVISIBLE
        showDots()
        // For example, "12" plus 7 gives "127" and no call; a further 5 gives "1275", which goes
        // to onComplete.
        if (input.length == 4) onComplete(input.toString())
    }

    private fun onComplete(pin: String) {
        // The buffer is cleared before branching, so every outcome starts a fresh PIN, and the
        // showDots call at the end dims all four dots.
        input.setLength(0)
        if (settingUp) {
            val first = firstEntry
            when {
                first == null -> {
                    firstEntry = pin
                    binding.tvHint.text = "请再次输入密码"
                }
                // The second entry matches the first, so it becomes the saved password.
                first == pin -> {
                    prefs(this).edit().putString(KEY_PASSWORD, pin).apply()
                    TeenModeMainActivity.start(this)
                    finish()
                }
                else -> {
                    // A mismatch drops the first entry, so setup starts over from the first entry.
                    firstEntry = null
                    binding.tvHint.text = "请设置4位数字密码"
                    showError("两次输入的密码不一致")
                }
            }
        } else if (pin == prefs(this).getString(KEY_PASSWORD, "")) {
            prefs(this).edit().remove(KEY_PASSWORD).apply()
            ActivityLauncher.launch(this, MainActivity::class.java)
            finishAffinity()
        } else {
            showError("密码错误")
        }
        showDots()
    }

    private fun showError(text: String) {
        binding.tvError.text = text
        binding.tvError.visibility = View.VISIBLE
    }

    private fun showDots() {
        listOf(binding.dot1, binding.dot2, binding.dot3, binding.dot4).forEachIndexed { i, dot ->
            dot.isSelected = i < input.length
            // Unfilled positions stay dimmed at 30% opacity.
            dot.alpha = if (i < input.length) 1f else 0.3f
        }
    }

    companion object {
        private const val KEY_PASSWORD = "teen_mode_password"
        private const val EXTRA_SET = "set"

        private fun prefs(context: Context) = PreferenceManager.getDefaultSharedPreferences(context)

        /**
         * Both a missing value and an empty value count as no password.
         */
        fun hasPassword(context: Context): Boolean = !prefs(context).getString(KEY_PASSWORD, "").isNullOrEmpty()

        /** Teen mode is on, so the normal app opens only with the password. */
        fun needsPassword(context: Context): Boolean = hasPassword(context)

        fun start(context: Context, setUp: Boolean) =
            ActivityLauncher.launch(context, TeenModePasswordActivity::class.java, EXTRA_SET to setUp)
    }
}
