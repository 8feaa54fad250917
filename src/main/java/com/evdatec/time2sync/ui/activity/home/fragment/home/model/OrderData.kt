/*
 * Holds one point-of-sale order as a single data class: its ids, integer amounts, customer and
 * reservation details, business flags, items, taxes and many fiscal string fields. Some properties
 * can be reassigned after construction, while others are fixed. Two defaults read
 * HomeActivity.loginData and HomeActivity.businessB1 when the object is built. Those must
 * therefore be set before an OrderData is created without passing MevLatestData_ID or
 * signa_Preced. APIURL falls back to an empty string when Utils.baseurl is null.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.ui.activity.auth.login.Address
import com.evdatec.time2sync.ui.activity.auth.login.MavData
import com.evdatec.time2sync.ui.activity.auth.login.Taxe
import com.evdatec.time2sync.ui.activity.home.HomeActivity

/**
 * Parameters with no default, such as CommerceElectronique, customerAddress, businessAddress,
 * mevLatestDatas and order_note, must always be passed. Only taxes and order_note can hold null.
 * MevLatestData_ID and signa_Preced each scan the login data's mevLatestDatas for the first entry
 * whose business_ID equals businessB1.id. For example, with entries for businesses 3 and 5 and
 * businessB1.id 5, both defaults take the second entry. With no match, they fall back to 0 and an
 * empty string. These defaults do not look at the mevLatestDatas parameter. Equality, hashCode and
 * copy cover every constructor property. Changing a var property changes the hashCode, so an
 * instance should not be changed while it sits in a hash-based set or map.
 */
data class OrderData(

    var Invoice_ID: Int = 0,
    var Recipt_ID: Int = 0,
    var unpaidAmount: Int = 0,
    var OrderID: Int = 0,
    var PaymentType: String = "",
    val CommerceElectronique: String,
    var internetOff: Boolean,
    var change: Int = 0,
    var changeCopy: Double = 0.0,
    var discount: Int,
    var Tips: Int,
    var paid: Int,
    var unPaid: Int,
    val customer_FullName: String = "",
    val customer_Email: String = "",
    val customer_PhoneNumber: String = "",
    val reservation_Date: String = "",
    var reservation_StartTime: String = "",
    var reservation_EndTime: String = "",
    var id: Int = 0,
    val isCustomSale: Boolean = false,
    var kitchenID: Int = 0,
    val requestPayment: Boolean,
    val discount_Amount: Int,
    var sendOrderToKitchen: Boolean,
    val requested_Amount: Int,
    var isSplitted: Boolean,
    var splitted_Amount: Int,
    val addedBy_PersonID: Int,
    var Username: String,
    val business_Active: Boolean,
    val business_CardPayments: Boolean,
    val business_Cash: Boolean,
    val business_HaveKitchenScreen: Boolean,
    val business_Have_WaitingList: Boolean,
    val business_Id: Int,
    val currency: String,
    var customer_ID: Int,
    val discount_ID: String,
    val draft_ORDER: Boolean,
    var gateway_ID: Int,
    val iTemsAndCompo: List<ITemsAndCompo>,
    var isDineIn: Boolean,
    var isTakeOut: Boolean,
    val isTaxed: Boolean,
    val kiosk_ID: Int,
    var modPai: String = "",
    var gatewayCardID: Int = 0,
    var previous_payment: Int,
    var order_TotalAmount: Int,
    var order_TotalAmount_BeforeTax: Int,

    val order_iSThirdPartyTakeOurApp: Boolean,
    val poS_ID: Int,
    var receipt_Note: String,
    val software_ID: Int,
    var table_ID: Int,
    var taxes: List<Taxe>? = null, // can have null
    val delivary_Name: String = "",
    val kitchen_ID: Int = 0,
    val was_Offline: Boolean = false,
    val recipt_Devliverd_Mode: String = "",

    var draft_Order_number: String = "",
    var draft_Order_number_datetime: String = "",
    var draft_Order_Transaction_datetime: String = "",
    var draft_Order_Transaction_Number: String = "",
    val mevQrcode_bytes: String = "",
    val mevQrcode_datetime_psiDatTrans: String = "",
    val mevQrcode_Device_ID_IDAPPRL: String = "",
    val latest_MevOrderNumber_psiNoTrans: String = "",
    val mev_Abrvt: String = "",
    val acti: String = "",
    val apprlInit: String = "",
    val envirn: String = "",
    val formImpr: String = "",
    val modif: String = "",
    var modImpr: String = "",
    val modTrans: String = "",
    val relaCommer: String = "",
    val typAdr: String = "",
    val typDoc: String = "",
    var typServ: String = "",
    val typTrans: String = "",

    val ts: String = "",
    val cm: String = "",
    var nbClint: String = "",
    var noTabl: String = "",
    val customerAddress: List<Address>,
    val businessAddress: Address,
    val Bussiness_LegalName: String = "",
    val Bussiness_BrandName: String = "",
    val reciptID: Int = 0,
    // defaults to the id of the current business's MEV data entry
    var MevLatestData_ID: Int = HomeActivity.loginData.data.mevLatestDatas.firstOrNull { it.business_ID == HomeActivity.businessB1.id }?.id ?: 0,
    val APIURL: String = Utils.baseurl.orEmpty(),

    // defaults to the previous signature stored for the current business
    val signa_Preced: String = HomeActivity.loginData.data.mevLatestDatas.firstOrNull { it.business_ID == HomeActivity.businessB1.id }?.signa_Preced ?: "",

    var mevLatestDatas : List<MavData>,
    var order_note : String?,

    )
