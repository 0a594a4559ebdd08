/*
 * Shows the album category tabs and their pager, plus a search bar whose hint cycles through hot
 * search words. Setup wires the search bar, registers observers on the view model and asks it for
 * tabs. Tab lists arriving through LiveData rebuild the pager adapter and tab mediator, while the
 * loading status switches between a loading view, an error view and the pager. The hint rotation
 * is a runnable that reposts itself on the main-thread handler; it starts on resume or when new
 * words arrive, and stops on pause and when the view is destroyed. A floating view is shown on
 * resume and removed on pause.
 */
package com.ralvetix.etning.ui.main.listen

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import app.notice.FloatViewManager

import com.ralvetix.etning.base.VMBaseFragment
import com.ralvetix.etning.databinding.FragmentBookBinding
import com.ralvetix.etning.databinding.ItemCategoryTabBinding
import com.ralvetix.etning.ui.MainActivity
import com.ralvetix.etning.ui.main.listen.model.QuabeRenCategory
import com.ralvetix.etning.ui.search.SearchActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.sybetro.vbdf.guo.R

import launcher.ActivityLauncher

import com.ralvetix.etning.ui.main.earn.EarnViewModelProvider

class AlbumFragment : VMBaseFragment<FragmentBookBinding, AlbumViewModel>() {
    private val floatViewManager = FloatViewManager()
    private var pagerAdapter: AlbumPagerAdapter? = null
    private var mediator: TabLayoutMediator? = null
    /**
     * Last tab list applied; setupTabs compares new lists against it so it can skip rebuilding the
     * pager when the same categories arrive again.
     */
    private var currentTabs: List<QuabeRenCategory> = emptyList()
    private var hotSearchWords: List<String> = emptyList()
    /**
     * Index into hotSearchWords of the hint now shown; it is reset to 0 whenever a new non-empty
     * word list arrives.
     */
    private var currentWordIndex = 0
    private val handler = Handler(Looper.getMainLooper())
    private val rotateRunnable = object : Runnable {
        override fun run() {
            if (hotSearchWords.isNotEmpty()) {
                // Advances in a cycle, e.g. with three words index 2 wraps to 0, then reposts
                // itself after 3 seconds; if the list is empty nothing is reposted, so the loop
                // ends.
                currentWordIndex = (currentWordIndex + 1) % hotSearchWords.size
                binding.tvSearchHint.text = hotSearchWords[currentWordIndex]
                handler.postDelayed(this, 3000L)
            }
        }
    }

    /**
     * 停止热词轮播
     */
    private fun stopHotWordRotation() {
        // Clears any pending rotation post so only one rotation chain runs and none writes to the
        // binding after pause or view destruction.
        handler.removeCallbacks(rotateRunnable)
    }

    private fun initObservers() {
        viewModel.albumTabs.observe(viewLifecycleOwner) { tabs ->
            setupTabs(tabs)
        }

        viewModel.loadingStatus.observe(viewLifecycleOwner) { status ->
            when (status) {
                // Each non-success branch clears flStatus before inflating, so repeated status
                // updates don't stack loading or error views; the pager stays hidden while the
                // status container is shown.
                2 -> {
                    // 加载中
                    binding.flStatus.removeAllViews()
                    layoutInflater.inflate(R.layout.view_loading, binding.flStatus, true)
                    binding.flStatus.visibility = View.VISIBLE
                    binding.viewPager.visibility = View.GONE
                }
                3 -> {
                    // 成功
                    binding.flStatus.visibility = View.GONE
                    binding.viewPager.visibility = View.VISIBLE
                }
                else -> {
                    // 其他状态显示网络错误页，点击重新加载
                    binding.flStatus.removeAllViews()
                    // With attachToRoot true, inflate returns flStatus itself rather than the
                    // error layout, so a tap anywhere in the status container reloads the tabs.
                    val errorView = layoutInflater.inflate(R.layout.view_net_error, binding.flStatus, true)
                    errorView.setOnClickListener {
                        viewModel.loadTabs()
                    }
                    binding.flStatus.visibility = View.VISIBLE
                    binding.viewPager.visibility = View.GONE
                }
            }
        }

        // 观察热门搜索词列表
        viewModel.hotSearchWords.observe(viewLifecycleOwner) { words ->
            if (words.isNotEmpty()) {
                // Empty lists never reach here, so an empty update keeps the previous words and
                // rotation in place.
                hotSearchWords = words
                currentWordIndex = 0
                binding.tvSearchHint.text = words[0]
                startHotWordRotation()
            }
        }
    }

    private fun initSearchBar(){
        // Pads the bar's top by the status bar height and sets its bottom padding to zero; the
        // insets are returned unconsumed so other views still receive them.
        binding.fakeSearchBar.setOnApplyWindowInsetsListener { v, insets ->
            val statusBarHeight = insets.systemWindowInsetTop
            v.setPadding(v.paddingLeft, statusBarHeight, v.paddingRight, 0)
            insets
        }
        binding.fakeSearchBar.setOnClickListener {
            // SearchActivity is opened with no extras.
            val pairs = emptyArray<Pair<String, Any?>>()
            val activity = requireActivity()
            ActivityLauncher.startActivity(activity, SearchActivity::class.java, pairs)
        }
        binding.earnGuide.setOnClickListener {
            (activity as? MainActivity)?.switchToTabWithLoginCheck(2, true)
        }
        // Hot words are requested before initObservers registers its observer; LiveData still
        // hands the latest value to an observer when it is added.
        viewModel.loadHotSearchWords()
    }

    private fun setupTabs(categories: List<QuabeRenCategory>) {
        // An empty category list leaves the current tabs untouched.
        if (categories.isEmpty()) return

        // 优化：如果 Tab 列表没变且已经有了适配器，无需重复初始化 ViewPager 和 TabLayout
        if (categories == currentTabs && pagerAdapter != null) return
        // The check above uses List equality, so a new list with equal categories is skipped as
        // long as an adapter already exists.
        currentTabs = categories

        // A new adapter replaces the old one each time, so every page is rebuilt for the new
        // category list.
        pagerAdapter = AlbumPagerAdapter(this, categories)
        binding.viewPager.adapter = pagerAdapter

        // 先解绑旧的 mediator，再重新绑定
        mediator?.detach()
        // Each tab gets an inflated custom view labelled with categoryName, falling back to name
        // and then to an empty string; updateTabStyle later restyles this view.
        mediator = TabLayoutMediator(binding.tabMain, binding.viewPager) { tab, position ->
            val tabBinding = ItemCategoryTabBinding.inflate(LayoutInflater.from(requireContext()), binding.tabMain, false)
            tabBinding.tvTab.text = categories[position].categoryName ?: categories[position].name.orEmpty()
            tab.customView = tabBinding.root
        }

        // Clearing first stops selection listeners from piling up across rebuilds.
        binding.tabMain.clearOnTabSelectedListeners()
        binding.tabMain.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = updateAllTabStyles()
            override fun onTabUnselected(tab: TabLayout.Tab) = updateAllTabStyles()
            override fun onTabReselected(tab: TabLayout.Tab) {
                updateAllTabStyles()
            }
        })

        // Attaching fills the tabs through the strategy above; styles are applied right after so
        // the initially selected tab is highlighted before any selection event.
        mediator?.attach()
        updateAllTabStyles()
    }

    /**
     * 启动热词轮播
     */
    private fun startHotWordRotation() {
        stopHotWordRotation()
        // A single word stays fixed in the hint; only two or more words start the 3-second cycle.
        if (hotSearchWords.size > 1) {
            handler.postDelayed(rotateRunnable, 3000L)
        }
    }

    /**
     * 遍历所有 Tab 更新样式，确保状态同步
     */
    private fun updateAllTabStyles() {
        val tabCount = binding.tabMain.tabCount
        for (i in 0 until tabCount) {
            binding.tabMain.getTabAt(i)?.customView?.let { view ->
                val tabBinding = ItemCategoryTabBinding.bind(view)
                updateTabStyle(tabBinding, binding.tabMain.getTabAt(i)?.isSelected == true)
            }
        }
    }

    /**
     * 更新单个 Tab 的样式
     */
    private fun updateTabStyle(tabBinding: ItemCategoryTabBinding, selected: Boolean) {
        // Selected tabs get the primary text colour, bold 18sp text and a visible indicator;
        // others get a fixed grey, regular 16sp text and an INVISIBLE indicator, which still takes
        // up layout space.
        tabBinding.tvTab.setTextColor(if (selected) ContextCompat.getColor(requireContext(), R.color.primaryText) else Color.parseColor("#474B4C"))
        tabBinding.tvTab.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        tabBinding.tvTab.textSize = if (selected) 18f else 16f
        tabBinding.viewIndicator.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    override fun getViewBinding()= FragmentBookBinding.inflate(layoutInflater)

    override fun getViewModel(): AlbumViewModel = EarnViewModelProvider.earnViewModel()

    override fun getPageId() = "BookFg"

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the rotation so the runnable never writes to the binding of a destroyed view.
        stopHotWordRotation()
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        initSearchBar()
        initObservers()
        viewModel.loadTabs()
        val earnGuideAnim = binding.earnGuideAnim
        // The guide animation is decoded asynchronously from assets; onComplete returns early if
        // the fragment is no longer added, and decode errors are ignored, leaving the view without
        // a drawable.
        SVGAParser(context).decodeFromAssets("anim/earn_guide.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                if (!isAdded) return
                val drawable = SVGADrawable(videoItem)
                earnGuideAnim.setImageDrawable(drawable)
                earnGuideAnim.startAnimation()
            }
            override fun onError() {}
        })
    }

    override fun onPause() {
        super.onPause()
        // The floating view is removed when the fragment leaves the foreground and shown again in
        // onResume, paired with stopping and restarting the hint rotation.
        floatViewManager.resume()
        floatViewManager.removeFloats()
        stopHotWordRotation()
    }

    override fun onResume() {
        super.onResume()
        // Tapping the floating view leads to the same tab switch as the earn guide.
        floatViewManager.showInFragment(
            this, binding.root
        ) {
            (activity as? MainActivity)?.switchToTabWithLoginCheck(2, true)
        }
        floatViewManager.pause()
        startHotWordRotation()
    }

}
