/*
 * Holds one table order's state as an immutable record: its invoics, recipts, taxes, items and
 * compoItems lists, together with customer, order, table and kitchen order identifiers, payment,
 * check-in and reservation flags, and kitchen order status flags with their date and time strings.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.tables.model

/**
 * As a data class, equals, hashCode and copy cover every constructor property, and all are val, so
 * changes go through copy, which shares the same list instances. Only some date fields and the
 * third party fields are nullable; kitchenOrder_CanceledAtTime, kitchenOrder_CompletedAtTime and
 * kitchenOrder_HoldedAtTime are non-null Strings, so a caller must supply a value even when the
 * order has no such event.
 */
data class Data(
    val invoics: List<Invoice>,
    val recipts: List<Receipt>,
    val customer_ID: Int,
    val order_ID: Int,
    val fully_Paid: Boolean,
    val checkedIn: Boolean,
    val checkedIn_Date: String?,
    val isReserved: Boolean,
    val reserved_Date: String?,
    val total_Amount: String,
    val subTotal_Amount: String,
    val discount_Amount: String,
    val thirstParty_OrderNumber: String?,
    val thirstParty_Name: String?,
    val order_ThirdParty_ID: Int,
    val taxes: List<Tax>,
    val table_Name: String,
    val table_id: Int,
    val table_number: Int,
    val kitchenOrderID: Int,
    val kitchen_ID: Int,
    val kitchenOrder_Canceled: Boolean,
    val kitchenOrder_Accepted: Boolean,
    val kitchenOrder_Accepted_Date: String?,
    val kitchenOrder_Declined: Boolean,
    val kitchenOrder_Declined_date: String?,
    val kitchenOrder_CanceledAtTime: String,
    val kitchenOrder_isCompleted: Boolean,
    val kitchenOrder_OrderNumber: String,
    val kitchenOrder_icon_image_file_name: String,
    val kitchenOrder_icon_image_file_bytes: String,
    val kitchenOrder_Date: String,
    val kitchenOrder_CompletedAtTime: String,
    val kitchenOrder_OnHold: Boolean,
    val kitchenOrder_HoldedAtTime: String,
    val kitchenOrder_IsDineIn: Boolean,
    val kitchenOrder_IsTakeOut: Boolean,
    val kitchenOrder_FRecivedPersonal_ID: Int,
    val kitchenOrder_LastRecivedPersonal_ID: Int,
    val kitchenOrder_IsThirdPartyTakeOutApp: Boolean,
    val kitchenOrder_CompletedByPersonal_ID: Int,
    val timeInMinutes_OrderShouldComplete: Int,
    val cusomterName: String,
    val thirdParty_Delivery_Name: String?,
    val items: List<Item>,
    val compoItems: List<CompoItem>
)
