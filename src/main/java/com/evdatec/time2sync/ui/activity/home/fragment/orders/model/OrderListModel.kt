/*
 * Holds a list of OrderData along with a message and a boolean status flag.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders.model

data class OrderListModel(
    val data: List<OrderData>,
    val message: String,
    val status: Boolean
)
