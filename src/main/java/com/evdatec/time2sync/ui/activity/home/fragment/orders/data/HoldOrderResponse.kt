/*
 * Holds a boolean status and a message string returned for a hold request.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders.data

data class HoldOrderResponse(

    val status: Boolean,
    val message: String
)
