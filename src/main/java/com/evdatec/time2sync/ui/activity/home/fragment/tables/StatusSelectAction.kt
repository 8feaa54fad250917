package com.evdatec.time2sync.ui.activity.home.fragment.tables

import com.evdatec.time2sync.ui.activity.home.fragment.orders.model.Data

/**
 * The status buttons' click action (All, Unpaid, Paid, Canceled): the selected table's orders are
 * loaded again from their first page, and only those in the chosen state are shown; the adapter
 * marks the chosen button itself.
 */
class StatusSelectAction(private val fragment: TablesFragment) : (String) -> Unit {
    override fun invoke(status: String) {
        with(fragment) {
            orderStatus = status
            currentPage = 1
            hasMoreItems = true
            getAllOrdersData(tableId)
        }
    }
}

/** Whether the order is in the state a status button names; "All" takes every order. */
internal fun Data.hasStatus(status: String): Boolean = when (status) {
    "Unpaid" -> !kitchenOrder_Canceled && !fully_Paid
    "Paid" -> !kitchenOrder_Canceled && fully_Paid
    "Canceled" -> kitchenOrder_Canceled
    else -> true
}
