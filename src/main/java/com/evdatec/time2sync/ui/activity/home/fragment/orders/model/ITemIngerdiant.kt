/*
 * Holds one ingredient's id, name, icon data of any type, price text, quantity, expiration date,
 * and expired and removed flags.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders.model

data class ITemIngerdiant(
    val iTemIngerdiantID: Int,
    val iTemIngerdiant_Name: String,
    val iTemIngerdiant_icon_file_bytes: Any,
    val iTemIngerdiant_icon_file_name: String,
    val iTemIngerdiant_is_Expired: Boolean,
    val iTem_Expiration_date: String,
    val iTem_Ingerdiant_IsRemoved: Boolean,
    val price: String,
    val quantity: Int
)
