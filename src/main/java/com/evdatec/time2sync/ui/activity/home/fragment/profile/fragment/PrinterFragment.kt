/*
 * Lets the user choose a printer port (network, Bluetooth or USB), pick or type an address, and
 * connect or disconnect through the `IMyBinder` that `PosprinterService` hands back once bound.
 * onCreateView binds that service and asks for permission on each attached USB device;
 * setupListeners then wires the port spinner, the buttons and the ticket-size radio group, and
 * fills the queue and log views from shared preferences. Connection state and port type are kept
 * in `MainActivity.isConnected` and `MainActivity.portType`, not in the fragment, so every connect
 * path reads and writes those two fields. `myBinder` stays null until the service connects, so
 * each connect method must check it first. onDestroyView undoes what onCreateView and the
 * Bluetooth dialog registered.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.profile.fragment

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.comman.Utils
import com.evdatec.time2sync.databinding.FragmentPrinterBinding
import com.evdatec.time2sync.printer.DeviceReceiver
import com.evdatec.time2sync.printer.MultiPrinterActivity
import com.evdatec.time2sync.printer.OtherActivity
import com.evdatec.time2sync.printer.ReceiptPrinter.R58Activity
import com.evdatec.time2sync.printer.ReceiptPrinter.R80Activity
import com.evdatec.time2sync.printer.TscActivity
import com.evdatec.time2sync.ui.MainActivity
import com.evdatec.time2sync.ui.activity.home.HomeActivity

import net.posprinter.posprinterface.IMyBinder
import net.posprinter.posprinterface.TaskCallback
import net.posprinter.service.PosprinterService
import net.posprinter.utils.PosPrinterDev

class PrinterFragment : Fragment() {
    private var _binding: FragmentPrinterBinding? = null
    /**
     * Non-null view of `_binding`. It is only valid between onCreateView and onDestroyView; once
     * `_binding` is set back to null, any access throws.
     */
    private val binding get() = _binding!!

    /**
     * Set in onServiceConnected. Because bindService is asynchronous, it is null for a short time
     * after onCreateView, and connectNet, connectBT, connectUSB and disConnect all guard against
     * that.
     */
    private var myBinder: IMyBinder? = null
    private var bluetoothAdapter: BluetoothAdapter? = null

    private var lvUsb: ListView? = null
    private var btFoundLv: ListView? = null
    private var btDialogView: View? = null
    private var usbAdapter: ArrayAdapter<String>? = null
    private var dialogView3: View? = null
    private var tvUsb: TextView? = null
    private var usbList: List<String>? = null
    private var usbListCopy: List<String>? = null
    private var btFoundAdapter: ArrayAdapter<String>?= null
    private var btBoundAdapter: ArrayAdapter<String>?= null
    /**
     * Each entry is "name\naddress" for a bonded device, filled by findAvailableDevice.
     * btBoundAdapter wraps this same list, so changing it and then calling notifyDataSetChanged
     * refreshes the dialog.
     */
    private val btList: ArrayList<String> = ArrayList()
    /**
     * Filled by DeviceReceiver while discovery runs. btFoundAdapter wraps this same list, so the
     * found-devices view shows whatever the receiver adds.
     */
    private val btFoundList: ArrayList<String> = ArrayList()
    private var btBoundLv: ListView? = null
    /**
     * The Bluetooth picker dialog. It is cancelled as soon as the user taps an entry in either
     * list.
     */
    private var btdl: AlertDialog? = null

    private var btScan: Button? = null
    private var llBtFound: LinearLayout? = null
    private var btReceiver: DeviceReceiver? = null
    /**
     * The USB path chosen last in setUsbListener. It is also copied into tvAddress, which is what
     * connectUSB reads.
     */
    private var usbDev: String = ""
    /**
     * The same action string is used both in the receiver's IntentFilter and in the PendingIntent
     * given to requestPermission, so the system's permission result reaches
     * usbPermissionActionReceiver.
     */
    private val ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION"
    private lateinit var usbManager: UsbManager

    lateinit var appPreferences: AppPreferences

    /**
     * Receives the binder for the service bound in onCreateView. The binder is stored so that the
     * connect and disconnect methods can call into the printer library.
     */
    private val mSerConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            myBinder = service as IMyBinder
            Log.e("myBinder PrinterFragment", "connect")
            Log.d("myBinder PrinterFragment", "connect")
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Log.e("myBinder PrinterFragment", "disconnect")
            Log.d("myBinder PrinterFragment", "disconnect")
        }
    }
    /**
     * Handles the result of usbManager.requestPermission. On a grant it opens the device that came
     * in the intent extras. On a refusal it shows a toast built from the device's string form,
     * which reads "null" if the extra is missing.
     */
    private val usbPermissionActionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (ACTION_USB_PERMISSION == intent.action) {
                // `this` here refers to the receiver object itself, so concurrent results for the
                // same receiver are handled one at a time.
                synchronized(this) {
                    val usbDevice = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                    if (intent.getBooleanExtra(
                            UsbManager.EXTRA_PERMISSION_GRANTED,
                            false
                        )
                    ) {
                        if (usbDevice != null) {
                            afterGetUsbPermission(usbDevice)
                        }
                    } else {
                        Toast.makeText(
                            context,
                            "Permission denied for device $usbDevice",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }

    var Printer_Status: String = ""
    /**
     * Reads from the "Printer_Settings" preferences file. A key that is absent yields "", not
     * null.
     */
    private fun loadText(context: Context, key: String): String? {
        val name = "Printer_Settings"
        val sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        return sharedPreferences.getString(key, "")
    }

    /**
     * Writes to the same "Printer_Settings" file that loadText reads. `apply` saves
     * asynchronously, so the call returns before the value reaches disk.
     */
    fun saveText(context: Context, key: String, value: String) {
        val name = "Printer_Settings"
        val sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPrinterBinding.inflate(inflater, container, false)
        appPreferences = AppPreferences.getInstance(requireContext())
        // bindService only starts the connection, so myBinder stays null until
        // mSerConnection.onServiceConnected runs later on the main thread.
        val intent = Intent(requireContext(), PosprinterService::class.java)
        requireContext().bindService(intent, mSerConnection, Context.BIND_AUTO_CREATE)

        // usbManager must be assigned before openUsbDevice, because tryGetUsbPermission reads the
        // device list from it.
        usbManager = requireContext().getSystemService(Context.USB_SERVICE) as UsbManager
        openUsbDevice()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
    }
    private fun setupListeners() {
        // Spinner position 0 means network, 1 Bluetooth and 2 USB. The position is saved to
        // MainActivity.portType, and onClick uses that value to choose both the connect method and
        // the address picker.
        binding.spPort.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                MainActivity.portType = position
                when (position) {
                    0 -> {
                        // Only the network port takes a typed address (etAddress). The other ports
                        // show tvAddress, which the picker dialogs fill in.
                        binding.etAddress.visibility = View.VISIBLE
                        binding.tvAddress.visibility = View.GONE
                    }

                    1 -> {
                        // From Android 12 (API 31), BLUETOOTH_SCAN and BLUETOOTH_CONNECT are
                        // runtime permissions, so they are requested as soon as Bluetooth is
                        // chosen.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            reqBlePermission()
                        }
                        binding.etAddress.visibility = View.GONE
                        binding.tvAddress.visibility = View.VISIBLE
                        // Clearing the address on each switch stops an address picked for one port
                        // type from being sent to another.
                        binding.tvAddress.setText("")
                    }

                    2 -> {
                        binding.etAddress.visibility = View.GONE
                        binding.tvAddress.visibility = View.VISIBLE
                        binding.tvAddress.setText("")
                    }

                    else -> {}
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        val pri_q_Prefs = requireContext().getSharedPreferences("PrinterQueue", Context.MODE_PRIVATE)
        val pri_q_allEntries: Map<String, *> = pri_q_Prefs.all
        val pri_q_stringBuilder = StringBuilder()
        for ((key, value) in pri_q_allEntries) {
            pri_q_stringBuilder.append("$key : $value\n")
        }

        // Built the same way as the queue text, from every entry in the "PrinterLogs" preferences
        // file.
        val PrinterLogs_Prefs = requireContext().getSharedPreferences("PrinterLogs", Context.MODE_PRIVATE)
        val PrinterLogs_allEntries: Map<String, *> = PrinterLogs_Prefs.all
        val pri_l_stringBuilder = StringBuilder()
        for ((key, value) in PrinterLogs_allEntries) {
            pri_l_stringBuilder.append("$key : $value\n")
        }
        binding.tvPrinterQueue.setMovementMethod(ScrollingMovementMethod.getInstance())
        binding.btnResetPrinterQueue.setOnClickListener {
            // Utils handles clearing the queue. The view is set to "N/A" straight away instead of
            // being rebuilt from preferences.
            Utils.resetPrinterQueue(requireContext())
            binding.tvPrinterQueue.text = "N/A"
        }

        binding.btnResetPrinterLogs.setOnClickListener {
            val sharedPreferences = requireContext().getSharedPreferences("PrinterLogs", Context.MODE_PRIVATE)
            // Clears every key in the "PrinterLogs" file, the same file that was read above.
            sharedPreferences.edit().clear().apply()
            binding.tvPrinterLogs.text = "N/A"
        }


        binding.tvPrinterQueue.text = pri_q_stringBuilder.toString().ifBlank { "N/A" }
        binding.tvPrinterLogs.text = pri_l_stringBuilder.toString().ifBlank { "N/A" }


        binding.tvPrinterLogs.setMovementMethod(ScrollingMovementMethod.getInstance())
        binding.tvPrinterQueue.setMovementMethod(ScrollingMovementMethod.getInstance())



        // Every button funnels into onClick with its view id, so onClick alone decides what each
        // button does.
        binding.connect.setOnClickListener { onClick(R.id.connect) }
        binding.disconnect.setOnClickListener { onClick(R.id.disconnect) }
        binding.tvAddress.setOnClickListener(View.OnClickListener { onClick(R.id.tv_address) })
        binding.btPos58.setOnClickListener(View.OnClickListener { onClick(R.id.bt_pos58) })
        binding.btPos80.setOnClickListener(View.OnClickListener { onClick(R.id.bt_pos80) })


        // The ticket size is stored under the key "80MM" with a value of "80MM" or "58MM". A
        // missing key defaults to "80MM". Any value other than "80MM" checks the 58 mm button.
        val ticketsize = appPreferences.getString("80MM", "80MM")
        if (ticketsize == "80MM") {
            binding.MM80Ticket.isChecked = true
        } else {
            binding.MM58Ticket.isChecked = true
        }

        // This listener is attached only after the initial button is checked, so restoring the
        // saved size does not write it back.
        binding.ticketGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.MM58_ticket -> {
                    appPreferences.saveString("80MM", "58MM")
                }
                R.id.MM80_ticket -> {
                    appPreferences.saveString("80MM", "80MM")
                }
            }
        }



        binding.llTablePrinter.setOnClickListener {
            (activity as HomeActivity).checkFirstLaunch2()
        }

    }
    /**
     * The connect callbacks change only MainActivity.isConnected and never this label, so the
     * label is brought up to date each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        if (MainActivity.isConnected) {
            binding.printerConnectText.text = "Connected"
        } else {
            binding.printerConnectText.text = "Table Printer"
        }
    }

    /**
     * Sends each view id to its action. Connecting and opening the address picker depend on
     * MainActivity.portType; the receipt and label screens open only while
     * MainActivity.isConnected is true.
     */
    private fun onClick(id: Int) {
        if (id == R.id.connect) {
            when (MainActivity.portType) {
                0 -> connectNet()
                1 -> connectBT()
                2 -> connectUSB()
                else -> {}
            }
        } else if (id == R.id.disconnect) {
            disConnect()
        } else if (id == R.id.tv_address) {
            when (MainActivity.portType) {
                1 -> setBluetooth()
                2 -> setUSB()
                else -> {}
            }
        } else if (id == R.id.bt_pos80) {
            if (MainActivity.isConnected) {
                val intent = Intent(requireContext(), R80Activity::class.java)
                // Because this branch runs only when connected, the extra is always true here.
                intent.putExtra("isConnected", MainActivity.isConnected)
                Toast.makeText(requireContext(), "Diverted to R80Activity", Toast.LENGTH_SHORT)
                    .show()
                startActivity(intent)
            } else {
                Toast.makeText(requireContext(), getString(R.string.connect_first), Toast.LENGTH_SHORT).show()
            }
        } else if (id == R.id.bt_pos58) {
            if (MainActivity.isConnected) {
                val intent = Intent(requireContext(), R58Activity::class.java)
                intent.putExtra("isConnected", MainActivity.isConnected)
                startActivity(intent)
            } else {
                Toast.makeText(requireContext(), getString(R.string.connect_first), Toast.LENGTH_SHORT).show()
            }
        } else if (id == R.id.bt_tsc80) {
            if (MainActivity.isConnected) {
                startActivity(Intent(requireContext(), TscActivity::class.java))
            } else {
                Toast.makeText(requireContext(), getString(R.string.connect_first), Toast.LENGTH_SHORT).show()
            }
        } else if (id == R.id.bt_other) {
            if (MainActivity.isConnected) {
                startActivity(Intent(requireContext(), OtherActivity::class.java))
            } else {
                Toast.makeText(requireContext(), getString(R.string.connect_first), Toast.LENGTH_SHORT).show()
            }
        } else if (id == R.id.multiPrinter_btn) {
            val intent = Intent(requireContext(), MultiPrinterActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Connects over TCP to the typed address on fixed port 9100. If a connection is already
     * marked, the same tap disconnects instead. An empty address shows con_failed without
     * contacting the service.
     */
    private fun connectNet() {
        if (myBinder == null) {
            Toast.makeText(requireContext(), "Printer service is not ready yet. Please wait.", Toast.LENGTH_SHORT).show()
            return
        }
        
        val ip = binding.etAddress.text.toString()
        if (ip.isNotEmpty()) {
            val isdisconnect = MainActivity.isConnected
            if (isdisconnect) {
                // Only a successful disconnect clears the flag; a failure leaves it unchanged.
                myBinder!!.DisconnectCurrentPort(object : TaskCallback {
                    override fun OnSucceed() {
                        MainActivity.isConnected = false
                    }
                    override fun OnFailed() {}
                })
            } else {
                myBinder!!.ConnectNetPort(ip, 9100, object : TaskCallback {
                    // Callbacks show a toast only if the fragment is still attached when the
                    // printer replies.
                    override fun OnSucceed() {
                        MainActivity.isConnected = true
                        val ctx = context ?: return
                        Toast.makeText(ctx, ctx.getString(R.string.con_success), Toast.LENGTH_SHORT).show()
                    }

                    override fun OnFailed() {
                        MainActivity.isConnected = false
                        val ctx = context ?: return
                        Toast.makeText(ctx, ctx.getString(R.string.con_failed), Toast.LENGTH_SHORT).show()
                    }
                })
            }
        } else {
            Toast.makeText(requireContext(), getString(R.string.con_failed), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * request BLE permission

     */
    private fun reqBlePermission() {
        // Asks for both permissions if either is missing, using request code 1024. The request
        // goes through the activity, so the result arrives at the activity's
        // onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.BLUETOOTH_SCAN
            ) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                requireActivity(), arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                ), 1024
            )
            return
        }
    }

    /**
     * Connects to the MAC address shown in tvAddress, trimmed. It returns silently if the binder
     * is not bound yet. An empty address shows con_failed without calling the service.
     */
    private fun connectBT() {
        if (myBinder == null) return
        val ads = binding.tvAddress.text.toString().trim()
        if (ads.isEmpty()) {
            Toast.makeText(requireContext(), getString(R.string.con_failed), Toast.LENGTH_SHORT).show()
        } else myBinder!!.ConnectBtPort(ads, object : TaskCallback {
            override fun OnSucceed() {
                MainActivity.isConnected = true
                Toast.makeText(requireContext(), getString(R.string.con_success), Toast.LENGTH_SHORT).show()
            }

            override fun OnFailed() {
                MainActivity.isConnected = false
                Toast.makeText(requireContext(), getString(R.string.con_failed), Toast.LENGTH_SHORT).show()
            }
        })
    }



    private fun openUsbDevice() {
        // Runs once from onCreateView, which pairs the receiver registration inside with the
        // single unregister in onDestroyView.
        tryGetUsbPermission()
    }

    private fun tryGetUsbPermission() {
        // RECEIVER_NOT_EXPORTED is only needed on API 33 and above. Older versions use the
        // overload without flags.
        val filter = IntentFilter(ACTION_USB_PERMISSION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(
                usbPermissionActionReceiver,
                filter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            requireContext().registerReceiver(usbPermissionActionReceiver, filter)
        }
        // `FLAG_MUTABLE` lets the system add the device and result extras, and satisfies the rule,
        // from Android 12, that every `PendingIntent` must state its mutability.
        val permissionIntent = PendingIntent.getBroadcast(
            requireContext(),
            0,
            Intent(ACTION_USB_PERMISSION).setPackage(requireContext().packageName),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        )

        // Devices that already have permission are opened at once. For the others the system shows
        // a permission dialog, and its answer reaches usbPermissionActionReceiver. With no devices
        // attached, nothing happens.
        for (usbDevice in usbManager.deviceList.values) {
            if (usbManager.hasPermission(usbDevice)) {
                afterGetUsbPermission(usbDevice)
            } else {
                usbManager.requestPermission(usbDevice, permissionIntent)
            }
        }
    }

    private fun afterGetUsbPermission(usbDevice: UsbDevice) {
        doYourOpenUsbDevice(usbDevice)
    }

    private fun doYourOpenUsbDevice(usbDevice: UsbDevice) {
        // Opens the device and closes it again straight away. openDevice returns null on failure,
        // so the safe call skips close in that case.
        usbManager.openDevice(usbDevice)?.close()
    }

    /**
     * The outer try covers the binder check and reading the address. The inner try covers
     * exceptions thrown by ConnectUsbPort. Both log the error and show its message in a toast.
     */
    private fun connectUSB() {
        try {
            if(myBinder == null){
                Toast.makeText(requireContext(), "Printer USB service is not ready yet. Please wait.", Toast.LENGTH_SHORT).show()
                return
            }
            val ads = binding.tvAddress.text.toString().trim()
            // The address is the USB path picked in setUSB. An empty path shows the "discon"
            // string and makes no attempt to connect.
            if (ads.isEmpty()) {
                Toast.makeText(requireContext(), getString(R.string.discon), Toast.LENGTH_SHORT).show()
            } else {
                try {
                    myBinder!!.ConnectUsbPort(requireContext(), ads, object : TaskCallback {
                        override fun OnSucceed() {
                            MainActivity.isConnected = true
                            Toast.makeText(requireContext(), getString(R.string.connect), Toast.LENGTH_SHORT).show()
                        }

                        override fun OnFailed() {
                            MainActivity.isConnected = false
                            Toast.makeText(requireContext(), getString(R.string.discon), Toast.LENGTH_SHORT).show()
                        }
                    })
                }catch (e: Exception) {
                    Log.d("Error in connecting with USB ", e.message ?: "Unknown error")
                    Toast.makeText(requireContext(), e.message, Toast.LENGTH_SHORT).show()
                }
            }
        }catch (e: Exception){
            Log.d("Error with USB Connection ", e.message.toString())
            Toast.makeText(requireContext(), "Error ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Does nothing unless a connection is marked and the binder exists. If the disconnect fails,
     * the flag is set back to true, because the port is still open.
     */
    private fun disConnect() {
        if (MainActivity.isConnected && myBinder != null) {
            myBinder!!.DisconnectCurrentPort(object : TaskCallback {
                override fun OnSucceed() {
                    MainActivity.isConnected = false
                    Toast.makeText(requireContext(), "disconnect ok", Toast.LENGTH_SHORT).show()
                }

                override fun OnFailed() {
                    MainActivity.isConnected = true
                    Toast.makeText(requireContext(), "disconnect failed", Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    private fun setBluetooth() {
        // getDefaultAdapter returns null on hardware without Bluetooth, and that ends the method
        // with a toast.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null) {
            Toast.makeText(requireContext(), "Bluetooth not supported", Toast.LENGTH_SHORT).show()
            return
        }

        if (!bluetoothAdapter!!.isEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return
                }
            }
            // Request code 1 matches onActivityResult, which opens the device list once the user
            // has turned Bluetooth on.
            startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1)
        } else {
            showBluetoothList()
        }
    }

    /**
     * Returns silently without BLUETOOTH_SCAN on API 31+. Otherwise it starts discovery, builds a
     * dialog with a bonded list (btList) and a found list (btFoundList), then registers a fresh
     * DeviceReceiver.
     */
    private fun showBluetoothList() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.BLUETOOTH_SCAN
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
        }
        if (!bluetoothAdapter!!.isDiscovering) bluetoothAdapter!!.startDiscovery()

        val inflater = LayoutInflater.from(requireContext())
        btDialogView = inflater.inflate(R.layout.printer_list, null)
        btBoundAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, btList)
        btBoundLv = btDialogView!!.findViewById(R.id.listView1)
        btScan = btDialogView!!.findViewById(R.id.btn_scan)
        llBtFound = btDialogView!!.findViewById(R.id.ll1)
        btFoundLv = btDialogView!!.findViewById(R.id.listView2)
        btFoundAdapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, btFoundList)
        btBoundLv?.adapter = btBoundAdapter
        btFoundLv?.adapter = btFoundAdapter
        btdl = AlertDialog.Builder(requireContext()).setTitle("BLE").setView(btDialogView).create()
        btdl!!.show()
        // Unregistering the previous receiver first keeps each reopening of the dialog from
        // leaving an extra receiver registered.
        btReceiver?.let { requireContext().unregisterReceiver(it) }
        btReceiver = DeviceReceiver(btFoundList, btFoundAdapter, btFoundLv)
        val filterStart = IntentFilter(BluetoothDevice.ACTION_FOUND)
        val filterEnd = IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        // One receiver is registered for two filters. A single unregisterReceiver call removes
        // both registrations.
        requireContext().registerReceiver(btReceiver, filterStart)
        requireContext().registerReceiver(btReceiver, filterEnd)
        setBtListener()
        findAvailableDevice()
    }

    private fun setBtListener() {
        // Scanning needs ACCESS_FINE_LOCATION, which is requested if denied. The found-devices
        // section is revealed either way.
        if (btScan != null) btScan!!.setOnClickListener {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_DENIED
            ) ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION),
                1024
            )
            llBtFound?.visibility = View.VISIBLE
        }
        if (btBoundLv != null) btBoundLv!!.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                try {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (ActivityCompat.checkSelfPermission(
                                requireContext(),
                                Manifest.permission.BLUETOOTH_SCAN
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            return@OnItemClickListener
                        }
                    }
                    // Discovery is cancelled before the dialog closes, so the scan does not keep
                    // running after a device is chosen.
                    if (bluetoothAdapter?.isDiscovering == true) bluetoothAdapter?.cancelDiscovery()
                    // For the entry "Printer\n00:11:22:33:44:55" (length 25), substring(25 - 17) =
                    // substring(8) gives "00:11:22:33:44:55". An entry shorter than 17 characters
                    // throws, and the catch below handles it.
                    val info = btList[position]
                    // the MAC address is the last 17 characters of the entry
                    val address = info.substring(info.length - 17)
                    btdl?.cancel()
                    binding.tvAddress.text = address
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        if (btFoundLv != null) btFoundLv!!.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                try {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (ActivityCompat.checkSelfPermission(
                                requireContext(),
                                Manifest.permission.BLUETOOTH_SCAN
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            return@OnItemClickListener
                        }
                    }
                    if (bluetoothAdapter?.isDiscovering == true) bluetoothAdapter?.cancelDiscovery()
                    // Entries in the found list follow the same "name then address" layout, so the
                    // same 17-character suffix rule gives the MAC address.
                    val info = btFoundList[position]
                    val address = info.substring(info.length - 17)
                    btdl?.cancel()
                    binding.tvAddress.text = address
                    Log.i("TAG", "mac=$address")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    /**
     * Rebuilds btList from the bonded devices, one "name\naddress" entry each. When there are
     * none, it adds a single message line instead.
     */
    private fun findAvailableDevice() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
        }
        val device = bluetoothAdapter?.bondedDevices
        btList.clear()

        if (bluetoothAdapter?.isDiscovering == true) {
            btBoundAdapter?.notifyDataSetChanged()
        }
        if (device != null && device.isNotEmpty()) {
            for (item in device) {
                btList.add(item.name + "\n" + item.address)
                btBoundAdapter?.notifyDataSetChanged()
            }
        } else {
            // The adapter always has at least one row, so the bonded list is never shown empty.
            btList.add("No can be matched to use bluetooth")
            btBoundAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Lists the USB paths that PosPrinterDev reports in a dialog headed by their count. A null
     * result is treated as an empty list, so the count reads 0.
     */
    private fun setUSB() {
        val inflater = LayoutInflater.from(requireContext())
        dialogView3 = inflater.inflate(R.layout.usb_link, null)
        tvUsb = dialogView3!!.findViewById(R.id.textView1)
        lvUsb = dialogView3!!.findViewById(R.id.listView1)

        val usbPathList =
            PosPrinterDev.GetUsbPathNames(requireContext()) // get all usb path connected on the pos
        usbList =
            usbPathList ?: java.util.ArrayList()
        usbListCopy = usbList
        // For example, three paths show the usb_pre_con text followed by "3".
        tvUsb?.text = getString(R.string.usb_pre_con) + (usbList?.size ?: 0)

        usbAdapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, usbList!!)
        lvUsb?.adapter = usbAdapter

        val dialog = AlertDialog.Builder(requireContext()).setView(dialogView3).create()
        dialog.show()
        setUsbListener(dialog)
    }

    /**
     * Tapping a path stores it in usbDev and tvAddress, where connectUSB reads it, and then closes
     * the dialog.
     */
    private fun setUsbListener(dialog: AlertDialog) {
        if (lvUsb != null) lvUsb!!.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                usbDev = usbList!![position]
                binding.tvAddress.text = usbDev
                dialog.cancel()
                Log.e("usbDev: ", usbDev)
            }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int,resultCode: Int,data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 1 comes from setBluetooth. The device list opens only if the user
            // agreed to turn Bluetooth on.
            1 -> if (resultCode == Activity.RESULT_OK) {
                showBluetoothList()
            }
        }
    }

    /**
     * Undoes what this fragment registered: the Bluetooth receiver if a dialog was ever opened,
     * the USB permission receiver from onCreateView, and the service binding made in onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // btReceiver exists only after showBluetoothList has run, which is why it is checked for
        // null, while the USB receiver is always registered.
        if (btReceiver != null) {
            requireContext().unregisterReceiver(btReceiver)
            btReceiver = null
        }
        requireContext().unregisterReceiver(usbPermissionActionReceiver)
        requireContext().unbindService(mSerConnection)
    }

}
