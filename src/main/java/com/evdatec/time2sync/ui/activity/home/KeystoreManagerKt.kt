/*
 * Saves a fixed placeholder ID and password through KeystoreManager, reads them straight back, and
 * returns them as a two-element list with the ID first, or an empty list if reading fails.
 */
@file:JvmName("KeystoreManagerKt")

package com.evdatec.time2sync.ui.activity.home

import android.content.ContentValues.TAG
import android.content.Context
import android.util.Log

fun generateKeyStore(context: Context): List<String> {
    val id = "YOUR_ID"
    val password = "YOUR_PASSWORD"
    // Lưu credentials trước
    KeystoreManager.saveCredentials(id, password, context)
    // Lấy credentials sau khi lưu
    val credentials = KeystoreManager.getCredentials(context)
    return if (credentials != null) {
        val (userId, userPassword) = credentials
        Log.d(TAG, "Returning credentials: ID=$userId")
        listOf(userId, userPassword)
    } else {
        Log.w(TAG, "No credentials retrieved, returning empty list")
        emptyList()
    }
}
