package com.ralvetix.etning

import android.app.NotificationManager
import android.graphics.Color
import android.preference.PreferenceManager
import app.api.RemoteApi
import app.reader.util.NavigationBarThemer
import app.support.MmkvStore
import com.sybetro.vbdf.guo.R
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // The server starts once for the whole class, so RemoteApi has something to reach in
            // each test.
            StubHost.start()
        }
    }

    @Test
    fun onCreateSetsUpTheApp() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        assertTrue(App.instance === app)

        val channels = app.getSystemService(NotificationManager::class.java).notificationChannels
        // The comparison is an exact map of id to name, so an extra, missing or renamed channel
        // fails.
        assertEquals(mapOf("channel_download" to "下载", "channel_read_aloud" to "朗读"),
            channels.associate { it.id to it.name.toString() })

        // The store works before consent, and the API client reaches the stand-in server.
        assertTrue(!MmkvStore.getBoolean("agreed_p", false))
        val config = JSONObject(runBlocking { RemoteApi.fetchText("app/config", emptyMap()) })
        assertEquals(1, config.getInt("code"))
    }

    @Test
    fun navigationBarKeepsALightDayBackgroundAndReplacesADarkOne() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // commit() writes synchronously, so the themer reads this value on the next line.
        prefs.edit().putInt("colorBackground", Color.WHITE).commit()
        NavigationBarThemer.applyNavigationBarTheme(app)
        assertEquals(Color.WHITE, prefs.getInt("colorBackground", 0))
        prefs.edit().putInt("colorBackground", Color.BLACK).commit()
        NavigationBarThemer.applyNavigationBarTheme(app)
        // A black background is replaced by the md_grey_50 resource color, while white was left as
        // it was.
        assertEquals(app.getColor(R.color.md_grey_50), prefs.getInt("colorBackground", 0))
    }
}
