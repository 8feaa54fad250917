/*
 * Pairs a name string with an integer image reference, compared by value as a data class.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

data class Business(val name: String, val imageResId: Int)
