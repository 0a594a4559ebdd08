/*
 * Shows one category tab, with a list of sub-tags above a paged list of albums, both fed by
 * CategoryPageViewModel. newInstance packs the category settings into the fragment arguments.
 * onFragmentCreated wires the adapters, the swipe refresh and the observers, and only then unpacks
 * those arguments into initData. Tapping a sub-tag calls selectSubTag, and tapping an album opens
 * AlbumDetailActivity. Reaching the end of the list calls loadMore, while pull-to-refresh and the
 * error view both call reload. The pageStatus and loadMoreStatus values then drive the placeholder
 * views, the refresh spinner and the load-more footer.
 */
package com.ralvetix.etning.ui.main.category

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvetix.etning.base.VMBaseFragment
import com.ralvetix.etning.databinding.FragmentCategoryPageBinding
import com.ralvetix.etning.ui.main.listen.AlbumDetailActivity
import com.ralvetix.etning.ui.main.listen.model.QuabeRenAlbum
import com.ralvetix.etning.ui.rank.TypeAdapter
import com.sybetro.vbdf.guo.R
import viewmodel.ViewModelUtils

class CategoryPageFragment : VMBaseFragment<FragmentCategoryPageBinding, CategoryPageViewModel>() {

    companion object {
        private const val ARG_CATEGORY_ID = "category_id"
        private const val ARG_TYPE = "type"
        private const val ARG_CALC_DIMENSION = "calc_dimension"
        private const val ARG_CONTAINS_PAID = "contains_paid"

        /**
         * The settings go into the arguments bundle rather than into constructor fields, so the
         * framework can recreate the fragment with the same category after a configuration change
         * or process restart.
         */
        fun newInstance(
            categoryId: Int,
            type: Int,
            calcDimension: Int,
            containsPaid: Boolean
        ): CategoryPageFragment {
            val fragment = CategoryPageFragment()
            val bundle = Bundle().apply {
                putInt(ARG_CATEGORY_ID, categoryId)
                putInt(ARG_TYPE, type)
                putInt(ARG_CALC_DIMENSION, calcDimension)
                putBoolean(ARG_CONTAINS_PAID, containsPaid)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getPageId() = "CategoryPageFg"

    private lateinit var typeAdapter: TypeAdapter
    private lateinit var contentAdapter: CategoryContentAdapter

    override fun getViewBinding() = FragmentCategoryPageBinding.inflate(layoutInflater)

    override fun getViewModel() = ViewModelUtils.get(this, CategoryPageViewModel::class.java)

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
        initSwipeRefresh()
        initObservers()
        // These fallbacks apply only when arguments is null. If a bundle exists but lacks a key,
        // getInt and getBoolean already return 0 or false, so calcDimension would then be 0, not
        // 1.
        val categoryId = arguments?.getInt(ARG_CATEGORY_ID) ?: 0  // 获取传递的参数
        val type = arguments?.getInt(ARG_TYPE) ?: 0  // 获取传递的参数
        val calcDimension = arguments?.getInt(ARG_CALC_DIMENSION) ?: 1  // 获取传递的参数
        val containsPaid = arguments?.getBoolean(ARG_CONTAINS_PAID) ?: false  // 获取传递的参数
        // This runs after initObservers, so every observer is registered before the view model
        // starts posting data for this category.
        viewModel.initData(
            categoryId = categoryId,
            type = type,
            calcDimension = calcDimension,
            containsPaid = containsPaid
        )
    }

    private fun initRecyclerView() {
        binding.rvSubTags.layoutManager = LinearLayoutManager(requireContext())
        typeAdapter = TypeAdapter()
        binding.rvSubTags.adapter = typeAdapter
        typeAdapter.setOnItemClickListener { _, _, position ->
            viewModel.selectSubTag(position)
        }

        binding.rvContent.layoutManager = LinearLayoutManager(requireContext())
        contentAdapter = CategoryContentAdapter()
        binding.rvContent.adapter = contentAdapter

        contentAdapter.setOnItemClickListener { _, _, position ->
            val album = contentAdapter.getItem(position) as QuabeRenAlbum
            // Uses qualityScore only when albumScore is null or blank.
            AlbumDetailActivity.start(
                requireContext(),
                album.id,
                album.albumScore?.takeIf { it.isNotBlank() } ?: album.qualityScore,
                album.isFinished,
                album.playCount
            )
        }

        contentAdapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.loadMore()
        }

        // With auto load on, reaching the end of the list fires the listener above. With the
        // not-full-page flag off, a first page too short to fill the screen does not trigger
        // loadMore by itself.
        contentAdapter.loadMoreModule.isAutoLoadMore = true
        contentAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false


    }

    private fun initSwipeRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.reload()
        }
    }

    private fun initObservers() {
        viewModel.subTagsData.observe(viewLifecycleOwner) { tags ->
            typeAdapter.setList(tags)
        }

        viewModel.contentData.observe(viewLifecycleOwner) { contents ->
            contentAdapter.setList(contents)
        }

        viewModel.pageStatus.observe(viewLifecycleOwner) { status ->
            when (status) {
                // 加载成功
                3 -> {
                    binding.swipeRefresh.isRefreshing = false
                    // This reads the adapter's list at the moment the status arrives, so the empty
                    // check is only correct if contentData delivered the new list first.
                    if (contentAdapter.data.isEmpty()) {
                        contentAdapter.setEmptyView(R.layout.view_empty)
                        contentAdapter.isUseEmpty = true
                    } else {
                        contentAdapter.isUseEmpty = false
                        // Load more is switched back on after each successful first-page load, so
                        // paging resumes after a reload.
                        contentAdapter.loadMoreModule.isEnableLoadMore = true
                        // 回到顶部
                        binding.rvContent.scrollToPosition(0)
                    }
                }

                // 加载中
                2 -> {
                    // During a pull-to-refresh the spinner already shows progress, so the loading
                    // placeholder replaces the list only for loads not started by a swipe.
                    if (!binding.swipeRefresh.isRefreshing) {
                        contentAdapter.setEmptyView(R.layout.view_loading)
                        contentAdapter.isUseEmpty = true
                    }
                }

                else -> {
                    // Any status other than 2 or 3 counts as a failure: the spinner stops and a
                    // tappable retry view replaces the list contents.
                    binding.swipeRefresh.isRefreshing = false
                    contentAdapter.setEmptyView(getErrorView())
                    contentAdapter.isUseEmpty = true
                }
            }
        }

        // Each outcome of loadMore is mapped onto the adapter footer, and any other value leaves
        // the footer unchanged.
        viewModel.loadMoreStatus.observe(viewLifecycleOwner) { status ->
            when (status) {
                CategoryPageViewModel.LoadMoreStatus.COMPLETE -> {
                    contentAdapter.loadMoreModule.loadMoreComplete()
                }

                CategoryPageViewModel.LoadMoreStatus.FAIL -> {
                    contentAdapter.loadMoreModule.loadMoreFail()
                }

                CategoryPageViewModel.LoadMoreStatus.END -> {
                    contentAdapter.loadMoreModule.loadMoreEnd()
                }

                else -> {}
            }
        }
    }

    private fun getErrorView(): View {
        // The view is inflated against rvContent to get its layout params but is not attached,
        // because the adapter adds it as its empty view.
        val view =
            layoutInflater.inflate(R.layout.view_net_error, binding.rvContent, false)
        view.setOnClickListener {
            viewModel.reload()
        }
        return view
    }
}
