/*
 * Binds each Data of the orders list to a DeliveryItemsBinding row and builds its item lines as
 * indented TextViews. Each server call gets a fresh MutableLiveData from onSuccess, observed with
 * lifecycleOwner, so the flag change, the onOrderUpdated call and the redraw run on the main
 * thread once the call sets it to true. Orders are changed in place and their position is looked
 * up again at that moment. Building a receipt also saves the order payload and calls the
 * transaction API, so each print repeats those steps.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.delivery.adpter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.DeliveryItemsBinding
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.Data

/**
 * Delivery orders of third-party apps. An open order shows in full, with its items and the actions
 * its state allows: accept or decline while new, then complete, cancel and print. While auto-accept
 * is on, a new order is accepted as soon as it is shown, once. A closed one (completed, declined or
 * canceled) shows in short. Each action calls the server through Utils; on success the order's
 * flag is set, onOrderUpdated gets the order and its position, and accepting, completing and
 * printing print the receipt through printReceipt.
 */
class DeliveryAdapter(
    private val context: Context,
    private val orders: MutableList<Data>,
    private val onOrderUpdated: (Int, Data) -> Unit,
    private val lifecycleOwner: LifecycleOwner,
    val appPreferences: AppPreferences,
    private val isAutoAcceptChecked: MutableLiveData<Boolean>,
    val printReceipt: (Bitmap, String, String) -> Unit,
) : RecyclerView.Adapter<DeliveryAdapter.DeliveryViewHolder>() {

    /**
     * Read on every access, so a changed currency prefix shows at the next bind; it is empty when
     * unset.
     */
    private val currency: String get() = appPreferences.getString("CurrencySELECT", "")

    /** Orders already sent to accept by auto-accept, so a redraw doesn't send them again. */
    private val autoAccepted = mutableSetOf<Int>()

    /**
     * Turning auto-accept off also redraws, which brings back the accept and decline buttons on
     * new orders.
     */
    init {
        // Turning auto-accept on redraws the list, which accepts the new orders shown.
        isAutoAcceptChecked.observe(lifecycleOwner) { notifyDataSetChanged() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeliveryViewHolder {
        val binding = DeliveryItemsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DeliveryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DeliveryViewHolder, position: Int) {
        // Positions index orders directly, so the list must stay in step with the notifications
        // sent to this adapter.
        holder.bind(orders[position])
    }

    override fun getItemCount(): Int = orders.size

    inner class DeliveryViewHolder(private val binding: DeliveryItemsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Every view and listener is set again on each bind, because a recycled holder still
         * carries the previous order's state.
         */
        fun bind(data: Data) = with(binding) {
            // A missing order number or partner shows as N/A; the number, partner and icon are
            // written to both the full and the short layout.
            val orderNumber = "#" + (data.thirstParty_OrderNumber ?: "N/A")
            val partner = data.thirdParty_Delivery_Name ?: "N/A"
            Utils.imageGlideLoader(data.kitchenOrder_icon_image_file_bytes, context, image)
            Utils.imageGlideLoader(data.kitchenOrder_icon_image_file_bytes, context, image2)
            tvOrderId.text = orderNumber
            tvOrderId2.text = orderNumber
            tvCustomerName.text = data.cusomterName ?: "N/A"
            tvDeliveryPartner.text = partner
            tvDeliveryPartner2.text = partner
            driverName.text = "Driver Name: $partner"
            driverName2.text = "Driver Name: $partner"
            partyName.text = data.thirstParty_Name ?: "N/A"

            // Any one of the three closing flags makes the order closed, even when it is also
            // marked accepted.
            val closed = data.kitchenOrder_isCompleted || data.kitchenOrder_Declined || data.kitchenOrder_Canceled
            clFullData.visibility = if (closed) View.GONE else View.VISIBLE
            clHalfData.visibility = if (closed) View.VISIBLE else View.GONE

            val isNew = !data.kitchenOrder_Accepted && !closed
            val isAccepted = data.kitchenOrder_Accepted && !closed
            // While auto-accept is on, new orders show no accept or decline buttons, since binding
            // accepts them.
            btnAccept.visibility = if (isNew && isAutoAcceptChecked.value != true) View.VISIBLE else View.GONE
            btnDecline.visibility = btnAccept.visibility
            btnComplete.visibility = if (isAccepted) View.VISIBLE else View.GONE
            btnCancel.visibility = btnComplete.visibility
            btnPrint.visibility = if (isAccepted) View.VISIBLE else View.GONE

            addRows(data)

            // autoAccepted.add returns false for an id already in the set, so each kitchenOrderID
            // is sent to accept at most once per adapter, even if the call fails or the row is
            // bound again.
            if (isNew && isAutoAcceptChecked.value == true && autoAccepted.add(data.kitchenOrderID)) {
                accept(data)
            }
            btnAccept.setOnClickListener { accept(data) }
            btnDecline.setOnClickListener {
                // Declining only sets the flag and redraws; no receipt is built.
                Utils.declineDeliveryOrderApi(context, data.kitchenOrderID, data.order_ID, onSuccess(data) {
                    data.kitchenOrder_Declined = true
                })
            }
            btnComplete.setOnClickListener {
                // Falls back to employee id 0 when no employee login data is stored.
                val employeeId = Utils.getEmployeeLoginData(context)?.data?.id ?: 0
                Utils.callCompleteOrderApi(
                    context, employeeId, data.kitchenOrderID, data.kitchen_ID, true, onSuccess(data) {
                        data.kitchenOrder_isCompleted = true
                        // The receipt is built after the flag is set, with modImpr RPR.
                        printReceiptBind5(this@DeliveryAdapter, receipt(data, "RPR"), orderInfo(data))
                    }
                )
            }
            btnCancel.setOnClickListener {
                // The cancel payload uses the same RPR, RFER and PAP codes that the receipts use.
                val orderPayload = Utils.generateOrderPayload(context, data, "RPR", "RFER", "PAP")
                Utils.cancelDeliveryOrderApi(context, data, orderPayload, onSuccess(data) {
                    data.kitchenOrder_Canceled = true
                })
            }
            btnPrint.setOnClickListener {
                // A reprint builds a new receipt, which saves the payload and calls the
                // transaction API again.
                printReceiptBind7(this@DeliveryAdapter, receipt(data, "RPR"), orderInfo(data))
            }
        }

        private fun accept(data: Data) {
            // Used both by the button and by auto-accept. On success the flag is set first, then
            // an ANN receipt is built and printed.
            Utils.callAcceptOrderApi(context, data.kitchenOrderID, data.order_ID, onSuccess(data) {
                data.kitchenOrder_Accepted = true
                printReceiptBind4(this@DeliveryAdapter, receipt(data, "ANN"), orderInfo(data))
            })
        }

        /** The order's items, their ingredients and its combos with their items, one row each. */
        private fun addRows(data: Data) {
            // Clears the lines left from an earlier bind of this holder before adding this order's
            // lines.
            binding.tvContainer.removeAllViews()
            // Numbering starts at 1 for the order's items and again inside each combo; an item
            // without a size adds nothing after its name.
            data.items.forEachIndexed { index, item ->
                addRow("${index + 1}. ${item.iTem_Name} ${item.sizes.firstOrNull()?.size_Name ?: ""}  $currency${item.iTem_Price}", 0)
                item.ingredients.forEach { ingredient ->
                    addRow("${ingredient.quintity} x ${ingredient.iTemIngerdiant_Name}  $currency${ingredient.iTemIngerdiant_Price}", 1)
                }
            }
            data.compoItems.forEach { combo ->
                addRow("${combo.quintity} x ${combo.iTemCompo_Name}  $currency${combo.iTemCompo_Price}", 0)
                combo.iTems.forEachIndexed { index, item ->
                    addRow("${index + 1}. ${item.iTem_Name}  $currency${item.iTem_Price}", 1)
                    item.ingredients.forEach { ingredient ->
                        addRow("${ingredient.quintity} x ${ingredient.iTemIngerdiant_Name}  $currency${ingredient.iTemIngerdiant_Price}", 2)
                    }
                }
            }
        }

        private fun addRow(text: String, level: Int) {
            binding.tvContainer.addView(TextView(context).apply {
                this.text = text
                textSize = 12f
                // Each level indents 16 dp: level 0 has no indent, level 1 has 16 dp and level 2
                // has 32 dp, converted to pixels by Utils.dpToPx.
                setPadding(Utils.dpToPx(16 * level, context), 0, 0, 0)
            })
        }

        /**
         * A status the Utils call sets to true once the server confirms; then the order is
         * updated, reported and redrawn.
         */
        private fun onSuccess(data: Data, update: () -> Unit): MutableLiveData<Boolean> {
            // A new LiveData per call, so one call's result never updates another order.
            val status = MutableLiveData<Boolean>()
            // A false value leaves the order untouched; the observer stays attached until
            // lifecycleOwner is destroyed.
            status.observe(lifecycleOwner) { isSuccess ->
                if (isSuccess) {
                    update()
                    // The order may have moved since it was bound; -1 means it is no longer in the
                    // list, and then nothing is reported or redrawn.
                    val position = orders.indexOf(data)
                    if (position >= 0) {
                        onOrderUpdated(position, data)
                        notifyItemChanged(position)
                    }
                }
            }
            return status
        }
    }

    /**
     * Expects at least one receipt on the order, because first() throws on an empty list; receipt
     * below relies on the same rule.
     */
    private fun orderInfo(data: Data): String =
        "#${data.kitchenOrder_OrderNumber} - ${Utils.convertTimestamp(data.recipts.first().receipt_Date)}"

    /**
     * The order's receipt, as HomeActivity prints delivery receipts: the order payload with its tax
     * labels is saved and sent as a transaction of type modImpr, then the receipt is drawn.
     */
    private fun receipt(data: Data, modImpr: String): Bitmap {
        val orderPayload = Utils.generateOrderPayload(context, data, modImpr, "RFER", "PAP")
        // Only active taxes get a label. A tax whose id is not found in HomeActivity.taxe_b1 gets
        // an empty rate, which prints as 0.00 for a fixed tax.
        orderPayload.taxes?.filter { it.tax_Active }?.forEach { tax ->
            val rate = HomeActivity.taxe_b1.find { it.id == tax.id }?.tax_Amount ?: ""
            tax.tax_AmountCal = tax.tax_Amount
            // For a percentage tax named "TPS " with rate "5", the label is "TPS : " followed by
            // formatPercentageSmart of "5" and "%". For any other type with rate "2.5", it is "TPS
            // " followed by the currency and 2.50.
            tax.tax_naming = when (tax.tax_Type.lowercase()) {
                "percentage", "%" -> "${tax.tax_name.trim()} : ${Utils.formatPercentageSmart(rate)}%"
                else -> "${tax.tax_name.trim()} $currency${String.format("%.2f", rate.toDoubleOrNull() ?: 0.0)}"
            }
        }
        // The payload with its tax labels is saved before the transaction call and before the
        // receipt is drawn.
        Utils.saveNewOrderApiPayload(context, orderPayload)
        val receipt = data.recipts.first()
        // Sent with the bearer token from preferences, which is empty if none is stored.
        Utils.callTransactionApi(
            context, data.kitchenOrder_OrderNumber, receipt.recipt_ID,
            appPreferences.getString("bearerTokens", "")
        )
        // The receipt has no requested amount, change or unpaid balance. The paid amount is the
        // receipt total passed through convertToBigDesimalToCents, and a receipt without
        // transactions gets an empty transaction id.
        return Utils.generateReceipt(
            context,
            orderArrayCopy = data.items,
            comBoDataList = data.compoItems,
            tvTotalAmount = data.subTotal_Amount,
            taxes = orderPayload.taxes,
            tvDiscount = receipt.discountAmount,
            tvFinalTotal = data.total_Amount,
            order_Number = data.kitchenOrder_OrderNumber,
            order_ID = "${data.order_ID}",
            transactionId = receipt.transactiozs.firstOrNull()?.business_Trasnaction_ID ?: "",
            receiptDate = receipt.receipt_Date,
            paymentMode = receipt.mev_modPai,
            requestedAmount = 0,
            tip = receipt.tips_Amount,
            change = 0.0,
            paid = Utils.convertToBigDesimalToCents(receipt.receipt_TotalAmount),
            unPaid = 0.0,
            order_note = data.order_note
        )
    }
}
