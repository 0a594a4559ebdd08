/*
 * Backs a category page that loads the category's tags, shows them as selectable sub-tags headed
 * by an "all" entry, and pages through albums for the chosen tag. initData stores the query
 * parameters and calls reload, which fetches and filters the tags and then loads the first album
 * page. selectSubTag restarts paging at page one, and loadMore appends the next page. Results flow
 * out through LiveData: the sub-tag list, the album list, a numeric page status for whole-page
 * loads, and a separate status for appends. currentPage, hasMore and isLoadingMore are shared by
 * all three entry points and decide which page is requested next.
 */
package com.ralvetix.etning.ui.main.category

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.ralvetix.etning.base.BaseViewModel
import com.ralvetix.etning.ui.main.listen.model.QuabeRenAlbum
import com.ralvetix.etning.ui.main.listen.model.QuabeRenTag

import com.sybetro.vbdf.guo.R

import app.rank.RankItem

import app.support.DebugLog

import app.task.QuabeRenApi

class CategoryPageViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The API object is created on first use, so building the view model makes no API calls.
     */
    private val quabeRenRepository: QuabeRenApi by lazy {
        QuabeRenApi()
    }

    private var categoryId: Int = 0
    private var type: Int = 0
    private var calcDimension: Int = CATEGORY_DEFAULT_CALC_DIMENSION
    private var containsPaid: Boolean = CATEGORY_DEFAULT_CONTAINS_PAID

    // 0: all
    private var selectedSubTagIndex: Int = 0

    val subTagsData = MutableLiveData<List<RankItem>>()
    val contentData = MutableLiveData<List<QuabeRenAlbum>>()
    val pageStatus = MutableLiveData<Int>()
    val loadMoreStatus = MutableLiveData<LoadMoreStatus>()

    enum class LoadMoreStatus {
        COMPLETE, END, FAIL
    }

    /**
     * Filtered tags from the last reload. Sub-tag index i maps to tags[i - 1], because index 0 is
     * the "all" entry.
     */
    private var tags: List<QuabeRenTag> = emptyList()
    private var currentPage = 1
    private var hasMore = true
    private var isLoadingMore = false

    /**
     * Puts the localized "all" label first, so the result has tags.size + 1 items. For example,
     * with three tags and selectedSubTagIndex 2, the item at position 2 carries tags[1].tagName
     * and is the only one marked selected.
     */
    private fun buildTypeNames(): List<RankItem> {
        val names = mutableListOf<String>()
        names.add(context.getString(R.string.category_all))
        names.addAll(tags.map { it.tagName })
        return names.mapIndexed { i, n ->
            RankItem(i, n, i == selectedSubTagIndex)
        }
    }

    /**
     * Null means no tag filter. It is returned for the "all" entry or for an index with no
     * matching tag.
     */
    private fun currentTagName(): String? {
        if (selectedSubTagIndex == 0) return null
        return tags.getOrNull(selectedSubTagIndex - 1)?.tagName
    }

    /**
     * 对部分分类的 tag 做过滤（黑名单）
     */
    private fun filterTags(originalTags: List<QuabeRenTag>): List<QuabeRenTag> {
        // Categories with no blacklist entry get their tags back unchanged, and names are matched
        // exactly.
        val blacklist = TAG_BLACKLIST[categoryId] ?: return originalTags
        return originalTags.filter { it.tagName !in blacklist }
    }

    /**
     * The fields are set before reload because every request reads them. Until this runs,
     * categoryId and type stay 0.
     */
    fun initData(categoryId: Int, type: Int, calcDimension: Int, containsPaid: Boolean) {
        this.categoryId = categoryId
        this.type = type
        this.calcDimension = calcDimension
        this.containsPaid = containsPaid
        reload()
    }

    fun loadMore() {
        // page status 2: loading
        if (!hasMore || (pageStatus.value == 2)) {
            loadMoreStatus.value = LoadMoreStatus.END
            return
        }
        // Stops a second append from starting while one is running. The finally block clears the
        // flag even when the load throws, so a later loadMore can retry.
        if (isLoadingMore) return
        isLoadingMore = true
        launch({
            try {
                loadAlbums(loadMore = true)
            } finally {
                isLoadingMore = false
            }
        }, {
            // Only the append status reports the failure. The albums already shown stay as they
            // are.
            loadMoreStatus.value = LoadMoreStatus.FAIL
        })
    }

    fun reload() {
        launch({
            // The list is cleared and paging reset before the tag request, so the old albums are
            // not shown while loading.
            pageStatus.value = 2
            contentData.value = emptyList()
            currentPage = 1
            hasMore = true

            val fetched = quabeRenRepository.fetchTags(categoryId, type)
            tags = filterTags(fetched)
            // If filtering leaves fewer tags than the old selection, it falls back to "all". For
            // example, index 5 with 3 tags becomes 0.
            if (selectedSubTagIndex > tags.size) selectedSubTagIndex = 0
            subTagsData.value = buildTypeNames()

            loadAlbums(loadMore = false)
        }, {
            pageStatus.value = 4
        })
    }

    fun selectSubTag(index: Int) {
        // Valid indices run from 0 to tags.size inclusive. Reselecting the current index does
        // nothing.
        if (index < 0 || index > tags.size || selectedSubTagIndex == index) return
        selectedSubTagIndex = index
        subTagsData.value = buildTypeNames()
        launch({
            pageStatus.value = 2
            contentData.value = emptyList()
            currentPage = 1
            hasMore = true
            loadAlbums(loadMore = false)
        }, {
            pageStatus.value = 4
        })
    }

    private suspend fun loadAlbums(loadMore: Boolean) {
        // currentPage moves forward only after a successful append. If page 3 fails while
        // currentPage is 2, the next loadMore asks for page 3 again.
        val page = if (loadMore) currentPage + 1 else currentPage
        DebugLog.debugTagged("Main", "CategoryPageViewModel getAlbums called $categoryId $calcDimension $page")
        val resp = quabeRenRepository.fetchAlbumsByTag(
            categoryId, calcDimension, currentTagName(), page, CATEGORY_PAGE_SIZE, containsPaid
        )
        // 客户端兜底过滤付费专辑
        val albums = resp.albums.filterNot { a -> a.isPaid == true }
        if (loadMore) {
            val merged = (contentData.value ?: emptyList()).toMutableList()
            merged.addAll(albums)
            contentData.value = merged
            currentPage = page
            // A page with fewer than CATEGORY_PAGE_SIZE albums before filtering ends paging. For
            // example, 12 albums set hasMore to false.
            hasMore = resp.albums.size >= CATEGORY_PAGE_SIZE
            loadMoreStatus.value = if (hasMore) LoadMoreStatus.COMPLETE else LoadMoreStatus.END
        } else {
            // A first-page load replaces the list and reports through pageStatus, not
            // loadMoreStatus.
            contentData.value = albums
            hasMore = resp.albums.size >= CATEGORY_PAGE_SIZE
            pageStatus.value = 3
        }
    }

    companion object {
        /**
         * The page size is also the cutoff for hasMore in loadAlbums.
         */
        const val CATEGORY_PAGE_SIZE = 20
        const val CATEGORY_DEFAULT_CALC_DIMENSION = 1
        const val CATEGORY_DEFAULT_CONTAINS_PAID = false
        const val CATEGORY_TAG_TYPE_ALBUM = 0

        // 部分分类不应展示的 tag 名称（黑名单）
        private val TAG_BLACKLIST: Map<Int, List<String>> = mapOf(
            3 to listOf("博集新媒", "大剧必听榜", "限时福利"),
            12 to listOf("郭德纲相声", "天津相声", "鼓曲大全", "热门相声", "赵本山", "独家精品",
                "小品大全", "郭德纲", "德云社", "评书大全", "非遗专区", "评书连播", "单口"),
            9 to listOf("历史研究室", "VIP畅听", "秦汉三国", "魏晋隋唐", "宋元明清", "读书会", "空中图书馆"),
            39 to listOf("经典名著", "诗词歌赋", "现代诗人", "诗人电台", "哲学心灵", "诗词天地",
                "VIP畅听", "纪实档案", "艺术剧院", "艺术细胞", "艺术修养", "新知", "空中图书馆", "诗文"),
            4 to listOf("搞笑段子", "内涵段子", "趣闻热点", "节操精选", "明星粉丝", "粉丝电台",
                "星座不求人", "明星电台", "不吐槽会死", "热门综艺", "电视剧原声", "综艺原声",
                "关爱八卦成长", "这里全是方言", "方言笑料多", "动漫原声", "百科姿势", "经典电影原声",
                "电影天堂", "综艺玩很大", "下班解乏", "超级访问", "无聊必听", "明星粉丝电台"),
            1 to listOf("关注", "热点关注", "懒人听新闻", "3分钟听热搜", "懒人新闻", "正能量加油站",
                "环球视野", "热点轻松听", "热点听我说", "热点抢鲜评", "热点评鲜", "热点抢鲜",
                "百态", "财经科技", "每日新发现", "每日新知", "文体", "生活百态", "文化百态",
                "拍案惊奇", "早间必听", "实时解盘", "为我推荐", "新鲜事", "军事", "听脱口秀",
                "夜听", "精彩人物", "每日最新", "资讯台", "精品电台", "电台热榜", "新锐榜", "新知", "热门新品"),
            13 to listOf("人际沟通", "名人演讲", "中小学必听", "中小学", "当众演讲", "家教",
                "留学", "女性励志", "管理营销", "名企大咖", "职场干货", "会计金融", "行业新知",
                "公考上岸", "方言", "营销管理", "新媒体", "名人", "家庭教育", "会计", "生活百科", "高考", "好未来"),
            15 to listOf("BG剧", "CP剧", "古代言情", "耽美剧", "剧情歌", "非言情", "现代言情",
                "百合剧", "百合", "现代纯爱", "古代纯爱"),
            2 to listOf("精品", "深夜电台", "动漫游戏", "ACG", "明星电台", "视频",
                "创作达人", "音乐精品", "知识干货", "音乐小讲堂")
        )
    }
}
