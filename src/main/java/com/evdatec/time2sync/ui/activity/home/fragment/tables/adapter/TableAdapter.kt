/*
 * Shows table numbers in a list with at most one highlighted row. onBindViewHolder sets the
 * highlight from the stored position and installs the click handler. The handler moves the
 * highlight, refreshes the old and new rows, and passes the table number to onTableClick.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.tables.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.foodied.ui.activity.home.fragment.tables.model.TableItem
import com.evdatec.time2sync.R
import com.evdatec.time2sync.databinding.TableItemBinding

class TableAdapter(
    private val tableItems: List<TableItem>,
    private val onTableClick: (String) -> Unit
) : RecyclerView.Adapter<TableAdapter.TableViewHolder>() {
    /**
     * -1 means no table is highlighted; tapping the highlighted row again keeps it highlighted.
     */
    private var selectedItemPosition = -1

    inner class TableViewHolder(private val binding: TableItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TableItem, isSelected: Boolean) {
            binding.tvTableNo.text = item.tableNo
            // Colour 0 is fully transparent, which clears a highlight left over from a reused
            // view.
            if (isSelected) binding.clContener.background = ContextCompat.getDrawable(binding.root.context, R.drawable.boader_radios2) else binding.clContener.setBackgroundColor(0)
            itemView.setOnClickListener { onTableClick(item.tableNo) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TableViewHolder {
        val binding = TableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TableViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TableViewHolder, position: Int) {
        val orderItem = tableItems[position]
        holder.bind(orderItem, position == selectedItemPosition)
        // This listener replaces the one set inside bind, so every tap also updates the highlight
        // before onTableClick runs.
        holder.itemView.setOnClickListener {
            val previousItemPosition = selectedItemPosition
            // Read at tap time rather than taken from the bound position, so it stays correct
            // after rows shift.
            selectedItemPosition = holder.adapterPosition
            if (previousItemPosition != -1) {
                notifyItemChanged(previousItemPosition)
            }
            notifyItemChanged(selectedItemPosition)
            onTableClick(orderItem.tableNo)
        }
    }

    override fun getItemCount(): Int = tableItems.size
}
