/*
 * A Robolectric test that drives teen mode end to end in one sequence. The intro screen's enable
 * button opens the password pad, and one PIN entered twice starts the teen-mode main screen and
 * turns needsPassword on. A fresh WelcomeActivity, with the terms already agreed, then starts teen
 * mode instead of the main screen. A pad built in check mode shows an error for a wrong PIN and
 * accepts the set one, starting MainActivity and turning needsPassword off. Each step reads the
 * next started intent left by the step before, so the steps cannot be reordered.
 */
package com.ralvetix.etning.ui.teen

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.support.MmkvStore
import com.ralvetix.etning.StubHost
import com.ralvetix.etning.ui.MainActivity
import com.ralvetix.etning.ui.welcome.WelcomeActivity
import com.sybetro.vbdf.guo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TeenModeTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubHost.start()
        }
    }

    private fun enter(pad: TeenModePasswordActivity, pin: String) {
        val ids = intArrayOf(R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9)
        // Each character picks its button by offset from '0'. For example, '2' - '0' = 2 gives
        // R.id.btn_2. Any non-digit would index outside the array and throw.
        pin.forEach { pad.findViewById<View>(ids[it - '0']).performClick() }
    }

    @Test
    fun teenModeGatesTheLaunchUntilThePasswordTurnsItOff() {
        val app = RuntimeEnvironment.getApplication()
        TeenModeIntroActivity.start(app)
        val intro = StubHost.launch(StubHost.nextStarted()!!)
        intro.findViewById<View>(R.id.btn_enable).performClick()
        val setUp = StubHost.launch(StubHost.nextStarted()!!) as TeenModePasswordActivity
        enter(setUp, "2468")
        // Setup takes the PIN twice. TeenModeMainActivity is expected as the next started activity
        // only after both entries.
        enter(setUp, "2468")
        assertEquals(TeenModeMainActivity::class.java.name, StubHost.nextStarted()!!.component!!.className)
        assertTrue(TeenModePasswordActivity.needsPassword(app))

        // A later launch opens teen mode instead of the main screen.
        MmkvStore.putBoolean("agreed_p", true)
        Robolectric.buildActivity(WelcomeActivity::class.java, Intent(app, WelcomeActivity::class.java)).setup()
        assertEquals(TeenModeMainActivity::class.java.name, StubHost.nextStarted()!!.component!!.className)

        val check = Robolectric.buildActivity(TeenModePasswordActivity::class.java,
            Intent(app, TeenModePasswordActivity::class.java).putExtra("set", false)).setup().get()
        enter(check, "1357")
        // A wrong PIN shows the error text and leaves teen mode on, as the next assertion checks.
        assertEquals(View.VISIBLE, check.findViewById<TextView>(R.id.tv_error).visibility)
        assertTrue(TeenModePasswordActivity.needsPassword(app))
        enter(check, "2468")
        assertEquals(MainActivity::class.java.name, StubHost.nextStarted()!!.component!!.className)
        assertFalse(TeenModePasswordActivity.needsPassword(app))
    }
}
