/*
 * Shows the saved favorite albums in a vertical list and opens an album's detail page on tap. The
 * list is read from FavoriteRepository in onResume rather than once at creation. Favorites added
 * or removed on other screens therefore appear when the user returns. The empty label is toggled
 * from the same result.
 */
package com.ralvetix.etning.ui.main.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.ralvetix.etning.base.BaseBindingAdapter
import com.ralvetix.etning.base.BaseFragment
import com.ralvetix.etning.base.VBViewHolder
import com.ralvetix.etning.data.db.entity.ListenFavorite
import com.ralvetix.etning.databinding.FragmentMineListBinding
import com.ralvetix.etning.databinding.ItemListenFavoriteBinding
import com.ralvetix.etning.ui.main.listen.AlbumDetailActivity
import com.sybetro.vbdf.guo.R
import favorite.FavoriteRepository
import kotlinx.coroutines.launch

/**
 * “我的”页的喜欢列表，点击进入专辑详情
 */
class FavoriteFragment : BaseFragment<FragmentMineListBinding>() {

    /**
     * Created once with the fragment; each onResume replaces its rows instead of building a new
     * adapter.
     */
    private val adapter = FavoriteAdapter()

    override fun getViewBinding() = FragmentMineListBinding.inflate(layoutInflater)

    override fun getPageId() = "FavoriteFg"

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Passes the score as text, so 8.5 becomes "8.5" and an unset 0.0 becomes "0.0". The
            // finished flag is passed as 1 or 0.
            AlbumDetailActivity.start(requireContext(), item.albumId, item.score.toString(), if (item.isFinished) 1 else 0)
        }
    }

    override fun onResume() {
        super.onResume()
        launch {
            val list = FavoriteRepository().getFavorites()
            adapter.setList(list)
            // Runs after setList, so the empty label matches the rows just shown.
            binding.tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    class FavoriteAdapter : BaseBindingAdapter<ListenFavorite, ItemListenFavoriteBinding>() {
        override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ItemListenFavoriteBinding =
            ItemListenFavoriteBinding.inflate(inflater, parent, false)

        override fun convert(holder: VBViewHolder<ItemListenFavoriteBinding>, item: ListenFavorite) {
            holder.vb.apply {
                tvTitle.text = item.albumTitle
                tvIntro.text = item.albumIntro
                // Formats to one decimal place, so 8.46 shows as 8.5. A score of zero or below
                // shows a dash.
                tvScore.text = if (item.score > 0) String.format("%.1f", item.score) else "-"
                tvStatus.text = if (item.isFinished) "已完结" else "连载中"
                Glide.with(root.context).load(item.albumCover)
                    .placeholder(R.drawable.image_cover_default).error(R.drawable.image_cover_default).into(ivCover)
            }
        }
    }

    companion object {
        fun newInstance() = FavoriteFragment()
    }
}
