/*
 * Pairs a file name with its content carried as a string.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.orders.data

data class Attachment(
    val attachmentBytes: String,
    val attachmentFileName: String
)
