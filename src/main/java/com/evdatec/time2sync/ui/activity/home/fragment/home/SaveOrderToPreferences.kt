package com.evdatec.time2sync.ui.activity.home.fragment.home

/**
 * Writes the order text to appPreferences under the fixed key "order". It overwrites any previous
 * value under "order", a different key from "ORDER_DATA".
 */
internal fun saveOrderToPreferences(fragment: HomeFragment, order: String) {
    fragment.appPreferences.saveString("order", order)
}
