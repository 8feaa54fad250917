/*
 * Appends a discovered Bluetooth device to the popup's loading list as "name - address", switching
 * to the main thread, then refreshes the list adapter.
 */
package com.evdatec.time2sync.ui

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import com.evdatec.time2sync.ui.activity.PopupFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PopupFragment.addBluetoothDevice(device: BluetoothDevice) = withContext(Dispatchers.Main) {
    // Before Android 12 no check applies; from then on the row is added only with
    // BLUETOOTH_CONNECT granted.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ActivityCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.BLUETOOTH_CONNECT
        ) == PackageManager.PERMISSION_GRANTED
    ) {
        loadingItems.add("${device.name} - ${device.address}")
    }
    loadingListAdapter?.notifyDataSetChanged()
}
