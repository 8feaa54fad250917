package com.evdatec.time2sync.ui.activity.home.fragment.home

/**
 * Overwrites any previous value under "order", a different key from "ORDER_DATA".
 */
private suspend fun HomeFragment.saveOrderToPreferences(order: String) {
    appPreferences.saveString("order", order)
}
