package com.ralvetix.etning.ui.widget.image

import android.content.Context
import android.util.AttributeSet

/**
 * A round image, as the avatar and the reader's style swatches show it.
 */
class CircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    de.hdodenhof.circleimageview.CircleImageView(context, attrs)
