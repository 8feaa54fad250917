/*
 * Shows orders as selectable rows and reports the kitchen order ID of a tapped row through
 * onItemClick. updateData refills the shared mutable list in place. On the first non-empty load
 * only, it also reports the first order, so the row highlighted by default matches what the caller
 * shows. A tap moves selectedPosition and rebinds every row. Each holder fills in the order's
 * number, date, table, status, amount, paid color and dine-in or take-out label.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders.adpter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.OrderItemBinding
import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.Data

class OrderListAdapter(
    private val orderItems: MutableList<Data>,
    private val currency: String,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<OrderListAdapter.OrderViewHolder>() {

    /**
     * Starts at 0 so the first row is highlighted before any tap; -1 means no row is highlighted.
     */
    private var selectedPosition = 0
    private var isFirstUpdate = true

    fun updateData(newOrders: List<Data>) {
        orderItems.clear()
        orderItems.addAll(newOrders)
        // Runs once, so later refreshes leave the caller's current choice alone; an empty first
        // list keeps the flag set until a non-empty one arrives.
        if (isFirstUpdate && newOrders.isNotEmpty()) {
            onItemClick(newOrders[0].kitchenOrderID)
            isFirstUpdate = false
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val binding = OrderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OrderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val orderItem = orderItems[position]
        // Tapping the highlighted row clears the highlight to -1 but still reports its ID. For
        // example, with row 2 selected, tapping 2 gives -1 and then tapping 4 gives 4. The full
        // refresh rebinds every row, so each closure captures its current position.
        holder.bind(orderItem, position == selectedPosition, currency) { id ->
            selectedPosition = if (selectedPosition == position) -1 else position
            onItemClick(id)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = orderItems.size

    class OrderViewHolder(
        private val binding: OrderItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            orderItem: Data,
            isSelected: Boolean,
            currency:String,
            onItemClick: (Int) -> Unit
        ) = with(binding) {
            tvOrderId.text = "Orders:#${orderItem.kitchenOrder_OrderNumber}"
            orderTime.text = Utils.formatDate(orderItem.kitchenOrder_Date)
            // A table number of 0 reads "Table:N/A"; 7 reads "Table:7".
            orderTable.text = "Table:${if (orderItem.table_number == 0) "N/A" else orderItem.table_number}"
            orderStatus.text = findOrderStatus(orderItem)
            orderAmount.text = currency+orderItem.total_Amount.toString()
            orderAmount.setTextColor(root.context.getAmountStatus(orderItem.fully_Paid))
            bOrderStatus.text = findOrderHandleStatus(orderItem)
            root.setBackgroundResource(
                if (isSelected) R.drawable.boader_radios_back4
                else R.drawable.boader_radios_back3
            )
            itemView.setOnClickListener {
                onItemClick(orderItem.kitchenOrderID)
            }
        }

        /**
         * Checked in order, so a canceled order reads Canceled even if it is also on hold or
         * completed; with no flag set it reads Processing.
         */
        private fun findOrderStatus(order: Data) = when {
            order.kitchenOrder_Canceled -> "Canceled"
            order.kitchenOrder_OnHold -> "Hold/Draft"
            order.kitchenOrder_isCompleted -> "Completed"
            else -> "Processing"
        }

        private fun findOrderHandleStatus(order: Data) =
            if (order.kitchenOrder_IsTakeOut) "Take Out" else "Dine In"

        /**
         * Fully paid amounts show in green2, unpaid in red7.
         */
        private fun Context.getAmountStatus(status: Boolean) = if (status)
            ContextCompat.getColor(this, R.color.green2)
        else
            ContextCompat.getColor(this, R.color.red7)
    }
}
