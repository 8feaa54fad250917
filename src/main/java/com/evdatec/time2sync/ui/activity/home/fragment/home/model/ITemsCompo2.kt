package com.evdatec.time2sync.ui.activity.home.fragment.home.model

/**
 * Equality, hashCode and copy() cover every constructor property, including the mutable isChecked
 * and compo_note, so changing either alters hashCode and can strand an instance held in a HashSet
 * or map key.
 */
data class ITemsCompo2(
    val mev_TypeNameTaxes: List<Any> = emptyList(),
    val iTemCompo_Colories:  Int,
    val iTemCompo_Name:  String,
    val iTemCompo_PointsToEarn:  Int,
    val iTemCompo_PointsToRedeem:  Int,
    val iTemCompo_Stock_quentity: Int = 0,
    val iTemCompo_Price:  Double,
    val iTemCompo_UnitPrice:  Double,
    val iTemCompo_Promotion_Price:  Double = 0.0,
    val iTemCompo_TaxiT:  Boolean,
    val iTemCompo_LimitStock: Boolean = false,
    val iTemCompo_icon_file_bytes:  String,
    val iTemCompo_Active: Boolean = true,
    val iTemCompo_icon_file_name:  String,
    val iTems: List<ITemX2> = emptyList(),
    val items: List<ITemX2> = emptyList(),
    val id:  Int,
    val iTemCompo_ID: Int = 0,
    val mainCatagorie_id:  Int,
    var quintity:  Int,
    val sizes: List<SizeX>,
    val iTemCompo_MevTax:  String,
    val iTemCompo_Mev_acti:  String,
    var isChecked : Boolean = false,
    val isSelected: Boolean = false, // Selection state
    var compo_note:  String?,
    // The line's quantity when a refund starts, the most RefundBillAdapter lets it reach. Local
    // only: transient, so Gson neither sends nor reads it.
    @Transient var quantityCopyRef: Int = 0
)
