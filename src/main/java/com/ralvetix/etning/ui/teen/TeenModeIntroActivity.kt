/*
 * Shows the teen mode introduction. Its enable button opens the password screen, passing true, and
 * closes this page so back from the password screen does not land here.
 */
package com.ralvetix.etning.ui.teen

import android.content.Context
import android.os.Bundle
import com.ralvetix.etning.base.BaseActivity
import com.ralvetix.etning.databinding.ActivityTeenModeIntroBinding
import launcher.ActivityLauncher

/**
 * Explains teen mode; its button goes on to set the password.
 */
class TeenModeIntroActivity : BaseActivity<ActivityTeenModeIntroBinding>() {

    override fun getViewBinding() = ActivityTeenModeIntroBinding.inflate(layoutInflater)

    override fun getPageId(): String = "TeenModeIntroAc"

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        binding.btnEnable.setOnClickListener {
            TeenModePasswordActivity.start(this, true)
            finish()
        }
    }

    companion object {
        /**
         * Starts through ActivityLauncher with no extras.
         */
        fun start(context: Context) = ActivityLauncher.launch(context, TeenModeIntroActivity::class.java)
    }
}
