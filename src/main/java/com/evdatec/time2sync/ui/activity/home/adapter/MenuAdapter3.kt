/*
 * Shows MainCategory entries as RecyclerView rows with an icon and name, tinting the one selected
 * row orange and the rest gray. onBindViewHolder picks the selected row from one of two index
 * fields, chosen by isFirstLoad, which the class never changes. A tap moves the selection,
 * refreshes the old and new rows so they rebind with the right colours, then reports the item and
 * its position through onItemClick.
 */
package com.evdatec.time2sync.ui.activity.home.adapter

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.MenuItemBinding
import com.evdatec.time2sync.ui.activity.auth.login.MainCategory

class MenuAdapter3(
    private val menuItems: List<MainCategory>,
    private var selectedIndex: Int,
    private var isFirstLoad: Boolean,
    private val onItemClick: (MainCategory, Int) -> Unit
) : RecyclerView.Adapter<MenuAdapter3.MenuViewHolder>() {

    /**
     * Selection index used only when isFirstLoad is false; it starts at 0, so the first row is
     * highlighted before any tap.
     */
    private var selectedItemPosition = 0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val binding =
            MenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MenuViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val menuItem = menuItems[position]
        // For example, with isFirstLoad true and selectedIndex 2, only row 2 binds as selected and
        // selectedItemPosition is ignored.
        holder.bind(
            menuItem,
            if (!isFirstLoad) position ==  selectedItemPosition else  position ==  selectedIndex
        )

        holder.itemView.setOnClickListener {

            // Tapping row 5 while row 2 is selected stores 5, notifies rows 2 and 5 so only they
            // rebind, and passes the item with 5 to onItemClick.
            if (!isFirstLoad) {
                val previousSelectedItem = this.selectedItemPosition
                this.selectedItemPosition = holder.adapterPosition
                // Both notifications are needed: without the first, the old row would keep its
                // orange highlight.
                notifyItemChanged(previousSelectedItem)
                notifyItemChanged( this.selectedItemPosition)
                onItemClick(menuItem,  this.selectedItemPosition)
            }else{
                val previousSelectedItem = this.selectedIndex
                this.selectedIndex = holder.adapterPosition
                notifyItemChanged(previousSelectedItem)
                notifyItemChanged( this.selectedIndex)
                onItemClick(menuItem,  this.selectedIndex)
            }

        }
    }

    override fun getItemCount(): Int {
        return menuItems.size
    }

    inner class MenuViewHolder(val binding: MenuItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(menuItem: MainCategory, isSelected: Boolean) {
            // The icon is loaded before tinting; the SRC_IN filter keeps the icon's shape but
            // paints it in the state colour.
            Utils.imageGlideLoader(menuItem.mainCatagorie_icon_file_bytes, binding.root.context, binding.itemImage)
            binding.itemName.text = menuItem.mainCatagorie_Name

            // Every visual property is set in both branches because a recycled holder keeps
            // whatever its previous binding applied.
            if (isSelected) {
                binding.itemImage.setColorFilter(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.orange
                    ),PorterDuff.Mode.SRC_IN)

                binding.itemName.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.orange
                    ))


                binding.llContainer.background = ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.item_background1
                )
            } else {
                binding.itemImage.setColorFilter(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.gray14
                    ),PorterDuff.Mode.SRC_IN)

                binding.itemName.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.gray14
                    ))
                binding.llContainer.background = ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.item_background2
                )
            }

            itemView.setOnClickListener {
                onItemClick(menuItem, adapterPosition)
            }
        }
    }
}
