/*
 * Glide loads the given path into this view, with the same default cover as both the placeholder
 * and the error image.
 */
package com.ralvetix.etning.ui.widget.image

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.sybetro.vbdf.guo.R

/**
 * 书籍封面：加载封面地址，加载中或失败时显示默认封面；书名与作者作为内容描述
 */
class CoverImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun load(path: String?, name: String?, author: String?) {
        // Null parts are dropped. A name alone gives just the name, and two nulls give an empty
        // description.
        contentDescription = listOfNotNull(name, author).joinToString(" ")
        Glide.with(this)
            .load(path)
            .placeholder(R.drawable.image_cover_default)
            .error(R.drawable.image_cover_default)
            .into(this)
    }
}
