package com.evdatec.time2sync.ui

import android.app.Activity
import android.content.Context
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.util.Log
import android.widget.EditText

/**
 * Reads a USB barcode scanner that reports as a HID keyboard, on a thread of its own. Each key
 * report is turned into its character, and the code read up to Enter is typed into the focused
 * text field of the activity, as a keyboard scanner would type it.
 */
class USBScanner(
    private val context: Context,
    private val usbManager: UsbManager,
    private val device: UsbDevice
) {
    companion object {
        /**
         * Shared by every instance, so stopReading on a new instance stops the running reader.
         */
        @Volatile
        private var reading = false

        // HID usage ids 0x04..0x38 in order; a space stands for keys that type nothing here.
        private const val KEYS = "abcdefghijklmnopqrstuvwxyz1234567890\n    -=[]\\ ;'`,./"
        private const val SHIFT_KEYS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ!@#$%^&*()\n    _+{}| :\"~<>?"
    }

    fun startReading() {
        reading = true
        Thread {
            val connection = usbManager.openDevice(device) ?: return@Thread
            val usbInterface = device.getInterface(0)
            connection.claimInterface(usbInterface, true)
            val endpointIn = (0 until usbInterface.endpointCount).map { usbInterface.getEndpoint(it) }
                .firstOrNull { it.direction == UsbConstants.USB_DIR_IN }
            val report = ByteArray(endpointIn?.maxPacketSize ?: 8)
            val code = StringBuilder()
            var lastKey = 0
            while (reading && endpointIn != null) {
                val length = connection.bulkTransfer(endpointIn, report, report.size, 100)
                if (length < 3) continue
                // Byte 0 holds the modifiers (bit 1 and 5 are shift), byte 2 the key pressed. A
                // key is counted once, when it first shows up after a release.
                val key = report[2].toInt() and 0xFF
                if (key == lastKey) continue
                lastKey = key
                if (key < 0x04 || key > 0x38) continue
                val shift = (report[0].toInt() and 0x22) != 0
                val char = (if (shift) SHIFT_KEYS else KEYS)[key - 0x04]
                if (char == '\n') {
                    typeCode(code.toString())
                    code.clear()
                } else if (char != ' ' || key == 0x2C) {
                    code.append(char)
                }
            }
            connection.releaseInterface(usbInterface)
            connection.close()
        }.start()
    }

    fun stopReading() {
        reading = false
    }

    private fun typeCode(code: String) {
        Log.d("USBScanner", "Scanned $code")
        val activity = context as? Activity ?: return
        activity.runOnUiThread {
            (activity.currentFocus as? EditText)?.append(code)
        }
    }
}
