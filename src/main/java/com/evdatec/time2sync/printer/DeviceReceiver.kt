package com.evdatec.time2sync.printer

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.ArrayAdapter
import android.widget.ListView

/**
 * Bluetooth discovery receiver, registered for ACTION_FOUND and ACTION_DISCOVERY_FINISHED. Each
 * found device that is not paired yet is added once to the list as "name\nMAC", so the printer
 * screens can take the MAC from the last 17 characters.
 */
class DeviceReceiver(
    private val deviceList: ArrayList<String>,
    private val adapter: ArrayAdapter<String>?,
    private val listView: ListView?
) : BroadcastReceiver() {

    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            BluetoothDevice.ACTION_FOUND -> {
                val device: BluetoothDevice =
                    intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE) ?: return
                if (device.bondState == BluetoothDevice.BOND_BONDED) return
                val entry = "${device.name}\n${device.address}"
                if (!deviceList.contains(entry)) {
                    deviceList.add(entry)
                    adapter?.notifyDataSetChanged()
                    listView?.setSelection(deviceList.size - 1)
                }
            }

            BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> adapter?.notifyDataSetChanged()
        }
    }
}
