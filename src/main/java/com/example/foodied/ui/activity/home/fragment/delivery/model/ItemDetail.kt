/*
 * Pairs an item name with its array of SingleItem ingredients.
 */
package com.example.foodied.ui.activity.home.fragment.delivery.model

data class ItemDetail(
   val itemName: String,
   val ingredients: Array<SingleItem>
)
