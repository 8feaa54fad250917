/*
 * Groups customer name, contact, country, address and attachment fields into one read-only value.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders.model

import com.evdatec.time2sync.ui.activity.home.fragment.orders.data.Attachment

/**
 * Not a data class, so equality compares references.
 */
class InvoiceResponse(
    val customer_FName: String,
    val customer_LName: String,
    val customer_Email: String,
    val customer_Country: String,
    val customer_Language: String,
    val firstScan_code_Businessz_id: Int,
    val attachments: List<Attachment>,
    val address_Country_Phone_Code: String,
    val fullAddress: String
)
