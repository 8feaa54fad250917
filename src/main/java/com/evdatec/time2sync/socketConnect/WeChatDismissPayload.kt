/*
 * A value object that carries a dialog dismiss-request flag and the dismissFor string.
 */
package com.evdatec.time2sync.socketConnect

data class WeChatDismissPayload(
    val isDialogDismissRequest: Boolean,
    val dismissFor: String
)
