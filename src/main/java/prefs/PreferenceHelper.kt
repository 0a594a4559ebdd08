/*
 * Wrappers over the default SharedPreferences and colour resources; putInt writes with apply(), so
 * the value reads back at once while the disk write happens later.
 */
package prefs

import android.content.Context
import android.preference.PreferenceManager
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

object PreferenceHelper {
    fun getInt(context: Context, key: String, def: Int): Int =
        PreferenceManager.getDefaultSharedPreferences(context).getInt(key, def)

    fun putInt(context: Context, key: String, value: Int) =
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply()

    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    /**
     * The key comes from a string resource and is resolved before the lookup.
     */
    fun getBoolean(context: Context, @StringRes keyRes: Int, def: Boolean = false): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(keyRes), def)
}
