/*
 * Pairs a reassignable list of Data with a message and a status flag.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders.model

data class OrdersListResponce(
    var data: List<Data>,
    val message: String,
    val status: Boolean
)
