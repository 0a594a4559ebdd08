/*
 * A SwitchCompat that can be created from code or from XML.
 */
package com.ralvetix.etning.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

class ATESwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwitchCompat(context, attrs)
