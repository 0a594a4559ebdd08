/*
 * Declares the Retrofit endpoints as suspend functions. Each one returns a model decoded from the
 * response, except fetchRaw, which returns the unparsed body. Most calls are GETs built from query
 * parameters. Parameters typed nullable are left out of the query when null, so callers can narrow
 * a request by passing only the filters they need. Non-null parameters are always sent.
 */
package app.quaberen

import com.ralvetix.etning.ui.main.listen.model.AlbumMetadataResp
import com.ralvetix.etning.ui.main.listen.model.QuabeRenAlbum
import com.ralvetix.etning.ui.main.listen.model.QuabeRenAlbumBrowseResp
import com.ralvetix.etning.ui.main.listen.model.QuabeRenAlbumListResp
import com.ralvetix.etning.ui.main.listen.model.QuabeRenCategory
import com.ralvetix.etning.ui.main.listen.model.QuabeRenHotSearchWord
import com.ralvetix.etning.ui.main.listen.model.QuabeRenLastPlayTracksResp
import com.ralvetix.etning.ui.main.listen.model.QuabeRenTag
import retrofit2.http.FieldMap as d_2
import retrofit2.http.FormUrlEncoded as e_2
import retrofit2.http.GET as f_2
import retrofit2.http.POST as o_2
import retrofit2.http.Query as t_2
import retrofit2.http.Url as y
import okhttp3.ResponseBody

interface QuabeRenApi {
  @f_2("v2/tags/list") suspend fun getTags(@t_2("category_id") categoryId: Int, @t_2("type") type: Int): List<QuabeRenTag>
  /**
   * When the caller omits them, the defaults send device_type 2, category_id 3 and like_count 15.
   */
  @f_2("v2/albums/guess_like") suspend fun getGuessLikeAlbums( @t_2("device_type") deviceType: Int = 2, @t_2("category_id") categoryId: Int = 3, @t_2("like_count") likeCount: Int = 15): List<QuabeRenAlbum>

  @f_2("categories/list")
  suspend fun getCategories(): List<QuabeRenCategory>

  /**
   * top is always sent; categoryId and industryId are dropped when null.
   */
  @f_2("search/hot_words")
  suspend fun searchHotWords(
    @t_2("top") top: Int,
    @t_2("category_id") categoryId: Int?,
    @t_2("industry_id") industryId: Int?
  ): List<QuabeRenHotSearchWord>

  /**
   * tagName and containsPaid may be null; a null query parameter is left out.
   */
  @f_2("v2/albums/list")
  suspend fun getAlbums(
    @t_2("category_id") categoryId: Int,
    @t_2("calc_dimension") calcDimension: Int,
    @t_2("tag_name") tagName: String?,
    @t_2("page") page: Int,
    @t_2("count") count: Int,
    @t_2("contains_paid") containsPaid: Boolean?
  ): QuabeRenAlbumListResp

  @f_2("xfm/metadata/query")
  suspend fun getAlbumMetadata(@t_2("album_id") albumId: Long): AlbumMetadataResp

  /**
   * page and count are required for paging; sort and excludeFields are sent only when non-null.
   */
  @f_2("albums/browse")
  suspend fun browseAlbums(
    @t_2("album_id") albumId: Long,
    @t_2("sort") sort: String?,
    @t_2("page") page: Int,
    @t_2("count") count: Int,
    @t_2("exclude_fields") excludeFields: String?
  ): QuabeRenAlbumBrowseResp

  /**
   * albumId, trackId and count are always sent; sort and containsPaid are left out when null.
   */
  @f_2("tracks/get_last_play_tracks")
  suspend fun getLastPlayTracks(
    @t_2("album_id") albumId: Long,
    @t_2("track_id") trackId: Long,
    @t_2("count") count: Int,
    @t_2("sort") sort: String?,
    @t_2("contains_paid") containsPaid: Boolean?
  ): QuabeRenLastPlayTracksResp

  // 按条件搜索专辑
  @f_2("v2/search/albums")
  suspend fun searchAlbums(
    @t_2("industry_id") industryId: Int?,
    @t_2("id") id: Long?,
    @t_2("title") title: String?,
    @t_2("uid") uid: Long?,
    @t_2("nickname") nickname: String?,
    @t_2("tags") tags: String?,
    @t_2("is_paid") isPaid: Int?,
    @t_2("price_type") priceType: Int?,
    @t_2("category_id") categoryId: Long?,
    @t_2("category_name") categoryName: String?,
    @t_2("sort_by") sortBy: String?,
    @t_2("desc") desc: Boolean?,
    @t_2("page") page: Int,
    @t_2("count") count: Int
  ): QuabeRenAlbumListResp

  /**
   * There is no fixed path: the full or relative address comes from url, and params are
   * form-encoded into the POST body. The caller gets the raw body and must read and close it.
   */
  @e_2
  @o_2
  suspend fun fetchRaw(
    @y url: String,
    @d_2 params: Map<String, String>
  ): ResponseBody
}
