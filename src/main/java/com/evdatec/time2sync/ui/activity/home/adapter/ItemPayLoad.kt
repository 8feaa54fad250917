/*
 * Plain data holder where only amount can be reassigned after creation.
 */
package com.evdatec.time2sync.ui.activity.home.adapter

data class ItemPayLoad(
    var amount: Double,
    val itemIdList: List<Item>,
    val ingredientIdList: List<String>,
    val sizeName: String,
    val url: String,
    val lineNumber: Int,
)
