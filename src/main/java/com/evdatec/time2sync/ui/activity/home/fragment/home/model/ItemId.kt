/*
 * Holds an item id, its main category id and a quantity.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

data class ItemId(
    val id: Int,
    val mainCategoryId: Int,
    val qty: Int
)
