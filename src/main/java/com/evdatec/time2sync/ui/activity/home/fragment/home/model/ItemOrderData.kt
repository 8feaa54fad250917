/*
 * Holds one order line as a single value: item identity and category, a mutable quantity and
 * prices, stock, points and tax flags, chosen ingredients and sizes, tax entries, kitchen order
 * references and a free-text note, plus local selection state.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

import com.evdatec.time2sync.ui.activity.auth.login.Ingredient
import com.evdatec.time2sync.ui.activity.auth.login.Size
import com.evdatec.time2sync.ui.activity.home.fragment.tables.model.MevTypeNameTax

/**
 * Being a data class, equals, hashCode and copy cover every constructor property, including the
 * var ones, so changing quantity or isChecked changes equality; copy() shares the same ingredients
 * and sizes lists, while defaulted lists are created fresh for each new instance.
 */
data class ItemOrderData(
    val is_CustomSale: Boolean,
    val id:Int,
    var quantity: Int,
    val mainCatagorie_id:Int,
    val  iTem_PointsToEarn:Int,
    val iTem_PointsToRedeem:Int,
    val iTem_Colories:Int,
    val iTem_LimitStock:Boolean,
    val  iTem_Stock_quentity:Int,
    val iTem_TaxiT:Boolean,
    var iTem_Name:String,
    var iTem_NameCopy:String="",
    var iTem_icon_file_name:String,
    var iTem_icon_file_bytes:String,
    var iTem_Price: Double,
    var iTem_UnitPrice: Double,
    val iTem_Allow_ChooseIngerdiants:Boolean,
    val ingredients: MutableList<Ingredient> = mutableListOf(),
    val sizes: MutableList<Size> = mutableListOf(),
    var lineNumber:Int,
    var isChecked: Boolean = false,
    var isSelected: Boolean = false,
    var ITem_Mev_acti:String="",
    var ITem_MevTax:String="",
    val  mev_TypeNameTaxes: List<MevTypeNameTax> = emptyList(),
    val kitchenOrderItemID:Int=0,
    val kitchenOrder_ID:Int=0,
    val iTem_ID:Int=0,
    val iTem_Promotion_Price:Double,
    var   item_note: String?,
    // The line's quantity when a refund starts, the most RefundBillAdapter lets it reach. Local
    // only: transient, so Gson neither sends nor reads it.
    @Transient var quantityCopyRef: Int = 0,



    )
