/*
 * Theme checks that delegate to DeviceRomUtils and AppSettings; night mode reflects AppSettings'
 * last reload.
 */
package app.reader.util

object ThemeHelper {
    fun isFixedRom(): Boolean = DeviceRomUtils.isHarmonyOs()

    fun isNightMode(): Boolean = AppSettings.isNightMode()
}
