/*
 * Holds a matched item's IDs, discount, total price, quantity and sale title.
 */
package com.evdatec.time2sync.ui.activity.auth.login

/**
 * Every field has a default, so callers may name only some.
 */
data class MatchedIdAnsSize(
    val item_ID : String = "",
    val size_ID  : String = "",
    val Ingrediant_ID    : String= "",
    val Discount    : Double=0.0,
    val Compo_ID    : String= "",
    val iSCompo : Boolean = false,
    val TotalPrice : Double = 0.0,
    val MainCatagory_ID : Int = -1,
    val CustomSale_Title : String ="",
    val Quantity : Int = -1

)
