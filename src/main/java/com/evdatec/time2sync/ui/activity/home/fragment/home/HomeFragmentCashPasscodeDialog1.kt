package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.CashPayPasscodeDialogBinding
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import kotlin.math.abs

/**
 * Watches etPayment: reformats the typed amount with the currency prefix and shows the change
 * against finalTotalCopy.
 */
internal class HomeFragmentCashPasscodeDialog1(
    private val dialogBinding: CashPayPasscodeDialogBinding,
    private val fragment: HomeFragment,
    private val finalTotalCopy: Double
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Clearing the field is skipped, so etChange and changeAmount keep their previous values.
        if (s != null && s.isNotEmpty()) {
            // Remove the listener to prevent recursion
            dialogBinding.etPayment.removeTextChangedListener(this)

            // Format the input and remove leading zeros
            var inputAmountStr = s.toString().replace(fragment.currency, "").trim()

            // Remove leading zeros
            if (inputAmountStr.startsWith("0") && inputAmountStr.length > 1) {
                // For example "0.5" becomes ".5", and "00" becomes empty, which parses as 0.
                inputAmountStr = inputAmountStr.trimStart('0')
            }

            // Partial input: Limit decimal places
            val parts = inputAmountStr.split(".")
            if (parts.size > 1 && parts[1].length > 2) {
                // This truncates rather than rounds: "12.345" becomes "12.34".
                inputAmountStr = parts[0] + "." + parts[1].substring(0, 2) // Limit to two decimal places
            }
            var formattedInput = ""
            try {
                formattedInput = fragment.currency + inputAmountStr

            } catch (e: NumberFormatException) {
                Log.d("Problem", "17 " + e)
            }
            dialogBinding.etPayment.setText(formattedInput)

            // Parse input amount, default to 0 for empty or unparsable input
            var inputAmount = 0.0f
            try {
                // Input such as "1.2.3" fails to parse and stays 0.
                inputAmount = if (inputAmountStr.isEmpty()) 0.0f else inputAmountStr.toFloat()
            } catch (e: NumberFormatException) {
            }

            // Calculate change and due amounts
            val change = if (inputAmount == 0.0f) 0.0 else abs(finalTotalCopy - inputAmount)
            // With a total of 10.0, paying 12.5 gives due 2.5 and change 2.5; paying 8 gives due
            // -2.0 and change 2.0.
            val due = if (inputAmount == 0.0f) 0.0 else (inputAmount - finalTotalCopy)


            Log.d("Math Result data", due.toString())

            // Update the change field, negative when the payment is short
            if (due < 0) {
                dialogBinding.etChange.setText("-" + Utils.decimalFormeter(change) + fragment.currency)

            } else {


                dialogBinding.etChange.setText(fragment.currency + Utils.decimalFormeter(change))
            }

            // Stores the displayed text, sign and currency included, for use outside this dialog.
            HomeActivity.changeAmount = dialogBinding.etChange.text.toString()

            Log.d("log changeAmount", HomeActivity.changeAmount.toString())
            // Set the cursor to the end of the text field
            dialogBinding.etPayment.setSelection(dialogBinding.etPayment.text.length)

            // Re-add the listener to continue detecting changes
            dialogBinding.etPayment.addTextChangedListener(this)
        }
    }
}
