/*
 * Lists tables for a selection dialog. Each row shows the table's number, an availability image,
 * and an orange stroke when it is the selected row. The selection starts at the index passed in, 0
 * by default, and is kept in selectedItemPosition. A click moves the selection to the clicked
 * holder, reports the table's id rather than its position to onItemClick, and rebinds the old and
 * new rows so their strokes change. dataList is private and no method here replaces it.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.evdatec.time2sync.R
import com.evdatec.time2sync.databinding.SelectTableItem2Binding
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.TableListResponceItem

class SelectDialogTableAdapter (
    private var dataList: List<TableListResponceItem>, val index: Int = 0,
    private val onItemClick: (Int) -> Unit
) :
    RecyclerView.Adapter<SelectDialogTableAdapter.MyViewHolder>() {
    private var selectedItemPosition: Int = index // Keep track of the selected item position
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding = SelectTableItem2Binding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = dataList[position]
        // Selection is decided here by comparing positions, so a row's stroke changes only when
        // that row is rebound.
        holder.bind(data, position == selectedItemPosition) // Highlight if selected
    }

    override fun getItemCount(): Int = dataList.size

    inner class MyViewHolder(private val binding: SelectTableItem2Binding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: TableListResponceItem, isSelected: Boolean) {
            // The number is shown through toString, so a numeric value appears as its plain text
            // form.
            binding.tableNo.text = data.tableList_number.toString()

            // Only an exact, case-sensitive match on "Available" picks the available drawable;
            // every other status gets the not-available one.
            val tableImage = if (data.tableList_Status == "Available") {
                R.drawable.avalibal_img
            } else {
                R.drawable.not_avalibal_img
            }
            binding.ivTableImg.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.root.context,
                    tableImage
                )
            )

            // Change stroke color based on selection state
            binding.container.setStrokeColor(
                ContextCompat.getColor(
                    binding.root.context,
                    if (isSelected) R.color.orange else R.color.white3
                )
            )

            binding.container.setOnClickListener {
                val previousPosition = selectedItemPosition
                // adapterPosition is read at click time rather than captured at bind, so it
                // follows the holder's current place in the list.
                selectedItemPosition = adapterPosition // Update the selected item position
                // The caller receives the table's id, not its list position. Mapping back to a row
                // needs a lookup by id.
                onItemClick(data.id)
                println("Item clicked: ${data.tableList_number}")
                if (previousPosition != RecyclerView.NO_POSITION) {
                    notifyItemChanged(previousPosition) // Notify change for the previously selected item
                }
                notifyItemChanged(selectedItemPosition) // Notify change for the newly selected item
            }
        }
    }
}
