/*
 * Loads album pages from QuabeRenApi and reads and saves the album's favourite state through
 * FavoriteRepository, publishing both through LiveData. The paging state (currentPage, totalPage
 * and isLoading) is shared by loadAlbumDetail and hasMore. It advances only once a response
 * arrives.
 */
package com.ralvetix.etning.ui.main.listen

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.ralvetix.etning.base.BaseViewModel
import com.ralvetix.etning.data.db.entity.ListenFavorite
import com.ralvetix.etning.ui.main.listen.model.QuabeRenAlbumBrowseResp
import favorite.FavoriteRepository
import app.task.QuabeRenApi

class AlbumDetailViewModel(application: Application) : BaseViewModel(application) {

    private val repository by lazy { QuabeRenApi() }

    private val favoriteRepository by lazy { FavoriteRepository() }

    val albumData = MutableLiveData<QuabeRenAlbumBrowseResp>()

    val isFavorite = MutableLiveData<Boolean>()

    // 当前页码
    var currentPage = 1
        /**
         * Both currentPage and totalPage start at 1, so a loadMore call is refused until a first
         * response sets the real total.
         */
        private set

    // 总页数
    private var totalPage = 1

    // 是否正在加载中
    var isLoading = false

    /**
     * 检查收藏状态
     */
    fun checkFavoriteStatus(albumId: Long) {
        launch({
            val favorite = favoriteRepository.isFavorite(albumId)
            isFavorite.postValue(favorite)
        })
    }

    /**
     * 是否还有下一页数据
     */
    fun hasMore(): Boolean = currentPage < totalPage

    /**
     * 加载专辑详情
     * @param albumId 专辑ID
     * @param loadMore 是否加载更多（分页加载时使用）
     * @param pageSize 每页数量
     */
    fun loadAlbumDetail(
        albumId: Long,
        loadMore: Boolean = false,
        pageSize: Int = 20
    ) {
        // 防止重复加载
        if (isLoading) return
        // 如果是加载更多，但已经是最后一页，不再加载
        if (loadMore && currentPage >= totalPage) return

        isLoading = true

        // A fresh load always requests page 1, while loadMore asks for the next page. For example,
        // currentPage 2 with totalPage 3 requests page 3, after which hasMore() returns false.
        val page = if (loadMore) currentPage + 1 else 1

        launch({
            // page 是页码，pageSize 是每页数量
            val resp = repository.browseAlbums(albumId, page = page, count = pageSize)
            // The counters change only after browseAlbums returns, so if that call throws they
            // keep their old values.
            currentPage = page
            totalPage = resp.totalPage
            isLoading = false
            albumData.postValue(resp)
        }, {
            // The second block also clears isLoading, so later loads are not blocked on this path.
            isLoading = false
        })
    }

    /**
     * 切换收藏状态
     */
    fun toggleFavorite(
        albumId: Long,
        albumCover: String,
        albumTitle: String,
        albumIntro: String,
        tag: String = "",
        isFinished: Boolean = false,
        score: Float = 0f,
        onSuccess: (Boolean) -> Unit
    ) {
        launch({
            val favorite = ListenFavorite(
                albumId = albumId,
                albumCover = albumCover,
                albumTitle = albumTitle,
                albumIntro = albumIntro,
                tag = tag,
                isFinished = isFinished,
                score = score
            )
            // The Boolean from saveFavorite is taken as the new favourite state; it is posted to
            // isFavorite and also passed to onSuccess.
            val result = favoriteRepository.saveFavorite(favorite)
            isFavorite.postValue(result)
            onSuccess(result)
        })
    }
}
