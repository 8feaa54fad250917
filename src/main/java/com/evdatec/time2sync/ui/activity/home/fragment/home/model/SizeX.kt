/*
 * Holds one size option of an item as a data record. Every field is read-only except the selection
 * flag and the promotion price, which can change after construction.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

/**
 * Because this is a data class, equals and hashCode also cover sizeIsSelected and
 * size_Promotion_Price, so changing either one changes equality and hash results.
 */
data class SizeX(
    val iTemCompo_ID: Int,
    val iTemIngerdiant_ID: Int,
    val iTem_ID: Int,
    val id: Int,
    val size_id : Int = 0,
    val size_Colories: Int,
    val size_ByQuintity: Boolean = false,
    val size_Image_File_Bytes: String,
    val size_Image_File_Name: String,
    val size_Name: String,
    val size_Price: Double,
    val size_UnitPrice: Double,
    val size_MEVTax: String?,
    val Size_Mev_acti: String?,
    var sizeIsSelected : Boolean = false,
    //-------for promotions----------------
    var size_Promotion_Price: Double
)
