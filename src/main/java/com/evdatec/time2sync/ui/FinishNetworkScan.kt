/*
 * Ends a network scan on the main thread: it logs completion, then after five seconds closes the
 * dialog, fills the dropdown with any found IPs and clears isScanning.
 */
package com.evdatec.time2sync.ui

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.evdatec.time2sync.ui.activity.PopupFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PopupFragment.finishNetworkScan(activeIPs: List<String>) = withContext(
    Dispatchers.Main) {
    Log.d("BluetoothScan", "✅ Scan completed. Waiting 5 seconds before closing dialog...")
    updatePrinterQueuePrefWithTimestamp("BluetoothScan :✅ Scan completed. Waiting 5 seconds before closing dialog...")
    val handler = Handler(Looper.getMainLooper())
    handler.postDelayed({
        hideLoadingDialog("NET")
        if (activeIPs.isNotEmpty()) {
            updateAddressDropdown(activeIPs)
            etAddress.setSelection(0)
            // The first IP fills the address field only if it is empty, so an existing address is
            // kept.
            if (tvAddress?.text.isNullOrEmpty()) tvAddress?.setText(activeIPs.get(0))
        }
        isScanning = false
    }, 5000)
}
