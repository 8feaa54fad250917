/*
 * Holds one ingredient record as a Kotlin data class, so equals, hashCode, copy and toString are
 * generated from every constructor property.
 */
package com.evdatec.time2sync.ui.activity.auth.login

/**
 * Changing a var such as quintity or a price alters equals and hashCode, so an instance used as a
 * set element or map key should not be changed. Callers that omit them get quintity 0 and
 * forceToZero false.
 */
data class Ingredient(
    val addedBy_BusinessID: Int,
    val iTemCompo_Selling_Expiration_date: Any,
    val iTemIngerdiant_Active: Boolean,
    val iTemIngerdiant_Colories: Int,
    val iTemIngerdiant_Description: String,
    val iTemIngerdiant_LimitStock: Boolean,
    var iTemIngerdiant_Name: String,
    var iTemIngerdiant_NameCopy: String,
    var iTemIngerdiant_Price: Double,
    var iTemIngerdiant_Price2: Double,
    var iTemIngerdiant_UnitPrice: Double,
    var iTemIngerdiant_Promotion_Price: Double,
    val iTemIngerdiant_Stock_ququantity: Int,
    val iTemIngerdiant_TaxiT: Boolean,
    var iTemIngerdiant_icon_file_bytes: String,
    var iTemIngerdiant_icon_file_name: String,
    val iTemIngerdiant_is_Expired: Boolean,
    val iTem_Expiration_date: String,
    val id: Int,
    var quintity: Int = 0,
    var forceToZero: Boolean = false,
    val sizes: List<Any>,
    var iTemIngerdiant_MevTax: String,
    val iTemIngerdiant_Mev_acti: String,

)
