/*
 * Holds one gateway's keys, credentials, API URLs and string timestamps, IDs tying it to a
 * business, person, kiosk, POS and software, and its card types.
 */
package com.evdatec.time2sync.ui.activity.auth.login

/**
 * Being a data class, equality compares every field, including the cardTypes list.
 */
data class Gateway(
    val addedByBusinessID: Int,
    val addedByPersonID: Int,
    val cardTypes: List<CardType>,
    val gatewayCreatedAt: String,
    val gatewayLiveKey: String,
    val gatewayName: String,
    val gateway_PaymentMethod: String,
    val gatewayPassword: String,
    val gatewayPublishKey: String,
    val gatewayStoreID: String,
    val gatewayTestKey: String,
    val gatewayUpdatedAt: String,
    val gatewayUsername: String,
    val id: Int,
    val kioskID: Int,
    val posid: Int,
    val modPai: String,
    val softwareID: Int,
    val gateway_API_URL_CancelPayment: String,
    val gateway_API_URL_RetryPayment: String,
    val gatewayAPIUrl: String
)
