/*
 * Models a reply whose data payload is a list of OrderItem entries, beside a status flag and
 * message text.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.OrderItem

data class CheckPointsResponseForOrders(
    val `data`: List<OrderItem>,
    val message: String,
    val status: Boolean
)
