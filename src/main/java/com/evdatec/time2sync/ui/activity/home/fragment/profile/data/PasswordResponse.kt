/*
 * Wraps the string payload carried in an UpdatePasswordResponse.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.profile.data

data class PasswordResponse(
    val data: String
)
