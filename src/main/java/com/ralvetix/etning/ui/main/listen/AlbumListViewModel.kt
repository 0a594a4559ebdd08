/*
 * Fetches album lists for the category set by initData, which must run before either loader, and
 * publishes them through LiveData. loadTopAlbums posts one page of 25 along with loading status.
 * loadRecommendAlbums pages in batches of 20, adds each batch to a cache and reposts the whole
 * list. Both drop albums whose isPaid is true.
 */
package com.ralvetix.etning.ui.main.listen

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.support.DebugLog
import app.task.QuabeRenApi
import com.ralvetix.etning.base.BaseViewModel
import com.ralvetix.etning.ui.main.listen.model.QuabeRenAlbum

class AlbumListViewModel(application: Application) : BaseViewModel(application) {

    private val quabeRenRepository by lazy { QuabeRenApi() }

    val topAlbumList = MutableLiveData<List<QuabeRenAlbum>>()
    val recommendAlbumList = MutableLiveData<List<QuabeRenAlbum>>()
    val loadingStatus = MutableLiveData<Int>() // 2: loading, 3: done

    private var categoryId: Int = 0
    private var categoryName: String = ""

    // 分页相关
    private var recommendCurrentPage = 1
    /**
     * Becomes false once a page yields no free albums; load-more calls then return early until a
     * fresh load resets it.
     */
    private var recommendHasMore = true
    var isLoadingMore = false
    private val cachedRecommendAlbums = mutableListOf<QuabeRenAlbum>()

    fun initData(categoryId: Int, categoryName: String) {
        this.categoryId = categoryId
        this.categoryName = categoryName
    }

    fun loadTopAlbums() {
        loadingStatus.postValue(2) // 加载中
        launch({
            // The tag sent to the fetch is 1 only when the category name equals this exact string,
            // otherwise 2.
            val tag = if (categoryName == "推荐") 1 else 2
            DebugLog.info("Main","AlbumList getAlbums called $categoryId $tag")
            val entity = quabeRenRepository.fetchAlbumsByTag(categoryId, tag, null, 1, 25, false)
            // The filter below keeps albums whose isPaid is false or null.
            val result = entity.albums
            // 过滤掉非免费专辑
            val filteredResult = result.filter { it.isPaid != true }
            
            topAlbumList.postValue(filteredResult)
            loadingStatus.postValue(3) // 加载成功
        }, {
            topAlbumList.postValue(emptyList())
            loadingStatus.postValue(3)
        })
    }

    fun loadRecommendAlbums(loadMore: Boolean = false) {
        // 重置分页状态
        if (!loadMore) {
            // A fresh load restarts from page 1 with an empty cache and leaves isLoadingMore
            // untouched.
            recommendCurrentPage = 1
            recommendHasMore = true
            cachedRecommendAlbums.clear()
        } else {
            // Blocks overlapping load-more requests and paging past the end.
            if (isLoadingMore || !recommendHasMore) return
            isLoadingMore = true
        }

        DebugLog.info("Main","AlbumList loadRecommendAlbums called $categoryId 3")
        
        launch({
            val entity = quabeRenRepository.fetchAlbumsByTag(categoryId, 3, null, recommendCurrentPage, 20, false)
            val result = entity.albums
            val filteredResult = result.filter { it.isPaid != true }
            
            // 累积缓存
            cachedRecommendAlbums.addAll(filteredResult)
            
            // 更新分页状态
            recommendCurrentPage++
            recommendHasMore = filteredResult.isNotEmpty()
            
            // Posts a copy, so observers never see later additions to the cache. For example, page
            // 1 with 20 albums, 3 of them paid, caches 17, and the next call requests page 2.
            recommendAlbumList.postValue(cachedRecommendAlbums.toList())
            if (loadMore) isLoadingMore = false
        }, {
            // In the error block the page counter has not advanced, so a retried load-more
            // requests the same page.
            if (loadMore) isLoadingMore = false
            else recommendAlbumList.postValue(emptyList())
        })
    }

    fun hasMoreRecommend() = recommendHasMore
}
