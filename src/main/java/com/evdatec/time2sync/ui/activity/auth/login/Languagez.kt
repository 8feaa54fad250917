/*
 * Describes one language by its name, currency, currency prefix, and a flag file given by name and
 * by a String field for its bytes.
 */
package com.evdatec.time2sync.ui.activity.auth.login

data class Languagez(
    val id: Int,
    val languge_Currancy: String,
    val languge_Currancy_Prefex: String,
    val languge_Flag_file_bytes: String,
    val languge_Flag_file_name: String,
    val languge_name: String
)
