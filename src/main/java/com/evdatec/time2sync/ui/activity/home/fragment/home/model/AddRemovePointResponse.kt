/*
 * Models a reply as a status flag, message text and an untyped data payload.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

data class AddRemovePointResponse(
    val `data`: Any,
    val message: String,
    val status: Boolean
)
