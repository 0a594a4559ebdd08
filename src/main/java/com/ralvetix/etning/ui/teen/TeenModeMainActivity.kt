/*
 * Runs the teen-mode home screen: a pull-to-refresh list of album titles loaded from QuabeRenApi.
 * Tapping a row opens the album's detail page, and one menu item opens the password screen to
 * leave teen mode. load runs at creation and on each pull to refresh. It ends by stopping the
 * refresh indicator, whether the load succeeded or failed with a caught exception.
 */
package com.ralvetix.etning.ui.teen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.task.QuabeRenApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvetix.etning.base.BaseActivity
import com.ralvetix.etning.databinding.ActivityTeenModeMainBinding
import com.ralvetix.etning.ui.main.listen.AlbumDetailActivity
import com.ralvetix.etning.ui.main.listen.model.QuabeRenAlbum
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * The teen-mode home: a plain list of albums; leaving teen mode asks for the password.
 */
class TeenModeMainActivity : BaseActivity<ActivityTeenModeMainBinding>() {
    private val adapter = object : BaseQuickAdapter<QuabeRenAlbum, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun convert(holder: BaseViewHolder, item: QuabeRenAlbum) {
            // A null album title shows as an empty row in the platform's one-line list item.
            holder.setText(android.R.id.text1, item.albumTitle ?: "")
        }
    }

    override fun getViewBinding() = ActivityTeenModeMainBinding.inflate(layoutInflater)

    override fun getPageId(): String = "TeenModeMainAc"

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        supportActionBar?.title = "青少年模式"
        binding.rvAlbums.layoutManager = LinearLayoutManager(this)
        binding.rvAlbums.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> AlbumDetailActivity.start(this, adapter.getItem(position).id) }
        binding.refreshLayout.setOnRefreshListener { load() }
        load()
    }

    private fun load() {
        launch {
            try {
                adapter.setList(QuabeRenApi().fetchTopAlbums(15, 3))
            } catch (e: Exception) {
                e.printStackTrace()
                // Cancellation arrives as CancellationException and gets no toast; any other
                // failure asks the user to pull down again.
                if (e !is CancellationException) {
                    Toast.makeText(this@TeenModeMainActivity, "加载失败，请下拉重试", Toast.LENGTH_SHORT).show()
                }
            }
            binding.refreshLayout.isRefreshing = false
        }
    }

    override fun onCompatCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(0, MENU_EXIT, 0, "关闭青少年模式").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onCompatOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == MENU_EXIT) {
            // Passes false to the same password screen, where the intro screen passes true.
            TeenModePasswordActivity.start(this, false)
            return true
        }
        return super.onCompatOptionsItemSelected(item)
    }

    companion object {
        private const val MENU_EXIT = 1

        fun start(context: Context) {
            // NEW_TASK combined with CLEAR_TASK removes every activity already in the task. This
            // screen becomes the only one, so back leaves the task instead of reaching the normal
            // screens.
            context.startActivity(Intent(context, TeenModeMainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }
}
