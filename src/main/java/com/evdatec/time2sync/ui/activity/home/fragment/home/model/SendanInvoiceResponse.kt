/*
 * Carries a Boolean status and a message string returned for an invoice send.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

data class SendanInvoiceResponse(val status:Boolean,val message:String)
