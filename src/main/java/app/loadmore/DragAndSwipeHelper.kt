/*
 * Connects a BRVAH adapter to RecyclerView's ItemTouchHelper for drag-to-reorder and
 * swipe-to-remove. An anonymous BaseDraggableModule receives the callback's events and forwards
 * each one to an open method here. That method edits the adapter's data list, notifies the adapter
 * and then the optional drag or swipe listener. Adapter positions include header rows, so a data
 * index is the adapter position minus the header count. Construction builds the callback and
 * ItemTouchHelper, after which attachToRecyclerView must be called, and bindDragListeners runs for
 * each bound holder when a handle id is set.
 */
package app.loadmore

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.chad.library.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.listener.OnItemSwipeListener
import com.chad.library.adapter.base.module.BaseDraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.util.Collections

open class DragAndSwipeHelper(val baseQuickAdapter: BaseQuickAdapter<*, *>) {

    /**
     * The module BRVAH's DragAndSwipeCallback drives; it hands each event on to this helper.
     */
    private val draggableModule = object : BaseDraggableModule(baseQuickAdapter) {
        // hasDragView reads dragViewId on every call, so setting dragViewId after construction
        // still changes the module's answer.
        override fun hasToggleView() = hasDragView()
        override fun onItemDragStart(viewHolder: ViewHolder) = onDragStart(viewHolder)
        override fun onItemDragMoving(source: ViewHolder, target: ViewHolder) = onItemMove(source, target)
        override fun onItemDragEnd(viewHolder: ViewHolder) = onDragEnd(viewHolder)
        override fun onItemSwipeStart(viewHolder: ViewHolder) = onSwipeStart(viewHolder)
        override fun onItemSwipeClear(viewHolder: ViewHolder) = onSwipeClear(viewHolder)
        override fun onItemSwiped(viewHolder: ViewHolder) = onSwiped(viewHolder)
        override fun onItemSwiping(canvas: Canvas?, viewHolder: ViewHolder?, dX: Float, dY: Float, isCurrentlyActive: Boolean) =
            onChildDraw(canvas, viewHolder, dX, dY, isCurrentlyActive)
    }

    /**
     * Whether drag function is enabled
     */
    var dragEnabled by draggableModule::isDragEnabled

    /**
     * Whether swipe function is enabled
     */
    var swipeEnabled by draggableModule::isSwipeEnabled

    /**
     * ID of the View that triggers drag-and-drop
     */
    var dragViewId = 0

    /**
     * Helper for drag-and-drop sorting and swipe-to-delete functionality
     */
    lateinit var itemTouchHelper: ItemTouchHelper

    /**
     * Callback for drag-and-drop sorting and swipe-to-delete functionality
     */
    var dragAndSwipeCallback: DragAndSwipeCallback? = null

    /**
     * Listener for touch events on drag-and-drop or swipe-to-delete items
     */
    var onItemTouchListener: View.OnTouchListener? = null

    /**
     * Listener for long-press dragging on drag-and-drop items
     */
    var onLongClickListener: View.OnLongClickListener? = null

    /**
     * Listener for drag-and-drop events
     */
    var dragListener: OnItemDragListener? = null

    /**
     * Listener for swipe-to-delete events
     */
    var swipeListener: OnItemSwipeListener? = null

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block sees
     * draggableModule already built. Placed above it, the callback would receive an uninitialized
     * module.
     */
    init {
        initItemTouchHelper()
    }

    /**
     * Whether long-press drag functionality is enabled.
     */
    var longPressDragEnabled = false

    /**
     * This runs after the false initializer above, so long-press drag is on by default. The touch
     * listener is bound only when this is turned off or isLongPressDragEnabled is overridden.
     */
    init {
        longPressDragEnabled = true
    }

    /**
     * Attach the itemTouchHelper to the RecyclerView
     */
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * Turns an adapter position into a data index by removing header rows: adapterPosition 3 with
     * one header gives index 2. A holder with no position (NO_POSITION, -1) yields a negative
     * index, which isPositionValid rejects.
     */
    fun getViewHolderPosition(viewHolder: ViewHolder): Int {
        return viewHolder.adapterPosition - baseQuickAdapter.headerLayoutCount
    }

    open fun hasDragView(): Boolean {
        return dragViewId != 0
    }

    /**
     * True only for indices inside the current data list; it guards the list edits in onItemMove
     * and onSwiped.
     */
    fun isPositionValid(position: Int): Boolean {
        return position >= 0 && position < baseQuickAdapter.data.size
    }

    /**
     * Each call creates a fresh callback and ItemTouchHelper over the same module and replaces
     * both fields, so attachToRecyclerView must be called again for the new helper to act.
     */
    fun initItemTouchHelper() {
        dragAndSwipeCallback = DragAndSwipeCallback(draggableModule)
        itemTouchHelper = ItemTouchHelper(dragAndSwipeCallback!!)
    }

    /**
     * Does nothing unless drag is enabled, a handle id is set and the holder's view contains that
     * id. The holder is stored as a tag on the handle so it can be read back from the view. Only
     * one of the long-click or touch listeners is set here, chosen by isLongPressDragEnabled.
     */
    fun bindDragListeners(holder: BaseViewHolder) {
        if (dragEnabled && hasDragView()) {
            val dragView = holder.itemView.findViewById<View>(dragViewId)
            if (dragView != null) {
                // Bind the long-press drag event
                dragView.setTag(R.id.BaseQuickAdapter_viewholder_support, holder)
                if (isLongPressDragEnabled()) {
                    dragView.setOnLongClickListener(onLongClickListener)
                } else {
                    // Bind the drag event
                    dragView.setOnTouchListener(onItemTouchListener)
                }
            }
        }
    }

    fun isDragEnabled(): Boolean {
        return dragEnabled
    }

    open fun isLongPressDragEnabled(): Boolean {
        return longPressDragEnabled
    }

    fun isSwipeEnabled(): Boolean {
        return swipeEnabled
    }

    /**
     * The drag callbacks here are not gated on dragEnabled, unlike the swipe callbacks below,
     * which check swipeEnabled.
     */
    open fun onDragStart(viewHolder: ViewHolder) {
        if (dragListener != null) {
            dragListener!!.onItemDragStart(viewHolder, getViewHolderPosition(viewHolder))
        }
    }

    /**
     * Moves the dragged item by adjacent swaps, so the items in between each shift one place. From
     * 1 to 3 swaps (1,2) then (2,3): the item ends at 3 and the old items 2 and 3 move to 1 and 2.
     * From 3 to 1 swaps (3,2) then (2,1). Equal positions make no swaps but still notify the move.
     */
    open fun onItemMove(source: ViewHolder, target: ViewHolder) {
        val from = getViewHolderPosition(source)
        val to = getViewHolderPosition(target)
        if (isPositionValid(from) && isPositionValid(to)) {
            if (from < to) {
                for (i in from until to) {
                    Collections.swap(
                        baseQuickAdapter.data,
                        i, i + 1
                    )
                }
            } else {
                if (from >= to + 1) {
                    for (i in from downTo to + 1) {
                        Collections.swap(
                            baseQuickAdapter.data,
                            i, i - 1
                        )
                    }
                }
            }
            // Uses raw adapter positions rather than data indices, because the adapter's rows
            // include header rows.
            baseQuickAdapter.notifyItemMoved(source.adapterPosition, target.adapterPosition)
        }
        // The listener hears of every move, even when an index was invalid and the list was left
        // unchanged.
        if (dragListener != null) {
            dragListener!!.onItemDragMoving(source, from, target, to)
        }
    }

    open fun onDragEnd(viewHolder: ViewHolder) {
        if (dragListener != null) {
            dragListener!!.onItemDragEnd(viewHolder, getViewHolderPosition(viewHolder))
        }
    }

    open fun onSwipeStart(viewHolder: ViewHolder) {
        if (swipeEnabled && swipeListener != null) {
            swipeListener!!.onItemSwipeStart(viewHolder, getViewHolderPosition(viewHolder))
        }
    }

    open fun onSwipeClear(viewHolder: ViewHolder) {
        if (swipeEnabled && swipeListener != null) {
            swipeListener!!.clearView(viewHolder, getViewHolderPosition(viewHolder))
        }
    }

    /**
     * Removes the data entry at index pos, but passes the header-inclusive adapter position to
     * notifyItemRemoved. An invalid index leaves the list untouched and skips the listener.
     */
    open fun onSwiped(viewHolder: ViewHolder) {
        val pos = getViewHolderPosition(viewHolder)
        if (isPositionValid(pos)) {
            baseQuickAdapter.data.removeAt(pos)
            baseQuickAdapter.notifyItemRemoved(viewHolder.adapterPosition)
            if (swipeEnabled && swipeListener != null) {
                swipeListener!!.onItemSwiped(viewHolder, pos)
            }
        }
    }

    /**
     * Passes the swipe drawing offsets to the listener only while swiping is enabled; this method
     * draws nothing itself.
     */
    open fun onChildDraw(
        canvas: Canvas?,
        viewHolder: ViewHolder?,
        dX: Float,
        dY: Float,
        isCurrentlyActive: Boolean
    ) {
        if (swipeEnabled && swipeListener != null) {
            swipeListener!!.onItemSwipeMoving(canvas, viewHolder, dX, dY, isCurrentlyActive)
        }
    }

    companion object

}
