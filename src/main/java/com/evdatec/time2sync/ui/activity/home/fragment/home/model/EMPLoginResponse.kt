/*
 * Data holder pairing an EmpData payload with a message and status flag.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

data class EMPLoginResponse(
    val data: EmpData,
    val message: String,
    val status: Boolean,
    var IsLogin:Boolean=false
)
