/*
 * Custom sale dialog click listener that forwards its binding, quantity, name, code and dialog,
 * along with the clicked view, to HomeFragment.handleSaleClick.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.app.AlertDialog
import android.view.View
import com.evdatec.time2sync.databinding.CustomSaleDialogBinding

internal class HomeFragmentLambda54(
    val binding: CustomSaleDialogBinding,
    val fragment: HomeFragment,
    val quantity: Int,
    val name: String,
    val code: String,
    val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        HomeFragment.handleSaleClick(binding, fragment, quantity, name, code, dialog, view)
    }
}
