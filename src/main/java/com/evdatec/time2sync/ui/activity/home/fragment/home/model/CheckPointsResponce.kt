/*
 * Models a reply whose data payload is a single integer, beside a status flag and message text.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

data class CheckPointsResponce(
    val `data`: Int,
    val message: String,
    val status: Boolean
)
