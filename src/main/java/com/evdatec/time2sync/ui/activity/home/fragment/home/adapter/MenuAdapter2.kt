/*
 * Shows main categories as a selectable menu in which one row is drawn in orange and the rest in
 * gray. The constructor flag isFirstLoad, which this class never changes, decides which position
 * tracks the selection. When it is true the tracker is the given selectedIndex, and otherwise it
 * is an internal position starting at 0. A tap moves that tracker, rebinds the old and new rows so
 * the highlight moves, and then reports the category and its position through onItemClick.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.adapter

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.MenuItemBinding
import com.evdatec.time2sync.ui.activity.auth.login.MainCategory

class MenuAdapter2(
    private val menuItems: List<MainCategory>,
    private var selectedIndex: Int,
    private var isFirstLoad: Boolean,
    private val onItemClick: (MainCategory, Int) -> Unit
) : RecyclerView.Adapter<MenuAdapter2.MenuViewHolder>() {

    /**
     * Used only when isFirstLoad is false; it starts at the first row whatever selectedIndex
     * holds.
     */
    private var selectedItemPosition = 0  // Track selected item

    inner class MenuViewHolder(val binding: MenuItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * SRC_IN keeps only the icon's shape and fills it with the tint, so the same image serves
         * both the selected and unselected states.
         */
        fun bind(menuItem: MainCategory, isSelected: Boolean) {

            Utils.imageGlideLoader(menuItem.mainCatagorie_icon_file_bytes, binding.root.context, binding.itemImage)
            binding.itemName.text = menuItem.mainCatagorie_Name

            // Set colors based on selection state
            if (isSelected) {
                binding.itemImage.setColorFilter(
                    ContextCompat.getColor(binding.root.context, R.color.orange),
                    PorterDuff.Mode.SRC_IN)

                binding.itemName.setTextColor(ContextCompat.getColor(binding.root.context, R.color.orange))
                binding.llContainer.background =
                    ContextCompat.getDrawable(binding.root.context, R.drawable.item_background1)
            } else {
                binding.itemImage.setColorFilter(
                    ContextCompat.getColor(binding.root.context, R.color.gray14),
                    PorterDuff.Mode.SRC_IN)
                binding.itemName.setTextColor(ContextCompat.getColor(binding.root.context, R.color.gray14))
                binding.llContainer.background =
                    ContextCompat.getDrawable(binding.root.context, R.drawable.item_background2)
            }

            // Plain click callback; onBindViewHolder replaces it with the selection listener
            itemView.setOnClickListener {
                onItemClick(menuItem, adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val binding = MenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MenuViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val menuItem = menuItems[position]
        // For example, with isFirstLoad true and selectedIndex 2, only the row at position 2 is
        // drawn as selected.
        val isSelected = if(!isFirstLoad){
            position == selectedItemPosition
        }else{
            position == selectedIndex
        }

        holder.bind(menuItem, isSelected)

        // Click listener to handle item selection
        holder.itemView.setOnClickListener {
            if(!isFirstLoad){
                // Update selected position
                val previousPosition = selectedItemPosition
                // The old position is saved before it is overwritten so both rows can be redrawn.
                // For example, with the selection at 2, a tap on row 5 rebinds rows 2 and 5,
                // turning 2 gray and 5 orange, and onItemClick then receives 5.
                selectedItemPosition = holder.adapterPosition

                // Refresh only the changed items
                notifyItemChanged(previousPosition)
                notifyItemChanged(selectedItemPosition)

                // Trigger item click callback
                onItemClick(menuItem, selectedItemPosition)
            }else{
                // Update selected position
                val previousPosition = selectedIndex
                selectedIndex = holder.adapterPosition

                // Refresh only the changed items
                notifyItemChanged(previousPosition)
                notifyItemChanged(selectedIndex)

                // Trigger item click callback
                onItemClick(menuItem, selectedIndex)
            }
        }
    }

    override fun getItemCount(): Int {
        return menuItems.size
    }
}
