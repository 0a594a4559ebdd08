/*
 * Holds the state of the listening screen: album, track list, current track and index, suggested
 * albums and the favorite flag. Most state lives in AudioPlaylistManager. ListenViewModel mirrors
 * its flows into LiveData and asks it to open albums, load pages and play tracks. After each call
 * that changes the playlist, it posts a fresh snapshot of the manager's tracks. Favorite state
 * comes from FavoriteRepository, and suggested albums come from QuabeRenApi.
 */
package com.ralvetix.etning.ui.main.listen

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.task.QuabeRenApi
import audio.AudioPlaylistManager
import com.ralvetix.etning.base.BaseViewModel
import com.ralvetix.etning.data.db.entity.ListenFavorite
import com.ralvetix.etning.ui.main.listen.model.QuabeRenAlbum
import com.ralvetix.etning.ui.main.listen.model.QuabeRenAlbumBrowseResp
import com.ralvetix.etning.ui.main.listen.model.QuabeRenTrack
import favorite.FavoriteRepository
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ListenViewModel(application: Application) : BaseViewModel(application) {
    /**
     * The lazy delegates create each collaborator only when first used, so a screen that never
     * loads suggestions never builds the API object.
     */
    private val quabeRenRepository by lazy { QuabeRenApi() }
    private val audioPlaylistManager by lazy { AudioPlaylistManager.getInstance() }
    private val favoriteRepository by lazy { FavoriteRepository() }

    val albumBrowseResp = MutableLiveData<QuabeRenAlbumBrowseResp>()
    val trackList = MutableLiveData<List<QuabeRenTrack>>()
    val currentTrack = MutableLiveData<QuabeRenTrack>()
    val currentTrackIndex = MutableLiveData<Int>()
    val guessLikeAlbums = MutableLiveData<List<QuabeRenAlbum>>()
    val guessLikeError = MutableLiveData<String>()
    val isFavorite = MutableLiveData<Boolean>()

    /**
     * These collectors run until viewModelScope is cancelled. They use postValue because flow
     * values may arrive off the main thread, and if several arrive quickly, observers may only see
     * the last one.
     */
    init {
        audioPlaylistManager.track.onEach {
            currentTrack.postValue(it)
        }.launchIn(viewModelScope)

        audioPlaylistManager.trackIndex.onEach {
            currentTrackIndex.postValue(it)
        }.launchIn(viewModelScope)

        audioPlaylistManager.album.onEach {
            albumBrowseResp.postValue(it)
        }.launchIn(viewModelScope)
    }

    /**
     * Opens the album through the manager and then publishes its tracks. When autoPlay is set, it
     * plays whatever the manager holds as the current track once the album is open, not
     * necessarily trackId.
     */
    fun loadAlbumById(
        albumId: Long,
        trackId: kotlin.Long = 0,
        autoPlay: kotlin.Boolean = false,
        albumIndex: kotlin.Int = 0
    ) {
        launch {
            audioPlaylistManager.openAlbum(albumId, trackId) // 打开专辑
            // This runs only after openAlbum returns, so the posted list already holds the opened
            // album's tracks.
            trackList.postValue(audioPlaylistManager.tracks)
            if (autoPlay) {
                audioPlaylistManager.track.value?.let { track ->
                    audioPlaylistManager.playTrack(
                        track,
                        albumIndex
                    )
                }
            }
        }
    }

    /**
     * After the manager loads the page, the whole track list it now holds is posted again, not
     * just the new page.
     */
    fun loadPage(page: Int) {
        launch {
            audioPlaylistManager.loadPage(page)
            trackList.postValue(audioPlaylistManager.tracks)
        }
    }

    /**
     * Follows the same steps as loadAlbumById, but starts from a response that is already fetched
     * instead of an album id.
     */
    fun initWithAlbumResp(
        albumResp: QuabeRenAlbumBrowseResp,
        initialTrackId: Long = 0,
        autoPlay: Boolean = false,
        albumIndex: Int = 0
    ) {
        launch {
            audioPlaylistManager.loadAlbum(albumResp, initialTrackId)// 加载专辑到播放列表管理器
            trackList.postValue(audioPlaylistManager.tracks)
            // 如果需要自动播放当前曲目
            if (autoPlay) {
                audioPlaylistManager.track.value?.let { track ->
                    audioPlaylistManager.playTrack(
                        track,
                        albumIndex
                    )
                }
            }
        }
    }

    /**
     * 加载猜你喜欢专辑
     */
    fun loadGuessLikeAlbums(
        limit: Int = 15,
        offset: Int = 3
    ) {
        // When the fetch fails, the error handler posts the exception message, or a fixed fallback
        // text when the message is null.
        launch(
            block = {
                val albums = quabeRenRepository.fetchTopAlbums(
                    likeCount = limit,
                    categoryId = offset
                )
                guessLikeAlbums.postValue(albums)
            },
            onError = { e ->
                guessLikeError.postValue(e.message ?: "加载失败")
            }
        )
    }

    fun requestPlay(track: QuabeRenTrack, albumIndex: Int = 0) {
        launch {
            // A track on a page not loaded yet brings its page in first, so next/previous go on from it.
            if (audioPlaylistManager.tracks.none { it.id == track.id }) {
                // Loading the pages around the track id changes the manager's list, so observers
                // get the new list before playback starts.
                audioPlaylistManager.loadLastPlayTracks(track.id)
                trackList.postValue(audioPlaylistManager.tracks)
            }
            audioPlaylistManager.playTrack(track, albumIndex)
        }
    }

    /**
     * The index and page are passed straight to the manager, which decides which track they
     * select.
     */
    fun playTrackAt(index: Int, pageIndex: Int = 0) {
        launch {
            audioPlaylistManager.playTrackAt(index, pageIndex)
        }
    }

    fun checkFavoriteStatus(albumId: Long) {
        launch {
            // The local name hides the LiveData property, so the property is reached through the
            // qualified this.
            val isFavorite =  favoriteRepository.checkFavorite(albumId)
            this@ListenViewModel.isFavorite.postValue(isFavorite)
        }
    }

    fun toggleFavorite(  albumId: Long,
                         albumCover: String,
                         albumTitle: String,
                         albumIntro: String, onSuccess: ((Boolean) -> Unit)) {
        launch {
            val listenFavorite = ListenFavorite(
                albumId,
                albumCover,
                albumTitle,
                albumIntro
            )
            // The repository's result becomes the new favorite state. The callback gets the same
            // value after the LiveData post is queued.
            val isFavorite =  favoriteRepository.saveFavorite(listenFavorite)
            this@ListenViewModel.isFavorite.postValue(isFavorite)
            onSuccess(isFavorite)
        }
    }
}
