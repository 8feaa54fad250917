/*
 * Carries a boolean status and a message, with no data payload.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.profile.data

data class ReservationResponse(
    val status: Boolean,
    val message: String
)
