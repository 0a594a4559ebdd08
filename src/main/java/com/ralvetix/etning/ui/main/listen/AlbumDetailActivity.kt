/*
 * Shows one album's detail page. It reads the album id and the optional score, finished flag and
 * play count from the intent, asks AlbumDetailViewModel to load the album, and renders the cover,
 * title, stats, a collapsible intro and a paged track list whenever albumData emits. Scrolling
 * near the bottom requests the next page, whose tracks are appended rather than re-rendered. When
 * this album is the one held by AudioPlaylistManager, the play button controls PlaybackController;
 * otherwise it and the track rows open ListenActivity at a chosen track. Playback events, onResume
 * and a stored ListenHistory row keep the play label, the highlighted row and the resume track in
 * step, and the favourite toggle and a one-time browse upload go through the view model and
 * QuabeRenApi.
 */
package com.ralvetix.etning.ui.main.listen

import android.content.Context
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.ralvetix.etning.base.VMBaseActivity
import com.ralvetix.etning.databinding.ActivityAlbumDetailBinding
import com.ralvetix.etning.service.AudioPlayerService
import com.ralvetix.etning.ui.main.listen.model.QuabeRenAlbumBrowseResp
import com.ralvetix.etning.utils.ext.observeEvent
import com.bumptech.glide.Glide

import app.listen.stats.AlbumBrowseRecord
import app.listen.stats.cleanTitleOrDefault
import media.PlayCountFormatter
import app.task.QuabeRenApi

import audio.PlaybackController
import audio.AudioPlaylistManager

import launcher.ActivityLauncher

import kotlinx.coroutines.launch

import org.litepal.LitePal

import com.sybetro.vbdf.guo.R

class AlbumDetailActivity : VMBaseActivity<ActivityAlbumDetailBinding, AlbumDetailViewModel>() {

    /**
     * Set from the intent in onActivityCreated; 0 means no usable id, and the screen then closes
     * before anything loads.
     */
    private var albumId: Long = 0
    private var albumScore: String? = null
    /**
     * 1 marks a finished album; null when the extra was missing or -1, which both the status label
     * and the favourite payload treat as not finished.
     */
    private var isFinished: Int? = null
    /**
     * Displayed through PlayCountFormatter; null is shown as 0.
     */
    private var playCount: Long? = null

    /**
     * Guards uploadAlbumBrowseRecord so refreshes and re-renders of the first page send at most
     * one browse record per activity instance.
     */
    private var hasReportedBrowse = false

    override val viewModel: AlbumDetailViewModel by lazy { ViewModelProvider(this)[AlbumDetailViewModel::class.java] }
    private val trackAdapter by lazy { TrackAdapter() }
    private var isIntroExpanded = false
    private var fullIntroText = ""
    /**
     * Stays -1 until the ListenHistory lookup finishes or when no row exists; any value above 0
     * makes the play button resume at that track and read as continue instead of start.
     */
    private var historyTrackId = -1L // 记录历史播放章节ID
    /**
     * Row last marked as playing; -1 means the player service was not running, and 0 means it was
     * running without a current track.
     */
    private var currentPlayingTrackId = -1L // 当前播放的章节ID

    override fun getPageId(): String = "AlbumDetailAc"

    override fun getViewBinding(): ActivityAlbumDetailBinding =
        ActivityAlbumDetailBinding.inflate(layoutInflater)

    /**
     * 处理喜欢按钮点击事件
     */
    private fun handleLikeClick() {
        // Favouriting needs the loaded album for its cover, title and intro, so a click before the
        // first albumData emission only shows a loading toast.
        val albumDetail = viewModel.albumData.value
        if (albumDetail == null) {
            Toast.makeText(this, "专辑信息加载中", Toast.LENGTH_SHORT).show()
            return
        }

        // 切换收藏状态
        // 封面URL优先使用大图
        val coverUrl = albumDetail.coverUrlLarge
            ?: albumDetail.coverUrlMiddle
            ?: albumDetail.coverUrlSmall
            ?: albumDetail.coverUrl
            ?: ""
        // Score falls back to 0f when the extra is missing or not numeric, such as "abc"; the
        // album counts as finished only when isFinished is exactly 1.
        viewModel.toggleFavorite(
            albumId = albumId,
            albumCover = coverUrl,
            albumTitle = albumDetail.cleanTitleOrDefault("未知专辑"),
            albumIntro = albumDetail.albumIntro ?: "",
            tag = "",
            isFinished = isFinished == 1, // 1=已完结
            score = albumScore?.toFloatOrNull() ?: 0f
        ) { isFavorite ->
            runOnUiThread {
                // The toast is posted through runOnUiThread, so it shows on the main thread
                // whichever thread invokes the callback.
                val message = if (isFavorite) {
                    "已添加到喜欢"
                } else {
                    "已取消喜欢"
                }
                Toast.makeText(this@AlbumDetailActivity, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: android.os.Bundle?) {
        // Extras are read with sentinels: a missing albumId gives 0 and aborts, and -1 for
        // isFinished or playCount becomes null, so a caller cannot pass -1 as a real value.
        albumId = intent.getLongExtra("albumId", 0)
        if (albumId == 0L) {
            Toast.makeText(this, "专辑ID无效", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        albumScore = intent.getStringExtra("albumScore")
        isFinished = intent.getIntExtra("isFinished", -1).let { if (it == -1) null else it }
        playCount = intent.getLongExtra("playCount", -1).let { if (it == -1L) null else it }

        // Views and observers are wired before loadData, so the first albumData emission finds the
        // adapter and listeners in place.
        initView()
        initObserve()
        observeLiveBus()
        loadData()
    }

    private fun initView() {
        initRecyclerView()
        initClick()
        initSwipeRefresh()
        // 确保标题栏透明
        binding.titleBar.transparent()
        updatePlayButtonState()
        loadHistoryTrackId() // 加载历史播放ID
    }

    private fun loadData() {
        // 加载专辑详情
        viewModel.loadAlbumDetail(albumId)
    }

    private fun initObserve() {
        // 观察专辑详情数据
        viewModel.albumData.observe(this, Observer { albumDetail ->
            binding.swipeRefresh.isRefreshing = false
            // A null emission only stops the refresh spinner. Once currentPage is past 1, the
            // emission is treated as a next page and its tracks are appended; otherwise the whole
            // header and list are rebuilt.
            albumDetail?.let {
                if (viewModel.currentPage > 1) {
                    trackAdapter.addData(it.tracks)
                } else {
                    upAlbumDetail(it)
                }
            }
        })

        // 观察收藏状态变化
        viewModel.isFavorite.observe(this, Observer { isFavorite ->
            updateFavoriteButtonState(isFavorite)
        })
    }

    private fun initRecyclerView() {
        binding.rvChapters.layoutManager = LinearLayoutManager(this)
        binding.rvChapters.adapter = trackAdapter
        // Load-more stays off until a first page with tracks is shown, where it is turned on.
        trackAdapter.loadMoreModule.isEnableLoadMore = false
        // Tapping a row opens ListenActivity at that track; rows exist only after albumData has
        // emitted, which the !! relies on.
        trackAdapter.setOnItemClickListener { adapter, view, position ->
            // 跳转到听书页面，并传递专辑详情和选中的音轨ID
            ListenActivity.startWithResp(
                this,
                viewModel.albumData.value!!,
                trackAdapter.data[position].id
            )
        }
    }

    private fun initSwipeRefresh() {
        // 设置下拉刷新颜色
        binding.swipeRefresh.setColorSchemeResources(R.color.colorPrimary)
        // Pull-to-refresh reloads without the paging flag; the observer then decides from
        // currentPage whether the result replaces or extends the list.
        binding.swipeRefresh.setOnRefreshListener {
            loadData()
        }

        // 设置 NestedScrollView 滚动监听，实现分页加载
        binding.nestedScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            // 向下滚动时，检查是否滚动到底部
            if (scrollY > oldScrollY) {
                // Only downward scrolls are checked. Distance is the content child's bottom minus
                // the visible bottom edge: for example, bottom 3000, height 1800 and scrollY 800
                // give 400, which is under 500, so the next page is requested unless a load is
                // running or hasMore reports no more.
                val nestedScrollView = v as androidx.core.widget.NestedScrollView
                val child = nestedScrollView.getChildAt(0)
                if (child != null) {
                    // 计算距离底部的距离
                    val distanceToBottom = child.bottom - (nestedScrollView.height + nestedScrollView.scrollY)
                    // 当距离底部小于500时，开始加载下一页
                    if (distanceToBottom < 500) {
                        // 检查是否正在加载且是否还有更多数据
                        if (!viewModel.isLoading && viewModel.hasMore()) {
                            // 使用 albumId 重新加载，触发分页加载
                            viewModel.loadAlbumDetail(albumId, true)
                        }
                    }
                }
            }
        })
    }

    private fun initClick() {
        // 播放按钮点击事件
        binding.btnPlay.setOnClickListener {
            // 点击主按钮：如果正在播放则暂停，否则开始播放
            val isPlayingThisAlbum = AudioPlayerService.isServiceRunning() && AudioPlaylistManager.getInstance().albumId == albumId
            
            // This album counts as the player's only when the service runs and the playlist holds
            // the same albumId, and then the button just pauses or resumes. Otherwise it opens
            // ListenActivity at the history track, or at the first listed track when no history id
            // above 0 is known.
            if (isPlayingThisAlbum) {
                // 暂停播放, or go on when this album is paused
                if (PlaybackController.isPlaying()) PlaybackController.pause() else PlaybackController.resume()
            } else {
                // 开始播放
                if (trackAdapter.data.isNotEmpty()) {
                    // 如果有历史播放ID，使用历史ID，否则使用第一首
                    val trackId = if (historyTrackId > 0) historyTrackId else trackAdapter.data[0].id
                    ListenActivity.startWithResp(this, viewModel.albumData.value!!, trackId)
                } else {
                    Toast.makeText(this, "暂无章节", Toast.LENGTH_SHORT).show()
                }
            }
        }
        
        // 喜欢按钮点击事件
        binding.ivFavorite.setOnClickListener {
            handleLikeClick()
        }
    }

    /**
     * 判断是否正在播放当前专辑
     * 更新播放按钮状态
     */
    private fun updatePlayButtonState() {
        val isServiceRunning = AudioPlayerService.isServiceRunning()
        val isPlayingThisAlbum = isServiceRunning && AudioPlaylistManager.getInstance().albumId == albumId
        
        // The pause label needs both conditions, this album loaded and actively playing. A paused
        // or different album shows the play icon, labelled continue when a history id above 0
        // exists.
        if (isPlayingThisAlbum && PlaybackController.isPlaying()) {
            // 正在播放当前专辑
            binding.btnReadTxt.text = "暂停播放"
            binding.btnReadIc.setImageResource(R.drawable.ic_pause_24dp)
        } else {
            // 停止播放 或 播放其他专辑
            val hasHistory = historyTrackId > 0
            binding.btnReadTxt.text = if (hasHistory) "继续播放" else "开始播放"
            binding.btnReadIc.setImageResource(R.drawable.ic_play_24dp)
        }
    }
    
    /**
     * 加载历史播放ID
     */
    private fun loadHistoryTrackId() {
        try {
            // The ListenHistory query runs in the activity's coroutine scope. When it returns,
            // historyTrackId and the adapter's highlight take the stored trackId, or -1 when no
            // row matches albumId.
            launch {
                val history = LitePal.where("albumId = ?", albumId.toString())
                    .findFirst(com.ralvetix.etning.data.db.entity.ListenHistory::class.java)
                
                historyTrackId = history?.trackId ?: -1L
                trackAdapter.setHistoryTrackId(historyTrackId) // 通知adapter更新
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * Playback and favourites may have changed while the page was hidden, so the label, the
     * playing row and the favourite state are re-read each time it returns.
     */
    override fun onResume() {
        super.onResume()
        // 页面显示时更新播放按钮状态
        updatePlayButtonState()
        refreshPlayingState() // 刷新播放状态显示
        viewModel.checkFavoriteStatus(albumId) // 检查收藏状态
    }
    
    override fun observeLiveBus() {
        // 监听播放状态变化
        observeEvent<String>("audioState") { state ->
            updatePlayButtonState()
            refreshPlayingState() // 刷新播放状态显示
            
            // 更新历史播放ID
            val controller = AudioPlaylistManager.getInstance()
            // The event payload is ignored, and every audioState event re-reads the shared player.
            // While this album is loaded, its current track becomes the new history id, or 0 when
            // no track is set. The label update above runs first, so it still uses the previous
            // history id.
            if (AudioPlayerService.isServiceRunning() && controller.albumId == albumId) {
                val newTrackId = controller.track.value?.id ?: 0L
                if (newTrackId != historyTrackId) {
                    historyTrackId = newTrackId
                    trackAdapter.setHistoryTrackId(newTrackId)
                }
            }
        }
    }
    
    /**
     * 刷新播放状态显示
     */
    private fun refreshPlayingState() {
        val controller = AudioPlaylistManager.getInstance()
        
        // -1 means the service is not running; a running service with no current track gives 0.
        val newPlayingTrackId = if (AudioPlayerService.isServiceRunning()) {
            controller.track.value?.id ?: 0L
        } else {
            -1L
        }

        // 如果播放的章节发生变化，通知相关item更新
        if (newPlayingTrackId != currentPlayingTrackId) {
            // 清除旧的播放状态
            if (currentPlayingTrackId != -1L) {
                // Only the rows for the old and new ids are rebound, with the "playing_state"
                // payload so the adapter can refresh just the playing mark. For example, moving
                // from track 11 to 12 updates two rows, and ids outside the loaded pages are
                // skipped.
                val oldIndex = trackAdapter.data.indexOfFirst { it.id == currentPlayingTrackId }
                if (oldIndex != -1) {
                    trackAdapter.notifyItemChanged(oldIndex, "playing_state")
                }
            }
            
            // 设置新的播放状态
            if (newPlayingTrackId != -1L) {
                val newIndex = trackAdapter.data.indexOfFirst { it.id == newPlayingTrackId }
                if (newIndex != -1) {
                    trackAdapter.notifyItemChanged(newIndex, "playing_state")
                }
            }
            
            // Stored even when neither id was found in the list, so the same track does not
            // trigger the updates again.
            currentPlayingTrackId = newPlayingTrackId
        }
    }

    private fun setupIntroText() {
        // 使用post确保在布局完成后再检查行数
        binding.tvTro.post {
            // Runs inside post so the TextView has been measured and its layout can be read.
            // LinkMovementMethod lets the ClickableSpan toggles receive taps.
            binding.tvTro.visibility = View.VISIBLE
            binding.tvTro.movementMethod = LinkMovementMethod.getInstance()
            binding.tvTro.text = fullIntroText
            binding.tvTro.maxLines = 3

            val layout = binding.tvTro.layout
            // More than three lines switches to the collapsed text with a "更多>" link; otherwise
            // the full intro is shown unclipped and no toggle appears.
            if (layout != null && layout.lineCount > 3) {
                // 需要显示展开/收起按钮
                updateIntroWithToggle(false)
            } else {
                // 不需要展开/收起，直接显示全部
                binding.tvTro.text = fullIntroText
                binding.tvTro.maxLines = Int.MAX_VALUE
            }
        }
    }

    /**
     * 显示专辑详情
     */
    private fun upAlbumDetail(data: QuabeRenAlbumBrowseResp) {
        // 获取封面 URL（优先使用高清图）
        val coverUrl = data.coverUrlLarge
            ?: data.coverUrlMiddle
            ?: data.coverUrlSmall
            ?: data.coverUrl

        // Both the placeholder and the error use the default cover, so a failed cover load still
        // shows an image.
        Glide.with(this)
            .load(coverUrl)
            .placeholder(R.drawable.image_cover_default)
            .error(R.drawable.image_cover_default)
            .into(binding.ivBook)

        binding.tvBookName.text =data.cleanTitleOrDefault()

        // 显示主播名称
        val anchorName = data.tracks.firstOrNull()?.announcer?.nickname
        // The announcer comes from the first track of the page; an empty page or a blank nickname
        // hides the line.
        if (anchorName?.isNotBlank() == true) {
            binding.tvBookAuthor.text = "主播：$anchorName"
            binding.tvBookAuthor.visibility = View.VISIBLE
        } else {
            binding.tvBookAuthor.visibility = View.GONE
        }

        // 显示评分
        val score = albumScore?.toFloatOrNull()
        // Scores at or below 0, or unparsable ones, show "-"; for example, "8.76" renders as 8.8.
        if (score != null && score > 0) {
            binding.tvScore.text = String.format("%.1f", score)
        } else {
            binding.tvScore.text = "-"
        }

        // 显示章节数
        binding.tvTrackCount.text = "${data.totalCount}"

        // 显示状态
        val status = if (isFinished == 1) "已完结" else "连载中"
        binding.tvStatus.text = status

        // 显示播放量（使用 PlayCountFormatter 格式化）
        val currentPlayCount = playCount ?: 0L
        val formattedCount = PlayCountFormatter.format(currentPlayCount)
        // The formatted count is split into digits with dots and everything else, so a string like
        // "1.2万" gives "1.2" and "万" for the two separate views.
        val numeric = formattedCount.replace(Regex("[^0-9.]"), "")
        val unit = formattedCount.replace(Regex("[0-9.]"), "")
        binding.tvPlayCount.text = numeric
        binding.tvPlayCountUnit.text = unit


        // 设置专辑简介（可展开/收起）
        data.albumIntro?.takeIf { it.isNotBlank() }?.let {
            // A blank or null intro hides the intro view entirely.
            fullIntroText = it
            setupIntroText()
        } ?: run {
            binding.tvTro.visibility = View.GONE
        }

        // 显示第一页音轨列表
        if (data.tracks.isNotEmpty()) {
            // Load-more is enabled only here, once a first page has tracks; setNewInstance
            // replaces any rows already shown, such as after a refresh.
            trackAdapter.setNewInstance(data.tracks.toMutableList())
            binding.rvChapters.visibility = View.VISIBLE
            trackAdapter.loadMoreModule.isEnableLoadMore = true
        } else {
            binding.rvChapters.visibility = View.GONE
        }
        
        // 更新播放按钮状态
        updatePlayButtonState()
        // Sent after the first page is rendered; hasReportedBrowse keeps later re-renders from
        // sending it again.
        uploadAlbumBrowseRecord(albumId)
    }

    /**
     * Rebuilds the intro from fullIntroText on each call, so repeated toggling never stacks links.
     * Each of the two clickable links calls back into this method with the opposite state.
     */
    private fun updateIntroWithToggle(isExpanded: Boolean) {
        val spannable = android.text.SpannableStringBuilder(fullIntroText)

        if (isExpanded) {
            // 展开状态：显示全部内容
            binding.tvTro.maxLines = Int.MAX_VALUE
            // The expanded form lifts the line limit and appends a space and a "收起" link after the
            // full text.
            spannable.append(" ")

            val startIndex = spannable.length
            spannable.append("收起")
            val endIndex = spannable.length

            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    isIntroExpanded = false
                    updateIntroWithToggle(false)
                }

                // The underline is removed from the link, and the colour span below tints the same
                // range.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, startIndex, endIndex, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            spannable.setSpan(
                ForegroundColorSpan(0xFFFF8824.toInt()),
                startIndex, endIndex,
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            // 收起状态：显示前3行，并在第三行末尾添加"... 更多>"
            binding.tvTro.maxLines = 3
            val layout = binding.tvTro.layout

            if (layout != null && layout.lineCount > 3) {
                // getLineEnd(2) is the end offset of the third line, and insertPos backs off 11
                // characters from it. For example, a third line ending at 120 keeps the first 109
                // characters before "..." and the link.
                val line3End = layout.getLineEnd(2)
                val insertPos = line3End - 6 - 5

                // When insertPos falls outside the text, the spannable still holds the full intro,
                // so the view shows it clipped to three lines with no link.
                if (insertPos > 0 && insertPos < fullIntroText.length) {
                    // 重新构建文本：前文内容 + "..." + "更多>"
                    spannable.clear()
                    val beforeInsert = fullIntroText.substring(0, insertPos)
                    spannable.append(beforeInsert)
                    spannable.append("...")

                    val startIndex = spannable.length
                    spannable.append("更多>")
                    val endIndex = spannable.length

                    spannable.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            isIntroExpanded = true
                            updateIntroWithToggle(true)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = false
                        }
                    }, startIndex, endIndex, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    spannable.setSpan(
                        ForegroundColorSpan(0xFFFF8824.toInt()),
                        startIndex, endIndex,
                        android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        binding.tvTro.text = spannable
    }

    /**
     * 更新收藏按钮状态
     */
    private fun updateFavoriteButtonState(isFavorite: Boolean) {
        binding.ivFavorite.setImageResource(
            if (isFavorite) R.drawable.ic_favorate_on else R.drawable.ic_favorate
        )
        binding.tvLikeTxt.text = if (isFavorite) "已喜欢" else "喜欢"
    }

    /**
     * 上报专辑浏览记录（失败时只打印异常）
     */
    private fun uploadAlbumBrowseRecord(albumId: Long) {
        // 防止重复上报
        if (hasReportedBrowse) return
        // Set before the coroutine starts, so a failed upload is not retried on this screen.
        hasReportedBrowse = true

        launch {
            // Failures are caught inside the coroutine and only printed; the page does not react
            // to them.
            try {
                val browseRecord = AlbumBrowseRecord(albumId, null, System.currentTimeMillis())
                val quabeRenApi = QuabeRenApi()
                quabeRenApi.uploadAlbumBrowseRecords(listOf(browseRecord))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * Keys must match those read in onActivityCreated. albumId is required, and the other
         * values are optional.
         */
        fun start(
            context: Context,
            albumId: Long,
            albumScore: String? = null,
            isFinished: Int? = null,
            playCount: Long? = null
        ) {
            val params = arrayOf<Pair<String, Any?>>(
                "albumId" to albumId,
                "albumScore" to albumScore,
                "isFinished" to isFinished,
                "playCount" to playCount
            )

            ActivityLauncher.launch(
                context,
                AlbumDetailActivity::class.java,
                *params
            )
        }
    }
}
