/*
 * Holds one receipt as a single immutable-by-default record: date, number, payment method,
 * amounts, its list of Transactions, offline and paid flags, and many optional mev-prefixed text
 * fields that may be null.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders.model

/**
 * As a data class, equality, hashCode, copy and toString cover every constructor property. Only
 * mev_modPai is a var, so it alone can be reassigned in place; changing any other field needs
 * copy(). discountAmount is a String while the totals are Doubles, so arithmetic on it needs
 * parsing first.
 */
data class Recipts (
    val receipt_Date: String,
    val receipt_Number: String,
    var mev_modPai:String,
    val receipt_PaymentMethod: String,
    val discountAmount: String,
    val transactiozs: List<Transactions>,
    val recipt_ID:Int,

    val latest_MevOrderNumber_psiNoTrans: String,
    val mevQrcode_datetime_psiDatTrans:String,
    val receipt_Note: String,
    val receipt_TotalAmount: Double,
    val tips_Amount: Double,
    val isFullyPaid: Boolean,
    val receipt_SubTotal: Double,
    val latest_OrderNumber: String?,
    val mevQrcode_Device_ID_IDAPPRL: String?,
    val signa_Preced: String?,
    val paid_Amout: Double?,
    val mev_apprlInit: String?,
    val mev_envirn: String?,
    val mev_formImpr: String?,
    val mev_apiurl: String?,
    val mev_mev_Abrvt: String?,
    val mev_modImpr: String?,
    val mev_modTrans: String?,
    val mev_modif: String?,
    val mev_nbClint: String?,
    val mev_noTabl: String?,
    val mev_relaCommer: String?,
    val mev_ts: String?,
    val mev_typAdr: String?,
    val mev_typDoc: String?,
    val mev_typServ: String?,
    val mev_typTrans: String?,
    val was_Offline: Boolean,
    val mev_UserName: String?,
    val mev_signaActu: String?,
    val mev_signaDatActu: String?,
    val mev_EmprCertifSEV: String?,
    val mev_ProchainCasEssai: String?,
    val mev_NoTrans: String?,
    val mev_noLot: String?,
    val mev_datLot: String?,
    val mev_Qrcode_bytes:String?

)
