/*
 * Maps an item to Gson keys Id, Qty and MainCategoryId; qty and itemName can change after
 * construction.
 */
package com.evdatec.time2sync.ui.activity.home.adapter

import com.google.gson.annotations.SerializedName

data class Item(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("Qty")
    var qty: Int,
    @SerializedName("MainCategoryId")
    val mainCategoryId: Int,
    var itemName: String =""
)
