/*
 * Plays tracks through AudioPlayerService, which AudioHost runs inside the test, and checks the
 * player controls, the catalog and timer dialogs, the album page's play button, Mine's last listen
 * and the report flow. The helpers play and until call AudioHost.deliver as the main looper
 * advances, so every startService the app sends reaches the service before the next check.
 * openTrack goes from the album page to the player as a user would, and the @After hook destroys
 * the service so that none outlives its test.
 */
package com.ralvetix.etning.ui.main.listen

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.support.MmkvStore
import app.task.QuabeRenApi
import com.ralvetix.etning.StubHost
import com.ralvetix.etning.StubHost.text
import com.ralvetix.etning.service.AudioPlayerService
import com.ralvetix.etning.ui.MainActivity
import com.ralvetix.etning.ui.main.my.MineFragment
import com.ralvetix.etning.ui.report.ReportActivity
import com.ralvetix.etning.ui.widget.CirclePlayButton
import com.sybetro.vbdf.guo.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ListenActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubHost.start()
        }
    }

    @After
    fun stopService() = AudioHost.stop()

    /** Lets the app and the host's player run for [ms] of the main looper's clock. */
    private fun play(ms: Long) {
        // The time is moved in 50 ms steps, delivering service starts before each one; integer
        // division drops any rest, so 1030 ms gives 20 steps (1000 ms).
        repeat((ms / 50).toInt()) {
            AudioHost.deliver()
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        }
        // The condition never holds, so this is a further 300 ms that still passes intents to the
        // service.
        StubHost.waitFor(300) { AudioHost.deliver(); false }
    }

    /**
     * Delivers on each poll, so a service start sent in reply to the last step is handled before
     * the condition is checked again.
     */
    private fun until(condition: () -> Boolean) = StubHost.waitFor { AudioHost.deliver(); condition() }

    /** Waits until [page] shows [title] and the host's player has prepared and started it. */
    private fun playing(page: Activity, title: String) {
        // Both must hold: the title alone changes before the player has prepared the new track.
        assertTrue(until { page.shown(R.id.tv_mp3_title) == title && AudioPlayerService.isPlaying() })
        play(300)
    }

    /**
     * Kept so that a test can return to the album page once the player is open.
     */
    private var albumPage: Activity? = null

    /** Opens the album page and taps the track at [row], as a user would; returns the player page. */
    private fun openTrack(albumId: Long, row: Int): FragmentActivity {
        MmkvStore.putBoolean("agreed_p", true)
        AlbumDetailActivity.start(RuntimeEnvironment.getApplication(), albumId)
        val detail = StubHost.launch(StubHost.nextStarted()!!).also { albumPage = it }
        val tracks = detail.findViewById<RecyclerView>(R.id.rv_chapters)
        // Rows bind asynchronously, so the test waits until the row it will tap exists.
        assertTrue(StubHost.waitFor { tracks.childCount > row })
        tracks.getChildAt(row).performClick()
        // Cast because dialog() reads supportFragmentManager.
        val listen = StubHost.launch(StubHost.nextStarted()!!) as FragmentActivity
        assertTrue(until { AudioPlayerService.isPlaying() })
        return listen
    }

    /**
     * The last DialogFragment in the manager's list is taken to be the one just opened.
     */
    private fun dialog(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView()

    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

    private fun Activity.shown(id: Int) = text(window.decorView, id)

    @Test
    fun trackFromAlbumPlaysInTheServiceAndThePlayerControlsIt() {
        // Reads the album's playCount from the server each time it is called, so it can be
        // compared before and after.
        val plays = { runBlocking { QuabeRenApi().fetchAlbumsByTag(3, 1, null, 1, 20, false) }.albums.first { it.id == 30001L }.playCount!! }
        val browses = { StubHost.server!!.browsedAlbums().count { it == 30001L } }
        val before = plays() to browses()
        // Row 1 is the album's second track, 三体 第2集.
        val listen = openTrack(30001, 1)
        // 01:00 is AudioHost.TRACK_MS (60 000 ms) formatted as mm:ss.
        assertTrue(until { listen.shown(R.id.tv_total_time) == "01:00" })
        assertEquals("三体 第2集", listen.shown(R.id.tv_mp3_title))

        // Seeking forward moves 15 seconds from the start: 00:15.
        listen.tap(R.id.btn_seek_forward)
        assertTrue(until { listen.shown(R.id.tv_current_time) == "00:15" })
        listen.tap(R.id.btn_next)
        playing(listen, "三体 第3集")
        listen.tap(R.id.btn_previous)
        playing(listen, "三体 第2集")
        listen.tap(R.id.btn_play_pause)
        assertTrue(until { !AudioPlayerService.isPlaying() })
        listen.tap(R.id.btn_play_pause)
        assertTrue(until { AudioPlayerService.isPlaying() })

        // The user drags the speed bar to 1.5x.
        listen.tap(R.id.btn_speed)
        play(300)
        val bar = dialog(listen).findViewById<SeekBar>(R.id.seek_bar_speed)
        // The touch point lies 40% along the track inside the paddings; the assert below shows
        // that this lands on 1.5x.
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * 0.4f
        // A DOWN and an UP at the same point make one tap on the bar.
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.height / 2f, 0))
        }
        assertTrue(until { AudioPlayerService.currentSpeed() == 1.5f })
        assertEquals("1.5倍速", listen.shown(R.id.tv_speed))

        // Each skip uploaded the track it left; the album page and the player each uploaded a browse.
        assertTrue(StubHost.waitFor { plays() == before.first + 2 })
        assertEquals(before.second + 2, browses())
    }

    @Test
    fun catalogPickSortedNewestFirstPlaysThePickedTrackAndSkipsGoOnFromIt() {
        // Row 0 starts the album at 三体 第1集.
        val listen = openTrack(30001, 0)
        // 第25集 is on the album's second page, not in the list the player opened with: the first pick pages it in,
        // the second finds it there; previous goes on from it each time.
        repeat(2) {
            listen.tap(R.id.btn_catalog)
            play(300)
            val catalog = dialog(listen)
            val rows = catalog.findViewById<RecyclerView>(R.id.rv_tracks)
            assertTrue(until { rows.childCount > 0 })
            // The sort toggle puts the newest track, 第25集, at the top.
            catalog.findViewById<View>(R.id.tv_sort).performClick()
            assertTrue(until { rows.childCount > 0 && text(rows.getChildAt(0), R.id.tv_track_title) == "三体 第25集" })
            rows.getChildAt(0).performClick()
            playing(listen, "三体 第25集")
            // Previous steps from the picked track, so 第24集 follows 第25集.
            listen.tap(R.id.btn_previous)
            playing(listen, "三体 第24集")
        }
    }

    @Test
    fun chapterTimerStopsPlaybackWhenTheChapterEnds() {
        val listen = openTrack(30003, 0)
        listen.tap(R.id.btn_timer)
        play(300)
        // Picking one chapter sets the label to 剩1章.
        dialog(listen).findViewById<View>(R.id.btn_chapter_1).performClick()
        assertEquals("剩1章", listen.shown(R.id.tv_timer))

        // 61 000 ms runs past the end of the 60-second track, ending the chapter that the timer
        // counts.
        play(AudioHost.TRACK_MS + 1000L)
        // The service stopped itself when the timer ran out, and AudioHost.deliver then destroyed
        // it.
        assertFalse(AudioPlayerService.isRunning)
        assertEquals("定时", listen.shown(R.id.tv_timer))
    }

    @Test
    fun albumPagePlayButtonResumesItsPausedAlbum() {
        val listen = openTrack(30003, 0)
        listen.tap(R.id.btn_play_pause)
        assertTrue(until { !AudioPlayerService.isPlaying() })
        // The album page opened by openTrack is still alive behind the player.
        val detail = albumPage!!
        assertTrue(until { detail.shown(R.id.btn_read_txt) == "继续播放" })
        detail.tap(R.id.btn_play)
        assertTrue(until { AudioPlayerService.isPlaying() && detail.shown(R.id.btn_read_txt) == "暂停播放" })
    }

    @Test
    fun lastListenIsListedInMineAndTheCentreButtonResumesIt() {
        // The main screen stays alive behind the listen, as when the album is opened from the home tab.
        MmkvStore.putBoolean("agreed_p", true)
        // Main is created first and then stopped, so it stays in the back stack while the track
        // plays.
        val mainCtl = Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop()
        // Row 2 of album 30002 is 精绝古城 第3回.
        val listen = openTrack(30002, 2)
        listen.tap(R.id.btn_seek_forward)
        assertTrue(until { listen.shown(R.id.tv_current_time) == "00:15" })
        listen.tap(R.id.btn_play_pause)
        assertTrue(until { !AudioPlayerService.isPlaying() })
        // With the service destroyed, the Mine entry and the resume below cannot come from a
        // running player.
        AudioHost.stop()

        val main = mainCtl.restart().resume().get()
        main.findViewById<com.ralvetix.etning.ui.widget.CustomBottomBar>(R.id.custom_bottom_bar).selectTab(3)
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().first().requireView()
        val history = mine.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(StubHost.waitFor { history?.childCount == 1 })
        assertEquals(listOf("鬼吹灯·精绝古城", "上次收听：精绝古城 第3回"),
            listOf(text(history.getChildAt(0), R.id.tv_title), text(history.getChildAt(0), R.id.tv_audio)))

        // The centre button is found by type, since the test does not look it up by id.
        StubHost.viewOf(main.window.decorView) { it is CirclePlayButton }!!.performClick()
        val resume = StubHost.nextStarted()!!
        mainCtl.pause().stop().destroy()
        val player = StubHost.launch(resume)
        playing(player, "精绝古城 第3回")
        // Playback resumes at the saved position, not at the start of the track.
        assertEquals("00:15", player.shown(R.id.tv_current_time))
    }

    @Test
    fun reportFromTheMoreMenuReachesTheServer() {
        assertTrue(StubHost.signIn())
        val listen = openTrack(12001, 0)
        listen.tap(R.id.btn_more)
        play(300)
        dialog(listen).findViewById<View>(R.id.tv_report).performClick()
        val intent = StubHost.nextStarted()!!
        assertEquals(ReportActivity::class.java.name, intent.component!!.className)
        val report = StubHost.launch(intent)
        val types = report.findViewById<RecyclerView>(R.id.rv_report_types)
        // At least two rows are needed so that child 1, the second report type, exists.
        assertTrue(until { types.childCount > 1 })
        types.getChildAt(1).performClick()
        play(300)
        report.tap(R.id.btn_submit)
        // The report page closes itself once the server accepts the report.
        assertTrue(StubHost.waitFor { report.isFinishing })
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast())
    }
}
