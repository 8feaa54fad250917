/*
 * A value object that pairs the tip acknowledgement flags with an amount and an option list.
 */
package com.evdatec.time2sync.socketConnect

data class TipsAckPayload(
    val requestedBy: String,
    val isTipsSkipped: Boolean,
    val tipsAmount: Double,
    val tipsOptions: List<String>)
