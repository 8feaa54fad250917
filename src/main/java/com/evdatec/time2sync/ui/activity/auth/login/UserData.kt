/*
 * Bundles an identifier, businesses, POS and kiosk main-screen media text, and MavData entries in
 * one object.
 */
package com.evdatec.time2sync.ui.activity.auth.login

/**
 * Only kiosk_DeviceSoftware_Version and testinmode have defaults; callers must pass everything
 * else.
 */
data class UserData(
    var poS_ID: Int,
    var businesses: List<Businesse>,
    var poS__MainScreen_media_Type: String,
    var poS__MainScreen_media_file_bytes: String,
    var poS__MainScreen_media_file_name: String,
    val kiosk_MainScreen_media_Type: String,
    val kiosk_DeviceSoftware_Version: String = "",
    var kiosk_MainScreen_media_file_bytes: String,
    val kiosk_MainScreen_media_file_name: String,
    var testinmode: Boolean=false,
    val mevLatestDatas: List<MavData>
)
