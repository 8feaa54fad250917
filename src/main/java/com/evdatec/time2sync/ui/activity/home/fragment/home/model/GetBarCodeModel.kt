/*
 * Holds a barcode response: a Data payload, label image string, message and status flag.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

data class GetBarCodeModel(
    val data: Data,
    val labelImage: String,
    val message: String,
    val status: Boolean
)
