package app.listen.stats

import com.ralvetix.etning.ui.main.listen.model.QuabeRenTrack

/**
 * 分页曲目列表管理器
 *
 * 负责：
 * - 存储分页数据
 * - 提供索引转换
 * - 防止重复请求
 */
class PagedTrackList(
        val albumId: Long,
        val pageSize: Int
) {
    /** 已加载的页面 */
    private val pages = mutableMapOf<Int, List<QuabeRenTrack>>()

    /** 总页数 */
    var totalPage: Int = 1

    /** 总曲目数 */
    var totalCount: Int = 0

    /**
     * 查找单曲在当前已加载的分页数据中的全局索引
     * @return Pair(globalIndex, track) 或 null（未找到）
     */
    fun findTrack(trackId: Long): kotlin.Pair<Int, QuabeRenTrack>? {
        // The index counts only loaded tracks from the lowest loaded page, not positions in the
        // whole album.
        val allTracks = getAllTracks()
        val idx = allTracks.indexOfFirst { it.id == trackId }
        return if (idx >= 0) kotlin.Pair(idx, allTracks[idx]) else null
    }

    /** 获取已加载的曲目数 */
    fun getTrackCount(): Int = getAllTracks().size

    /** 获取已加载的页码列表（排序） */
    fun getPageNumbers(): List<Int> = pages.keys.sorted()

    /** 获取已加载的最大页码 */
    fun getMaxPageNumber(): Int? = pages.keys.maxOrNull()

    /** 获取已加载的最小页码 */
    fun getMinPageNumber(): Int? = pages.keys.minOrNull()

    /** 按索引获取单曲 */
    fun getTrackAt(index: Int): QuabeRenTrack? {
        return getAllTracks().getOrNull(index)
    }

    /** 获取所有已加载的单曲（合并所有页面） */
    fun getAllTracks(): List<QuabeRenTrack> {
        val pageNumbers = getPageNumbers()
        if (pageNumbers.isEmpty()) return emptyList()

        val result = mutableListOf<QuabeRenTrack>()
        // Walks from the lowest to the highest loaded page. putPage keeps the loaded pages
        // contiguous, so there is no gap to skip.
        for (pageNum in pageNumbers.first()..pageNumbers.last()) {
            pages[pageNum]?.let { result.addAll(it) }
        }
        return result
    }

    /** 检查是否已加载指定页 */
    fun hasPage(pageNum: Int): Boolean = pages.containsKey(pageNum)

    /** 添加页面数据 */
    fun putPage(pageNum: Int, tracks: List<QuabeRenTrack>, totalPage: Int, totalCount: Int) {
        // Replaces any earlier data for this page; the totals always come from the latest call. A
        // page that does not join the loaded ones starts the list again, so no gap shifts an index.
        if (pages.isNotEmpty() && pageNum !in pages.keys.min() - 1..pages.keys.max() + 1) pages.clear()
        pages[pageNum] = tracks
        this.totalPage = totalPage
        this.totalCount = totalCount
    }
}
