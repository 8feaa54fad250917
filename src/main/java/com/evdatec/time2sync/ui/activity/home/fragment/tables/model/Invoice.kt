/*
 * Immutable value for one invoice's identity, status flags, amounts and a nullable paid date.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.tables.model

/**
 * As a data class, equality, hashCode and copy() cover all ten fields.
 */
data class Invoice(
    val invoice_Status: String,
    val invoice_Number: String,
    val invoice_ID: Int,
    val fully_Paid: Boolean,
    val invoice_isCanceled: Boolean,
    val invoice_isRefunded: Boolean,
    val invoice_RefundAmount: Double,
    val invoice_TotalAmount: Double,
    val invoice_PaidAmount: Double,
    val invoice_PaidDate: String?
)
