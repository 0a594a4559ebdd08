/*
 * Bottom sheet listing an album's tracks a page at a time, in ascending or descending order, with
 * the current track marked. loadPage fetches a page in a coroutine. Page 1 replaces the list and
 * the header; later pages append, and the load-more module asks for page + 1 near the list's end.
 * page and totalPage are set from each response and decide whether more pages remain. Picking a
 * row hands the track to the listener and dismisses.
 */
package com.ralvetix.etning.ui.main.listen

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.task.QuabeRenApi
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.module.LoadMoreModule
import com.ralvetix.etning.base.BaseBindingAdapter
import com.ralvetix.etning.base.BaseDialogFragment
import com.ralvetix.etning.base.VBViewHolder
import com.ralvetix.etning.databinding.DialogTrackCatalogBinding
import com.ralvetix.etning.databinding.ItemTrackCatalogBinding
import com.ralvetix.etning.ui.main.listen.model.QuabeRenTrack
import com.sybetro.vbdf.guo.R
import kotlinx.coroutines.launch

/**
 * 专辑目录：分页加载章节，可切换正序/倒序，点选章节后回调并关闭
 */
class TrackCatalogDialog : BaseDialogFragment() {

    private lateinit var binding: DialogTrackCatalogBinding
    /**
     * Created with the dialog, so it exists before onFragmentCreated attaches it to the list.
     */
    private val adapter = CatalogAdapter()
    private var listener: ((QuabeRenTrack) -> Unit)? = null
    private var albumId = 0L
    /**
     * Either "asc" or "desc", passed to the API as is.
     */
    private var sort = "asc"
    /**
     * The last page number the server returned; 0 until the first response.
     */
    private var page = 0
    private var totalPage = 1

    fun setOnTrackSelectedListener(listener: (QuabeRenTrack) -> Unit) {
        this.listener = listener
    }

    override fun getPageId(): String = "track_catalog_dialog"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogTrackCatalogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        albumId = arguments?.getLong(KEY_ALBUM_ID) ?: 0L
        // No arguments, or a missing key, gives 0 for either id.
        adapter.currentTrackId = arguments?.getLong(KEY_TRACK_ID) ?: 0L
        binding.rvTracks.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTracks.adapter = adapter
        // The listener runs before dismiss, while the dialog is still attached.
        adapter.setOnItemClickListener { _, _, position ->
            listener?.invoke(adapter.getItem(position))
            dismiss()
        }
        // Asks for the page after the last one received, not the last one requested.
        adapter.loadMoreModule.setOnLoadMoreListener { loadPage(page + 1) }
        val toggleSort = View.OnClickListener {
            sort = if (sort == "asc") "desc" else "asc"
            binding.tvSort.text = if (sort == "asc") "正序" else "倒序"
            // Changing order starts over at page 1, which replaces the list instead of appending
            // to it.
            loadPage(1)
        }
        binding.tvSort.setOnClickListener(toggleSort)
        binding.ivSort.setOnClickListener(toggleSort)
        loadPage(1)
    }

    private fun loadPage(pageNum: Int) {
        launch {
            try {
                val resp = QuabeRenApi().browseAlbums(albumId, sort, pageNum, PAGE_SIZE)
                // The server's page number is kept rather than pageNum, so the next load-more
                // follows what was actually returned.
                page = resp.currentPage
                totalPage = resp.totalPage
                if (pageNum == 1) {
                    binding.tvAlbumTitle.text = resp.albumTitle.orEmpty()
                    binding.tvAlbumIntro.text = resp.albumIntro.orEmpty()
                    binding.tvTrackCount.text = "共${resp.totalCount}集"
                    // The cover falls back from the large to the middle to the plain URL; tying
                    // Glide to the dialog ends the load with it.
                    Glide.with(this@TrackCatalogDialog)
                        .load(resp.coverUrlLarge ?: resp.coverUrlMiddle ?: resp.coverUrl)
                        .placeholder(R.drawable.image_cover_default)
                        .into(binding.ivAlbumCover)
                    adapter.setList(resp.tracks)
                } else {
                    adapter.addData(resp.tracks)
                }
                // For example, page 3 of 3 ends paging, while page 2 of 3 lets the module ask
                // again.
                if (page >= totalPage) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
            } catch (e: Exception) {
                e.printStackTrace()
                // Puts the load-more module into its failed state instead of leaving it loading.
                adapter.loadMoreModule.loadMoreFail()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // 70% of the screen height, e.g. 1680 px on a 2400 px screen.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (resources.displayMetrics.heightPixels * 0.7).toInt())
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    /**
     * Catalog rows: the row whose id equals currentTrackId gets the primary colour and a running
     * playing indicator.
     */
    class CatalogAdapter : BaseBindingAdapter<QuabeRenTrack, ItemTrackCatalogBinding>(), LoadMoreModule {
        var currentTrackId = 0L

        override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ItemTrackCatalogBinding =
            ItemTrackCatalogBinding.inflate(inflater, parent, false)

        override fun convert(holder: VBViewHolder<ItemTrackCatalogBinding>, item: QuabeRenTrack) {
            val current = item.id == currentTrackId
            holder.vb.tvTrackTitle.text = item.trackTitle.orEmpty()
            holder.vb.tvTrackTitle.setTextColor(
                ContextCompat.getColor(context, if (current) R.color.colorPrimary else R.color.text_primary)
            )
            // INVISIBLE keeps the indicator's space, so titles stay aligned whether or not a row
            // is current.
            holder.vb.ivPlaying.visibility = if (current) View.VISIBLE else View.INVISIBLE
            if (current) holder.vb.ivPlaying.startAnimation() else holder.vb.ivPlaying.stopAnimation()
        }
    }

    companion object {
        private const val KEY_ALBUM_ID = "album_id"
        private const val KEY_TRACK_ID = "track_id"
        /**
         * Sent with every page request.
         */
        private const val PAGE_SIZE = 20

        fun newInstance(albumId: Long, trackId: Long) = TrackCatalogDialog().apply {
            arguments = Bundle().apply {
                putLong(KEY_ALBUM_ID, albumId)
                putLong(KEY_TRACK_ID, trackId)
            }
        }
    }
}
