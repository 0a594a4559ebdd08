/*
 * Lists the stored listening history newest first. A tap restarts playback at the album and track
 * recorded in that entry. Rows reload in onResume, so progress saved while another screen was
 * playing appears on return. The database query runs on the IO dispatcher, and the adapter and
 * empty label are updated once withContext returns.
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
import com.ralvetix.etning.data.db.entity.ListenHistory
import com.ralvetix.etning.databinding.FragmentMineListBinding
import com.ralvetix.etning.databinding.ItemListenHistoryBinding
import com.ralvetix.etning.ui.main.listen.ListenActivity
import com.sybetro.vbdf.guo.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.litepal.LitePal

/**
 * “我的”页的收听历史：最近收听的在前，点击从上次的章节继续收听
 */
class ListenHistoryFragment : BaseFragment<FragmentMineListBinding>() {

    /**
     * One adapter is kept for the fragment's lifetime; every onResume replaces its data through
     * setList.
     */
    private val adapter = HistoryAdapter()

    override fun getViewBinding() = FragmentMineListBinding.inflate(layoutInflater)

    override fun getPageId() = "ListenHistoryFg"

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Sends the entry's album id together with its last track id. This is how the tap
            // resumes at the track named in tvAudio.
            ListenActivity.startWithIds(requireContext(), item.albumId, item.trackId)
        }
    }

    override fun onResume() {
        super.onResume()
        launch {
            val list = withContext(Dispatchers.IO) {
                // Sorts by the updateTime column descending, so the entry touched last comes
                // first. With no rows the list is empty and tvEmpty is shown.
                LitePal.order("updateTime desc").find(ListenHistory::class.java)
            }
            adapter.setList(list)
            binding.tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    class HistoryAdapter : BaseBindingAdapter<ListenHistory, ItemListenHistoryBinding>() {
        override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ItemListenHistoryBinding =
            ItemListenHistoryBinding.inflate(inflater, parent, false)

        override fun convert(holder: VBViewHolder<ItemListenHistoryBinding>, item: ListenHistory) {
            holder.vb.apply {
                tvTitle.text = item.albumTitle
                tvAudio.text = "上次收听：${item.trackTitle}"
                tvAuthor.text = item.albumDesc
                Glide.with(root.context).load(item.albumCover)
                    .placeholder(R.drawable.image_cover_default).error(R.drawable.image_cover_default).into(ivCover)
            }
        }
    }

    companion object {
        fun newInstance() = ListenHistoryFragment()
    }
}
