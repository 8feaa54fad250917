package com.evdatec.time2sync.ui.activity.home.fragment.delivery.model

/** Body of AcceptKitchenOrder and DeclineKitchenOrder. */
data class AcceptOrderModel(
    val kitchenOrderId: Int,
    val orderId: Int,
    val businessId: Int
)
