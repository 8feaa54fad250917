/*
 * Carries one printer's configuration and counters as an immutable value with no logic of its own.
 */
package com.evdatec.time2sync.ui.activity.auth.login

/**
 * Generated equals, hashCode and copy cover all properties; address, port and timestamp stay
 * unparsed strings.
 */
data class Printer(
        val addedByBusinessID: Int,
        val id: Int,
        val kioskID: Int,
        val kioskPrinterAllowFor: List<KioskPrinterAllowFor>,
        val posid: Int,
        val printerActive: Boolean,
        val printerCreatedAt: String,
        val printerDefaultAmountPaper: Int,
        val printerDefaultAmountType: String,
        val printerIPAddress: String,
        val printerIsBusy: Boolean,
        val printerManyFailedCountedPrints: Int,
        val printerManySuccessCountedPrints: Int,
        val printerName: String,
        val printerPaperSize: String,
        val printerPortNumber: String,
        val printerSerialNumber: String,
        val softwareID: Int
)
