/*
 * Failed-payment dialog click listener that passes its order id, payment method, context, status
 * code, message, order data, cash flag and binding, together with the clicked view, unchanged to
 * HomeFragment.handleFailedPaymentClick.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import android.content.Context
import android.view.View
import com.evdatec.time2sync.databinding.FaildPaymentDialogBinding
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.OrderData

internal class HomeFragmentLambda57(
    val orderId: String,
    val paymentMethod: String,
    val fragment: HomeFragment,
    val context: Context,
    val statusCode: Int,
    val message: String,
    val data: OrderData,
    val isCash: Boolean,
    val binding: FaildPaymentDialogBinding
) : View.OnClickListener {
    override fun onClick(view: View) {
        HomeFragment.handleFailedPaymentClick(orderId, paymentMethod, fragment, context, statusCode, message, data, isCash, binding, view)
    }
}
