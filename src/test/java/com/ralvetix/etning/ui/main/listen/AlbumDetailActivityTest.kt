/*
 * Covers the album detail page and the home list that leads to it. One test opens the top home
 * card and checks the detail fields and the track paging: 20 rows first, then 25 after a scroll to
 * the bottom, with one browse recorded. Another drives AlbumListFragment's view model by hand to
 * show that recommendations arriving after an empty top list still appear. A third likes an album,
 * finds it in Mine's favourites, then unlikes it while Mine is stopped and checks the list empties
 * on resume.
 */
package com.ralvetix.etning.ui.main.listen

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.support.MmkvStore
import com.ralvetix.etning.StubHost
import com.ralvetix.etning.StubHost.text
import com.ralvetix.etning.StubHost.viewOf
import com.ralvetix.etning.ui.MainActivity
import com.ralvetix.etning.ui.main.my.FavoriteFragment
import com.ralvetix.etning.ui.main.my.MineFragment
import com.ralvetix.etning.ui.widget.CustomBottomBar
import com.sybetro.vbdf.guo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AlbumDetailActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubHost.start()
        }
    }

    @Test
    fun homeAlbumOpensItsDetailWithPagedTracks() {
        MmkvStore.putBoolean("agreed_p", true)
        val mainCtl = Robolectric.buildActivity(MainActivity::class.java).setup()
        val list = mainCtl.get().findViewById<RecyclerView>(R.id.rlv_book_list)
        assertTrue(StubHost.waitFor { (list.adapter?.itemCount ?: 0) > 0 })

        // The first top card of 推荐 is the most played free album.
        viewOf(list)!!.performClick()
        val intent = StubHost.nextStarted()!!
        // Main is torn down before the detail is launched, so only the detail activity is running
        // while its tracks load.
        mainCtl.pause().stop().destroy()
        assertEquals(30001L, intent.getLongExtra("albumId", 0))
        val detail = StubHost.launch(intent)
        val tracks = detail.findViewById<RecyclerView>(R.id.rv_chapters)
        // The first page holds 20 of the album's 25 tracks.
        assertTrue(StubHost.waitFor { tracks.adapter!!.itemCount == 20 })
        val root = detail.window.decorView
        assertEquals(listOf("三体·有声剧", "9.6", "已完结", "25"),
            listOf(text(root, R.id.tv_book_name), text(root, R.id.tv_score), text(root, R.id.tv_status), text(root, R.id.tv_track_count)))

        // Scrolling to the bottom appends the second and last page.
        detail.findViewById<NestedScrollView>(R.id.nested_scroll_view).scrollTo(0, 100_000)
        // The second page adds the remaining 5 (20 + 5 = 25), and no further page is requested.
        assertTrue(StubHost.waitFor { tracks.adapter!!.itemCount == 25 })
        // Loading the second page does not upload another browse: album 30001 is counted exactly
        // once.
        assertEquals(1, StubHost.server!!.browsedAlbums().count { it == 30001L })
    }

    @Test
    fun homeListShowsRecommendationsThatArriveAfterAnEmptyTop() {
        MmkvStore.putBoolean("agreed_p", true)
        val mainCtl = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = mainCtl.get()
        val list = main.findViewById<RecyclerView>(R.id.rlv_book_list)
        assertTrue(StubHost.waitFor { (list.adapter?.itemCount ?: 0) > 0 })
        // Walks child fragment managers recursively, so fragments nested at any depth are found.
        fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
        val vm = main.supportFragmentManager.all().filterIsInstance<AlbumListFragment>().first().viewModel
        assertTrue(StubHost.waitFor { !vm.recommendAlbumList.value.isNullOrEmpty() })
        // The loaded recommendations are saved so that they can be replayed after the empty top
        // list.
        val recommended = vm.recommendAlbumList.value!!
        // The top request failed (an empty list); the recommendations come after it.
        vm.recommendAlbumList.value = emptyList()
        vm.topAlbumList.value = emptyList()
        val withoutThem = list.adapter!!.itemCount
        vm.recommendAlbumList.value = recommended
        // The recommendations add one item besides the albums themselves, so with 6 recommended
        // albums the count grows by 7.
        assertEquals(withoutThem + 1 + recommended.size, list.adapter!!.itemCount)
        mainCtl.pause().stop().destroy()
    }

    @Test
    fun likedAlbumIsListedInMineUntilLikedAgain() {
        MmkvStore.putBoolean("agreed_p", true)
        // The "8.9" passed here is the score that the favourite row shows later.
        AlbumDetailActivity.start(RuntimeEnvironment.getApplication(), 30003L, "8.9", 1, 8_800_000L)
        // start() only sends the intent; StubHost.launch builds and runs the activity from it.
        val detail = StubHost.launch(StubHost.nextStarted()!!)
        val root = detail.window.decorView
        assertTrue(StubHost.waitFor { detail.findViewById<RecyclerView>(R.id.rv_chapters).adapter!!.itemCount == 8 })
        detail.findViewById<View>(R.id.iv_favorite).performClick()
        assertTrue(StubHost.waitFor { text(root, R.id.tv_like_txt) == "已喜欢" })

        val mainCtl = Robolectric.buildActivity(MainActivity::class.java).setup()
        mainCtl.get().findViewById<CustomBottomBar>(R.id.custom_bottom_bar).selectTab(3)
        val mine = mainCtl.get().supportFragmentManager.fragments.filterIsInstance<MineFragment>().first()
        // Page 1 of Mine's pager holds the favourites.
        mine.requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem = 1
        // A lambda, because FavoriteFragment and its view exist only once the page is shown, so
        // each check must look them up again.
        val list = { mine.childFragmentManager.fragments.filterIsInstance<FavoriteFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        assertTrue(StubHost.waitFor { list()?.childCount == 1 })
        val row = list()!!.getChildAt(0)
        assertEquals(listOf("城南旧事", "8.9", "已完结"), listOf(text(row, R.id.tv_title), text(row, R.id.tv_score), text(row, R.id.tv_status)))

        // Main is stopped while the album is unliked, so the favourites list must refresh when it
        // resumes.
        mainCtl.pause().stop()
        detail.findViewById<View>(R.id.iv_favorite).performClick()
        assertTrue(StubHost.waitFor { text(root, R.id.tv_like_txt) == "喜欢" })
        mainCtl.restart().resume()
        assertTrue(StubHost.waitFor { list()!!.adapter!!.itemCount == 0 })
    }
}
