/*
 * Holds one item's record of prices, stock, expiry, reward points, icon data and its ingredient
 * and size lists, plus mutable selection, quantity and note fields that callers change in place.
 */
package com.evdatec.time2sync.ui.activity.auth.login

/**
 * As a data class, equals, hashCode and copy use every constructor property, vars included, so
 * changing qty or isSelected changes equality; copy shares the same ingredient and size lists.
 */
data class ITem(
    val addedBy_BusinessID: Int,
    val iTem_Active: Boolean,
    val iTem_Allow_ChooseIngerdiants: Boolean,
    val iTem_Colories: Int,
    val iTem_Expiration_date: String,
    val iTem_LimitStock: Boolean,
    val iTem_Name: String,
    val iTem_PointsToEarn: Int,
    val iTem_PointsToRedeem: Int,
    val iTem_Price: Double,
    val iTem_Promotion_Price: Double,
    val iTem_Stock_ququantity: Int,
    val iTem_TaxiT: Boolean,
    val iTem_icon_file_bytes: String,
    val iTem_icon_file_name: String,
    val iTem_is_Expired: Boolean,
    val id: Int,
    val ingredients: MutableList<Ingredient>,
    val mainCatagorie_id: Int,
    val row_Title: Any,

    var sizes: MutableList<Size>,
    var qty: Int = 0,
    var quintity: Int=0,
    var isSelected: Boolean = false,
    val iTem_MevTax: String,
    val iTem_Mev_acti: String,
    var item_note: String?,
)
