/*
 * Builds a book list screen from string array resources and shows it in a six-span grid. The
 * arguments bundle holds the type and gender, and the list is rebuilt from them on first display,
 * on swipe-to-refresh and after updateGender. Each rebuild makes one horizontal section, then a
 * section title, then hot book items, and hands the result to the adapter. The adapter is created
 * in onFragmentCreated, so every render must come after it.
 */
package com.ralvetix.etning.ui.main.book

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.ralvetix.etning.base.VMBaseFragment
import com.ralvetix.etning.databinding.FragmentBookListBinding
import com.ralvetix.etning.ui.main.listen.adapter.AlbumHomeAdapter
import com.sybetro.vbdf.guo.R
import viewmodel.ViewModelUtils

// ═══════════════════════════════════════════════
// Fragment: BookListFragment
// ═══════════════════════════════════════════════

class BookListFragment : VMBaseFragment<FragmentBookListBinding, BookListViewModel>() {

    companion object {
        private const val ARG_TYPE = "type"
        private const val ARG_GENDER = "gender"

        /**
         * Type is always stored, but gender only when it is non-null; a missing gender later reads
         * back as 0.
         */
        fun newInstance(type: String, gender: Int? = null): BookListFragment {
            return BookListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TYPE, type)
                    gender?.let { putInt(ARG_GENDER, it) }
                }
            }
        }
    }

    /**
     * Assigned in initRecyclerView, so calling updateGender before onFragmentCreated fails on the
     * lateinit access.
     */
    private lateinit var adapter: AlbumHomeAdapter

    override fun getViewBinding(): FragmentBookListBinding =
        FragmentBookListBinding.inflate(layoutInflater)

    override fun getViewModel(): BookListViewModel =
        ViewModelUtils.obtain(this, BookListViewModel::class.java)

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // initRecyclerView must run before renderMockContent because rendering submits to the
        // adapter it creates.
        initSwipeRefresh()
        initRecyclerView()
        renderMockContent()
    }

    private fun initSwipeRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            // The rebuild is synchronous, so the refresh indicator is cleared straight after, with
            // no loading wait.
            renderMockContent()
            binding.swipeRefresh.isRefreshing = false
        }
    }

    private fun initRecyclerView() {
        // Rows have six spans, and the adapter decides per position how many each item takes.
        val layoutManager = GridLayoutManager(context, 6)
        adapter = AlbumHomeAdapter()
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = adapter.getSpanSize(position)
        }
        binding.rlvBookList.layoutManager = layoutManager
        binding.rlvBookList.adapter = adapter
        // With no item animator, each resubmitted list appears without item animations.
        binding.rlvBookList.itemAnimator = null
    }

    private fun renderMockContent() {
        val type = arguments?.getString(ARG_TYPE).orEmpty()
        // The safe call makes getInt's result nullable, so orZero covers a fragment with no
        // arguments, giving gender 0.
        val gender = arguments?.getInt(ARG_GENDER, 0).orZero()
        adapter.submitList(buildMockItems(type, gender))
    }

    /**
     * Each list's length follows its title array, and the matching arrays are read with getOrElse,
     * so a shorter array falls back to a default instead of throwing.
     */
    private fun buildMockItems(type: String, gender: Int): List<AlbumHomeAdapter.AlbumItem> {
        val sectionPrefix = getSectionPrefix(type, gender)
        val topCardTitles = resources.getStringArray(R.array.home_top_card_titles)
        val topCardSubtitles = resources.getStringArray(R.array.home_top_card_subtitles)
        val topCardTags = resources.getStringArray(R.array.home_top_card_tags)
        val horizontalTitles = resources.getStringArray(R.array.home_horizontal_titles)
        val horizontalAuthors = resources.getStringArray(R.array.home_horizontal_authors)
        val hotRecommendTitles = resources.getStringArray(R.array.home_hot_titles)
        val hotRecommendDescriptions = resources.getStringArray(R.array.home_hot_descriptions)
        val hotRecommendInfos = resources.getStringArray(R.array.home_hot_infos)

        // Colors cycle through three covers, e.g. index 4 gives 4 % 3 = 1, which is
        // category_cover_2. A missing tag falls back to the gender tag.
        val topCardList = topCardTitles.indices.map { index ->
            AlbumHomeAdapter.AlbumItem.TopCard(
                title = "${sectionPrefix} · ${topCardTitles[index]}",
                subtitle = topCardSubtitles.getOrElse(index) { "" },
                tag = topCardTags.getOrElse(index) { getGenderTag(gender) },
                colorRes = when (index % 3) {
                    0 -> R.color.category_cover_1
                    1 -> R.color.category_cover_2
                    else -> R.color.category_cover_3
                }
            )
        }

        // Four colors cycle here, e.g. index 6 gives 6 % 4 = 2, which is category_cover_2. A
        // missing author falls back to the author string.
        val recentReadList = horizontalTitles.indices.map { index ->
            AlbumHomeAdapter.HorizontalBook(
                title = horizontalTitles[index],
                subtitle = horizontalAuthors.getOrElse(index) { getString(R.string.author) },
                colorRes = when (index % 4) {
                    0 -> R.color.category_cover_4
                    1 -> R.color.category_cover_5
                    2 -> R.color.category_cover_2
                    else -> R.color.category_cover_3
                }
            )
        }

        // Five colors cycle here, e.g. index 7 gives 7 % 5 = 2, which is category_cover_2.
        val hotRecommendList = hotRecommendTitles.indices.map { index ->
            AlbumHomeAdapter.AlbumItem.HotBook(
                title = hotRecommendTitles[index],
                description = hotRecommendDescriptions.getOrElse(index) { "" },
                info = hotRecommendInfos.getOrElse(index) { "" },
                colorRes = when (index % 5) {
                    0 -> R.color.category_cover_5
                    1 -> R.color.category_cover_1
                    2 -> R.color.category_cover_2
                    3 -> R.color.category_cover_3
                    else -> R.color.category_cover_4
                }
            )
        }

        // Top cards and recent books are nested in one section item, while hot books are added
        // flat, so three hot titles give five list items.
        return buildList {
            add(
                AlbumHomeAdapter.AlbumItem.HorizontalSection(
                    title = getString(R.string.daily),
                    topCards = topCardList,
                    books = recentReadList
                )
            )
            add(AlbumHomeAdapter.AlbumItem.SectionTitle(getString(R.string.home_ui_hot_recommend)))
            addAll(hotRecommendList)
        }
    }

    /**
     * 根据性别返回对应的频道名称
     */
    private fun getGenderTag(gender: Int): String = if (gender == 1) {
        // Only 1 selects the woman channel, and 0 or any other value gets the man channel.
        getString(R.string.woman_channel)
    } else {
        getString(R.string.man_channel)
    }

    /**
     * "gender" uses the gender tag, and a blank type uses the book home string. Any other type is
     * used as given, e.g. "x" gives titles "x · …".
     */
    private fun getSectionPrefix(type: String, gender: Int): String = when {
        type == "gender" -> getGenderTag(gender)
        type.isBlank() -> getString(R.string.book_home)
        else -> type
    }

    /**
     * Writes into the same bundle renderMockContent reads, then rebuilds. With null arguments the
     * write is skipped and gender reads as 0.
     */
    fun updateGender(newGender: Int) {
        arguments?.putInt(ARG_GENDER, newGender)
        renderMockContent()
    }

    private fun Int?.orZero() = this ?: 0

    override fun getPageId(): String = "BookListFg"
}
