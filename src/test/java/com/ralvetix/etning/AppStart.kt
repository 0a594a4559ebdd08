package com.ralvetix.etning

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.ralvetix.etning.ui.MainActivity
import com.ralvetix.etning.ui.main.listen.AudioHost
import com.ralvetix.etning.ui.widget.CustomBottomBar
import com.sybetro.vbdf.guo.R
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.io.FileOutputStream

/**
 * The start command: runs the app under Robolectric as Android would, the Application from the manifest and
 * then the manifest's launcher activity, against the stand-in server, and saves a PNG of each screen reached
 * under target/screens/. The run plays the user (agree, tap the tabs) and WeChat (answers the sign-in).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class AppStart {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubHost.start()
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application started: ${app.javaClass.name}")
        val welcome = StubHost.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        StubHost.waitFor(500) { false }
        shot(welcome, "privacy")

        // The user agrees; the app signs in a guest and opens the main screen.
        topDialog(welcome)?.requireView()?.findViewById<View>(R.id.btn_agree)?.performClick()
        val next = StubHost.nextStarted() ?: return println("stayed on ${welcome.javaClass.simpleName}")
        val mainCtl = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        val main = mainCtl.get()
        val bar = main.findViewById<CustomBottomBar>(R.id.custom_bottom_bar)
        StubHost.waitFor(3000) { false }
        shot(main, "tab_0_home")

        // The user opens the first album of the home list and plays its first track.
        StubHost.viewOf(main.findViewById(R.id.rlv_book_list))?.performClick()
        StubHost.nextStarted(3000)?.let { intent ->
            mainCtl.pause().stop()
            val detail = StubHost.launch(intent)
            StubHost.waitFor(2000) { false }
            shot(detail, "album_detail")
            detail.findViewById<View>(R.id.btn_play).performClick()
            StubHost.nextStarted(3000)?.let { StubHost.launch(it) }?.let { player ->
                StubHost.waitFor(2000) { AudioHost.deliver(); false }
                shot(player, "player")
            }
            AudioHost.stop()
            // The rest of the run lets time pass only through waitFor: frames stay on the clock (an unpaused
            // choreographer here let idleFor run the main screen's endless animations without end).
            ShadowChoreographer.setPaused(true)
            mainCtl.restart().resume()
        }
        bar.selectTab(1)
        StubHost.waitFor(2000) { false }
        shot(main, "tab_1_category")
        bar.selectTab(3)
        StubHost.waitFor(2000) { false }
        shot(main, "tab_3_mine")

        // The earn tab wants a WeChat account: WeChat answers the sign-in with a code.
        bar.selectTab(2)
        StubHost.nextStarted(3000)?.let { login ->
            mainCtl.pause().stop()
            val loginActivity = StubHost.launch(login)
            StubHost.waitFor { loginActivity.window.decorView.width > 1 }
            shot(loginActivity, "login")
            StubHost.answerWeChat(app, "code-of-the-run")
            StubHost.nextStarted()?.let { StubHost.launch(it) }
            StubHost.waitFor(5000) { loginActivity.isFinishing }
            mainCtl.restart().resume()
        }
        StubHost.waitFor(3000) { false }
        topDialog(main)?.let {
            shot(main, "login_reward")
            it.dismiss()
            StubHost.waitFor(1000) { false }
        }
        shot(main, "tab_2_earn")
    }

    private fun topDialog(activity: Activity): DialogFragment? =
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()

    private fun shot(activity: Activity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()?.forEach { f ->
            val dv = f.dialog?.window?.decorView ?: return@forEach
            canvas.drawARGB(110, 0, 0, 0)
            canvas.save()
            canvas.translate((view.width - dv.width) / 2f, (view.height - dv.height) / 2f)
            dv.draw(canvas)
            canvas.restore()
        }
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved: ${file.path} (${activity.javaClass.simpleName})")
    }
}
