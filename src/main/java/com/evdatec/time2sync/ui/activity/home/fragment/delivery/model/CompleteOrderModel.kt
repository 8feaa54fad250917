package com.evdatec.time2sync.ui.activity.home.fragment.delivery.model

/** Body of CompleteOrder. */
data class CompleteOrderModel(
    val kitchenOrderId: Int,
    val isComplete: Boolean,
    val employeePersonalId: Int,
    val kitchenId: Int
)
