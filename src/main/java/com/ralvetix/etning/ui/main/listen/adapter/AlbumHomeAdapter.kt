/*
 * Feeds the home list from a flat list of sealed AlbumItem rows, each mapped to one of three view
 * types and a matching holder. The caller hands data to submitList, which replaces the whole list
 * and rebinds every row. getItemViewType, onCreateViewHolder and onBindViewHolder must agree: a
 * row's class picks its type, the type picks the holder, and the bind step casts back to that
 * holder. getSpanSize gives hot books half the width of other rows when a six-span grid asks it
 * for sizes. A horizontal section holds its own nested two-row grid of books.
 */
package com.ralvetix.etning.ui.main.listen.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvetix.etning.databinding.ItemHomeHorizontalSectionBinding
import com.ralvetix.etning.databinding.ItemHomeHotGridBinding
import com.ralvetix.etning.databinding.ItemHomeSectionTitleBinding
import com.ralvetix.etning.databinding.ItemHomeTopCardBinding

/**
 * 作用：首页 RecyclerView 的 Adapter
 */
class AlbumHomeAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned list of rows; submitList copies into it, so later changes to the caller's list do not
     * reach the adapter.
     */
    private val items = mutableListOf<AlbumItem>()

    /**
     * View type codes must stay distinct, because onCreateViewHolder picks a holder by this number
     * alone.
     */
    companion object {
        private const val VIEW_TYPE_HORIZONTAL_SECTION = 1
        private const val VIEW_TYPE_SECTION_TITLE = 2
        private const val VIEW_TYPE_HOT_BOOK = 3
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is AlbumItem.HorizontalSection -> VIEW_TYPE_HORIZONTAL_SECTION
            is AlbumItem.SectionTitle -> VIEW_TYPE_SECTION_TITLE
            is AlbumItem.HotBook -> VIEW_TYPE_HOT_BOOK
        }
    }

    /**
     * A hot book takes 3 spans and every other row 6, so two hot books share one six-span row. A
     * position outside the list gets 6 through the else branch instead of throwing.
     */
    fun getSpanSize(position: Int): Int {
        return when (items.getOrNull(position)) {
            is AlbumItem.HotBook -> 3
            is AlbumItem.HorizontalSection,
            is AlbumItem.SectionTitle -> 6
            else -> 6
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {

            VIEW_TYPE_HORIZONTAL_SECTION -> {
                val binding = ItemHomeHorizontalSectionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                HorizontalSectionViewHolder(binding)
            }

            VIEW_TYPE_SECTION_TITLE -> {
                val binding = ItemHomeSectionTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SectionTitleViewHolder(binding)
            }

            else -> {
                // Reached for VIEW_TYPE_HOT_BOOK, the only code left after the two branches above.
                val binding = ItemHomeHotGridBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                HotBookViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because getItemViewType maps the same row class to the type that built
        // this holder. Changing one mapping without the other throws ClassCastException.
        when (val item = items[position]) {
            is AlbumItem.HorizontalSection -> {
                (holder as HorizontalSectionViewHolder).bind(item)
            }

            is AlbumItem.SectionTitle -> {
                (holder as SectionTitleViewHolder).bind(item)
            }

            is AlbumItem.HotBook -> {
                (holder as HotBookViewHolder).bind(item)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * No per-row diff is computed, so every visible row is rebound after a submit.
     */
    fun submitList(data: List<AlbumItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    class HorizontalSectionViewHolder(
        private val binding: ItemHomeHorizontalSectionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * One nested adapter per holder, created once and refilled on each bind as the holder
         * moves between sections.
         */
        private val adapter = DailyRecommendHorizontalAdapter()

        init {
            // Horizontal grid with span count 2: books fill two rows column by column, so 5 books
            // make columns of 2, 2 and 1.
            binding.rvBooks.layoutManager =
                GridLayoutManager(binding.root.context, 2, GridLayoutManager.HORIZONTAL, false)
            binding.rvBooks.adapter = adapter
            // Keeps the inner list from passing nested scroll to the outer list.
            binding.rvBooks.isNestedScrollingEnabled = false
        }

        fun bind(item: AlbumItem.HorizontalSection) {
            binding.tvTitle.text = item.title
            // Only the first three top cards are shown; extra cards are ignored, and a missing one
            // arrives as null.
            bindTopCard(binding.topCardOne, item.topCards.getOrNull(0))
            bindTopCard(binding.topCardTwo, item.topCards.getOrNull(1))
            bindTopCard(binding.topCardThree, item.topCards.getOrNull(2))
            adapter.submitList(item.books)
        }

        fun bindTopCard(
            cardBinding: ItemHomeTopCardBinding,
            item: AlbumItem.TopCard?
        ) {
            // A null card leaves that card's views as they were.
            if (item == null) return
            cardBinding.tvTag.text = item.tag
            cardBinding.tvTitle.text = item.title
        }
    }

    class SectionTitleViewHolder(
        private val binding: ItemHomeSectionTitleBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AlbumItem.SectionTitle) {
            binding.tvTitle.text = item.title
        }
    }

    class HotBookViewHolder(
        private val binding: ItemHomeHotGridBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AlbumItem.HotBook) {
            binding.tvTitle.text = item.title
            binding.tvDescription.text = item.description
        }
    }

    /**
     * Row types for the outer list; being sealed lets the when in getItemViewType cover every case
     * without an else.
     */
    sealed class AlbumItem {
        data class HorizontalSection(
            val title: String,
            val topCards: List<TopCard>,
            val books: List<HorizontalBook>
        ) : AlbumItem()

        /**
         * Not a row itself; it exists only inside HorizontalSection.topCards.
         */
        data class TopCard(
            val title: String,
            val subtitle: String,
            val tag: String,
            val colorRes: Int
        )

        data class SectionTitle(
            val title: String
        ) : AlbumItem()

        data class HotBook(
            val title: String,
            val description: String,
            val info: String,
            val colorRes: Int
        ) : AlbumItem()
    }

    /**
     * Book in a section's nested grid, also used as the element type of
     * DailyRecommendHorizontalAdapter.
     */
    data class HorizontalBook(
        val title: String,
        val subtitle: String,
        val colorRes: Int
    )
}
