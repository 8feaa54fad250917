/*
 * Ends a Bluetooth scan on the main thread. It logs the current Kiki value, then schedules work
 * for five seconds later that closes the loading dialog and, if any devices were found, fills the
 * address dropdown and selects the first entry. The function returns right after scheduling,
 * before the delayed block runs.
 */
package com.evdatec.time2sync.ui

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.evdatec.time2sync.ui.activity.PopupFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PopupFragment.finishBluetoothScan() = withContext(Dispatchers.Main) {
    Log.d("DEBUG_KIKI", "fetchBluetoothDevices: After scanning - Kiki: $Kiki")
    updatePrinterQueuePrefWithTimestamp("DEBUG_KIKI :ffetchBluetoothDevices: After scanning - Kiki: $Kiki")
    val handler = Handler(Looper.getMainLooper())
    handler.postDelayed({
        hideLoadingDialog("BTL")
        Log.d("DEBUG_KIKI", "fetchBluetoothDevices: After hideLoadingDialog - Kiki: $Kiki")
        updatePrinterQueuePrefWithTimestamp("DEBUG_KIKI :fetchBluetoothDevices: After hideLoadingDialog - Kiki: $Kiki")
        if (bluetoothDevicesList.isNotEmpty()) {
            updateAddressDropdown(bluetoothDevicesList)
            etAddress.setSelection(0) // Select the first device
            tvAddress?.text = bluetoothDevicesList.get(0);
        }
    }, 5000) // Delay of 5000ms (5 seconds)
}
