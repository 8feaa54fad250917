/*
 * Holds one item record: its barcodes, the IDs of its item, ingredient, category, business and the
 * people who added or sold it, its quantity, and its dates as strings.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

data class Data(
    val addedBy_PersonalID: Int,
    val barcode: String,
    val barcode_Official: String,
    val barcode_Type: String,
    val business_ID: Int,
    val dateAdded: String,
    val expiration_Date: String,
    val iS_Tracked: Boolean,
    val iTemCompo_ID: Int,
    val iTem_ID: Int,
    val id: Int,
    val ingrediant_ID: Int,
    val main_Catagory_ID: Int,
    val qauntity: Int,
    val soldBy_PersonalID: Int
)
