/*
 * Shows an audio player screen for one album: the launching intent supplies either a stashed album
 * response or bare album and track ids, which are passed to ListenViewModel along with a saved
 * progress from the listen history. The screen then mirrors playback. Track and album LiveData
 * fill the titles, cover and favorite icon. Bus events carry play state, progress and total length
 * in milliseconds. Controls call PlaybackController, SleepTimer and dialogs directly. The fields
 * duration, isTracking and hasReportedBrowse are shared between the intent handling, the seek bar
 * listener and the event handlers, and the observers must be registered before handleIntent starts
 * any load.
 */
package com.ralvetix.etning.ui.main.listen

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.listen.stats.AlbumBrowseRecord
import app.listen.stats.cleanTitleOrDefault
import app.notice.FloatViewManager
import app.reader.util.DataStash
import app.task.QuabeRenApi
import audio.PlaybackController
import audio.AudioPlaylistManager
import audio.SleepTimer
import com.ralvetix.etning.base.VMBaseActivity
import com.ralvetix.etning.data.db.entity.ListenHistory
import com.ralvetix.etning.databinding.ActivityListenBinding
import com.ralvetix.etning.service.AudioPlayerService
import com.ralvetix.etning.ui.MainActivity
import com.ralvetix.etning.ui.main.listen.adapter.RecommendAudioAdapter
import com.ralvetix.etning.ui.main.listen.model.QuabeRenAlbumBrowseResp
import com.ralvetix.etning.ui.main.listen.model.QuabeRenTrack
import com.ralvetix.etning.utils.ext.observeEvent
import com.bumptech.glide.Glide
import com.sybetro.vbdf.guo.R
import launcher.ActivityLauncher
import kotlinx.coroutines.launch
import org.litepal.LitePal

class ListenActivity : VMBaseActivity<ActivityListenBinding, ListenViewModel>() {

    companion object {
        /**
         * The extra holds whatever DataStash.put returned, not the response itself; handleIntent
         * hands it back to DataStash.take to get the object.
         */
        private const val KEY_ALBUM_RESP = "key_album_resp"   // DataStash key
        private const val KEY_ALBUM_ID   = "key_album_id"     // 备用：仅传 albumId
        private const val KEY_TRACK_ID   = "key_track_id"     // 可选

        /**
         * Starts with no extras, so handleIntent either restores the UI for audio that is already
         * prepared or closes the screen.
         */
        fun start(context: Context) {
            ActivityLauncher.start(context, ListenActivity::class.java, emptyArray())
        }

        // 只传 albumId（trackId 可选）
        fun startWithIds(context: Context, albumId: Long, trackId: Long = 0L) {
            ActivityLauncher.start(
                context,
                ListenActivity::class.java,
                arrayOf(KEY_ALBUM_ID to albumId, KEY_TRACK_ID to trackId)
            )
        }

        // 从外部传入专辑 + 曲目信息
        fun startWithResp(context: Context, albumResp: QuabeRenAlbumBrowseResp, trackId: Long,) {
            ActivityLauncher.start(
                context,
                ListenActivity::class.java,
                arrayOf(
                    KEY_ALBUM_RESP to DataStash.put(albumResp),
                    KEY_TRACK_ID to trackId
                )
            )
        }
    }

    /**
     * Resolved lazily through ViewModelProvider, so the same activity-scoped ListenViewModel is
     * returned on every access.
     */
    override val viewModel: ListenViewModel by lazy {
        ViewModelProvider(this)[ListenViewModel::class.java]
    }

    override fun getViewBinding(): ActivityListenBinding =
        ActivityListenBinding.inflate(layoutInflater)

    /**
     * Total length in milliseconds, kept equal to seekBar.max; set from track metadata in seconds
     * times 1000, or directly from the audioSize event.
     */
    private var duration = 0
    /**
     * True while the user drags the seek bar, so incoming audioProgress events do not move the
     * thumb under the finger.
     */
    var isTracking = false
    private lateinit var recommendAdapter: RecommendAudioAdapter
    private val floatViewManager = FloatViewManager()
    /**
     * Limits the browse report to once per activity instance, including later intents delivered to
     * onNewIntent.
     */
    private var hasReportedBrowse = false

    override fun getPageId(): String = "audio_player_page"

    /**
     * The views, observers, bus subscriptions and recommendAdapter are all set up before
     * handleIntent, because the loads it starts emit into those observers and the guess-like
     * observer uses the lateinit adapter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The layout-fullscreen flags plus a transparent status bar let the content draw beneath
        // the status bar.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.parseColor("#1A1A1A")

        initView()
        initObserve()
        observeLiveBus()
        setupRecommendList()

        // 入口处理
        handleIntent(intent, true)
    }

    /**
     * Passes finish = false, so an intent with no album data leaves the existing screen open
     * instead of closing it.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { handleIntent(it, false) }
    }

    /**
     * 读取需要恢复的播放进度
     */
    private fun loadHistoryProgress(albumId: Long): Long {
        return if (albumId > 0) {
            try {
                val history = LitePal.where("albumId = ?", albumId.toString())
                    .findFirst(ListenHistory::class.java)
                history?.trackProgress ?: 0L
            } catch (e: Exception) {
                e.printStackTrace()
                0L
            }
        } else {
            0L
        }
    }

    /**
     * The stashed response wins over a bare albumId, which in turn wins over restoring the current
     * playback. The history lookup uses the response's albumId when a response is present. For
     * example, albumId 42 with no response goes to startWithAlbumId with the progress saved for
     * 42.
     */
    private fun handleIntent(intent: Intent,finish: Boolean) {
        val exAlbumResp: QuabeRenAlbumBrowseResp? = DataStash.take(intent.getStringExtra(KEY_ALBUM_RESP))
        val exAlbumId = intent.getLongExtra(KEY_ALBUM_ID, 0L)
        val exTrackId = intent.getLongExtra(KEY_TRACK_ID, 0L)
        val lastProgress = loadHistoryProgress(exAlbumResp?.albumId ?: exAlbumId)
        when {
            exAlbumResp != null -> startWithAlbumResp(exAlbumResp, exTrackId, lastProgress)
            exAlbumId > 0       -> startWithAlbumId(exAlbumId, exTrackId, lastProgress)
            else -> when {
                // Nothing to load: rebuild the UI from the prepared player, or close the screen
                // when this is the first intent.
                PlaybackController.isPrepared() -> restoreCurrentPlaying()
                else -> if (finish) finish()
            }
        }
    }

    private fun startWithAlbumResp(
        albumResp: QuabeRenAlbumBrowseResp,
        trackId: Long,
        trackProgress: Long
    ) {
        // An album with no tracks cannot be played, so the screen shows a toast and closes before
        // reporting or initialising anything.
        if (albumResp.tracks.isEmpty()) {
            Toast.makeText(this, "专辑暂无音频", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // Autoplay when a specific track was asked for or nothing is prepared yet. For example,
        // trackId 0 while audio is already prepared gives autoPlay false, and the current playback
        // continues.
        val shouldForce = trackId > 0 || !PlaybackController.isPrepared()
        // Saved seconds become milliseconds, so 90 becomes 90000. toInt keeps only the low 32
        // bits, so values above about 2147483 seconds wrap.
        val positionMs:Int = (trackProgress * 1000).toInt()
        uploadAlbumBrowseRecord(albumResp.albumId)
        viewModel.initWithAlbumResp(albumResp, trackId, autoPlay = shouldForce, albumIndex = positionMs)
    }

    /**
     * Follows the same autoplay and progress rules as startWithAlbumResp, but the ViewModel
     * fetches the album itself and there is no empty-track check here.
     */
    private fun startWithAlbumId(albumId: Long, trackId: Long, savedPos: Long) {
        val shouldForce = trackId > 0 || !PlaybackController.isPrepared()
        val initPosition = (savedPos * 1000).toInt()
        uploadAlbumBrowseRecord(albumId)
        viewModel.loadAlbumById(
            albumId,
            trackId,
            autoPlay = shouldForce,
            albumIndex = initPosition
        )
    }

    /**
     * 服务已有音频时：只恢复 UI
     */
    private fun restoreCurrentPlaying() {
        val instance = AudioPlaylistManager.getInstance()

        // 安全获取数据
        val mp3Title = instance.track.value?.trackTitle ?: ""
        val description = instance.track.value?.trackIntro ?: ""
        val albumId = instance.albumId
        val trackId = instance.track.value?.id ?: 0L
        binding.tvMp3Title.text = mp3Title
        binding.tvDescription.text = description
        // 恢复进度条和时间
        val durationMs:Int = (instance.track.value?.duration ?: 0)
        if (durationMs > 0) {
            duration = durationMs * 1000
            binding.seekBar.max = duration
            binding.tvTotalTime.text = formatTime(duration)
        }

        // 获取当前播放位置
        val currentPosition = instance.currentPage
        if (currentPosition > 0) {
            binding.seekBar.progress = currentPosition
            binding.tvCurrentTime.text = formatTime(currentPosition)
        }

        updatePlayButtonState()

        // 如果有专辑ID，加载专辑数据（但不自动播放）
        if (albumId > 0 && trackId > 0) {
            viewModel.loadAlbumById(
                albumId = albumId,
                trackId = trackId,
                autoPlay = false,
                albumIndex = currentPosition
            )
        } else {
            // 没有专辑ID时，用曲目标题作为顶部标题
            binding.tvTopTitle.text = mp3Title
        }
    }

    private fun initView() {
        binding.btnBack.setOnClickListener { finish() }

        // 播放/暂停
        binding.btnPlayPause.setOnClickListener {
            // A prepared player is toggled. Otherwise the ViewModel is asked to play its current
            // track, and nothing happens if no track is loaded yet.
            if (PlaybackController.isPrepared()) {
                if (PlaybackController.isPlaying()) {
                    PlaybackController.pause()
                } else {
                    PlaybackController.resume()
                }
            } else {
                val track = viewModel.currentTrack.value
                track?.let { viewModel.requestPlay(it) }
            }
        }

        // 快退
        binding.btnSeekBackward.setOnClickListener {
            PlaybackController.rewind()
        }

        // 快进
        binding.btnSeekForward.setOnClickListener {
            PlaybackController.fastForward()
        }

        // 上一首(上一声)
        binding.btnPrevious.setOnClickListener {
            PlaybackController.previous()
        }

        // 下一首(下一声)
        binding.btnNext.setOnClickListener {
            PlaybackController.next()
        }

        binding.btnLike.setOnClickListener {
            handleLikeClick()
        }

        // 定时
        binding.btnTimer.setOnClickListener {
            showTimerSettingDialog()
        }

        // 倍速
        binding.btnSpeed.setOnClickListener {
            showSpeedSettingDialog()
        }

        // 目录
        binding.btnCatalog.setOnClickListener {
            showCatalogDialog()
        }

        // Both menu buttons open the same dialog. With no album loaded, albumId.toString() on the
        // null value passes the text "null".
        binding.btnMoreFunc.setOnClickListener {
            ListenMenuDialog.show(
                this.supportFragmentManager,
                viewModel.albumBrowseResp.value?.albumId.toString(),
                viewModel.albumBrowseResp.value?.albumTitle ?: ""
            )
        }
        binding.btnMore.setOnClickListener {
            ListenMenuDialog.show(
                this.supportFragmentManager,
                viewModel.albumBrowseResp.value?.albumId.toString(),
                viewModel.albumBrowseResp.value?.albumTitle ?: ""
            )
        }

        // 进度条拖动
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Only user drags update the time label here; programmatic progress changes set the
            // label in the audioProgress handler instead.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.tvCurrentTime.text = formatTime(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isTracking = true
            }

            // Seeks once, when the drag ends, using the thumb's millisecond position.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isTracking = false
                seekBar?.let { PlaybackController.seekTo(it.progress) }
            }
        })
    }

    /**
     * 处理喜欢按钮点击
     */
    private fun handleLikeClick() {
        val albumResp = viewModel.albumBrowseResp.value
        if (albumResp == null) {
            Toast.makeText(this, "专辑信息加载中", Toast.LENGTH_SHORT).show()
            return
        }

        viewModel.toggleFavorite(
            albumId = albumResp.albumId,
            albumCover = albumResp.coverUrlLarge ?: albumResp.coverUrlMiddle ?: albumResp.coverUrlSmall ?: albumResp.coverUrl ?: "",
            albumTitle = albumResp.cleanTitleOrDefault("未知专辑"),
            albumIntro = albumResp.albumIntro ?: ""
        ) { isFavorite ->
            runOnUiThread {
                val message = if (isFavorite) "已添加到喜欢" else "已取消喜欢"
                Toast.makeText(this@ListenActivity, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 更新喜欢按钮状态
     */
    private fun updateLikeButtonState(isFavorite: Boolean) {
        // Only the icon changes here; it is driven by the isFavorite observer, not by the click
        // callback.
        binding.ivLike.setImageResource(
            if (isFavorite) R.drawable.ic_favorate_on
            else R.drawable.ic_favorate
        )
    }

    private fun setupRecommendList() {
        recommendAdapter = RecommendAudioAdapter()

        binding.rvRecommend.apply {
            layoutManager = LinearLayoutManager(this@ListenActivity)
            adapter = recommendAdapter
        }

        // 点击错误提示重试
        binding.tvRecommendError.setOnClickListener {
            loadGuessLikeAlbums()
        }
    }

    /**
     * 显示定时设置对话框
     */
    private fun showTimerSettingDialog() {
        val dialog = TimerSettingDialog.newInstance()

        dialog.setOnTimerSetListener { mode, value, autoPlayChapter ->
            when (mode) {
                // 备注：Kotlin 中，when 必须遍历密封类（sealed class）或枚举（enum）的所有可能情况。
                // 因为这里用的是枚举，所以必须覆盖所有枚举成员。
                TimerSettingDialog.TimerMode.CHAPTER -> {
                    SleepTimer.startChapters(value) // value = 集数
                    SleepTimer.start()
                    Toast.makeText(this, "已设置听完 $value 章后停止", Toast.LENGTH_SHORT).show()
                    updateTimerButtonText()
                }
                TimerSettingDialog.TimerMode.TIME -> {
                    SleepTimer.startCountdown(value, autoPlayChapter) // value = 分钟数
                    SleepTimer.start()

                    val message = if (autoPlayChapter) {
                        "已设置 $value 分钟后播完本章停止"
                    } else {
                        "已设置 $value 分钟后停止"
                    }
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                    updateTimerButtonText()
                }
            }

            SleepTimer.setFinishListener {
                runOnUiThread {
                    updateTimerButtonText()
                }
            }
            // remainingSeconds is not used; updateTimerButtonText reads the remaining time from
            // SleepTimer itself.
            SleepTimer.setTickListener { remainingSeconds ->
                runOnUiThread {
                    updateTimerButtonText()
                }
            }
        }

        dialog.show(supportFragmentManager, "TimerSetting")
    }

    /**
     * 显示倍速设置对话框
     */
    private fun showSpeedSettingDialog() {
        // The dialog opens at the current speed, and a change is applied to the controller before
        // the label is refreshed.
        val dialog = SpeedSettingDialog.newInstance(PlaybackController.getSpeed())

        dialog.setOnSpeedChangedListener { speed ->
            PlaybackController.setSpeed(speed)
            updateSpeedText(speed)
        }

        dialog.show(supportFragmentManager, "SpeedSetting")
    }

    /**
     * 显示目录对话框
     */
    private fun showCatalogDialog() {
        val currentTrack = viewModel.currentTrack.value
        val album = viewModel.albumBrowseResp.value

        if (album == null || album.albumId == 0L) {
            Toast.makeText(this, "无专辑信息", Toast.LENGTH_SHORT).show()
            return
        }

        val dialog = TrackCatalogDialog.newInstance(album.albumId, currentTrack?.id ?: 0L)
        // Tracks are matched by id against the playlist manager's loaded list. A selection outside
        // that list is requested on its own instead of by index.
        dialog.setOnTrackSelectedListener { track ->
            // 查找该曲目在当前列表中的位置并播放
            val tracks = AudioPlaylistManager.getInstance().tracks
            // Matched by id against the controller's loaded list. A track not in the list is
            // requested on its own instead.
            val index = tracks.indexOfFirst { it.id == track.id }
            if (index != -1) {
                // 曲目在当前列表中，直接播放
                viewModel.playTrackAt(index)
            } else {
                // 曲目不在当前列表，重新请求播放
                viewModel.requestPlay(track)
            }
        }
        dialog.show(supportFragmentManager, "TrackCatalog")
    }

    /**
     * 更新倍速按钮显示
     */
    private fun updateSpeedText(speed: Float) {
        // One decimal place, so a speed of 1.5 shows as "1.5倍速".
        binding.tvSpeed.text = String.format("%.1f倍速", speed)
    }

    /**
     * 订阅所有 ViewModel LiveData
     */
    private fun initObserve() {
        // 1. 观察当前曲目
        viewModel.currentTrack.observe(this) { track ->
            updateTrackUI(track)
        }

        // 2. 观察猜你喜欢专辑
        viewModel.guessLikeAlbums.observe(this) { albums ->
            binding.pbRecommendLoading.visibility = View.GONE
            binding.tvRecommendError.visibility = View.GONE

            // A null or empty result shows the empty message in the error view and hides the list.
            if (albums.isNullOrEmpty()) {
                binding.tvRecommendError.visibility = View.VISIBLE
                binding.tvRecommendError.text = "暂无内容"
                binding.rvRecommend.visibility = View.GONE
            } else {
                binding.rvRecommend.visibility = View.VISIBLE
                recommendAdapter.setList(albums)
            }
        }

        // 3. 观察猜你喜欢错误
        viewModel.guessLikeError.observe(this) { error ->
            binding.pbRecommendLoading.visibility = View.GONE
            binding.tvRecommendError.visibility = View.VISIBLE
            binding.rvRecommend.visibility = View.GONE
            binding.tvRecommendError.text = "加载失败，点击重试"
        }

        // 4. 专辑信息加载成功时刷新 UI
        viewModel.albumBrowseResp.observe(this) { album ->
            // 专辑信息更新时，更新喜欢按钮状态
            album?.let {
                viewModel.checkFavoriteStatus(it.albumId)
                loadGuessLikeAlbums()
            }

            // 更新 UI（封面、标题等）
            updateTrackUI(viewModel.currentTrack.value)
        }

        // 5. 观察收藏状态
        viewModel.isFavorite.observe(this) { isFavorite ->
            updateLikeButtonState(isFavorite)
        }
    }

    /**
     * 绑定：订阅全局播放事件
     */
    override fun observeLiveBus() {
        // 播放状态
        observeEvent<String>("audioState") { state ->
            when (state) {
                "play" -> binding.btnPlayPause.setImageResource(R.drawable.ic_listen_pause)
                "pause" -> binding.btnPlayPause.setImageResource(R.drawable.is_listen_play)
                "loading" -> {}
                "stop", "complete", "error" -> {
                    // Terminal states reset the button, thumb and elapsed label to zero.
                    binding.btnPlayPause.setImageResource(R.drawable.is_listen_play)
                    binding.seekBar.progress = 0
                    binding.tvCurrentTime.text = formatTime(0)
                }
            }
        }

        // 播放进度（毫秒）
        observeEvent<Int>("audioProgress") { progress ->
            if (!isTracking) {
                binding.seekBar.progress = progress
                binding.tvCurrentTime.text = formatTime(progress)
            }
        }

        // 总时长（毫秒）
        observeEvent<Int>("audioSize") { duration ->
            this.duration = duration
            binding.seekBar.max = duration
            binding.tvTotalTime.text = formatTime(duration)
        }
    }

    /**
     * 更新 UI：专辑名、描述、标题、封面
     */
    private fun updateTrackUI(track: QuabeRenTrack?) {
        val trackTitle = track?.trackTitle ?: "未知标题"
        binding.tvMp3Title.text = trackTitle

        val album = viewModel.albumBrowseResp.value
        binding.tvTopTitle.text = album?.cleanTitleOrDefault("未知专辑")

        // 描述：优先专辑简介，否则曲目简介，再否则主播昵称
        val description = album?.albumIntro?.takeIf { it.isNotBlank() }
            ?: track?.trackIntro?.takeIf { it.isNotBlank() }
            ?: track?.announcer?.nickname
            ?: ""
        binding.tvDescription.text = description

        // 封面：从专辑数据获取
        val coverUrl = album?.coverUrlLarge
            ?: album?.coverUrlMiddle
            ?: album?.coverUrlSmall
            ?: album?.coverUrl

        // If loading the cover fails, bg_category_cover is shown instead.
        Glide.with(this)
            .load(coverUrl)
            .error(R.drawable.bg_category_cover)
            .into(binding.ivCover)

        // 时长初始化
        track?.duration?.let { durationSec ->
            duration = durationSec * 1000
            binding.seekBar.max = duration
            binding.tvTotalTime.text = formatTime(duration)
        }
    }

    /**
     * 上报专辑浏览记录（每个页面只上报一次）
     */
    private fun uploadAlbumBrowseRecord(albumId: Long) {
        if (hasReportedBrowse) {
            return
        }
        hasReportedBrowse = true
        launch {
            try {
                val record = AlbumBrowseRecord(albumId, null, System.currentTimeMillis())
                QuabeRenApi().uploadAlbumBrowseRecords(listOf(record))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 加载猜你喜欢专辑
     */
    private fun loadGuessLikeAlbums() {
        binding.pbRecommendLoading.visibility = View.VISIBLE
        binding.tvRecommendError.visibility = View.GONE
        binding.rvRecommend.visibility = View.GONE

        val album = viewModel.albumBrowseResp.value
        // 获取分类ID：如果有分类ID则使用，否则使用默认值
        val categoryId = album?.categoryId ?: 3  // 默认 3

        viewModel.loadGuessLikeAlbums(
            limit = 15,
            offset = categoryId
        )
    }

    /**
     * Uses integer division and does not roll over into hours: 125000 ms gives "02:05", and
     * 3720000 ms gives "62:00".
     */
    private fun formatTime(milliseconds: Int): String {
        val seconds = milliseconds / 1000
        val minutes = seconds / 60
        val secs = seconds % 60
        return String.format("%02d:%02d", minutes, secs)
    }

    /**
     * Play state, speed and timer are re-read from their sources on every resume instead of
     * waiting for events.
     */
    override fun onResume() {
        super.onResume()
        // 显示悬浮球入口
        floatViewManager.showInActivity(this, binding.root) {
            // 点击悬浮球时，关闭当前页面并回到首页
            finish()
            val intent = Intent(this, MainActivity::class.java).apply {
                putExtra("target_tab", 2)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            startActivity(intent)
        }
        floatViewManager.pause()

        // 更新按钮状态
        updatePlayButtonState()

        // 更新倍速显示
        updateSpeedText(PlaybackController.getSpeed())

        updateTimerButtonText()
    }

    /**
     * A chapter count takes priority over the countdown. For example, 2730 remaining seconds gives
     * "45:30". An inactive timer, or one at zero, shows the default label.
     */
    fun updateTimerButtonText() {
        if (!SleepTimer.isActive()) {
            // 定时器未启动，显示默认文字
            binding.tvTimer.text = "定时"
            return
        }

        // 优先检查是否按集定时
        val remainingChapters = SleepTimer.getRemainingChapters()
        if (remainingChapters > 0) {
            // 显示剩余集数（例如："剩3章"）
            binding.tvTimer.text = "剩${remainingChapters}章"
        } else {
            // 按时间定时：显示 MM:SS 格式（例如："45:30" 表示45分30秒）
            val remainingSeconds = SleepTimer.remainingSeconds
            if (remainingSeconds > 0) {
                val mins = remainingSeconds / 60
                val secs = remainingSeconds % 60
                binding.tvTimer.text = "%02d:%02d".format(mins, secs)
            } else {
                // 倒计时为 0 或负数，显示默认文字
                binding.tvTimer.text = "定时"
            }
        }
    }

    /**
     * 更新播放按钮状态
     */
    private fun updatePlayButtonState() {
        // The state comes from AudioPlayerService, while the play button's click handler consults
        // PlaybackController.
        val isPlaying = AudioPlayerService.isPlaying()
        binding.btnPlayPause.setImageResource(
            if (isPlaying) R.drawable.ic_listen_pause else R.drawable.is_listen_play
        )
    }

    /**
     * The float view is removed whenever the screen leaves the foreground and is shown again in
     * onResume.
     */
    override fun onPause() {
        super.onPause()
        floatViewManager.resume()
        floatViewManager.removeFloats()
    }

    /**
     * Empty listeners replace the ones set by the timer dialog, so SleepTimer no longer calls back
     * into this destroyed activity's binding.
     */
    override fun onDestroy() {
        super.onDestroy()

        // 取消定时器回调
        SleepTimer.setFinishListener { }
        SleepTimer.setTickListener { }
    }

    /**
     * When this activity is the only one in its task, MainActivity is started first, so closing
     * the player does not leave the user outside the app. The exit animation slides the screen out
     * toward the bottom.
     */
    override fun finish() {
        if (isTaskRoot) {
            val intent = Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
        }
        super.finish()
        // 页面退出动画
        overridePendingTransition(R.anim.anim_none, R.anim.anim_readbook_bottom_out)
    }

}
