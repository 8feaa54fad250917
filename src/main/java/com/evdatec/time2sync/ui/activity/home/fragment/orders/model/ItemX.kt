/*
 * Repeats Item's fields as a distinct type, so values of one cannot stand in for the other.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders.model

/**
 * Generated equality compares all ten fields.
 */
data class ItemX(
    val iTemID: Int,
    val iTem_Ingerdiants: List<ITemIngerdiant>,
    val iTem_Name: String,
    val iTem_icon_file_bytes: Any,
    val iTem_icon_file_name: String,
    val kitchenOrderItemID: Int,
    val kitchenOrder_ID: Int,
    val price: String,
    val quantity: Int,
    val size: Size
)
