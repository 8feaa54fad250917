/*
 * Holds an acknowledgement type, calling method name, and client and refund flags.
 */
package com.evdatec.time2sync.socketConnect

data class CommonNetworkPayload(
    val acknowledgeType: String,
    val calledByApiMethod:String,
    val isClientResponse:Boolean,
    val isRefundProcess:Boolean
)
