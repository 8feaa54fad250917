/*
 * Holds one customer entry: an id, first and last names, email and phone number, all as non-null
 * strings.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

data class CustomerListResponceItem(
    val email: String,
    val firstName: String,
    val id: String,
    val lastName: String,
    val phoneNumber: String
)
