/*
 * Reports a failed USB connection by resetting the connect button label. It shows the exception
 * message in a long toast and records it in the printer queue preference.
 */
package com.evdatec.time2sync.ui.activity

import android.widget.Toast
import com.evdatec.time2sync.ui.activity.home.HomeActivity

internal suspend fun PopupFragment.reportUsbConnectionError(e: Exception) {
    PopupFragment.btnConnect.text = HomeActivity.languageDAO.getStaticTextTranslation("L_168") ?: "Connect"
    Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_LONG).show()
    updatePrinterQueuePrefWithTimestamp("USB Connection Error: ${e.message}")
}
