/*
 * Loads album category tabs and hot search words and publishes them through LiveData. loadTabs
 * shows any cached tabs first, then fetches categories, renames aliases, keeps only known names,
 * sorts them into a fixed order and adds a "推荐" tab at the front. The result is cached in shared
 * preferences and reused on the next call.
 */
package com.ralvetix.etning.ui.main.listen

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.task.QuabeRenApi
import com.ralvetix.etning.base.BaseViewModel
import com.ralvetix.etning.ui.main.listen.model.QuabeRenCategory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AlbumViewModel(application: Application) : BaseViewModel(application) {

    private val repository by lazy { QuabeRenApi() }
    private val prefs by lazy { application.getSharedPreferences("album_cache", Context.MODE_PRIVATE) }
    private val gson = Gson()

    val albumTabs = MutableLiveData<List<QuabeRenCategory>>()
    val loadingStatus = MutableLiveData<Int>() // 2: 加载中, 3: 正常, 4: 错误
    val hotSearchWords = MutableLiveData<List<String>>() // ✅ 热搜词

    fun loadHotSearchWords() {
        launch({
            val hotSearches = repository.fetchHotSearchWords(top = 5)
            // An empty result leaves the previously posted words unchanged.
            if (hotSearches.isNotEmpty()) {
                hotSearchWords.postValue(hotSearches.map { it.searchWord })
            }
        }, {
            // 忽略错误
        }, showLoading = false)
    }

    fun loadTabs() {
        launch({
            // With a cache, tabs and status 3 are posted at once and the network result replaces
            // them later; without one, status 2 shows loading.
            loadCachedTabs()?.let {
                albumTabs.postValue(it)
                loadingStatus.postValue(3)
            } ?: loadingStatus.postValue(2)

            val rawTabs = repository.fetchCategories()
            val fixedOrder = listOf("听书", "相声评书", "历史", "人文", "娱乐", "头条", "学习成长", "广播剧场", "音乐")

            val aliasMap = mapOf("有声书" to "听书", "个人成长" to "学习成长", "广播剧" to "广播剧场")

            // 逻辑：改名、过滤并按固定顺序排序，再以“听书”为模板在最前加入“推荐”
            val finalTabs = rawTabs
                .map { bean ->
                    val oldName = bean.categoryName ?: bean.name ?: ""
                    // Aliases turn API names such as "有声书" into the display names in fixedOrder,
                    // so they survive the filter below.
                    val newName = aliasMap[oldName] ?: oldName
                    bean.copy(categoryName = newName)
                }
                .filter { bean -> (bean.categoryName ?: bean.name ?: "") in fixedOrder }
                .sortedWith(CategoryOrderComparator(fixedOrder))
                .let { tabs ->
                    val shuffleBtn = tabs.find { (it.categoryName ?: it.name ?: "") == "听书" }
                    if (shuffleBtn != null) {
                        // The "推荐" tab is a renamed copy of the "听书" bean; if no "听书" tab exists,
                        // no "推荐" tab is added.
                        listOf(shuffleBtn.copy(categoryName = "推荐")) + tabs
                    } else tabs
                }

            saveCachedTabs(finalTabs)
            albumTabs.postValue(finalTabs)
            loadingStatus.postValue(3)
        }, {
            // The error status is posted only while albumTabs holds no value.
            if (albumTabs.value == null) loadingStatus.postValue(4)
        })
    }

    private class CategoryOrderComparator(private val order: List<String>) : Comparator<QuabeRenCategory> {
        override fun compare(o1: QuabeRenCategory, o2: QuabeRenCategory): Int {
            // Every item passed the fixedOrder filter, so indexOf finds each name; for example,
            // "历史" (2) sorts before "音乐" (8).
            val i1 = order.indexOf(o1.categoryName ?: o1.name ?: "")
            val i2 = order.indexOf(o2.categoryName ?: o2.name ?: "")
            return compareValues(i1, i2)
        }
    }

    private suspend fun loadCachedTabs(): List<QuabeRenCategory>? = withContext(Dispatchers.IO) {
        try {
            // A missing key and a parse failure both return null, so loadTabs treats either as no
            // cache.
            val json = prefs.getString("tabs_data", null) ?: return@withContext null
            gson.fromJson(json, object : TypeToken<List<QuabeRenCategory>>() {}.type)
        } catch (e: Exception) { null }
    }

    private suspend fun saveCachedTabs(tabs: List<QuabeRenCategory>) = withContext(Dispatchers.IO) {
        // Write failures are ignored, so a failed save only loses the cache.
        try { prefs.edit().putString("tabs_data", gson.toJson(tabs)).apply() } catch (e: Exception) {}
    }
}
