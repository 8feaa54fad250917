/*
 * Sealed wrapper that lets one list hold either an ITemsCompo entry or an ItemOrderData entry.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.adapter

import com.evdatec.time2sync.ui.activity.auth.login.ITemsCompo
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemOrderData

sealed class OrderBills {
    data class ItemCompo2(val itemCompo: ITemsCompo) : OrderBills()
    data class ItemOrderData2(val item: ItemOrderData) : OrderBills()
}
