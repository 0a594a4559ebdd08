package com.ralvetix.etning.ui.read.page

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 阅读页之间的广告位容器
 */
class AdPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
