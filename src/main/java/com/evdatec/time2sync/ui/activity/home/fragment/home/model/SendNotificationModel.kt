/*
 * Groups one line's sale details (amount, quantity, size, discount, combo and custom-sale data,
 * ingredient and item ID lists, business and POS IDs) in a data class whose properties are all
 * read-only.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

data class SendNotificationModel(
    val amount: Double,
    val business_ID: Int,
    val checkoutCompleted: Boolean,
    val comboId: Int,
    val customSaleTitle: String,
    val customSale_Price: String,
    val discount: Int,
    val ingredientIdList: List<String>,
    val isCombo: Boolean,
    val isCustomSale: Boolean,
    val itemIdList: List<ItemId>,
    val lineNumber: Int,
    val mainCategoryId: Int,
    val remove: Boolean,
    val poS_ID: Int,
    val qty: Int,
    val sizeId: Int
)
