package com.evdatec.time2sync.ui.activity.home.swipeview

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe on the table-order rows: reports the row's position and the direction (LEFT or RIGHT) to
 * onSwiped. Rows are not dragged. The swiped row is drawn back in place first, so it stays on
 * screen until the caller removes it.
 */
class SwipeItemTouchHelper3(
    context: Context,
    private val onSwiped: (position: Int, direction: Int) -> Unit
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        viewHolder.bindingAdapter?.notifyItemChanged(position)
        onSwiped(position, direction)
    }
}
