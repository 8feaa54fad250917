package com.evdatec.time2sync.ui.activity.auth.login

/** The login QR code GenerateQrCode hands out. */
data class QR_Data(
    val code: String
)
