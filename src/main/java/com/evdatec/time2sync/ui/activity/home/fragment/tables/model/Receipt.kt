/*
 * Holds one receipt as an immutable value with no behaviour of its own. Amounts are Double and
 * dates and numbers are String. isFullyPaid and was_Offline are required Boolean flags, and
 * recipt_ID is an Int. The long run of nullable String fields, most prefixed mev_, may be absent
 * and arrive as null.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.tables.model

/**
 * As a data class, equals, hashCode, toString and copy cover every constructor property, so two
 * receipts are equal only if all fields, recipt_ID included, match. Nothing here ties isFullyPaid
 * to paid_Amout or receipt_TotalAmount, so whatever builds the receipt sets each value on its own.
 */
data class Receipt(

    val receipt_Note: String,
    val receipt_TotalAmount: Double,
    val tips_Amount: Double,
    val receipt_Date: String,
    val receipt_Number: String,
    val isFullyPaid: Boolean,
    val receipt_SubTotal: Double,
    val latest_OrderNumber: String?,
    val latest_MevOrderNumber_psiNoTrans: String?,
    val mevQrcode_datetime_psiDatTrans: String?,
    val mevQrcode_Device_ID_IDAPPRL: String?,
    val signa_Preced: String?,
    val paid_Amout: Double?,
    val mev_apprlInit: String?,
    val mev_envirn: String?,
    val mev_formImpr: String?,
    val mev_apiurl: String?,
    val mev_mev_Abrvt: String?,
    val mev_modImpr: String?,
    val mev_modPai: String?,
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
    val mev_Qrcode_bytes: String?,
    val recipt_ID: Int

    )
