/*
 * Carries a contact's name, email and phone, with acknowledgement type, calling method and four
 * boolean flags.
 */
package com.evdatec.time2sync.socketConnect

data class EmailAckPayloadToPos(
    val acknowledgeType:String,
    val calledByApiMethod:String,
    val name:String,
    val email:String,
    val phone:String,
    val isClientResponse:Boolean,
    val isUpdateRequest:Boolean,
    val isHideEmailDialog:Boolean,
    val isRefundProcess:Boolean

)
