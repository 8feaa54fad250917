/*
 * Marks the shared connect button as connecting and records that state.
 */
package com.evdatec.time2sync.ui.activity

internal suspend fun PopupFragment.setConnectingStatus() {
    PopupFragment.btnConnect.text = "Connecting..."
    updatePrinterQueuePrefWithTimestamp("Connecting...")
}
