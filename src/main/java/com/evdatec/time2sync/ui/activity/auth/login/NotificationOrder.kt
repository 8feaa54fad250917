/*
 * Describes a single order line, with every value kept as a String.
 */
package com.evdatec.time2sync.ui.activity.auth.login

/**
 * Only iTem must be given: NotificationOrder("x") gets Quantity "1", Business_ID "11" and "0.00"
 * for Discount and TotalPrice.
 */
data class NotificationOrder(
    val iTem: String,
    val Business_ID: String = "11",
    val Quantity: String = "1",
    val MainCatagory_ID: String = "1",
    val Size_ID: String = "1",
    val Discount: String = "0.00",
    val TotalPrice: String = "0.00",
    val LineNumber: String = "1",
    val Ingrediant_ID: String = "1"
)
