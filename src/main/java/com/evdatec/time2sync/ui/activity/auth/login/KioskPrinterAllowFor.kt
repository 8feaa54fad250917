/*
 * Holds one printer's id, name and printer id, plus three flags saying whether it may print
 * invoices, labels or receipts.
 */
package com.evdatec.time2sync.ui.activity.auth.login

data class KioskPrinterAllowFor(
    val id: Int,
    val printerForAllowInvoice: Boolean,
    val printerForAllowLabels: Boolean,
    val printerForAllowReceipts: Boolean,
    val printerForName: String,
    val printerID: Int
)
