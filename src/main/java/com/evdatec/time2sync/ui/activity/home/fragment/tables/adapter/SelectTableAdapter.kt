/*
 * Lists tables for picking, in single-select or multi-select mode fixed at construction. Selection
 * is stored as adapter positions: one index for single mode and a set for multi mode.
 * onBindViewHolder reads these to set each card's stroke colour. A tap toggles the selection
 * before it reports the table to SelectTableInterFace. getSelectedItems, clearSelections and
 * setSelections let callers read or replace the selection, and they refresh only the rows
 * affected.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.tables.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.time2sync.R
import com.evdatec.time2sync.databinding.SelectTableItemBinding
import com.evdatec.time2sync.interfaces.SelectTableInterFace
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.TableListResponceItem

class SelectTableAdapter(
    private var dataList: List<TableListResponceItem>,
    private var selectTableInterFace: SelectTableInterFace,
    private var multiSelect: Boolean
) : RecyclerView.Adapter<SelectTableAdapter.MyViewHolder>() {

    /**
     * Used only when multiSelect is false; the set below is used only when it is true.
     */
    private var selectedItemPosition: Int = RecyclerView.NO_POSITION
    private val selectedItemPositions: MutableSet<Int> = mutableSetOf()

    inner class MyViewHolder(private val binding: SelectTableItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: TableListResponceItem, isSelected: Boolean) {
            // Bind data to the views
            binding.tableNo.text = data.tableList_number.toString()
            // Only the exact string "Available" shows the available image; any other status,
            // including other letter case, shows the unavailable one.
            val status: Drawable? = ContextCompat.getDrawable(
                binding.root.context,
                if (data.tableList_Status == "Available") R.drawable.avalibal_img else R.drawable.not_avalibal_img
            )
            binding.ivTableImg.setImageDrawable(status)

            // Change the stroke color based on the selection state
            binding.container.strokeColor = ContextCompat.getColor(
                binding.root.context,
                if (isSelected) R.color.orange else R.color.white3
            )

            binding.root.setOnClickListener {
                // Runs before the interface call, so a listener that calls getSelectedItems
                // already sees the new selection.
                toggleSelection(adapterPosition)
                selectTableInterFace.selected(data)
            }
        }
    }

    /**
     * Single mode refreshes only the rows whose state changed. With 3 selected, tapping 3 clears
     * it and refreshes row 3; tapping 5 refreshes both 3 and 5. Multi mode just adds or removes
     * the position and refreshes that one row.
     */
    private fun toggleSelection(position: Int) {
        if (multiSelect) {
            // Toggle multi-selection with notifyItemChanged
            if (selectedItemPositions.contains(position)) {
                selectedItemPositions.remove(position)
            } else {
                selectedItemPositions.add(position)
            }
            notifyItemChanged(position)
        } else {
            // Handle single selection
            val previousPosition = selectedItemPosition
            selectedItemPosition = if (selectedItemPosition == position) RecyclerView.NO_POSITION else position

            if (previousPosition != RecyclerView.NO_POSITION) {
                notifyItemChanged(previousPosition)
            }
            if (selectedItemPosition != RecyclerView.NO_POSITION) {
                notifyItemChanged(selectedItemPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = SelectTableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = dataList[position]
        // Determine if the item is selected
        val isSelected = if (multiSelect) {
            selectedItemPositions.contains(position)
        } else {
            position == selectedItemPosition
        }
        holder.bind(data, isSelected)
    }

    override fun getItemCount(): Int = dataList.size

    // Method to get the currently selected items
    fun getSelectedItems(): List<TableListResponceItem> {
        // Items come back in set order, which for mutableSetOf is the order the positions were
        // added, not list order.
        return if (multiSelect) {
            selectedItemPositions.map { dataList[it] }
        } else {
            if (selectedItemPosition != RecyclerView.NO_POSITION) listOf(dataList[selectedItemPosition]) else emptyList()
        }
    }

    // Clear all selections
    fun clearSelections() {
        if (multiSelect) {
            // The set is copied before it is cleared so the old positions can still be refreshed.
            val previousSelections = selectedItemPositions.toSet()
            selectedItemPositions.clear()
            previousSelections.forEach { notifyItemChanged(it) }
        } else {
            val previousPosition = selectedItemPosition
            selectedItemPosition = RecyclerView.NO_POSITION
            if (previousPosition != RecyclerView.NO_POSITION) {
                notifyItemChanged(previousPosition)
            }
        }
    }

    /**
     * In single mode only the set's first element is used, and an empty set clears the selection.
     * In multi mode the new set replaces the old one, and a position found in both gets refreshed
     * twice.
     */
    fun setSelections(positions: Set<Int>) {
        if (multiSelect) {
            val previousSelections = selectedItemPositions.toSet()
            selectedItemPositions.clear()
            selectedItemPositions.addAll(positions)

            // Refresh the items that were previously selected
            previousSelections.forEach { notifyItemChanged(it) }
            // Refresh the newly selected items
            positions.forEach { notifyItemChanged(it) }
        } else {
            val previousPosition = selectedItemPosition
            selectedItemPosition = positions.firstOrNull() ?: RecyclerView.NO_POSITION

            if (previousPosition != RecyclerView.NO_POSITION) {
                notifyItemChanged(previousPosition)
            }
            if (selectedItemPosition != RecyclerView.NO_POSITION) {
                notifyItemChanged(selectedItemPosition)
            }
        }
    }
}
