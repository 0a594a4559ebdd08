package audio

import app.listen.stats.PagedTrackList
import app.task.QuabeRenApi
import com.ralvetix.etning.ui.main.listen.model.QuabeRenAlbumBrowseResp
import com.ralvetix.etning.ui.main.listen.model.QuabeRenTrack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * - текущий трек и его индекс
 * - список треков текущего альбома
 * - данные трека и альбома (url, обложка) для [PlaybackController.play]
 * - nextTrack()/previousTrack()
 */
class AudioPlaylistManager {

    private val api = QuabeRenApi()

    private val mutableTrack = MutableStateFlow<QuabeRenTrack?>(null)
    val track: StateFlow<QuabeRenTrack?> = mutableTrack

    private val mutableTrackIndex = MutableStateFlow(-1)
    val trackIndex: StateFlow<Int> = mutableTrackIndex

    private val mutableAlbum = MutableStateFlow<QuabeRenAlbumBrowseResp?>(null)
    val album: StateFlow<QuabeRenAlbumBrowseResp?> = mutableAlbum

    private var playlist: PagedTrackList? = null

    val tracks: List<QuabeRenTrack>
        get() = playlist?.getAllTracks() ?: emptyList()

    var albumId: Long = 0L
        private set
    /**
     * Every album, page and last-play request asks for this many tracks.
     */
    private var pageSize = 20
    var currentPage = 0

    companion object {
        @Volatile
        private var instance: AudioPlaylistManager? = null

        fun getInstance(): AudioPlaylistManager {
            return instance ?: synchronized(this) {
                instance ?: AudioPlaylistManager().also { instance = it }
            }
        }
    }

    /**
     * Воспроизвести трек.
     *
     * Выставляет mutableTrack и вызывает [PlaybackController.play] с параметрами из track и album:
     * - url: первый непустой из playUrl64 / playUrl32 / playUrl64M4a / playUrl24M4a;
     *   если ни одного нет, воспроизведение не запускается
     * - title: trackTitle ?: "未知标题"
     * - artist: trackIntro ?: announcer?.nickname ?: ""
     * - trackId: track.id
     * - albumId: текущий albumId
     * - albumCoverPath: coverUrlLarge ?: coverUrlMiddle ?: coverUrlSmall ?: coverUrl ?: ""
     * - progress: по умолчанию 0
     */
    suspend fun playTrack(track: QuabeRenTrack, progress: Int = 0) {
        // The track is published even when it has no playable URL and the early return below skips
        // playback.
        mutableTrack.value = track

        val url = track.playUrl64.takeIf { !it.isNullOrBlank() }
            ?: track.playUrl32.takeIf { !it.isNullOrBlank() }
            ?: track.playUrl64M4a.takeIf { !it.isNullOrBlank() }
            ?: track.playUrl24M4a.takeIf { !it.isNullOrBlank() }
            ?: return

        val title = track.trackTitle ?: "未知标题"

        val artist = track.trackIntro
            ?: track.announcer?.nickname
            ?: ""

        val trackId = track.id
        // Captured so that the album id passed to play matches the one current at this call.
        val albumId = albumId

        val resp = mutableAlbum.value
        // Use the largest cover available, falling back to an empty path.
        val coverPath = resp?.coverUrlLarge
            ?: resp?.coverUrlMiddle
            ?: resp?.coverUrlSmall
            ?: resp?.coverUrl
            ?: ""

        PlaybackController.play(
            url, title, artist, trackId, albumId, coverPath, progress
        )
    }

    /**
     * Раскладывает страницу альбома в новый список треков и выбирает текущий трек:
     * по trackId, если он задан, иначе первый трек.
     * Если трек с trackId в странице не найден, подгружает его через [loadLastPlayTracks].
     */
    suspend fun loadAlbum(resp: QuabeRenAlbumBrowseResp, trackId: Long) {
        withContext(Dispatchers.IO) {
            albumId = resp.albumId
            mutableAlbum.value = resp
            playlist = PagedTrackList(resp.albumId, pageSize)
            playlist?.putPage(resp.currentPage, resp.tracks, resp.totalPage, resp.totalCount)

            // A trackId of 0 or less means no specific track, so the first track of the page is
            // chosen.
            val pair = if (trackId > 0) {
                playlist?.findTrack(trackId)
            } else {
                playlist?.getAllTracks()?.takeIf { !it.isNullOrEmpty() }?.let { Pair(0, it[0]) }
            }
            // When the page is empty and trackId is 0 or less, the previous track and index stay
            // as they were.
            if (pair != null) {
                mutableTrackIndex.value = pair.first
                mutableTrack.value = pair.second
            } else if (trackId > 0) {
                // The requested track is not on this page, so its own page is fetched and the
                // index is resolved there.
                loadLastPlayTracks(trackId)
            }
        }
    }

    /**
     * Загружает первую страницу альбома и раскладывает её через [loadAlbum].
     */
    suspend fun openAlbum(albumId: Long, trackId: Long) {
        withContext(Dispatchers.IO) {
            this@AudioPlaylistManager.albumId = albumId
            // Always starts from page 1. loadAlbum then overwrites albumId with the id from the
            // response.
            val resp = api.browseAlbums(albumId, null, 1, pageSize, null)
            loadAlbum(resp, trackId)
        }
    }

    /**
     * Подгружает заданную страницу в список треков, если она ещё не загружена.
     */
    suspend fun loadPage(pageNum: Int) {
        withContext(Dispatchers.IO) {
            // Pages are numbered from 1.
            if (pageNum < 1) return@withContext
            val list = playlist ?: return@withContext
            if (list.hasPage(pageNum)) return@withContext

            val resp = api.browseAlbums(albumId, null, pageNum, pageSize, null)
            // An empty response is not stored, so the same page can be requested again later.
            if (!resp.tracks.isEmpty()) {
                list.putPage(resp.currentPage, resp.tracks, resp.totalPage, resp.totalCount)
                // An earlier page moves the loaded tracks, and one that does not join them starts the
                // list again, so the current track's index is found again.
                mutableTrackIndex.value = list.findTrack(mutableTrack.value?.id ?: 0L)?.first ?: -1
            }
        }
    }

    suspend fun loadLastPlayTracks(trackId: Long) {
        withContext(Dispatchers.IO) {
            val resp = api.fetchLastPlayTracks(albumId, trackId, pageSize, null, null)
            if (resp.tracks.isNotEmpty()) {
                playlist?.putPage(resp.currentPage, resp.tracks, resp.totalPage, resp.totalCount)
                val trackDetails = playlist?.findTrack(trackId)
                if (trackDetails != null) {
                    mutableTrackIndex.value = trackDetails.first
                    mutableTrack.value = trackDetails.second
                }
            }
        }
    }

    /**
     * переход на следующий трек
     */
    suspend fun nextTrack(): QuabeRenTrack? = withContext(Dispatchers.IO) {
        val currentIndex = mutableTrackIndex.value
        val currentPlayList = playlist ?: return@withContext null
        val playlistSize = currentPlayList.getTrackCount()
        // While the current index is not the last loaded one, play the next loaded track without a
        // network request; index -1 moves to 0.
        if (currentIndex < playlistSize - 1) {
            val nextIndex = currentIndex + 1
            return@withContext playTrackAt(nextIndex)
        }
        val currentPageNumber = currentPlayList.getMaxPageNumber() ?: return@withContext null
        // Stop when the highest loaded page is already the album's last page.
        if (currentPageNumber >= currentPlayList.totalPage) return@withContext null

        val resp = api.browseAlbums(albumId, null, currentPageNumber + 1, pageSize, null)
        // An empty page yields null and leaves the index unchanged.
        if (resp.tracks.isEmpty()) return@withContext null
        currentPlayList.putPage(
            resp.currentPage, resp.tracks, resp.totalPage, resp.totalCount
        )
        // The fetched page's first track takes the index just past the old end. For example, with
        // 20 tracks loaded it becomes index 20.
        mutableTrackIndex.value = playlistSize
        val track = resp.tracks[0]
        playTrack(track)
        return@withContext track
    }

    /**
     * переход на предыдущий трек
     */
    suspend fun previousTrack(): QuabeRenTrack? = withContext(Dispatchers.IO) {
        val currentIndex = mutableTrackIndex.value
        val currentPlayList = playlist ?: return@withContext null
        if (currentIndex > 0) {
            val prevIndex = currentIndex - 1
            return@withContext playTrackAt(prevIndex)
        }
        val currentPageNumber = currentPlayList.getMinPageNumber() ?: return@withContext null
        // Page 1 is the first page, so there is nothing before it.
        if (currentPageNumber <= 1) return@withContext null
        val resp = api.browseAlbums(albumId, null, currentPageNumber - 1, pageSize, null)
        if (resp.tracks.isEmpty()) return@withContext null
        currentPlayList.putPage(
            resp.currentPage, resp.tracks, resp.totalPage, resp.totalCount
        )
        // The fetched earlier page comes before the loaded tracks, so its last track sits at size
        // - 1. For example, a 20-track page gives index 19.
        mutableTrackIndex.value = resp.tracks.size - 1
        val track = resp.tracks[resp.tracks.size - 1]
        playTrack(track)
        return@withContext track
    }

    /**
     * Воспроизвести трек по индексу.
     * Эта ветка имеет смысл в случае, когда у нас уже загружена страница, в которой находится искомый трек.
     *
     * Действия:
     * - берёт трек через currentPlayList.getTrackAt(index).
     * - Если он есть:
     *   - меняет mutableTrackIndex.value = index,
     *   - вызывает playTrack(track, progress) (который вызывает PlaybackController.play() и выставляет mutableTrack).
     * - Возвращает найденный трек или null, если его нет.
     */
    suspend fun playTrackAt(index: Int, progress: Int = 0): QuabeRenTrack? {
        val playlist = playlist
        val track = playlist?.getTrackAt(index)
        if (track != null) {
            mutableTrackIndex.value = index
            playTrack(track, progress)
        }
        return track
    }
}
