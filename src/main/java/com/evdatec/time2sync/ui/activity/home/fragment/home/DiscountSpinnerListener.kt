/*
 * Listens to the discount type spinner. Position 0 means a percentage, and any other position
 * means an amount in the fragment's currency. It sets discountParcent and the amount label to
 * match.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.view.View
import android.widget.AdapterView
import com.evdatec.time2sync.databinding.DiscountDialogBinding

class DiscountSpinnerListener(
    private val code: String,
    private val fragment: HomeFragment,
    private val dialogBinding: DiscountDialogBinding,
    private val amountLabel: String
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val selectedItem = position

        // With an empty code, discountParcent follows the position. With any code, it is always
        // false and the spinner is made focusable.
        if ("" == code) {
            fragment.discountParcent = (selectedItem == 0)
        } else {
            fragment.discountParcent = false
            dialogBinding.spinner.isFocusable = true
            dialogBinding.spinner.isFocusableInTouchMode = true
        }

        // Update text view based on selected position
        if (selectedItem == 0) {
            // For example, an amountLabel of "Discount" gives "Discount (%) : ", and a later
            // position gives "Discount (currency) : ".
            dialogBinding.tvAmount.text = "$amountLabel (%) : "
        } else {
            dialogBinding.tvAmount.text = amountLabel + " (" + fragment.currency + ") : "
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
    }
}
