/*
 * Shows the category screen: a top bar with search, a row of category tabs, and a pager whose
 * pages come from CategoryPagerAdapter. The view model drives it through two LiveData streams.
 * tabsData rebuilds the pager and its TabLayoutMediator, and refreshStatus swaps a loading or
 * error view in flStatus with the pager. Observers are registered before initData so they see its
 * first emissions. A floating view is shown on resume and removed on pause.
 */
package com.ralvetix.etning.ui.main.category

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.notice.FloatViewManager
import com.ralvetix.etning.base.VMBaseFragment
import com.ralvetix.etning.databinding.FragmentCategoryBinding
import com.ralvetix.etning.databinding.ItemCategoryTabBinding
import com.ralvetix.etning.ui.MainActivity
import com.ralvetix.etning.ui.main.listen.model.QuabeRenCategory
import com.ralvetix.etning.ui.search.SearchActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sybetro.vbdf.guo.R
import launcher.ActivityLauncher as ActivityStarter
import viewmodel.ViewModelUtils
import kotlin.math.roundToInt

class CategoryFragment : VMBaseFragment<FragmentCategoryBinding, CategoryViewModel>() {

    /**
     * The mediator is kept so it can be detached before the pager is rebuilt and when the view is
     * destroyed.
     */
    private var mediator: TabLayoutMediator? = null
    private val floatViewManager = FloatViewManager()

    override fun getViewBinding() = FragmentCategoryBinding.inflate(layoutInflater)

    override fun getViewModel() = ViewModelUtils.obtain(this, CategoryViewModel::class.java)

    override fun getPageId() = "CategoryFg"

    override fun onDestroyView() {
        // Detaches while the tab layout and pager still exist, then drops the reference so the
        // destroyed views are not held.
        mediator?.detach()
        mediator = null
        super.onDestroyView()
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        initInsets()
        initView()
        initObservers()
        viewModel.initData()
    }

    private fun initInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.layoutTopBar) { view, insets ->
            val topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            // Converts 8 dp to pixels; at density 2.75 this gives 22 px, added below and on top of
            // the status bar inset.
            val paddingPx = (8 * resources.displayMetrics.density).roundToInt()
            view.updatePadding(top = topInset + paddingPx, bottom = paddingPx)
            // Returns the insets unchanged so child views still receive them.
            insets
        }
    }

    private fun initView() {
        binding.ivSearch.setOnClickListener {
            ActivityStarter.start(requireActivity(), SearchActivity::class.java)
        }
    }

    private fun initObservers() {
        viewModel.tabsData.observe(viewLifecycleOwner) { tabs ->
            if (tabs.isNotEmpty()) {
                setupPager(tabs)
            }
        }

        // 2: loading, 3: loaded, anything else: error
        viewModel.refreshStatus.observe(viewLifecycleOwner) { status ->
            when (status) {
                2 -> {
                    // Old children are removed before inflating so repeated loading emissions do
                    // not stack views.
                    binding.flStatus.removeAllViews()
                    layoutInflater.inflate(R.layout.view_loading, binding.flStatus, true)
                    binding.contentContainer.visibility = View.VISIBLE
                    binding.flStatus.visibility = View.VISIBLE
                    binding.viewPager.visibility = View.GONE
                }
                3 -> {
                    binding.flStatus.visibility = View.GONE
                    binding.viewPager.visibility = View.VISIBLE
                    binding.contentContainer.visibility = View.VISIBLE
                }
                else -> {
                    binding.flStatus.removeAllViews()
                    val errorView = layoutInflater.inflate(R.layout.view_net_error, binding.flStatus, true)
                    // Tapping the error view retries by reloading the tabs.
                    errorView.setOnClickListener { viewModel.loadTabs() }
                    binding.contentContainer.visibility = View.VISIBLE
                    binding.flStatus.visibility = View.VISIBLE
                    binding.viewPager.visibility = View.GONE
                }
            }
        }
    }

    private fun setupPager(tabs: List<QuabeRenCategory>) {
        binding.viewPager.adapter = CategoryPagerAdapter(this, tabs)
        // The previous mediator is detached before a new one links the same tab layout and pager.
        mediator?.detach()
        mediator = TabLayoutMediator(binding.tabCategory, binding.viewPager) { tab, position ->
            val tabBinding = ItemCategoryTabBinding.inflate(
                LayoutInflater.from(requireContext()), binding.tabCategory, false
            )
            val category = tabs[position]
            // Falls back from categoryName to name to the id's text, so a tab always gets a label.
            tabBinding.tvTab.text = category.categoryName ?: category.name ?: category.id.toString()
            tab.customView = tabBinding.root
        }
        // Clearing first stops repeated setups from stacking duplicate listeners that would each
        // restyle every tab.
        binding.tabCategory.clearOnTabSelectedListeners()
        binding.tabCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // All tabs are restyled, not just this one, so the previously selected tab loses
                // its highlight.
                updateAllTabStyles()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateAllTabStyles()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                updateAllTabStyles()
            }
        })
        // Attaching creates the tabs and runs the lambda that builds their custom views. The
        // styling call below must come after it, or there would be no custom views to style.
        mediator?.attach()
        updateAllTabStyles()
    }

    private fun updateAllTabStyles() {
        for (i in 0 until binding.tabCategory.tabCount) {
            val tab = binding.tabCategory.getTabAt(i) ?: continue
            // Wraps the tab's existing custom view again; tabs without one are skipped.
            val tabBinding = tab.customView?.let { ItemCategoryTabBinding.bind(it) } ?: continue
            updateTopTabStyle(tabBinding, tab.isSelected)
        }
    }

    private fun updateTopTabStyle(binding: ItemCategoryTabBinding, selected: Boolean) {
        binding.tvTab.setTextColor(
            if (selected) ContextCompat.getColor(requireContext(), R.color.primaryText) else Color.parseColor("#474B4C")
        )
        binding.tvTab.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        // The plain float setter is in sp, so the selected tab grows from 16 to 18 sp.
        binding.tvTab.textSize = if (selected) 18f else 16f
        // INVISIBLE rather than GONE keeps the indicator's space, so tab height does not shift on
        // selection.
        binding.viewIndicator.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    override fun onPause() {
        super.onPause()
        // Calls resume and then removeFloats when the page pauses, the reverse of the order used
        // in onResume.
        floatViewManager.resume()
        floatViewManager.removeFloats()
    }

    override fun onResume() {
        super.onResume()
        // Clicking the floating view switches MainActivity to tab index 2 with a login check;
        // nothing happens if the host is another activity.
        floatViewManager.showInFragment(this, binding.root) {
            (activity as? MainActivity)?.switchToTabWithLoginCheck(2, true)
        }
        floatViewManager.pause()
    }
}
