/*
 * Holds one item record with its pricing, stock, expiry, icon and tax fields, plus mutable
 * per-line state such as quintity, selection and line number that callers can change after
 * construction.
 */
package com.evdatec.time2sync.ui.activity.auth.login

/**
 * As a data class, equals, hashCode and copy cover every constructor property, including the
 * mutable quintity, isSelected, lineNumber and isChecked, so changing those changes equality and
 * the hash. Omitted arguments default to 0.0 prices, empty lists, zero counts and false flags.
 */
data class ITemsCompo (
    val addedBy_BusinessID: Int,
    val iTemCompo_Active: Boolean,
    val iTemCompo_Colories: Int,
    val iTemCompo_Description: String,
    val iTemCompo_Expiration_date: String,
    val iTemCompo_Name: String,
    var iTemCompo_NameCopy: String,
    val iTemCompo_PointsToEarn: Int,
    val iTemCompo_PointsToRedeem: Int,
    var iTemCompo_Price: Double,
    var iTemCompo_Price2: Double =0.0,
    var iTemCompo_Promotion_Price: Double =0.0,
    val iTemCompo_Selling_Expiration_date: String,
    val iTemCompo_Stock_ququantity: Int,
    val iTemCompo_LimitStock: Boolean,
    val iTemCompo_TaxiT: Boolean,
    var iTemCompo_icon_file_bytes: String ,
    var iTemCompo_icon_file_name: String ,
    val iTemCompo_is_Expired: Boolean,
    var iTems: List<ITemX> = emptyList(),
 var items: List<ITemX> = emptyList(),

    val id: Int,
    var quintity: Int=0,
    var isSelected:Boolean = false,
    val mainCatagorie_id: Int,
    val sizes: List<Any>,
    var lineNumber:Int=0,
    var isChecked:Boolean=false,

    var iTemCompo_MevTax: String,
    val iTemCompo_Mev_acti: String,
    var compo_note: String?,
)
