/*
 * One ingredient line of an item: its count, name, and a Double price.
 */
package com.example.foodied.ui.activity.home.fragment.delivery.model

data class SingleItem(
   val count: Int,
   val name: String,
   val price: Double
)
