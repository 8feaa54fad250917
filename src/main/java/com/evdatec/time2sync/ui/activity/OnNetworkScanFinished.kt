/*
 * Runs after a network scan. After five seconds on the main thread, it hides the loading dialog,
 * offers the active IPs in the address dropdown and clears the scanning flag.
 */
package com.evdatec.time2sync.ui.activity

import android.os.Handler
import android.os.Looper
import android.util.Log

internal suspend fun PopupFragment.onNetworkScanFinished(activeIPs: List<String>) {
    // Wait for 5 seconds before hiding dialog and updating UI
    Log.d("BluetoothScan", "✅ Scan completed. Waiting 5 seconds before closing dialog...")
    updatePrinterQueuePrefWithTimestamp("BluetoothScan :✅ Scan completed. Waiting 5 seconds before closing dialog...")

    val handler = Handler(Looper.getMainLooper())
    handler.postDelayed(
        {
            hideLoadingDialog("NET")
            if (activeIPs.isNotEmpty()) {
                updateAddressDropdown(activeIPs)
                etAddress.setSelection(0)

                // The first IP is filled in only when the field is empty, so an address already
                // entered is kept.
                if (tvAddress?.text.isNullOrEmpty()) {
                    tvAddress?.setText(activeIPs[0])
                }
            }
            // The flag is cleared whether or not any IPs were found.
            isScanning = false // Reset flag
        },
        5000
    ) // 5 seconds delay
}
