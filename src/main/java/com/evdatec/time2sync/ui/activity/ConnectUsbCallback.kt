/*
 * Handles the printer library's result for a USB connection attempt. It updates the global
 * connected flag, the shared connect button, a toast and the timestamped printer queue preference.
 * Each handler first checks that the fragment is still attached, because requireContext and
 * getString would throw once it is detached. Only success starts the fragment's countdown.
 */
package com.evdatec.time2sync.ui.activity

import android.widget.Toast
import androidx.core.content.ContextCompat
import com.evdatec.time2sync.R
import com.evdatec.time2sync.ui.MainActivity
import com.evdatec.time2sync.ui.activity.home.HomeActivity
import net.posprinter.posprinterface.TaskCallback

/**
 * Callback for USB printer connection attempts.
 */
class ConnectUsbCallback(private val fragment: PopupFragment) : TaskCallback {
    override fun OnSucceed() {
        if (fragment.isAdded && fragment.activity != null) {
            MainActivity.isConnected = true
            // If the translation is missing, the button falls back to the English label.
            PopupFragment.btnConnect.text = HomeActivity.languageDAO.getStaticTextTranslation("L_154") ?: "Connected"
            PopupFragment.btnConnect.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.green))
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.connect), Toast.LENGTH_SHORT).show()
            fragment.updatePrinterQueuePrefWithTimestamp("Connected")
            fragment.startCountdown()
        }
    }

    override fun OnFailed() {
        if (fragment.isAdded && fragment.activity != null) {
            // Failure clears the flag, so code reading MainActivity.isConnected sees no active
            // connection.
            MainActivity.isConnected = false
            PopupFragment.btnConnect.text = HomeActivity.languageDAO.getStaticTextTranslation("L_168") ?: "Connect"
            PopupFragment.btnConnect.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.orange))
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.discon), Toast.LENGTH_SHORT).show()
            fragment.updatePrinterQueuePrefWithTimestamp(fragment.getString(R.string.discon))
        }
    }
}
