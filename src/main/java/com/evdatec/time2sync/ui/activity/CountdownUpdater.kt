/*
 * Shows the closing countdown on the connect button and logs the connected state, but only while
 * the fragment is attached.
 */
package com.evdatec.time2sync.ui.activity

fun PopupFragment.updateCountdownLabel(count: Int) {
    if (!isAdded || activity == null) return
    PopupFragment.btnConnect.text = "\u2705 Connected / Closing in ${count}..."
    updatePrinterQueuePrefWithTimestamp("\u2705 Connected")
}
