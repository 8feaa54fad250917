/*
 * Models one ordered item with its ingredients, size, price and quantity.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders.model

/**
 * Icon bytes are typed Any, so readers must cast them before use.
 */
data class Item(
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
