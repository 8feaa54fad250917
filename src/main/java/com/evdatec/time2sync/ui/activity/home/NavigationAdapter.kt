/*
 * Shows navigation items in a RecyclerView, tinting the selected one orange and the rest gray. The
 * selection is kept in the adapter as an item id, starting from defaultSelectedItemId. A tap
 * updates the selection, rebinds every row and then passes the id to onItemSelected. Whether a tap
 * is accepted depends on HomeActivity.homeHaveOrderPending.
 */
package com.evdatec.time2sync.ui.activity.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.time2sync.R
import com.evdatec.time2sync.databinding.ItemNavigationBinding

class NavigationAdapter(
    private val items: List<NavigationItem>,
    private val onItemSelected: (Int) -> Unit,
    private val defaultSelectedItemId: Int?
) : RecyclerView.Adapter<NavigationAdapter.NavigationViewHolder>() {

    /**
     * This is compared with NavigationItem.id, not with list position; null or an id missing from
     * items leaves every row unselected.
     */
    private var selectedItemId: Int? = defaultSelectedItemId

    inner class NavigationViewHolder(private val binding: ItemNavigationBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: NavigationItem) {
            binding.ivIcon.setImageResource(item.imageResId)
            binding.tvButtonName.text = item.buttonName
            binding.clContener.visibility = if (item.activate) View.VISIBLE else View.GONE

            // Both branches set the icon tint, the text color and the container background, so a
            // recycled view never keeps the previous row's styling.
            val isSelected = item.id == selectedItemId
            if (isSelected) {
                binding.ivIcon.setColorFilter(ContextCompat.getColor(binding.root.context, R.color.orange))
                binding.tvButtonName.setTextColor(ContextCompat.getColor(binding.root.context, R.color.orange))
                binding.clContener.background = ContextCompat.getDrawable(binding.root.context, R.drawable.item_background1)
            } else {
                binding.ivIcon.setColorFilter(ContextCompat.getColor(binding.root.context, R.color.gray))
                binding.tvButtonName.setTextColor(ContextCompat.getColor(binding.root.context, R.color.gray))
                binding.clContener.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.white))
            }

            binding.root.setOnClickListener {
                // While an order is pending, only items 4 and 6 can be selected
                if(HomeActivity.homeHaveOrderPending == 0 || item.id == 4 || item.id == 6){
                    selectedItemId = item.id
                    // Rebinding all rows is what redraws the previously selected row in gray. The
                    // callback runs only after that refresh has been requested.
                    notifyDataSetChanged()
                    onItemSelected(item.id)
                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavigationViewHolder {
        val binding = ItemNavigationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NavigationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NavigationViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
