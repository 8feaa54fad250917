/*
 * Holds a Data payload together with a label image, message and status flag.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.adapter

data class TestForItModel(
    val data: Data,
    val labelImage: String,
    val message: String,
    val status: Boolean
)
