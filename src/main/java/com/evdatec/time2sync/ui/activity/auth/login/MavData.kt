/*
 * Holds one immutable record of draft and latest order numbers, QR code values, a signature
 * string, an API URL and two Int identifiers.
 */
package com.evdatec.time2sync.ui.activity.auth.login

/**
 * Every one of the eleven properties is required, since none has a default.
 */
data class MavData(
    val id: Int,
    val latest_Draft_TransactionNumber: String,
    val latest_Draft_OrderNumber: String,

    val latest_OrderNumber: String,
    val latest_MevOrderNumber_psiNoTrans: String,

    val mevQrcode_Device_ID_IDAPPRL: String,
    val mevQrcode_datetime_psiDatTrans: String,

    val mevQrcode_bytes: String,

    val signa_Preced: String,

    val apiurl: String,

    val business_ID: Int
)
