/*
 * Swipe handler, called with an item position and a direction, that holds the list of order bills
 * the position indexes.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders

import com.evdatec.time2sync.ui.activity.home.fragment.orders.adpter.OrderBillsView

class OrderSwipeListener(private val orderBill: MutableList<OrderBillsView>) :
    Function2<Int, Int, Unit> {
    override fun invoke(position: Int, direction:Int) {
        if (position >= 0 && position < orderBill.size) {
        }
    }
}
