/*
 * Shows albums in a horizontal strip with cover, cleaned title, rank number, tag-based subtitle
 * and score, and opens the album's detail screen on tap. submitList replaces the whole list. Each
 * bind fills the views at once and starts a tag lookup whose result is applied later on the view's
 * thread. The root view's tag carries the bound album id so that late results for a recycled
 * holder can be dropped.
 */
package com.ralvetix.etning.ui.main.listen.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvetix.etning.databinding.ItemHomeHorizontalBookBinding
import com.ralvetix.etning.ui.main.listen.AlbumDetailActivity
import com.ralvetix.etning.ui.main.listen.model.QuabeRenAlbum
import com.bumptech.glide.Glide
import app.media.AlbumTagCache
import app.listen.stats.cleanTitle

class DailyRecommendHorizontalAlbumAdapter : RecyclerView.Adapter<DailyRecommendHorizontalAlbumAdapter.ViewHolder>() {

    private val albums = mutableListOf<QuabeRenAlbum>()

    fun submitList(data: List<QuabeRenAlbum>) {
        albums.clear()
        albums.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemHomeHorizontalBookBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position is passed so the rank can be computed and the late tag callback can check the
        // holder still sits there; position 0 shows rank 4, position 5 shows rank 9.
        holder.bind(albums[position], position)
    }

    override fun getItemCount(): Int = albums.size

    class ViewHolder(private val binding: ItemHomeHorizontalBookBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(album: QuabeRenAlbum, position: Int) {
            // 加载封面
            val coverUrl = album.coverUrlLarge ?: album.coverUrl
            // The large cover wins over the normal one. If both are null or empty the cover is
            // hidden; otherwise Glide loads it and the view is made visible again, undoing a GONE
            // left by an earlier bind of this holder.
            if (!coverUrl.isNullOrEmpty()) {
                Glide.with(binding.ivCover.context)
                    .load(coverUrl)
                    .into(binding.ivCover)
                binding.ivCover.visibility = View.VISIBLE
            } else {
                binding.ivCover.visibility = View.GONE
            }

            // 显示书名
            binding.tvTitle.text = album.cleanTitle()
            
            // 显示序号（从 4 开始）
            binding.tvRank.text = (position + 4).toString()

            // 异步加载标签用于副标题
            binding.root.tag = album.id
            // The root tag set just above holds the album id this holder now shows, which the
            // callback below compares against before writing.
            AlbumTagCache.loadTags(album.id) { tags ->
                binding.root.post {
                    // The tags arrive later, and the holder may have been recycled for another row
                    // by then. The subtitle is written only if it still shows the bound album at
                    // the bound position. The subtitle uses the first tag's value, else the announcer's
                    // nickname, else empty.
                    if (adapterPosition == position && binding.root.tag == album.id) {
                        binding.tvSubtitle.text = tags.firstOrNull()?.metadataValue ?: album.announcer?.nickname ?: ""
                    }
                }
            }

            // 显示评分
            val scoreText = if (!TextUtils.isEmpty(album.albumScore) && album.albumScore != "0.0" && album.albumScore != "...") {
                " · ${album.albumScore}"
            } else ""
            // An empty, "0.0" or "..." score shows nothing; a score of "8.5" shows " · 8.5".
            binding.tvSubtitleScore.text = scoreText

            binding.root.setOnClickListener {
                // Passes albumScore, falling back to qualityScore when albumScore is null.
                AlbumDetailActivity.start(
                    binding.root.context,
                    album.id,
                    album.albumScore ?: album.qualityScore,
                    album.isFinished,
                    album.playCount
                )
            }
        }
    }
}
