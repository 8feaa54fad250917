/*
 * Pairs an order's info string with its bitmap, both stored as strings.
 */
package com.evdatec.time2sync.comman

data class PrinterQueueModel(
    val orderInfo : String,
    val bitmap : String
)
