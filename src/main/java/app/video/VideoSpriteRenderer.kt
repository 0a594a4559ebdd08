package app.video

import android.graphics.Canvas
import android.widget.ImageView
import videoentity.SvgaVideoEntity
import videoframe.FrameEntity
import videodraw.FrameRenderer
import videodraw.SpritePool

/**
 * 视频精灵渲染器
 * 负责管理视频精灵的渲染逻辑
 */
open class VideoSpriteRenderer(val videoItem: SvgaVideoEntity) {
    // 渲染器实例
    val renderer = FrameRenderer()

    // 精灵对象池
    private val spritePool = SpritePool<Sprite>(maxOf(1, videoItem.sprites.size))

    // 精灵状态类
    inner class Sprite(
        var matteKey: String? = null,
        var imageKey: String? = null,
        private var frameEntityOrNull: FrameEntity? = null
    ) {
        // Reading this before it is set throws a NullPointerException. getSpritesForFrame always
        // sets it before handing a sprite out.
        var frameEntity: FrameEntity
            get() = frameEntityOrNull!!
            set(value) {
                frameEntityOrNull = value
            }
    }

    /**
     * Only configures the renderer with canvas and video sizes for the scale type. Subclasses
     * override this to do the actual drawing.
     */
    open fun drawFrame(
        canvas: Canvas,
        frameIndex: Int,
        scaleType: ImageView.ScaleType
    ) {
        renderer.configure(
            canvasWidth = canvas.width,
            canvasHeight = canvas.height,
            videoWidth = videoItem.videoSize.width.toFloat(),
            videoHeight = videoItem.videoSize.height.toFloat(),
            scaleType = scaleType
        )
    }

    // 回收精灵
    fun recycleSprites(sprites: List<Sprite>) {
        // Released sprites can be handed out again by acquire with overwritten fields, so callers
        // must stop using them after this.
        sprites.forEach { spritePool.release(it) }
    }

    /**
     * Skips a sprite when the frame index is out of range or it has no image key. Keys ending in
     * ".matte" are kept even at zero alpha.
     */
    fun getSpritesForFrame(frameIndex: Int): List<Sprite> {
        return videoItem.sprites.mapNotNull { spriteEntity ->
            // 没有图片键的精灵跳过；遮罩图层始终保留，其余只保留可见的帧
            if (frameIndex !in spriteEntity.frames.indices ||
                spriteEntity.imageKey == null ||
                (!spriteEntity.imageKey.endsWith(".matte") &&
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
