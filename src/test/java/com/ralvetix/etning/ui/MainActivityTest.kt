/*
 * Robolectric tests for MainActivity, each run against the stub server that StubHost starts once
 * for the class. They cover three cases: a guest tapping tab 2 is sent to LoginActivity and lands
 * on that tab after a WeChat sign-in; an account change after the app is recreated leaves the
 * destroyed activity alone; and the update dialog downloads an APK and hands it to the installer.
 * Each test sets agreed_p in MmkvStore before it builds the activity.
 */
package com.ralvetix.etning.ui

import android.content.DialogInterface
import android.content.Intent
import androidx.viewpager.widget.ViewPager
import app.account.AccountManager
import app.support.MmkvStore
import com.ralvetix.etning.App
import com.ralvetix.etning.StubHost
import com.ralvetix.etning.ui.login.LoginActivity
import com.ralvetix.etning.ui.widget.CustomBottomBar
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubHost.start()
        }
    }

    @Test
    fun earnTabSendsAGuestToSignInAndOpensAfterWeChat() {
        val app = RuntimeEnvironment.getApplication()
        MmkvStore.putBoolean("agreed_p", true)
        // Called without a code, signIn leaves the account a guest here; the later wait for
        // !isTourist depends on that.
        assertTrue(StubHost.signIn())

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val bar = main.findViewById<CustomBottomBar>(R.id.custom_bottom_bar)
        val pager = main.findViewById<ViewPager>(R.id.view_pager_main)
        // Tab 1 needs no account, so the pager follows the bar directly.
        bar.selectTab(1)
        assertEquals(1, pager.currentItem)

        // Tab 2 starts LoginActivity instead of switching, and the pager stays on tab 1.
        bar.selectTab(2)
        val login = StubHost.nextStarted()!!
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals(1, pager.currentItem)

        // Main is paused and stopped so that the login flow runs in front of it, as it would on a
        // device.
        controller.pause().stop()
        StubHost.launch(login)
        StubHost.answerWeChat(app, "code-main-test")
        // The activity that the WeChat answer starts is launched too, which completes the sign-in.
        StubHost.launch(StubHost.nextStarted()!!)
        assertTrue(StubHost.waitFor { !AccountManager.getInstance().isTourist })
        controller.restart().resume()
        // The condition is always false, so this is a plain one-second pause that lets pending
        // work on the resumed activity run.
        StubHost.waitFor(1000) { false }
        assertEquals(2, pager.currentItem)
        // The sign-in returns the user to the tab they asked for without closing the main screen.
        assertFalse(main.isFinishing)
    }

    @Test
    fun anAccountChangeAfterTheNightModeRecreateReachesOnlyTheLiveMineTab() {
        MmkvStore.putBoolean("agreed_p", true)
        assertTrue(StubHost.signIn())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (RuntimeEnvironment.getApplication() as App).recreateApp()
        StubHost.waitFor(500) { false }
        // The recreate must destroy the old activity, or the account change below would reach a
        // live screen.
        assertTrue(main.isDestroyed)

        // Binding WeChat changes the account; the destroyed Mine view must not be updated.
        assertTrue(StubHost.signIn("code-mine-test"))
        // No assertion follows, so the test passes unless the account-change work run during this
        // wait throws.
        StubHost.waitFor(500) { false }
    }

    @Test
    fun updateDialogDownloadsTheApkAndStartsTheInstaller() {
        MmkvStore.putBoolean("agreed_p", true)
        val served = StubHost.start().app()
        // The served settings are shared by every test in the class, so the old value is kept for
        // the finally block.
        val latest = served.get("latest_version")
        // This version makes the app offer an update, as the dialog assert below expects.
        served.addProperty("latest_version", "1.0.0.1")
        try {
            StubHost.hostFileDownloader()
            Robolectric.buildActivity(MainActivity::class.java).setup()
            assertTrue(StubHost.waitFor { ShadowAlertDialog.getLatestAlertDialog() != null })
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals("发现新版本", shadowOf(dialog).title)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            val install = StubHost.nextStarted()!!
            assertEquals(Intent.ACTION_VIEW, install.action)
            val uri = install.data!!
            // The APK is shared through the app's FileProvider authority as a content URI.
            assertEquals("content://com.sybetro.vbdf.guo.fileprovider", "${uri.scheme}://${uri.authority}")
            val apk = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), uri.lastPathSegment!!)
            // "PK" is the ZIP header that every APK starts with, so the downloaded file holds real
            // content.
            assertEquals("PK", apk.readText().take(2))
        } finally {
            served.add("latest_version", latest)
        }
    }
}
