/*
 * Stores favourite albums in LitePal's ListenFavorite table, keyed by albumId, with each query run
 * on Dispatchers.IO.
 */
package favorite

import com.ralvetix.etning.data.db.entity.ListenFavorite
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.litepal.LitePal

/**
 * 喜欢的专辑，存在本地数据库
 */
class FavoriteRepository {

    suspend fun isFavorite(albumId: Long): Boolean = withContext(Dispatchers.IO) {
        // LitePal's where arguments are strings, hence the toString.
        LitePal.where("albumId = ?", albumId.toString()).findFirst(ListenFavorite::class.java) != null
    }

    suspend fun checkFavorite(albumId: Long): Boolean = isFavorite(albumId)

    /** 切换喜欢：已喜欢则删除并返回 false，否则保存并返回 true */
    suspend fun saveFavorite(favorite: ListenFavorite): Boolean = withContext(Dispatchers.IO) {
        val id = favorite.albumId.toString()
        // Any deleted row means the album was already a favourite, so the toggle ends at false;
        // otherwise save()'s own success result is returned.
        if (LitePal.deleteAll(ListenFavorite::class.java, "albumId = ?", id) > 0) false else favorite.save()
    }

    /** 最近喜欢的在前 */
    suspend fun getFavorites(): List<ListenFavorite> = withContext(Dispatchers.IO) {
        LitePal.order("updateTime desc").find(ListenFavorite::class.java)
    }
}
