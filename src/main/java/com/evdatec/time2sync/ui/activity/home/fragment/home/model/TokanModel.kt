package com.evdatec.time2sync.ui.activity.home.fragment.home.model

/** The answer of GetAuth: the API token for the credentials sent. */
data class TokanModel(
    val status: Boolean,
    val message: String?,
    val token: String?
)
