/*
 * Holds two lists, ItemOrderData and ITemsCompo2, together as one value.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

/**
 * As a data class, equality compares both lists element by element.
 */
data class ITemsAndCompo(
    val iTems: List<ItemOrderData>,
    val iTemsCompo: List<ITemsCompo2>
)
