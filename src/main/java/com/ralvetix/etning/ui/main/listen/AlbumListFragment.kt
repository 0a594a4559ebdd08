/*
 * Shows one category's albums in a six-column grid with pull-to-refresh and automatic paging. The
 * category id and name travel in fragment arguments set by newInstance, and loadData passes them
 * to the view model before requesting top and recommended albums. Two LiveData lists feed
 * displayAlbums, which merges them into one adapter submission. A scroll listener asks for more
 * recommendations near the end of the list. The first recommendation of each initial or refreshed
 * load is also posted on an event bus.
 */
package com.ralvetix.etning.ui.main.listen

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvetix.etning.base.VMBaseFragment
import com.ralvetix.etning.databinding.FragmentBookListBinding
import com.ralvetix.etning.ui.main.listen.adapter.AlbumAdapter
import com.sybetro.vbdf.guo.R

import bus.EventBus

import viewmodel.ViewModelUtils

class AlbumListFragment : VMBaseFragment<FragmentBookListBinding, AlbumListViewModel>() {

    /**
     * Created in initRecyclerView; displayAlbums returns early until it exists.
     */
    private lateinit var albumAdapter: AlbumAdapter

    private fun initObservers() {
        // 观察Top数据
        viewModel.topAlbumList.observe(viewLifecycleOwner) { topList ->
            displayAlbums()
        }

        // 观察推荐数据
        viewModel.recommendAlbumList.observe(viewLifecycleOwner) { recommendList ->
            // Top 数据已返回（可为空）时才刷新列表
            if (viewModel.topAlbumList.value != null) {
                // This gate keeps the list from being drawn with recommendations alone; once top
                // albums arrive, their own observer redraws the list.
                displayAlbums()
            }

            // 只有在非加载更多的情况下（即初次加载或刷新），才取数据
            if (recommendList.isNotEmpty() && !viewModel.isLoadingMore) {

                // 取第一条推荐数据
                val todayData = recommendList[0]

                // 发送推荐数据已加载的事件
                EventBus.get("dailyRecommendLoaded").post(todayData)
            }
        }

        // 观察加载状态
        viewModel.loadingStatus.observe(viewLifecycleOwner) { status ->
            when (status) {
                // Only the refresh spinner follows the status; the list content is left unchanged
                // in every case.
                2 -> {
                    // 加载中
                    binding.swipeRefresh.isRefreshing = true
                }
                3 -> {
                    // 成功
                    binding.swipeRefresh.isRefreshing = false
                }
                else -> {
                    // 其他状态
                    binding.swipeRefresh.isRefreshing = false
                }
            }
        }
    }

    /**
     * 组合数据并提交给Adapter
     */
    private fun displayAlbums() {
        // 如果Adapter还没创建，直接返回
        if (!::albumAdapter.isInitialized) return
        val adapter = albumAdapter

        // Null lists count as empty. With 5 top albums, take(3) gives the first three and drop(3)
        // the other two; with 2, both go to the first group and the second is empty.
        val topList = viewModel.topAlbumList.value ?: emptyList()
        val recommendList = viewModel.recommendAlbumList.value ?: emptyList()

        // 前 3 个作为 Top，其余 Top 数据与推荐列表一起提交给Adapter
        adapter.submitData(
            getString(R.string.daily),
            topList.take(3),
            topList.drop(3),
            recommendList
        )
    }

    private fun initRecyclerView() {
        // 初始化 Adapter
        albumAdapter = AlbumAdapter()

        // 使用6列GridLayout
        val gridLayoutManager = GridLayoutManager(context, 6)

        // 设置Span Size查找器
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The adapter decides how many of the 6 columns each position spans.
            override fun getSpanSize(position: Int): Int {
                return albumAdapter.getSpanSize(position)
            }
        }
        binding.rlvBookList.layoutManager = gridLayoutManager
        binding.rlvBookList.adapter = albumAdapter

        // 禁用默认动画
        binding.rlvBookList.itemAnimator = null

        // 添加滚动监听，滚动接近底部时预加载更多推荐
        binding.rlvBookList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 只有向下滚动才触发
                if (dy <= 0) return

                val totalItemCount = gridLayoutManager.itemCount
                // Despite its name, this holds the last visible position, which is what the
                // threshold is compared against.
                val firstVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition()

                // 如果没有正在加载
                if (!viewModel.isLoadingMore) {
                    // 并且当前还有更多数据
                    if (viewModel.hasMoreRecommend()) {
                        // 滚动到最后 5 个 Item 以内时加载
                        val threshold = totalItemCount - 5

                        // E.g. with 40 items the threshold is 35, so loading starts once item 35
                        // is visible; with fewer than 5 items the threshold is negative and any
                        // downward scroll loads more. The isLoadingMore check stops repeated
                        // scroll events from starting a second request.
                        if (firstVisibleItemPosition >= threshold) {
                            // 自动加载更多推荐专辑
                            viewModel.loadRecommendAlbums(true)
                        }
                    }
                }
            }
        })
    }

    private fun initSwipeRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            loadData()
        }
    }

    private fun loadData() {
        // Without arguments nothing loads; if the bundle lacks the id key, getInt yields 0, and a
        // missing name becomes an empty string.
        val categoryId = arguments?.getInt(ARG_CATEGORY_ID) ?: return
        val categoryName = arguments?.getString(ARG_CATEGORY_NAME) ?: ""

        // The category is set first, then both lists are requested; pull-to-refresh reruns this
        // same sequence.
        viewModel.initData(categoryId, categoryName)
        viewModel.loadTopAlbums()
        viewModel.loadRecommendAlbums()
    }

    override fun getViewBinding() = FragmentBookListBinding.inflate(layoutInflater)

    override fun getViewModel(): AlbumListViewModel {
        return ViewModelUtils.get(this, AlbumListViewModel::class.java)
    }
    override fun getPageId() = "BookListFg"

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        initSwipeRefresh()
        // The adapter is created before the observers register, so their first callbacks can
        // render.
        initRecyclerView()
        initObservers()
        loadData()
    }

    companion object {
        private const val ARG_CATEGORY_ID = "category_id"
        private const val ARG_CATEGORY_NAME = "category_name"

        /**
         * The values are kept in the fragment's arguments bundle, which Android restores when it
         * recreates the fragment, so loadData can read them again.
         */
        fun newInstance(categoryId: Int, categoryName: String): AlbumListFragment {
            return AlbumListFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_CATEGORY_ID, categoryId)
                    putString(ARG_CATEGORY_NAME, categoryName)
                }
            }
        }
    }
}
