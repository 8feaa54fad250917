/*
 * Holds one entry's values as an immutable record: prices, stock and point figures, flags, icon
 * data, and nested size and Item lists.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.tables.model

/**
 * As a data class, its equals, hashCode, copy and toString cover all 22 constructor properties, so
 * entries that differ only in items or sizes are unequal.
 */
data class CompoItem(
    val mev_TypeNameTaxes: List<Any>,
    val id: Int,
    val iTemCompo_PointsToEarn: Int,
    val iTemCompo_PointsToRedeem: Int,
    val mainCatagorie_id: Int,
    val iTemCompo_Colories: Int,
    val iTemCompo_TaxiT: Boolean,
    val iTemCompo_Stock_quentity: Int,
    val iTemCompo_LimitStock: Boolean,
    val iTemCompo_Active: Boolean,
    val iTemCompo_MevTax: String,
    val iTemCompo_Mev_acti: String,
    val iTemCompo_UnitPrice: Double,
    val iTemCompo_Promotion_Price: Double,
    val iTemCompo_ID: Int,
    val quintity: Int,
    val iTemCompo_Price: String,
    val iTemCompo_Name: String,
    val iTemCompo_icon_file_name: String,
    val iTemCompo_icon_file_bytes: String,
    val sizes: List<Any>,
    val items: List<Item>
)
