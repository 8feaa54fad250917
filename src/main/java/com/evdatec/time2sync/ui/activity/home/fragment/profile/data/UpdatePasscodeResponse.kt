/*
 * Response pairing a status flag and message with a PasscodeResponse.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.profile.data

data class UpdatePasscodeResponse(
    val status: Boolean,
    val message: String,
    val data: PasscodeResponse
)
