package com.ralvetix.etning.ui.read

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 阅读菜单容器，点击正文中部时显示或隐藏
 */
class ReadMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
