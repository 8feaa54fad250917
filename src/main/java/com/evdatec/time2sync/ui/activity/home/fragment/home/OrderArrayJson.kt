/*
 * Serializes the fragment's orderArray to a JSON string with Gson.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home

import com.google.gson.Gson

private suspend fun HomeFragment.orderArrayJson() = Gson().toJson(orderArray)
