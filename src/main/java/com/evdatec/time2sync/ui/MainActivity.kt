/*
 * Finds a USB device by product and vendor id, gets permission for it, claims its first interface
 * and runs a USBScanner reader on it. onCreate gets the UsbManager, registers an attach/detach
 * receiver and asks for permission for every attached device; permission replies come back through
 * usbPermissionActionReceiver. The open/close button calls openDevice with ids that onResume
 * reloads from preferences, and it connects at once only when permission is already held.
 * closeTheDevice undoes the connection and runs on close, when the chosen device is detached and
 * in onDestroy. The chosen device sits in the companion object, so it is shared by every instance
 * of the activity.
 */
package com.evdatec.time2sync.ui

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.evdatec.time2sync.R
import com.evdatec.time2sync.databinding.ActivityMainBinding
import java.util.LinkedList
import java.util.Queue
import net.posprinter.posprinterface.IMyBinder
import net.posprinter.service.PosprinterService

class MainActivity : AppCompatActivity(), View.OnClickListener {
    private val TAG = "android_hid_Activity"

    /**
     * Null until initUsb runs: while it is null, tryGetUsbPermission skips its device loop and
     * checkUsbDevicePermission returns true. openDevice fetches it again itself.
     */
    private var usbManager: UsbManager? = null
    private lateinit var binding: ActivityMainBinding
    /**
     * True while the device counts as open. onClick and connectCurUsbDevice set it, closeTheDevice
     * clears it, and the button label and the send button both depend on it.
     */
    private var mIsRunning: Boolean = false

    var btn_send: Button? = null

    var btn_set: Button? = null

    var open_close_btn: Button? = null

    private var isHex = false

    private var readingThread: Thread? = null

    private val READ_OK = 1

    private var mformat = "gbk"

    private val receivedQueue: Queue<ByteArray> = LinkedList()


    private val _locker = Object()

    /**
     * Product id that openDevice matches; it keeps this default until updateSetting reads a
     * non-empty "Pid" preference.
     */
    private var mPid = 33287

    /**
     * Vendor id that openDevice matches; it is replaced only by a non-empty "Vid" preference.
     */
    private var mVid = 4619


    private var mIsWrite = false

    /**
     * Interface 0 of the chosen device, set in connectCurUsbDevice and released in closeTheDevice.
     */
    private var mUsbInterface: UsbInterface? = null
    private var mUsbEndpointIn: UsbEndpoint? = null
    private var mUsbEndpointOut: UsbEndpoint? = null
    /**
     * Open connection to the chosen device; it is non-null only between connectCurUsbDevice and
     * closeTheDevice.
     */
    private var mUsbDeviceConnection: UsbDeviceConnection? = null
    /**
     * The last receiver created by registerReceiver; onDestroy unregisters this one.
     */
    private var mUsbReceiver: USBReceiver? = null

    companion object {
        /**
         * Boolean intent extra checked in onNewIntent; when it is true, the permission request is
         * run again for the attached devices.
         */
        const val EXTRA_USB_ATTACHED = "EXTRA_USB_ATTACHED"

        var portType = 0

        var isConnected: Boolean = false
        var isFirstTimeConnect: Boolean = true

        /**
         * The same action is used for the permission receiver's filter and for the PendingIntent
         * given to requestPermission, so the system's reply reaches usbPermissionActionReceiver.
         * setPackage limits that broadcast to this app.
         */
        val ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION"

        /**
         * Device chosen by openDevice. It lives in the companion object, so every activity
         * instance shares it and it outlives activity recreation within the process; each
         * openDevice call resets it to null first.
         */
        private var usbDevice2: UsbDevice? = null

    }

    private var myBinder: IMyBinder? = null

    /**
     * Lets the service binding and openUsbDevice in onCreateView run only once per activity,
     * although onCreateView runs for each inflated view.
     */
    private var mServiceBound = false

    var tv: TextView? = null
    var tv_order: EditText? = null


    /**
     * The same object is passed to bindService and to unbindService in onDestroy.
     */
    private val mSerConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
            Log.e("myBinder MainActivity", "disconnect")
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            myBinder = service as IMyBinder
            Log.e("myBinder MainActivity", "connect")
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        if (mServiceBound) return super.onCreateView(name, context, attrs)
        mServiceBound = true
        //bind service
        val intent: Intent = Intent(this, PosprinterService::class.java)
        // BIND_AUTO_CREATE starts the service if it is not already running.
        bindService(intent, mSerConnection, AppCompatActivity.BIND_AUTO_CREATE)

        openUsbDevice()


        return super.onCreateView(name, context, attrs)
    }


    private fun openUsbDevice() {
          tryGetUsbPermission()
    }



    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private fun tryGetUsbPermission() {
        val permissionIntentFilter = IntentFilter(ACTION_USB_PERMISSION)

        // Check for Android version and register the receiver accordingly
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From TIRAMISU on, the receiver is registered as not exported, so other apps cannot
            // deliver broadcasts to it. The app's own PendingIntent still reaches it.
            registerReceiver(usbPermissionActionReceiver, permissionIntentFilter, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(usbPermissionActionReceiver, permissionIntentFilter)
        }

        // The system fires this with the permission result. The request code and action stay the
        // same on every call, so the same PendingIntent is reused.
        val mPermissionIntent = PendingIntent.getBroadcast(
            this,
            0,
            Intent(ACTION_USB_PERMISSION).setPackage(packageName),
            usbPermissionFlags()
        )

        usbManager?.let {
            val deviceList = it.deviceList
            // Each device that already has permission goes straight to afterGetUsbPermission; each
            // other device gets a system dialog, and its answer arrives in
            // usbPermissionActionReceiver. With no devices attached, nothing happens.
            deviceList?.values?.forEach { device ->
                if (it.hasPermission(device)) {
                    afterGetUsbPermission(device)
                } else {
                    it.requestPermission(device, mPermissionIntent)
                }
            }
        }
    }

    private val usbPermissionActionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (ACTION_USB_PERMISSION == intent.action) {
                // Here this is the receiver object itself, so calls to this receiver are
                // serialized, not calls to the activity.
                synchronized(this) {
                    val usbDevice = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                    // A missing granted extra counts as denied. A grant with no device extra shows
                    // no toast and opens nothing.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        usbDevice?.let {
                            afterGetUsbPermission(it)
                            Toast.makeText(context, "USB Connected", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(context, "Permission denied for device $usbDevice", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    private fun navigateToPrinterFragment() {
        Toast.makeText(this, "navigateToPrinterFragment fun called",Toast.LENGTH_LONG).show()
        Log.d("PrinterFragment == ", "navigateToPrinterFragment fun called")

        val intent = Intent(this, PrinterActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_fast, R.anim.slide_out_fast)
    }

    /**
     * Both permission paths end here: permission already held in tryGetUsbPermission, or granted
     * through the receiver.
     */
    private fun afterGetUsbPermission(usbDevice: UsbDevice) {
        //call method to set up device communication
        doYourOpenUsbDevice(usbDevice)
    }

    private fun doYourOpenUsbDevice(usbDevice: UsbDevice) {
        // The connection returned here is closed at once; mUsbDeviceConnection is assigned only in
        // connectCurUsbDevice.
        usbManager?.apply {
            openDevice(usbDevice)?.close()
        }

    }

    /**
     * initUsb must run before tryGetUsbPermission. Without it, usbManager is still null and the
     * permission loop is skipped, so no device would be asked for.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        tv = findViewById(R.id.tv)
        open_close_btn = findViewById(R.id.open_close)
        btn_send = findViewById(R.id.btn_send)
        btn_set = findViewById(R.id.btn_set)
        tv_order = findViewById(R.id.tv_order)
        // Lets the tv text scroll inside its bounds.
        binding.tv.movementMethod = ScrollingMovementMethod.getInstance ()
        //set listener
        binding.openClose.setOnClickListener(this)
        binding.btnSend.setOnClickListener(this)
        binding.btnSet.setOnClickListener(this)

        //init usb
        initUsb()
        // Check permission for USB connection and open if authorized
        tryGetUsbPermission()

    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so later getIntent calls see this one and not the launch
        // intent.
        setIntent(intent)

        if (intent.getBooleanExtra(EXTRA_USB_ATTACHED, false)) {
            tryGetUsbPermission()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.open_close -> {
                if (!mIsRunning) {
                    mIsRunning = true //open connection
                    // False only when no attached device matches both ids, and then the settings
                    // screen opens so the ids can be changed. True means a matching device was
                    // found, but the connection may still be waiting for permission.
                    if (!openDevice(mPid, mVid)) { //if open fail
                        mIsRunning = false
                        val mIntent = Intent(this, SettingActivity::class.java)
                        startActivity(mIntent)
                        overridePendingTransition(R.anim.slide_in_fast, R.anim.slide_out_fast)
                    }
                    // The label follows the final mIsRunning, so a failed open shows "Open Device"
                    // again.
                    open_close_btn!!.text = if (mIsRunning) "Close Device" else "Open Device"
                } else {
                    mIsRunning = false
                    closeTheDevice()
                    mUsbDeviceConnection?.apply {
                        close()
                        releaseInterface(mUsbInterface)
                    }
                    open_close_btn!!.text = "Open Device"
                }
            }
            R.id.btn_send -> {

                if (mIsRunning)
                    mIsWrite = true
                else Toast.makeText(this, "Please open the device first!", Toast.LENGTH_SHORT).show()
            }
            // On return from SettingActivity, onResume reloads the ids, so the next open uses
            // them.
            R.id.btn_set -> {
                val mIntent = Intent(this, SettingActivity::class.java)
                startActivity(mIntent)
                overridePendingTransition(R.anim.slide_in_fast, R.anim.slide_out_fast)
            }
        }
    }

    /**
     * Undoes what onCreate and onCreateView set up: both receivers, the device connection and the
     * service binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mUsbReceiver)
        unregisterReceiver(usbPermissionActionReceiver)
        closeTheDevice()
        unbindService(mSerConnection)
    }

    /**
     * Reloads the settings each time the activity comes to the front, so ids changed in
     * SettingActivity take effect on the next open.
     */
    override fun onResume() {
        super.onResume()
        updateSetting()
    }

    private fun updateSetting() {
        val settings = PreferenceManager.getDefaultSharedPreferences(this)
        isHex = settings.getBoolean("check_box_preference_decode", false)
        val format = settings.getString("list_preference_format", "0")
        when (format) {
            "0" -> mformat = "gbk"
            "1" -> mformat = "utf-8"
            "2" -> mformat = "unicode"
        }
        val pidString = settings.getString("Pid", "")
        // Integer.decode accepts decimal, a "0x" or "#" hex prefix, or a leading "0" for octal:
        // "0x10" gives 16 and "010" gives 8. Text that is not a number throws
        // NumberFormatException. An empty string keeps the current id.
        if (pidString!!.isNotEmpty()) mPid = Integer.decode(pidString)
        val vidString = settings.getString("Vid", "")
        if (vidString!!.isNotEmpty()) mVid = Integer.decode(vidString)

        Log.d(
            TAG,
            "settings Pid is $mPid mVid is $mVid"
        )
    }

    //init and register usb broadcast
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private fun initUsb() {
        usbManager = getSystemService(Context.USB_SERVICE) as UsbManager
        registerReceiver()
    }

    //register usb broadcast
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    fun registerReceiver() {
        val usbFilter = IntentFilter()
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        mUsbReceiver = USBReceiver()
        registerReceiver(mUsbReceiver, usbFilter)
    }

    /**
     * Scans every attached device, and the last one matching both ids wins. With no match, it
     * logs, shows a toast and returns false. Otherwise it returns true and connects only if
     * checkUsbDevicePermission says permission is held; if not, that call sends the request
     * instead.
     */
    fun openDevice(pid: Int, vid: Int): Boolean {
        usbManager = getSystemService(Context.USB_SERVICE) as UsbManager
        val deviceList = usbManager!!.deviceList
        // Cleared first so that a device chosen earlier but now gone is not reused.
        usbDevice2 = null
        for (device in deviceList.values) {
            if (device.productId == pid && device.vendorId == vid) usbDevice2 = device
        }

        if (usbDevice2 == null) {
            Log.d(
                TAG,
                "Cannot find the device. Did you forget to plug it in?pid=" + pid + " vid=" + vid
            )
            Toast.makeText(this.applicationContext,"No USB device detected",Toast.LENGTH_SHORT).show()
            return false
        }

        // Connecting goes ahead only when permission is already held.
        if (checkUsbDevicePermission(usbDevice2)) connectCurUsbDevice()

        return true
    }

    private fun connectCurUsbDevice() {
        if (usbDevice2 != null) {
            // Direction comes from the index alone: endpoint 0 is used as input and endpoint 1 as
            // output when the interface has one.
            mUsbInterface = usbDevice2!!.getInterface(0)

            if (mUsbInterface != null) {
                mUsbEndpointIn = mUsbInterface!!.getEndpoint(0)
                // The output endpoint stays null when the interface has only one endpoint.
                mUsbEndpointOut = if (mUsbInterface!!.endpointCount > 1) mUsbInterface!!.getEndpoint(1) else null
                mUsbDeviceConnection = usbManager!!.openDevice(usbDevice2)
                if (mUsbDeviceConnection != null) {
                    // force = true lets Android detach a kernel driver that is bound to the
                    // interface so it can be claimed.
                    mUsbDeviceConnection!!.claimInterface(mUsbInterface, true)
                    mIsRunning = true
                    // closeTheDevice stops this reader.
                    val readThread = USBScanner(
                        this,
                        usbManager!!,
                        usbDevice2!!
                    )
                    readThread.startReading()
                }
            }
        }
    }


    //close the device
    private fun closeTheDevice() {
        // Skipped when openDevice never chose a device.
        if (usbDevice2 != null) USBScanner(this, usbManager!!, usbDevice2!!).stopReading()
        readingThread?.apply {
            interrupt()
            readingThread = null
        }

        // The interface is released before the connection closes. The field is then cleared, so a
        // second call, for example on detach and again in onDestroy, skips this block.
        mUsbDeviceConnection?.apply {
            releaseInterface(mUsbInterface)
            close()
            mUsbDeviceConnection = null
        }

        mIsRunning = false
    }

    //check usb device permission
    private fun checkUsbDevicePermission(usbDevice: UsbDevice?): Boolean {
        if (usbManager == null || usbDevice == null) return true
        if (!usbManager!!.hasPermission(usbDevice)) {
            Log.d(TAG, "USB device not authorized, requesting permission")
            val permissionIntent =  PendingIntent.getBroadcast(
                this, 0, Intent(
                    ACTION_USB_PERMISSION
                ).setPackage(packageName), usbPermissionFlags() or PendingIntent.FLAG_UPDATE_CURRENT
            )
            usbManager!!.requestPermission(usbDevice, permissionIntent)
            return false
        }
        return true
    }

    /**
     * From Android S a PendingIntent needs a mutability flag. It is mutable here so the system can
     * add the device and granted extras to the reply; older versions pass 0.
     */
    private fun usbPermissionFlags(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0

    /**
     * An inner class, so it can call the activity's tryGetUsbPermission and closeTheDevice and
     * read usbDevice2.
     */
    private inner class USBReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Read from every broadcast, including detach; the device chosen in openDevice is kept.
            val usbDevice: UsbDevice? = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
            // Both ids fall back to 0 when the broadcast carries no device; they are only logged.
            val vendorId = usbDevice?.vendorId ?: 0
            val productId = usbDevice?.productId ?: 0
            Log.d(TAG,"Received vendorId=$vendorId, productId=$productId")

            when (intent.action) {
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                    if (usbDevice != null) {
                        // Trigger the permission check when a USB device is attached
                        tryGetUsbPermission()
                    }
                }
                UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                    Toast.makeText(context, "USB Disconnected", Toast.LENGTH_SHORT).show()
                    // Only a detach of the device chosen by openDevice closes the connection; any
                    // other detach just shows the toast.
                    if (usbDevice == usbDevice2) closeTheDevice()
                }

            }
        }


    }



}
