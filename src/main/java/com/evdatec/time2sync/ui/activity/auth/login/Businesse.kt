/*
 * Holds one business record: two API URL strings, a logo name and a logo bytes string, open and
 * close time strings, many Boolean settings, an address, and lists of gateways, languages, main
 * categories, printers, tables, taxes and QuebecMevSRM entries.
 */
package com.evdatec.time2sync.ui.activity.auth.login

/**
 * No property is nullable or has a default, so every argument must be passed with a non-null
 * value. As a data class it derives equals, hashCode, toString and copy from all these properties.
 * business_LegalName is the only var, so it alone can change after construction. It feeds
 * hashCode, so changing it while the object is a hash-set element or map key makes lookups miss
 * it.
 */
data class Businesse(

    val apI_Offline_URL: String,
    val apI_Online_URL: String,
    val business_Website: String,
    val bLogo_File_Bytes: String,
    val bLogo_File_name: String,
    val business_Active: Boolean,
    val apI_Switch_OFF: Boolean,
    val business_Allow_DineIn: Boolean,
    val business_Allow_Select_OtherLanguges: Boolean,
    val business_BrandName: String,
    var  business_LegalName: String,
    val business_CardPayments: Boolean,
    val business_Cash: Boolean,
    val business_Close_Time: String,
    val business_Open_Time: String,
    val business_HaveKitchenScreen: Boolean,
    val business_Have_Customer_App: Boolean,
    val business_Have_WaitingList: Boolean,
    val business_TakeOut: Boolean,
    val gateways: List<Gateway>,

    val id: Int,
    val languagez: List<Languagez>,
    val mainCategories: List<MainCategory>,
    val printers: List<Printer>,
    val software_QrCode_URL: String,
    val  tableList:  List<Table>,
    val  taxes: List<Taxe>,
    val  business_AllowAddingDiscount: Boolean,
    val  business_AllowDiscounts: Boolean,
    val  business_AllowOrderiTem_onNoStock: Boolean,
    val  business_AllowResettingIngrediantPrice: Boolean,
    val  business_AllowSplittingPayment: Boolean,
    val  business_AllowSwitchingBusiness: Boolean,
    val  business_AllowUsingPOS_WithoutEmployeeLogin: Boolean,
    val  business_AutoAcceptDelivery: Boolean,
    val  business_AutoOpenCashRegister: Boolean,
    val  business_LockPOSOnCloseTime: Boolean,
    val  business_PhoneOrder: Boolean,
    val  quebec_Mev_IsOn: Boolean,
    val quebecMevSRM: List<QuebecMevSRM>,
    val address: Address,
    val acti: String,
    val abrvt: String
)
