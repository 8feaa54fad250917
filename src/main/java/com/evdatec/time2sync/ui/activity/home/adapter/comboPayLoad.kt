/*
 * Carries one combo line: its items, amount, quantity, name, id, url and line number; amount and
 * qty can be changed after creation.
 */
package com.evdatec.time2sync.ui.activity.home.adapter

data class comboPayLoad(
    var amount : Double,
    val itemIdList: List<Item>,
    var qty : Int,
    val comboName : String,
    val comboid : String,
    val url : String,
    val lineNumber : Int

)
