/*
 * Holds one kitchen order as a plain data class: customer and table details, timing strings, state
 * flags, money amounts, and lists of items, combo items, taxes, receipts and invoices. Six
 * properties are var, so the accepted, declined, canceled and completed flags, previous_payment
 * and tips_Amount can change on an existing instance, while the rest are fixed at construction.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders.model

import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemsCompo2
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemOrderData

/**
 * Only customer_ID and kitchenOrder_Accepted_Date have defaults, so every other argument must be
 * passed. The generated equals, hashCode and copy use every property, including the var flags and
 * mutable lists, and copy shares those lists rather than duplicating them. Discount, subtotal and
 * total amounts are strings, while previous_payment and tips_Amount are Int.
 */
data class Data(
    val customer_ID: Int = 0,
    val kitchenOrder_Accepted_Date: String? = "",
    val kitchenOrder_Declined_date: String?,
    val checkedIn: Boolean,
    val checkedIn_Date: String?,
    val compoItems: MutableList<ITemsCompo2>,
    val cusomterName: String,
    val discount_Amount: String,
    val fully_Paid: Boolean,
    val isReserved: Boolean,
    val items: MutableList<ItemOrderData>,
    val kitchenOrderID: Int,
  var kitchenOrder_Canceled: Boolean,
    val kitchenOrder_CanceledAtTime: String,
    val kitchenOrder_CompletedAtTime: String,
    val kitchenOrder_CompletedByPersonal_ID: Int,
    val kitchenOrder_Date: String,
    val kitchenOrder_FRecivedPersonal_ID: Int,
    val kitchenOrder_HoldedAtTime: String,
    val kitchenOrder_IsDineIn: Boolean,
    val kitchenOrder_IsTakeOut: Boolean,
    val kitchenOrder_IsThirdPartyTakeOutApp: Boolean,
    val kitchenOrder_LastRecivedPersonal_ID: Int,
    val kitchenOrder_OnHold: Boolean,
    val kitchenOrder_OrderNumber: String,
    val kitchenOrder_icon_image_file_bytes: String,
    val kitchenOrder_icon_image_file_name: String,
  var kitchenOrder_isCompleted: Boolean,
    val kitchen_ID: Int,
    val order_ID: Int,
    val order_ThirdParty_ID: Int,
    val reserved_Date: String,
    val subTotal_Amount: String,
    val table_Name: String,
    val table_id: Int,
    val table_number: Int,
    val taxes: MutableList<Tax>,
    val thirdParty_Delivery_Name: String?,
    val thirstParty_Name: String?,
    val thirstParty_OrderNumber: String?,
    val timeInMinutes_OrderShouldComplete: Int,
    val total_Amount: String,
    var kitchenOrder_Accepted: Boolean,
    var kitchenOrder_Declined: Boolean,
    val transaction_number: String,
    val transaction_date: String,
    val recipts: MutableList<Recipts>,
    val invoics: MutableList<Invoice>,

    var previous_payment: Int,
    val order_note: String?,
    var tips_Amount:Int
)
