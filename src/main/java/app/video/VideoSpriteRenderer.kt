/*
 * Renders SVGA animation frames. drawFrame fits the video size to the canvas through
 * SVGAScaleInfo, and getSpritesForFrame turns each sprite entity's data at one frame index into
 * Sprite objects taken from a pool. Callers hand those lists back through recycleSprites, so the
 * SimplePool can reuse them on a later frame; the pool is sized to the sprite count, with a
 * minimum of one.
 */
package app.video

import android.graphics.Canvas
import android.widget.ImageView
import androidx.core.util.Pools
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.entities.SVGAVideoSpriteFrameEntity
import com.opensource.svgaplayer.utils.SVGAScaleInfo

/**
 * 视频精灵渲染器
 * 负责管理视频精灵的渲染逻辑
 */
open class VideoSpriteRenderer(val videoItem: SVGAVideoEntity) {
    // 渲染器实例
    val renderer = SVGAScaleInfo()

    // 精灵对象池
    private val spritePool = Pools.SimplePool<Sprite>(maxOf(1, videoItem.spriteList.size))

    // 精灵状态类
    inner class Sprite(
        var matteKey: String? = null,
        var imageKey: String? = null,
        private var frameEntityOrNull: SVGAVideoSpriteFrameEntity? = null
    ) {
        // Reading goes through a non-null assertion and throws NullPointerException before any
        // frame is set; getSpritesForFrame sets one on every sprite it returns.
        var frameEntity: SVGAVideoSpriteFrameEntity
            get() = frameEntityOrNull!!
            set(value) {
                frameEntityOrNull = value
            }
    }

    open fun drawFrame(
        canvas: Canvas,
        frameIndex: Int,
        scaleType: ImageView.ScaleType
    ) {
        renderer.performScaleType(
            canvas.width.toFloat(),
            canvas.height.toFloat(),
            videoItem.videoSize.width.toFloat(),
            videoItem.videoSize.height.toFloat(),
            scaleType
        )
    }

    // 回收精灵
    fun recycleSprites(sprites: List<Sprite>) {
        // SimplePool.release throws IllegalStateException for a sprite already in the pool, and it
        // drops sprites once the pool is full.
        sprites.forEach { spritePool.release(it) }
    }

    fun getSpritesForFrame(frameIndex: Int): List<Sprite> {
        return videoItem.spriteList.mapNotNull { spriteEntity ->
            // 没有图片键的精灵跳过；遮罩图层始终保留，其余只保留可见的帧
            if (frameIndex !in spriteEntity.frames.indices ||
                spriteEntity.imageKey == null ||
                (spriteEntity.imageKey?.endsWith(".matte") != true &&
                        spriteEntity.frames[frameIndex].alpha <= 0.0)
            ) {
                null
            } else {
                (spritePool.acquire() ?: Sprite()).apply {
                    matteKey = spriteEntity.matteKey
                    imageKey = spriteEntity.imageKey
                    frameEntity = spriteEntity.frames[frameIndex]
                }
            }
        }
    }
}
