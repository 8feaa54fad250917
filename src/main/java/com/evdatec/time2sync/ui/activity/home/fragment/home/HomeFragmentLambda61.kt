/*
 * Discount dialog click listener that forwards its binding, value, percent flag and dialog, along
 * with the clicked view, to HomeFragment.handleDiscountClick.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.app.AlertDialog
import android.view.View
import com.evdatec.time2sync.databinding.DiscountDialogBinding

internal class HomeFragmentLambda61(
    val binding: DiscountDialogBinding,
    val value: String,
    val fragment: HomeFragment,
    val isPercent: Boolean,
    val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        HomeFragment.handleDiscountClick(binding, value, fragment, isPercent, dialog, view)
    }
}
