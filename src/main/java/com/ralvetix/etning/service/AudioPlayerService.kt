/*
 * Runs audio playback in a foreground service built around one MediaPlayer. It is driven by Intent
 * actions, MediaSession callbacks, notification buttons and audio focus changes. A "play" intent
 * stores the URL, titles and start offset, then loadAudio requests focus, sets the data source and
 * prepares asynchronously, and onPrepared applies the pending seek and starts playback. While
 * playing, a main-thread Runnable polls the position every second, publishes it on LiveEventBus
 * and refreshes the notification and session state on every third tick. Pausing and loading save
 * listening history through LitePal, and track changes and destruction upload the played seconds.
 */
package com.ralvetix.etning.service

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.Toast

import androidx.core.app.NotificationCompat

import com.ralvetix.etning.App
import com.ralvetix.etning.base.BaseService
import com.ralvetix.etning.data.db.entity.ListenHistory
import com.ralvetix.etning.receiver.MediaButtonReceiver
import com.ralvetix.etning.ui.main.listen.ListenActivity

import app.support.DebugLog
import app.reader.util.AudioFocusHelper
import app.reader.util.DeviceRomUtils
import app.listen.stats.TrackPlayRecord
import app.listen.stats.cleanTitleOrDefault
import app.task.QuabeRenApi

import audio.AudioPlaylistManager
import audio.SleepTimer

import com.jeremyliao.liveeventbus.LiveEventBus

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.litepal.LitePal

import com.sybetro.vbdf.guo.R

class AudioPlayerService : BaseService(),
    AudioManager.OnAudioFocusChangeListener,
    MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener {

    /**
     * Process-wide flags that every caller reads without binding. onCreate and onDestroy set
     * running, while play, pause, onPrepared and onDestroy set paused.
     */
    companion object {
        private var running: Boolean = false
        private var paused = true
        /**
         * Starts at 1 and is written only by setPlaybackSpeed, after the player has accepted the
         * new playbackParams without throwing.
         */
        var playbackSpeed = 1f
            private set
        val isRunning: Boolean get() = running
        /**
         * The property getter's default JVM name would be isPlaying(), which would clash with the
         * function below, so it is renamed.
         */
        @get:JvmName("isPlayingNow")
        val isPlaying: Boolean get() = isActivelyPlaying()

        fun isPlaying(): Boolean = isActivelyPlaying()

        fun currentSpeed(): Float = playbackSpeed
        fun isPausedState(): Boolean = paused
        fun isServiceRunning(): Boolean = running
        /**
         * True only while the service is running and not paused, so any caller sees false after
         * onDestroy.
         */
        fun isActivelyPlaying(): Boolean = isServiceRunning() && !isPausedState()
    }

    /**
     * Set to null by releasePlayer, and every use goes through ?., so calls after release do
     * nothing.
     */
    private var mediaPlayer: MediaPlayer? = null
    private lateinit var audioManager: AudioManager
    private var audioFocusRequest: AudioFocusRequest? = null
    private var noisyReceiver: BroadcastReceiver? = null
    private lateinit var mediaSession: MediaSessionCompat

    /**
     * Counts one-second progress ticks and is reset after reaching 3.
     */
    private var tickCount = 0
    /**
     * Set when a transient focus loss paused playback, or when play asked for focus while stopped.
     * It is cleared by pause, by a granted play and by AUDIOFOCUS_GAIN.
     */
    private var resumeOnFocusGain = false

    private var audioUrl: String = ""
    private var title: String = ""     // 歌曲/有声标题
    private var subtitle: String = ""  // 歌手或作者
    private var duration: Int = 0
    /**
     * Last known position in milliseconds, updated by polling and seeks. It feeds history, session
     * state, reporting and the 15-second jumps.
     */
    private var position = 0 // 播放位置（毫秒）
    /**
     * Kept until onPrepared, because a seek can only be applied once the player is prepared;
     * values of 0 or less are never applied.
     */
    private var pendingSeekPosition = 0 // 延迟加载的音频转到位置

    /**
     * Runs on the main thread. SupervisorJob keeps one failing child from cancelling the others,
     * and onDestroy cancels the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val repository by lazy { AudioPlaylistManager.getInstance() }
    private val playReportRepository by lazy { QuabeRenApi() }

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Reposts itself every 1000 ms on the main looper until removeCallbacks is called, which
     * pause, onCompletion, onError and onDestroy do.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            updateProgress()
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * The focus request is built before any load can use it, and the session is set up before
     * updateNotification reads its token.
     */
    override fun onCreate() {
        super.onCreate()
        running = true
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioFocusRequest = AudioFocusHelper.buildFocusRequest(this)
        mediaSession = MediaSessionCompat(this, "audioPlayer")
        initMediaSession()
        registerNoisyReceiver()
        initMediaPlayer()
    }

    /**
     * Unknown or missing actions do nothing. For "backward" at position 10_000 the target is
     * -5_000, which seekTo clamps to 0.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            when (it.action) {
                "play" -> {
                    audioUrl = it.getStringExtra("audio_url") ?: ""
                    title = it.getStringExtra("title") ?: ""
                    subtitle = it.getStringExtra("subtitle") ?: ""
                    pendingSeekPosition = it.getIntExtra("audio_position", 0)
                    // Setting position to the start offset makes the history saved during
                    // loadAudio record the resume point.
                    position = pendingSeekPosition
                    loadAudio(audioUrl)
                }

                "pause" -> pause()
                "resume" -> play()
                "stop" -> stopSelf()
                "adjustProgress" -> seekTo(it.getIntExtra("position", 0))
                "adjustSpeed" -> setPlaybackSpeed(it.getFloatExtra("speed", 1.0f))
                "forward" -> seekTo(position + 15_000)
                "backward" -> seekTo(position - 15_000)
                "prev" -> playPrevious()
                "next" -> playNext()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun initMediaSession() {
        // Transport controls are routed to the same private methods that the Intent actions use.
        mediaSession.setCallback(object : MediaSessionCompat.Callback() {
            override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
                return MediaButtonReceiver.handleIntent(this@AudioPlayerService, mediaButtonEvent)
            }

            override fun onPlay() = play()
            override fun onPause() = pause()
            override fun onStop() = stopSelf()
            override fun onSkipToNext() = playNext()
            override fun onSkipToPrevious() = playPrevious()
            override fun onSeekTo(pos: Long) {
                DebugLog.info("AudioPlayerService", "onSeekTo: pos = $pos ms")
                // Narrows the Long position to the Int that MediaPlayer.seekTo takes.
                seekTo(pos.toInt())
            }
        })

        // Uses request code 0 with FLAG_CANCEL_CURRENT, so each service creation replaces the
        // earlier media-button PendingIntent.
        mediaSession.setMediaButtonReceiver(
            PendingIntent.getBroadcast(
                this,
                0,
                Intent(Intent.ACTION_MEDIA_BUTTON, null, App.context, MediaButtonReceiver::class.java),
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        mediaSession.isActive = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reported from its own scope, since this service's scope is cancelled just below.
        CoroutineScope(Dispatchers.Main).launch {
            // The launch is dispatched on the main thread, so reportPlayback runs after onDestroy
            // returns, reading the position and duration that onDestroy leaves unchanged.
            reportPlayback()
        }
        // Clearing both flags makes isActivelyPlaying false for other callers at once.
        running = false
        paused = true
        handler.removeCallbacks(progressRunnable)
        releasePlayer()
        // Matches the registration made in onCreate through registerNoisyReceiver.
        unregisterReceiver(noisyReceiver)
        abandonAudioFocus()
        scope.cancel()
        LiveEventBus.get<Any>("audioState").post("stop")
        updatePlaybackState(PlaybackStateCompat.STATE_STOPPED)
        mediaSession.release()
    }

    /**
     * ACTION_AUDIO_BECOMING_NOISY fires when output is about to move to the speaker, for example
     * when headphones are unplugged, and playback pauses instead of continuing out loud.
     */
    private fun registerNoisyReceiver() {
        noisyReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
                    pause()
                }
            }
        }
        registerReceiver(noisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
    }

    private fun initMediaPlayer() {
        mediaPlayer = MediaPlayer().apply {
            setOnPreparedListener(this@AudioPlayerService)
            setOnCompletionListener(this@AudioPlayerService)
            setOnErrorListener(this@AudioPlayerService)
            setAudioStreamType(AudioManager.STREAM_MUSIC)
        }
    }

    /**
     * Stops the player only if it is playing, then releases its resources and drops the reference.
     */
    private fun releasePlayer() {
        mediaPlayer?.apply {
            if (isPlaying) stop()
            release()
        }
        mediaPlayer = null
    }

    /**
     * loadAudio and play both use this result to decide whether to proceed.
     */
    private fun requestAudioFocus(): Boolean {
        return AudioFocusHelper.requestFocus(audioManager, this, audioFocusRequest)
    }

    /**
     * Three checks run in order before any loading: an empty URL, an expired sleep timer and
     * refused focus. Each one stops the service.
     */
    private fun loadAudio(url: String) {
        if (url.isEmpty()) {
            stopSelf()
            return
        }

        // 检查定时器是否到期
        if (SleepTimer.checkExpired()) {
            DebugLog.info("AudioPlayerService", "定时器触发，停止播放")
            // 保存播放进度
            saveListenHistory(true)
            stopSelf()
            return
        }

        if (!requestAudioFocus()) {
            stopSelf()
            return
        }
        try {
            // Reset returns a used player to the idle state, which is required before
            // setDataSource can be called again.
            mediaPlayer?.reset()

            // 检查是否是 Assets 资源
            if (url.startsWith("assets://")) {
                val assetPath = url.substring("assets://".length)
                val afd = assets.openFd(assetPath)
                mediaPlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                // Closing the descriptor right after setDataSource is allowed, because the player
                // keeps its own reference.
                afd.close()
            } else {
                // 普通的外部 URL
                mediaPlayer?.setDataSource(url)
            }

            // Returns at once; either onPrepared starts playback or onError stops the service.
            mediaPlayer?.prepareAsync()
            updateNotification()
            LiveEventBus.get<Any>("audioState").post("loading")
            // At this point position still holds the start offset set in onStartCommand, so that
            // offset is stored as progress.
            saveListenHistory(true)
        } catch (e: IOException) {
            e.printStackTrace()
            LiveEventBus.get<Any>("audioState").post("error")
            stopSelf()
        }
    }

    private fun play() {
        // Does nothing when there is no player, when it is already playing, or when focus is
        // refused.
        // A delayed focus grant leaves the start to AUDIOFOCUS_GAIN.
        resumeOnFocusGain = mediaPlayer?.isPlaying == false
        if (mediaPlayer?.isPlaying == false && requestAudioFocus()) {
            resumeOnFocusGain = false
            mediaPlayer?.start()
            paused = false
            handler.post(progressRunnable)
            updateNotification()
            updatePlaybackState(PlaybackStateCompat.STATE_PLAYING)
            LiveEventBus.get<Any>("audioState").post("play")
        }
    }

    /**
     * Reports the current track first, then asks the repository for the next one. A null result
     * shows a toast and stops the service, and any exception also stops it.
     */
    private fun playNext() {
        scope.launch {
            try {
                // 上报当前曲目播放数据
                reportPlayback()
                val next = repository.nextTrack()
                if (next == null) {
                    DebugLog.info("AudioPlayerService", "没有下一曲了，停止播放")
                    Toast.makeText(this@AudioPlayerService, "已经是最后一曲了", Toast.LENGTH_SHORT).show()
                    stopSelf()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                DebugLog.info("AudioPlayerService", "切换下一曲失败: ${e.message}")
                stopSelf()
            }
        }
    }

    /**
     * A null previous track only shows a toast and keeps the service running; exceptions are
     * logged and swallowed.
     */
    private fun playPrevious() {
        scope.launch {
            try {
                // 上报当前曲目播放数据
                reportPlayback()
                val previous = repository.previousTrack()
                if (previous == null) {
                    DebugLog.info("AudioPlayerService", "没有上一曲了")
                    Toast.makeText(this@AudioPlayerService, "已经是第一曲了", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                DebugLog.info("AudioPlayerService", "切换上一曲失败: ${e.message}")
            }
        }
    }

    private fun pause() {
        // Cleared before pausing so that a later focus gain does not resume after a user pause.
        // onAudioFocusChange sets the flag again after calling pause.
        resumeOnFocusGain = false
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.pause()
                paused = true
                handler.removeCallbacks(progressRunnable)
                updateNotification()
                updatePlaybackState(PlaybackStateCompat.STATE_PAUSED)
                LiveEventBus.get<Any>("audioState").post("pause")
                saveListenHistory(true)
            }
        }
    }

    /**
     * Returns without saving when the repository has no album or track. Each albumId keeps one
     * row: the first match is updated, otherwise a new row is inserted. Every caller in this class
     * passes true.
     */
    private fun saveListenHistory(updateProgress: Boolean) {
        val album = repository.album.value ?: return
        val track = repository.track.value ?: return

        val obj = ListenHistory(
            albumId = album.albumId,                                  // 专辑ID
            albumCover = album.coverUrlLarge
                ?: album.coverUrlMiddle ?: album.coverUrlSmall ?: album.coverUrl
                ?: "",        // 专辑封面图
            albumTitle = album.cleanTitleOrDefault("未知专辑"),   // 专辑标题
            albumDesc = album.albumIntro
                ?: track.announcer?.nickname.orEmpty(),        // 专辑描述
            trackId = track.id,                               // 专辑音频ID
            trackTitle = track.trackTitle
                ?: track.announcer?.nickname ?: "未知标题",    // 专辑音频标题
            trackProgress = position.toLong() / 1000,                 // 当前专辑播放位置（单位：秒）
            updateTime = System.currentTimeMillis(),                   // 最后一次更新时间
        )
        try {
            val existingHistoryList =
                LitePal.where("albumId = ?", album.albumId.toString())
                    .find(ListenHistory::class.java)
            // When several rows share the albumId, only the first one returned is updated.
            if (existingHistoryList.isNotEmpty()) {
                val existingHistory = existingHistoryList[0]
                existingHistory.trackId = track.id
                // Unlike a new row, an existing row gets an empty title when trackTitle is null,
                // with no announcer fallback.
                existingHistory.trackTitle = track.trackTitle.orEmpty()
                // With false the stored progress is kept. Progress is stored in seconds, so 83 500 ms
                // becomes 83.
                if (updateProgress) {
                    existingHistory.trackProgress = position.toLong() / 1000
                }
                existingHistory.albumCover = obj.albumCover
                existingHistory.albumTitle = obj.albumTitle
                existingHistory.albumDesc = obj.albumDesc
                existingHistory.updateTime = System.currentTimeMillis()
                existingHistory.save()
            } else {
                obj.save()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }


    }

    /**
     * Clamps to the range 0 to duration. With duration 300_000, a seek to 90_000 stays 90_000.
     * Before the first preparation duration is 0, so every target becomes 0.
     */
    private fun seekTo(pos: Int) {
        mediaPlayer?.let {
            val target = pos.coerceIn(0, duration)
            it.seekTo(target)
            position = target
            // The repository's currentPage mirrors the position here as well as in updateProgress.
            repository.currentPage = position
            // When the player is playing, this also counts as a tick toward the three-tick
            // notification refresh.
            updateProgress()
        }
    }

    private fun setPlaybackSpeed(speed: Float) {
        // Does nothing below API 23, where playbackParams is not available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer?.let {
                try {
                    val params = it.playbackParams
                    // A requested 4.0 is applied as 3.0, and 0.2 as 0.5.
                    params.speed = speed.coerceIn(0.5f, 3.0f) // 限制范围
                    it.playbackParams = params
                    playbackSpeed = speed
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Permanent loss pauses. Transient loss pauses only if playing. Ducking drops volume to 0.3.
     * Regaining focus restores full volume and resumes only if a transient loss paused playback,
     * or a play request was granted late.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> pause()
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // Only marks a resume when playback was active, so a player the user paused stays
                // paused. The flag is set after pause because pause clears it.
                if (!paused) {
                    pause()
                    resumeOnFocusGain = true
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // Lowered to 0.3 on both channels; AUDIOFOCUS_GAIN restores 1.
                mediaPlayer?.setVolume(0.3f, 0.3f)
            }

            AudioManager.AUDIOFOCUS_GAIN -> {
                // 恢复降低的音量
                mediaPlayer?.setVolume(1f, 1f)
                // play runs only if both conditions hold. The flag is then cleared, so one gain
                // triggers at most one resume.
                if (paused && resumeOnFocusGain) play()
                resumeOnFocusGain = false
            }
        }
    }

    private fun abandonAudioFocus() {
        AudioFocusHelper.abandonFocus(audioManager, audioFocusRequest)
    }

    override fun onPrepared(mp: MediaPlayer?) {
        mp?.let {
            // Duration is stored before the pending seek, because seekTo clamps to it. A pending
            // 90_000 would otherwise become 0.
            duration = it.duration
            updateMediaSessionMetadata()
            if (pendingSeekPosition > 0) {
                seekTo(pendingSeekPosition)
                pendingSeekPosition = 0
            }
            // Starts without asking for focus again, since loadAudio already got it before
            // preparing.
            it.start()
            paused = false
            handler.post(progressRunnable)
            updateNotification()
            updatePlaybackState(PlaybackStateCompat.STATE_PLAYING)
            LiveEventBus.get<Any>("audioState").post("play")
            // Publishes the track length in milliseconds for listeners on "audioSize".
            LiveEventBus.get<Any>("audioSize").post(duration)
        }
    }

    /**
     * Stops polling and publishes "complete", then hands over to playNext, which reports the
     * finished track.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        handler.removeCallbacks(progressRunnable)
        LiveEventBus.get<Any>("audioState").post("complete")
        playNext()
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        handler.removeCallbacks(progressRunnable)
        LiveEventBus.get<Any>("audioState").post("error")
        stopSelf()
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true
    }

    /**
     * Using action.hashCode() as the request code gives each action its own PendingIntent.
     * Building the same action again updates the existing one instead of adding another.
     */
    private fun buildActionIntent(action: String): PendingIntent {
        val intent = Intent(this, AudioPlayerService::class.java).apply {
            this.action = action
        }
        return PendingIntent.getService(
            this,
            action.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * The state takes the position snapshot and a fixed rate of 1, whatever playbackSpeed holds.
     */
    private fun updatePlaybackState(state: Int) {
        val stateBuilder = PlaybackStateCompat.Builder()
            // 会话支持的媒体控制操作
            .setActions(3670015L)
            .setState(state, position.toLong(), 1f)
        mediaSession.setPlaybackState(stateBuilder.build())
    }

    /**
     * Rebuilds the whole notification and passes it to startForeground with a fixed id, which
     * replaces the one already shown.
     */
    private fun updateNotification() {
        val status = if (paused) getString(R.string.audio_paused) else getString(R.string.audio_playing)
        val contentTitle = "$status: $title"
        val contentText = subtitle.ifEmpty { getString(R.string.audio_subtitle_default) }

        // 点击通知打开 ListenActivity
        val contentIntent = Intent(this, ListenActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        val contentPendingIntent = PendingIntent.getActivity(
            this,
            0,
            contentIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(this, "channel_read_aloud")
            .setSmallIcon(R.drawable.ic_volume_up)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_launcher))
            .setOngoing(true)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setShowWhen(false)
            .setContentIntent(contentPendingIntent)

        // The DeviceRomUtils check is made only on API 26 and above.
        val isVivo29 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                DeviceRomUtils.isVivoAndroid10OrAbove()

        // 针对 vivo 设备的特殊处理
        if (isVivo29) {
            // Together with the trailing placeholder, the action list becomes placeholder,
            // previous, play/pause, next, placeholder. Compact indices 1, 2 and 3 then pick the
            // three real buttons, while without placeholders indices 0, 1 and 2 pick them.
            builder.addAction(
                NotificationCompat.Action(
                    R.color.transparent,
                    "",
                    null
                )
            )
        }

        // 按钮顺序：上一首、播放/暂停、下一首
        builder.addAction(
            R.drawable.ic_skip_previous,
            getString(R.string.previous),
            buildActionIntent("prev")
        )

        // Shows resume while paused and pause while playing, each sending the matching service
        // action.
        if (paused) {
            builder.addAction(
                R.drawable.ic_play_24dp,
                getString(R.string.resume),
                buildActionIntent("resume")
            )
        } else {
            builder.addAction(
                R.drawable.ic_pause_24dp,
                getString(R.string.pause),
                buildActionIntent("pause")
            )
        }

        builder.addAction(
            R.drawable.ic_skip_next,
            getString(R.string.next),
            buildActionIntent("next")
        )

        // vivo 再添加一个透明按钮占位
        if (isVivo29) {
            builder.addAction(
                NotificationCompat.Action(
                    R.color.transparent,
                    "",
                    null
                )
            )
        }

        // MediaStyle
        val isHyperOS = DeviceRomUtils.isXiaomi()  // 小米设备
        val isVivo = DeviceRomUtils.isVivo()      // vivo 设备

        // Compact indices 1, 2 and 3 are used only when isHyperOS and isVivo29 are both true.
        // isHyperOS alone shows no compact actions and only binds the session.
        val mediaStyle = if (isHyperOS && isVivo29) {
            // 小米 + vivo 29：紧凑视图显示 3 个按钮
            androidx.media.app.NotificationCompat.MediaStyle()
                .setShowActionsInCompactView(1, 2, 3)
                .setMediaSession(mediaSession.sessionToken)
        } else if (isHyperOS) {
            // 小米其他情况：只绑定媒体会话
            androidx.media.app.NotificationCompat.MediaStyle()
                .setMediaSession(mediaSession.sessionToken)
        } else {
            // 非小米设备
            androidx.media.app.NotificationCompat.MediaStyle()
                .setShowActionsInCompactView(0, 1, 2)
                .also {
                    // In the last branch, the session token is attached only when isVivo is true.
                    if (isVivo) {
                        it.setMediaSession(mediaSession.sessionToken)
                    }
                }
        }

        builder.setStyle(mediaStyle)
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        val notification = builder.build()
        startForeground(1144772, notification)
    }

    /**
     * Duration is given in milliseconds, the unit MediaMetadataCompat expects for
     * METADATA_KEY_DURATION.
     */
    private fun updateMediaSessionMetadata() {
        val metaData = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, subtitle)
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration.toLong())
        mediaSession.setMetadata(metaData.build())
        DebugLog.info("AudioPlayerService", "updateMediaSessionMetadata: title=$title, duration=${duration} ms")
    }

    /**
     * Does nothing while paused or stopped. Of three one-second ticks, only the third refreshes
     * the notification and session state, then the count restarts.
     */
    private fun updateProgress() {
        mediaPlayer?.let {
            if (it.isPlaying) {
                position = it.currentPosition
                repository.currentPage = position
                LiveEventBus.get<Any>("audioProgress").post(position)
                // 每 3 秒更新一次通知
                if (++tickCount >= 3) {
                    tickCount = 0
                    updateNotification()
                    updatePlaybackState(PlaybackStateCompat.STATE_PLAYING)
                }
            }
        }
    }

    /**
     * 上报播放数据
     */
    private suspend fun reportPlayback() {
        val currentTrack = repository.track.value
        val currentAlbumId = repository.albumId

        if (currentTrack == null || currentAlbumId == 0L) {
            DebugLog.info("AudioPlayerService", "没有有效的播放数据，跳过上报")
            return
        }

        try {
            val playedSecs = (position / 1000).coerceAtLeast(0) // 当前播放时长（秒）
            val now = System.currentTimeMillis()
            val durationSecs = (duration / 1000).coerceAtLeast(1) // 音频总时长（秒）

            // 构造上报数据
            val record = TrackPlayRecord(
                trackId = currentTrack.id,
                albumId = currentAlbumId,
                duration = durationSecs,
                playedSecs = playedSecs,
                startedAt = now - durationSecs * 1000L, // 开始时间
                playType = 0
            )

            // 调用上报接口
            DebugLog.debugTagged(
                "AudioPlayerService",
                "上报播放数据: trackId=${currentTrack.id}, albumId=$currentAlbumId, duration=$durationSecs, playedSecs=$playedSecs"
            )
            // Sends a list holding one record; any exception is logged and not rethrown.
            playReportRepository.uploadTrackRecords(listOf(record))
        } catch (e: Exception) {
            e.printStackTrace()
            DebugLog.info("AudioPlayerService", "上报播放数据失败: ${e.message}")
        }
    }

}
