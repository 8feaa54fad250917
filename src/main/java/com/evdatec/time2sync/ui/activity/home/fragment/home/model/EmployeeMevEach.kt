/*
 * Holds an Int business ID and a first-login date-time kept as text.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

data class EmployeeMevEach(val added_BussinessID:Int,val mev_firstLogin_datetime:String)
