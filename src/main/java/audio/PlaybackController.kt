/*
 * Forwards playback commands to AudioPlayerService by building an explicit Intent that carries an
 * action string and extras, then calling startService on the application context. The status
 * getters read the service's static fields directly instead of sending an intent. play always
 * sends its intent, and startService can start the service if it is not running. Every other
 * command returns early unless AudioPlayerService.isRunning is already true.
 */
package audio

import android.content.Intent
import com.ralvetix.etning.App
import com.ralvetix.etning.service.AudioPlayerService

object PlaybackController {

    fun isPlaying(): Boolean = AudioPlayerService.isPlaying

    /**
     * Reports isRunning rather than a separate prepared flag, so it is true whenever the service
     * says it is running.
     */
    fun isPrepared(): Boolean = AudioPlayerService.isRunning

    fun getSpeed(): Float = AudioPlayerService.playbackSpeed

    /**
     * Sends every track field as an extra keyed by a fixed string; the position goes in as an Int
     * extra under "audio_position".
     */
    fun play(audioUrl: String, title: String, subtitle: String, trackId: Long, albumId: Long, coverUrl: String, audioPosition: Int) {
        val ctx = App.application()
        val intent = Intent(ctx, AudioPlayerService::class.java).apply {
            action = "play"
            putExtra("audio_url", audioUrl)
            putExtra("title", title)
            putExtra("subtitle", subtitle)
            putExtra("track_id", trackId)
            putExtra("album_id", albumId)
            putExtra("cover_url", coverUrl)
            putExtra("audio_position", audioPosition)
        }
        ctx.startService(intent)
    }

    fun pause() = sendAction("pause")

    fun resume() = sendAction("resume")

    fun next() = sendAction("next")

    /**
     * The action strings here differ from the method names ("prev", "backward", "forward"), so
     * renaming a method must keep its string unchanged.
     */
    fun previous() = sendAction("prev")

    fun rewind() = sendAction("backward")

    fun fastForward() = sendAction("forward")

    fun seekTo(position: Int) {
        if (!AudioPlayerService.isRunning) return
        val ctx = App.application()
        val intent = Intent(ctx, AudioPlayerService::class.java).apply {
            action = "adjustProgress"
            putExtra("position", position)
        }
        ctx.startService(intent)
    }

    fun setSpeed(speed: Float) {
        if (!AudioPlayerService.isRunning) return
        val ctx = App.application()
        val intent = Intent(ctx, AudioPlayerService::class.java).apply {
            action = "adjustSpeed"
            putExtra("speed", speed)
        }
        ctx.startService(intent)
    }

    /**
     * Public and forwards any action string with no extras, after the same isRunning guard as the
     * other commands.
     */
    fun sendAction(action: String) {
        if (!AudioPlayerService.isRunning) return
        val ctx = App.application()
        val intent = Intent(ctx, AudioPlayerService::class.java).apply {
            this.action = action
        }
        ctx.startService(intent)
    }
}
