/*
 * Plain data holder pairing a receipt ID string with a note string.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

data class CancelData(val receiptId:String,val note:String)
