/*
 * Holds an address record: country, city, postal code, street, room and coordinates as strings,
 * plus currency and phone codes, a time zone name, and account and business IDs. Every field
 * defaults to 0 or an empty string, so an instance can be built with no arguments.
 */
package com.evdatec.time2sync.ui.activity.auth.login

data class Address(
    val id: Int = 0,
    val address_Country: String = "",
    val address_Country_Currancy_Prefex: String = "",
    val address_City: String = "",
    val address_Postal_zipCode: String = "",
    val address_Strees_number: String = "",
    val address_Street_name: String = "",
    val address_Logtitude: String = "",
    val address_Latitude: String = "",
    val address_Room_Number: String = "",
    val address_Country_Code: String = "",
    val address_Country_Currancy: String = "",
    val address_Provance_state: String = "",
    val pAccount_ID: Int = 0,
    val business_ID: Int = 0,
    val timeZoneName: String = "",
    val address_Country_Phone_Code: String = ""
)
