/*
 * Restores the connect button label, shows the exception message in a long toast and logs it; a
 * null message appears as "null".
 */
package com.evdatec.time2sync.ui

import android.widget.Toast
import com.evdatec.time2sync.ui.activity.PopupFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PopupFragment.showConnectionError(e: Exception) = withContext(Dispatchers.Main) {
    PopupFragment.btnConnect.text = "Connect"
    Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_LONG).show()
    updatePrinterQueuePrefWithTimestamp("USB Connection Error: ${e.message}")
}
