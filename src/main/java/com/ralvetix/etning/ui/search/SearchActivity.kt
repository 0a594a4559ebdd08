/*
 * Runs album search on top of SearchViewModel. The screen switches, through showResults, between
 * an initial state and a results list. The initial state shows hot words and history in two-column
 * grids. search moves to results and starts the query; startup, the back key and a cleared query
 * box return to the initial state. LiveData from the view model fills the three adapters, and
 * pageStatus drives the result list's loading, empty and load-more states.
 */
package com.ralvetix.etning.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvetix.etning.base.BaseBindingAdapter
import com.ralvetix.etning.base.VBViewHolder
import com.ralvetix.etning.base.VMBaseActivity
import com.ralvetix.etning.databinding.ActivitySearchBinding
import com.ralvetix.etning.databinding.ItemInitSearchBinding
import com.sybetro.vbdf.guo.R
import viewmodel.ViewModelUtils

/**
 * 搜索页：未搜索时显示热门搜索词与搜索历史，提交关键词后显示分页的专辑结果
 */
class SearchActivity : VMBaseActivity<ActivitySearchBinding, SearchViewModel>() {

    override val viewModel by lazy { ViewModelUtils.get(this, SearchViewModel::class.java) }

    private val hotAdapter = WordAdapter()
    private val historyAdapter = WordAdapter()
    private val resultAdapter = SearchResultAdapter()
    /**
     * Null until the options menu is built, which is why search uses safe calls on it.
     */
    private var searchView: SearchView? = null

    override fun getViewBinding() = ActivitySearchBinding.inflate(layoutInflater)

    override fun getPageId() = "SearchAc"

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        binding.rlvHot.layoutManager = GridLayoutManager(this, 2)
        binding.rlvHot.adapter = hotAdapter
        binding.rlvHistory.layoutManager = GridLayoutManager(this, 2)
        binding.rlvHistory.adapter = historyAdapter
        binding.rlvSearch.layoutManager = LinearLayoutManager(this)
        binding.rlvSearch.adapter = resultAdapter
        hotAdapter.setOnItemClickListener { _, _, position -> search(hotAdapter.getItem(position)) }
        historyAdapter.setOnItemClickListener { _, _, position -> search(historyAdapter.getItem(position)) }
        resultAdapter.loadMoreModule.setOnLoadMoreListener { viewModel.loadMore() }
        binding.ivDelHistory.setOnClickListener { viewModel.clearHistory() }
        showResults(false)
        initObservers()
        viewModel.initData()
    }

    private fun initObservers() {
        viewModel.hotWords.observe(this) { hotAdapter.setList(it) }
        viewModel.historyWords.observe(this) { words ->
            historyAdapter.setList(words)
            // Reapplies the current state so the history header shows or hides as words are added
            // or removed, without leaving the results view.
            showResults(binding.rlvSearch.visibility == View.VISIBLE)
        }
        viewModel.searchResult.observe(this) { resultAdapter.setList(it) }
        // 2 搜索中，3 有结果，4 无结果或失败，5 加载更多中，6 还有更多，7 加载更多失败，8 没有更多
        viewModel.pageStatus.observe(this) { status ->
            when (status) {
                2 -> {
                    resultAdapter.setEmptyView(R.layout.view_loading)
                    resultAdapter.isUseEmpty = true
                }
                // Status 3 turns load-more on for a fresh result page. Codes with no branch here,
                // such as 5, leave the list unchanged.
                3 -> resultAdapter.loadMoreModule.isEnableLoadMore = true
                4 -> {
                    resultAdapter.setEmptyView(R.layout.view_empty)
                    resultAdapter.isUseEmpty = true
                }
                6 -> resultAdapter.loadMoreModule.loadMoreComplete()
                7 -> resultAdapter.loadMoreModule.loadMoreFail()
                8 -> resultAdapter.loadMoreModule.loadMoreEnd()
            }
        }
    }

    override fun onCompatCreateOptionsMenu(menu: Menu): Boolean {
        val view = SearchView(this)
        view.setIconifiedByDefault(false)
        view.queryHint = "搜索专辑"
        view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Trims the query and ignores it if nothing is left. Returning true tells
                // SearchView the submit was handled.
                query?.trim()?.takeIf { it.isNotEmpty() }?.let { search(it) }
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Clearing the box returns to hot words and history. Returning false leaves the
                // default handling in place.
                if (newText.isNullOrEmpty()) showResults(false)
                return false
            }
        })
        menu.add("搜索").setActionView(view).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        searchView = view
        return true
    }

    private fun search(key: String) {
        // With submit set to false, this fills the box for taps on hot or history words without
        // firing onQueryTextSubmit again.
        searchView?.setQuery(key, false)
        searchView?.clearFocus()
        viewModel.searchKey = key
        viewModel.saveKey(key)
        // Clears the previous results before the list is shown, so old rows are not seen while the
        // new search runs.
        resultAdapter.setList(emptyList())
        showResults(true)
        viewModel.searchBook()
    }

    private fun showResults(show: Boolean) {
        val initial = if (show) View.GONE else View.VISIBLE
        binding.headHot.visibility = initial
        binding.rlvHot.visibility = initial
        binding.rlvHistory.visibility = initial
        // On the initial screen with an empty history, the header stays hidden; once any word is
        // saved, it shows.
        binding.headHistoryContainer.visibility =
            if (!show && historyAdapter.data.isNotEmpty()) View.VISIBLE else View.GONE
        binding.rlvSearch.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onBackPressed() {
        if (binding.rlvSearch.visibility == View.VISIBLE) {
            // Empties the box before leaving results, so the old query does not stay on the
            // initial screen.
            searchView?.setQuery("", false)
            showResults(false)
        } else {
            super.onBackPressed()
        }
    }

    class WordAdapter : BaseBindingAdapter<String, ItemInitSearchBinding>() {
        override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ItemInitSearchBinding =
            ItemInitSearchBinding.inflate(inflater, parent, false)

        override fun convert(holder: VBViewHolder<ItemInitSearchBinding>, item: String) {
            holder.vb.tvBookName.text = item
        }
    }
}
