/*
 * Wraps either an ItemOrderData or an ITemsCompo2 in one sealed type, so one list holds both and a
 * when over it is exhaustive.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.adapter

import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ITemsCompo2
import com.evdatec.time2sync.ui.activity.home.fragment.home.model.ItemOrderData

sealed class RefundBills {
    data class ItemOrderData2(val item: ItemOrderData) : RefundBills()
    data class ItemCompo2(val itemCompo: ITemsCompo2) : RefundBills()

}
