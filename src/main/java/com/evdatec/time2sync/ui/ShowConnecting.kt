/*
 * Shows a connecting state on the shared static connect button and records the same text in the
 * printer queue log.
 */
package com.evdatec.time2sync.ui

import com.evdatec.time2sync.ui.activity.PopupFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PopupFragment.showConnecting() = withContext(Dispatchers.Main) {
    PopupFragment.btnConnect.text = "Connecting..."
    updatePrinterQueuePrefWithTimestamp("Connecting...")
}
