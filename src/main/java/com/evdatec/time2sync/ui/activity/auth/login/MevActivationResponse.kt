/*
 * Carries an activation result: a success flag, a message and an optional error text.
 */
package com.evdatec.time2sync.ui.activity.auth.login

data class MevActivationResponse(
    val status: Boolean,
    val message: String,
    val error: String?
)
