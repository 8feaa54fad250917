package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.CashPayPasscodeDialogBinding
import com.evdatec.time2sync.interfaces.TrackingClickInterface
import com.evdatec.time2sync.interfaces.UpdateInterface
import com.evdatec.time2sync.interfaces.UpdateScreen
import com.evdatec.time2sync.ui.activity.home.HomeActivity

class HomeFragment : Fragment(), TrackingClickInterface, UpdateScreen, UpdateInterface,
    View.OnClickListener {

    companion object

    private var isSplitPayment = false
    private var finalTotal: String = "0.0"
    private var currency: String = ""
    private val handler = Handler(Looper.getMainLooper())
    private var isHolding = false
    private var discountAmountCopy: Double = 0.0
    private var splitRemaingBalance = 0.0

    fun cashPasscodeDialog() {
        val dialogBinding =
            CashPayPasscodeDialogBinding.inflate(LayoutInflater.from(requireContext()))
        val dialogBuilder = AlertDialog.Builder(
            requireContext(),
            R.style.CustomDialogStyle2
        )
        dialogBuilder.setView(dialogBinding.root)
        // Assigned before any listener that dismisses it can fire, since all of them refer to
        // alertCashDialog.
        alertCashDialog = dialogBuilder.create()

        // Reset on every open, so the submit calls below never send a change amount left over from
        // an earlier payment.
        HomeActivity.changeAmount = "0.00"
        // The dialog works on the total rounded to the nearest five cents, not on finalTotal
        // itself. For example, 18.37 becomes 18.35, and 18.38 becomes 18.40. This rounded value is
        // what appears as the bill total.
        val finalTotalCopy = Utils.roundToNearestFiveCents(finalTotal.toDouble())
        var isFirstInput = true

        // Flash each button while it is held down
        val runnableForHoldOrderBtn = object : Runnable {
            // Reposts itself every 500 ms until isHolding is cleared on ACTION_UP. Both buttons
            // share isHolding, so releasing either one stops both loops.
            override fun run() {
                if (isHolding) {
                    dialogBinding.mbHoldOrderBtn.setBackgroundResource(R.drawable.boader_radios_back8)
                    dialogBinding.mbHoldOrderBtn.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.orange
                        )
                    )
                    // Schedule the next flash
                    handler.postDelayed(this, 500L)
                }
            }
        }

        val runnableForCashBtn = object : Runnable {
            override fun run() {
                if (isHolding) {
                    dialogBinding.mbPayNowBtn.setBackgroundResource(R.drawable.boader_radios_back5)
                    dialogBinding.mbPayNowBtn.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.orange
                        )
                    )
                    // Schedule the next flash
                    handler.postDelayed(this, 500L)
                }
            }
        }

        dialogBinding.apply {
            tvBillTotal.text =
                HomeActivity.languageDAO.getStaticTextTranslation("L_34") ?: "Bill Total :"
            tvPayment.text = HomeActivity.languageDAO.getStaticTextTranslation("L_35") ?: "Payment :"
            tvChange.text = HomeActivity.languageDAO.getStaticTextTranslation("L_36") ?: "Change :"
            mbPayNowBtn.text = HomeActivity.languageDAO.getStaticTextTranslation("L_37") ?: "Pay Now"
            mbHoldOrderBtn.text =
                HomeActivity.languageDAO.getStaticTextTranslation("L_38") ?: "Hold Order"

        }

        // Payment is prefilled with the bill total, so pressing Pay Now straight away counts as an
        // exact payment with zero change.
        dialogBinding.etBillTotal.setText(Editable.Factory.getInstance().newEditable(currency + "${Utils.addLastZero(finalTotalCopy)}"))
        dialogBinding.etPayment.setText(Editable.Factory.getInstance().newEditable(currency + "${Utils.addLastZero(finalTotalCopy)}"))

        // Watch the payment input
        dialogBinding.etPayment.addTextChangedListener(
            PaymentWatcher(
                dialogBinding,
                this,
                finalTotalCopy
            )
        )

        // Captured by the editor listener below. The first valid Done press shows the change and
        // sets this flag. A later Done press submits without recalculating.
        var isPaymentProcessed =
            false  // Set once an entered payment has been accepted

        dialogBinding.etPayment.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val totalBillRaw =
                    dialogBinding.etBillTotal.text.toString()  // Fetch bill total from etBillTotal
                val enteredValueRaw =
                    dialogBinding.etPayment.text.toString()  // Fetch the entered payment

                if (enteredValueRaw.isNotEmpty() && enteredValueRaw.startsWith(currency) && totalBillRaw.startsWith(
                        currency
                    )
                ) {
                    // Remove currency symbol and parse values
                    val enteredValue = enteredValueRaw.substring(1).toDoubleOrNull()
                        ?: 0.0  // Entered payment without currency
                    val totalBill = totalBillRaw.substring(1).toDoubleOrNull()
                        ?: 0.0  // Bill total from etBillTotal without currency

                    // Use the entered value, or default to the bill total if 0.0 is entered
                    val finalPayment =
                        if (enteredValue == 0.0) totalBill else enteredValue

                    // Once the payment has been accepted, pressing done again submits it
                    if (isPaymentProcessed) {
                        // A dividedAmount of 0.0 submits the whole bill, using the change amount
                        // already held in HomeActivity.changeAmount.
                        setAndCallApi(dividedAmount = 0.0, changeAmount = HomeActivity.changeAmount)
                        return@setOnEditorActionListener true
                    }

                    // Calculate the change
                    val change = finalPayment - totalBill
                    // Both values are rounded to two decimals before comparing. For example,
                    // paying 20.00 on a bill of 18.35 gives a change of 1.65, so this takes the
                    // "greater" branch.
                    val changeFormatted = String.format("%.2f", change)
                    val enteredAmount = String.format("%.2f", finalPayment)

                    if (enteredAmount.toDouble() == totalBill) {
                        dialogBinding.etChange.setText(
                            Editable.Factory.getInstance().newEditable(currency + changeFormatted)
                        )
                        Utils.showToast(requireContext(), "Proceed to pay")
                        dialogBinding.mbPayNowBtn.background =
                            ContextCompat.getDrawable(
                                binding.root.context,
                                R.drawable.boader_radios6
                            )
                        isPaymentProcessed =
                            true  // Set flag to true after the first valid payment

                    } else if (enteredAmount.toDouble() > totalBill) {
                        dialogBinding.mbPayNowBtn.background =
                            ContextCompat.getDrawable(
                                binding.root.context,
                                R.drawable.boader_radios6
                            )
                        dialogBinding.etChange.setText(
                            Editable.Factory.getInstance().newEditable(currency + changeFormatted)
                        )
                        Utils.showToast(requireContext(), "Proceed to pay with change.")
                        isPaymentProcessed = true

                    } else {
                        dialogBinding.mbPayNowBtn.background =
                            ContextCompat.getDrawable(
                                binding.root.context,
                                R.drawable.boader_radios_back4
                            )
                        Utils.showToast(requireContext(), "Please enter a valid amount")
                    }
                } else {
                    Utils.showToast(requireContext(), "Please enter a payment amount!")
                }
                true
            } else {
                false
            }
        }

        dialogBinding.apply {
            // The hold action runs on release, not on click. Returning true consumes every touch
            // event, so no click listener on this button ever fires.
            mbHoldOrderBtn.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        isHolding = true
                        handler.post(runnableForHoldOrderBtn)
                    }

                    MotionEvent.ACTION_UP -> {
                        isHolding = false
                        handler.removeCallbacks(runnableForHoldOrderBtn)
                        alertCashDialog.dismiss()
                        transferTokitchenDialoge()
                    }
                }
                true
            }
        }

        // Pay Now is wired only when there is something to charge or a discount applies. Otherwise
        // it keeps no touch handler and only the toast is shown.
        if (finalTotalCopy > 0.00 || discountAmountCopy > 0.0) {
            dialogBinding.apply {
                mbPayNowBtn.isEnabled = true
                mbPayNowBtn.setOnTouchListener { v, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            isHolding = true
                            handler.post(runnableForCashBtn)  // Start flashing when pressed
                        }

                        MotionEvent.ACTION_UP -> {
                            isHolding = false
                            handler.removeCallbacks(runnableForCashBtn)
                            val totalBillRaw =
                                dialogBinding.etBillTotal.text.toString()  // Fetch bill total from etBillTotal
                            val enteredValueRaw =
                                dialogBinding.etPayment.text.toString()  // Fetch the entered payment
                            // A positive discount lets the payment through even when the payment
                            // field lacks the currency prefix. drop(1) tolerates an empty field,
                            // but substring(1) on the bill total does not.
                            if ((enteredValueRaw.isNotEmpty() && enteredValueRaw.startsWith(
                                    currency
                                ) && totalBillRaw.startsWith(currency)) || (discountAmountCopy > 0.0)
                            ) {
                                // Remove currency symbol and parse values
                                val enteredValue =
                                    enteredValueRaw.drop(1).toDoubleOrNull()
                                        ?: 0.0  // Entered payment without currency
                                val totalBill =
                                    totalBillRaw.substring(1).toDoubleOrNull()
                                        ?: 0.0  // Bill total from etBillTotal without currency
                                // Use the entered value, or default to the bill total if 0.0 is entered
                                val finalPayment =
                                    if (enteredValue == 0.0) totalBill else enteredValue
                                // Calculate the change (negative for a partial payment)
                                val change = finalPayment - totalBill

                                // A zero or unparsable entry is rejected unless the discount is at
                                // least finalTotal. Note that this compares against the unrounded
                                // finalTotal, not finalTotalCopy.
                                if (enteredValue <= 0.0 && discountAmountCopy < finalTotal.toDouble()) {
                                    Utils.showToast(
                                        requireContext(),
                                        "Please enter valid value !"
                                    )
                                    return@setOnTouchListener false
                                }
                                Log.d("dskfgdsngjon", "enteredValue1")
                                // Negative change, meaning a partial payment, is accepted only
                                // when editing from OrdersFragment. Every other flow must cover
                                // the full bill.
                                if (HomeActivity.editOrder != "OrdersFragment") {
                                    if (change < 0.0) {
                                        // Invalid case: Change should not be negative for non-"OrdersFragment" cases
                                        Utils.showToast(
                                            requireContext(),
                                            "Please enter valid value !"
                                        )
                                        return@setOnTouchListener false
                                    }
                                }
                                Log.d("dskfgdsngjon", "enteredValue2")
                                val changeFormatted = String.format("%.2f", change)
                                val enteredAmount = String.format("%.2f", finalPayment)

                                // Disabled before submitting so repeated taps cannot send the
                                // payment twice. It is not re-enabled anywhere in this method.
                                mbPayNowBtn.isEnabled = false

                                // Exact and over-payment take the same route. OrdersFragment edits
                                // go through editOrderSetData, and everything else calls
                                // setAndCallApi with a divided amount of 0.0.
                                if (enteredAmount.toDouble() == totalBill) {
                                    dialogBinding.etChange.setText(
                                        Editable.Factory.getInstance()
                                            .newEditable(currency + changeFormatted)
                                    )
                                    Utils.showToast(requireContext(), "Proceed to pay")
                                    dialogBinding.mbPayNowBtn.background =
                                        ContextCompat.getDrawable(
                                            binding.root.context,
                                            R.drawable.boader_radios6
                                        )

                                    if (HomeActivity.editOrder == "OrdersFragment") {
                                        editOrderSetData("Cash")
                                    } else {
                                        setAndCallApi(
                                            true,
                                            0.0,
                                            HomeActivity.changeAmount
                                        )  // Send change amount
                                    }
                                    Log.d("dskfgdsngjon", "enteredValue3")
                                } else if (enteredAmount.toDouble() > totalBill) {
                                    dialogBinding.mbPayNowBtn.background =
                                        ContextCompat.getDrawable(
                                            binding.root.context,
                                            R.drawable.boader_radios6
                                        )
                                    dialogBinding.etChange.setText(
                                        Editable.Factory.getInstance()
                                            .newEditable(currency + changeFormatted)
                                    )
                                    Utils.showToast(
                                        requireContext(),
                                        "Proceed to pay with change."
                                    )
                                    if (HomeActivity.editOrder == "OrdersFragment") {
                                        editOrderSetData("Cash")
                                    } else {
                                        setAndCallApi(
                                            true,
                                            0.0,
                                            HomeActivity.changeAmount
                                        )  // Send change amount
                                    }
                                    Log.d("dskfgdsngjon", "enteredValue4")
                                } else {
                                    dialogBinding.mbPayNowBtn.background =
                                        ContextCompat.getDrawable(
                                            binding.root.context,
                                            R.drawable.boader_radios_back4
                                        )

                                    // A partial payment reaches this branch only in the
                                    // OrdersFragment edit flow, because the negative-change check
                                    // above rejects it everywhere else. The amount is re-read from
                                    // the field and parsed without a fallback.
                                    val enteredPayment =
                                        dialogBinding.etPayment.text.toString()
                                            .substring(1).toDouble()
                                    // Handle split payment or manual amount right after input
                                    if (isSplitPayment) {
                                        val fullAmount = dialogBinding.etBillTotal.text.toString()
                                            .substring(1).toDouble()

                                        splitRemaingBalance = fullAmount - enteredPayment
                                        edidrderApi(1, true, enteredPayment)
                                        isSplitPayment = false
                                    } else {
                                        if (HomeActivity.jumpScreen == "") {
                                            isSplitPayment = true
                                            setAndCallApi(
                                                true, enteredPayment, HomeActivity.changeAmount
                                            )

                                            // Dismissal happens only if isSplitPayment is still
                                            // true after setAndCallApi returns.
                                            if (isSplitPayment) {
                                                alertCashDialog.dismiss()
                                                payNowDialog()
                                            }
                                        } else {
                                            Utils.showToast(
                                                requireContext(),
                                                "Please enter a valid amount"
                                            )
                                        }
                                    }
                                    Log.d("dskfgdsngjon", "enteredValue5")
                                }
                            } else {
                                Utils.showToast(requireContext(), "Please enter a payment amount!")
                            }
                        }
                    }
                    // Every event is consumed, and any action other than DOWN and UP is ignored.
                    true
                }
            }
        } else {
            Utils.showToast(requireContext(), "Please Add Item")
        }

        dialogBinding.apply {
            btn1.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_1") ?: "1"
            btn2.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_2") ?: "2"
            btn3.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_3") ?: "3"
            btn4.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_4") ?: "4"
            btn5.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_5") ?: "5"
            btn6.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_6") ?: "6"
            btn7.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_7") ?: "7"
            btn8.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_8") ?: "8"
            btn9.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_9") ?: "9"
            btn0.text = HomeActivity.languageDAO.getStaticSecondTranslation("L_10") ?: "0"
        }

        val amountVal = dialogBinding.etPayment

        // Removes one character at a time. Repeated presses eventually remove the currency prefix
        // too, after which Done and Pay Now report a missing amount.
        dialogBinding.backIcon.setOnClickListener {
            if (amountVal.text.isNotEmpty()) {
                amountVal.setText(
                    Editable.Factory.getInstance()
                        .newEditable(amountVal.text.toString().substring(0, amountVal.text.length - 1))
                )
            }
        }

        val buttons = listOf(
            dialogBinding.btn1,
            dialogBinding.btn2,
            dialogBinding.btn3,
            dialogBinding.btn4,
            dialogBinding.btn5,
            dialogBinding.btn6,
            dialogBinding.btn7,
            dialogBinding.btn8,
            dialogBinding.btn9,
            dialogBinding.btn0,
            dialogBinding.btnDot,
        )

        // isFirstInput is read each time a key is clicked. The callback clears it after the first
        // key, so every later key passes false.
        buttons.forEach { button ->
            button.setOnClickListener { view ->
                handleButtonClick(view as Button, amountVal, isFirstInput) {
                    isFirstInput = false
                }
            }
        }

        dialogBinding.closeBtn.setOnClickListener {
            alertCashDialog.dismiss()
        }

        alertCashDialog.show()
    }
}
