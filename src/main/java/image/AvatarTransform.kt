/*
 * A Glide transformation that circle-crops an image and, when the pixel border width is positive,
 * strokes a ring onto the crop; equals, hashCode and the disk cache key all use the width and
 * colour, so each border style is cached separately.
 */
package image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Crops an avatar to a circle and rings it with a border of borderWidth dp in borderColor.
 */
class AvatarTransform(context: Context, borderWidth: Int, private val borderColor: Int) : BitmapTransformation() {

    /**
     * dp is turned into pixels once; at density 3 a width of 2 gives 6f.
     */
    private val borderPx = borderWidth * context.resources.displayMetrics.density

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
        if (borderPx <= 0f) return circle
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = borderPx
            color = borderColor
        }
        val radius = minOf(circle.width, circle.height) / 2f
        // A stroke straddles its path, so the radius shrinks by half the stroke to keep the ring
        // inside the bitmap: a 100 px crop with a 6 px border draws at radius 47.
        Canvas(circle).drawCircle(circle.width / 2f, circle.height / 2f, radius - borderPx / 2, paint)
        return circle
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("image.AvatarTransform$borderPx$borderColor".toByteArray())
    }

    override fun equals(other: Any?): Boolean =
        other is AvatarTransform && other.borderPx == borderPx && other.borderColor == borderColor

    override fun hashCode(): Int = borderPx.hashCode() * 31 + borderColor
}
