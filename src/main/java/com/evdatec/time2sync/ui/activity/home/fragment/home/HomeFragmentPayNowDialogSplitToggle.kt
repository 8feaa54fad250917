/*
 * Switches the pay-now dialog between split and normal mode and keeps the caller's shared flag
 * matching what is shown. Expanding shows the payable, split-amount and split sections, hides the
 * cancel/checkout row and opens the keyboard on the payment field. Collapsing undoes each of these
 * changes. Because it is a suspend function, it must run inside a coroutine.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.Utils
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

// Toggles the split-payment section of the pay-now dialog; hides the keyboard shortly after collapsing it.
internal suspend fun HomeFragment.payNowDialogSplitToggle(isSplitted: Ref.BooleanRef) {
    // The flag is read before it is flipped, so false means the section is currently collapsed and
    // this branch expands it.
    if (!isSplitted.element) {
        payNowDialogBinding.llSplitCard.background = ContextCompat.getDrawable(binding.root.context, R.drawable.button_shap14)
        isSplitted.element = true
        payNowDialogBinding.llPaybleAmount.visibility = View.VISIBLE
        payNowDialogBinding.llSplitAmount.visibility = View.VISIBLE
        payNowDialogBinding.llSplitLayout.visibility = View.VISIBLE
        payNowDialogBinding.llCancelCheckOutLayout.visibility = View.GONE
        // The field must have focus before showSoftInput is called, because the keyboard attaches
        // to the focused view.
        payNowDialogBinding.etPayment.requestFocus()
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(payNowDialogBinding.etPayment, InputMethodManager.SHOW_IMPLICIT)

    } else {
        payNowDialogBinding.llSplitCard.background = ContextCompat.getDrawable(binding.root.context, R.drawable.boader_radios_back4)
        isSplitted.element = false
        payNowDialogBinding.llPaybleAmount.visibility = View.GONE
        payNowDialogBinding.llSplitAmount.visibility = View.GONE
        payNowDialogBinding.llSplitLayout.visibility = View.GONE
        payNowDialogBinding.llCancelCheckOutLayout.visibility = View.VISIBLE
        // Suspends the coroutine for half a second without blocking the main thread, then
        // dismisses the keyboard.
        delay(500)
        Utils.hideKeyboard(requireContext(), payNowDialogBinding.etPayment)
    }
}
