/*
 * Wraps audio focus handling for both API paths. On Android O and above, the caller builds an
 * AudioFocusRequest with buildFocusRequest and passes that same object to requestFocus and
 * abandonFocus. Below O, the listener given to requestFocus is kept in focusListener so that
 * abandonFocus can release it later. playSilentSound separately plays a short silent raw resource
 * and frees the player once playback completes.
 */
package app.reader.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import com.sybetro.vbdf.guo.R

object AudioFocusHelper {

    /**
     * Shared across calls and set only on the pre-O path; abandonFocus releases whichever listener
     * the most recent requestFocus stored.
     */
    private var focusListener: AudioManager.OnAudioFocusChangeListener? = null

    @Suppress("DEPRECATION")
    fun requestFocus(
        audioManager: AudioManager,
        listener: AudioManager.OnAudioFocusChangeListener,
        focusRequest: AudioFocusRequest?,
    ): Boolean {
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequest != null) {
                audioManager.requestAudioFocus(focusRequest)
            } else {
                // With no request object on O and above, focus counts as granted without asking
                // the system.
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            }
        } else {
            focusListener = listener
            audioManager.requestAudioFocus(
                listener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN,
            )
        }
        // A delayed grant and a failure both yield false.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    @Suppress("DEPRECATION")
    fun abandonFocus(
        audioManager: AudioManager,
        focusRequest: AudioFocusRequest?,
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        } else {
            audioManager.abandonAudioFocus(focusListener)
        }
    }

    fun playSilentSound(mContext: Context) {
        // If MediaPlayer.create returns null or start fails, the exception is absorbed here and
        // nothing plays.
        runCatching {
            val player = MediaPlayer.create(mContext, R.raw.silent_sound)
            player.setOnCompletionListener { released ->
                releasePlayer(player, released)
            }
            player.start()
        }
    }

    private fun releasePlayer(player: MediaPlayer, completed: MediaPlayer) {
        player.release()
    }

    fun buildFocusRequest(audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener): AudioFocusRequest? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            // Accepting delayed gain lets the system answer AUDIOFOCUS_REQUEST_DELAYED, which
            // requestFocus reports as false.
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(attributes)
                .setAcceptsDelayedFocusGain(true)
                .setOnAudioFocusChangeListener(audioFocusChangeListener)
                .build()
        } else {
            null
        }
    }
}
