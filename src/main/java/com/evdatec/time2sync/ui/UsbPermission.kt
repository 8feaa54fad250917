/*
 * Builds and shows a non-cancelable USB permission prompt as soon as the object is created.
 * Pressing Grant requests permission for each USB device attached at that moment. The system's
 * answer comes back as a broadcast with a fixed action, addressed to this app's package. Exit only
 * closes the dialog.
 */
package com.evdatec.time2sync.ui

import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager

class UsbPermission(private val context: Context) {

    init {
        showPermissionDialog()
    }

    private fun showPermissionDialog() {
        AlertDialog.Builder(context)
            .setTitle("USB Permission Required")
            .setMessage("This app requires USB access. Grant permission to continue.")
            .setCancelable(false)
            .setPositiveButton("Grant") { dialog, _ ->
                val usbManager = context.getSystemService(UsbManager::class.java)
                // If there is no USB service or no device is attached, the collection is empty and
                // no request is made.
                val devices = usbManager?.deviceList?.values ?: emptyList()

                devices.forEach { device ->
                    usbManager?.requestPermission(
                        device,
                        PendingIntent.getBroadcast(
                            context,
                            0,
                            Intent("com.usb.sample.USB_PERMISSION").setPackage(context.packageName),
                            PendingIntent.FLAG_MUTABLE
                        )
                    )
                }

                dialog.dismiss()
            }
            .setNegativeButton("Exit") { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
