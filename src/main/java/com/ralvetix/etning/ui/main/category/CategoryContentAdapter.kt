/*
 * Binds each album row for the category list: the title, the description, a metadata line that
 * arrives asynchronously, and the cover image. convert fills the fixed fields directly. It then
 * tags tvMeta with the album id and asks AlbumTagCache for the album's tags; setMetaText runs only
 * if the row still shows that album when the callback is posted.
 */
package com.ralvetix.etning.ui.main.category

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import app.listen.stats.cleanTitle
import com.chad.library.adapter.base.module.LoadMoreModule as LoadMoreAdapter
import app.media.AlbumTagCache
import com.ralvetix.etning.base.BaseBindingAdapter
import com.ralvetix.etning.base.VBViewHolder
import com.ralvetix.etning.databinding.ItemCategoryContentBinding
import com.ralvetix.etning.ui.main.listen.model.AlbumMetadataValue
import com.ralvetix.etning.ui.main.listen.model.QuabeRenAlbum
import com.bumptech.glide.Glide
import com.sybetro.vbdf.guo.R

class CategoryContentAdapter : BaseBindingAdapter<QuabeRenAlbum, ItemCategoryContentBinding>(), LoadMoreAdapter {

    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemCategoryContentBinding {
        return ItemCategoryContentBinding.inflate(inflater, parent, false)
    }

    override fun convert(holder: VBViewHolder<ItemCategoryContentBinding>, item: QuabeRenAlbum) {
        val binding = holder.vb
        val context = holder.itemView.context

        binding.tvTitle.text = item.cleanTitle()

        // A blank shortIntro falls through to albumIntro, and then to an empty string, so the view
        // never keeps stale text.
        val description = item.shortIntro?.takeIf { it.isNotBlank() }
            ?: item.albumIntro
            ?: ""
        binding.tvDescription.text = description

        // Only the value 1 counts as finished; null or any other value shows the serializing
        // status.
        val endStatus = if (item.isFinished == 1) {
            context.getString(R.string.end_book)
        } else {
            context.getString(R.string.category_status_serializing)
        }
        // Stays null when the count is missing or zero, which lets setMetaText fall back to the
        // score.
        val nonVipTrackCount = item.includeTrackCount
            ?.takeIf { it > 0 }
            ?.let { context.getString(R.string.category_track_count_format, it) }
        val score = item.albumScore?.takeIf { it.isNotBlank() }
            ?: item.qualityScore?.takeIf { it.isNotBlank() }
        // Clearing first and stamping the id lets a recycled row ignore a late tag callback meant
        // for its previous album.
        binding.tvMeta.text = ""
        binding.tvMeta.tag = item.id
        AlbumTagCache.loadTags(item.id) { tags ->
            binding.root.post {
                if (binding.tvMeta.tag == item.id) {
                    setMetaText(tags, endStatus, nonVipTrackCount, score, binding)
                }
            }
        }

        // Tries the largest cover first; if every URL is null, Glide gets null and shows the error
        // drawable.
        val coverUrl = item.coverUrlLarge
            ?: item.coverUrlMiddle
            ?: item.coverUrlSmall
            ?: item.coverUrl

        Glide.with(context)
            .load(coverUrl)
            .placeholder(R.drawable.image_cover_default)
            .error(R.drawable.image_cover_default)
            .into(binding.ivCover)
    }

    private fun setMetaText(
        tags: List<AlbumMetadataValue>,
        endStatus: String,
        nonVipTrackCount: String?,
        score: String?,
        binding: ItemCategoryContentBinding
    ) {
        val areaLabel = tags.firstOrNull()?.metadataValue
        // The track count wins over the score, so the score shows only without a count. For
        // example, label "Drama", status "Finished" and score "9.1" with no count give "Drama ·
        // Finished · 9.1".
        val text = listOf(areaLabel, endStatus, nonVipTrackCount ?: score.orEmpty())
            .filter { !it.isNullOrBlank() }
            .joinToString(" · ")
        // Without a non-blank leading label there is nothing to colour, so plain text is set.
        if (areaLabel.isNullOrBlank() || !text.startsWith(areaLabel)) {
            binding.tvMeta.text = text
            return
        }
        // Highlight the leading label
        val span = SpannableString(text)
        val orange = Color.parseColor("#F49B0D")
        // The span covers characters 0 up to the label length, so only the label is coloured and
        // not the separators.
        span.setSpan(ForegroundColorSpan(orange), 0, areaLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvMeta.text = span
    }
}
