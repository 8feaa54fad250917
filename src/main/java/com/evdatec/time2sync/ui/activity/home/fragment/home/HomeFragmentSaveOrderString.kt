/*
 * Saves the given order string in app preferences under the key "order".
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

internal fun HomeFragment.saveOrderString(order: String){
    appPreferences.saveString("order", order)
}
