/*
 * Summarises one kitchen order's time, table, quantity, total amount and status.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders.model

/**
 * When a Kotlin caller omits tableNo, it defaults to "N/A".
 */
data class OrderItem(
    val kitchenOrderID: Int,
    val time: String,
    val tableNo: String="N/A",
    val qty: Int,
    val total_Amount: Double,
    val dineTakeStatus: String
)
