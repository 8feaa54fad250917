/*
 * Wraps a single string field as an immutable data value.
 */
package com.evdatec.time2sync.ui.activity.auth.login

data class Scan_QR_Data(
        val returned_LoginPwd: String
)
