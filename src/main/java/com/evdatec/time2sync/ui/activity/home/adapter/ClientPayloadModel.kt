/*
 * Holds one entry's flags, amount, quantity, ingredient ids and nested Item list for Gson; only
 * businessId is renamed, to the JSON key business_Id.
 */
package com.evdatec.time2sync.ui.activity.home.adapter

import com.google.gson.annotations.SerializedName

data class ClientPayloadModel(

    val checkoutCompleted: Boolean,
    val customSaleTitle: String,
    val amount: Double,
    val sizeId: Int,
    val lineNumber: Int,
    val qty: Int,
    val isCustomSale: Boolean,
    var ingredientIdList: MutableList<String>,
    val comboId: Int,
    @SerializedName("business_Id")
    val businessId: Int,
    val customSale_Price: String,
    val itemIdList: List<Item>,
    val mainCategoryId: Int,
    val isCombo: Boolean,
    val remove: Boolean
)
