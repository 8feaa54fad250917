package com.evdatec.time2sync.ui.activity

/**
 * Marks the shared connect button as in progress and records that state.
 */
private suspend fun PopupFragment.setConnectingStatus() {
    PopupFragment.btnConnect.text = "Connecting..."
    updatePrinterQueuePrefWithTimestamp("Connecting...")
}
