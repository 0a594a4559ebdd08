package com.ralvetix.etning.ui.main.listen

import com.ralvetix.etning.service.AudioPlayerService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The host's part in playback: it runs the started AudioPlayerService and knows each track URL as 60 s of audio.
 * While the service runs, the clock passes only as the run lets time pass: Robolectric otherwise moves it a frame ahead for
 * each animation frame (the main screen's endless animations then ran a track's minute in seconds).
 */
object AudioHost {
    const val TRACK_MS = 60_000
    private var service: ServiceController<AudioPlayerService>? = null
    private var startId = 0

    /** Hands every intent the app sent to startService to the service, creating it first and destroying it once it stops itself. */
    fun deliver() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedService ?: break
            intent.getStringExtra("audio_url")?.let {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it), ShadowMediaPlayer.MediaInfo(TRACK_MS, 50))
            }
            val ctl = service ?: Robolectric.buildService(AudioPlayerService::class.java, intent).create().also {
                service = it
                ShadowChoreographer.setPaused(true)
            }
            ctl.withIntent(intent).startCommand(0, ++startId)
        }
        service?.let { if (shadowOf(it.get()).isStoppedBySelf) stop() }
    }

    fun stop() {
        service?.destroy()
        service = null
        ShadowChoreographer.setPaused(false)
    }
}
