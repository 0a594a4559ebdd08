/*
 * Binds recommended albums into list rows. Each row shows a cleaned title, a short description, a
 * meta line of announcer and play count, and a cover loaded with Glide. A tap on a row opens that
 * album's detail page.
 */
package com.ralvetix.etning.ui.main.listen.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.listen.stats.cleanTitle
import com.bumptech.glide.Glide
import com.ralvetix.etning.base.BaseBindingAdapter
import com.ralvetix.etning.base.VBViewHolder
import com.ralvetix.etning.databinding.ItemRecommendAudioBinding
import com.ralvetix.etning.ui.main.listen.AlbumDetailActivity
import com.ralvetix.etning.ui.main.listen.model.QuabeRenAlbum
import com.sybetro.vbdf.guo.R
import media.PlayCountFormatter

/**
 * 播放页“猜你喜欢”列表，点击进入专辑详情
 */
class RecommendAudioAdapter : BaseBindingAdapter<QuabeRenAlbum, ItemRecommendAudioBinding>() {

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRecommendAudioBinding {
        return ItemRecommendAudioBinding.inflate(inflater, parent, false)
    }

    override fun convert(holder: VBViewHolder<ItemRecommendAudioBinding>, item: QuabeRenAlbum) {
        holder.vb.apply {
            tvTitle.text = item.cleanTitle()
            // Uses shortIntro unless it is null or blank, then albumIntro, then an empty string. A
            // blank shortIntro with a null albumIntro therefore shows nothing.
            tvDescription.text = item.shortIntro?.takeIf { it.isNotBlank() } ?: item.albumIntro ?: ""
            // listOfNotNull drops a missing nickname and a play count that is null or not above
            // zero. The line then holds one part, two parts joined by a dot, or nothing.
            tvMeta.text = listOfNotNull(
                item.announcer?.nickname,
                item.playCount?.takeIf { it > 0 }?.let { "${PlayCountFormatter.format(it)}次播放" }
            ).joinToString(" · ")
            // Loads the largest cover URL present. The same default cover shows while loading and
            // when loading fails.
            Glide.with(root.context)
                .load(item.coverUrlLarge ?: item.coverUrlMiddle ?: item.coverUrl)
                .placeholder(R.drawable.image_cover_default)
                .error(R.drawable.image_cover_default)
                .into(ivCover)
            root.setOnClickListener {
                AlbumDetailActivity.start(root.context, item.id, item.albumScore ?: item.qualityScore, item.isFinished, item.playCount)
            }
        }
    }
}
