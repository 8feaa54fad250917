/*
 * A value object that carries a dismiss-request flag and the dismissForPayment string.
 */
package com.evdatec.time2sync.socketConnect

data class TypeOfPaymentDismissPayload(
    val isPaymentDialogDismissRequest: Boolean,
    val dismissForPayment: String,
)
