/*
 * Loads the category tabs from QuabeRenApi into LiveData, normalizing them on the way. loadTabs
 * renames aliased server names, keeps only names in a fixed list, and sorts the tabs by that list
 * before publishing them to tabsData. refreshStatus is set to 2 while loading, 3 on success and 4
 * on error.
 */
package com.ralvetix.etning.ui.main.category

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.task.QuabeRenApi
import com.ralvetix.etning.base.BaseViewModel
import com.ralvetix.etning.ui.main.listen.model.QuabeRenCategory

class CategoryViewModel(application: Application) : BaseViewModel(application) {
    /**
     * The factory is the lazy initializer, so one QuabeRenApi is created per ViewModel, on first
     * use.
     */
    private val quabeRenRepository: QuabeRenApi by lazy(QuabeRenRepositoryFactory)
    val tabsData = MutableLiveData<List<QuabeRenCategory>>()
    val refreshStatus = MutableLiveData<Int>()

    fun initData() {
        // A null or empty list triggers a load; an existing list is kept, so repeated calls do not
        // refetch.
        if (tabsData.value.isNullOrEmpty()) {
            loadTabs()
        }
    }

    fun loadTabs() {
        launch({
            refreshStatus.value = 2
            val list = quabeRenRepository.fetchCategories()
            val desiredOrder = listOf("听书", "相声评书", "历史", "人文", "娱乐", "头条", "学习成长", "广播剧场", "音乐")
            // Server category names that are shown under another tab name
            val aliasMap = mapOf(
                "有声书" to "听书",
                "个人成长" to "学习成长",
                "广播剧" to "广播剧场"
            )
            val withAlias = list.map { tab ->
                val alias = aliasMap[tab.categoryName] ?: tab.categoryName
                tab.copy(categoryName = alias)
            }
            // This runs after aliasing, so if the server sends both "有声书" and "听书", only whichever
            // comes first in the server list is kept.
            val unique = withAlias.distinctBy { it.categoryName }
            val filtered = unique.filter { desiredOrder.contains(it.categoryName) }
            // Every name left after filtering is in desiredOrder, so indexOf never returns -1
            // here.
            val ordered = filtered.sortedWith(compareBy { desiredOrder.indexOf(it.categoryName) })
            tabsData.value = ordered
            refreshStatus.value = 3
        }, onError = {
            refreshStatus.value = 4
        })
    }

}
