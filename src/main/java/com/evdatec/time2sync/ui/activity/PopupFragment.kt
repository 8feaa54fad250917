/*
 * Lets the user choose a printer port (USB, Bluetooth or network), fills the address spinner with
 * candidates for that port, connects through the bound PosprinterService binder, and opens print
 * screens once a printer is connected. onViewCreated binds the service, translates and wires the
 * views, picks the starting port after layout, registers the USB receiver and asks for USB
 * permission, then retries a saved network address two seconds later if no printer is connected.
 * The port index is held both in Kiki and in the static MainActivity.portType, and most port paths
 * set both, because the connect and address handlers branch on portType. Connection state is kept
 * in the static MainActivity.isConnected and shown on the companion btnConnect. Many steps append
 * a status line to the PrinterLogs preferences through updatePrinterQueuePrefWithTimestamp.
 */
package com.evdatec.time2sync.ui.activity

import android.Manifest
import android.annotation.SuppressLint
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
import android.graphics.Color
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.evdatec.time2sync.R
import com.evdatec.time2sync.comman.SharedPrefrence.AppPreferences
import com.evdatec.time2sync.printer.DeviceReceiver
import com.evdatec.time2sync.printer.MultiPrinterActivity
import com.evdatec.time2sync.printer.OtherActivity
import com.evdatec.time2sync.printer.ReceiptPrinter.R58Activity
import com.evdatec.time2sync.printer.ReceiptPrinter.R80Activity
import com.evdatec.time2sync.printer.TscActivity
import com.evdatec.time2sync.ui.MainActivity
import com.evdatec.time2sync.ui.UsbPermission
import com.evdatec.time2sync.ui.activity.home.HomeActivity

import java.net.InetAddress
import java.net.NetworkInterface
import java.net.UnknownHostException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.posprinter.posprinterface.IMyBinder
import net.posprinter.posprinterface.TaskCallback
import net.posprinter.service.PosprinterService
import net.posprinter.utils.PosPrinterDev

/**
 * Fragment hosting the printer setup popup. It must stay attached while its coroutines, receivers
 * and printer callbacks run, because nearly all of them call requireContext or requireActivity.
 */
class PopupFragment : Fragment() {


    /**
     * Port index as the code assigns it: 0 for USB, 1 for Bluetooth, 2 for network. It is copied
     * into MainActivity.portType and fed to spPort.setSelection, so it must match the order of the
     * port spinner's entries.
     */
    var Kiki = 0
    private lateinit var spPort: Spinner
    lateinit var etAddress: Spinner
    var tvAddress: TextView? = null
    /**
     * Set to true on the first touch of the port spinner, so any later selection can be told apart
     * from a programmatic one.
     */
    var userInteraction = false
    private var Skippp = false
    private var btPos58: Button? = null
    private var btPos80: Button? = null
    private lateinit var ticketGroup: RadioGroup
    private var MM80Ticket: RadioButton? = null
    private var MM58Ticket: RadioButton? = null
    /**
     * Backing list for btBoundAdapter. findAvailableDevice rebuilds it, and the bonded-list click
     * handler reads from it by position, so the list and the adapter must stay in step.
     */
    private val btList = ArrayList<String>()
    private val btFoundList = ArrayList<String>()
    private var btBoundAdapter: ArrayAdapter<String>? = null
    private var btFoundAdapter: ArrayAdapter<String>? = null
    private var btBoundLv: ListView? = null
    private var btFoundLv: ListView? = null
    /**
     * USB path picked in the USB dialog and shown in tv_address; setUsbListener is the only place
     * that writes it.
     */
    private var usbDev: String = ""
    private var llBtFound: LinearLayout? = null
    private var bluetoothAdapter: BluetoothAdapter? = null
    private var lvUsb: ListView? = null
    private var tvUsb: TextView? = null
    private var usbList: List<String>? = null
    private var usbListCopy: List<String>? = null
    private var btScan: Button? = null
    private var usbAdapter: ArrayAdapter<String>? = null
    /**
     * Assigned only in onServiceConnected when the binder is an IMyBinder. Every connect or
     * disconnect path checks isInitialized first, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var myBinder: IMyBinder
    private var btDialog: AlertDialog? = null
    private var btDialogView: View? = null
    private var dialogView3: View? = null
    lateinit var appPreferences: AppPreferences
    private var btReceiver: DeviceReceiver? = null
    /**
     * Backing list of the adapters built by updateIPDropdown and updateIPDropdown2. Clearing and
     * refilling it changes what the spinner shows, because the adapter wraps this list itself.
     */
    private val scannedIPsList: MutableList<String> = mutableListOf()
    val bluetoothDevicesList = mutableListOf<String>()
    private val usbDevicesList = mutableListOf<String>()
    var Printer_Status: String = ""
    /**
     * Action of the broadcast that the USB permission PendingIntent fires. tryGetUsbPermission
     * registers usbPermissionActionReceiver for it.
     */
    private val ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION"
    private var countdownHandler: Handler? = null
    private var countdownRunnable: Runnable? = null
    /**
     * True while the port spinner is being set for the first time; the post in onViewCreated sets
     * it from Kiki.
     */
    var isFirstLoad = true;
    /**
     * Built on the first showLoadingDialog call and reused after that, so the view and message
     * from that first call stay in place for later calls.
     */
    private var progressDialog: AlertDialog? = null
    var loadingListAdapter: ArrayAdapter<String>? = null
    /**
     * Lines shown in the loading dialog's list; hideLoadingDialog clears them each time the dialog
     * closes.
     */
    val loadingItems = mutableListOf<String>()
    var ipAddressLocal: String = ""

    /**
     * Guard against starting a second subnet sweep. scanLocalNetwork sets it, and it is reset when
     * no local address is found.
     */
    var isScanning = false

    /**
     * The close button finishes the host activity only while this is true.
     */
    private var goToNext = true

    private lateinit var usbManager: UsbManager

    /**
     * Service connection for PosprinterService. A binder of any other type is only logged, so
     * myBinder stays unset and every connect call bails out with a "not ready" message.
     */
    private val mSerConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, b: IBinder) {
            if (b is IMyBinder) {
                myBinder = b
                Log.e("myBinder PrinterFragment", "Connected to service")
                updatePrinterQueuePrefWithTimestamp("Printer :Connected to service")
            } else {
                Log.e("myBinder PrinterFragment", "Service binding failed - Wrong type")
                updatePrinterQueuePrefWithTimestamp("Printer :Service binding failed - Wrong type")
            }
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            Log.e("myBinder PrinterFragment", "Service disconnected")
            updatePrinterQueuePrefWithTimestamp("Printer :Service disconnected")
        }
    }


    /**
     * Inflates the printer popup layout; all view lookups happen later in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.activity_popup_printer, container, false)
    }

    // Sets the port spinner selection
    fun setSpinnerSelection(position: Int) {
        Log.d("SPINNER_DEBUG", "Setting spPort to: $position from ${spPort.selectedItemPosition}")
        updatePrinterQueuePrefWithTimestamp("SPINNER_DEBUG :Setting spPort to: $position from ${spPort.selectedItemPosition}")
        // Passing false turns off the selection animation. Android still calls the item-selected
        // listener when the position changes, which is why setupListeners clears isUserInteraction
        // around the first call.
        spPort.setSelection(position, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Must run before setupListeners and getPrinterNetAddress, because both read from
        // appPreferences.
        appPreferences = AppPreferences.getInstance(requireContext())



        val bindIntent = Intent(requireContext(), PosprinterService::class.java)
        // Binding is asynchronous. myBinder is only usable after onServiceConnected runs, so
        // connects made right after this line see it as unset.
        requireContext().bindService(bindIntent, mSerConnection, Context.BIND_AUTO_CREATE)

        // **Fetch UsbManager Instance**
        usbManager = requireContext().getSystemService(Context.USB_SERVICE) as UsbManager




        val PrintConfigLbl = view.findViewById<TextView>(R.id.printConfiLable)
        // Each label is looked up by a translation key; a null result falls back to the English
        // text after the elvis operator.
        PrintConfigLbl.text = HomeActivity.languageDAO.getStaticTextTranslation("L_67") ?: "Printer Configuration"


        val mm58Ticket = view.findViewById<RadioButton>(R.id.MM58_ticket)
        mm58Ticket.text = HomeActivity.languageDAO.getStaticTextTranslation("L_196") ?: "58MM Ticket"

        val mm80Ticket = view.findViewById<RadioButton>(R.id.MM80_ticket)
        mm80Ticket.text = HomeActivity.languageDAO.getStaticTextTranslation("L_197") ?: "80MM Ticket"

        val printMM58Btn = view.findViewById<AppCompatButton>(R.id.bt_pos58)
        printMM58Btn.text = HomeActivity.languageDAO.getStaticTextTranslation("L_68") ?: "Print 58MM"

        val printMM80Btn = view.findViewById<AppCompatButton>(R.id.bt_pos80)
        printMM80Btn.text = HomeActivity.languageDAO.getStaticTextTranslation("L_58") ?: "Print 80MM"

        val connect = view.findViewById<AppCompatButton>(R.id.connect)
        connect.text = HomeActivity.languageDAO.getStaticTextTranslation("L_168") ?: "Connect"
        // Looks up the same R.id.connect view as connect above and sets the same text on it again.
        val connectButton = view.findViewById<AppCompatButton>(R.id.connect)
        connectButton.text = HomeActivity.languageDAO.getStaticTextTranslation("L_168") ?: "Connect"


        spPort = view.findViewById(R.id.sp_port)
        etAddress = view.findViewById(R.id.et_address)
        tvAddress = view.findViewById(R.id.tv_address)
        // Fills the companion lateinit btnConnect. Any code that reads it before this assignment
        // throws.
        btnConnect = view.findViewById(R.id.connect)
        btPos58 = view.findViewById(R.id.bt_pos58)
        btPos80 = view.findViewById(R.id.bt_pos80)
        MM80Ticket = view.findViewById(R.id.MM80_ticket)
        MM58Ticket = view.findViewById(R.id.MM58_ticket)
        ticketGroup = view.findViewById(R.id.ticketGroup)
        val btnClose = view.findViewById<ImageButton>(R.id.btn_close)



        // Log views to debug
        Log.d("PopupFragment", "spPort: $spPort")
        Log.d("PopupFragment", "etAddress: $etAddress")
        Log.d("PopupFragment", "tvAddress: $tvAddress")
        Log.d("PopupFragment", "connectButton: $btnConnect")
        Log.d("PopupFragment", "btPos58: $btPos58")
        Log.d("PopupFragment", "btPos80: $btPos80")
        Log.d("PopupFragment", "MM80Ticket: $MM80Ticket")
        Log.d("PopupFragment", "MM58Ticket: $MM58Ticket")
        Log.d("PopupFragment", "ticketGroup: $ticketGroup")

        Log.d("PopupActivity1", "btnClose found: ${btnClose != null}")

        // Set close button listener to exit activity
        btnClose.setOnClickListener {

            // goToNext is only ever true in this code, so a tap on close finishes the host
            // activity.
            if (goToNext == true) {


                requireActivity().finish()
            }


        }


        // Posted so the work runs after the spinner has been laid out. On a fresh fragment Kiki is
        // 0, which sets up USB through setUSB2; any other Kiki only restores portType.
        spPort.post {


            if (Kiki == 0) {
                // First time load USB ko default banao
                isFirstLoad = true
                MainActivity.portType = 0
                handlePortSelection("USB")
            } else {
                isFirstLoad = false
                MainActivity.portType = Kiki
            }
        }
        // Check if any view is null
        if (tvAddress == null || btnConnect == null ||
            btPos58 == null || btPos80 == null || MM80Ticket == null || MM58Ticket == null
        ) {
            Log.e(
                "PopupFragment",
                "❌ One or more views are NULL! Fix the XML layout."
            )
            updatePrinterQueuePrefWithTimestamp("PopupFragment :❌ One or more views are NULL! Fix the XML layout.")
            // Returning here skips the listeners, the USB receiver, the permission request and the
            // auto-reconnect.
            return
        }

        // ✅ If views are found, continue setup

        setupListeners(
            spPort,
            etAddress,
            tvAddress!!,
            btnConnect,
            btPos58!!,
            btPos80!!,
            MM80Ticket!!,
            MM58Ticket!!,
            ticketGroup
        )
        // The receiver must be registered before openUsbDevice asks for permission, so that attach
        // events are already heard.
        registerSafeUsbReceiver()
        openUsbDevice()


        Log.d("Pop Fragment == ", "fun called")
        val printerNetAddress = getPrinterNetAddress()
        if (!MainActivity.isConnected && printerNetAddress.isNotEmpty())
        {
            Handler(Looper.getMainLooper()).postDelayed({
                connectNet(isAutoConnect = true, address = printerNetAddress)
                clearPrinterNetAddress()
            }, 2000)
        }


    }


    /**
     * Wires the port and address spinners, the connect, address and print buttons, and the
     * ticket-width radio group. It receives the views onViewCreated has already checked for null.
     */
    private fun setupListeners(
        spPort: Spinner,
        etAddress: Spinner,
        tvAddress: TextView,
        connectButton: Button,
        btPos58: Button,
        btPos80: Button,
        MM80Ticket: RadioButton,
        MM58Ticket: RadioButton,
        ticketGroup: RadioGroup
    ) {

        requireContext().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)


        // Returning false leaves the touch to the spinner, so the dropdown still opens; the
        // listener only marks that the user touched it.
        spPort.setOnTouchListener { _, _ ->
            userInteraction = true
            false
        }

        // PortSpinnerListener gets the address spinner and the address label so that it can refill
        // them for the chosen port.
        spPort.onItemSelectedListener = PortSpinnerListener(spPort, this, etAddress, tvAddress)

        // Posted so it runs after the listener is set. isUserInteraction is false only during this
        // one programmatic setSelection(Kiki), which lets the listener tell it apart from a user
        // choice.
        spPort.post {
            isUserInteraction = false
            setSpinnerSelection(Kiki)
            isUserInteraction = true
        }


        etAddress.onItemSelectedListener = SpinnerAddressListener(etAddress, this, tvAddress)

        connectButton.setOnClickListener { onClick(R.id.connect) }
        tvAddress.setOnClickListener { onClick(R.id.tv_address) }

        btPos58.setOnClickListener { onClick(R.id.bt_pos58) }
        btPos80.setOnClickListener { onClick(R.id.bt_pos80) }


        // The key "80MM" holds the ticket width, with "80MM" as the default. Any other stored
        // value, such as "58MM", checks the 58 mm button.
        val savedTicketType = appPreferences.getString("80MM", "80MM")
        if (savedTicketType == "80MM") {
            MM80Ticket.isChecked = true
        } else {
            MM58Ticket.isChecked = true
        }


        // Writes the choice back under the same key at once, so the next time the fragment opens
        // it shows the last width picked.
        ticketGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.MM58_ticket) {
                appPreferences.saveString("80MM", "58MM")
            } else if (checkedId == R.id.MM80_ticket) {
                appPreferences.saveString("80MM", "80MM")
            }
        }


    }


    /**
     * The spinner adapters are rewrapped in SpinnerTextColorAdapter, and every radio button in the
     * group gets the orange text colour.
     */
    private fun applyCustomStyles() {

        // Spinner ke text ko style karna
        setSpinnerTextColor(spPort)
        // This runs after every dropdown refill, so the address spinner's items are copied into a
        // new SpinnerTextColorAdapter each time.
        setSpinnerTextColor(etAddress)


        // RadioButton ke text ko style karna
        for (i in 0 until ticketGroup.childCount) {
            // Children of the group that are not RadioButton are skipped by the safe cast.
            val radioButton = ticketGroup.getChildAt(i) as? RadioButton
            radioButton?.setTextColor(Color.parseColor("#EC7905"))

        }
    }


    /**
     * Replaces the address spinner's adapter with the given items. An empty list becomes the
     * single entry "No devices found", which is then what the spinner shows as selected.
     */
    fun updateAddressDropdown(items: List<String>) {

        val context = etAddress.context
        // The placeholder keeps the spinner from being empty, so selectedItem is never null after
        // this call.
        val finalList = if (items.isEmpty()) listOf("No devices found") else items

        val adapter = ArrayAdapter(
            context,
            android.R.layout.simple_spinner_item,
            finalList
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        etAddress.adapter = adapter

        // Apply the same styles as setSpinnerTextColor
        applyCustomStyles()

    }


    /**
     * Shows a modal loading dialog with a list bound to loadingItems. setCancelable(false) stops
     * the user from closing it with the back key; only hideLoadingDialog closes it.
     */
    private fun showLoadingDialog(message: String) {
        if (progressDialog == null) {
            val builder = AlertDialog.Builder(requireContext())
            val inflater = LayoutInflater.from(requireContext())
            val view = inflater.inflate(R.layout.loading_dialog, null)
            val tvLoading = view.findViewById<TextView>(R.id.tvLoading)
            val listView = view.findViewById<ListView>(R.id.lvLoadingList)

            tvLoading.text = message

            loadingListAdapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_list_item_1,
                loadingItems
            )
            listView.adapter = loadingListAdapter

            builder.setView(view)
            builder.setCancelable(false)
            progressDialog = builder.create()
        }
        progressDialog?.show()
    }

    /**
     * Closes the loading dialog and, for "BTL" or "NET", moves the port index to 1 or 2. Any other
     * tag leaves Kiki alone. The spinner is then set to Kiki on the next main-loop pass.
     */
    fun hideLoadingDialog(from: String) {
        progressDialog?.dismiss()
        // dismiss hone k baad list clear kardo
        loadingItems.clear()
        Log.d("DEBUG_KIKI", "hideLoadingDialog - Before Change - Kiki: $Kiki")
        updatePrinterQueuePrefWithTimestamp("DEBUG_KIKI :hideLoadingDialog - Before Change - Kiki: $Kiki")
        // Example: after a network sweep with Kiki at 0, the call with "NET" sets Kiki and
        // portType to 2, and the post selects spinner position 2.
        if (from == "BTL") {
            if (Kiki != 1)
            {
                Kiki = 1
                MainActivity.portType = 1
            }

        } else if (from == "NET") {
            if (Kiki != 2)
            {
                Kiki = 2
                MainActivity.portType = 2
            }

        }

        Log.d("DEBUG_KIKI", "hideLoadingDialog - After Change - Kiki: $Kiki")
        updatePrinterQueuePrefWithTimestamp("DEBUG_KIKI :hideLoadingDialog - After Change - Kiki: $Kiki")

        spPort.post {
            spPort.setSelection(Kiki, false)

        }

    }


    /**
     * Gives the Kotlin setter the JVM name setIsUserInteraction, so Java callers use that name.
     */
    @set:JvmName("setIsUserInteraction")
    var isUserInteraction = false
    /**
     * Lists the bonded Bluetooth devices without running discovery. Kiki and portType are set to 1
     * first, so a later connect tap takes the Bluetooth branch.
     */
    private fun fetchBluetoothDevices() {

        Kiki = 1
        MainActivity.portType = 1
        Log.d("DEBUG_KIKI", "fetchBluetoothDevices: Before scanning - Kiki: $Kiki")
        updatePrinterQueuePrefWithTimestamp("Bluetooth :fetchBluetoothDevices: Before scanning - Kiki: $Kiki")
        showLoadingDialog("Scanning for Bluetooth devices...")
        updatePrinterQueuePrefWithTimestamp("Bluetooth :Scanning for Bluetooth devices...")


        // Cleared before the coroutine starts, so each call rebuilds the list from the current
        // bonded set.
        bluetoothDevicesList.clear()

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()



        // The bonded-device read runs on the IO dispatcher. Each device's UI work is launched on
        // Main as a child of this scope. onBluetoothScanFinished runs on Main once the loop has
        // finished.
        CoroutineScope(Dispatchers.IO).launch {


            // When there is no adapter or Bluetooth is off, the list holds only the placeholder
            // text; onBluetoothScanFinished still runs after it.
            if (bluetoothAdapter == null || !bluetoothAdapter!!.isEnabled) {
                bluetoothDevicesList.add("No Bluetooth Available")
                updatePrinterQueuePrefWithTimestamp("Bluetooth :No Bluetooth Available")
            } else {

                // Each entry is stored as "name - address"; the adapter and the list are read from
                // the IO thread here.
                bluetoothAdapter?.bondedDevices?.forEach { device ->
                    bluetoothDevicesList.add("${device.name} - ${device.address}")

                    // UI update inside coroutine
                    launch(Dispatchers.Main) {
                        addBluetoothDevice(device)
                    }
                }
            }

            withContext(Dispatchers.Main) {
                onBluetoothScanFinished()
            }




        }
    }


    /**
     * Asks for BLUETOOTH_SCAN and BLUETOOTH_CONNECT together if either one is missing, with
     * request code 1024. The fragment's context is cast to Activity, so a host that is not an
     * Activity would fail the cast.
     */
    private fun requestBluetoothPermissions() {
        if (context == null || ActivityCompat.checkSelfPermission(
                context!!,
                Manifest.permission.BLUETOOTH_SCAN
            ) != PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                context as Activity,
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                ),
                1024
            )
        }
    }


    /**
     * Copies the spinner's current items into a SpinnerTextColorAdapter with the standard dropdown
     * layout. It returns early, logging the error, when the adapter is not an ArrayAdapter of
     * strings.
     */
    fun setSpinnerTextColor(spinner: Spinner) {
        val context = spinner.context


        val originalAdapter = spinner.adapter as? ArrayAdapter<String> ?: run {
            android.util.Log.e("PopupActivity", "Error: Spinner adapter is null")
            updatePrinterQueuePrefWithTimestamp("PopupActivity :Error: Spinner adapter is null")
            return
        }

        // Safe null-check while converting to list
        val items = List(originalAdapter.count) { i ->
            originalAdapter.getItem(i) ?: ""  // ✅ Null bhi aaye toh empty string dalega
        }

        val customAdapter = SpinnerTextColorAdapter(context, items)
        customAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = customAdapter
    }

    /**
     * Starts a sweep of the local /24 subnet for printers. Kiki, portType and the spinner are
     * moved to network before the isScanning check, so a repeated call still changes the selection
     * but does not start a second sweep.
     */
    fun scanLocalNetwork() {
        Kiki = 2
        MainActivity.portType = 2
        setSpinnerSelection(Kiki)

        if (isScanning) return // Agar already scanning ho rahi hai to dobara start mat karo
        isScanning = true

        // The loading dialog stays up until onNetworkScanFinished, or the no-address branch below,
        // closes it.
        showLoadingDialog("Scanning network...")
        updatePrinterQueuePrefWithTimestamp("Local Network :Scanning network...")

        CoroutineScope(Dispatchers.IO).launch {
            // If no non-loopback IPv4 address is found, the dialog is closed and the coroutine
            // stops here without calling onNetworkScanFinished.
            val local = getLocalIPAddress() ?: run {
                withContext(Dispatchers.Main) {
                    isScanning = false
                    hideLoadingDialog("NET")
                }
                return@launch
            }
            val subnet = local.substringBeforeLast(".")

            val discovered = mutableListOf<String>()
            // Create jobs for each IP scan
            val jobs = mutableListOf<Job>()
            // One child coroutine per host, 254 in all, each on the IO dispatcher taken from the
            // parent. They all add to the same discovered list.
            for (i in 1..254) {
                val ip = "$subnet.$i"
                jobs.add(launch {
                    scanHostJob(ip, discovered)
                })
            }
            // Wait for all jobs to complete
            jobs.forEach { it.join() }

            withContext(Dispatchers.Main) {
                onNetworkScanFinished(discovered)
            }
        }
    }


    /**
     * Returns the first non-loopback address that contains a dot, in the order the interfaces are
     * listed. IPv6 text uses colons, so only IPv4 passes. It returns null when none is found or
     * the lookup throws.
     */
    private fun getLocalIPAddress(): String? {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            for (intf in interfaces.toList()) {
                for (addr in intf.inetAddresses.toList()) {
                    if (!addr.isLoopbackAddress && addr != null) {
                        val ip = addr.hostAddress
                        if (ip != null && ip.contains(".")) {  // IPv4 filter
                            Log.d("Local IP", "📌 Device IP: $ip")
                            updatePrinterQueuePrefWithTimestamp("local IP :📌 Device IP: $ip")
                            return ip
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("Local IP", "Error getting local IP: ${e.message}")
            updatePrinterQueuePrefWithTimestamp("local IP :Error getting local IP: ${e.message}")
        }
        return null
    }


    /**
     * Tries to reach the host for at most 100 ms. A name that cannot be resolved gives false,
     * while other exceptions, such as an IOException from isReachable, reach the caller.
     */
    fun isHostReachable(ip: String): Boolean {
        return try {
            InetAddress.getByName(ip).isReachable(100) // timeout in ms
        } catch (e: UnknownHostException) {
            false
        }
    }

    /**
     * Sets the address spinner to scannedIPsList after refilling it with ipList; the adapter keeps
     * showing that shared list.
     */
    private fun updateIPDropdown(ipList: List<String>) {
        scannedIPsList.clear()
        scannedIPsList.addAll(ipList)

        // Set ArrayAdapter to Spinner
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            scannedIPsList
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        etAddress.adapter = adapter
    }

    private val networkIPsList = listOf("192.168.1.100", "192.168.1.101", "192.168.1.102")

    /**
     * Moves the port to network and starts a sweep unless one is already running, then selects
     * position 2 and restyles the spinners.
     */
    private fun fetchNetworkIPs() {
        Kiki = 2

        if (!isScanning) {
            scanLocalNetwork()
        }
        setSpinnerSelection(Kiki)
        applyCustomStyles()
    }


    /**
     * Maps a port label to its setup. "USB" builds the USB list without a dialog, "BT" lists
     * bonded devices and "NET" sweeps the subnet; any other label is only logged.
     */
    private fun handlePortSelection(selectedValue: String) {
        when (selectedValue) {
            "USB" -> setUSB2()
            "BT" -> fetchBluetoothDevices()
            "NET" -> scanLocalNetwork()
            else -> updatePrinterQueuePrefWithTimestamp("PopupActivity :Unknown selection")
        }
    }


    @SuppressLint("SetTextI18n")
    private fun onClick(vid: Int) {
        // Dispatches taps by view id. setupListeners wires connect, tv_address, bt_pos58 and
        // bt_pos80 to it.
        when (vid) {
            R.id.connect -> {
                // The branch is picked from MainActivity.portType rather than the spinner's
                // current position. The Bluetooth and network connects touch the views, so they
                // run on the main thread; the printer service opens the port on its own.
                CoroutineScope(Dispatchers.IO).launch {
                    when (MainActivity.portType) {
                        0 -> connectUSB()
                        1 -> withContext(Dispatchers.Main) { connectBT() }
                        2 -> withContext(Dispatchers.Main) { connectNet() }
                    }
                }
            }

            // Disconnect runs on an IO coroutine; the result comes back through the TaskCallback
            // in disConnect.
            R.id.disconnect -> {
                CoroutineScope(Dispatchers.IO).launch {
                    disConnect()
                }
            }

            // A tap on the address label repeats the lookup for the current port: the USB dialog
            // for 0, bonded Bluetooth devices for 1, a subnet sweep for 2.
            R.id.tv_address -> {
                when (MainActivity.portType) {
                    0 -> setUSB()
                    1 -> fetchBluetoothDevices()
                    2 -> scanLocalNetwork()
                }
            }

            R.id.bt_pos80 -> {
                handlePrinterActivity(R80Activity::class.java)
            }

            R.id.bt_pos58 -> {
                handlePrinterActivity(R58Activity::class.java)
            }

            R.id.bt_tsc80 -> {
                handlePrinterActivity(TscActivity::class.java)
            }

            R.id.bt_other -> {
                handlePrinterActivity(OtherActivity::class.java)
            }

            R.id.multiPrinter_btn -> {
                val intent = Intent(requireContext(), MultiPrinterActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * Opens the given print screen only while a printer is connected, passing isConnected as an
     * extra; otherwise it shows the connect_first message.
     */
    private fun handlePrinterActivity(activityClass: Class<*>) {
        if (MainActivity.isConnected) {
            val intent = Intent(requireContext(), activityClass)
            intent.putExtra("isConnected", MainActivity.isConnected)
            Toast.makeText(requireContext(), "Diverted to ${activityClass.simpleName}", Toast.LENGTH_SHORT).show()
            updatePrinterQueuePrefWithTimestamp("Printer :Diverted to ${activityClass.simpleName}")
            startActivity(intent)
        } else {
            Toast.makeText(requireContext(), getString(R.string.connect_first), Toast.LENGTH_SHORT).show()
            updatePrinterQueuePrefWithTimestamp("Printer :${getString(R.string.connect_first)}")
        }
    }

    /**
     * Refills scannedIPsList and sets an adapter over it, in the same way as updateIPDropdown.
     */
    private fun updateIPDropdown2(ipList: List<String>) {
        scannedIPsList.clear()
        scannedIPsList.addAll(ipList)

        // Set ArrayAdapter to Spinner
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            scannedIPsList
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        etAddress.adapter = adapter
    }

    /**
     * Appends a log line to the PrinterLogs preferences under a key made from the time to the
     * second. Two calls in the same second share a key, so the later value replaces the earlier,
     * as with the Before and After lines in hideLoadingDialog. It must be called while the
     * fragment is attached, because requireContext throws otherwise.
     */
    fun updatePrinterQueuePrefWithTimestamp(value: String) {
        val prefs = requireContext().getSharedPreferences("PrinterLogs", Context.MODE_PRIVATE)
        val timestamp = java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.getDefault())
            .format(java.util.Date())
        prefs.edit().putString(timestamp, value).apply()
    }

    /**
     * Stores the last network printer address under NETAddress for the auto-reconnect in
     * onViewCreated.
     */
    fun savePrinterNetAddress( ip: String) {
        appPreferences.saveString("NETAddress" , ip)
    }

    fun clearPrinterNetAddress()
    {
        // An empty string means no saved address; onViewCreated skips the reconnect when
        // getPrinterNetAddress returns it.
        appPreferences.saveString("NETAddress","")
    }

    fun getPrinterNetAddress(): String {
        return appPreferences.getString("NETAddress","")
    }

    /**
     * USB connect, run from an IO coroutine. Without a binder it shows a toast on the main thread
     * and returns. Otherwise it reads the address on the main thread, stops if that address is
     * empty, and hands the connect to a new thread.
     */
    private fun connectUSB() {
        if (!::myBinder.isInitialized) {
            if (isAdded) {
                // Toasts must be shown on the main thread, and this method is entered from an IO
                // coroutine.
                CoroutineScope(Dispatchers.Main).launch {
                    Toast.makeText(
                        requireContext(),
                        "Printer USB service is not ready yet. Please wait.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                setConnectingStatus()
            }

            val usbAddress = withContext(Dispatchers.Main) {
                readUsbAddress()
            }

            if (usbAddress.isEmpty()) {
                if (isAdded) {
                    withContext(Dispatchers.Main) {
                        setDisconnectedStatus()
                    }
                }
                return@launch
            }

            try {
                // ConnectUsbPort runs on its own thread. The surrounding try only sees exceptions
                // thrown while creating or starting that thread; the result arrives through
                // ConnectUsbCallback.
                Thread {
                    myBinder.ConnectUsbPort(
                        requireContext(),
                        usbAddress,
                        ConnectUsbCallback(this@PopupFragment)
                    )
                }.start()
            } catch (e: Exception) {
                Log.e("USB Connection Error", e.message ?: "Unknown error", e)
                withContext(Dispatchers.Main) {
                    reportUsbConnectionError(e)
                }
            }
        }
    }

    /**
     * Counts down from 20, once a second on the main looper, passing each value to
     * updateCountdownLabel. The run that finds count at 0, about 20 seconds after the first,
     * finishes the host activity. It stops rescheduling once the fragment is detached.
     */
    fun startCountdown() {
        var count = 20
        countdownHandler = Handler(Looper.getMainLooper())
        countdownRunnable = object : Runnable {
            override fun run() {
                if (isAdded && activity != null) {
                    if (count > 0) {
                        CoroutineScope(Dispatchers.Main).launch {
                            updateCountdownLabel(count)
                        }
                        count--
                        countdownHandler?.postDelayed(this, 1000)
                    } else if (activity != null && !requireActivity().isFinishing) {
                        requireActivity().finish()
                    }
                }
            }
        }
        countdownHandler?.post(countdownRunnable!!)
    }


    private fun disConnect() {
        // Does nothing unless a printer is marked connected and the binder exists.
        if (MainActivity.isConnected && ::myBinder.isInitialized) {

            myBinder.DisconnectCurrentPort(object : TaskCallback {

                override fun OnSucceed() {
                    // On success the shared flag is cleared and the button goes back to the orange
                    // Connect state.
                    MainActivity.isConnected = false
                    btnConnect?.text = HomeActivity.languageDAO.getStaticTextTranslation("L_168") ?: "Connect" // Update button text
                    btnConnect?.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.orange)
                    )

                    Toast.makeText(requireContext(), "disconnect ok", Toast.LENGTH_SHORT).show()
                    updatePrinterQueuePrefWithTimestamp("disconnect ok")
                }

                override fun OnFailed() {
                    // On failure the printer is treated as still connected, and the button keeps
                    // the green Connected state.
                    MainActivity.isConnected = true
                    btnConnect?.text = HomeActivity.languageDAO.getStaticTextTranslation("L_154") ?: "Connected" // Update button text
                    btnConnect?.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.green)
                    )
                    Toast.makeText(requireContext(), "disconnect failed", Toast.LENGTH_SHORT).show()
                    updatePrinterQueuePrefWithTimestamp("disconnect failed")
                }
            })
        }
    }

    /**
     * Network connect on port 9100. For auto-connect the given address is used; otherwise the
     * address spinner's selected text is used. An empty address resets the button and shows
     * con_failed.
     */
    private fun connectNet(isAutoConnect: Boolean = false, address: String = "") {
        if (!::myBinder.isInitialized) {
            context?.let {
                Toast.makeText(it, "Printer service is not ready yet. Please wait.", Toast.LENGTH_SHORT).show()
            }
            updatePrinterQueuePrefWithTimestamp("Printer : Printer service is not ready yet. Please wait.")
            return
        }

        // The button shows Connecting... before the address is checked; each return path below
        // sets its text again.
        btnConnect?.text = "Connecting..."

        val ip = when {
            isAutoConnect -> address
            else -> view?.findViewById<Spinner>(R.id.et_address)?.selectedItem?.toString() ?: ""
        }

        if (ip.isEmpty()) {
            context?.let {
                Toast.makeText(it, getString(R.string.con_failed), Toast.LENGTH_SHORT).show()
            }
            btnConnect?.text = HomeActivity.languageDAO.getStaticTextTranslation("L_168") ?: "Connect"
            updatePrinterQueuePrefWithTimestamp("Network :${getString(R.string.con_failed)}")
            return
        }

        // When a connection is already open, this path only disconnects and never connects. The
        // connect button therefore works as a toggle for network printers.
        if (MainActivity.isConnected) {
            myBinder.DisconnectCurrentPort(object : TaskCallback {
                override fun OnSucceed() {
                    btnConnect.text = HomeActivity.languageDAO.getStaticTextTranslation("L_168") ?: "Connect"
                    btnConnect.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.orange)
                    )
                    MainActivity.isConnected = false
                }
                override fun OnFailed() {
                    // Nothing here
                }
            })
        } else {
            // A successful connect saves the address, so the next onViewCreated can reconnect to
            // it if no printer is connected.
            myBinder.ConnectNetPort(ip, 9100, object : TaskCallback {
                override fun OnSucceed() {
                    MainActivity.isConnected = true
                    savePrinterNetAddress(ip)
                    context?.let {
                        Toast.makeText(it, getString(R.string.con_success), Toast.LENGTH_SHORT).show()
                    }
                    btnConnect?.text = HomeActivity.languageDAO.getStaticTextTranslation("L_154") ?: "Connected"
                    btnConnect?.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.green)
                    )
                    updatePrinterQueuePrefWithTimestamp("Network :${getString(R.string.con_success)}")
                }
                override fun OnFailed() {
                    // A failed connect clears the shared flag, so handlePrinterActivity refuses to
                    // open the print screens.
                    MainActivity.isConnected = false
                    context?.let {
                        Toast.makeText(it, getString(R.string.con_failed), Toast.LENGTH_SHORT).show()
                    }
                    btnConnect?.text = HomeActivity.languageDAO.getStaticTextTranslation("L_168") ?: "Connect"
                    btnConnect?.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.orange)
                    )
                    updatePrinterQueuePrefWithTimestamp("Network :${getString(R.string.con_failed)}")
                }
            })
        }
    }


    /**
     * Moves the port to Bluetooth and asks for both Bluetooth permissions once if either is
     * missing; the loop stops after that first request.
     */
    fun reqBlePermission() {

        Kiki = 1
        setSpinnerSelection(Kiki)

        val permissions = arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        )

        for (permission in permissions) {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Request permissions
                ActivityCompat.requestPermissions(requireActivity(), permissions, 1024)
                return  // Exit the function
            }
        }
    }

    /**
     * Starts Bluetooth discovery with bluetoothReceiver collecting results. The receiver is
     * registered before the adapter and permission checks, and the loading dialog stays up until
     * ACTION_DISCOVERY_FINISHED arrives or the adapter check fails.
     */
    private fun startBluetoothScan() {
        showLoadingDialog("Scanning for Bluetooth devices... Please wait.")
        updatePrinterQueuePrefWithTimestamp("Bluetooth :Scanning for Bluetooth devices... Please wait.")


        bluetoothDevicesList.clear()

        val filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        requireContext().registerReceiver(bluetoothReceiver, filter)

        val filter2 = IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        requireContext().registerReceiver(bluetoothReceiver, filter2)


        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // With no adapter or Bluetooth off, the dialog is closed at once and the port moves to
        // Bluetooth through the "BTL" tag.
        if (bluetoothAdapter == null || !bluetoothAdapter!!.isEnabled) {
            hideLoadingDialog("BTL")
            Log.e("Bluetooth", "❌ Bluetooth is off or not supported!")
            updatePrinterQueuePrefWithTimestamp("Bluetooth :❌ Bluetooth is off or not supported!")
            return
        }

        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.BLUETOOTH_SCAN
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        bluetoothAdapter?.startDiscovery()
        updatePrinterQueuePrefWithTimestamp("Bluetooth :🔍 Scanning for Bluetooth devices...")

    }


    /**
     * Each found device is added as "name - address", with "Unknown" when the name is null, and
     * the address dropdown is rebuilt after every device. When discovery ends, the dialog closes
     * and the port is set to Bluetooth.
     */
    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothDevice.ACTION_FOUND -> {
                    val device: BluetoothDevice? =
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    device?.let {
                        if (ActivityCompat.checkSelfPermission(
                                requireContext(),
                                Manifest.permission.BLUETOOTH_CONNECT
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            // This return leaves onReceive itself, so the device is dropped when
                            // BLUETOOTH_CONNECT is not granted.
                            return
                        }
                        bluetoothDevicesList.add("${it.name ?: "Unknown"} - ${it.address}")
                        updateAddressDropdown(bluetoothDevicesList)

                    }
                }

                BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                    // Hide loading and update dropdown
                    hideLoadingDialog("BTL")
                    Log.d("Bluetooth", "✅ Bluetooth Discovery Completed!")
                    updatePrinterQueuePrefWithTimestamp("Bluetooth :✅ Bluetooth Discovery Completed!")
                }
            }
        }
    }


    /**
     * Shows the progress bar and disables the connect, print and both spinner views while loading,
     * and does the reverse when loading ends. Null views are skipped.
     */
    private fun setLoading(isLoading: Boolean) {
        val progressBar = view?.findViewById<ProgressBar>(R.id.progressBar)
        val disableViews = listOf(
            btnConnect, btPos58, btPos80, spPort, etAddress
        )

        if (isLoading) {
            progressBar?.visibility = View.VISIBLE
            disableViews.forEach { it?.isEnabled = false }
        } else {
            progressBar?.visibility = View.GONE
            disableViews.forEach { it?.isEnabled = true }
        }
    }


    /**
     * Bluetooth connect with the address spinner's selected text, trimmed. An empty value shows
     * con_failed and resets the button; success and failure set the shared flag and the button
     * colour.
     */
    private fun connectBT() {
        btnConnect?.text = "Connecting..."

        // Returning here leaves the button on Connecting..., because the text is set before the
        // binder check.
        if (!::myBinder.isInitialized) return

        val address = view?.findViewById<Spinner>(R.id.et_address)?.selectedItem?.toString() ?: ""
        val addressTrimmed = address.trim()

        if (addressTrimmed.isEmpty()) {
            Toast.makeText(requireContext(), getString(R.string.con_failed), Toast.LENGTH_SHORT).show()
            updatePrinterQueuePrefWithTimestamp(getString(R.string.con_failed))
            btnConnect?.text = HomeActivity.languageDAO.getStaticTextTranslation("L_168") ?: "Connect"
            return
        }

        myBinder.ConnectBtPort(addressTrimmed, object : TaskCallback {
            override fun OnSucceed() {
                MainActivity.isConnected = true
                btnConnect?.text = HomeActivity.languageDAO.getStaticTextTranslation("L_154") ?: "Connected"
                btnConnect?.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.green)
                )

                Toast.makeText(requireContext(), getString(R.string.con_success), Toast.LENGTH_SHORT).show()
                updatePrinterQueuePrefWithTimestamp(getString(R.string.con_success))
            }

            override fun OnFailed() {
                btnConnect?.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.orange)
                )
                MainActivity.isConnected = false
                btnConnect?.text = HomeActivity.languageDAO.getStaticTextTranslation("L_168") ?: "Connect"

                Toast.makeText(requireContext(), getString(R.string.con_failed), Toast.LENGTH_SHORT).show()
                updatePrinterQueuePrefWithTimestamp(getString(R.string.con_failed))
            }
        })
    }

    /**
     * The binding can be lost, so the service is bound again on resume whenever no binder has been
     * received yet.
     */
    override fun onResume() {
        super.onResume()
        // Check if service is still bound
        if (!::myBinder.isInitialized) {
            // Re-bind if necessary
            val intent = Intent(requireContext(), PosprinterService::class.java)
            requireContext().bindService(intent, mSerConnection, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * Listens for USB devices being attached. On API 33 and later the receiver is registered as
     * exported, which lets the system's attach broadcast reach it; below that the not-exported
     * flag is passed.
     */
    private fun registerSafeUsbReceiver() {
        val filter = IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(
                usbPermissionActionReceiver,
                filter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            requireContext().registerReceiver(
                usbPermissionActionReceiver,
                filter,
                Context.RECEIVER_NOT_EXPORTED
            )
        }
    }

    private fun openUsbDevice() {
        // Just trigger the permission flow for USB device
        tryGetUsbPermission()
    }

    /**
     * Registers the same receiver for the permission action, builds a PendingIntent that sends
     * that action to this package, then goes through every attached device. A device that already
     * has permission is opened; any other device gets a permission dialog.
     */
    private fun tryGetUsbPermission() {
        usbManager = requireContext().getSystemService(Context.USB_SERVICE) as UsbManager
        val filter = IntentFilter(ACTION_USB_PERMISSION)

        // Both branches pass RECEIVER_NOT_EXPORTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(
                usbPermissionActionReceiver, filter, Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            // Below Android 13 the system ignores the flag.
            requireContext().registerReceiver(
                usbPermissionActionReceiver, filter, Context.RECEIVER_NOT_EXPORTED
            )
        }

        // The intent is limited to this app's package, and the receiver is registered
        // non-exported, so the permission result comes back only to this app. A mutable intent
        // lets the system add the device and the result.
        val intent = Intent(ACTION_USB_PERMISSION).setPackage(requireContext().packageName)
        // Request code 0 with the same intent returns the same PendingIntent on each call.
        // FLAG_MUTABLE is set only from API 31.
        val permissionIntent = PendingIntent.getBroadcast(
            requireContext(), 0, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        )

        // With two attached devices that lack permission, two dialogs are shown one over the
        // other.
        usbManager.deviceList?.values?.forEach { usbDevice ->
            if (usbManager.hasPermission(usbDevice)) {
                afterGetUsbPermission(usbDevice)
            } else {
                showUnskippablePermissionDialog(usbDevice, permissionIntent)
            }
        }
    }

    /**
     * The permission prompt cannot be closed by back or by tapping outside. Grant asks the system
     * for access, and Exit finishes the host activity.
     */
    private fun showUnskippablePermissionDialog(
        usbDevice: UsbDevice,
        permissionIntent: PendingIntent
    ) {
        AlertDialog.Builder(requireContext())
            .setTitle("USB Permission Required")
            .setMessage("This app needs access to your USB device to function. Please grant permission.")
            .setCancelable(false)
            .setPositiveButton("Grant") { _, _ ->
                usbManager.requestPermission(usbDevice, permissionIntent)
            }
            .setNegativeButton("Exit") { _, _ ->
                requireActivity().finish()
            }
            .show()
    }

    /**
     * Handles USB attach, detach and permission-result broadcasts. An attach opens the device and
     * starts PopupActivity1. A detach marks the printer as disconnected. A permission result opens
     * the device when granted, or shows a denial and builds UsbPermission when refused.
     */
    private val usbPermissionActionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
            when (intent.action) {
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                    val device: UsbDevice? = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                    device?.let {
                        afterGetUsbPermission(it)
                        openPopupActivity(context)
                    }
                }

                UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                    val device: UsbDevice? = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                    Log.d("UsbBroadcastReceiver", "❌ USB Device Detached: ${device?.deviceName}")
                    Toast.makeText(context, "USB Device Detached", Toast.LENGTH_SHORT).show()
                    updatePrinterQueuePrefWithTimestamp("UsbBroadcastReceiver : ❌ USB Device Detached: ${device?.deviceName}")
                    MainActivity.isConnected = false
                }

                MainActivity.ACTION_USB_PERMISSION -> {
                    val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                    val permissionGranted =
                        intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)

                    if (permissionGranted) {
                        device?.let { afterGetUsbPermission(it) }
                        Log.d(
                            "UsbBroadcastReceiver",
                            "✅ USB Permission Granted: ${device?.deviceName}"
                        )
                        Toast.makeText(context, "USB Permission Granted", Toast.LENGTH_SHORT)
                            .show()
                        updatePrinterQueuePrefWithTimestamp("UsbBroadcastReceiver : ✅ USB Permission Granted: ${device?.deviceName}")
                    } else {
                        Log.e("UsbBroadcastReceiver", "❌ USB Permission Denied")
                        Toast.makeText(context, "USB Permission Denied!", Toast.LENGTH_SHORT)
                            .show()
                        updatePrinterQueuePrefWithTimestamp("UsbBroadcastReceiver : ❌ USB Permission Denied")
                        // requireContext throws if the broadcast arrives after the fragment is
                        // detached.
                        UsbPermission(requireContext())
                    }
                }
            }
        }
    }

    private fun afterGetUsbPermission(usbDevice: UsbDevice) {
        doYourOpenUsbDevice(usbDevice)
    }

    /**
     * openDevice returns null when there is no permission; a connection it does return is closed
     * at once, so nothing stays open after this call.
     */
    private fun doYourOpenUsbDevice(usbDevice: UsbDevice) {
        usbManager.openDevice(usbDevice)?.close()
    }

    private fun openPopupActivity(context: Context) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the context passed by a receiver need not be an
        // Activity.
        val intent = Intent(context, PopupActivity1::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * Shows the bonded-and-found device dialog when Bluetooth is on. When it is off, it asks the
     * user to enable it with request code 1, and onActivityResult opens the dialog if the user
     * agrees. On API 31 and later that request needs BLUETOOTH_CONNECT.
     */
    private fun setBluetooth() {

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null) {
            Toast.makeText(requireContext(), "Bluetooth not supported", Toast.LENGTH_SHORT).show()
            updatePrinterQueuePrefWithTimestamp("Bluetooth not supported")
            return
        }

        if (!bluetoothAdapter!!.isEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            startActivityForResult(enableBtIntent, 1)
        } else {
            showBluetoothList()
        }
    }

    /**
     * Starts discovery unless it is already running, shows the device dialog with bonded and found
     * lists, and registers a DeviceReceiver for found and finished events. On API 31 and later it
     * needs BLUETOOTH_SCAN.
     */
    @SuppressLint("MissingPermission")
    private fun showBluetoothList() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.BLUETOOTH_SCAN
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        if (!bluetoothAdapter!!.isDiscovering) {
            bluetoothAdapter!!.startDiscovery()
        }

        btDialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.printer_list, null)

        btBoundAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, btList)
        btBoundLv = btDialogView?.findViewById(R.id.listView1)
        btScan = btDialogView?.findViewById(R.id.btn_scan)
        llBtFound = btDialogView?.findViewById(R.id.ll1)
        btFoundLv = btDialogView?.findViewById(R.id.listView2)
        btFoundAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, btFoundList)

        btBoundLv?.adapter = btBoundAdapter
        btFoundLv?.adapter = btFoundAdapter

        btDialog = AlertDialog.Builder(requireContext())
            .setTitle("BLE")
            .setView(btDialogView)
            .create()
        btDialog?.show()

        btReceiver = DeviceReceiver(btFoundList, btFoundAdapter, btFoundLv)

        val filter1 = IntentFilter(BluetoothDevice.ACTION_FOUND)
        val filter2 = IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        requireContext().registerReceiver(btReceiver, filter1)
        requireContext().registerReceiver(btReceiver, filter2)

        setBtListener()
        findAvailableDevice()
    }

    /**
     * The scan button asks for fine location when it is denied (-1 is PERMISSION_DENIED) and shows
     * the found list in any case. Clicks on either list stop discovery, take the MAC address from
     * the row and close the dialog.
     */
    private fun setBtListener() {
        btScan?.setOnClickListener {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == -1
            ) {
                ActivityCompat.requestPermissions(
                    requireActivity(), arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ), 1024
                )
            }
            llBtFound?.visibility = View.VISIBLE
        }

        btBoundLv?.setOnItemClickListener { _, _, position, _ ->
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.BLUETOOTH_SCAN
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return@setOnItemClickListener
                }

                if (bluetoothAdapter?.isDiscovering == true) {
                    bluetoothAdapter?.cancelDiscovery()
                }

                val item = btList[position]
                // A MAC address such as 00:11:22:33:44:55 is 17 characters long, so a row
                // "Printer\n00:11:22:33:44:55" yields the address. A row shorter than 17
                // characters throws, and the catch below handles it.
                val mac = item.substring(item.length - 17)
                btDialog?.cancel()

                val currentText = view?.findViewById<TextView>(R.id.tv_address)?.text.toString().trim()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        btFoundLv?.setOnItemClickListener { _, _, position, _ ->
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.BLUETOOTH_SCAN
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return@setOnItemClickListener
                }

                if (bluetoothAdapter?.isDiscovering == true) {
                    bluetoothAdapter?.cancelDiscovery()
                }

                val item = btFoundList[position]
                val mac = item.substring(item.length - 17)
                btDialog?.cancel()

                val printerData = view?.findViewById<Spinner>(R.id.et_address)?.selectedItem?.toString()
                val currentText = view?.findViewById<TextView>(R.id.tv_address)?.text.toString().trim()

                Log.i("TAG", "mac=$mac")
                updatePrinterQueuePrefWithTimestamp("mac=$mac")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Rebuilds btList from the bonded devices as "name\naddress" rows, with one placeholder row
     * when there are none. It returns without change when BLUETOOTH_CONNECT is missing on API 31
     * and later.
     */
    private fun findAvailableDevice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        val devices = bluetoothAdapter?.bondedDevices
        btList.clear()

        if (bluetoothAdapter?.isDiscovering == true) {
            btBoundAdapter?.notifyDataSetChanged()
        }

        if (devices != null && devices.isNotEmpty()) {
            devices.forEach { device ->
                btList.add("${device.name}\n${device.address}")
                btBoundAdapter?.notifyDataSetChanged()
            }
        } else {
            btList.add("No can be matched to use bluetooth")
            updatePrinterQueuePrefWithTimestamp(btList[0])
            btBoundAdapter?.notifyDataSetChanged()
        }
    }



    /**
     * USB setup started from the address label. It sets the port to 0, shows a dialog listing the
     * printer library's USB paths, and fills the address spinner with the system's USB device
     * names, or a translated placeholder when none are attached.
     */
    private fun setUSB() {

        Kiki = 0
        MainActivity.portType = 0


        dialogView3 = LayoutInflater.from(requireContext()).inflate(R.layout.usb_link, null)
        tvUsb = dialogView3?.findViewById(R.id.textView1)
        lvUsb = dialogView3?.findViewById(R.id.listView1)

        usbList = PosPrinterDev.GetUsbPathNames(requireContext()) ?: ArrayList()
        usbListCopy = usbList

        // The label shows the usb_pre_con text followed by the number of paths, such as "...2" for
        // two devices.
        tvUsb?.text = getString(R.string.usb_pre_con) + usbList?.size

        usbAdapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_list_item_1, usbList!!
        )
        lvUsb?.adapter = usbAdapter

        val popupDialog = AlertDialog.Builder(requireContext())
            .setView(dialogView3)
            .create()
        popupDialog.show()


        setUsbListener(popupDialog)

        usbDevicesList.clear()
        usbManager.deviceList?.values?.forEach { usbDevicesList.add(it.deviceName) }
        if (usbDevicesList.isEmpty()) {
            usbDevicesList.add(HomeActivity.languageDAO.getStaticTextTranslation("L_173") ?: "No USB Printer Detected")
            updatePrinterQueuePrefWithTimestamp("No USB Printer Detected")
        }

        updateAddressDropdown(usbDevicesList)
        applyCustomStyles()
    }


    /**
     * USB setup used on first load. It builds the same dialog views without showing them, sets
     * only portType, and fills the address spinner from the UsbManager device list.
     */
    private fun setUSB2() {

        MainActivity.portType = 0

        // **Fetch USB Devices**


        dialogView3 = LayoutInflater.from(requireContext()).inflate(R.layout.usb_link, null)
        tvUsb = dialogView3?.findViewById(R.id.textView1)
        lvUsb = dialogView3?.findViewById(R.id.listView1)

        usbList = PosPrinterDev.GetUsbPathNames(requireContext()) ?: ArrayList()
        usbListCopy = usbList

        tvUsb?.text = getString(R.string.usb_pre_con) + usbList?.size

        usbAdapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_list_item_1, usbList!!
        )
        lvUsb?.adapter = usbAdapter


        val updatedUsbList = mutableListOf<String>()
        // **Fetch Connected USB Devices Again**
        val deviceList = usbManager.deviceList
        // getDeviceList returns an empty map rather than null when nothing is attached, so the
        // placeholder branch handles that case.
        if (deviceList!!.isNotEmpty()) {
            for (usbDevice in deviceList.values) {
                val deviceName = usbDevice.deviceName
                updatedUsbList.add(deviceName)

            }
        } else {
            updatedUsbList.add(HomeActivity.languageDAO.getStaticTextTranslation("L_173") ?: "No USB Printer Detected")

            updatePrinterQueuePrefWithTimestamp("No USB Printer Detected")
        }

        updateAddressDropdown(updatedUsbList)
        applyCustomStyles()

    }


    /**
     * A tap on a USB path stores it in usbDev, shows it in tv_address, closes the dialog, and
     * refills the address spinner with usbDevicesList.
     */
    private fun setUsbListener(dialog: AlertDialog) {
        lvUsb?.setOnItemClickListener { _, _, position, _ ->
            usbDev = usbList!![position]


            val printerData = view?.findViewById<Spinner>(R.id.et_address)?.selectedItem?.toString()

            view?.findViewById<TextView>(R.id.tv_address)?.text = usbDev
            dialog.cancel()

            updateAddressDropdown(usbDevicesList)


            Log.e("usbDev: ", usbDev)
            updatePrinterQueuePrefWithTimestamp("usbDev: $usbDev")


        }
    }


    /**
     * Request code 1 comes from the Bluetooth-enable request in setBluetooth; the device dialog
     * opens only when Bluetooth was turned on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    showBluetoothList()
                }
            }
        }
    }


    /**
     * The connect button is held statically, so code outside the fragment can change it; it refers
     * to the last fragment whose onViewCreated ran.
     */
    companion object {
        // Add a companion object to hold the button reference
        lateinit var btnConnect: Button
    }

    /**
     * Stops the countdown, unregisters the USB receiver and unbinds the printer service. One
     * unregisterReceiver call removes every filter registered for that receiver object, and
     * failures are only logged.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Cancel countdown if still running
        countdownHandler?.removeCallbacks(countdownRunnable!!)
        // Unregister receiver
        try {
            requireContext().unregisterReceiver(usbPermissionActionReceiver)
        } catch (e: Exception) {
            Log.w("USBReceiver", "Receiver was not registered or already unregistered")
            updatePrinterQueuePrefWithTimestamp("USBReceiver : Receiver was not registered or already unregistered")
        }

        // Unbind service
        try {
            // Unbinding is needed to release the connection made in onViewCreated or onResume; an
            // unbound connection throws IllegalArgumentException, which is caught here.
            requireContext().unbindService(mSerConnection)
        } catch (e: IllegalArgumentException) {
            Log.w("ServiceConnection", "Service was not bound or already unbound")
            updatePrinterQueuePrefWithTimestamp("ServiceConnection : Service was not bound or already unbound")
        }
    }


}
