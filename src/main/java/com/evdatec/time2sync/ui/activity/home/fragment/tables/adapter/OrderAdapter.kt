/*
 * Shows order rows with number, amount, customer, status, dates and stay time, and tracks which
 * one row is selected. onBindViewHolder reads each Data item and the shared selectedPosition, then
 * hands the view holder a click callback. When a row is tapped, that callback changes the
 * selection, redraws every row and passes the order's kitchenOrderID to onItemClick. setData swaps
 * the whole list and redraws.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.tables.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.TableBillItemBinding
import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.Data

class OrderAdapter(
    private val orderItems: MutableList<Data>,
    private val currency: String,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<OrderAdapter.Order4ViewHolder>() {
    /**
     * Index of the highlighted row; -1 means none is selected.
     */
    private var selectedPosition = -1
    /**
     * Clears and refills the same list object the caller passed to the constructor, so the
     * caller's list changes too; notifyDataSetChanged then redraws all rows.
     */
    fun setData(newData: List<Data>) {
        orderItems.clear()
        orderItems.addAll(newData)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Order4ViewHolder {
        val binding =
            TableBillItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Order4ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: Order4ViewHolder, position: Int) {
        val orderItem = orderItems[position]
        // Tapping the selected row again clears the selection, and tapping another row moves it
        // there. With row 2 selected, tapping 2 gives -1 and tapping 5 gives 5. The callback uses
        // the position it was bound with, and redrawing every row removes the old highlight.
        holder.bind(orderItem, position == selectedPosition, currency) { orderId ->
            selectedPosition = if (selectedPosition == position) -1 else position
            notifyDataSetChanged()
            onItemClick(orderId)
        }
    }

    override fun getItemCount(): Int = orderItems.size

    class Order4ViewHolder(private val binding: TableBillItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Flags are checked in a fixed order, so a row that is both canceled and completed shows
         * "Canceled", and one that is on hold and completed shows "Hold/Draft".
         */
        private fun findOrderStatus(orderItem: Data): String {
            return when {
                orderItem.kitchenOrder_Canceled -> "Canceled"
                orderItem.kitchenOrder_OnHold -> "Hold/Draft"
                orderItem.kitchenOrder_isCompleted -> "Completed"
                else -> "Processing"
            }
        }

        private fun findOrderHandleStatus(orderItem: Data): String {
            return when {
                orderItem.kitchenOrder_IsTakeOut -> "Take Out"
                else -> "Dine In"
            }
        }

        private fun getAmountStatus(context: Context, isPaid: Boolean): Drawable? {
            return if (isPaid) ContextCompat.getDrawable(context, R.drawable.boader_radios_back7)
            else ContextCompat.getDrawable(context, R.drawable.boader_radios_back6)
        }
        @SuppressLint("SetTextI18n")
        fun bind(
            orderItem: Data,
            isSelected: Boolean,
            currency: String,
            onItemClick: (Int) -> Unit,
        ) {
            binding.tvOrderNumber.text = "#${orderItem.kitchenOrder_OrderNumber}"
            binding.tvOrderAmount.text = "$currency${orderItem.total_Amount}"
            binding.tvCustomerName.text = orderItem.cusomterName
            binding.tvOrderStatus.text = findOrderStatus(orderItem)
            // Picks the amount background from the fully_Paid flag first; a canceled order then
            // gets its own drawable, whatever its paid state.
            binding.tvOrderAmount.background =
                getAmountStatus(binding.root.context, orderItem.fully_Paid)
            if (orderItem.kitchenOrder_Canceled) {
                binding.tvOrderAmount.background =
                    ContextCompat.getDrawable(binding.root.context, R.drawable.boader_radios_back8)
            }
            // Each missing date shows "N/A"; any other value is turned into a string before
            // Utils.formatDate.
            binding.tvDateTxt.text = orderItem.kitchenOrder_Date?.let { Utils.formatDate(it.toString()) } ?: "N/A"
            binding.tvReservedTime.text = orderItem.reserved_Date?.let { Utils.formatDate(it.toString()) } ?: "N/A"
            binding.tvCheckInTime.text = orderItem.checkedIn_Date?.let { Utils.formatDate(it.toString()) } ?: "N/A"

            // Set background based on selection and status
            binding.root.tag = "full-Done-UnHold"
            binding.root.setBackgroundResource(
                when {
                    // Only orders that are neither canceled nor fully paid can show the selected
                    // background; every other order keeps the plain one even when selected.
                    !orderItem.kitchenOrder_Canceled && !orderItem.fully_Paid -> {
                        if (isSelected) R.drawable.boader_radios_back4 else R.drawable.boader_radios_back3
                    }

                    else -> {
                        R.drawable.boader_radios_back3
                    }
                }
            )

            // Calls the lambda given to bind; from onBindViewHolder, that lambda updates the
            // selection before it forwards the ID.
            itemView.setOnClickListener {
                onItemClick(orderItem.kitchenOrderID)
            }
            // Stay time is shown only for checked-in orders. If checkedIn_Date is not a String, a
            // fixed fallback timestamp is passed instead.
            if (orderItem.checkedIn) {
                val timeDifference = Utils.getTimeDifference(
                    (orderItem.checkedIn_Date as? String) ?: "0001-01-01T00:00:00.000"
                )
                binding.tvCStayedTima.text = timeDifference.trim().toString()
            } else {
                // Cleared because view holders are reused, so an older row's text would otherwise
                // stay.
                binding.tvCStayedTima.text = ""
            }
        }
    }
}
