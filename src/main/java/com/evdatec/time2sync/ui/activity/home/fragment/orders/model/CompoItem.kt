/*
 * Holds one combo entry's id and name, icon data and file name, price text, quantity, nested items
 * and sizes.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders.model

data class CompoItem(
    val iTemCompo_ID: Int,
    val iTemCompo_Name: String,
    val iTemCompo_icon_file_bytes: String,
    val iTemCompo_icon_file_name: String,
    val id: Int,
    val items: List<Item>,
    val price: String,
    val quantity: Int,
    val size: List<Size>
)
