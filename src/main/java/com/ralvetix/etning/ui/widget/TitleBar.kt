/*
 * Wraps a Toolbar that takes its title from the TitleBar XML attribute and has a white background
 * and dark title text. When the view is created in an AppCompatActivity, the toolbar becomes that
 * activity's action bar with the up arrow shown.
 */
package com.ralvetix.etning.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.sybetro.vbdf.guo.R

/**
 * A screen's title bar: a toolbar with a back arrow that serves as the activity's action bar.
 */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val toolbar = Toolbar(context)

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
        toolbar.title = a.getString(R.styleable.TitleBar_title)
        // The TypedArray must be recycled after its title is read.
        a.recycle()
        toolbar.setBackgroundColor(Color.WHITE)
        toolbar.setTitleTextColor(Color.parseColor("#222222"))
        addView(toolbar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        (context as? AppCompatActivity)?.let {
            it.setSupportActionBar(toolbar)
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Both the toolbar and this frame are cleared, so no white shows through from either one.
     */
    fun transparent() {
        toolbar.setBackgroundColor(Color.TRANSPARENT)
        setBackgroundColor(Color.TRANSPARENT)
    }

    fun setTitleTextColor(@ColorInt color: Int) = toolbar.setTitleTextColor(color)
}
