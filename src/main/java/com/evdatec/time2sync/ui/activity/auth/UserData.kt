/*
 * Holds an integer ID with a media type, file name and file-bytes string, all mutable.
 */
package com.evdatec.time2sync.ui.activity.auth

data class UserData(
    var poS_ID: Int,
    var poS__MainScreen_media_Type: String,
    var poS__MainScreen_media_file_bytes: String,
    var poS__MainScreen_media_file_name: String,
)
