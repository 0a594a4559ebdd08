/*
 * Decodes bitmaps from assets or file paths in two passes: it first reads only the image bounds to
 * pick a subsampling factor for the requested size, then decodes the pixels. averageColor derives
 * a single opaque colour from a grid of samples in the lower part of a bitmap.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapFactory.Options
import android.graphics.Color
import java.io.IOException
import kotlin.math.roundToInt

object BitmapDecoder {
    @Throws(IOException::class)
    fun loadAssetBitmap(
        context: Context,
        fileNameInAssets: String,
        width: Int,
        height: Int
    ): Bitmap? {
        var bitmap: Bitmap?
        val options = Options()
        options.inJustDecodeBounds = true
        var inputStream = context.assets.open(fileNameInAssets)
        inputStream.use { BitmapFactory.decodeStream(it, null, options) }
        // Both divisions are integer, so the ratio is truncated before ceil. For example, a
        // 4000x3000 asset decoded for 1000x1000 gives 4 and 3. width and height must be non-zero.
        val widthSample: Int =
            Math.ceil((options.outWidth / width).toDouble()).toInt()
        val heightSample: Int =
            Math.ceil((options.outHeight / height).toDouble()).toInt()
        // Subsampling applies only when both ratios exceed 1, and the larger ratio is used, here
        // 4. The decoder rounds a value that is not a power of two down, so 3 would act as 2.
        if (widthSample > 1 && heightSample > 1) {
            if (widthSample > heightSample) {
                options.inSampleSize = widthSample
            } else {
                options.inSampleSize = heightSample
            }
        }
        // The bounds pass consumed and closed the first stream, so the asset is opened again for
        // the real decode.
        inputStream = context.assets.open(fileNameInAssets)
        options.inJustDecodeBounds = false
        bitmap = inputStream.use { BitmapFactory.decodeStream(it, null, options) }
        return bitmap
    }

    /**
     * Uses the same two-pass sampling as loadAssetBitmap, reading the file by path twice instead
     * of opening a stream.
     */
    fun loadFileBitmap(path: String, width: Int, height: Int): Bitmap {
        var bitmap: Bitmap
        val options = Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        val widthSample: Int =
            Math.ceil((options.outWidth / width).toDouble()).toInt()
        val heightSample: Int =
            Math.ceil((options.outHeight / height).toDouble()).toInt()
        if (widthSample > 1 && heightSample > 1) {
            if (widthSample > heightSample) {
                options.inSampleSize = widthSample
            } else {
                options.inSampleSize = heightSample
            }
        }
        options.inJustDecodeBounds = false
        bitmap = BitmapFactory.decodeFile(path, options)
        return bitmap
    }

    /**
     * 图片下部（高度 70%~100%）采样点的平均颜色，各分量再加 3
     */
    fun averageColor(bitmap: Bitmap): Int {
        val width = bitmap.width
        val height = bitmap.height
        // s is the grid step count and d the sample total: 100 columns times 30 rows (70 to 99)
        // gives 3000.
        val s = 100
        val d = 3000
        var r = 0
        var g = 0
        var b = 0
        for (i in 0..99) {
            for (j in 70..99) {
                // The largest coordinate is 99% of the width or height, capped at the last pixel
                // so it always stays in bounds.
                var t = bitmap.getPixel(
                    (i * width / s.toFloat()).roundToInt().coerceAtMost(width - 1),
                    (j * height / s.toFloat()).roundToInt().coerceAtMost(height - 1)
                )
                val red = Color.red(t)
                val green = Color.green(t)
                val blue = Color.blue(t)
                r += red
                g += green
                b += blue
            }
        }
        // Each channel is the mean of the 3000 samples plus 3, capped at 255. For example, if
        // every sample has red 100, r is 300000 and red becomes 103. Alpha is ignored, so the
        // result is opaque.
        val c = Color.rgb(
            (r / d + 3).coerceAtMost(255),
            (g / d + 3).coerceAtMost(255),
            (b / d + 3).coerceAtMost(255)
        )
        return c
    }
}
