/*
 * Describes one size by id, name, price as a string, image file name and untyped image bytes.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders.model

data class Size(
    val price: String,
    val size_Image_File_Bytes: Any,
    val size_Image_File_Name: String,
    val size_Name: String,
    val size_id: Int
)
