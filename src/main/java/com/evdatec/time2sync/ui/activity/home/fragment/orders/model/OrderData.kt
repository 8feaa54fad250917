/*
 * Holds one kitchen order as an immutable record: its item, combo and tax lists, money totals,
 * table placement, timing and status flags, and third-party delivery references.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders.model

/**
 * Equality, hashCode and copy come from all these properties. None is nullable or defaulted, so
 * each must be supplied. Amounts and times are Strings, so math or ordering needs parsing first.
 */
data class OrderData(
    val compoItems: List<CompoItem>,
    val cusomterName: String,
    val discount_Amount: String,
    val fully_Paid: Boolean,
    val items: List<ItemX>,
    val kitchenOrderID: Int,
    val kitchenOrder_Canceled: Boolean,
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
    val kitchenOrder_isCompleted: Boolean,
    val kitchen_ID: Int,
    val subTotal_Amount: String,
    val table_Name: String,
    val table_id: Int,
    val table_number: Int,
    val taxes: List<Tax>,
    val thirdParty_Delivery_Name: Any,
    val thirstParty_OrderNumber: Any,
    val timeInMinutes_OrderShouldComplete: Int,
    val total_Amount: String
)
