/*
 * Unlike getQrCodeApiResponse, its Scan_QR_Data payload may be null.
 */
package com.evdatec.time2sync.ui.activity.auth.login

data class scanQrCodeApiResponse(
    val status: Boolean,
    val message: String,
    val data: Scan_QR_Data?
)
