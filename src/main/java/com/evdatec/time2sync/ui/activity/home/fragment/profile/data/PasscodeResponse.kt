/*
 * Wraps the string payload carried in an UpdatePasscodeResponse.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.profile.data

data class PasscodeResponse(
    val data: String
)
