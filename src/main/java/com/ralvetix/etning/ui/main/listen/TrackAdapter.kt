/*
 * Binds an album's track rows: title, mm:ss duration and formatted play count, then the playing
 * state. The playing state is read from the audio service and the playlist manager at bind time,
 * so it changes on screen only when rows are rebound. The payload overload lets callers refresh
 * just that part.
 */
package com.ralvetix.etning.ui.main.listen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import audio.AudioPlaylistManager
import com.chad.library.adapter.base.module.LoadMoreModule
import com.ralvetix.etning.base.BaseBindingAdapter
import com.ralvetix.etning.base.VBViewHolder
import com.ralvetix.etning.databinding.ItemTrackBinding
import com.ralvetix.etning.service.AudioPlayerService
import com.ralvetix.etning.ui.main.listen.model.QuabeRenTrack
import com.sybetro.vbdf.guo.R
import media.PlayCountFormatter

/**
 * 专辑详情页的章节列表：正在播放的章节显示播放动画，上次收听的章节标题高亮
 */
class TrackAdapter : BaseBindingAdapter<QuabeRenTrack, ItemTrackBinding>(), LoadMoreModule {

    /**
     * -1 means no history highlight, as long as no track has that id.
     */
    private var historyTrackId = -1L

    fun setHistoryTrackId(trackId: Long) {
        historyTrackId = trackId
        // A full rebind, since the adapter does not track which rows held the old and new
        // highlight.
        notifyDataSetChanged()
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ItemTrackBinding {
        return ItemTrackBinding.inflate(inflater, parent, false)
    }

    override fun convert(holder: VBViewHolder<ItemTrackBinding>, item: QuabeRenTrack) {
        holder.vb.apply {
            tvTrackTitle.text = item.trackTitle ?: ""
            val seconds = item.duration ?: 0
            // Seconds become minutes and seconds, e.g. 125 gives 02:05; minutes are not capped at
            // 59, so 3725 gives 62:05.
            tvDuration.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
            tvPlayCount.text = PlayCountFormatter.format(item.playCount ?: 0L)
        }
        bindPlayingState(holder, item)
    }

    override fun convert(holder: VBViewHolder<ItemTrackBinding>, item: QuabeRenTrack, payloads: List<Any>) {
        // Partial updates skip title, duration and count and refresh only the playing indicator
        // and colour.
        bindPlayingState(holder, item)
    }

    private fun bindPlayingState(holder: VBViewHolder<ItemTrackBinding>, item: QuabeRenTrack) {
        val vb = holder.vb
        // A row counts as playing only while the service runs and the playlist's current track has
        // this row's id.
        val playing = AudioPlayerService.isServiceRunning() &&
                AudioPlaylistManager.getInstance().track.value?.id == item.id
        vb.ivPlayStatus.visibility = if (playing) View.VISIBLE else View.GONE
        if (playing) vb.ivPlayStatus.startAnimation() else vb.ivPlayStatus.stopAnimation()
        // The playing row and the last-listened row share the highlight colour.
        val color = if (playing || item.id == historyTrackId) R.color.colorPrimary else R.color.text_primary
        vb.tvTrackTitle.setTextColor(ContextCompat.getColor(vb.root.context, color))
    }
}
