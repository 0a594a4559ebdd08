package com.ralvetix.etning

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start command: runs the app under Robolectric as Android would, the Application from the manifest and
 * then the manifest's launcher activity, against the stand-in server, and saves a PNG of each screen reached
 * under target/screens/.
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
        println("Application started: ${app.javaClass.name}, API client at ${app.apiBase()}")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName) ?: return
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, launch).setup().get()
        StubHost.waitFor(2000) { false }
        shot(activity, "launcher")
    }

    private fun android.app.Application.apiBase(): String = app.api.ApiManager.baseUrl

    private fun shot(activity: Activity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        Log.i("AppStart", "saved ${file.path}")
        println("screen saved: ${file.path}")
    }
}
