/*
 * Holds one tax entry as a data class whose amounts are text; unset calculated and copy amounts
 * default to "0.00".
 */
package com.evdatec.time2sync.ui.activity.auth.login

data class Taxe(
    val business_id: String,
    val id: Int,
    val tax_Active: Boolean,
    var tax_Amount: String,
    val tax_Registring_Nmber: String,
    var tax_Type: String,
    val tax_name: String,
    var tax_naming: String = "",
    var tax_AmountCal: String = "0.00",
    var tax_AmountCopy: String = "0.00",
    var tax_Reference: String,
)
