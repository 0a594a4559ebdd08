/*
 * Gives ViewPager2 one CategoryPageFragment per category in tabs, passing the category id with
 * fixed type 0, calcDimension 1 and no paid content.
 */
package com.ralvetix.etning.ui.main.category

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralvetix.etning.ui.main.listen.model.QuabeRenCategory

class CategoryPagerAdapter(
    fragment: Fragment,
    private val tabs: List<QuabeRenCategory>  //标签数据列表
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment {
        val categoryItem = tabs[position]
        return CategoryPageFragment.newInstance(
            categoryId = categoryItem.id.toInt(),
            type = 0,
            calcDimension = 1,
            containsPaid = false
        )
    }

     override fun containsItem(itemId: Long): Boolean {
         // 检查是否存在指定ID的标签
         return tabs.any{it.id.toLong() == itemId}
     }

    /**
     * Ids are category ids rather than positions, so FragmentStateAdapter can keep or drop each
     * page's fragment by category when tabs changes.
     */
    override fun getItemId(position: Int): Long {
        // 使用标签ID作为Fragment的唯一标识
        return tabs[position].id.toLong()
    }
}
