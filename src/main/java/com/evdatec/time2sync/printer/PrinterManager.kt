/*
 * Manages a POS printer link through the bound PosprinterService and requests access to attached
 * USB devices. Construction binds the service, registers a USB permission receiver and asks
 * permission for each attached device. Once the service connects, a delayed task reads the stored
 * network address and calls connectNet. Connection state lives in the shared
 * MainActivity.isConnected flag, which connectNet and disconnect read and their callbacks update.
 * cleanup, also run by close, undoes the registration and binding.
 */
package com.evdatec.time2sync.printer

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.ui.MainActivity
import net.posprinter.posprinterface.IMyBinder
import net.posprinter.posprinterface.TaskCallback
import net.posprinter.service.PosprinterService

class PrinterManager(private val context: Context) : AutoCloseable {

    /**
     * This action is used by both the receiver filter and the permission PendingIntent, so the
     * system's reply is routed back to usbPermissionActionReceiver.
     */
    private val ACTION_USB_PERMISSION: String = "com.android.example.USB_PERMISSION"

    /**
     * Null until onServiceConnected runs. While it is null, connectNet shows a toast and returns,
     * and disconnect does nothing.
     */
    private var myBinder: IMyBinder? = null

    private val mSerConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            myBinder = service as IMyBinder
            Log.e("myBinder PrinterManager", "connect")

            // Trigger auto-connect only when the binder is valid
            val handler = Handler(Looper.getMainLooper())
            // Runs 2000 ms later on the main looper; an empty stored address only produces a toast
            // and no connection attempt.
            handler.postDelayed({
                val printerNetAddress = getPrinterNetAddress()
                if (printerNetAddress.isNotEmpty()) {
                    Utils.showToast(context, "Trying to connect with printer address :$printerNetAddress")
                    connectNet(printerNetAddress)
                } else {
                    Utils.showToast(context, "NET Address not available for auto connect to printer")
                }
            }, 2000) // 2 second delay
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Log.e("myBinder PrinterManager", "disconnect")
        }
    }

    private var appPreference: AppPreferences = AppPreferences.getInstance(context)

    // usb device
    private lateinit var usbManager: UsbManager

    private val usbPermissionActionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (ACTION_USB_PERMISSION == intent.action) {
                // Locks on the receiver object itself. A grant opens the device only when the
                // extra is non-null, and a denial shows a toast naming the device, which may read
                // null.
                synchronized(this) {
                    val usbDevice = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        usbDevice?.let {
                            afterGetUsbPermission(it)
                        }
                    } else {
                        Utils.showToast(context, "Permission denied for device $usbDevice")
                    }
                }
            }
        }
    }

    init {
        context.bindService(Intent(context, PosprinterService::class.java), mSerConnection, Context.BIND_AUTO_CREATE)
        usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        openUsbDevice()
    }

    fun getPrinterNetAddress(): String {
        return appPreference.getString("NETAddress", "")
    }

    private fun openUsbDevice() {
        tryGetUsbPermission()
    }

    private fun tryGetUsbPermission() {
        val filter = IntentFilter(ACTION_USB_PERMISSION)

        // The flag argument exists from API 33; the package-targeted PendingIntent below still
        // reaches this not-exported receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 (API 33) and above
            context.registerReceiver(
                usbPermissionActionReceiver,
                filter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            // Below Android 13
            context.registerReceiver(usbPermissionActionReceiver, filter)
        }

        // Mutable on API 31 and later because UsbManager adds the device and permission-granted
        // extras when it sends the reply.
        val mPermissionIntent =
            PendingIntent.getBroadcast(context, 0, Intent(ACTION_USB_PERMISSION).setPackage(context.packageName),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)

        // Devices that already have permission are opened at once, while others get a system
        // prompt whose answer arrives later through the receiver. With no attached devices,
        // nothing happens.
        for (device in usbManager.deviceList.values) {
            if (usbManager.hasPermission(device)) {
                afterGetUsbPermission(device)
            } else {
                usbManager.requestPermission(device, mPermissionIntent)
            }
        }
    }

    private fun afterGetUsbPermission(usbDevice: UsbDevice) {
        doYourOpenUsbDevice(usbDevice)
    }

    private fun doYourOpenUsbDevice(usbDevice: UsbDevice) {
        // Opens a connection and closes it immediately; a null result from openDevice is skipped.
        usbManager.openDevice(usbDevice)?.close()
    }

    /**
     * Acts only while the shared flag says a printer is connected; on failure the flag stays true.
     */
    fun disconnect() {
        if (MainActivity.isConnected) {
            myBinder?.DisconnectCurrentPort(object : TaskCallback {
                override fun OnSucceed() {
                    MainActivity.isConnected = false
                    Utils.showToast(context, "disconnect ok")
                }

                override fun OnFailed() {
                    MainActivity.isConnected = true
                    Utils.showToast(context, "disconnect failed")
                }
            })
        }
    }

    fun connectNet(ipAddress: String) {
        if (myBinder == null) {
            Utils.showToast(context, "Printer service is not ready. Please wait.")
            return
        }

        if (ipAddress.isNotEmpty()) {
            // Works as a toggle: while connected, a call only disconnects, so a second call is
            // needed to connect to the given address.
            if (MainActivity.isConnected) {
                disconnect()
            } else {
                // The result arrives later through the callback, which sets the shared flag; port
                // 9100 is passed for every network connection.
                myBinder?.ConnectNetPort(ipAddress, 9100, object : TaskCallback {
                    override fun OnSucceed() {
                        MainActivity.isConnected = true
                        Utils.showToast(context, context.getString(R.string.con_success))
                    }

                    override fun OnFailed() {
                        MainActivity.isConnected = false
                        Utils.showToast(context, context.getString(R.string.con_failed))
                    }
                })
            }
        } else {
            Utils.showToast(context,  context.getString(R.string.con_failed))
        }
    }

    fun cleanup() {
        // Call once per instance, because unregistering a receiver that is no longer registered
        // throws IllegalArgumentException.
        context.unregisterReceiver(usbPermissionActionReceiver)
        context.unbindService(mSerConnection)
    }

    /**
     * Lets the manager sit in a use block, so cleanup runs when the block ends.
     */
    override fun close() {
        cleanup()
    }
}
