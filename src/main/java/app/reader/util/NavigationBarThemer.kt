/*
 * Colors the navigation bar through SystemBarTinter from one of three palettes. Fixed white and
 * black are used when ThemeHelper.isFixedRom() is true; otherwise saved night or day colors come
 * from PreferenceHelper, with resource defaults. The night and day branches may write a corrected
 * background back to preferences, so calling this can change stored settings.
 */
package app.reader.util

import android.content.Context
import android.graphics.Color
import app.media.ColorUtils
import com.sybetro.vbdf.guo.R
import prefs.PreferenceHelper
import theme.SystemBarTinter

/**
 * 导航栏主题
 */
object NavigationBarThemer {

    /** 应用导航栏颜色（颜色值需匹配当前主题模式） */
    fun applyNavigationBarTheme(context: Context) {
        // The fixed-ROM check is tested before night mode, so those devices get the white bar with
        // a black accent even at night.
        if (ThemeHelper.isFixedRom()) {
            SystemBarTinter
                .tint(context)
                .coloredNavigationBar(true)
                .primaryColor(Color.WHITE)
                .accentColor(Color.BLACK)
                .backgroundColor(Color.WHITE)
                .bottomBackground(Color.WHITE)
                .apply()
        } else if (ThemeHelper.isNightMode()) {
            val primary = PreferenceHelper.getInt(
                context, "colorPrimaryNight",
                PreferenceHelper.getColor(context, R.color.md_grey_900)
            )
            val accent = PreferenceHelper.getInt(
                context, "colorAccentNight",
                PreferenceHelper.getColor(context, R.color.md_amber_800)
            )
            var background = PreferenceHelper.getInt(
                context, "colorBackgroundNight",
                PreferenceHelper.getColor(context, R.color.md_grey_900)
            )
            // A stored night background that is not dark is replaced by grey 900 and saved, so
            // later reads get the corrected value.
            if (!ColorUtils.isDark(background)) {
                background = PreferenceHelper.getColor(context, R.color.md_grey_900)
                PreferenceHelper.putInt(context, "colorBackgroundNight", background)
            }
            val bottom = PreferenceHelper.getInt(
                context, "colorBottomBackgroundNight",
                PreferenceHelper.getColor(context, R.color.md_grey_900)
            )
            // Each color passes through ColorUtils.withAlpha with 1f before tinting; the day
            // branch below does the same.
            SystemBarTinter
                .tint(context)
                .coloredNavigationBar(true)
                .primaryColor(ColorUtils.withAlpha(primary, 1f))
                .accentColor(ColorUtils.withAlpha(accent, 1f))
                .backgroundColor(ColorUtils.withAlpha(background, 1f))
                .bottomBackground(ColorUtils.withAlpha(bottom, 1f))
                .apply()
        } else {
            val primary = PreferenceHelper.getInt(
                context, "colorPrimary",
                PreferenceHelper.getColor(context, R.color.md_grey_50)
            )
            val accent = PreferenceHelper.getInt(
                context, "colorAccent",
                PreferenceHelper.getColor(context, R.color.md_amber_800)
            )
            var background = PreferenceHelper.getInt(
                context, "colorBackground",
                PreferenceHelper.getColor(context, R.color.md_grey_50)
            )
            // Mirrors the night check: a dark day background is reset to grey 50 and saved.
            if (ColorUtils.isDark(background)) {
                background = PreferenceHelper.getColor(context, R.color.md_grey_50)
                PreferenceHelper.putInt(context, "colorBackground", background)
            }
            // Unlike the other day colors, the bottom bar defaults to a white resource rather than
            // grey 50.
            val bottom = PreferenceHelper.getInt(
                context, "colorBottomBackground",
                PreferenceHelper.getColor(context, com.kwad.sdk.R.color.white)
            )
            SystemBarTinter
                .tint(context)
                .coloredNavigationBar(true)
                .primaryColor(ColorUtils.withAlpha(primary, 1f))
                .accentColor(ColorUtils.withAlpha(accent, 1f))
                .backgroundColor(ColorUtils.withAlpha(background, 1f))
                .bottomBackground(ColorUtils.withAlpha(bottom, 1f))
                .apply()
        }
    }
}
