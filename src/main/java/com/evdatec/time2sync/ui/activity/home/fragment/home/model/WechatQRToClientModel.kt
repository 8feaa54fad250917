/*
 * Holds the business, point-of-sale and WeChat icon and QR code URLs.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

data class WechatQRToClientModel(
    val business_ID: Int,
    val poS_ID: Int,
    val wechatIconURL: String,
    val wechatQrcodeURL: String
)
