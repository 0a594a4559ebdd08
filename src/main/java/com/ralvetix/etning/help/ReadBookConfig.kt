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
    val config = Config()

    /** Which tip each corner of the page shows (an index into R.array.read_tip), and the header/footer switches. */
    class Config {
        var tipHeaderLeft = 2
        var tipHeaderMiddle = 0
        var tipHeaderRight = 3
        var tipFooterLeft = 1
        var tipFooterMiddle = 0
        var tipFooterRight = 6
        var hideHeader = false
        var hideFooter = false
    }

    fun upBg() {
        bg = ColorDrawable(if (AppSettings.isNightMode()) Color.parseColor("#1C1C1E") else Color.parseColor("#F5EFE0"))
    }
}
