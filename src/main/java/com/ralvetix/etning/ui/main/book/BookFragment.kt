/*
 * Runs the book home screen: a ViewPager2 of BookListFragment pages tied to a TabLayout, sitting
 * under a search bar and a status layer. onFragmentCreated sets up the search bar and observers,
 * then asks BookViewModel for tabs. Each tabs emission rebuilds the pager adapter and the tab
 * mediator, while refreshStatus switches between a loading view, the pager and a tap-to-retry
 * error view. The tab whose type is "gender" gets a custom view whose popup writes selectedGender
 * and pushes it to the existing gender page, and createFragment reads the same field for pages
 * built later.
 */
package com.ralvetix.etning.ui.main.book

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralvetix.etning.base.VMBaseFragment
import com.ralvetix.etning.data.model.BookTabResp
import com.ralvetix.etning.databinding.FragmentBookBinding
import com.ralvetix.etning.ui.MainActivity
import com.ralvetix.etning.ui.search.SearchActivity
import com.ralvetix.etning.ui.widget.EarnCashFloatView
import com.ralvetix.etning.ui.widget.EarnCoinFloatView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sybetro.vbdf.guo.R
import launcher.ActivityLauncher as AdInfo
import viewmodel.ViewModelUtils

/**
 * 图书主页面 Fragment
 *
 * 功能：
 * - 显示图书 Tabs，并通过 ViewPager2 加载图书列表；
 * - 处理 Tab 的状态（加载、错误、成功）；
 * - 提供性别选择弹窗功能。
 */
class BookFragment : VMBaseFragment<FragmentBookBinding, BookViewModel>() {

    override fun getPageId() = "BookFg"

    /**
     * Nullable so the first setupMainTabs call has no earlier mediator to detach.
     */
    private var mediator: TabLayoutMediator? = null
    private var earnCoinFloatView: EarnCoinFloatView? = null
    private var earnCashFloatView: EarnCashFloatView? = null

    // 当前选中的性别（0:男生，1:女生）
    private var selectedGender = 0

    // 当前主 Tab 列表
    private var tabs: List<BookTabResp> = emptyList()

    /**
     * 获取当前性别的文本
     */
    private fun getGenderText() = when (selectedGender) { 1 -> "女生" else -> "男生" }

    /**
     * 初始化赚现金悬浮球
     */
    private fun initEarnCashFloat() {
        // binding.root is passed as a ViewGroup, or null if it is not one; the click goes to
        // MainActivity tab 2 with a login check and does nothing when the host is another
        // activity.
        earnCashFloatView = EarnCashFloatView.attachToFragment(this, binding.root as? android.view.ViewGroup) {
            (activity as? MainActivity)?.switchToTabWithLoginCheck(2, true)
        }
    }

    /**
     * 初始化赚金币悬浮球
     */
    private fun initEarnCoinFloat() {
        earnCoinFloatView = EarnCoinFloatView.attachToFragment(this, binding.root as? android.view.ViewGroup) {
            (activity as? MainActivity)?.switchToTabWithLoginCheck(2, true)
        }
    }

    /**
     * 初始化 ViewModel 监听，处理 Tab 数据与状态变化
     */
    private fun initObservers() {
        // The list is kept in tabs so refreshGenderTab can find the gender page's index, and every
        // emission rebuilds the tabs and pages from scratch.
        viewModel.tabsData.observe(viewLifecycleOwner) { data ->
            tabs = data
            setupMainTabs(tabs)
        }

        // Only 2 (loading) and 3 (done) are named; any other value, including unexpected ones,
        // falls through to the error view.
        viewModel.refreshStatus.observe(viewLifecycleOwner) { state ->
            when (state) {
                2 -> { // 加载中
                    // The container is cleared before inflating so repeated loading or error
                    // states do not stack views.
                    binding.flStatus.removeAllViews()
                    layoutInflater.inflate(R.layout.view_loading, binding.flStatus, true)
                    binding.flStatus.visibility = View.VISIBLE
                    binding.viewPager.visibility = View.GONE
                }

                3 -> { // 加载完成
                    binding.flStatus.visibility = View.GONE
                    binding.viewPager.visibility = View.VISIBLE
                }

                else -> { // 错误状态
                    binding.flStatus.removeAllViews()
                    // With attachToRoot true, inflate returns flStatus itself, so the retry
                    // listener covers the whole status area and calls loadTabs again.
                    layoutInflater.inflate(R.layout.view_net_error, binding.flStatus, true)
                        .setOnClickListener { viewModel.loadTabs() }
                    binding.flStatus.visibility = View.VISIBLE
                    binding.viewPager.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 初始化搜索栏，设置点击事件和窗口 Insets 适配
     */
    private fun initSearchBar() {
        binding.fakeSearchBar.setOnApplyWindowInsetsListener { v, insets ->
            v.setPadding(v.paddingLeft, insets.systemWindowInsetTop, v.paddingRight, 0)
            insets
        }

        binding.fakeSearchBar.setOnClickListener {
            AdInfo.startActivity(requireActivity(), SearchActivity::class.java, emptyArray<Pair<String, Any?>>())
        }

        binding.tvSearchHint.text = "搜索"
    }

    /**
     * 刷新性别 Tab 显示
     */
    private fun refreshGenderTab() {
        // Gives -1 when no tab has type "gender", for example before any tabs have loaded, and the
        // method then returns without doing anything.
        val genderIndex = tabs.indexOfFirst { it.type == "gender" }
        if (genderIndex == -1) return

        // This relies on FragmentStateAdapter tagging pages "f" plus the item id, which equals
        // the position because getItemId is not overridden. The gender page is updated whether or
        // not it is the visible one; a page created later gets selectedGender through
        // createFragment.
        val fragment = childFragmentManager.findFragmentByTag("f$genderIndex") as? BookListFragment
        fragment?.updateGender(selectedGender)
    }

    /**
     * 初始化性别 Tab
     *
     * @param tab 当前 Tab 对象
     * @param tabData 对应的 Tab 数据
     */
    private fun setupGenderTab(tab: TabLayout.Tab, tabData: BookTabResp) {
        val view = LayoutInflater.from(context).inflate(R.layout.tab_gender_item, null)
        val tvTitle = view.findViewById<AppCompatTextView>(R.id.tv_tab_title)
        val arrow = view.findViewById<View>(R.id.iv_arrow)

        // The custom view shows the current gender label rather than tabData.name, so a rebuilt
        // tab keeps the last choice.
        tvTitle.text = getGenderText()
        tab.customView = view

        // tvTitle is passed along so the popup can relabel this tab directly, without rebuilding
        // the tabs.
        view.setOnClickListener { showGenderPopup(it, tvTitle) }
    }

    /**
     * 初始化主 Tab（性别 + 其他）
     *
     * @param tabList Tab 数据列表
     */
    private fun setupMainTabs(tabList: List<BookTabResp>) {
        binding.tabMain.removeAllTabs()
        // The adapter captures tabList, so its item count and pages stay tied to this emission
        // even if tabs is reassigned later.
        binding.viewPager.adapter = object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
            override fun getItemCount(): Int = tabList.size
            override fun createFragment(position: Int): Fragment {
                val tabData = tabList[position]
                return if (tabData.type == "gender") {
                    // selectedGender is read at creation time, so a gender page recreated after a
                    // popup choice starts with the chosen gender.
                    BookListFragment.newInstance(tabData.type, selectedGender)
                } else {
                    BookListFragment.newInstance(tabData.type)
                }
            }
        }

        // The old mediator is detached before a new one is attached, so only one mediator drives
        // tabMain and viewPager.
        mediator?.detach()
        mediator = TabLayoutMediator(binding.tabMain, binding.viewPager) { tab, position ->
            val tabData = tabList[position]
            if (tabData.type == "gender") setupGenderTab(tab, tabData)
            else tab.text = tabData.name
        }
        mediator?.attach()
    }

    /**
     * 显示性别选择弹窗
     *
     * @param anchorView 弹窗锚定 View
     * @param tvTitle 当前 Tab 的文本
     */
    private fun showGenderPopup(anchorView: View, tvTitle: AppCompatTextView) {
        val popupView = LayoutInflater.from(context).inflate(R.layout.popup_gender_select, null)
        // The popup is as wide as the tab it drops from and is created focusable.
        val popupWindow = PopupWindow(popupView, anchorView.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        val tvMale = popupView.findViewById<AppCompatTextView>(R.id.tv_male)
        val tvFemale = popupView.findViewById<AppCompatTextView>(R.id.tv_female)

        tvMale.setOnClickListener {
            // selectedGender is set before refreshGenderTab, because updateGender and any later
            // createFragment read this field.
            selectedGender = 0
            tvTitle.text = "男生"
            popupWindow.dismiss()
            refreshGenderTab()
        }

        tvFemale.setOnClickListener {
            selectedGender = 1
            tvTitle.text = "女生"
            popupWindow.dismiss()
            refreshGenderTab()
        }

        popupWindow.showAsDropDown(anchorView, 0, 0, Gravity.BOTTOM)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        initSearchBar()
        // Observers are registered before loadTabs so its status and tab results reach them.
        initObservers()
        viewModel.loadTabs()

        // 延迟初始化悬浮球
        view.post {
            initEarnCoinFloat()
            initEarnCashFloat()
        }
    }

    override fun getViewBinding() = FragmentBookBinding.inflate(layoutInflater)

    override fun getViewModel(): BookViewModel = ViewModelUtils.obtain(this, BookViewModel::class.java)
}
