/*
 * Plain value holding an order type's title, icon resource id and active flag.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.adapter

data class OrderType(val title: String, val iconResId: Int, val isActive: Boolean)
