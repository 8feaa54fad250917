package com.evdatec.time2sync.ui.activity.home.swipeview

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe handling for a list's rows: a swiped row's position and the swipe direction
 * (ItemTouchHelper.LEFT, RIGHT) go to onSwipedCallback. Rows cannot be dragged. The callback
 * changes or restores the row (notifyItemChanged), or it stays swiped away.
 */
class SwipeItemTouchHelper(
    context: Context,
    private val onSwipedCallback: (Int, Int) -> Unit
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        onSwipedCallback(viewHolder.adapterPosition, direction)
    }
}
