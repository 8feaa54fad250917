package com.evdatec.time2sync.ui.activity.home.fragment.home

/**
 * A menu item as the search box's code lookup reads it: its button number (the menu item's id),
 * its order code and the id of its category.
 */
data class ItemModel(
    val mitemboutonTouch: Int,
    val mitemboutonEnblOrder: String?,
    val categories_id: String?
)
