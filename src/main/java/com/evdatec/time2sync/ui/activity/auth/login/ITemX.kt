/*
 * Holds one item's price, stock, point, tax and expiry values, its ingredients and sizes, plus
 * per-use selection state, as one Kotlin data class with generated equality and copy.
 */
package com.evdatec.time2sync.ui.activity.auth.login

/**
 * Equality and hashCode cover every constructor property, including mutable isSelected and
 * quintity, so changing either alters equality. Those two default to false and 0, yet later
 * parameters lack defaults, so callers must name arguments to skip them.
 */
data class ITemX(val addedBy_BusinessID: Int,
                    val iTem_Active: Boolean,
                    val iTem_Allow_ChooseIngerdiants: Boolean,
                    val iTem_Colories: Int,
                    val iTem_Expiration_date: String,
                    val iTem_LimitStock: Boolean, var iTem_Name: String, var iTem_NameCopy: String,
                    val iTem_PointsToEarn: Int,
                    val iTem_PointsToRedeem: Int,
                    val iTem_Price: Double,
                    val iTem_Stock_ququantity: Int,
                    val iTem_TaxiT: Boolean,
                    var iTem_icon_file_bytes: String,
                    var iTem_icon_file_name: String,
                    val iTem_is_Expired: Boolean,
                    val id: Int,
                    val ingredients: List<Ingredient>,
                    val mainCatagorie_id: Int,
                    val row_Title: String,
                    var sizes: List<Size>,
                    var isSelected: Boolean = false,
                    var quintity: Int = 0,
                    var iTem_Promotion_Price:Double,
                    val iTem_MevTax:String,
                    val iTem_Mev_acti:String)
