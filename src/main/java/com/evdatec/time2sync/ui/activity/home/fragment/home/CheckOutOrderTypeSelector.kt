/*
 * Handles the choice made in the take-out, dine-in or phone order dialog. It compares the chosen
 * title with the two labels it was given, then sets the fragment's buttons and phoneOrder flag.
 * Take-out opens the pay-now dialog; the other two types call tableApi. The alert is closed only
 * when that next step actually runs.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.app.AlertDialog
import com.evdatec.time2sync.R
import com.evdatec.time2sync.base.BaseActivity
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.TakeOutDineInPhoneOrderBinding
import com.evdatec.time2sync.ui.activity.home.fragment.home.adapter.OrderType

class CheckOutOrderTypeSelector(
    private val takeOutTxt: String,
    private val fragment: HomeFragment,
    private val dialogBinding: TakeOutDineInPhoneOrderBinding,
    private val alertDialog: AlertDialog,
    private val dineInTxt: String
) : (OrderType) -> Unit {
    override fun invoke(selectedOrderType: OrderType) {
        // Titles are matched by exact text, and any title equal to neither label falls to the last
        // branch, which sets phoneOrder to true.
        if (takeOutTxt == selectedOrderType.title) {
            fragment.ActiveTakeOutBtn()
            fragment.phoneOrder = false
            dialogBinding.bPayNow.setBackgroundResource(R.drawable.button_shap3)
            fragment.payNowDialog()

            alertDialog.dismiss()
        } else if (dineInTxt == selectedOrderType.title) {
            fragment.ActiveDineInBtn()
            fragment.phoneOrder = false
            // When offline, the alert stays open and the pay button is restyled, so another choice
            // can be made.
            if (BaseActivity.isInternetActive()) {
                fragment.tableApi()
                alertDialog.dismiss()
            } else {
                Utils.showToast(fragment.requireContext(), "Please check internet connection")
                dialogBinding.bPayNow.setBackgroundResource(R.drawable.boader_radios6)
            }
        } else {
            fragment.InActiveBtn()
            fragment.phoneOrder = true
            if (BaseActivity.isInternetActive()) {
                fragment.tableApi()
                alertDialog.dismiss()
            } else {
                Utils.showToast(fragment.requireContext(), "Please check internet connection")
                dialogBinding.bPayNow.setBackgroundResource(R.drawable.boader_radios6)

            }
        }
        // This toast is shown on every path, including the offline ones.
        Utils.showToast(fragment.requireContext(), "Selected: " + selectedOrderType.title)

    }

}
