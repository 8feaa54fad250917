/*
 * Holds one discount's settings: its name, code, amount, expiry, usage limits, active flag and the
 * apps and businesses it applies to. It is Serializable so it can be passed as a whole object.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

import java.io.Serializable

/**
 * Equality compares every field, which the list lookups in DiscountApiResponce rely on.
 */
data class DiscountApiResponceItem(
    val id: Int,
    val discount_Name: String,
    val discount_Code: String,
    val discount_Expiration_Date: String,
    val discount_Added_Datetime: String,
    val discount_CanExpire: Boolean,
    val discount_Usage_Times: Int?,
    val discount_For_AllPBusiness: Boolean,
    val discount_Amount: Double,
    val discount_IsPercent: Boolean,
    val addedBy_PersonID: Int,
    val addedBy_BusinessID: Int,
    val discount_KioskApp: Boolean,
    val discount_POSApp: Boolean,
    val discount_BusinessID: Int,
    val discount_UsesCounter: Int,
    val discount_IsActive: Boolean
):Serializable
