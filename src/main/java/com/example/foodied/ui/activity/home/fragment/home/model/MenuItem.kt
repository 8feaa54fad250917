/*
 * A menu entry: numeric id, image resource, and display name.
 */
package com.example.foodied.ui.activity.home.fragment.home.model

data class MenuItem(
    val id: Int,
    val image: Int,
    val itemName: String
)
