/*
 * Shows a list of profile navigation entries in a RecyclerView and tracks which one is selected by
 * item id. Each row is bound from its NavigationProfileItem, and its background, icon and text
 * color depend on whether its id matches the stored selection. A click stores the tapped id,
 * redraws every row, then passes the id to onItemSelected. The selection starts at
 * defaultSelectedItemId and is held only in this adapter instance.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.time2sync.R
import com.evdatec.time2sync.databinding.ItemProfileNavigationBinding
import com.evdatec.time2sync.ui.activity.home.NavigationProfileItem

class NavigationProfileAdapter(
    private val items: List<NavigationProfileItem>,
    private val onItemSelected: (Int) -> Unit,
    private val defaultSelectedItemId: Int?
) : RecyclerView.Adapter<NavigationProfileAdapter.NavigationViewHolder>() {

    /**
     * Null means no row is highlighted; bind compares it against each item.id, so rows sharing an
     * id would all highlight together.
     */
    private var selectedItemId: Int? = defaultSelectedItemId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavigationViewHolder {
        val view =
            ItemProfileNavigationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NavigationViewHolder(view)
    }

    override fun onBindViewHolder(holder: NavigationViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = items.size

    inner class NavigationViewHolder(private val binding: ItemProfileNavigationBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: NavigationProfileItem) {

            // The inactive icon is the starting image; it is swapped below only when changeStatus
            // is false, so changeStatus rows keep it even while selected.
            binding.ivIcon.setImageResource(item.imageResIdInActive)
            binding.tvButtonName.text = item.buttonName

            val isSelected = item.id == selectedItemId
            binding.root.background = ContextCompat.getDrawable(
                binding.root.context,
                if (isSelected) R.drawable.boader_radios_back1 else R.drawable.boader_radios_back3
            )

            // Rows without changeStatus get the orange or gray26 selection colors; changeStatus
            // rows always show red7 text, whatever the selection.
            if(!item.changeStatus){
                binding.ivIcon.setImageResource(if (isSelected) item.imageResIdActive else item.imageResIdInActive)
                binding.tvButtonName.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        if (isSelected) R.color.orange else R.color.gray26,
                    )
                )
            }else{
                binding.tvButtonName.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.red7
                    )
                )
            }
            binding.tvButtonName.textSize=14f
            // The id is stored before notifyDataSetChanged so every rebound row, including the one
            // selected before, sees the new selection; the callback runs last.
            binding.root.setOnClickListener {
                selectedItemId = item.id
                notifyDataSetChanged()
                onItemSelected(item.id)
            }

        }
    }
}
