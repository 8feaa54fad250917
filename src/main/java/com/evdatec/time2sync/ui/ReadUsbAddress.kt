package com.evdatec.time2sync.ui

import android.widget.TextView
import com.evdatec.time2sync.R
import com.evdatec.time2sync.ui.activity.PopupFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PopupFragment.readUsbAddress(): String = withContext(Dispatchers.IO) {
    // Yields an empty string when the view or tv_address is absent.
    view?.findViewById<TextView>(R.id.tv_address)?.text?.toString()?.trim().orEmpty()
}
