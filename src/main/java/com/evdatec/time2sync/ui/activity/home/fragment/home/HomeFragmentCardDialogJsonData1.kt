/*
 * Serializes the fragment's current orderArray to a JSON string with Gson.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import com.google.gson.Gson

internal suspend fun cardOrderJson(fragment: HomeFragment): String {
  val gson = Gson()
  return gson.toJson(fragment.orderArray)
}
