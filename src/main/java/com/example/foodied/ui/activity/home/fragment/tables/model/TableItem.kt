package com.example.foodied.ui.activity.home.fragment.tables.model

/**
 * One table of TableAdapter's grid, shown and reported by its number.
 */
data class TableItem(
    val tableNo: String
)
