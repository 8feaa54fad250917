/*
 * Holds a required software ID and business ID, plus six nullable fields that may be left null.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

data class GetReceiptsCountRequest(val softwareId:Int,val businessId:String,val posId:Int?,val kioskId:Int?,val addedByPersonId:String?,val mevUserName:String?,val mevEnvirn:String?,val taxId:String?)
