/*
 * Carries payment identifiers, an integer total amount and flags, plus a status, message and
 * nullable data string, all in one class. Every field but paymentIntentId has a default, so an
 * instance can be built from that id alone.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

data class CollectStripeResponse(
    val paymentIntentId: String,
    val kisok_ID: Int = 0,
    val poS_ID: Int = 0,
    val gatewayCartID: Int = 0,
    val business_ID: Int = 0,
    val failed: Boolean = true,
    val stripeAccountId: String = "",
    val transactionTotalAmount: Int = 0,
    val isRequestPayment: Boolean = true,
    val dont: Boolean = true,


    val status:Boolean = true,
    val message:String = "",
    // GetPayStatus answers "true" here once the payment is collected.
    val data: String? = null,
)
