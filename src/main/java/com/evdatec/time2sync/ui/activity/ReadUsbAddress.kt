package com.evdatec.time2sync.ui.activity

import android.widget.TextView
import com.evdatec.time2sync.R

internal suspend fun PopupFragment.readUsbAddress(): String {
    // A missing view or field yields an empty string.
    val address = view?.findViewById<TextView>(R.id.tv_address)?.text?.toString()?.trim().orEmpty()
    return address
}
