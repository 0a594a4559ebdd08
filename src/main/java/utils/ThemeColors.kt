/*
 * Resolves R.color.colorAccent through the given context.
 */
package utils

import android.content.Context
import androidx.core.content.ContextCompat
import com.sybetro.vbdf.guo.R

object ThemeColors {
    fun accentColor(context: Context): Int = ContextCompat.getColor(context, R.color.colorAccent)
}
