/*
 * Carries the result of placing an order: status and message, order, invoice, receipt and
 * transaction ids, receipt and image links, and payment fields.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

data class NewOrderResponse(
    val data: String,
    val invoice_ID: Int,
    val message: String,
    val isPOSBusy:Boolean,
    val order_ID: Int,
    var order_Number: String,
    val receiptDownloadUrl: String,
    val reciptID: Int,
    val reciptQRCodeURL: String,
    val recipt_Date: String,
    val status: Boolean,
    val wechatImageData: String,
    val wechatImageURL: String,
    val atCounterRecipt: String,

    val trasnsactionID: Int,
    val trasnsaction_DateTime: String,

    val modPai: String,
    val payment_Status: String = "",
    val tips: Double = 0.0,
    val transaction_date:String,

)
