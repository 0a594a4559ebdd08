/*
 * Turns media-button broadcasts into PlaybackController calls. Once a key has been handled, it
 * stops an ordered broadcast so that later receivers do not act on it too. handleIntent lives in
 * the companion and is static, so other code can route the same intents through it.
 */
package com.ralvetix.etning.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import audio.PlaybackController

/**
 * 耳机、蓝牙等媒体按键：按下时转给播放控制
 */
class MediaButtonReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (handleIntent(context, intent) && isOrderedBroadcast) abortBroadcast()
    }

    companion object {
        /** 处理了按键时返回 true */
        @JvmStatic
        fun handleIntent(context: Context, intent: Intent): Boolean {
            if (intent.action != Intent.ACTION_MEDIA_BUTTON) return false
            val event = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return false
            // Any non-down event, such as the key release, is reported as handled without acting,
            // so one press toggles playback only once.
            if (event.action != KeyEvent.ACTION_DOWN) return true
            when (event.keyCode) {
                KeyEvent.KEYCODE_MEDIA_PLAY -> PlaybackController.resume()
                KeyEvent.KEYCODE_MEDIA_PAUSE -> PlaybackController.pause()
                KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ->
                    if (PlaybackController.isPlaying()) PlaybackController.pause() else PlaybackController.resume()
                KeyEvent.KEYCODE_MEDIA_NEXT -> PlaybackController.next()
                KeyEvent.KEYCODE_MEDIA_PREVIOUS -> PlaybackController.previous()
                KeyEvent.KEYCODE_MEDIA_STOP -> PlaybackController.sendAction("stop")
                else -> return false
            }
            return true
        }
    }
}
