/*
 * Lists the books of one home section as title and subtitle cells, with one holder type for every
 * position. The owning section holder refills it through submitList on each of its binds.
 */
package com.ralvetix.etning.ui.main.listen.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvetix.etning.databinding.ItemHomeHorizontalBookBinding

class DailyRecommendHorizontalAdapter :
    RecyclerView.Adapter<DailyRecommendHorizontalAdapter.ViewHolder>() {

    private val items = mutableListOf<AlbumHomeAdapter.HorizontalBook>()

    /**
     * Copies the given books into the owned list and redraws all cells; an empty list clears the
     * grid.
     */
    fun submitList(data: List<AlbumHomeAdapter.HorizontalBook>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemHomeHorizontalBookBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(
        private val binding: ItemHomeHorizontalBookBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AlbumHomeAdapter.HorizontalBook) {
            binding.tvTitle.text = item.title
            binding.tvSubtitle.text = item.subtitle
        }
    }
}
