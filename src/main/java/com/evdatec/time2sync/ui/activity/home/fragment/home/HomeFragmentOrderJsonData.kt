/*
 * Serializes the fragment's orderArray to a JSON string using a fresh Gson instance.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import com.google.gson.Gson

internal fun HomeFragment.orderJsonData(): String = Gson().toJson(orderArray)
