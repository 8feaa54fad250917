/*
 * Holds one employee's account details, picture data, overtime and point-of-sale permission flags,
 * task counts and id as one immutable value, with no logic beyond what a Kotlin data class
 * generates.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

/**
 * All 22 fields are non-null and read-only, so every value must be supplied at construction.
 * Generated equals and hashCode compare every field, the picture string included, and copy makes
 * changed instances.
 */
data class EmpData(
    val account_Email: String,
    val account_FName: String,
    val account_LName: String,
    val account_PhoneNumber: String,
    val account_Profile_Picture_File_Bytes: String,
    val account_Profile_Picture_File_name: String,
    val employeeSetting_AllowOvertime: Boolean,
    val employeeSetting_AllowPOS_AccessCustomSale: Boolean,
    val employeeSetting_AllowPOS_AccessDelivery: Boolean,
    val employeeSetting_AllowPOS_AccessDineIn: Boolean,
    val employeeSetting_AllowPOS_AccessInverntory: Boolean,
    val employeeSetting_AllowPOS_AccessManualDiscount: Boolean,
    val employeeSetting_AllowPOS_AccessOrders: Boolean,
    val employeeSetting_AllowPOS_AccessPhoneOrder: Boolean,
    val employeeSetting_AllowPOS_AccessSellingOutOfStock: Boolean,
    val employeeSetting_AllowPOS_AccessTables: Boolean,
    val employeeSetting_AllowPOS_AccessTakeOut: Boolean,
    val employeeSetting_ClockOutTime: String,
    val employeeSetting_Languge: String,
    val employeeSetting_TotalCompletedTasks: Int,
    val employeeSetting_Total_inCompletedTasks: Int,
    val id: Int
)
