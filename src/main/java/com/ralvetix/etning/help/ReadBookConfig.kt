package com.ralvetix.etning.help

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import app.reader.util.AppSettings

/**
 * The reader's page background.
 */
object ReadBookConfig {
    var bg: Drawable? = null

    fun upBg() {
        bg = ColorDrawable(if (AppSettings.isNightMode()) Color.parseColor("#1C1C1E") else Color.parseColor("#F5EFE0"))
    }
}
