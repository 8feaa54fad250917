/*
 * Carries one custom-sale line: amount, quantity, title, price as text, url and line number.
 */
package com.evdatec.time2sync.ui.activity.home.adapter

data class itemCustomSalePayLoad(
    var amount: Double,
    var qty : Int,
    val customSaleTitle: String,
    val customSale_Price: String,
    val url: String,
    val lineNumber: Int

)
