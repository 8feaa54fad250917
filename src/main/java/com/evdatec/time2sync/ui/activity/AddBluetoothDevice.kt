/*
 * Appends a found Bluetooth device to the loading list as "name - address" and refreshes the list
 * adapter. A null name still gives an entry, because Kotlin string concatenation turns it into
 * "null".
 */
package com.evdatec.time2sync.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat

@SuppressLint("MissingPermission")
internal suspend fun PopupFragment.addBluetoothDevice(device: BluetoothDevice) {
    // Below Android 12 no runtime check is needed. From Android 12 on, reading the name requires
    // BLUETOOTH_CONNECT. Without it the device is skipped, but the adapter is still notified.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ActivityCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.BLUETOOTH_CONNECT
        ) == PackageManager.PERMISSION_GRANTED
    ) {
        loadingItems.add(device.name + " - " + device.address)
    }
    loadingListAdapter?.notifyDataSetChanged()
}
