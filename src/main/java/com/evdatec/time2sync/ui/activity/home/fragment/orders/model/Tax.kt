/*
 * Pairs a tax id with its amount, held as a Double.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders.model

data class Tax(
    val id: Int,
    val tax_Amount: Double
)
