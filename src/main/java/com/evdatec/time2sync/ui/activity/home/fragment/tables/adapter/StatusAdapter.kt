/*
 * Shows a row of status buttons from a string array, each with a fixed background chosen by its
 * index. The tapped button gets a gray card and the others return to white. A tap moves the single
 * selection, refreshes the old and new buttons, and passes the button's label to onTableClick.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.tables.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.time2sync.R
import com.evdatec.time2sync.databinding.StatusButtonsBinding

class StatusAdapter(
    private val tableItems: Array<String>,
    private val onTableClick: (String) -> Unit,
) : RecyclerView.Adapter<StatusAdapter.OrderViewHolder>() {

    /**
     * -1 until the first tap; once set, a button stays selected, because tapping it again does not
     * clear it.
     */
    private var selectedItemPosition = -1

    inner class OrderViewHolder(private val binding: StatusButtonsBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: String, position: Int) {
            binding.tvStatus.text = item
            // The style depends on index, not on label text; index 3 and any later index share one
            // drawable.
            val background = when (position) {
                0 -> R.drawable.boader_radios_back5
                1 -> R.drawable.boader_radios_back6
                2 -> R.drawable.boader_radios_back7
                3 -> R.drawable.boader_radios_back8
                else -> R.drawable.boader_radios_back8
            }
            binding.tvStatus.setBackgroundResource(background)
            if (position == selectedItemPosition) {
                binding.container.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.gray25))
            } else {
                binding.container.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.white))
            }

            binding.root.setOnClickListener {
                // With button 1 selected, tapping 3 refreshes 1 and 3. adapterPosition is read at
                // tap time, so the index is current for that row.
                val previousItemPosition = selectedItemPosition
                selectedItemPosition = adapterPosition
                if (previousItemPosition != -1) {
                    notifyItemChanged(previousItemPosition)
                }
                notifyItemChanged(selectedItemPosition)
                onTableClick(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val binding = StatusButtonsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OrderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val statusItem = tableItems[position]
        holder.bind(statusItem, position)
    }

    override fun getItemCount(): Int = tableItems.size
}
