/*
 * A value object that pairs a WeChat pop-up flag with a list of CardType entries.
 */
package com.evdatec.time2sync.socketConnect

import com.evdatec.time2sync.ui.activity.auth.login.CardType

data class TypeOfPaymentInfoPayload(
    val showWeChatPopUpPayment: Boolean,
    val cardTypes: List<CardType>
)
