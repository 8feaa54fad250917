/*
 * Wraps a list of Data rows with a message and status flag.
 */
package com.evdatec.time2sync.ui.activity.auth.login.model

data class LanguageResponce(
    val data: List<Data>,
    val message: String,
    val status: Boolean
)
