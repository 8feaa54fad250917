/*
 * Holds transaction number and date strings, a Double avantTax, and order and receipt IDs.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

data class MevRefsObj(val noTrans:String,val datTrans:String,val avantTax:Double,val order_ID:Int,val recipt_ID:Int)
