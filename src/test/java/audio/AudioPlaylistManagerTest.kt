package audio

import app.task.QuabeRenApi
import com.ralvetix.etning.StubHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AudioPlaylistManagerTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubHost.start()
        }
    }

    private fun playedUrl() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService.getStringExtra("audio_url")!!

    @Test
    fun skippingFetchesTheNeighbouringPageAndStopsAtTheAlbumEnds() = runBlocking {
        val api = QuabeRenApi()
        // The last track of page 1: next fetches page 2 and plays its first track.
        val forward = AudioPlaylistManager()
        forward.loadAlbum(api.browseAlbums(30001, "asc", 1, 20), 30001020)
        assertEquals(19, forward.trackIndex.value)
        assertEquals(30001021L, forward.nextTrack()!!.id)
        assertEquals(20, forward.trackIndex.value)
        assertTrue(playedUrl().endsWith("/30001021.mp3"))
        forward.playTrackAt(24)
        playedUrl()
        assertNull(forward.nextTrack())

        // The first track of page 2: previous fetches page 1 and plays its last track; page 1 has no page before it.
        val back = AudioPlaylistManager()
        back.loadAlbum(api.browseAlbums(30001, "asc", 2, 20), 30001021)
        assertEquals(0, back.trackIndex.value)
        assertEquals(30001020L, back.previousTrack()!!.id)
        assertEquals(19, back.trackIndex.value)
        assertTrue(playedUrl().endsWith("/30001020.mp3"))
        back.playTrackAt(0)
        assertNull(back.previousTrack())
        assertEquals(30001001L, back.track.value!!.id)
    }

    @Test
    fun anEarlierPageLoadedLaterKeepsTheCurrentTrack() = runBlocking {
        // Page 2's first track is current when page 1 arrives: the index follows the track, so next plays track 22.
        val paged = AudioPlaylistManager()
        paged.loadAlbum(QuabeRenApi().browseAlbums(30001, "asc", 2, 20), 30001021)
        paged.loadPage(1)
        assertEquals(20, paged.trackIndex.value)
        assertEquals(30001022L, paged.nextTrack()!!.id)
    }
}
