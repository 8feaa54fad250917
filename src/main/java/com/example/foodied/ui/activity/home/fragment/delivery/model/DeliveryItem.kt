/*
 * Holds one delivery order for display: image resource, customer and partner names, order ID, item
 * details and totals.
 */
package com.example.foodied.ui.activity.home.fragment.delivery.model

data class DeliveryItem(
   val imageResId: Int,
   val customerName: String,
   val deliveryPartner: String,
   val orderId: String,
   val items: List<ItemDetail>,
   val itemPrice: String,
   val totalItemCount: Int
)
