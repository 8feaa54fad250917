/*
 * One bill line for a food; note, crust and extras may be null.
 */
package com.example.foodied.ui.activity.home.fragment.home.model

data class BillItem (
    val foodId: String,
    val foodImage: Int,
    val foodName: String,
    val note: String?,
    val crust: String?,
    val extras: String?,
    val price: String,
    val qty: Int
)
