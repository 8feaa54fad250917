/*
 * Shows order types in a RecyclerView and marks one selected position with a different background.
 * The selection lives in the public selectedPosition field. Each bind reads it, and a row's click
 * listener rewrites it, rebinds the old and new rows, then passes the clicked type to the caller.
 * Inactive types keep their position but are bound with their root view gone.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.time2sync.R
import com.evdatec.time2sync.databinding.ItemOrderTypeBinding

class OrderTypeAdapter (private val orderTypes: List<OrderType>, var selectedPosition: Int, private val onItemClick: (OrderType) -> Unit) :
    RecyclerView.Adapter<OrderTypeAdapter.OrderTypeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderTypeViewHolder {
        val binding = ItemOrderTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OrderTypeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OrderTypeViewHolder, position: Int) {
        val item = orderTypes[position]
        holder.bind(item, position)
    }

    override fun getItemCount(): Int = orderTypes.size

    inner class OrderTypeViewHolder(private val binding: ItemOrderTypeBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(orderType: OrderType, position: Int) {
            binding.tvOrderType.text = orderType.title
            binding.ivOrderIcon.setImageResource(orderType.iconResId)

            if (position == selectedPosition) {
                binding.root.setBackgroundResource(R.drawable.boader_radios_back1)
            } else {
                binding.root.setBackgroundResource(R.drawable.boader_radios_back2)
            }

            // The listener uses the position from bind time. Notifying both rows is what repaints
            // the backgrounds, because only bind sets them.
            binding.root.setOnClickListener {
                val previousSelected = selectedPosition
                selectedPosition = position
                notifyItemChanged(previousSelected)
                notifyItemChanged(selectedPosition)
                onItemClick(orderType)
            }

            // Hide or show item based on isActive
            if (orderType.isActive) {
                binding.root.visibility = android.view.View.VISIBLE
            } else {
                // GONE hides the row without removing the item, so getItemCount and positions
                // still count inactive types.
                binding.root.visibility = android.view.View.GONE
            }
        }
    }

}
