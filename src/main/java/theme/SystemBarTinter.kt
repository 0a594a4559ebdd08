/*
 * A builder made by tint(context): each setter stores a value and returns the same instance for
 * chaining, and apply() writes everything to the default SharedPreferences in one edit.
 */
package theme

import android.content.Context
import android.preference.PreferenceManager

/**
 * Collects the system bar colours and stores them for the activities to apply.
 */
class SystemBarTinter private constructor(private val context: Context) {
    /**
     * Only the colours that were set get written, so unset keys keep their stored values.
     */
    private val colors = HashMap<String, Int>()
    private var coloredNavigationBar = false

    fun coloredNavigationBar(colored: Boolean) = apply { coloredNavigationBar = colored }
    fun primaryColor(color: Int) = apply { colors["primary_color"] = color }
    fun accentColor(color: Int) = apply { colors["accent_color"] = color }
    fun backgroundColor(color: Int) = apply { colors["background_color"] = color }
    fun bottomBackground(color: Int) = apply { colors["bottom_background"] = color }

    fun apply() {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        colors.forEach { (key, value) -> editor.putInt(key, value) }
        // The flag is written every time, as false unless it was set, and a single apply() commits
        // the whole batch.
        editor.putBoolean("colored_navigation_bar", coloredNavigationBar).apply()
    }

    companion object {
        fun tint(context: Context) = SystemBarTinter(context)
    }
}
