/*
 * Response pairing a status flag and message with a PasswordResponse.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.profile.data

data class UpdatePasswordResponse(
    val status: Boolean,
    val message: String,
    val data: PasswordResponse
)
