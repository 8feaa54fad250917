/*
 * Shows status labels with one highlighted item and reports the tapped label and its position
 * through onItemClick. The highlight is held in selectedItemPosition. A tap updates it and rebinds
 * only the old and new rows, and the holder's bind then picks text color and background from the
 * selected flag. selectedIndex only seeds the starting highlight when the adapter is built.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders.adpter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.time2sync.R
import com.evdatec.time2sync.databinding.MenuItem2Binding

class OrderStatusAdapter(
    private val menuItems: List<String>,
    private var selectedIndex: Int = -1,
    private var isFirstLoad: Boolean,
    private val onItemClick: (String, Int) -> Unit
) : RecyclerView.Adapter<OrderStatusAdapter.MenuViewHolder>() {
    /**
     * Drives the highlight; starts on the given selected index (item 0 if none) and moves to
     * each tapped item.
     */
    private var selectedItemPosition: Int = selectedIndex.coerceAtLeast(0)

    inner class MenuViewHolder(val binding: MenuItem2Binding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(menuItem: String, isSelected: Boolean) {
            binding.itemName.text = menuItem

            // Check if this item is selected
            if (isSelected) {
                // Selected rows get orange text on item_background1 and the others gray10 text on
                // item_background4. Both branches set both values because a reused holder keeps
                // whatever its last bind set.
                binding.itemName.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.orange
                    )
                )
                binding.itemName.background = ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.item_background1 // Selected style
                )
            } else {
                binding.itemName.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.gray10
                    )
                )
                binding.itemName.background = ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.item_background4 // Normal style
                )
            }

            // onBindViewHolder sets its own listener right after bind, and a view keeps a single
            // click listener, so this one is replaced.
            itemView.setOnClickListener {
                onItemClick(menuItem, adapterPosition)

            }
            }

        }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val binding = MenuItem2Binding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MenuViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val menuItem = menuItems[position]
        // Compared at bind time, so a row's look only changes when that row is rebound.
        val isSelected = position == selectedItemPosition
        holder.bind(menuItem, isSelected)

        // Update the UI when clicked
        holder.itemView.setOnClickListener {


            val previousSelectedPosition = selectedItemPosition
            selectedItemPosition = position // Update selected position

            // Notify adapter to refresh the items
            notifyItemChanged(previousSelectedPosition)
            // Only the old and new rows rebind. For example, with 0 selected, tapping 3 refreshes
            // rows 0 and 3 and onItemClick gets (label, 3). Tapping the selected row refreshes it
            // twice and still reports it.
            notifyItemChanged(selectedItemPosition)
            onItemClick(menuItem, selectedItemPosition)

        }
    }

    override fun getItemCount(): Int = menuItems.size
}
