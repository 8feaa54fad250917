/*
 * Data holder for one item size, with ids, names, prices, image fields, tax fields and a selection
 * flag.
 */
package com.evdatec.time2sync.ui.activity.auth.login

/**
 * sizeIsSelected defaults to false; names, prices, tax and selection are vars, so callers can
 * change them in place.
 */
data class Size(
    val iTemCompo_ID: Any,
    val iTemIngerdiant_ID: Any,
    val iTem_ID: Int,val id: Int,
    val size_ByQuintity: Boolean,
    val size_Colories: Int,
    val size_Image_File_Bytes: String,
    val size_Image_File_Name: String,
    var size_Name: String,
    var size_NameCopy: String,
    var size_Price: Double,
    var size_UnitPrice: Double,
    var sizeIsSelected: Boolean = false,
    var size_MEVTax: String,
    val Size_Mev_acti: String,
    var size_Promotion_Price: Double
)
