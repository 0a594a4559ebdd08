package app.reader.util

import android.preference.PreferenceManager
import com.ralvetix.etning.App

/**
 * Reading and theme settings, read from the default preferences by reload().
 */
object AppSettings {
    private var nightMode = false
    private var largeStyle = false

    fun reload() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(App.instance)
        nightMode = prefs.getBoolean("isNightMode", false)
        largeStyle = prefs.getBoolean("largeStyle", false)
    }

    fun isNightMode(): Boolean = nightMode

    fun isLargeStyle(): Boolean = largeStyle
}
