package com.ralvetix.etning.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvetix.etning.base.BaseBindingAdapter
import com.ralvetix.etning.base.VBViewHolder
import com.ralvetix.etning.databinding.ItemCategoryContentBinding
import com.ralvetix.etning.ui.main.listen.AlbumDetailActivity
import com.ralvetix.etning.ui.main.listen.model.QuabeRenAlbum
import com.bumptech.glide.Glide
import com.sybetro.vbdf.guo.R
import com.chad.library.adapter.base.module.LoadMoreModule as AdapterModule
import app.media.AlbumTagCache
import app.listen.stats.cleanTitle

class SearchResultAdapter : BaseBindingAdapter<QuabeRenAlbum, ItemCategoryContentBinding>(), AdapterModule {

    override fun convert(holder: VBViewHolder<ItemCategoryContentBinding>, item: QuabeRenAlbum) {
        val binding = holder.vb
        val context = holder.itemView.context

        // Title
        binding.tvTitle.text = item.cleanTitle()
        
        // Description - try to get from shortIntro, fallback to albumIntro if available
        binding.tvDescription.text = item.shortIntro?.takeIf { it.isNotBlank() } ?: item.albumIntro ?: ""

        // Meta information: the first metadata tag together with status and track count or score
        val statusText = if (item.isFinished == 1) {
            context.getString(R.string.end_book)
        } else {
            context.getString(R.string.category_status_serializing)
        }

        // A null, zero or negative track count gives null, so the meta line falls back to the
        // score.
        val tracksText = item.includeTrackCount?.takeIf { it > 0 }?.let { count ->
            context.getString(R.string.category_track_count_format, count)
        }

        // A blank albumScore falls through to qualityScore, and if both are blank there is no
        // score.
        val scoreText = item.albumScore?.takeIf { it.isNotBlank() } ?: item.qualityScore?.takeIf { it.isNotBlank() }

        // Hide divider; tags are combined into the meta line
        binding.root.findViewById<android.view.View>(R.id.divider)?.visibility = android.view.View.GONE

        // tvMeta is cleared here and filled only inside this callback, because the meta line needs
        // the album's metadata tags.
        binding.tvMeta.text = ""
        binding.tvMeta.tag = item.id
        AlbumTagCache.loadTags(item.id, MetadataTagsCallback(binding, item.id, statusText, tracksText, scoreText))

        // Cover Image
        val coverUrl = item.coverUrlLarge 
            ?: item.coverUrlMiddle 
            ?: item.coverUrlSmall 
            ?: item.coverUrl
            
        // The same default cover is used while loading and when the load fails.
        Glide.with(context)
            .load(coverUrl)
            .placeholder(R.drawable.image_cover_default)
            .error(R.drawable.image_cover_default)
            .into(binding.ivCover)

        // Click Listener
        binding.root.setOnClickListener {
            AlbumDetailActivity.start(
                context,
                item.id,
                item.albumScore?.takeIf { it.isNotBlank() } ?: item.qualityScore,
                item.isFinished,
                item.playCount
            )
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ItemCategoryContentBinding {
        return ItemCategoryContentBinding.inflate(inflater, parent, false)
    }

}
