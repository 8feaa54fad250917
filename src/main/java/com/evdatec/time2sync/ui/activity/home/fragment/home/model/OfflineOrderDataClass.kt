/*
 * Pairs an offline order's identifiers and OrderData with a mutable printed flag that starts
 * false.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

data class OfflineOrderDataClass(
    val orderNumber: String,
    val orderTransactionId: String,
    val mevOrderNumber_psiNoTrans: String,
    var isPrinted: Boolean = false,
    var OrderData: OrderData
)
