/*
 * An AppCompatTextView with no added behavior; the two-argument constructor lets layouts inflate
 * it from XML.
 */
package com.ralvetix.etning.ui.read.config

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class TextFontWeightConverter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)
