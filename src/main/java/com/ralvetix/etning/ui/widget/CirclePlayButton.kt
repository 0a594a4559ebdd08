/*
 * Draws a round button. The cover is loaded through Glide with a circle crop, and a solid
 * orange-red circle is drawn while there is no drawable. A white mark is painted on top in onDraw:
 * two bars while playing, a triangle otherwise. setPlaying only changes the flag and asks for a
 * redraw.
 */
package com.ralvetix.etning.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * The bottom bar's round play button: the current album's cover with a play or pause mark over it.
 */
class CirclePlayButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var playing = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    fun setPlaying(isPlaying: Boolean) {
        playing = isPlaying
        invalidate()
    }

    fun setCoverImage(url: String?) {
        // A null or empty URL leaves the current drawable in place.
        if (url.isNullOrEmpty()) return
        Glide.with(this).load(url).apply(RequestOptions.circleCropTransform()).into(this)
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        // The radius is half the shorter side, so the circle fits a non-square view.
        val r = minOf(cx, cy)
        if (drawable == null) {
            paint.color = Color.parseColor("#FF5A36")
            canvas.drawCircle(cx, cy, r, paint)
        } else {
            super.onDraw(canvas)
        }
        paint.color = Color.WHITE
        // The mark's half-height is 40% of the radius. In a 100px view, r is 50 and s is 20. The
        // bars then span cx-16 to cx-5 and cx+5 to cx+16, and are 40px tall. The triangle runs
        // from cx-12 to cx+20.
        val s = r * 0.4f
        if (playing) {
            canvas.drawRect(cx - s * 0.8f, cy - s, cx - s * 0.25f, cy + s, paint)
            canvas.drawRect(cx + s * 0.25f, cy - s, cx + s * 0.8f, cy + s, paint)
        } else {
            val path = Path().apply {
                moveTo(cx - s * 0.6f, cy - s)
                lineTo(cx + s, cy)
                lineTo(cx - s * 0.6f, cy + s)
                close()
            }
            canvas.drawPath(path, paint)
        }
    }
}
