/*
 * Shows the disconnected string in a short toast on the main thread and writes the same text to
 * the printer queue log.
 */
package com.evdatec.time2sync.ui

import android.widget.Toast
import com.evdatec.time2sync.R
import com.evdatec.time2sync.ui.activity.PopupFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PopupFragment.showDisconnected() = withContext(Dispatchers.Main) {
    Toast.makeText(requireContext(), getString(R.string.discon), Toast.LENGTH_SHORT).show()
    updatePrinterQueuePrefWithTimestamp(getString(R.string.discon))
}
