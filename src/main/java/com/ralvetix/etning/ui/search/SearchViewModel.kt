/*
 * Loads hot search words and local search history, and runs paged album searches whose progress is
 * reported to the UI as integer codes through pageStatus. History is stored in SharedPreferences
 * as a Gson JSON array of strings: saveKey and getHisKey each parse it again on every call, and
 * clearHistory removes it. searchBook and loadMore share the page, pageSize and hasMore fields. A
 * fresh search resets page and hasMore, while a load-more increments page, appends to the current
 * searchResult and moves page back if the request fails. searchKey has to be set before searchBook
 * is called, because the request reads it when it runs.
 */
package com.ralvetix.etning.ui.search

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import com.ralvetix.etning.base.BaseViewModel
import com.ralvetix.etning.ui.main.listen.model.QuabeRenAlbum
import com.google.gson.reflect.TypeToken
import app.support.GsonHolder.gson as GSON
import app.task.QuabeRenApi

/**
 * 搜索页面的 ViewModel。
 *
 * 职责：
 * - 加载热门搜索词（由远端接口提供）。
 * - 管理用户的本地搜索历史（存储在 SharedPreferences）。
 * - 执行搜索、支持分页加载（loadMore）和分页状态通知。
 *
 * 注意：这里将最近搜索保存为本地 JSON 列表。
 */
class SearchViewModel(application: Application) : BaseViewModel(application) {

    companion object {
        private const val PREF_NAME = "search_history"
        private const val KEY_HISTORY = "history_list"
        /**
         * Because saveKey puts the newest key first, an eleventh distinct search pushes the oldest
         * entry out.
         */
        private const val MAX_HISTORY_SIZE = 10
    }

    // 用于网络请求的仓库对象（按需延迟初始化）
    internal val quabeRenRepository by lazy { QuabeRenApi() }

    // SharedPreferences 用于存储历史搜索（轻量级本地持久化）
    private val sharedPreferences: SharedPreferences by lazy {
        application.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    // 可观察的 UI 状态与数据：
    // pageStatus：页面/列表的加载/更多/错误状态码
    val pageStatus = MutableLiveData<Int>()
    // 热门搜索词
    val hotWords = MutableLiveData<List<String>>()
    // 搜索结果列表
    val searchResult = MutableLiveData<List<QuabeRenAlbum>>()
    // 本地历史搜索列表
    val historyWords = MutableLiveData<List<String>>()

    // 当前搜索关键词与分页信息（page/pageSize 用于分页请求）
    var searchKey = ""
    /**
     * page is 1-based and is changed only inside searchBook; a failed second page brings it back
     * to 1.
     */
    var page = 1
    /**
     * Used both as the request count and as the hasMore threshold. With 10, a full last page keeps
     * hasMore true, so the next load-more fetches an empty page and then posts 8.
     */
    var pageSize = 10
    // hasMore 表示是否还有更多数据可加载（分页结束判定）
    private var hasMore = true

    // 获取热门搜索词
    private fun getHotKey() {
        // 调用接口获取热门搜索词，映射为字符串列表并 post 到 LiveData
        launch({
            val list =
                quabeRenRepository.fetchHotSearchWords(top = 10)
            // An empty reply posts nothing, so any hot words already shown stay in place.
            if (list.isNotEmpty()) {
                hotWords.postValue(list.map { it.searchWord })
            }
        }, { /* 热词加载失败时忽略，不影响主流程 */ }, showLoading = false)
    }

    /**
     * 清空本地历史记录。
     *
     * 逻辑：移除 SharedPreferences 中的 KEY_HISTORY，并将 historyWords LiveData 更新为空列表，
     * 确保 UI 能及时刷新。
     */
    fun clearHistory() {
        sharedPreferences.edit().remove(KEY_HISTORY).apply()
        historyWords.postValue(emptyList())
    }

    /**
     * 从本地 SharedPreferences 读取历史搜索并发布到 `historyWords`。
     *
     * 注意反序列化可能抛异常：若反序列化失败则 fallback 为空列表。
     */
    fun getHisKey() {
        val jsonHistory = sharedPreferences.getString(KEY_HISTORY, null)
        // A null string covers a missing key, for example after clearHistory.
        if (jsonHistory.isNullOrEmpty()) {
            historyWords.postValue(emptyList())
            return
        }
        try {
            val list: List<String> = GSON.fromJson(
                jsonHistory,
                object : TypeToken<List<String>>() {}.type
            )
            historyWords.postValue(list)
        } catch (e: Exception) {
            historyWords.postValue(emptyList())
        }
    }

    // 初始化数据
    fun initData() {
        // 读取本地历史与远端热词
        getHisKey()
        getHotKey()
    }

    // 加载更多数据
    fun loadMore() {
        searchBook(loadMore = true)
    }

    /**
     * 保存搜索关键词到本地历史记录。
     *
     * 逻辑：
     * - 读取现有历史，去重并将新关键词置于列表首位。
     * - 限制历史长度为 MAX_HISTORY_SIZE，超出部分截断。
     * - 将更新后的列表序列化为 JSON 写回 SharedPreferences，并 post 到 LiveData。
     */
    fun saveKey(key: String) {
        // Only a zero-length key is rejected; a key made of spaces is still stored.
        if (key.isEmpty()) return

        // 读取现有历史列表（若解析失败则使用空列表）
        val jsonHistory = sharedPreferences.getString(KEY_HISTORY, null)
        val currentList = if (jsonHistory.isNullOrEmpty()) {
            mutableListOf<String>()
        } else {
            try {
                GSON.fromJson<MutableList<String>>(
                    jsonHistory,
                    object : TypeToken<MutableList<String>>() {}.type
                )
            } catch (e: Exception) {
                mutableListOf()
            }
        }

        // 去重、将新关键词放到首位
        currentList.remove(key)
        // Every stored list has already been deduplicated by this method, so removing one match is
        // enough: ["b","a","c"] plus "a" becomes ["a","b","c"].
        currentList.add(0, key)

        // 限制本地历史长度
        if (currentList.size > MAX_HISTORY_SIZE) {
            // Clearing the subList view trims the backing list in place, so 11 entries keep
            // indices 0 to 9.
            currentList.subList(MAX_HISTORY_SIZE, currentList.size).clear()
        }

        // 持久化并发布
        sharedPreferences.edit().putString(KEY_HISTORY, GSON.toJson(currentList)).apply()
        // The same mutable list that was serialized is posted; the prefs write from apply
        // completes asynchronously.
        historyWords.postValue(currentList)
    }

    /**
     * 根据关键词搜索书籍。
     *
     * 参数：
     * - loadMore：是否为“加载更多”请求，true 时在现有结果末尾追加并递增页码。
     *
     * 行为：
     * - 调用仓库 `searchAlbumList` 并按播放量降序排序。
     * - 根据返回数量判定 hasMore，进而发布相应的 pageStatus（例如加载完毕/加载中/无更多）。
     */
    fun searchBook(loadMore: Boolean = false) {
        // 如果没有更多且用户请求 loadMore，则直接报告“无更多数据”状态
        if (loadMore && !hasMore) {
            // Returns before any request, so page is not incremented past the last page.
            pageStatus.postValue(8)
            return
        }
        launch(
            block = {
                // 根据是否加载更多来设置页面状态并递增页码
                if (loadMore) {
                    pageStatus.postValue(5)
                    // Incremented before the request so it asks for the next page; onError
                    // decrements it again.
                    this@SearchViewModel.page++
                } else {
                    pageStatus.postValue(2)
                    this@SearchViewModel.page = 1
                    // Resets paging so a new keyword can load more pages again after an earlier
                    // search used them up.
                    this@SearchViewModel.hasMore = true
                }
                // 请求远端接口，传入关键词与分页参数
                val response = quabeRenRepository.searchAlbumList(
                    title = searchKey,
                    page = this@SearchViewModel.page,
                    count = this@SearchViewModel.pageSize
                )
                // 按播放量倒序排列
                val data = response.albums.sortedByDescending { it.playCount ?: 0L }
                if (loadMore) {
                    // 在已有列表基础上追加结果
                    val currentList =
                        searchResult.value?.toMutableList() ?: mutableListOf()
                    // Each page is sorted on its own, so appended pages are not merged into one
                    // overall play-count order.
                    currentList.addAll(data)
                    searchResult.postValue(currentList)
                } else {
                    // 首次加载直接替换
                    searchResult.postValue(data)
                }
                // 更新 hasMore（若返回数量 >= pageSize 则认为可能还有更多）
                hasMore = data.size >= this@SearchViewModel.pageSize
                // 根据是否有更多数据发布对应的页面状态，以驱动 UI 的“加载更多/完成”逻辑
                if (loadMore) {
                    if (hasMore) {
                        pageStatus.postValue(6)
                    } else {
                        pageStatus.postValue(8)
                    }
                } else {
                    // 4 is also the code that onError posts after a failed fresh search.
                    if (data.isEmpty()) pageStatus.postValue(4)
                    else pageStatus.postValue(3)
                }
            },
            onError = {
                // 错误处理：首次加载错误发布空列表与对应状态；loadMore 错误则回退页码并发布错误状态
                if (loadMore.not()) {
                    // Clears the previous keyword's results so they don't stay on screen after a
                    // failed new search.
                    searchResult.postValue(emptyList())
                    pageStatus.postValue(4)
                } else {
                    // loadMore 时失败需把页码回退
                    this@SearchViewModel.page--
                    pageStatus.postValue(7)
                }
            },
            showLoading = false
        )
    }

}
