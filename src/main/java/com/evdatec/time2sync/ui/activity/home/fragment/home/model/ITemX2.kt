/*
 * Holds one item's data for the home screen: prices, tax flags, stock and points values, icon
 * bytes and file name, ingredients, sizes and an optional note.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

import com.evdatec.time2sync.ui.activity.auth.login.Ingredient

/**
 * Properties with defaults may be omitted by callers. The var properties are in equals and
 * hashCode, so changing one on an instance already used as a hash key breaks lookups.
 */
data class ITemX2(
    val mev_TypeNameTaxes: List<MevTypeNameTax> = emptyList(),
    val iTem_Allow_ChooseIngerdiants: Boolean,
    val iTem_Colories: Int,
    val iTem_Name: String,
    val iTem_MevTax: String,
    val iTem_Mev_acti: String,
    val iTem_PointsToEarn: Int,
    val iTem_PointsToRedeem: Int,
    val iTem_Price: Double,
    val iTem_Promotion_Price :Double = 0.0,
    val is_CustomSale: Boolean = false,
    val iTem_LimitStock: Boolean = false,
    val kitchenOrder_ID : Int = 0,
    val kitchenOrderItemID : Int = 0,
    val iTem_Stock_quentity : Int = 0,
    var iTem_UnitPrice: Double,
    val iTem_TaxiT: Boolean,
    val iTem_icon_file_bytes: String,
    val iTem_icon_file_name: String,
    val id: Int,
    val ingredients: List<Ingredient>,
    val mainCatagorie_id: Int,
    var quintity: Int,
    var quantity: Int = 0,
    var iTem_ID : Int = 0,
    val sizes: List<SizeX>,
    var item_note : String?,

    )
