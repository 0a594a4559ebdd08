/*
 * Fills a category row's meta line from an album's metadata tags when a tag loader hands them in,
 * since the class itself is the callback function. invoke passes the tags to bindTags, which
 * queues the work on the row view and checks that tvMeta's tag still holds this album's id. Only
 * then does bindMetadata join the first tag, status and track count or score, and colour the tag.
 */
package com.ralvetix.etning.ui.search

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.ralvetix.etning.databinding.ItemCategoryContentBinding
import com.ralvetix.etning.ui.main.listen.model.AlbumMetadataValue

class MetadataTagsCallback(
    private val binding: ItemCategoryContentBinding,
    private val albumId: Long,
    private val status: String,
    private val trackCount: String?,
    private val score: String?
) : (List<AlbumMetadataValue>) -> Unit {
    override fun invoke(tags: List<AlbumMetadataValue>) {
        bindTags(tags)
    }

    private fun bindTags(tags: List<AlbumMetadataValue>) {
        // Posting runs the update on the view's UI thread, whichever thread delivers the tags. A
        // row rebound to another album meanwhile keeps its own line.
        binding.root.post {
            if (binding.tvMeta.tag == albumId) bindMetadata(tags, status, trackCount, score, binding)
        }
    }

    private fun bindMetadata(
        tags: List<AlbumMetadataValue>,
        status: String,
        trackCount: String?,
        score: String?,
        binding: ItemCategoryContentBinding
    ) {
        val firstTag = tags.firstOrNull()?.metadataValue
        val parts = buildList {
            if (!firstTag.isNullOrBlank()) add(firstTag)
            add(status)
            // Track count is used before score. If both are null, the empty string is removed by
            // the filter below, and a blank status is removed the same way.
            add(trackCount ?: score ?: "")
        }.filter { it.isNotBlank() }

        // For example, tag "Fantasy", status "Ongoing", no track count and score "8.5" give
        // "Fantasy · Ongoing · 8.5".
        var finalMeta = parts.joinToString(" ${'\u00B7'} ")

        // A non-blank first tag is always added first, so this check passes whenever that tag was
        // kept. The else branch covers only a missing or blank tag.
        if (!firstTag.isNullOrBlank() && finalMeta.startsWith(firstTag)) {
            val ssb = SpannableString(finalMeta)
            // The span runs from 0 to the tag's length, so only the tag is coloured and the
            // separators and status keep the default colour.
            ssb.setSpan(ForegroundColorSpan(Color.parseColor("#F49B0D")), 0, firstTag.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvMeta.text = ssb
        } else {
            binding.tvMeta.text = finalMeta
        }
    }
}
