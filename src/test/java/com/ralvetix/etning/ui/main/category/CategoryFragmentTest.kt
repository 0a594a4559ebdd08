/*
 * Builds MainActivity, opens tab 1 and checks how the category screen shapes server data: which
 * category tabs show and in what order, which sub-tags and albums 听书 lists, how a tag click
 * narrows the albums, and that an album click starts AlbumDetailActivity with that album's id. The
 * data loads asynchronously, so each check waits through StubHost.waitFor.
 */
package com.ralvetix.etning.ui.main.category

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.support.MmkvStore
import com.google.android.material.tabs.TabLayout
import com.ralvetix.etning.StubHost
import com.ralvetix.etning.ui.MainActivity
import com.ralvetix.etning.ui.main.listen.AlbumDetailActivity
import com.ralvetix.etning.ui.rank.TypeAdapter
import com.ralvetix.etning.ui.widget.CustomBottomBar
import com.sybetro.vbdf.guo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoryFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StubHost.start()
        }
    }

    @Test
    fun categoryPageFiltersItsFreeAlbumsByTag() {
        MmkvStore.putBoolean("agreed_p", true)
        val mainCtl = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = mainCtl.get()
        main.findViewById<CustomBottomBar>(R.id.custom_bottom_bar).selectTab(1)
        val content = main.findViewById<RecyclerView>(R.id.rv_content)
        val albums = content.adapter as CategoryContentAdapter
        // The adapters fill only after the server replies, so the checks below must wait for the
        // first albums.
        assertTrue(StubHost.waitFor { albums.data.isNotEmpty() })

        // Server names are aliased, unknown ones dropped, the rest in the fixed order.
        val tabs = main.findViewById<TabLayout>(R.id.tab_category)
        // The names are read from each tab's custom view (tv_tab), since the tabs carry no text of
        // their own.
        assertEquals(listOf("听书", "相声评书", "历史", "人文", "学习成长", "广播剧场"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_tab).text.toString() })
        // 听书's blacklisted tag is hidden and its paid album left out.
        val tags = main.findViewById<RecyclerView>(R.id.rv_sub_tags)
        assertEquals(listOf("全部", "悬疑", "都市", "历史小说"), (tags.adapter as TypeAdapter).data.map { it.name })
        assertEquals(listOf("三体·有声剧", "鬼吹灯·精绝古城", "城南旧事"), albums.data.map { it.albumTitle })

        // Child 2 is 都市 in the tag list above, and only 城南旧事 carries that tag.
        tags.getChildAt(2).performClick()
        // Refiltering makes a new request, so the list is polled until it holds only 城南旧事.
        assertTrue(StubHost.waitFor { albums.data.map { it.albumTitle } == listOf("城南旧事") })
        content.getChildAt(0).performClick()
        val intent = StubHost.nextStarted()!!
        assertEquals(AlbumDetailActivity::class.java.name, intent.component!!.className)
        // 城南旧事 is album 30003, and the row passes its id as the albumId extra.
        assertEquals(30003L, intent.getLongExtra("albumId", 0))
    }
}
