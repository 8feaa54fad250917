/*
 * A value object that bundles a tip option's id, parcentage, amount and sms strings.
 */
package com.evdatec.time2sync.socketConnect

data class TipsOption(
    val id: String,
    val parcentage: String,
    val amount: String,
    val sms: String
)
