/*
 * Robolectric tests for the launch screen's first-run flow. launcher() resolves the package's
 * launch intent, runs it through StubHost and casts the result to WelcomeActivity. privacyDialog()
 * waits, then returns the newest attached DialogFragment, or null when none is shown. The tests
 * cover four cases: agreeing, which signs in a guest and opens MainActivity; disagreeing twice,
 * which shows a different second dialog and then finishes without starting anything; a later run,
 * which skips the dialog and starts MainActivity once; and a notice popup, enabled through the
 * stub server's SDK config, that stays until closed.
 */
package com.ralvetix.etning.ui.welcome

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.account.AccountManager
import app.support.MmkvStore
import com.ralvetix.etning.StubHost
import com.ralvetix.etning.ui.MainActivity
import com.google.gson.JsonParser
import com.sybetro.vbdf.guo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubHost.start()
        }
    }

    private fun launcher(): WelcomeActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The cast throws if the package's launcher activity is no longer WelcomeActivity, so this
        // check fails early instead of later in the test.
        return StubHost.launch(intent) as WelcomeActivity
    }

    private fun privacyDialog(activity: WelcomeActivity): DialogFragment? {
        // The condition is never true, so this only lets the given time pass, giving a posted
        // dialog time to be added.
        StubHost.waitFor(500) { false }
        // Taking the last attached dialog means the replacement is returned after a disagree, not
        // the first dialog being dismissed.
        return activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull { it.isAdded }
    }

    @Test
    fun firstRunAgreeSignsInAGuestAndOpensMain() {
        val welcome = launcher()
        val dialog = privacyDialog(welcome)!!
        dialog.requireView().findViewById<TextView>(R.id.btn_agree).performClick()

        val next = StubHost.nextStarted()
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertTrue(MmkvStore.getBoolean("agreed_p", false))
        assertTrue(AccountManager.getInstance().isLoggedIn)
        assertTrue(AccountManager.getInstance().isTourist)
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun disagreeTwiceFinishesTheApp() {
        val welcome = launcher()
        val first = privacyDialog(welcome)!!
        // The first dialog's text is kept so the second dialog can be shown to carry different
        // content.
        val content = first.requireView().findViewById<TextView>(R.id.tv_content).text.toString()
        first.requireView().findViewById<TextView>(R.id.btn_disagree).performClick()

        val reconfirm = privacyDialog(welcome)!!
        // Checking by identity proves a new dialog was created, not the first one shown again.
        assertTrue(reconfirm !== first)
        assertFalse(welcome.isFinishing)
        assertTrue(reconfirm.requireView().findViewById<TextView>(R.id.tv_content).text.toString() != content)
        reconfirm.requireView().findViewById<TextView>(R.id.btn_disagree).performClick()

        assertTrue(welcome.isFinishing)
        assertFalse(MmkvStore.getBoolean("agreed_p", false))
        // Asks the shadow application directly: after two refusals, no activity may have been
        // started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun laterRunSkipsTheDialogAndOpensMainOnce() {
        MmkvStore.putBoolean("agreed_p", true)
        val welcome = launcher()
        assertNull(privacyDialog(welcome))

        // The splash ad fails or the timer fires: either way MainActivity opens, and only once.
        assertNotNull(StubHost.nextStarted())
        // Waits long enough for both the ad-failure path and the timer path to have run. Any
        // second start of MainActivity would then show up below.
        StubHost.waitFor(6000) { false }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertTrue(welcome.isFinishing)
        assertTrue(AccountManager.getInstance().isLoggedIn)
    }

    @Test
    fun withAntiAddictionOnTheInitShowsYsdksNoticeUntilClosed() {
        // The handle returned here is used to edit the server's SDK JSON before the activity is
        // launched.
        val server = StubHost.start()
        val flags = server.sdk().getAsJsonObject("device_config")
        val ysdk = server.sdk().getAsJsonObject("ysdk")
        flags.addProperty("use_ysdk", true)
        flags.addProperty("ysdk_flag", true)
        // The notice's URL points back at the same server, so the popup loads from the stub.
        ysdk.add("notice", JsonParser.parseString("""{"ret":0,"type":3,"modal":0,"url":"${server.baseUrl()}h5/anti_addiction"}"""))
        try {
            privacyDialog(launcher())!!.requireView().findViewById<TextView>(R.id.btn_agree).performClick()
            val app = shadowOf(RuntimeEnvironment.getApplication())
            // Waits until the popup is showing and fails the test if it never appears.
            assertTrue(StubHost.waitFor { app.latestPopupWindow?.isShowing == true })
            app.latestPopupWindow.contentView.findViewById<View>(R.id.pop_window_close).performClick()
            assertFalse(app.latestPopupWindow.isShowing)
        } finally {
            flags.addProperty("use_ysdk", false)
            flags.addProperty("ysdk_flag", false)
            ysdk.remove("notice")
        }
    }
}
