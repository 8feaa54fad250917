/*
 * Pairs an integer id with a tax amount, which is stored as a Double.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.tables.model

data class Tax(
    val id: Int,
    val tax_Amount: Double
)
