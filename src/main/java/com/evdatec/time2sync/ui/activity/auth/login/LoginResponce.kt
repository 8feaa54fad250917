/*
 * Carries a login reply: a status flag, a message text and the UserData it returns.
 */
package com.evdatec.time2sync.ui.activity.auth.login

data class LoginResponce(
    val data: UserData,
    val message: String,
    val status: Boolean
)
