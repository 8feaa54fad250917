/*
 * Holds a boolean status and a message, the same two fields as HoldOrderResponse.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders.data

data class SendOrderToKitchenResponse(
    val status: Boolean,
    val message: String
)
