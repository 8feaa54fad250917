/*
 * Menu food whose mutable qty and isSelected start at 0 and false.
 */
package com.example.foodied.ui.activity.home.fragment.home.model

data class FoodItem(
    val foodID: Int,
    val image: Int,
    val foodName: String,
    val price: String,
    val totalAvailable: Int,
    var qty: Int = 0,
    var isSelected: Boolean = false
)
