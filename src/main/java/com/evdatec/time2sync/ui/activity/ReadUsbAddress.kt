package com.evdatec.time2sync.ui.activity

import android.widget.TextView
import com.evdatec.time2sync.R

internal suspend fun PopupFragment.readUsbAddress(): String {
    // A missing view or field yields the text "null", not an empty string.
    val address = view?.findViewById<TextView>(R.id.tv_address)?.text.toString().trim()
    return address
}
