/*
 * Drives search from the home screen's search bar and checks the page: six hot words, ten results
 * a page ordered by play count, a click opening that album, a second page of two more results, and
 * the searched word shown in the history after going back. A second test checks SearchViewModel's
 * history directly: it keeps at most ten words and moves a repeated word to the front.
 */
package com.ralvetix.etning.ui.search

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.support.MmkvStore
import com.ralvetix.etning.StubHost
import com.ralvetix.etning.StubHost.viewOf
import com.ralvetix.etning.ui.MainActivity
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
class SearchActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubHost.start()
        }
    }

    @Test
    fun homeSearchPagesResultsAndRemembersTheWord() {
        MmkvStore.putBoolean("agreed_p", true)
        val mainCtl = Robolectric.buildActivity(MainActivity::class.java).setup()
        mainCtl.get().findViewById<View>(R.id.fake_search_bar).performClick()
        val intent = StubHost.nextStarted()!!
        // Main is destroyed so that only the search page runs.
        mainCtl.pause().stop().destroy()
        val page = StubHost.launch(intent) as SearchActivity
        val hot = page.findViewById<RecyclerView>(R.id.rlv_hot).adapter as SearchActivity.WordAdapter
        assertTrue(StubHost.waitFor { hot.data.size == 6 })
        assertEquals("三体", hot.data[0])

        // A word in every intro: ten results a page, most played first, then the last two.
        (viewOf(page.window.decorView) { it is SearchView } as SearchView).setQuery("。", true)
        val results = page.findViewById<RecyclerView>(R.id.rlv_search)
        val albums = results.adapter as SearchResultAdapter
        assertTrue(StubHost.waitFor { albums.data.size == 10 })
        // Results come most played first, so sorting them again by playCount must change nothing.
        assertEquals(albums.data.sortedByDescending { it.playCount }, albums.data)
        results.getChildAt(0).performClick()
        assertEquals(albums.data[0].id, StubHost.nextStarted()!!.getLongExtra("albumId", 0))
        // Scrolling to the last row loads the next page: 10 + 2 = 12 results.
        results.scrollToPosition(albums.itemCount - 1)
        assertTrue(StubHost.waitFor { albums.data.size == 12 })

        // Back leaves the results and shows the history, which now holds the word just searched.
        page.onBackPressed()
        val history = page.findViewById<RecyclerView>(R.id.rlv_history)
        assertTrue(StubHost.waitFor { history.visibility == View.VISIBLE })
        assertEquals(listOf("。"), (history.adapter as SearchActivity.WordAdapter).data)
    }

    @Test
    fun historyKeepsTheTenNewestWordsWithARepeatMovedToTheFront() {
        val model = SearchViewModel(RuntimeEnvironment.getApplication())
        (1..11).forEach { model.saveKey("w$it") }
        // Saving w5 again moves it to the front instead of adding a duplicate: w5, w11, w10, …,
        // w6, w4, w3, w2.
        model.saveKey("w5")
        // A fresh model reads the history back from storage, so the order checked is the one that
        // was kept.
        val reread = SearchViewModel(RuntimeEnvironment.getApplication())
        reread.getHisKey()
        // The result of the wait is not asserted; if it times out, the comparison below fails.
        StubHost.waitFor { reread.historyWords.value != null }
        assertEquals(listOf("w5", "w11", "w10", "w9", "w8", "w7", "w6", "w4", "w3", "w2"), reread.historyWords.value)
    }
}
