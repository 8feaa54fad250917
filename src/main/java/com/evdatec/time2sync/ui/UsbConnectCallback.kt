/*
 * Handles the printer library's USB connect result by updating the shared connected flag, the
 * static connect button and a toast, and logs each outcome. Each callback acts only while the
 * fragment is attached, and does its UI work in a coroutine on the main thread.
 */
package com.evdatec.time2sync.ui

import android.widget.Toast
import androidx.core.content.ContextCompat
import com.evdatec.time2sync.R
import com.evdatec.time2sync.ui.activity.PopupFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.posprinter.posprinterface.TaskCallback

class UsbConnectCallback(private val fragment: PopupFragment) : TaskCallback {
    override fun OnSucceed() {
        if (fragment.isAdded && fragment.activity != null) {
            CoroutineScope(Dispatchers.Main).launch {
                // Checked again because the coroutine runs later, and the fragment may have
                // detached since then, which would make requireContext throw.
                if (!fragment.isAdded || fragment.activity == null) return@launch
                MainActivity.isConnected = true
                PopupFragment.btnConnect.text = "Connected"
                PopupFragment.btnConnect.setBackgroundColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.green
                    )
                )
                Toast.makeText(
                    fragment.requireContext(), fragment.getString(R.string.connect),
                    Toast.LENGTH_SHORT
                ).show()
                fragment.updatePrinterQueuePrefWithTimestamp("Connected")
                // The countdown starts only after the flag and button already show the connection.
                fragment.startCountdown()
            }
        }
    }

    override fun OnFailed() {
        if (fragment.isAdded && fragment.activity != null) {
            CoroutineScope(Dispatchers.Main).launch {
                if (!fragment.isAdded || fragment.activity == null) return@launch
                MainActivity.isConnected = false
                // Only the label is reset; the green background set on success stays.
                PopupFragment.btnConnect.text = "Connect"
                Toast.makeText(
                    fragment.requireContext(), fragment.getString(R.string.discon),
                    Toast.LENGTH_SHORT
                ).show()
                fragment.updatePrinterQueuePrefWithTimestamp(fragment.getString(R.string.discon))
            }
        }
    }
}
