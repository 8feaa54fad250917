/*
 * One navigation entry; when activate is false, NavigationAdapter hides the row's container.
 */
package com.evdatec.time2sync.ui.activity.home

data class NavigationItem(
    val id: Int,
    val imageResId: Int,
    val buttonName: String,
    val activate: Boolean = true
)
