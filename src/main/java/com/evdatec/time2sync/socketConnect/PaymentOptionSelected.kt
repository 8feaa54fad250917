package com.evdatec.time2sync.socketConnect

import com.evdatec.time2sync.ui.activity.auth.login.CardType

/**
 * Pairs a payment-option-selected flag with the chosen CardType.
 */
data class PaymentOptionSelected(
    val isPaymentOptionSelected: Boolean,
    val card_Type: CardType,
)
