/*
 * Stores the given order string in preferences under the key "order".
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

internal suspend fun saveCardOrder(fragment: HomeFragment, order: String) {
  fragment.appPreferences.saveString("order", order)
}
