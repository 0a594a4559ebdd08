/*
 * Tests SettingActivity and PrivacySettingsActivity for an account that has signed in and bound
 * WeChat, which @Before sets up before every test. Logging out, and cancelling the account after
 * confirming, must each leave a logged-in guest with a new user id and show a toast. The
 * personalised-recommendation switch must be stored by the server and still be off after the next
 * sign-in.
 */
package com.ralvetix.etning.ui.setting

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import app.account.AccountManager
import app.support.MmkvStore
import com.ralvetix.etning.StubHost
import com.sybetro.vbdf.guo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.util.HashMap

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubHost.start()
        }
    }

    /**
     * A getter, so each use reads AccountManager.getInstance() again.
     */
    private val account get() = AccountManager.getInstance()

    /**
     * Does nothing: the test reads the sign-in result from accountInfo after waiting, not from
     * this callback.
     */
    private val done = object : AccountManager.LoginCallback {
        override fun onSuccess(message: String?, params: HashMap<String, String>?) {}
        override fun onFailed(code: Int, message: String?) {}
    }

    /** A guest signs in, then binds WeChat, as WXEntryActivity does with WeChat's code. */
    @Before
    fun signInWithWeChat() {
        MmkvStore.putBoolean("agreed_p", true)
        // Logging out first means every test starts from the same account state.
        account.logout(true)
        // nanoTime gives each test a different WeChat code; the sign-in must leave a real,
        // non-guest account.
        assertTrue(StubHost.signIn("code-${System.nanoTime()}") && account.isLoggedIn && !account.isTourist)
    }

    @Test
    fun logoutLeavesANewGuest() {
        val before = account.userId
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        setting.findViewById<View>(R.id.tv_logout).performClick()
        // After logout the app signs in again as a guest: logged in and a tourist.
        assertTrue(StubHost.waitFor { account.isLoggedIn && account.isTourist })
        assertNotEquals(before, account.userId)
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun cancelAccountAfterConfirmLeavesANewGuest() {
        val before = account.userId
        val controller = Robolectric.buildActivity(SettingActivity::class.java).setup()
        // A lambda, because recreate() replaces the activity and its fragment manager.
        val dialogs = { controller.get().supportFragmentManager.fragments.filterIsInstance<DialogFragment>() }
        // A confirm rebuilt by a rotation has lost its action, so it closes; the user asks again.
        controller.get().findViewById<View>(R.id.ll_delete_account).performClick()
        // The condition is always false, so this is a 300 ms pause that lets the confirm dialog
        // show.
        StubHost.waitFor(300) { false }
        controller.recreate()
        assertTrue(StubHost.waitFor { dialogs().isEmpty() })
        val setting = controller.get()
        setting.findViewById<View>(R.id.ll_delete_account).performClick()
        StubHost.waitFor(300) { false }
        // single() fails if the confirm from before the rotation is still present.
        val dialog = dialogs().single()
        dialog.requireView().findViewById<View>(R.id.btn_agree).performClick()
        assertTrue(StubHost.waitFor { account.isLoggedIn && account.isTourist })
        assertNotEquals(before, account.userId)
        assertEquals("注销成功，账号已退出登录", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun recommendationSwitchIsKeptByTheServer() {
        val privacy = Robolectric.buildActivity(PrivacySettingsActivity::class.java).setup().get()
        val switch = privacy.findViewById<SwitchCompat>(R.id.switch_personalized_recommendation)
        assertTrue(switch.isChecked)
        switch.performClick()
        // Turning the switch off is stored as recoSwitch 0 once the server replies.
        assertTrue(StubHost.waitFor { account.accountInfo.recoSwitch == 0 })
        // The next sign-in reads it back from the server.
        account.unifiedLogin(done)
        // The callback does nothing, so a fixed two-second pause gives the sign-in time to finish.
        StubHost.waitFor(2000) { false }
        assertEquals(0, account.accountInfo.recoSwitch)
        // The switch still shows off after the account reloaded its settings.
        assertFalse(switch.isChecked)
    }
}
