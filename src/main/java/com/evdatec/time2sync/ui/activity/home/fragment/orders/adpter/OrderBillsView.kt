/*
 * Wraps either a combo or a single ordered item so that one adapter list can hold both and pick a
 * row layout per type.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders.adpter

import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemsCompo2
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemOrderData

sealed class OrderBillsView {
    data class ItemCompo2(val itemCompo: ITemsCompo2) : OrderBillsView()
    data class ItemOrderData2(val item: ItemOrderData) : OrderBillsView()
}
