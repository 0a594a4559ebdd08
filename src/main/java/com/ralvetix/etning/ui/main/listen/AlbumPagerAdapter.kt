/*
 * Supplies one AlbumListFragment per category tab to a ViewPager2, with the page count equal to
 * the size of the tab list.
 */
package com.ralvetix.etning.ui.main.listen

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralvetix.etning.ui.main.listen.model.QuabeRenCategory

class AlbumPagerAdapter(
    fragment: Fragment,
    private val tabs: List<QuabeRenCategory>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment {
        val tab = tabs[position]
        // The label is categoryName, falling back to name and then to an empty string.
        return AlbumListFragment.newInstance(tab.id, tab.categoryName ?: tab.name ?: "")
    }
}
