/*
 * Runs after a Bluetooth scan. It logs the current Kiki value, then waits five seconds on the main
 * thread before hiding the loading dialog. If devices were found, it fills the address dropdown
 * and selects the first one.
 */
package com.evdatec.time2sync.ui.activity

import android.os.Handler
import android.os.Looper
import android.util.Log

internal suspend fun PopupFragment.onBluetoothScanFinished() {
    // Handle the finished scan
    Log.d("DEBUG_KIKI", "fetchBluetoothDevices: After scanning - Kiki: ${Kiki}")
    updatePrinterQueuePrefWithTimestamp("DEBUG_KIKI :ffetchBluetoothDevices: After scanning - Kiki: ${Kiki}")

    // Posting to the main looper makes the UI work run on the UI thread.
    val handler = Handler(Looper.getMainLooper())
    handler.postDelayed(
        {
            hideLoadingDialog("BTL")
            Log.d("DEBUG_KIKI", "fetchBluetoothDevices: After hideLoadingDialog - Kiki: ${Kiki}")
            updatePrinterQueuePrefWithTimestamp("DEBUG_KIKI :fetchBluetoothDevices: After hideLoadingDialog - Kiki: ${Kiki}")
            if (bluetoothDevicesList.isNotEmpty()) {
                updateAddressDropdown(bluetoothDevicesList)
                etAddress.setSelection(0)
                // Unlike the network case, this overwrites any text already in the address field.
                tvAddress?.setText(bluetoothDevicesList[0]) // Set text explicitly
            }
        },
        5000
    ) // 5 seconds delay
}
