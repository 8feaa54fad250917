/*
 * Holds one sellable item as an immutable value: its prices, tax flags and tax-type entries, stock
 * limits, loyalty points and kitchen-order links, plus optional size and ingredient choices.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.tables.model

import com.evdatec.time2sync.ui.activity.auth.login.Ingredient
import com.evdatec.time2sync.ui.activity.auth.login.Size

/**
 * Equality and copy() use every constructor field; sizes and ingredients may be null, which is
 * distinct from an empty list.
 */
data class Item(
    val mev_TypeNameTaxes: List<MevTypeNameTax>,
    val id: Int,
    val mainCatagorie_id: Int,
    val iTem_PointsToEarn: Int,
    val iTem_PointsToRedeem: Int,
    val iTem_Colories: Int,
    val is_CustomSale: Boolean,
    val iTem_TaxiT: Boolean,
    val iTem_Allow_ChooseIngerdiants: Boolean,
    val iTem_LimitStock: Boolean,
    val iTem_Stock_quentity: Int,
    val kitchenOrderItemID: Int,
    val kitchenOrder_ID: Int,
    val quantity: Int,
    val iTem_ID: Int,
    val iTem_Name: String,
    val iTem_MevTax: String,
    val iTem_Mev_acti: String,
    val iTem_Promotion_Price: Double,
    val iTem_UnitPrice: Double,
    val iTem_icon_file_name: String,
    val iTem_icon_file_bytes: String,
    val iTem_Price: String,
    val sizes: List<Size>?,
    val ingredients: List<Ingredient>?
)
