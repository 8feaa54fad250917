/*
 * A navigation entry with separate active and inactive icon resources and a changeStatus flag.
 */
package com.evdatec.time2sync.ui.activity.home

data class NavigationProfileItem(
    val id: Int,
    val imageResIdActive: Int,
    val imageResIdInActive: Int,
    val buttonName: String,
    val changeStatus: Boolean = false
    )
