package com.evdatec.time2sync.ui.activity.home

import android.app.AlertDialog
import android.util.Log
import com.evdatec.time2sync.base.BaseActivity
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.ActivityHome2Binding
import com.evdatec.time2sync.ui.MainActivity
import com.evdatec.time2sync.ui.activity.auth.login.Taxe
import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.Data
import com.reva.trail.util.PermissionHelper
import net.posprinter.posprinterface.IMyBinder

class HomeActivity : BaseActivity<ActivityHome2Binding>(),
    PermissionHelper.PermissionCallback {


    companion object {
        /**
         * Shared by every instance. Delivery handlers look taxes up here by id for the rate and
         * the display name, so an id missing here gives an empty rate and an empty name.
         */
        val taxe_b1 = mutableListOf<Taxe>()
        private var currency = ""
    }

    private var myBinder: IMyBinder? = null

    /**
     *
     * Delivery Operation
     */

    // Builds the tax lines, saves the order payload, starts the transaction call and prints the receipt
    private fun onDeliveryConfirmedAnn(
        orderDeliveryDialog: AlertDialog,
        activity: HomeActivity,
        data: Data,
        isSuccess: Boolean
    ) {
        // A failed confirmation leaves the dialog open and does nothing else.
        if (isSuccess) {
            orderDeliveryDialog.dismiss()
            Utils.stopNotificationSound()
            var orderPayload = generateOrderPayload(data, "ANN")
            Log.d("fdsfdsfdsfdsf1", orderPayload.taxes.toString())
            Log.d("fdsfdsOrderPayload", orderPayload.toString())
            // Labels are set before the payload is saved, so the stored payload carries them. Only
            // active taxes get a label and calculated amount. Inactive ones keep their values but
            // still reach the receipt through taxApply, which is the same list.
            orderPayload.taxes?.let { taxes ->
                taxes.filter { it.tax_Active }.forEach { its ->
                    val taxAmountRaw =
                        taxe_b1.find { it.id == its.id }?.tax_Amount ?: ""

                    // Matching ignores case. Any type other than "percentage", "%" or "fixed" gets
                    // a calculated amount of "0.0" but still gets a label.
                    when (its.tax_Type.lowercase()) {
                        "percentage", "%" -> {
                            its.tax_AmountCal = its.tax_Amount
                            var fmtedValue = formatPercentageSmart(taxAmountRaw)
                            // Percentage labels take the name from taxe_b1, while the other
                            // branches use the payload's own trimmed tax_name.
                            its.tax_naming =
                                "${taxe_b1.find { it.id == its.id }?.tax_name ?: ""} : $fmtedValue%"
                        }

                        "fixed" -> {
                            its.tax_AmountCal = its.tax_Amount
                            // A rate of "5" becomes "5.00", and a missing or non-numeric rate
                            // prints as "0.00". The decimal separator follows the default locale.
                            var fmtedValue = java.lang.String.format(
                                "%.2f",
                                taxAmountRaw.toDoubleOrNull() ?: 0.0
                            )
                            its.tax_naming = "${its.tax_name.trim()} ${currency}${fmtedValue}"
                        }

                        else -> {
                            its.tax_AmountCal = "0.0"
                            var fmtedValue = java.lang.String.format(
                                "%.2f",
                                taxAmountRaw.toDoubleOrNull() ?: 0.0
                            )
                            its.tax_naming = "${its.tax_name.trim()} ${currency}${fmtedValue}"
                        }
                    }
                }
            }
            Log.d("fdsfdsfdsfdsf2", orderPayload.taxes.toString())
            // Save the order payload
            Utils.saveNewOrderApiPayload(activity, orderPayload)
            // Needs at least one receipt, because first() throws on an empty list.
            callTransactionApi(
                data.kitchenOrder_OrderNumber,
                data.recipts.first().recipt_ID,
                activity.bearerTokens
            )
            val items = data.items.toMutableList()
            val comboItems = data.compoItems.toMutableList()
            val subTotalAmount = data.subTotal_Amount
            val taxApply = orderPayload.taxes
            val discountAmount = data.recipts?.first()?.discountAmount ?: "0.00"
            val orderTotalAmount = data.total_Amount
            val kitchenOrderNumber = data.kitchenOrder_OrderNumber
            val kitchenOrderId = "${data.order_ID}"
            val businessTransactionId =
                data.recipts?.first()?.transactiozs?.first()?.business_Trasnaction_ID
                    ?: ""
            val receiptDate = data.recipts?.first()?.receipt_Date ?: ""
            val nameOfPayment = data.recipts?.first()?.mev_modPai ?: ""
            val promotionAmount = 0
            val tipsAmount = data.recipts?.first()?.tips_Amount ?: 0.0
            val tableNo = 0.0
            val takeOut = Utils.convertToBigDesimalToCents(data.recipts.first().receipt_TotalAmount)
            val payLaterAmount = 0.0
            // Only orders from a third-party take-out app get a "Take out" or "Dine in" label. All
            // others pass an empty string.
            val dineInTaleOut = if (data.kitchenOrder_IsThirdPartyTakeOutApp) {
                if (data.kitchenOrder_IsTakeOut) "Take out" else "Dine in"
            } else ""
            val orderNotes = data.order_note

            val bitmap = Utils.generateReceipt(
                activity,
                items,
                comboItems,
                subTotalAmount,
                taxApply,
                discountAmount,
                orderTotalAmount,
                kitchenOrderNumber,
                kitchenOrderId,
                businessTransactionId,
                receiptDate,
                nameOfPayment,
                promotionAmount,
                tipsAmount,
                tableNo,
                takeOut,
                payLaterAmount,
                dineInTaleOut,
                orderNotes = orderNotes
            )

            // A null bitmap means nothing is printed or stored.
            bitmap?.let {
                // Paper width setting. The key doubles as its own default.
                var type = activity.appPreferences.getString("80MM", "80MM")
                val orderInfo =
                    "#${data.kitchenOrder_OrderNumber} - ${Utils.convertTimestamp(data.recipts?.first()?.receipt_Date)}"

                // Prints only when both the printer connection and the binder exist. Otherwise the
                // bitmap is stored with its order number and time so it can be printed later.
                if (MainActivity.isConnected() && myBinder != null) {
                    printReceipt(it, type, orderInfo)
                } else {
                    Utils.savedUnPrintedBitmapToLocalStorage(activity, it, orderInfo)
                }
            }
        }
    }

    /**
     * Same flow as the ANN handler with order type "RPR". The differences are that tips are read
     * without a fallback and no dine-in or take-out label is passed to the receipt.
     */
    private fun onDeliveryConfirmedRpr(
        orderDeliveryDialog: AlertDialog,
        activity: HomeActivity,
        data: Data,
        isSuccess: Boolean
    ) {
        if (isSuccess) {
            orderDeliveryDialog.dismiss()
            Utils.stopNotificationSound()
            var orderPayload = generateOrderPayload(data, "RPR")
            // Only active taxes get a label and calculated amount. The loop runs before saving, so
            // the stored payload and taxApply both carry the labels.
            orderPayload.taxes?.let { taxes ->
                taxes.filter { it.tax_Active }.forEach { its ->
                    val taxAmountRaw =
                        taxe_b1.find { it.id == its.id }?.tax_Amount ?: ""

                    when (its.tax_Type.lowercase()) {
                        "percentage", "%" -> {
                            its.tax_AmountCal = its.tax_Amount
                            var fmtedValue = formatPercentageSmart(taxAmountRaw)
                            its.tax_naming =
                                "${taxe_b1.find { it.id == its.id }?.tax_name ?: ""} : $fmtedValue%"
                        }

                        "fixed" -> {
                            its.tax_AmountCal = its.tax_Amount
                            var fmtedValue = java.lang.String.format(
                                "%.2f",
                                taxAmountRaw.toDoubleOrNull() ?: 0.0
                            )
                            its.tax_naming = "${its.tax_name.trim()} ${currency}${fmtedValue}"
                        }

                        else -> {
                            its.tax_AmountCal = "0.0"
                            var fmtedValue = java.lang.String.format(
                                "%.2f",
                                taxAmountRaw.toDoubleOrNull() ?: 0.0
                            )
                            its.tax_naming = "${its.tax_name.trim()} ${currency}${fmtedValue}"
                        }
                    }

                }
            }
            // Save the order payload
            Utils.saveNewOrderApiPayload(activity, orderPayload)
            // Needs at least one receipt, because first() throws on an empty list.
            callTransactionApi(
                data.kitchenOrder_OrderNumber,
                data.recipts.first().recipt_ID,
                activity.bearerTokens
            )

            val items = data.items.toMutableList()
            val comboItems = data.compoItems.toMutableList()
            val subTotalAmount = data.subTotal_Amount
            val taxApply = orderPayload.taxes
            val discountAmount = data.recipts?.first()?.discountAmount ?: "0.00"
            val orderTotalAmount = data.total_Amount
            val kitchenOrderNumber = data.kitchenOrder_OrderNumber
            val kitchenOrderId = "${data.order_ID}"
            val businessTransactionId =
                data.recipts?.first()?.transactiozs?.first()?.business_Trasnaction_ID
                    ?: ""
            val receiptDate = data.recipts?.first()?.receipt_Date ?: ""
            val nameOfPayment = data.recipts?.first()?.mev_modPai ?: ""
            val promotionAmount = 0
            val tipsAmount = data.recipts.first().tips_Amount
            val tableNo = 0.0
            val takeOut =
                Utils.convertToBigDesimalToCents(data.recipts.first().receipt_TotalAmount)
            val payLaterAmount = 0.0
            val orderNotes = data.order_note

            val bitmap = Utils.generateReceipt(
                activity,
                items,
                comboItems,
                subTotalAmount,
                taxApply,
                discountAmount,
                orderTotalAmount,
                kitchenOrderNumber,
                kitchenOrderId,
                businessTransactionId,
                receiptDate,
                nameOfPayment,
                promotionAmount,
                tipsAmount,
                tableNo,
                takeOut,
                payLaterAmount,
                orderNotes = orderNotes
            )
            bitmap?.let {
                var type = appPreferences.getString("80MM", "80MM")
                val orderInfo =
                    "#${data.kitchenOrder_OrderNumber} - ${Utils.convertTimestamp(data.recipts?.first()?.receipt_Date)}"
                // Prints only when both the printer connection and the binder exist. Otherwise the
                // bitmap is stored with its order number and time so it can be printed later.
                if (MainActivity.isConnected() && myBinder != null) {
                    printReceipt(it, type, orderInfo)
                } else {
                    Utils.savedUnPrintedBitmapToLocalStorage(activity, it, orderInfo)
                }
            }
        }
    }

}
