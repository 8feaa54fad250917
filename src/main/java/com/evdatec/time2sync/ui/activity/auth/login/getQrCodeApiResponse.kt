/*
 * Response wrapper pairing a status flag and message with non-null QR_Data.
 */
package com.evdatec.time2sync.ui.activity.auth.login

data class getQrCodeApiResponse(
    val status: Boolean,
    val message: String,
    val data: QR_Data
)
