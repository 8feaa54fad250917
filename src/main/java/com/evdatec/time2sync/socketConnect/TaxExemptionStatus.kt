package com.evdatec.time2sync.socketConnect

/**
 * Holds two flags: tax exemption requested, and tax exemption active.
 */
data class TaxExemptionStatus (
    val isTaxExemptionRequest: Boolean,
    val isTaxExemptionActive: Boolean
)
