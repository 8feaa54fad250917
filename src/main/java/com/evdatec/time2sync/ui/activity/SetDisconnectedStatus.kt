/*
 * Shows the disconnected message as a toast and records the same text in the printer queue
 * preference.
 */
package com.evdatec.time2sync.ui.activity

import android.widget.Toast
import com.evdatec.time2sync.R

internal suspend fun PopupFragment.setDisconnectedStatus() {
    Toast.makeText(requireContext(), getString(R.string.discon), Toast.LENGTH_SHORT).show()
    updatePrinterQueuePrefWithTimestamp(getString(R.string.discon))
}
