/*
 * Holds a transaction's ID, its creation date as text, a gateway ID and the numeric ID of the
 * business that added it.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders.model

data class Transactions(
    val business_Trasnaction_ID: String,
    val transaction_CreatedDate: String,
    val gateway_ID: String,
    val addedBy_BusinessID: Int
)
