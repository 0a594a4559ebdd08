/*
 * Builds a home feed list with up to two blocks: an optional rank block at position 0 and, when
 * hot albums exist, a title row followed by one grid cell per hot album. getItemViewType,
 * getSpanSize and onBindViewHolder each walk the same layout with a running position counter, so
 * all three must change together. submitData replaces the adapter's three lists and rebinds
 * everything. The holders fetch tags from AlbumTagCache asynchronously, post the result to the
 * view, and apply it only if the holder still shows the same album.
 */
package com.ralvetix.etning.ui.main.listen.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listen.stats.cleanTitle
import app.media.AlbumTagCache
import media.PlayCountFormatter
import com.ralvetix.etning.databinding.ItemHomeHorizontalSectionBinding
import com.ralvetix.etning.databinding.ItemHomeHotGridBinding
import com.ralvetix.etning.databinding.ItemHomeSectionTitleBinding
import com.ralvetix.etning.databinding.ItemHomeTopCardBinding
import com.ralvetix.etning.ui.main.listen.AlbumDetailActivity
import com.ralvetix.etning.ui.main.listen.model.AlbumMetadataValue
import com.ralvetix.etning.ui.main.listen.model.QuabeRenAlbum
import com.bumptech.glide.Glide
import com.sybetro.vbdf.guo.R

class AlbumAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * onCreateViewHolder matches only types 1 and 2 by name, so any other value, including 3,
         * becomes a HotBookHolder.
         */
        private const val VIEW_TYPE_HORIZONTAL_SECTION = 1
        private const val VIEW_TYPE_SECTION_TITLE = 2
        private const val VIEW_TYPE_HOT_BOOK = 3
    }

    /**
     * submitData copies the caller's items into these lists, so later changes to the caller's
     * lists do not reach the adapter until the next submit.
     */
    private val topAlbums = mutableListOf<QuabeRenAlbum>()
    private val horizontalAlbums = mutableListOf<QuabeRenAlbum>()
    private val hotAlbums = mutableListOf<QuabeRenAlbum>()
    /**
     * This is empty until the first submitData call, and it is shown only in the rank block.
     */
    private var sectionTitle = ""

    /** 判断是否有“排行榜”数据 */
    private val hasRankSection: Boolean
        get() = topAlbums.isNotEmpty() || horizontalAlbums.isNotEmpty()

    /** 判断是否有“推荐”数据 */
    private val hasRecommendSection: Boolean
        get() = hotAlbums.isNotEmpty()

    /**
     * For example, rank data plus 4 hot albums gives 1 + 4 + 1 = 6 rows, rank data with no hot
     * albums gives 1, and all lists empty gives 0.
     */
    override fun getItemCount(): Int {
        // 排行位（有排行数据时占 1 项）
        val rankCount = if (hasRankSection) 1 else 0
        // 有推荐数据时：标题位 + 推荐数据
        return if (hasRecommendSection) rankCount + hotAlbums.size + 1 else rankCount
    }

    override fun getItemViewType(position: Int): Int {
        // currentPos is the first position after the rank block: 1 when rank data exists and 0
        // otherwise.
        var currentPos = 0

        // 1. 判断是否是“排行数据位” (TopCards 与 HorizontalList)
        if (hasRankSection) {
            if (position == currentPos) return VIEW_TYPE_HORIZONTAL_SECTION
            currentPos++
        }

        // In this branch, position currentPos is the title and every later position up to
        // getItemCount() - 1 is a hot album.
        if (hasRecommendSection) {
            // 2. 判断是否是“推荐标题位”
            if (position == currentPos) {
                return VIEW_TYPE_SECTION_TITLE
            }

            // 3. 剩下的都是“推荐列表位”
            return VIEW_TYPE_HOT_BOOK
        } else {
            // 如果没有推荐数据，但位置不为0，这是一个逻辑上的无效位置
            // 理论上由于 itemCount 限制，不会走到这里
            return VIEW_TYPE_HORIZONTAL_SECTION
        }
    }

    /** 获取某个位置在 GridLayoutManager 中应该占用的跨度 */
    fun getSpanSize(position: Int): Int {
        // This returns 6 for full-width rows and 3 for hot albums, so a 6-span grid places two hot
        // albums per row. For example, with rank data present, positions 0 and 1 return 6 and
        // positions 2 and later return 3.
        var currentPos = 0

        // 1. 检查排行位 (第0位)
        if (hasRankSection) {
            if (position == currentPos) return 6 // 独占一行
            currentPos++
        }

        if (hasRecommendSection) {
            // 2. 检查“热门推荐”标题位
            if (position == currentPos) {
                return 6 // 标题独占一行
            }

            // 3. 推荐图书位、比例为 3
            return 3
        }

        // 兜底逻辑：如果是独立显示的 Rank Section（理论上上面已经覆盖了）
        return 6
    }

    /**
     * The view type comes from getItemViewType, so the holder class created here is the one
     * onBindViewHolder later casts to for the same position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            VIEW_TYPE_HORIZONTAL_SECTION -> {
                val binding = ItemHomeHorizontalSectionBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                HorizontalSectionHolder(binding)
            }
            VIEW_TYPE_SECTION_TITLE -> {
                val binding = ItemHomeSectionTitleBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                SectionTitleHolder(binding)
            }
            else -> {
                val binding = ItemHomeHotGridBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                HotBookHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below rely on getItemViewType having given this position the matching holder
        // type. The index calculation skips the title row: with rank data present, position 3
        // gives 3 - 1 - 1 = 1, the second hot album.
        var currentPos = 0

        // --- 处理排行数据位 (position 0) ---
        if (hasRankSection) {
            if (position == currentPos) {
                (holder as HorizontalSectionHolder).bindTitleAndLists(
                    sectionTitle,
                    topAlbums,
                    horizontalAlbums
                )
                return
            }
            currentPos++
        }

        // --- 处理推荐数据 ---
        if (hasRecommendSection) {
            // 处理推荐标题位
            if (position == currentPos) {
                (holder as SectionTitleHolder).setTitle("热门推荐")
                return
            }

            // 处理推荐列表位
            // 数据索引 = 位置 - 排行位数量 - 标题位
            val dataIndex = position - currentPos - 1
            (holder as HotBookHolder).bind(hotAlbums[dataIndex], dataIndex)
        }
    }

    /**
     * Each list is cleared before the new items are added, so passing an empty list removes that
     * block. Empty tops and horizontals together drop the rank row entirely.
     */
    fun submitData(
        title: String,
        tops: List<QuabeRenAlbum>,
        horizontals: List<QuabeRenAlbum>,
        hots: List<QuabeRenAlbum>
    ) {
        this.sectionTitle = title
        this.topAlbums.clear()
        this.topAlbums.addAll(tops)
        this.horizontalAlbums.clear()
        this.horizontalAlbums.addAll(horizontals)
        this.hotAlbums.clear()
        this.hotAlbums.addAll(hots)
        // A full refresh is used because the row count and the view type at each position can both
        // change between submits.
        notifyDataSetChanged()
    }

    class HorizontalSectionHolder(
        private val binding: ItemHomeHorizontalSectionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The holder creates one inner adapter and reuses it on every bind, replacing its contents
         * through submitList.
         */
        private val horizontalAdapter = DailyRecommendHorizontalAlbumAdapter()

        /**
         * The inner list is a two-row horizontal grid. Nested scrolling is turned off so the inner
         * list does not take part in nested scrolling with the outer list.
         */
        init {
            // 水平 RecyclerView 内部的布局管理器（双排横向滚动）
            binding.rvBooks.layoutManager = GridLayoutManager(
                binding.root.context,
                2,
                GridLayoutManager.HORIZONTAL,
                false
            )
            binding.rvBooks.adapter = horizontalAdapter
            binding.rvBooks.isNestedScrollingEnabled = false
        }

        fun bindTitleAndLists(
            title: String,
            topAlbums: List<QuabeRenAlbum>,
            horizontalAlbums: List<QuabeRenAlbum>
        ) {
            // getOrNull yields null when there are fewer than three top albums. INVISIBLE keeps
            // the empty card's space, so the remaining cards stay in their slots.
            binding.tvTitle.text = title

            // 绑定前三名
            bindTopCard(binding.topCardOne, topAlbums.getOrNull(0), 0)
            bindTopCard(binding.topCardTwo, topAlbums.getOrNull(1), 1)
            bindTopCard(binding.topCardThree, topAlbums.getOrNull(2), 2)

            // 绑定水平排行数据
            horizontalAdapter.submitList(horizontalAlbums)
        }

        /**
         * index sets both the displayed rank, which is index + 1, and the badge drawable.
         */
        fun bindTopCard(
            cardBinding: ItemHomeTopCardBinding,
            album: QuabeRenAlbum?,
            index: Int
        ) {
            // A missing album, as when fewer than three tops exist, hides that card.
            if (album == null) {
                cardBinding.root.visibility = View.INVISIBLE
                return
            }
            cardBinding.root.visibility = View.VISIBLE

            val coverUrl = album.coverUrlLarge ?: album.coverUrl
            if (!coverUrl.isNullOrEmpty()) {
                Glide.with(cardBinding.ivCover.context)
                    .load(coverUrl)
                    .into(cardBinding.ivCover)
                cardBinding.ivCover.visibility = View.VISIBLE
            } else {
                cardBinding.ivCover.visibility = View.GONE
            }

            cardBinding.tvTitle.text = album.cleanTitle()
            cardBinding.tvRank.text = "${index + 1}"
            // bindTitleAndLists passes only 0 to 2, so album_tag_x is reached only when a caller
            // passes another index.
            val rankRes = when(index) {
                0 -> R.drawable.album_tag_1
                1 -> R.drawable.album_tag_2
                2 -> R.drawable.album_tag_3
                else -> R.drawable.album_tag_x
            }
            cardBinding.tvRank.setBackgroundResource(rankRes)
            // The album id stored as the view tag lets the tag callback below recognise that the
            // card has since been rebound to a different album and skip the stale update.
            cardBinding.root.tag = album.id
            // post runs the update on the view's message queue, and the tag check happens there,
            // just before writing the text.
            AlbumTagCache.loadTags(album.id) { tags ->
                binding.root.post {
                    if (cardBinding.root.tag == album.id) showTag(cardBinding, tags, album)
                }
            }
            // The detail screen gets albumScore, or qualityScore when albumScore is null.
            cardBinding.root.setOnClickListener {
                AlbumDetailActivity.start(
                    cardBinding.root.context,
                    album.id,
                    album.albumScore ?: album.qualityScore,
                    album.isFinished,
                    album.playCount
                )
            }
        }

        /**
         * The text falls back from the first tag's value, to the announcer's nickname, to the
         * literal "无标签" when both are missing.
         */
        private fun showTag(cardBinding: ItemHomeTopCardBinding, tags: List<AlbumMetadataValue>, album: QuabeRenAlbum) {
            cardBinding.tvTag.text = tags.firstOrNull()?.metadataValue ?: album.announcer?.nickname ?: "无标签"
        }
    }

    class SectionTitleHolder(
        private val binding: ItemHomeSectionTitleBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun setTitle(title: String) {
            binding.tvTitle.text = title
        }
    }

    /**
     * Binds one grid cell showing the cover, play count, title and an asynchronously loaded
     * description.
     */
    class HotBookHolder(
        private val binding: ItemHomeHotGridBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * This holds the album from the latest bind call and is compared by identity when a tag
         * result arrives.
         */
        private var boundAlbum: QuabeRenAlbum? = null

        fun bind(album: QuabeRenAlbum, position: Int) {
            // 加载封面（优先大图）
            val coverUrl = album.coverUrlLarge ?: album.coverUrl
            if (!coverUrl.isNullOrEmpty()) {
                Glide.with(binding.ivCover.context)
                    .load(coverUrl)
                    .into(binding.ivCover)
                binding.ivCover.visibility = View.VISIBLE
            } else {
                binding.ivCover.visibility = View.GONE
            }

            // 显示播放次数
            val playCount = album.playCount
            // A null, zero or negative play count hides both the count text and the gradient
            // behind it.
            if (playCount != null && playCount > 0) {
                binding.tvScore.text = "${PlayCountFormatter.format(playCount)}次播放"
                binding.tvScore.visibility = View.VISIBLE
                binding.viewGradient.visibility = View.VISIBLE
            } else {
                binding.tvScore.visibility = View.GONE
                binding.viewGradient.visibility = View.GONE
            }

            // 显示标题
            binding.tvTitle.text = album.cleanTitle()

            boundAlbum = album
            // Because the check uses ===, a later bind with an equal but distinct album object
            // also causes this result to be dropped.
            AlbumTagCache.loadTags(album.id) { tags ->
                binding.root.post {
                    if (boundAlbum === album) showDescription(this, tags, album)
                }
            }
            
            // The listener is replaced on each bind, so a click opens the album from the most
            // recent bind.
            binding.root.setOnClickListener {
                AlbumDetailActivity.start(
                    binding.root.context,
                    album.id,
                    album.albumScore ?: album.qualityScore,
                    album.isFinished,
                    album.playCount
                )
            }
        }

        /**
         * The holder is passed in explicitly, and bind passes this, so the update writes to the
         * holder that started the request.
         */
        private fun showDescription(holder: HotBookHolder, tags: List<AlbumMetadataValue>, album: QuabeRenAlbum) {
            holder.binding.tvDescription.text = tags.firstOrNull()?.metadataValue ?: album.announcer?.nickname ?: "无标签"
        }
    }
}
